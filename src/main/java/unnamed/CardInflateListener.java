/*
 * Finishes asynchronous inflation of one card. It builds a CardFragment2 around the inflated
 * GlassLayout, binds the card, sets up the views and palette, and caches the fragment under the
 * card's N_ID when the main activity cache exists. It then notifies the callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.GlassLayout;

public final class CardInflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final InflateCallback callback;
    public final Tables.T_CARD card;

    public CardInflateListener(Tables.T_CARD t_card, InflateCallback inflateCallback) {
        this.card = t_card;
        this.callback = inflateCallback;
    }

    @Override
    public final void onInflateFinished(View view, int i, ViewGroup viewGroup) {
        CardFragment2 cardFragment = new CardFragment2();
        cardFragment.rootLayout = (GlassLayout) view;
        Tables.T_CARD t_card = this.card;
        cardFragment.card = t_card;
        cardFragment.setupViews();
        cardFragment.applyPalette();
        // When there is no cache, the fragment is not stored, but the callback below still fires.
        if (MainApplication.getMainActivityCache() != null) {
            MainApplication.getMainActivityCache().put(t_card.N_ID, cardFragment);
        }
        this.callback.onInflated();
    }
}
