/*
 * A full-screen activity shown for a timer. It reads the timer from the "timer" bundle extra and
 * finishes at once if the extra is missing. Otherwise it lets the window show over the lock
 * screen, turn the screen on and keep it on, hides the system bars, and styles the clock, title
 * and stop and repeat buttons for the current theme. It then posts a ScreenRunnable.
 * startRippleAnimation picks ripple colours for the theme and schedules another ScreenRunnable 900
 * ms later. Stop and repeat taps go to listener objects that hold this activity.
 */
package com.minedor.alarm.timers;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.Utils;

import unnamed.ActivityWindowUtils;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.RepeatClickListener;
import unnamed.ScreenRunnable;
import unnamed.StopClickListener;
import unnamed.ViewIds;

public class TimersFullScreen extends AdActivityImpl
{
    public final static int FLAG_NONE = 0;

    /**
     * Filled from the intent extras in onCreate and checked for null before any view setup, so
     * later code can use it directly.
     */
    public Tables.T_TIMER timer;

    public RippleLayout rippleLayout;
    public ImageView imageView;

    public final void startRippleAnimation()
    {
        if (MainApplication.isDarkThemeActive())
        {
            // The ripple alpha is lowered only in the dark theme.
            rippleLayout.setRippleAlpha(40);
            rippleLayout.setRippleColors(-1604730, -10573323);
        }
        else
            rippleLayout.setRippleColors(0xFFB91C1C, 0xFFFACC15);

        rippleLayout.postDelayed(new ScreenRunnable(this, 1), 900);
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();

        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        MainApplication.logDebug("Fullscreen timers created...");

        Bundle extras = getIntent().getExtras();
        // Without extras there is no timer to show, so the activity finishes before any content
        // view is set.
        if (null == extras)
        {
            finish();
            return;
        }

        // Rebuilds the timer object from the nested bundle. A null result also finishes the
        // activity.
        timer = Utils.bungleToClass(Tables.T_TIMER.class, extras.getBundle("timer"));

        if (null == timer)
        {
            finish();
            return;
        }

        setContentView(LayoutResources.activity_timers_fullscreen);

        // On API 27 and later the lock-screen and screen-on behaviour is set through helper calls.
        // The window flags below request the same behaviour on every version.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1)
        {
            ActivityWindowUtils.setTimersShowWhenLocked(this);
            ActivityWindowUtils.setTimersTurnScreenOn(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        /// hide bars
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        // The controller may be null. When it is present the system bars are hidden and reappear
        // only briefly after a swipe.
        if (null != windowInsetsController)
        {
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        }

        rippleLayout = findViewById(ViewIds.content_holder);

        imageView = findViewById(ViewIds.image_view);

        TextClock clockView = findViewById(ViewIds.text_clock1);
        TextView titleView = findViewById(ViewIds.title_view);

        clockView.setTypeface(MainApplication.getFontBold());
        titleView.setTypeface(MainApplication.getFontRegular());

        Button stop = findViewById(ViewIds.stop_button);
        stop.setTypeface(MainApplication.getFontBold());
        Button repeat = findViewById(ViewIds.repeat_button);
        repeat.setTypeface(MainApplication.getFontBold());

        stop.setOnClickListener(new StopClickListener(this));
        repeat.setOnClickListener(new RepeatClickListener(this));

        // Only the light theme sets explicit colours here; the dark theme keeps what the layout
        // defines.
        if (!MainApplication.isDarkThemeActive())
        {
            final int mainColor = 0xFFE2E8F0, textColor = 0xFFDC2626;

            rippleLayout.setBackgroundColor(0xFFE2E8F0);
            clockView.setTextColor(0xFF000000);
            titleView.setTextColor(0xFF000000);

            // When pressed, the text takes mainColor, which is the same colour as the light
            // background. At rest, repeat is red and stop is blue.
            ColorStateList cls = new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} }, new int[] { mainColor, textColor });
            ColorStateList csl = new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} }, new int[] { mainColor, 0xFF2563EB });
            stop.setTextColor(csl);
            repeat.setTextColor(cls);

            stop.setBackgroundResource(DrawableResources.shape_rounded_press);
            repeat.setBackgroundResource(DrawableResources.shape_rounded_press);
        }

        // Both TextClock patterns are set to the same value, so the clock follows the app's
        // 12/24-hour setting whatever the system setting is.
        if (MainApplication.is24HourFormat())
        {
            clockView.setFormat12Hour("HH:mm");
            clockView.setFormat24Hour("HH:mm");
        }
        else
        {
            clockView.setFormat12Hour("h:mm a");
            clockView.setFormat24Hour("h:mm a");
        }

        titleView.setText(timer.N_TITLE);

        rippleLayout.setRippleDuration(700);

        // Posting to the decor view runs the ScreenRunnable after this onCreate returns, once the
        // view is queued for layout.
        getWindow().getDecorView().post(new ScreenRunnable(this, 0));
    }
}
