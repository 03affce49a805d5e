package unnamed;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final SwipeViewClickListener owner;

    public SaveClickListener(SwipeViewClickListener swipeViewClickListener) {
        this.owner = swipeViewClickListener;
    }

    @Override
    public final void onClick(View view) {
        // Saves through the owner's bottom bar. The clicked view is ignored.
        this.owner.view.bottomBar.save();
    }
}
