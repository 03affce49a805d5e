package unnamed;

import android.view.View;

/**
 * Buttons in the timers card header. Kind 1 clears the search field. Kind 2 is the edit button:
 * it flips the card to its colour selection, or back to the list when already flipped.
 */
public final class TimersClickListener implements View.OnClickListener {
    public final TimersFragment fragment;
    public final int kind;

    public TimersClickListener(TimersFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TimersFragment fragment = this.fragment;
        if (kind == 1) {
            fragment.searchView.setText("");
            return;
        }
        if (fragment.flipEnabled) {
            fragment.animateIn();
            return;
        }
        // The same half-turn as animateIn; its end tasks (2, then 3) swap in the colour selection
        // and turn the card back to face the user.
        fragment.rootLayout.setCameraDistance(12000 * fragment.density);
        fragment.rootLayout.animate().scaleX(0.85f).scaleY(0.85f).setDuration(300)
                .withEndAction(new FlipAnimationTask(fragment, 2)).start();
        fragment.rootLayout.animate().withLayer().rotationY(-90).setDuration(300)
                .withEndAction(new FlipAnimationTask(fragment, 3)).start();
    }
}
