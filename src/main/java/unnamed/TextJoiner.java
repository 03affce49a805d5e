package unnamed;

/**
 * Starts a text from two parts, so callers can append the rest, e.g. a date, a space and then the
 * Hijri date.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static StringBuilder join(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void animateY(android.view.ViewPropertyAnimator animator, float y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    public static void animateYTo(android.view.ViewPropertyAnimator animator, float y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    public static void animateHeight(android.view.ViewPropertyAnimator animator, float y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    public static void setVisibility(int visibility, android.view.View view) {
        view.setVisibility(visibility);
    }

    /** As join (GeofenceReceiver's place text, then its note). */
    public static StringBuilder newBuilder(String first, String second) {
        return join(first, second);
    }
}
