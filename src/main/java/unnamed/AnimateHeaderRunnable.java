/*
 * Slides the given card off the bottom of the screen, or resets the main activity's card state at
 * once when no card is given. With a card, the slide ends by running a TaskRunnable2 of kind 20
 * built on this runnable.
 */
package unnamed;

import com.minedor.alarm.MainActivity;

public final class AnimateHeaderRunnable implements Runnable {
   public final BaseCardFragment card;
   public final boolean animated;
   public final MainActivity activity;

   public AnimateHeaderRunnable(MainActivity activity, BaseCardFragment card, boolean animated) {
      this.card = card;
      this.animated = animated;
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      BaseCardFragment card = this.card;
      if (card != null) {
         // The target y is 50 px below the screen height, so the card ends fully out of view;
         // animated picks 333 ms or an instant move.
         card.getViewAnimator().y((float)(activity.screenHeight + 50)).setInterpolator(activity.decelerateInterpolator).withEndAction(new TaskRunnable2(this, 20)).setDuration(this.animated ? 333L : 0L).start();
      } else {
         // With no card, the current card is cleared, the list refreshed and the closing flag
         // dropped, with no animation.
         activity.currentCard = null;
         activity.cardListAdapter.refresh();
         activity.isClosing = false;
      }
   }
}
