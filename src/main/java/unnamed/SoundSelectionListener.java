package unnamed;

/**
 * Told which sound type (a RingtoneManager type, 7 = all) was picked in SoundTypeDialog.
 */
public interface SoundSelectionListener {
    void onSoundTypeSelected(int type);
}
