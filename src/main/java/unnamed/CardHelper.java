package unnamed;

import android.view.View;

/**
 * Click on one of the palette circles on a card's settings side: the card takes the palette whose
 * number the circle carries as its tag, and drops any custom title or background colour.
 */
public final class CardHelper implements View.OnClickListener {
    public final CardFragment2 fragment;

    public CardHelper(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View circle) {
        Object tag = circle.getTag();
        if (tag == null || this.fragment.card == null) {
            return;
        }
        int palette;
        try {
            palette = Integer.parseInt(tag.toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        this.fragment.card.N_PALETTE = palette;
        this.fragment.card.N_BACKGROUND_COLOR = 0;
        this.fragment.card.N_TITLE_COLOR = 0;
        this.fragment.card.save();
        this.fragment.applyPalette();
    }
}
