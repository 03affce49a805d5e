package unnamed;

/**
 * Called before the Person-based MessagingStyle of a reminder's notification is built (API 28 and
 * up, NotificationBroadcast). Nothing needs preparing there; it does what SliceCompat.noOp does.
 */
public final class MessageStyleHelper {

    private MessageStyleHelper() {
    }

    public static void prepare() {
        SliceCompat.noOp();
    }
}
