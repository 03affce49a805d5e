/*
 * Wraps a call to the activity's showCard with a fixed card, so it can run later as a Runnable.
 */
package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

public final class ShowCardRunnable implements Runnable {
    public final Tables.T_CARD card;
    public final MainActivity activity;

    public ShowCardRunnable(MainActivity mainActivity, Tables.T_CARD tCard) {
        this.card = tCard;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.showCard(this.card);
    }
}
