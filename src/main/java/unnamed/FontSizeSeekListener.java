/*
 * Updates a card's font size live while its seek bar moves. The progress is stored on the
 * fragment's card with the font-change flag set. The preview label then shows the size that
 * Utils.getGlobalUpperFontSize returns for that card, as its text and as its text size. Touch
 * start and stop do nothing, and the card is not saved here.
 */
package unnamed;

import android.widget.SeekBar;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CardFragment2 fragment;

    public FontSizeSeekListener(CardFragment2 cardFragment) {
        this.fragment = cardFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        CardFragment2 cardFragment = this.fragment;
        Tables.T_CARD t_card = cardFragment.card;
        t_card.N_FONT_SIZE = i;
        // The flag is set before the size lookup, so getGlobalUpperFontSize sees the card with
        // both the new size and the flag.
        t_card.N_FONT_CHANGE = true;
        int globalUpperFontSize = Utils.getGlobalUpperFontSize(t_card);
        cardFragment.fontSizeValue.setText("" + globalUpperFontSize);
        // setTextSize(float) takes scaled pixels, so a computed size of 18 shows "18" drawn at
        // 18sp.
        cardFragment.fontSizeValue.setTextSize((float) globalUpperFontSize);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
