/*
 * Each tap maps the circle's view id to a fixed dark title colour, writes it to the owner's card,
 * saves the card, repaints it through applyPalette and refreshes the toolbar widget.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;

/**
 * The dark-theme title colour circles of a card's back side: stores the picked colour as the card's
 * dark title colour and repaints the card.
 */
public final class CircleClickListener implements View.OnClickListener {
    public final CardFragment2 owner;

    public CircleClickListener(CardFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The view id picks the colour; an id that matches none of the seven circles leaves
        // N_TITLE_DARK_COLOR unchanged, but the card is still saved and repainted below.
        int n = view.getId();
        if (n == ViewIds.circle_mojave_red) {
            this.owner.card.N_TITLE_DARK_COLOR = -1604730;
        } else if (n == ViewIds.circle_mojave_blue) {
            this.owner.card.N_TITLE_DARK_COLOR = -10573323;
        } else if (n == ViewIds.circle_mojave_green) {
            this.owner.card.N_TITLE_DARK_COLOR = -10758277;
        } else if (n == ViewIds.circle_mojave_yellow) {
            this.owner.card.N_TITLE_DARK_COLOR = -865972;
        } else if (n == ViewIds.circle_mojave_brown) {
            this.owner.card.N_TITLE_DARK_COLOR = -2778525;
        } else if (n == ViewIds.circle_mojave_orange) {
            this.owner.card.N_TITLE_DARK_COLOR = -1002641;
        } else if (n == ViewIds.circle_mojave_white) {
            this.owner.card.N_TITLE_DARK_COLOR = -657929;
        }
        this.owner.card.save();
        this.owner.applyPalette();
        MainApplication.updateToolbarWidget();
    }
}
