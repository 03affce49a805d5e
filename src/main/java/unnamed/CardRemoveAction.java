package unnamed;

import com.minedor.alarm.MainActivity;

/**
 * End action of a card sliding off the screen: removes its fragment and lays out the cards left.
 * Kind 0 follows a deleted card (deleteCard has already dropped it from the lists), kind 1 a
 * hidden one, which still has to leave the id map and the card list.
 */
public final class CardRemoveAction implements Runnable {
    public final MainActivity activity;
    public final BaseCardFragment fragment;
    public final int kind;

    public CardRemoveAction(MainActivity activity, BaseCardFragment fragment, int kind) {
        this.activity = activity;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
        activity.cardFragments.remove(this.fragment);
        if (this.kind == 1) {
            if (this.fragment.getCard() != null) {
                activity.cardMap.remove(this.fragment.getCard().N_ID);
            }
            if (activity.cardListAdapter != null) {
                activity.cardListAdapter.reloadCards();
            }
        }
        activity.layoutCards();
    }
}
