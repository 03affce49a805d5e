/*
 * Finishes an asynchronous card inflation by wrapping the inflated view in a new
 * AlarmClockFragment holder for the card, then binding and styling it. The holder is cached under
 * the card's N_ID when the main activity cache exists, and only then is the callback told.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.GlassLayout;

public final class CardInflateListener2 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final Tables.T_CARD card;
    public final InflateCallback callback;

    public CardInflateListener2(Tables.T_CARD card, InflateCallback callback) {
        this.card = card;
        this.callback = callback;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        AlarmClockFragment holder = new AlarmClockFragment();
        // The inflated root must be a GlassLayout; otherwise this cast throws ClassCastException.
        holder.layout = (GlassLayout) view;
        holder.card = card;
        holder.bindViews();
        holder.applyStyle();
        if (MainApplication.getMainActivityCache() != null)
            MainApplication.getMainActivityCache().put(card.N_ID, holder);
        callback.onInflated();
    }

}
