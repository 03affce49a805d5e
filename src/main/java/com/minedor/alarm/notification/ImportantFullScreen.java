/*
 * Full-screen alarm screen for important reminders, opened from the notification's full-screen
 * intent with the reminder bundled under "reminder". onCreate unpacks the reminder, or finishes
 * when it is absent, then sets the window to show over the lock screen and wake the display and
 * hides the system bars. It fills in title, note, clock and postpone buttons built from saved
 * transfer times, then posts a FullScreenTask to start the ripple. For a reminder still before its
 * event it also shows the lead time and a close button, and arms a 35-second Timer that onDestroy
 * cancels. The cards-update receiver is registered in onResume and unregistered in onStop.
 */
package com.minedor.alarm.notification;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.Timer;

import unnamed.ActivityWindowUtils;
import unnamed.CardsUpdateReceiver;
import unnamed.FinishOnClickListener;
import unnamed.FullScreenTimerTask;
import unnamed.FullScreenTask;
import unnamed.DoneClickListener;
import unnamed.DrawableResources;
import unnamed.FullScreenTransferClickListener;
import unnamed.ViewIds;
import unnamed.LayoutResources;
import unnamed.StringIds;

public class ImportantFullScreen extends AdActivityImpl {
    /** Read before each ripple of the full screen (FullScreenTask); the animation starts from phase 0. */
    public static final int initialPhase = 0;

    public RippleLayout rippleLayout;
    public ImageView imageView;
    /**
     * One receiver per activity instance, registered in onResume and removed in onStop, listening
     * for the cards-update action.
     */
    public final CardsUpdateReceiver cardsUpdateReceiver = new CardsUpdateReceiver( this, 1);

    /**
     * Filled in onCreate and null before it; the listeners built with this activity receive it
     * through the instance.
     */
    public Tables.T_REMINDER reminder;
    /**
     * Only created in the before-event case; otherwise it stays null, which onDestroy checks.
     */
    private Timer timer;

