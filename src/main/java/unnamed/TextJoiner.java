package unnamed;

import android.view.ViewPropertyAnimator;

/**
 * Starts a text from two parts, so callers can append the rest, e.g. a date, a space and then the
 * Hijri date; and moves a view to a y position under the names some callers use.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    /** Same as ViewTools.animateY (AddCardAction's bottom card). */
    public static void animateTo(ViewPropertyAnimator animator, float y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    /** Same as ViewTools.animateY (UiActionRunnable's double tap on a card). */
    public static void animateOffset(ViewPropertyAnimator animator, int y, long duration) {
        ViewTools.animateY(animator, y, duration);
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

    /** As ViewTools.animateY (PlanningDialog's title over its list). */
    public static void animateTranslation(ViewPropertyAnimator animator, float y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    /** As ViewTools.tintBackground (PlanningDialog's lines). */
    public static void applyColor(int color, android.view.View view) {
        ViewTools.tintBackground(color, view);
    }

    /** As ViewTools.tintBackground (PlanningFragment's lines). */
    public static void tintBackground(int color, android.view.View view) {
        ViewTools.tintBackground(color, view);
    }

    /** As join (RepeatEveryDialog's summary, part by part). */
    public static StringBuilder builderWith(String first, String second) {
        return join(first, second);
    }

    /** As join (GeofenceReceiver's place text, then its note). */
    public static StringBuilder newBuilder(String first, String second) {
        return join(first, second);
    }
}
