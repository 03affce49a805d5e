/*
 * Edits one reminder record in a dialog: its title, note, date and time wheels, repeat rule,
 * geolocation, card, sound and attachment, plus a duration for calendar cards. The constructors
 * call init, which builds the card list and the day format. onCreate then inflates the layout,
 * wires the listeners and calls populateWheels, which fills the day, hour, minute and AM/PM lists
 * and selects positions from the reminder's N_TIME. getSelectedTimeMillis turns the wheel
 * positions back into a timestamp; the date label and the duration range are built from it, so
 * dateValues must be filled first. Edits set `changed` and call flushPendingUpdate, and
 * onActivityResult writes picked attachments and sounds into the record and the dialog's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.EditReminderActivity;
import com.minedor.wheelpicker.WheelPicker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements the wheel listener so all four wheels (date, hour, minute, AM/PM) report selections
 * to onItemSelected.
 */
public final class ReminderDialog extends AdDialog implements OnWheelItemSelectedListener {
    public static final int NONE = 0;
    public WheelPicker ampmWheel;
    public TextView soundNameText;
    /**
     * Hour wheel labels: "0" to "23" in 24-hour mode, "1" to "12" otherwise; getSelectedTimeMillis
     * maps a position back to an hour.
     */
    public ArrayList hourItems;
    public ReminderCallback subtaskDialog;
    /**
     * One "%02d" label per minuteStep, so a step of 5 gives 12 labels, 00 to 55; a position times
     * minuteStep is the minute.
     */
    public ArrayList minuteItems;
    public TextView subtaskCountView;
    /**
     * Kept parallel to dateValues: index i labels the day at dateValues.get(i), and both lists are
     * always cleared and refilled together.
     */
    public ArrayList dateLabels;
    public SeekBar durationSeekBar;
    /**
     * Boxed Long day timestamps, 367 consecutive days, each normalized by
     * Utils.setCalendarStartDay; indexOf lookups need exact equality with these values.
     */
    public ArrayList dateValues;
    public TextView durationValue;
    public ArrayList ampmItems;
    /**
     * When true, requestDismiss closes at once instead of going through CloseClickListener.
     */
    public boolean dismissDirectly;
    public boolean saved;
    public TextView titleText;
    public TextView selectedDayText;
    public TextView doneText;
    public TextView cancelText;
    public EditTextBackEvent titleEdit;
    public TextView noteText;
    public EditTextBackEvent noteEdit;
    public ToggleButton wheelToggle;
    public TextView repeatValue;
    public SpinnerItem repeatItem;
    public RelativeLayout dateHolder;
    public RelativeLayout selectDayDateHolder;
    public LinearLayout wheelHolder;
    public ImageButton chromeButton;
    public ToggleButton importantToggle;
    public ToggleButton geoToggle;
    public RepeatDialog repeatDialog;
    public ElementArray cards;
    public Spinner cardSpinner;
    public CardAdapter cardAdapter;
    public ImageButton calendarButton;
    /**
     * Set in onCreate from the step_scroll_time preference: 0 gives 1, 1 (the default) gives 5, 2
     * gives 10.
     */
    public int minuteStep;
    public RelativeLayout repeatHolder;
    public GeocodingDialog geolocationDialog;
    public ImageView checkBefore;
    public RelativeLayout geoHolder;
    public TextView geolocationText;
    /**
     * Set to true by the edit paths in this class and never reset here.
     */
    public boolean changed;
    public LinearLayout attachmentHolder;
    public TextView attachmentText;
    /**
     * Base64 text of the current attachment, or null when there is none; populateWheels loads it
     * and onActivityResult replaces it.
     */
    public String attachmentData;
    public CalendarPickerDialog calendarDialog;
    public TimeUpdateReceiver timeUpdateReceiver;
    /** Told when the dialog is closed or cancelled (set by whoever opened it). */
    public CalendarHelper calendarHelper;
    public boolean doNotRemoveReminder;
    /**
     * Armed in onCreate when doNotRemoveReminder is on and cleared by the first
     * flushPendingUpdate, so notifications are cancelled at most once per dialog.
     */
    public boolean pendingUpdate;
    public Spinner placeAndTimeSpinner;
    public RelativeLayout placeAndTimeHolder;
    /**
     * Created in init, before onCreate, because formatDayLabel uses it while populateWheels fills
     * the day list.
     */
    public SimpleDateFormat dayFormat;
    public long lastUpdateTime;
    public TransferTimeHolder transferTimeHolder;
    public WheelPicker dateWheel;
    public LinearLayout soundHolder;
    public WheelPicker hourWheel;
    public Spinner speakInVoiceSpinner;
    public WheelPicker minuteWheel;
    public VoiceAdapter voiceAdapter;
    /**
     * populateWheels sets this to false; onCreate sets it back to true once that call returns.
     */
    public boolean wheelsReady = true;
    // Scaled down while a picker opened from this dialog is showing; null means the layout's
    // content holder is used.
    public View contentView;
    /**
     * The record being edited; sound URL and attachment name are written into it in place.
     */
    public final Tables.T_REMINDER reminder;
    public final Activity activity;

    /**
     * Uses the application's current activity both as the dialog's context and as the activity
     * passed to init.
     */
    public ReminderDialog(final Tables.T_REMINDER reminder) {
        super(MainApplication.getActivity());
        this.reminder = reminder;
        this.activity = MainApplication.getActivity();
        // init reads this.reminder.N_CARD_ID, so the field must be assigned before this call.
        init(this.activity, reminder);
    }

    /**
     * Same setup as the other constructor, but bound to an EditReminderActivity.
     */
    public ReminderDialog(final EditReminderActivity activity, final Tables.T_REMINDER reminder) {
        super(activity);
        this.reminder = reminder;
        this.activity = activity;
        init(activity, reminder);
    }