    /**
     * The dark theme uses a low ripple alpha (0x28) and a softer colour pair. Each call then posts
     * FullScreenTask with argument 1 to run 900 ms later on the ripple view.
     */
    public final void startRippleAnimation(){
        if ( MainApplication.isDarkThemeActive() ) {
            rippleLayout.setRippleAlpha(0x28);
            rippleLayout.setRippleColors(0xffE78386, 0xff5EA9F5 );
        }
        else rippleLayout.setRippleColors(0xffB91C1C, 0xffFACC15 );
        rippleLayout.postDelayed( new FullScreenTask( this, 1), 900);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finish is called explicitly after the default back handling.
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.logDebug("Fullscreen alarm created...");

        // Without extras there is no reminder to show, so the activity closes before any layout is
        // set.
        if ( this.getIntent().getExtras() == null ){
            finish();
            return;
        }

        reminder = Utils.bungleToClass(Tables.T_REMINDER.class, getIntent().getExtras().getBundle("reminder") );
        if ( reminder == null ) {
            finish();
            return;
        }

        setContentView(LayoutResources.activity_impotrant_fullscreen);
        // From API 27 the show-when-locked and turn-screen-on settings go through
        // ActivityWindowUtils; the window flags below are added on every version as well.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ) {
            ActivityWindowUtils.setImportantShowWhenLocked( this );
            ActivityWindowUtils.setImportantTurnScreenOn( this );
        }
        this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON );

        /*
        Hide the system bars while the full screen alarm is shown.
        */
        final WindowInsetsControllerCompat insets = ViewCompat.getWindowInsetsController(this.getWindow().getDecorView());
        // The controller can be null; when present, bars hidden here come back briefly on a swipe.
        if( insets != null ) {
            insets.setSystemBarsBehavior( WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insets.hide(WindowInsetsCompat.Type.systemBars());
        }

        rippleLayout = findViewById( ViewIds.content_holder );
        imageView = findViewById( ViewIds.image_view );
        final TextView titleView = findViewById( ViewIds.title_view );
        final TextView commentView = findViewById( ViewIds.comment_view );
        titleView.setText( reminder.N_TITLE );
        if( TextUtils.isEmpty( reminder.N_NOTE ) ) commentView.setVisibility( View.GONE );
        else commentView.setText( reminder.N_NOTE );

        final ViewGroup transferHolder1 = findViewById( ViewIds.transfer_holder1 );
        final ViewGroup transferHolder2 = findViewById( ViewIds.transfer_holder2 );

        // Postpone buttons share a background and a text colour list chosen by theme: one colour
        // while pressed, blue otherwise.
        final int res;
        final ColorStateList csl;
        if( MainApplication.isDarkThemeActive() ) {
            res = DrawableResources.shape_rounded_dark_press;
            csl = new ColorStateList(new int[][]{new int[]{ android.R.attr.state_pressed }, new int[] {}}, new int[]{0xffF0B36F, 0xff2563EB});
        }else{
            res = DrawableResources.shape_rounded_press;
            csl = new ColorStateList(new int[][]{new int[]{ android.R.attr.state_pressed }, new int[] {}}, new int[]{0xffE2E8F0, 0xff2563EB});
        }

        final ElementArray<Tables.T_TRANSFER_TIME> select = Tables.T_TRANSFER_TIME.getAllTransferTime();

        // With no transfer times saved, both holders keep whatever the layout defines.
        if ( select.size() > 0 ) {
            // One LayoutParams with weight 1 is shared by all buttons, so buttons in a row split
            // its width equally with 3 dp side margins.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            final int pdb = Utils.dpToPx(3);
            lp.leftMargin = lp.rightMargin = pdb;

            final View.OnClickListener onTransferCLickListener = new FullScreenTransferClickListener(this);

            // Holders are cleared before filling, so repeated runs do not duplicate buttons.
            transferHolder1.removeAllViews();
            transferHolder2.removeAllViews();

            int i = 0;
            for( final Tables.T_TRANSFER_TIME array : select ){
                final Button b = new Button( this );
                b.setLayoutParams( lp );
                b.setTextColor(csl);
                b.setBackgroundResource(res);
                b.setTypeface( MainApplication.getFontRegular() );
                b.setText( Utils.getTransferTitle( array ) );
                // The tag carries the transfer entry that the shared click listener reads.
                b.setTag( array );
                b.setOnClickListener( onTransferCLickListener );
                // The first three buttons go in the first row and the rest in the second; five
                // entries give rows of 3 and 2.
                if( i < 3 ) transferHolder1.addView( b );
                else transferHolder2.addView( b );
                i++;
            }
        }
        titleView.setTypeface(MainApplication.getFontBold());
        commentView.setTypeface(MainApplication.getFontRegular());
        final TextClock tc = findViewById(ViewIds.text_clock);
        tc.setTypeface(MainApplication.getFontRegular());

        final Button done = findViewById(ViewIds.done_button);
        done.setTypeface(MainApplication.getFontBold());
        done.setOnClickListener(new DoneClickListener(this));
        // Only the light theme overrides colours here; the dark theme keeps the layout's own
        // colours.
        if( MainApplication.isDarkThemeActive() == false ) {
            rippleLayout.setBackgroundColor(0xffE2E8F0);
            titleView.setTextColor(0xff000000);
            commentView.setTextColor(0xff000000);
            tc.setTextColor(0xff000000);
            done.setTextColor( new ColorStateList(new int[][]{new int[]{ android.R.attr.state_pressed }, new int[] {}}, new int[]{0xffE2E8F0, 0xffDC2626}));
            done.setBackgroundResource( DrawableResources.shape_rounded_press );
        }

        Calendar cl = Calendar.getInstance();
        // Same before-event test as the notification: the event is still ahead and a lead time is
        // set.
        if( cl.getTimeInMillis() < reminder.N_TIME && reminder.N_BEFORE_TIME != 0 ){
            String text = null;

            // Id 4192 builds the text from N_BEFORE_CUSTOM_TIME prefixed by the in_less string;
            // other ids are translated to fixed text.
            if ( reminder.N_BEFORE_ID == 4192 ){
                text = MainApplication.getAppContext().getString(StringIds.in_less) + " " + Utils.extractDayHourMin( reminder.N_BEFORE_CUSTOM_TIME );
            } else {
                text = Utils.transalteBeforeId(reminder.N_BEFORE_ID);
            }

            tc.setText( text );
            final TextView before_text = findViewById( ViewIds.before_text );
            before_text.setVisibility( View.VISIBLE );
            before_text.setText( text );

            final Button closebtn = findViewById(ViewIds.close_button);
            final View empty = findViewById(ViewIds.empty_view);
            empty.setVisibility( View.VISIBLE );
            closebtn.setVisibility(View.VISIBLE);
            closebtn.setOnClickListener(new FinishOnClickListener(this));
            // The timer runs FullScreenTimerTask after 35 000 ms unless onDestroy cancels it
            // first.
            timer = new Timer();
            timer.schedule(new FullScreenTimerTask( this ), 35000L );
        }
        // Only the 12-hour pattern is replaced, so with the app's 24-hour option on, the clock
        // shows HH:mm even when the device is in 12-hour mode.
        if( MainApplication.is24HourFormat() ) tc.setFormat12Hour("HH:mm");
        else tc.setFormat12Hour("h:mm a");

        rippleLayout.setRippleDuration( 700 );
        // Posted to the decor view, so the first ripple task (argument 0) runs after onCreate
        // returns, with the 700 ms ripple duration already set.
        this.getWindow().getDecorView().post(new FullScreenTask( this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        try {
            // A failed registration is only logged; the screen still works without card updates.
            MainApplication.registerReceiverCompat( cardsUpdateReceiver, intentFilter );
        } catch (Exception e) {
            MainApplication.logDebug(e.getMessage());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that was never registered throws, and that exception is
            // logged and ignored.
            MainApplication.getAppContext().unregisterReceiver(cardsUpdateReceiver);
        } catch (Exception e) {
            MainApplication.logDebug(e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // Stops a pending auto-close task; timer is null unless the before-event branch ran.
        if ( timer != null ) timer.cancel();
        super.onDestroy();
    }
}
