package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Small view helpers shared by the card screens: moving a view to a y position and colouring
 * separator lines.
 */
public final class ViewTools {

    private ViewTools() {
    }

    /** Animates the view to the y position (in its parent) over duration ms; 0 moves it at once. */
    public static void animateY(ViewPropertyAnimator animator, float y, long duration) {
        animator.y(y).setDuration(duration).start();
    }

    /** Gives the view a plain background of the colour, as used for the separator lines. */
    public static void tintBackground(int color, View view) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
