/*
 * Small dialog offering four fixed sound categories, plus static helpers that recognise system
 * default sound URIs and build a ringtone-picker intent. The constructor fills the entries in
 * order notification, ringtone, alarm, then a literal 7 labelled with the all-sounds string;
 * onCreate sizes the window and binds that list through a SelectionListAdapter. The dialog keeps
 * the selection listener but does not call it itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class SoundTypeDialog extends Dialog {

    public final ArrayList<SoundTypeItem> items = new ArrayList<>();
    public final SoundSelectionListener listener;

    public SoundTypeDialog(Context ctx, SoundSelectionListener listener) {
        super(ctx, StyleIds.SlideDialogTopDown);
        this.listener = listener;
        // getContext() is usable here because super() has already bound the context.
        items.add(new SoundTypeItem(RingtoneManager.TYPE_NOTIFICATION, getContext().getString(StringIds.sound_type_notification)));
        items.add(new SoundTypeItem(RingtoneManager.TYPE_RINGTONE, getContext().getString(StringIds.sound_type_ringtone)));
        items.add(new SoundTypeItem(RingtoneManager.TYPE_ALARM, getContext().getString(StringIds.sound_type_alarm)));
        items.add(new SoundTypeItem(7, getContext().getString(StringIds.sound_type_all)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is requested first because window features must be set before content
        // is added.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (MainApplication.isDarkThemeActive())
            setContentView(LayoutResources.sound_type_dialog_dark);
        else
            setContentView(LayoutResources.sound_type_dialog);
        // Fixed 320x232 dp window with a light 20% dim behind it.
        getWindow().setLayout(Utils.dpToPx(320), Utils.dpToPx(232));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.2f);
        ListView listView = findViewById(ViewIds.list_view);
        SelectionListAdapter adapter = new SelectionListAdapter(this, getContext(), items, 4);
        listView.setAdapter(adapter);

    }

    /**
     * True only for the three Settings.System default URIs; a specific sound URI returns false and
     * a null uri throws NullPointerException.
     */
    public static boolean isDefaultSound(Uri uri) {
        return uri.equals(Settings.System.DEFAULT_NOTIFICATION_URI) || uri.equals(Settings.System.DEFAULT_RINGTONE_URI) || uri.equals(Settings.System.DEFAULT_ALARM_ALERT_URI);
    }

    /**
     * Builds an ACTION_RINGTONE_PICKER intent with silent and default entries shown, the current
     * sound preselected and the default entry tied to the type; e.g. (null, TYPE_ALARM) sets both
     * existing and default URI to DEFAULT_ALARM_ALERT_URI.
     */
    public static Intent createRingtoneIntent(Uri rt, int type) {
        final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        // The whole else chain sits under rt == null, so a non-null rt passes through unchanged;
        // types other than ringtone or alarm, including 7, fall back to the notification default.
        if (rt == null)
            if (type == RingtoneManager.TYPE_RINGTONE)
                rt = Settings.System.DEFAULT_RINGTONE_URI;
            else if (type == RingtoneManager.TYPE_ALARM) {
                rt = Settings.System.DEFAULT_ALARM_ALERT_URI;
            } else
                rt = Settings.System.DEFAULT_NOTIFICATION_URI;
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, rt);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                type == RingtoneManager.TYPE_RINGTONE ? Settings.System.DEFAULT_RINGTONE_URI :
                        type == RingtoneManager.TYPE_ALARM ? Settings.System.DEFAULT_ALARM_ALERT_URI :
                                Settings.System.DEFAULT_NOTIFICATION_URI);
        // Tells the picker which category of sounds to list.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
        return intent;
    }

}
