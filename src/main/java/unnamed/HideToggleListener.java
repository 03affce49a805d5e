package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.minedor.alarm.SortActivity;
import com.minedor.alarm.database.Tables;

public final class HideToggleListener implements View.OnClickListener {

    public final SortActivity mScreen;

    public HideToggleListener(SortActivity screen) {
        mScreen = screen;
    }

    @Override
    public final void onClick(View view) {
        // The button's tag must hold the card row. The flip happens in memory only and is flagged
        // through changed; nothing is saved here.
        Tables.T_CARD t_card = (Tables.T_CARD) view.getTag();
        t_card.N_HIDE = (!t_card.N_HIDE);
        ((ImageButton) view).setImageResource(t_card.N_HIDE ? DrawableResources.button_invisibile : DrawableResources.button_visibile);
        this.mScreen.changed = true;
    }
}
