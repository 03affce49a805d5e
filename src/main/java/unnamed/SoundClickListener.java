package unnamed;

import android.app.Activity;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.ActivityResultBack;

/**
 * Sound row of the alarm clock dialog: opens the system alarm-sound picker; the dialog receives
 * the pick in onActivityResult (request 817). Sound row of a list's back side (editor): the sound
 * type comes first (RingtonePickerListener), then the picker.
 */
public final class SoundClickListener implements View.OnClickListener {
    public final AlarmClockDialog dialog;
    public final CardFragment2 editor;

    public SoundClickListener(AlarmClockDialog dialog) {
        this.dialog = dialog;
        this.editor = null;
    }

    public SoundClickListener(CardFragment2 editor) {
        this.dialog = null;
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (editor != null) {
            new RingtonePickerListener(this).onPickerOption(0);
            return;
        }
        Activity activity = MainApplication.getCurrentActivity();
        if (!(activity instanceof ActivityResultBack)) {
            return;
        }
        String sound = dialog.alarmClock.N_SOUND;
        Uri current = TextUtils.isEmpty(sound) ? null : Uri.parse(sound);
        ((ActivityResultBack) activity).launchForResult(
                SoundTypeDialog.createRingtoneIntent(current, RingtoneManager.TYPE_ALARM), 817, dialog);
    }
}
