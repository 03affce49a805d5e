/*
 * Runnable posted for a CardDialog that, in mode 0, shows the popup at its anchor or, in any other
 * mode, shifts the card view or the content holder vertically so the anchor clears the keyboard.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.minedor.alarm.utils.Utils;

public final class PopupPositionRunnable implements Runnable {

	public final int mode;
	public final View anchor;
	public final CardDialog popup;

	public PopupPositionRunnable(CardDialog owner, View centerView, int id) {
		this.mode = id;
		this.anchor = centerView;
		this.popup = owner;
	}

	@Override
	public final void run() {
		boolean showMarker = true;
		switch(this.mode) {
			case 0:
				// Show the popup only while it is not dismissed and its activity and window are still alive.
				Window dialog = this.popup.window;
				CardDialog popup = this.popup;
				if(!popup.dismissed) {
					Activity activity = (Activity) popup.activityRef.get();
					// A cleared activity reference does not block showing; only a finishing or
					// destroyed activity does, and a missing decor view or window token also skips
					// it.
					if(activity != null && (activity.isFinishing() || activity.isDestroyed())) {
						showMarker = false;
					}
					if(showMarker && dialog != null && dialog.getDecorView() != null && dialog.getDecorView().getWindowToken() != null) {
						try {
							popup.showAtLocation(this.anchor, 0, 0, 0);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				CardDialog p = this.popup;
				Rect rect = new Rect();
				View anchor = this.anchor;
				anchor.getGlobalVisibleRect(rect);

				ScreenHost host = p.host;
				// offSet is the keyboard's top edge: a screen of 2000 minus a keyboard of 800
				// gives 1200, and an anchor bottom at 1300 gives a height of 100 to move up.
				int offSet = p.screenHeight - p.keyboardHeight;
				int height = rect.bottom - offSet + (p.extraPadding ? Utils.dpToPx(20.0F) : 0);
				// When the anchor already sits above the keyboard, the height is recomputed from
				// its window position plus its height minus the padding, and it can stay negative.
				if(height < 0) {
					int[] location = new int[2];
					anchor.getLocationInWindow(location);
					int a = location[1] - offSet;
					height = a + anchor.getHeight() - (p.extraPadding ? Utils.dpToPx(20.0F) : 0);
				}

				if(host != null && host.getBinder() != null) {
					BaseCardFragment fragment = host.getBinder();
					View view = fragment.getView();

					p.layoutView(view);

					PopupWindow popupWindow = p.popupWindow;
					if(popupWindow != null) {
						height += popupWindow.getHeight();
					}
					// A positive height moves the view up by that much, a negative one moves it to
					// computeTarget, and zero leaves it in place.
					if(height > 0) {
						fragment.getViewAnimator().yBy(-height).start();
					} else if(height != 0) {
						fragment.getViewAnimator().y(p.computeTarget(view, 0.0F)).start();
					}

				} else {
					View contentHolder = p.window.getDecorView().findViewById(ViewIds.content_holder);
					if(contentHolder != null) {
						p.layoutView(contentHolder);
						if(height > 0) {
							contentHolder.animate().yBy(-height).start();
						} else if(height != 0) {
							contentHolder.animate().y(p.computeTarget(contentHolder, contentHolder.getY())).start();
						}
					}
				}
				break;
		}
	}
}
