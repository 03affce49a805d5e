/*
 * Stores a color picked on one of the card editor's sliders on the fragment's card. The color goes
 * to the title or the background, and the card is saved before the fragment repaints its palette.
 */
package unnamed;

import com.minedor.alarm.R;
import com.minedor.alarm.database.Tables;
import com.minedor.colorslider.ColorSlider;

public final class ColorChangeListener implements ColorSelectionListener {
    public final CardFragment2 fragment;
    public final ColorSlider slider;

    public ColorChangeListener(CardFragment2 cardFragment, ColorSlider colorSlider) {
        this.fragment = cardFragment;
        this.slider = colorSlider;
    }

    @Override
    public final void onColorSelected(int i) {
        Tables.T_CARD t_card;
        // Only the slider with id color_slider1 sets the title color; any other slider id falls to
        // the background branch.
        if (this.slider.getId() == R.id.color_slider1) {
            t_card = this.fragment.card;
            t_card.N_TITLE_COLOR = i;
        } else {
            t_card = this.fragment.card;
            t_card.N_BACKGROUND_COLOR = i;
        }
        t_card.save();
        this.fragment.applyPalette();
    }
}
