package unnamed;

/**
 * Starts a text from two parts, as TextJoiner.join does (NotificationHelper: the date, a space,
 * then the note).
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static StringBuilder join(String first, String second) {
        return TextJoiner.join(first, second);
    }
}
