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
 * the pick in onActivityResult (request 817).
 */
public final class SoundClickListener implements View.OnClickListener {
    public final AlarmClockDialog dialog;

    public SoundClickListener(AlarmClockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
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
