package unnamed;

import android.view.ViewPropertyAnimator;

import java.util.List;

/**
 * Small shared helpers: moving a view to a y position, starting a joined text and reading a list
 * element that may be absent.
 */
public final class AnimationUtils2 {

    private AnimationUtils2() {
    }

    /** Same as ViewTools.animateY. */
    public static void animateToY(ViewPropertyAnimator animator, int y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    /** Same as ViewTools.animateY (ActionTask's double tap on a card or the file chooser). */
    public static void animateMove(ViewPropertyAnimator animator, int y, long duration) {
        ViewTools.animateY(animator, y, duration);
    }

    /** Same as TextJoiner.join. */
    public static StringBuilder concat(String first, String second) {
        return TextJoiner.join(first, second);
    }

    /** The element at index, or null when the list is shorter. */
    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
