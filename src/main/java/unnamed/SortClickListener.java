package unnamed;

import android.app.Activity;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SortActivity;
import com.minedor.alarm.database.Tables;

/**
 * The two buttons of the card sort screen: kind 0 (cancel) closes it as it is; kind 1 (done, also
 * the back key) first stores the changed order and visibility of the cards and reports RESULT_OK
 * so the main screen shows them anew. Both slide the screen away and then close it.
 */
public final class SortClickListener implements View.OnClickListener {
    public final SortActivity activity;
    public final int kind;

    public SortClickListener(SortActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SortActivity activity = this.activity;
        if (this.kind == 1 && activity.changed) {
            for (int i = 0; i < activity.elements.size(); i++) {
                Tables.T_CARD card = (Tables.T_CARD) activity.elements.get(i);
                card.N_ORDER = i;
                card.insert();
            }
            MainApplication.updateToolbarWidget();
            activity.setResult(Activity.RESULT_OK);
        }
        activity.slideContentTo(new SortRunnable(activity, 0));
    }
}
