package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

/**
 * Builds the card stack after MainActivity.clearCards: one fragment per visible card, all
 * attached to fragment_holder, then picks the card to open and starts the card animation
 * (TaskRunnable2 kind 15 calls startAnimation).
 */
public final class CardFragmentSetupTask implements Runnable {
    public final MainActivity target;
    /**
     * Id of the card to open once the stack is built; null or unknown leaves the stack showing.
     */
    public final String cardId;

    public CardFragmentSetupTask(MainActivity target, String cardId) {
        this.target = target;
        this.cardId = cardId;
    }

    @Override
    public final void run() {
        MainActivity activity = target;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // The removals queued by clearCards must be done before the same fragments are added
        // again.
        manager.executePendingTransactions();
        activity.cardFragments.clear();
        activity.cardMap.clear();
        activity.currentCard = null;

        FragmentTransaction transaction = manager.beginTransaction();
        for (Tables.T_CARD card : activity.cards) {
            BaseCardFragment fragment = activity.createCardFragment(card);
            fragment.setCard(card);
            fragment.setTouchListener(new CardListener(activity, fragment));
            activity.cardFragments.add(fragment);
            activity.cardMap.put(card.N_ID, fragment);
            transaction.add(ViewIds.fragment_holder, fragment);
        }
        transaction.commitAllowingStateLoss();
        // Posted after the commit, so applyLayout sizes the card views once they are attached.
        activity.postLayoutRefresh();

        activity.currentCard = activity.findCardById(cardId);
        activity.glassLayout.post(new TaskRunnable2(this, 15));
    }
}