    @Override
    public final void dismiss() {
    	// Acts only while the window exists and is showing, so a second call does nothing.
    	if(this.getWindow() != null && this.isShowing()){
			// The receiver exists only when onCreate registered it; a failure to unregister is
			// printed and ignored so the dialog still closes.
			if(this.timeUpdateReceiver != null){
				try {
					this.getContext().unregisterReceiver(timeUpdateReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// An IllegalArgumentException from the base dismiss is logged rather than thrown.
			try{
				super.dismiss();
			}catch(IllegalArgumentException e){
				MainApplication.logDebug("ReminderDialog: dismiss skipped - " + e.getMessage());
			}
		}
    }

    @Override
    public final void requestDismiss() {
        // Otherwise closing takes the same path as the Done button, with a null view.
        if (this.dismissDirectly) {
            this.dismiss();
        } else {
            final CloseClickListener closeClickListener = new CloseClickListener(this);
            closeClickListener.onClick(null);
        }
    }

    /**
     * Labels a day as today, tomorrow or a capitalized "EE d MMM yy" date; when b is true the
     * Hijri date is appended after a space.
     */
    public final String formatDayLabel(final long n, final boolean b) {
        String s;
        if (Utils.timeInToday(n)) {
            s = this.getContext().getResources().getString(R.string.today);
        } else if (Utils.timeInTomorrow(n)) {
            s = this.getContext().getResources().getString(R.string.tomorrow);
        } else {
            s = Utils.capitalize(this.dayFormat.format(Long.valueOf(n)));
        }
        if (b) {
            s = TextJoiner.join(s, " ").append(Utils.getHijriDateString(n)).toString();
        }
        return s;
    }

    /**
     * Swaps the title label for the editor and marks the reminder changed; the cursor goes to the
     * end of any existing text.
     */
    public final void showTitleEditor() {
        this.changed = true;
        this.titleEdit.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.GONE);
        String text = this.titleText.getText().toString();
        // The label shows the R.string.title placeholder when there is no title, so the editor
        // starts empty rather than holding that word.
        if (text.equals(this.getContext().getResources().getString(R.string.title))) {
            text = "";
        }
        this.titleEdit.setText(text);

        if (text.length() > 0) {
            this.titleEdit.setSelection(text.length());
        }

        this.titleEdit.requestFocus();
        this.titleEdit.postDelayed(new DelayedAction2(this, 2), 177L);
        // Opening the editor counts as an edit for the pending notification cancel.
        this.flushPendingUpdate();
    }

    /**
     * Handles two request codes; any other code, a result that isn't RESULT_OK, or a null intent
     * leaves everything unchanged.
     */
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        final Tables.T_REMINDER reminder = this.reminder;
        // 262 is the attachment pick. Cancelled picks or results without
        // data are ignored.
        if (n == 262 && n2 == Activity.RESULT_OK && intent != null) {
            final String attachmentName = Utils.getAttachmentName(intent.getData());
            final int attachmentSize = Utils.getAttachmentSize(intent.getData());
            // Picks without a name or with a size of zero or less are dropped without touching the
            // reminder.
            if (attachmentName == null || attachmentSize <= 0) {
                return;
            }
            // Above 1,000,000 bytes only photos are kept, re-encoded smaller; any other large file
            // is not attached, and a DecorPostAction(5) is posted on the window instead.
            if (attachmentSize > 1000000) {
                // large photos are scaled down before being attached
                if (Utils.isPhotoFile(attachmentName)) {
                    InputStream inputStream = null;
                    try {
                        inputStream = MainApplication.getAppContext().getContentResolver().openInputStream(intent.getData());
                        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Reads the stream in 1 KB chunks into memory, because
                        // BitmapFactory.decodeByteArray needs the whole file at once.
                        final byte[] array = new byte[1024];
                        while (true) {
                            final int read = inputStream.read(array);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(array, 0, read);
                        }
                        final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
                        byteArrayOutputStream.close();
                        // The scaled bitmap is compressed as JPEG at quality 95, whatever the
                        // source format was.
                        final Bitmap resizeBitmap = Utils.resizeBitmap(decodeByteArray, 1024);
                        // Each bitmap is recycled as soon as its pixels have been used, which
                        // frees its pixel memory early.
                        decodeByteArray.recycle();
                        final ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream2);
                        resizeBitmap.recycle();
                        // Base64.DEFAULT wraps lines every 76 characters; attachmentData keeps
                        // this text form.
                        final String encodeToString = Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT);
                        // Name, label and attachmentData change only after encoding succeeds, so a
                        // failure leaves the previous attachment in place.
                        reminder.N_ATTACHMENT_NAME = attachmentName;
                        this.changed = true;
                        this.attachmentText.setText(attachmentName);
                        this.attachmentHolder.setVisibility(View.VISIBLE);
                        this.attachmentData = encodeToString;
                        this.flushPendingUpdate();
                        return;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                    finally {
                        // Runs on every exit, including the early returns, so the content stream
                        // is always closed.
                        Utils.closeQuietly(inputStream);
                    }
                }
                this.getWindow().getDecorView().post(new DecorPostAction(5));
                return;
            }
            // Files of 1,000,000 bytes or less are stored byte for byte as Base64, with no
            // re-encoding.
            InputStream inputStream2 = null;
            try {
                inputStream2 = MainApplication.getAppContext().getContentResolver().openInputStream(intent.getData());
                final ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
                final byte[] array2 = new byte[1024];
                while (true) {
                    final int read2 = inputStream2.read(array2);
                    if (read2 == -1) {
                        break;
                    }
                    byteArrayOutputStream3.write(array2, 0, read2);
                }
                final String encodeToString2 = Base64.encodeToString(byteArrayOutputStream3.toByteArray(), Base64.DEFAULT);
                reminder.N_ATTACHMENT_NAME = attachmentName;
                this.changed = true;
                this.attachmentText.setText(attachmentName);
                this.attachmentHolder.setVisibility(View.VISIBLE);
                this.attachmentData = encodeToString2;
                byteArrayOutputStream3.close();
                this.flushPendingUpdate();
                return;
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                return;
            }
            finally {
                Utils.closeQuietly(inputStream2);
            }
        } else if (n == 273 && n2 == Activity.RESULT_OK && intent != null) {
            final Uri uri = (Uri)intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
            if (uri != null) {
                // Picking the default sound, or the URI already stored, sets N_SOUND_URL to null;
                // any other sound is copied with Utils.copyRingtone and the copy's URI is stored.
                if (!SoundTypeDialog.isDefaultSound(uri) && !TextUtils.equals(uri.toString(), reminder.N_SOUND_URL)) {
                    final Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
                    // When no Ringtone resolves for the URI, neither the URL nor the label
                    // changes.
                    if (ringtone != null) {
                        final String title = ringtone.getTitle(MainApplication.getAppContext());
                        reminder.N_SOUND_URL = Utils.copyRingtone(uri, title).toString();
                        this.soundNameText.setText(title);
                    }
                } else {
                    reminder.N_SOUND_URL = null;
                    this.soundNameText.setText(R.string.default_);
                }
            } else {
                reminder.N_SOUND_URL = "android.resource://com.minedor.alarm/raw/silent";
                this.soundNameText.setText(R.string.no_sound);
            }
            // Set for every RESULT_OK sound pick, even when the ringtone could not be resolved.
            this.changed = true;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back goes through the same close listener as Done, rather than dismissing directly.
        CloseClickListener listener = new CloseClickListener(this);
        listener.onClick(null);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Pans rather than resizes for the keyboard, and keeps the keyboard hidden until an editor
        // takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        if(MainApplication.isDarkThemeActive()){
        	this.setContentView(R.layout.reminder_dialog_dark);
        } else {
        	this.setContentView(R.layout.reminder_dialog);
        }
        
        super.onCreate(bundle);

        this.cardSpinner = (Spinner)this.findViewById(R.id.card_spinner);
        // cardAdapter was built in init, during construction.
        this.cardSpinner.setAdapter(this.cardAdapter);
        
        this.dateWheel = (WheelPicker)this.findViewById(R.id.date_wheel);
        this.hourWheel = (WheelPicker)this.findViewById(R.id.hour_wheel);
        this.minuteWheel = (WheelPicker)this.findViewById(R.id.minute_wheel);
        this.ampmWheel = (WheelPicker)this.findViewById(R.id.ampm_wheel);
        this.dateHolder = (RelativeLayout)this.findViewById(R.id.date_holder);
        this.selectDayDateHolder = (RelativeLayout)this.findViewById(R.id.select_day_date_holder);
        this.wheelHolder = (LinearLayout)this.findViewById(R.id.wheel_holder);
        
        this.doneText = (TextView)this.findViewById(R.id.done_text);
        this.cancelText = (TextView)this.findViewById(R.id.cancel_text);
        this.titleEdit = (EditTextBackEvent)this.findViewById(R.id.title_edit);
        this.importantToggle = (ToggleButton)this.findViewById(R.id.important_toggle);
        
        this.chromeButton = (ImageButton)this.findViewById(R.id.chrome_button);
        this.chromeButton.setVisibility(View.GONE);
        
        this.placeAndTimeHolder = (RelativeLayout)this.findViewById(R.id.place_and_time_holder);
        this.placeAndTimeSpinner = (Spinner)this.findViewById(R.id.place_and_time_spinner);
        
        // Values 0 and 1 for the place-and-time spinner; position 1 is selected when
        // N_PLACE_AND_TIME is non-zero.
        final ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(Integer.valueOf(0));
        list.add(Integer.valueOf(1));
        
        final SelectionListAdapter adapter = new SelectionListAdapter(this, this.getContext(), list);
        this.placeAndTimeSpinner.setAdapter(adapter);
        this.placeAndTimeSpinner.post(new RunnableTask3(26, this, list));
        if (this.reminder.N_PLACE_AND_TIME != 0) {
            this.placeAndTimeSpinner.setSelection(1);
        }
        
        this.checkBefore = (ImageView)this.findViewById(R.id.check_before);
        ((RelativeLayout)this.findViewById(R.id.before_holder)).setOnClickListener(new BeforeClickListener2(this));
        this.repeatHolder = (RelativeLayout)this.findViewById(R.id.repeat_holder);
        this.calendarButton = (ImageButton)this.findViewById(R.id.calendar_button);
        this.titleText = (TextView)this.findViewById(R.id.title_text);
        // The mask is what makes getUrls() return spans in hideTitleEditor
        // and populateWheels.
        this.titleText.setAutoLinkMask(Linkify.WEB_URLS);
        
        this.wheelToggle = (ToggleButton)this.findViewById(R.id.wheel_toggle);
        this.repeatValue = (TextView)this.findViewById(R.id.repeat_value);
        this.geoToggle = (ToggleButton)this.findViewById(R.id.geo_toggle);
        this.geoHolder = (RelativeLayout)this.findViewById(R.id.geoholder);
        
        // The repeat row shows the display name that Utils.getRepeatName gives for the stored
        // N_RRULE.
        this.repeatItem = new SpinnerItem(this.reminder.N_RRULE, Utils.getRepeatName(this.reminder.N_RRULE));
        this.repeatValue.setTypeface(MainApplication.getFont());
        this.repeatValue.setText(this.repeatItem.name);
        
        this.hourItems = new ArrayList();
        this.minuteItems = new ArrayList();
        this.dateLabels = new ArrayList();
        this.dateValues = new ArrayList();
        this.ampmItems = new ArrayList();
        ((TextView)this.findViewById(R.id.before_text)).setTypeface(MainApplication.getFont());
        ((TextView)this.findViewById(R.id.list_text)).setTypeface(MainApplication.getFont());
        
        this.dateWheel.setCyclic(false);
        this.dateWheel.setTypeface(MainApplication.getFont());
        this.dateWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.dateWheel.setOnItemSelectedListener(this);
        this.hourWheel.setPadding(20);
        this.hourWheel.setTypeface(MainApplication.getFont());
        this.hourWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.hourWheel.setOnItemSelectedListener(this);
        this.minuteWheel.setPadding(20);
        this.minuteWheel.setTypeface(MainApplication.getFont());
        this.minuteWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.minuteWheel.setOnItemSelectedListener(this);
        this.ampmWheel.setPadding(20);
        this.ampmWheel.setTypeface(MainApplication.getFont());
        this.ampmWheel.setOnItemSelectedListener(this);
        this.ampmWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.ampmWheel.setCyclic(false);
        
        // A stored 1 gives 5-minute steps, so the minute wheel has 12 positions and position 7
        // means minute 35.
        switch (MainApplication.getAppPreferences().getInt("step_scroll_time", 1)) {
            case 0: {
                this.minuteStep = 1;
                break;
            }
            case 1: {
                this.minuteStep = 5;
                break;
            }
            case 2: {
                this.minuteStep = 10;
                break;
            }
        }
        
        ((TextView)this.findViewById(R.id.option_text)).setTypeface(MainApplication.getFontBold());
        ((TextView)this.findViewById(R.id.reminder_text)).setTypeface(MainApplication.getFont());
        ((TextView)this.findViewById(R.id.repeat_text)).setTypeface(MainApplication.getFont());
        ((TextView)this.findViewById(R.id.important_text)).setTypeface(MainApplication.getFont());
        ((TextView)this.findViewById(R.id.geo_text)).setTypeface(MainApplication.getFont());
        this.geolocationText = (TextView)this.findViewById(R.id.geolocation_text);
        this.geolocationText.setTypeface(MainApplication.getFont());
        this.titleText.setTypeface(MainApplication.getFont());
        this.titleEdit.setTypeface(MainApplication.getFont());
        this.selectedDayText = (TextView)this.findViewById(R.id.selected_day);
        
        this.selectedDayText.setTypeface(MainApplication.getFont());
        // The wheel block starts hidden.
        this.wheelHolder.setVisibility(View.GONE);
        
        ((TextView)this.findViewById(R.id.subtask_text)).setTypeface(MainApplication.getFont());
        this.findViewById(R.id.subtask_button).setOnClickListener(new FragmentHolder(this));
        
        this.subtaskCountView = (TextView)this.findViewById(R.id.subtask_count_view);
        this.subtaskCountView.setTypeface(MainApplication.getFont());
        // Shows the subtask count badge only when the reminder has subtasks.
        this.updateSubtaskCount();
        this.wheelToggle.post(new DelayedAction2(this, 4));
        this.importantToggle.post(new DelayedAction2(this, 5));
        this.selectDayDateHolder.setOnClickListener(new ActionClickListener(this, 0));
        this.doneText.setTypeface(MainApplication.getFont());
        this.doneText.setOnClickListener(new CloseClickListener(this));
        this.cancelText.setTypeface(MainApplication.getFont());
        this.cancelText.setOnClickListener(new CancelClickListener(this));
        this.titleText.setOnClickListener(new ActionClickListener(this, 1));
        
        this.titleEdit.setOnEditTextImeBackListener(new AppCallbacks(this, 26));
        this.chromeButton.setOnClickListener(new ActionClickListener(this, 2));
        this.noteText = (TextView)this.findViewById(R.id.note_text);
        this.noteText.setTypeface(MainApplication.getFont());
        this.noteText.setOnClickListener(new ActionClickListener(this, 3));
        this.noteEdit = (EditTextBackEvent)this.findViewById(R.id.note_edit);
        this.noteEdit.setTypeface(MainApplication.getFont());
        this.noteEdit.setOnEditTextImeBackListener(new NoteImeBackListener(19));
        this.noteEdit.setOnFocusChangeListener(new NoteFocusListener(this, 1));
        this.calendarButton.setOnClickListener(new DateTimePickerListener(this));
        this.repeatHolder.setOnClickListener(new RepeatClickListener(this));
        
        // In 24-hour mode the AM/PM wheel is hidden, and getSelectedTimeMillis never reads it.
        if(MainApplication.is24HourFormat()){
        	this.ampmWheel.setVisibility(View.GONE);
        }
        
        // A geolocated reminder shows its address row; the place-and-time row appears only when a
        // time is also set (N_TIME > 0).
        if(this.reminder.N_GEOLOCATION){
        	this.geoHolder.setVisibility(View.VISIBLE);
        	this.geoToggle.setChecked(true);
        	
        	this.geolocationText.setText(Utils.constructGeolocation(this.reminder));
        	
        	if(this.reminder.N_TIME > 0){
        		this.placeAndTimeHolder.setVisibility(View.VISIBLE);
        	} else {
        		this.placeAndTimeHolder.setVisibility(View.GONE);
        	}
        } else {
        	this.geoHolder.setVisibility(View.GONE);
        	this.placeAndTimeHolder.setVisibility(View.GONE);
        }
        
        final GeoReminderListener geoReminderListener = new GeoReminderListener(this);
        this.geoToggle.setOnCheckedChangeListener(geoReminderListener);
        this.geoHolder.setOnClickListener(geoReminderListener);
        
        this.attachmentHolder = (LinearLayout)this.findViewById(R.id.attachment_holder);
        this.attachmentText = (TextView)this.findViewById(R.id.attachment_text);
        final AttachmentClickListener attachmentClickListener = new AttachmentClickListener(this);
        this.findViewById(R.id.attachment_button).setOnClickListener(attachmentClickListener);
        this.findViewById(R.id.clear_attachment_button).setOnClickListener(attachmentClickListener);
        this.attachmentText.setOnClickListener(attachmentClickListener);
        
        // Must run after every view above is bound, because it sets wheel data, selections, titles
        // and toggles.
        this.populateWheels();
        // populateWheels cleared this flag at its start, so it is restored here.
        this.wheelsReady = true;
        
        // With this preference on, the first edit cancels the reminder's notifications through
        // flushPendingUpdate, and the update-time receiver stays registered until dismiss.
        this.doNotRemoveReminder = MainApplication.getAppPreferences().getBoolean("do_not_remove_reminder", false);
        if (this.doNotRemoveReminder) {
            this.pendingUpdate = true;
            this.timeUpdateReceiver = new TimeUpdateReceiver(this);
            MainApplication.registerReceiverCompat(this.timeUpdateReceiver, new IntentFilter("com.minedor.alarm.ACTION_NOTIFY_UPDATE_TIME"));
        }
        
        // Only reminders on a calendar card get the duration row, inflated from its stub.
        if(MainApplication.isCalendarId(this.reminder.N_CARD_ID)){
	        ((ViewStub)this.findViewById(R.id.duration_stub)).inflate();
	        
            this.durationSeekBar = (SeekBar)this.findViewById(R.id.duration_seek_bar);
            this.durationValue = (TextView)this.findViewById(R.id.duration_value);
            TextView textView = (TextView)this.findViewById(R.id.duration_text);
            textView.setTypeface(MainApplication.getFont());
            this.durationValue.setTypeface(MainApplication.getFont());
            
            if(MainApplication.isDarkThemeActive()){
            	textView.setTextColor(-2892826);
            	this.durationValue.setTextColor(-657929);
            	this.durationValue.setBackgroundResource(R.drawable.frame_mojave);
            	this.durationValue.setTextColor(-657929);
            	
            	this.findViewById(R.id.line1).setBackgroundColor(-12961220);
            }
            
            int duration = this.reminder.N_DURATION;
            
            // A stored duration of 0 is shown as 15 minutes.
            if(duration == 0) duration = 15;
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelBuilderHelper.configureSeekBar(this.durationSeekBar);
            }
            // minutes left until the end of the selected day
            int v = (int)(((Utils.getEndOfDay(this.getSelectedTimeMillis()) - this.getSelectedTimeMillis()) / 1000L) / 60L);
            DurationSeekBarListener durationSeekBarListener = new DurationSeekBarListener(this);
            // The maximum is set before the progress, so a duration longer than the day's
            // remaining minutes is clamped by the SeekBar.
            this.durationSeekBar.setMax(v);
            this.durationValue.setText(Utils.convertMinutesToString(duration));
            
            // The click listener gets the same listener, maximum and starting duration as the seek
            // bar.
            this.durationValue.setOnClickListener(new DurationClickListener(this, durationSeekBarListener, v, duration));
            this.durationSeekBar.setProgress(duration);
            this.durationSeekBar.setOnSeekBarChangeListener(durationSeekBarListener);
        }
    }

    @Override
    public final void onItemSelected(final WheelPicker wheelPicker, final Object o, final int n) {
        this.changed = true;
        this.updateDateTimeLabel();
        this.flushPendingUpdate();
    }

    /**
     * Copies the editor text back untrimmed (unlike hideNoteEditor) and hides the keyboard.
     */
    public final void hideTitleEditor() {
    	String title = this.titleEdit.getText().toString();
    	this.titleText.setText(title);
    	this.titleEdit.setVisibility(View.GONE);
    	this.titleText.setVisibility(View.VISIBLE);
    	
    	// check urls
    	URLSpan[] spans = this.titleText.getUrls();
		// The autolink mask turns URLs in the new text into spans; the first span is stored as
		// chromeButton's tag.
		if(spans.length > 0){
			this.chromeButton.setVisibility(View.VISIBLE);
			this.chromeButton.setTag(spans[0]);
		} else {
			this.chromeButton.setVisibility(View.GONE);
		}
		
    	InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
    }

    /**
     * Starts from the day at the date wheel's position, then sets hour, minute, second and
     * millisecond from the other wheels; dateValues must not be empty.
     */
    public final long getSelectedTimeMillis() {
        final Calendar instance = Calendar.getInstance();
        final int currentItemPosition = this.dateWheel.getCurrentItemPosition();
        // A position past the end of the list falls back to the last day.
        if (currentItemPosition < this.dateValues.size()) {
            instance.setTimeInMillis((Long)this.dateValues.get(currentItemPosition));
        } else {
            instance.setTimeInMillis((Long)this.dateValues.get(this.dateValues.size() - 1));
        }
        if (MainApplication.is24HourFormat()) {
            instance.set(Calendar.HOUR_OF_DAY, this.hourWheel.getCurrentItemPosition());
        } else {
            int n;
            // Position p shows hour label p+1, and label 12 is Calendar.HOUR 0: position 11 with
            // PM gives 12:xx noon, and position 2 with AM gives 3 AM.
            if ((n = this.hourWheel.getCurrentItemPosition() + 1) == 12) {
                n = 0;
            }
            if (this.ampmWheel.getCurrentItemPosition() == 0) {
                instance.set(Calendar.AM_PM, Calendar.AM);
            } else {
                instance.set(Calendar.AM_PM, Calendar.PM);
            }
            instance.set(Calendar.HOUR, n);
        }
        // Minute is position times minuteStep: position 7 with a step of 5 gives 35; seconds and
        // milliseconds are zeroed so values compare cleanly.
        instance.set(Calendar.MINUTE, this.minuteWheel.getCurrentItemPosition() * this.minuteStep);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    /**
     * The first call inflates the sound stub and fills it from the reminder; later calls only show
     * it while the time toggle or the geo toggle is checked, and hide it otherwise.
     */
    public final void initSoundSection() {
        if (null == this.soundHolder) {
            ((ViewStub)this.findViewById(R.id.reminder_sound_stub)).inflate();

            this.soundHolder = (LinearLayout)this.findViewById(R.id.sound_holder_stub);

            this.voiceAdapter = new VoiceAdapter(this, MainApplication.getAppContext(),
                    Arrays.asList(MainApplication.getAppContext().getResources().getStringArray(R.array.speak_in_voice)));

            this.speakInVoiceSpinner = (Spinner)this.findViewById(R.id.speak_in_voice_spinner);
            this.speakInVoiceSpinner.setAdapter(this.voiceAdapter);
            
            this.soundNameText = (TextView)this.findViewById(R.id.sound_name);
            this.soundNameText.setTypeface(MainApplication.getFont());
            this.findViewById(R.id.sound_holder).setOnClickListener(new HostClickListener(this));
            
            ((TextView)this.findViewById(R.id.speak_in_voice_title)).setTypeface(MainApplication.getFont());
            ((TextView)this.findViewById(R.id.sound_title)).setTypeface(MainApplication.getFont());
            
            // Spinner position 0 is left as the default; only a non-zero N_SPEAK_IN_VOICE is
            // applied.
            if (this.reminder.N_SPEAK_IN_VOICE != 0) {
                this.speakInVoiceSpinner.setSelection(this.reminder.N_SPEAK_IN_VOICE);
            }
            // An empty URL keeps the layout's label, a URL ending in "silent" shows no_sound, and
            // any other URL shows its ringtone title when one resolves.
            if (!TextUtils.isEmpty(this.reminder.N_SOUND_URL)) {
                if (this.reminder.N_SOUND_URL.endsWith("silent")) {
                    this.soundNameText.setText(R.string.no_sound);
                } else {
                    final Uri parse = Uri.parse(this.reminder.N_SOUND_URL);
                    if (parse != null) {
                        final Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), parse);
                        if (ringtone != null) {
                            this.soundNameText.setText(ringtone.getTitle(MainApplication.getAppContext()));
                        }
                    }
                }
            }

            this.speakInVoiceSpinner.post(new DelayedAction2(this, 3));
            if (this.reminder.N_SPEAK_IN_VOICE != 0) {
                this.speakInVoiceSpinner.setSelection(this.reminder.N_SPEAK_IN_VOICE);
            }

            if (!TextUtils.isEmpty(this.reminder.N_SOUND_URL)) {
                if (this.reminder.N_SOUND_URL.endsWith("silent")) {
                    this.soundNameText.setText(R.string.no_sound);
                } else {
                    final Uri parse = Uri.parse(this.reminder.N_SOUND_URL);
                    if (parse != null) {
                        final Ringtone ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), parse);
                        if (ringtone != null) {
                            this.soundNameText.setText(ringtone.getTitle(MainApplication.getAppContext()));
                        }
                    }
                }
            }
        } else {
            this.soundHolder.setVisibility(!this.wheelToggle.isChecked() && !this.geoToggle.isChecked() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called from both constructors before onCreate; it builds dayFormat and the cards list behind
     * the card spinner.
     */
    public final void init(final Activity activity, final Tables.T_REMINDER reminder) {
        this.dayFormat = new SimpleDateFormat("EE d MMM yy", Locale.getDefault());
        
        this.cards = new ElementArray<>();
        Tables.T_CARD.getWorkTable(this.cards);
        
        // The reminder's own card is added when the work table lacks it, so the spinner can select
        // it.
        if(this.cards.getItemForId(this.reminder.N_CARD_ID) == null){
        	if(Tables.T_CARD.getCard(this.reminder.N_CARD_ID) != null){
        		this.cards.add(Tables.T_CARD.getCard(this.reminder.N_CARD_ID));
        	}
        }
        
        // Card "1" is used only when the list is still empty, and only if that card exists.
        if(this.cards.isEmpty()){
        	Tables.T_CARD card = Tables.T_CARD.getCard("1");
        	
        	if(card != null) this.cards.add(card);
        }
        
        this.cardAdapter = new CardAdapter(this, activity, this.cards);
        boolean geolocation = reminder.N_GEOLOCATION;
    }

    /**
     * Trims the note; an empty note puts back the R.string.note placeholder. N_NOTE is not written
     * here.
     */
    public final void hideNoteEditor() {
    	String note = this.noteEdit.getText().toString().trim();
    	String text = TextUtils.isEmpty(note) ? getContext().getString(R.string.note) : note;
    	
    	this.noteText.setText(text);
    	
    	this.noteEdit.setVisibility(View.GONE);
    	this.noteText.setVisibility(View.VISIBLE);
    	
    	InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.noteEdit.getWindowToken(), 0);
    }

    /**
     * Called after edits; it cancels the reminder's notifications only when doNotRemoveReminder is
     * on and pendingUpdate is still armed, then disarms it.
     */
    public final void flushPendingUpdate() {
        if (this.doNotRemoveReminder && this.pendingUpdate) {
            MainApplication.cancelReminderNotifications(this.reminder);
            this.pendingUpdate = false;
        }
    }

    public final void updateCheckBeforeIcon() {
        // Shows the check icon when any of the seven N_BEFORE_* flags is set, and the empty icon
        // when none is.
        this.checkBefore.setImageResource((!this.reminder.N_BEFORE_CUSTOM && !this.reminder.N_BEFORE_30 && !this.reminder.N_BEFORE_15 && !this.reminder.N_BEFORE_5 && !this.reminder.N_BEFORE_DAY && !this.reminder.N_BEFORE_HOUR && !this.reminder.N_BEFORE_WEEK) ? R.drawable.ic_empty : R.drawable.ic_check);
    }

    public final void populateWheels() {
        // Cleared while the lists and selections are rebuilt.
        this.wheelsReady = false;
        Utils.collapseNew(this.wheelHolder, 0, null);
        this.hourItems.clear();
        this.minuteItems.clear();
        this.dateValues.clear();
        this.dateLabels.clear();
        this.ampmItems.clear();
        if (MainApplication.is24HourFormat()) {
            for (int i = 0; i < 24; ++i) {
                this.hourItems.add(String.valueOf(i));
            }
        } else {
            for (int j = 1; j < 13; ++j) {
                this.hourItems.add(String.valueOf(j));
            }
        }
        // With a step of 10 this yields "00", "10", ... "50", six labels.
        for (int k = 0; k < 60; k += this.minuteStep) {
            this.minuteItems.add(String.format("%02d", k));
        }
        this.ampmItems.add("AM");
        this.ampmItems.add("PM");
        // The first day is today, or the reminder's own day when that lies in the past, so a past
        // reminder's day is still in the list.
        final Calendar instance = Calendar.getInstance();
        if (this.reminder.N_TIME != 0L && this.reminder.N_TIME < instance.getTimeInMillis()) {
            instance.setTimeInMillis(this.reminder.N_TIME);
        }
        Utils.setCalendarStartDay(instance);
        final boolean usesAlternativeCalendar = MainApplication.usesAlternativeCalendar();
        // 367 days from that start; each day is normalized again after adding one, so every entry
        // matches the form ensureDayVisible looks up.
        for (int l = 0; l < 367; ++l) {
            final long timeInMillis = instance.getTimeInMillis();
            this.dateLabels.add(this.formatDayLabel(timeInMillis, usesAlternativeCalendar));
            this.dateValues.add(timeInMillis);
            instance.add(Calendar.DAY_OF_YEAR, 1);
            Utils.setCalendarStartDay(instance);
        }
        // A reminder more than 366 days ahead is outside the list, so the list is rebuilt around
        // its day.
        if (this.reminder.N_TIME != 0L) {
            this.ensureDayVisible(this.reminder.N_TIME);
        }
        final Tables.T_CARD card = (Tables.T_CARD)this.cards.getItemForId(this.reminder.N_CARD_ID);
        if (card != null) {
            this.cardSpinner.setSelection(this.cards.indexOf(card));

            // Calendar cards lock the card spinner and both toggles, and grey out the reminder and
            // important labels.
            if(MainApplication.isCalendarId(card.N_ID)){
            	this.cardSpinner.setEnabled(false);
                TextView reminderText = (TextView)this.findViewById(R.id.reminder_text);
                reminderText.setTextColor(-3355444);
                TextView importantText = (TextView)this.findViewById(R.id.important_text);
                importantText.setTextColor(-3355444);
                this.wheelToggle.setEnabled(false);
                this.importantToggle.setEnabled(false);
            }
        }
        this.cardSpinner.post(new DelayedAction2(this, 0));
        this.dateWheel.setData(this.dateLabels);
        this.hourWheel.setData(this.hourItems);
        this.minuteWheel.setData(this.minuteItems);
        this.ampmWheel.setData(this.ampmItems);
        // With a title, both views are filled and the link button follows the URL spans; with the
        // today_tasks preference on, the reminder is also passed to
        // MainApplication.deleteShownReminder.
        if (this.reminder.N_TITLE != null) {
            this.titleText.setText(this.reminder.N_TITLE);
            this.titleEdit.setText(this.reminder.N_TITLE);
            final URLSpan[] urls = this.titleText.getUrls();
            if (urls.length > 0) {
                this.chromeButton.setVisibility(View.VISIBLE);
                this.chromeButton.setTag(urls[0]);
            } else {
                this.chromeButton.setVisibility(View.GONE);
            }
            if (MainApplication.getAppPreferences().getBoolean("today_tasks", false)) {
                MainApplication.deleteShownReminder(this.reminder);
            }
        } else {
            // With no title, DelayedAction2 with code 1 is posted instead.
            this.titleEdit.post(new DelayedAction2(this, 1));
        }
        if (!TextUtils.isEmpty(this.reminder.N_NOTE)) {
            this.noteText.setText(this.reminder.N_NOTE);
            this.noteEdit.setText(this.reminder.N_NOTE);
        }
        // The time the wheels show: the reminder's time with the time toggle on, or now plus two
        // steps (10 minutes at a step of 5) with it off.
        final Calendar instance2 = Calendar.getInstance();
        if (this.reminder.N_TIME != 0L) {
            instance2.setTimeInMillis(this.reminder.N_TIME);
            this.wheelToggle.setChecked(true);
            if (this.transferTimeHolder == null) {
                this.transferTimeHolder = new TransferTimeHolder(this);
            }
        } else {
            this.wheelToggle.setChecked(false);
            instance2.add(Calendar.MINUTE, this.minuteStep * 2);
        }
        if (!this.wheelToggle.isChecked()) {
            Utils.collapseNew(this.dateHolder, 0, null);
        }
        this.importantToggle.setChecked(this.reminder.N_IMPORTANT);
        if (MainApplication.is24HourFormat()) {
            this.hourWheel.setSelectedItemPosition(instance2.get(Calendar.HOUR_OF_DAY));
        } else {
            int selectedItemPosition;
            // HOUR 0 is shown as 12 at position 11; for example 15:40 is HOUR 3 PM, so hour
            // position 2 and AM/PM position 1.
            if ((selectedItemPosition = instance2.get(Calendar.HOUR)) == 0) {
                selectedItemPosition = 12;
            }
            this.hourWheel.setSelectedItemPosition(selectedItemPosition - 1);
            final int value = instance2.get(Calendar.AM_PM);
            if (value == Calendar.PM) {
                this.ampmWheel.setSelectedItemPosition(1);
            } else {
                this.ampmWheel.setSelectedItemPosition(0);
            }
        }
        // Rounds down to the step: minute 43 with a step of 5 gives position 8, shown as 40.
        this.minuteWheel.setSelectedItemPosition(instance2.get(Calendar.MINUTE) / this.minuteStep);
        Utils.setCalendarStartDay(instance2);
        // Normalized to its day so it can match a dateValues entry; without a match the date wheel
        // keeps its current position.
        final int indexOf = this.dateValues.indexOf(instance2.getTimeInMillis());
        if (indexOf != -1) {
            this.dateWheel.setSelectedItemPosition(indexOf);
        }
        this.updateDateTimeLabel();
        this.updateCheckBeforeIcon();
        if (!TextUtils.isEmpty(this.reminder.N_ATTACHMENT_NAME)) {
            this.attachmentText.setText(this.reminder.N_ATTACHMENT_NAME);
            this.attachmentHolder.setVisibility(View.VISIBLE);
            // The stored data table is tried first, then O_ATTACHMENT_DATA on the record itself.
            this.attachmentData = Tables.T_ATTACHMENT_DATA.getData(this.reminder);
            if (this.attachmentData == null) {
                this.attachmentData = this.reminder.O_ATTACHMENT_DATA;
            }
        } else {
            this.attachmentData = null;
            this.attachmentHolder.setVisibility(View.GONE);
        }
        // The sound section is built only for reminders that have a time or a geolocation.
        if (this.reminder.N_GEOLOCATION || this.reminder.N_TIME > 0L) {
            this.initSoundSection();
        }
    }

    public final void updateDateTimeLabel() {
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(this.getSelectedTimeMillis());
        // getBestDateTimePattern reorders the skeleton's fields for the locale; 24-hour mode uses
        // HH:mm, otherwise h:mm with an AM/PM marker.
        final String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), MainApplication.is24HourFormat() ? "EEEE, dd MMM yyyy, HH:mm" : "EEEE, dd MMM yyyy, h:mm a");
        String s = Utils.capitalize(new SimpleDateFormat(bestDateTimePattern, Locale.getDefault()).format(instance.getTime()));
        if (MainApplication.usesAlternativeCalendar()) {
            s = TextJoiner.join(s, " ").append(Utils.getHijriDateString(instance.getTimeInMillis())).toString();
        }
        this.selectedDayText.setText(s);
        // a time in the past is highlighted
        if (instance.before(Calendar.getInstance())) {
            this.selectedDayText.setTextColor(-2349530);
            this.selectedDayText.setTypeface(MainApplication.getFontRegular());
            this.dateWheel.setSelectedItemTextColor(-2349530);
            this.hourWheel.setSelectedItemTextColor(-2349530);
            this.minuteWheel.setSelectedItemTextColor(-2349530);
            this.ampmWheel.setSelectedItemTextColor(-2349530);
        } else {
            this.selectedDayText.setTypeface(MainApplication.getFont());
            this.selectedDayText.setTextColor(-14794577);
            this.dateWheel.setSelectedItemTextColor(-14935010);
            this.hourWheel.setSelectedItemTextColor(-14935010);
            this.minuteWheel.setSelectedItemTextColor(-14935010);
            this.ampmWheel.setSelectedItemTextColor(-14935010);
        }
    }

    public final void updateSubtaskCount() {
        // A null or empty subtask list hides the badge.
        if (this.reminder.O_SUBTASKS != null && !this.reminder.O_SUBTASKS.isEmpty()) {
            this.subtaskCountView.setVisibility(View.VISIBLE);
            this.subtaskCountView.setText("" + this.reminder.O_SUBTASKS.size());
        } else {
            this.subtaskCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of n's day in dateValues. A day outside the current range rebuilds both
     * lists to start 183 days earlier, which puts it at index 183 of 367.
     */
    public final int ensureDayVisible(final long n) {
        final long beginOfDay = Utils.getBeginOfDay(n);
        int index;
        if ((index = this.dateValues.indexOf(beginOfDay)) == -1) {
            // An empty list is never rebuilt, so the lookup returns -1; a day inside the range but
            // missing from it also returns -1.
            if (!this.dateValues.isEmpty()) {
                final long longValue = (Long)this.dateValues.get(this.dateValues.size() - 1);
                // rebuild the day list around the requested day
                if (beginOfDay < (Long)this.dateValues.get(0) || beginOfDay > longValue) {
                    final Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(beginOfDay);
                    Utils.setCalendarStartDay(instance);
                    instance.add(Calendar.DAY_OF_YEAR, -183);
                    this.dateValues.clear();
                    this.dateLabels.clear();
                    boolean usesAlternativeCalendar = MainApplication.usesAlternativeCalendar();
                    for (int i = 0; i < 367; ++i) {
                        long timeInMillis;
                        this.dateLabels.add(this.formatDayLabel(timeInMillis= instance.getTimeInMillis(), usesAlternativeCalendar));
                        this.dateValues.add(timeInMillis);
                        instance.add(Calendar.DAY_OF_YEAR, 1);
                        Utils.setCalendarStartDay(instance);
                    }
                    // The wheel gets the new labels only when it exists; its selected position is
                    // not changed here.
                    if (this.dateWheel != null) {
                        this.dateWheel.setData(this.dateLabels);
                    }
                }
            }
            index = this.dateValues.indexOf(beginOfDay);
        }
        return index;
    }
}
