package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.sdcard.SDCardPreferenceCompat;

/**
 * Clicks on the memory-card archiving row. Kind 4 (the row) opens the archive screen once a folder
 * is chosen. Other kinds (toggle, icon) switch archiving off when a folder is set, and otherwise
 * open the folder chooser.
 */
public final class SDCardPreferenceClickListener implements View.OnClickListener {
    public final SDCardPreferenceCompat preference;
    public final int kind;

    public SDCardPreferenceClickListener(SDCardPreferenceCompat preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4) {
            preference.openArchiving();
            return;
        }
        if (MainApplication.hasArchivingFolder()) {
            MainApplication.setArchivingFolder(null);
            preference.notifyChanged();
            return;
        }
        // No folder yet: the folder chooser opens over the settings; the choice reaches
        // SwitchingCallback2.onArchiveFolderSelected, and back closes it (handleBackPressed).
        if (preference.dialog != null && preference.dialog.isAdded()) {
            return;
        }
        FileChooserFragment chooser = FileChooserFragment.create(preference.activity);
        if (chooser == null) {
            return;
        }
        chooser.listener = new SwitchingCallback2(new FolderChooseHandler(this), 1);
        preference.dialog = chooser;
        chooser.activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, chooser).commitAllowingStateLoss();
        chooser.root.post(new PostLayoutTask(chooser, 0));
    }
}
