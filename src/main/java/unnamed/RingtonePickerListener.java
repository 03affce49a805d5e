/*
 * Lets the user pick a ringtone for the card being edited. Choosing picker option 0 opens a
 * SoundTypeDialog that calls back into a new listener for the same owner. Choosing a sound type
 * builds a ringtone intent that starts from the card's saved URI, or from the system default
 * notification URI when none is saved, and launches it through the editor's result launcher.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class RingtonePickerListener implements SoundSelectionListener, SoundTypeListener {
    public final SoundClickListener owner;

    public RingtonePickerListener(SoundClickListener cardEditor) {
        this.owner = cardEditor;
    }

    @Override
    public void onSoundTypeSelected(int element) {
        // Used when the card has no N_RINGTONE_URI, so the picker always has a starting selection.
        Uri defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        CardFragment2 cardEditor = this.owner.editor;
        if (cardEditor.card.N_RINGTONE_URI != null) {
            defaultUri = Uri.parse(cardEditor.card.N_RINGTONE_URI);
            if (defaultUri == null) {
                defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
            }
        }
        Intent intent = SoundTypeDialog.createRingtoneIntent(defaultUri, element);
        // Any failure to launch is printed and dropped, so the editor stays open with its ringtone
        // unchanged.
        try {
            cardEditor.resultLauncher.launch(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPickerOption(int option) {
        // Only option 0 opens the sound-type dialog; every other option is ignored.
        if (option == 0) {
            SoundClickListener cardEditor = this.owner;
            new SoundTypeDialog(cardEditor.editor.getContext(), new RingtonePickerListener(cardEditor)).show();
        }
    }
}
