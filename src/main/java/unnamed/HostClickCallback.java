package unnamed;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Sound row of the reminder dialog. Once storage access is granted (before Android 11) the sound
 * type dialog opens; the picked type opens the system ringtone picker, whose result (request 273)
 * the host activity hands back to the reminder dialog.
 */
public final class HostClickCallback implements SoundSelectionListener, PermissionCallback {
    public final HostClickListener owner;

    public HostClickCallback(HostClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            ReminderDialog dialog = owner.host;
            new SoundTypeDialog(dialog.getContext(), this).show();
        }
    }

    @Override
    public void onSoundTypeSelected(int type) {
        ReminderDialog dialog = owner.host;
        String sound = dialog.reminder.N_SOUND_URL;
        Uri current = TextUtils.isEmpty(sound) || sound.endsWith("silent") ? null : Uri.parse(sound);
        dialog.activity.startActivityForResult(SoundTypeDialog.createRingtoneIntent(current, type), 273);
    }
}
