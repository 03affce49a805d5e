package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user drag an AdDialog's panel down: far enough (a fifth of its height) dismisses the
 * dialog, otherwise the panel returns to its place. A touch that barely moves is a click.
 */
public final class PanelTouchListener implements View.OnTouchListener {
    public final AdDialog dialog;
    public float downY;
    public float offsetY;

    public PanelTouchListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                offsetY = view.getY() - event.getRawY();
                view.animate().cancel();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only downward from the resting place.
                view.setY(Math.max(dialog.translationY, event.getRawY() + offsetY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float moved = event.getRawY() - downY;
                if (Math.abs(moved) < 5.0F && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                if (moved > view.getHeight() / 5.0F) {
                    dialog.dismiss();
                } else {
                    view.animate().y(dialog.translationY).setDuration(200L)
                            .setInterpolator(AdDialog.DECELERATE_INTERPOLATOR).setListener(null).start();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
