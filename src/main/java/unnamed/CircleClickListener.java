package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * The dark-theme title colour circles of an ordinary card: stores the picked colour as the card's
 * dark title colour and repaints the card (the same circles and colours as TitleColorClickListener).
 */
public final class CircleClickListener implements View.OnClickListener {
    public final CardFragment2 fragment;

    public CircleClickListener(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Tables.T_CARD card = fragment.card;
        int id = view.getId();
        if (id == ViewIds.circle_mojave_red) {
            card.N_TITLE_DARK_COLOR = -1604730;
        } else if (id == ViewIds.circle_mojave_blue) {
            card.N_TITLE_DARK_COLOR = -10573323;
        } else if (id == ViewIds.circle_mojave_green) {
            card.N_TITLE_DARK_COLOR = -10758277;
        } else if (id == ViewIds.circle_mojave_yellow) {
            card.N_TITLE_DARK_COLOR = -865972;
        } else if (id == ViewIds.circle_mojave_brown) {
            card.N_TITLE_DARK_COLOR = -2778525;
        } else if (id == ViewIds.circle_mojave_orange) {
            card.N_TITLE_DARK_COLOR = -1002641;
        } else if (id == ViewIds.circle_mojave_white) {
            card.N_TITLE_DARK_COLOR = -657929;
        }
        card.save();
        fragment.applyPalette();
        MainApplication.updateToolbarWidget();
    }
}
