/*
 * Applies the color circle a user tapped to the fragment's card. Palette circles set a palette
 * number; plain circles set a color and clear the palette. In every case the card's background and
 * title colors are then reset, the card is saved, the fragment repaints and the toolbar widget
 * refreshes.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;

public final class CardColorClickListener implements View.OnClickListener {

    public final TimersFragment editor;

    public CardColorClickListener(TimersFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        // Zero marks that no plain color was chosen; none of the plain colors below is zero, so
        // the check after the chain tells the two kinds of circle apart.
        int color = 0;
        int id = view.getId();
        int circleMDefault = ViewIds.circle_m_default;
        TimersFragment fragment = this.editor;
        // The circle_m ids map in order to palette numbers 1 to 11; for example circle_m_blue
        // gives 6. An id matching no circle changes neither palette nor color, but the card is
        // still reset and saved.
        if (id == circleMDefault) {
            ((fragment).card).N_PALETTE = 1;
        } else if (id == ViewIds.circle_m_red) {
            ((fragment).card).N_PALETTE = 2;
        } else if (id == ViewIds.circle_m_orange) {
            ((fragment).card).N_PALETTE = 3;
        } else if (id == ViewIds.circle_m_yellow) {
            ((fragment).card).N_PALETTE = 4;
        } else if (id == ViewIds.circle_m_green) {
            ((fragment).card).N_PALETTE = 5;
        } else if (id == ViewIds.circle_m_blue) {
            ((fragment).card).N_PALETTE = 6;
        } else if (id == ViewIds.circle_m_purple) {
            ((fragment).card).N_PALETTE = 7;
        } else if (id == ViewIds.circle_m_pink) {
            ((fragment).card).N_PALETTE = 8;
        } else if (id == ViewIds.circle_m_lemon) {
            ((fragment).card).N_PALETTE = 9;
        } else if (id == ViewIds.circle_m_sky) {
            ((fragment).card).N_PALETTE = 10;
        } else if (id == ViewIds.circle_m_gray) {
            ((fragment).card).N_PALETTE = 11;
        } else if (id == ViewIds.circle_black) {
            color = -16777216;
        } else if (id == ViewIds.circle_blue) {
            color = -14326805;
        } else if (id == ViewIds.circle_pink) {
            color = -274456;
        } else if (id == ViewIds.circle_yellow) {
            color = -68665;
        } else if (id == ViewIds.circle_white) {
            color = -1;
        }
        // A plain color replaces the palette
        if (color != 0) {
            ((fragment).card).N_COLOR = color;
            ((fragment).card).N_PALETTE = 0;
        }
        ((fragment).card).N_BACKGROUND_COLOR = 0;
        ((fragment).card).N_TITLE_COLOR = 0;
        ((fragment).card).save();
        (fragment).applyColors();
        MainApplication.updateToolbarWidget();
    }
}
