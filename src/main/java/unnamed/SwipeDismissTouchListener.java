/*
 * Lets the user drag the activity's draggable content with a finger. The down event records
 * positions that the later move and release events depend on. On release the content snaps back
 * horizontally. Then a tiny movement counts as a tap, a long enough downward drag runs the dismiss
 * action, and anything else springs back to the content offset.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.minedor.alarm.ad.AdActivityImpl;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
   public float downY;
   /**
    * Raw screen coordinates of the down event, compared on release to tell a tap from a drag.
    */
   public float downX;
   public float originalX;
   public float offsetY;
   /**
    * Distance from the finger to the view's position, so the view keeps the same grip point while
    * moving.
    */
   public float offsetX;
   public final Runnable dismissAction;
   public final AdActivityImpl activity;

   public SwipeDismissTouchListener(AdActivityImpl activity, Runnable dismissAction) {
      this.dismissAction = dismissAction;
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AdActivityImpl activity = this.activity;
      View target = activity.getDraggableContent();
      // With no draggable content the event is not consumed.
      if (target == null) {
         return false;
      }
      // Masking with 0xff drops the pointer index bits; 0 is down, 2 move, 1 up and 3 cancel in
      // MotionEvent.
      int action = event.getAction() & 0xff;
      if (action == 0) {
         // touch down: remember where the drag started
         downY = event.getRawY();
         downX = event.getRawX();
         originalX = target.getX();
         offsetY = target.getY() - event.getRawY();
         offsetX = target.getX() - event.getRawX();
         target.animate().cancel();
         return true;
      }
      if (action == 2) {
         // move: the view follows the finger
         target.animate().y(event.getRawY() + offsetY).x(event.getRawX() + offsetX).setDuration(0L).start();
         return true;
      }
      // Other actions, such as extra pointers, are consumed without effect.
      if (action != 1 && action != 3) {
         return true;
      }
      // up or cancel
      target.animate().x(originalX).setDuration(200L).start();
      if (Math.abs(downX - event.getRawX()) < 5.0F && Math.abs(downY - event.getRawY()) < 5.0F) {
         // barely moved: treat as a tap
         activity.onContentTouch(view, event);
         return true;
      }
      // With contentHeight 1000 the threshold is -200, so a release 250 pixels below the down
      // point gives -250 and dismisses.
      if (downY - event.getRawY() < -(activity.contentHeight / 5.0F)) {
         // dragged down far enough: dismiss
         dismissAction.run();
         return true;
      }
      // Not a tap and not far enough down, so the content springs back vertically over 200 ms.
      target.animate().y(activity.contentOffset).setDuration(200L).setInterpolator(AdActivityImpl.DECELERATE_INTERPOLATOR).setListener(null).start();
      return true;
   }
}
