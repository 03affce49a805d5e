package unnamed;

/**
 * One row of the sound type dialog: a RingtoneManager type (7 = all types) and its label.
 */
public final class SoundTypeItem {
    public final int type;
    public final String title;

    public SoundTypeItem(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
