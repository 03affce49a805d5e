/*
 * Runs when the soft keyboard opens or closes and moves the front card pane, or the activity's
 * content holder when no pane is given, so the focused edit field stays above the keyboard. A
 * height of zero means closed: the view is animated back to its computed target y, but only if it
 * is the one recorded as elevated. Otherwise the field must lie inside that view, and the view is
 * shifted up by how far the field's bottom overlaps the keyboard top. An open popup menu is
 * dismissed first and, if a swipe view is set, reattached above the keyboard.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class KeyboardShowRunnable implements Runnable {
    public final int keyboardHeight;
    public final BaseCardFragment pane;
    public final CardDialog state;
    public final AppCallbacks holder;

    public KeyboardShowRunnable(AppCallbacks keyboardHeightProvider, int height, BaseCardFragment currShowingPane, CardDialog cardDialog) {
        keyboardHeight = height;
        pane = currShowingPane;
        state = cardDialog;
        holder = keyboardHeightProvider;
    }

    @Override
    public final void run() {
        // Copied to a local because it is overwritten below with the keyboard's top y coordinate.
        int keyboardHeight = this.keyboardHeight;

        MainApplication.logDebug("Keyboard show, height = " + keyboardHeight);

        // The dialog whose fields are read and changed comes from the provider's target; the
        // constructor's dialog is used only for its screen height.
        CardDialog state = (CardDialog) holder.target;

        if(state.popupWindow != null && state.popupWindow.isShowing()) state.popupWindow.dismiss(); // dismiss popup menu

        CardDialog cardDialog = this.state;
        if(pane != null) {
            View fragmentView = pane.getView();
            // Moving back only happens when the recorded animating view is this pane's view, so a
            // keyboard close never moves a view that was not raised.
            if(keyboardHeight == 0) {
                // keyboard is closed, move view back to it's position
                if(fragmentView != null && state.animatedView != null && state.animatingView != null && state.animatingView.get() == fragmentView) {
                    pane.getViewAnimator()
                            .y(state.computeTargetY(fragmentView, fragmentView.getY()))
                            .start();
                    state.animatingView = null;
                    state.animatedView = null;
                }
                return;
            }
            View currFocus = state.activity.getCurrentFocus();
            // Only an EditTextBackEvent with focus triggers elevation; other focused views, or
            // none, leave the layout as it is.
            if(!(currFocus instanceof EditTextBackEvent) ) return;
            EditTextBackEvent et = (EditTextBackEvent) currFocus;
            if(fragmentView == null) return;

            // dont elevate if the edittext is not in the fragment in front
            if(et != fragmentView) {
                ViewParent vp = et.getParent();
                while (true) {
                    if(!(vp instanceof View)) {
                        return;
                    }
                    if(vp == fragmentView) {
                        break;
                    }
                    vp = vp.getParent();
                }
            }

            state.prepareView(fragmentView);
            Rect r = new Rect();
            currFocus.getGlobalVisibleRect(r);
            // adjust keyboardHeight for bottom alignment
            keyboardHeight = cardDialog.screenHeight - keyboardHeight - (state.bottomAligned ? Utils.dpToPx(20f) : 0);
            int difference = r.bottom - keyboardHeight;
            // When the popup is attached, its height is added so the popup also clears the
            // keyboard, and it is told where the keyboard top is.
            if(state.popupWindow != null && state.swipeRef != null && state.swipeRef.get() != null) {
                difference += state.popupWindow.getHeight();
                state.popupWindow.attachTo((SwipeView) state.swipeRef.get());
                state.popupWindow.setKeyboardTop(keyboardHeight);
            }
            // A positive overlap lifts the pane by the overlap plus 15dp when bottom aligned; with
            // 45px that example moves it up 205. Without overlap the pane returns to its target y.
            if(difference > 0)
                pane.getViewAnimator()
                        .yBy(-difference - (state.bottomAligned ? Utils.dpToPx(15f) : 0))
                        .start();
            else
                pane.getViewAnimator()
                        .y(state.computeTargetY(fragmentView, fragmentView.getY()))
                        .start();
        } else {
            // With no card pane, the activity's content holder is moved instead, following the
            // same steps as the pane branch.
            View contentLayout = state.activity.getDecorView().findViewById(ViewIds.content_holder);
            if(contentLayout == null) return;
            float oldContentY = contentLayout.getY();
            // The target is computed before the open or closed check so both the move-back and the
            // no-overlap case can use it.
            float targetY = state.computeTargetY(contentLayout, oldContentY);
            if(keyboardHeight == 0) {
                if(state.animatedView != null && state.animatingView != null && state.animatingView.get() == contentLayout) {
                    contentLayout.animate().y(targetY).start();
                    state.animatingView = null;
                    state.animatedView = null;
                }
                return;
            }
            View currFocus = state.activity.getCurrentFocus();
            if(!(currFocus instanceof EditTextBackEvent) )
                return;
            EditTextBackEvent et = (EditTextBackEvent) currFocus;

            // dont elevate if the edittext is not in the content in front
            if(et != contentLayout) {
                ViewParent vp = et.getParent();
                while(true) {
                    if(!(vp instanceof View)) {
                        return;
                    }
                    if(vp == contentLayout) {
                        break;
                    }
                    vp = vp.getParent();
                }
            }

            state.prepareView(contentLayout);
            Rect r = new Rect();
            currFocus.getGlobalVisibleRect(r);
            // adjust keyboardHeight for bottom alignment
            keyboardHeight = cardDialog.screenHeight - keyboardHeight - (state.bottomAligned ? Utils.dpToPx(20f) : 0);
            int difference = r.bottom - keyboardHeight;
            if(state.popupWindow != null && state.swipeRef != null && state.swipeRef.get() != null) {
                difference += state.popupWindow.getHeight();
                state.popupWindow.attachTo((SwipeView) state.swipeRef.get());
                state.popupWindow.setKeyboardTop(keyboardHeight);
            }
            if(difference > 0) {
                contentLayout.animate()
                        .yBy(-difference - (state.bottomAligned ? Utils.dpToPx(15f) : 0))
                        .start();
            } else {
                contentLayout.animate()
                        .y(targetY)
                        .start();
            }
        }
    }
}
