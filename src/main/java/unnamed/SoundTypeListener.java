package unnamed;

/**
 * Told which option of a sound row was taken; 0 opens the sound type choice (RingtonePickerListener).
 */
public interface SoundTypeListener {
    void onPickerOption(int option);
}
