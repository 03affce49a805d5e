package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * End of RunnableTask3 kind 4's collapse: hides the collapsed row, gives it back its natural
 * height and then runs the row's action (the ClickDispatcher2 holder) for the clicked view.
 */
public final class CollapseAnimationListener implements Animation.AnimationListener {
    public final RunnableTask3 owner;
    public final View clickedView;

    public CollapseAnimationListener(RunnableTask3 owner, View clickedView) {
        this.owner = owner;
        this.clickedView = clickedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ClickDispatcher2 dispatcher = (ClickDispatcher2) owner.source;
        View row = (View) dispatcher.target;
        row.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = row.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        row.setLayoutParams(params);
        ((View.OnClickListener) dispatcher.holder).onClick(clickedView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
