/*
 * Handles the two kinds of click on a card settings panel, chosen by mode. Mode 0 toggles between
 * the color slider pickers and the color circle pickers. Any other mode flips the card back if it
 * is already flipped. Otherwise, on first use, it inflates the settings view stubs and wires the
 * sliders, palette circles, dark-theme circles and a font size seek bar. It then refreshes the
 * preview and starts a scale and quarter-turn whose end actions continue the flip.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.minedor.colorslider.ColorSlider;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * 0 selects the picker toggle; every other value selects the flip.
     */
    public final int mode;
    public final CardSettingsPanel panel;

    public SettingsClickListener(CardSettingsPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        CardSettingsPanel panel = this.panel;
        int i = 0;
        switch (mode) {
            case 0:
                // Switch between the slider pickers and the circle pickers
                if (panel.colorSliderHolder.getVisibility() == 8) {
                    panel.colorSliderHolder.setVisibility(0);
                    panel.circleHolder.setVisibility(8);
                    return;
                } else {
                    panel.colorSliderHolder.setVisibility(8);
                    panel.circleHolder.setVisibility(0);
                    return;
                }
            default:
                boolean flipped = panel.isFlipped;
                if (flipped) {
                    panel.flipBack();
                    return;
                }
                if (!flipped) {
                    // Inflate the lazily created settings views on first use
                    if (panel.circleHolderStub == null) {
                        panel.circleHolderStub = (ViewStub) panel.cardView.findViewById(ViewIds.circle_holder_stub);
                        panel.circleHolderStub.inflate();
                        panel.colorHolder = (RelativeLayout) panel.cardView.findViewById(ViewIds.color_holder);
                        panel.colorSliderHolder = (LinearLayout) panel.cardView.findViewById(ViewIds.color_slider_holder);
                        panel.circleHolder = (LinearLayout) panel.cardView.findViewById(ViewIds.circle_holder);
                        panel.changeColorSelector = (ImageView) panel.cardView.findViewById(ViewIds.change_color_selector);
                        panel.colorSlider1 = (ColorSlider) panel.cardView.findViewById(ViewIds.color_slider1);
                        panel.colorSlider2 = (ColorSlider) panel.cardView.findViewById(ViewIds.color_slider2);
                        panel.colorSlider1.setColors(ColorPalette.getPaletteColors());
                        panel.colorSlider2.setColors(ColorPalette.getPaletteColors());
                        ColorSlider colorSlider = panel.colorSlider1;
                        colorSlider.setListener(new ColorSliderListener(panel, colorSlider));
                        ColorSlider colorSlider2 = panel.colorSlider2;
                        colorSlider2.setListener(new ColorSliderListener(panel, colorSlider2));
                        // The selector button toggles between sliders and circles through a mode 0
                        // listener.
                        panel.changeColorSelector.setOnClickListener(new SettingsClickListener(panel, 0));
                        // One listener instance is shared by every circle in both rows.
                        PaletteCircleClickListener circleClickListener = new PaletteCircleClickListener(panel);
                        ViewGroup circleGroup1 = (LinearLayout) panel.cardView.findViewById(ViewIds.circle_holder1);
                        for (int i4 = 0; i4 < circleGroup1.getChildCount(); i4++) {
                            circleGroup1.getChildAt(i4).setOnClickListener(circleClickListener);
                        }
                        ViewGroup circleGroup2 = (LinearLayout) panel.cardView.findViewById(ViewIds.circle_holder2);
                        for (int i5 = 0; i5 < circleGroup2.getChildCount(); i5++) {
                            circleGroup2.getChildAt(i5).setOnClickListener(circleClickListener);
                        }
                        // Preselects each slider at the palette index that matches the card's
                        // title color (slider 1) or background color (slider 2). For example, a
                        // background equal to paletteColors[3] selects 3 on slider 2. A color that
                        // is not in the palette leaves the selection unchanged, and with duplicate
                        // colors the last match wins.
                        if (panel.colorSlider1 != null && panel.colorSlider2 != null && panel.card != null) {
                            int[] paletteColors = ColorPalette.getPaletteColors();
                            for (int i6 = 0; i6 < paletteColors.length; i6++) {
                                if (paletteColors[i6] == panel.card.titleTextColor) {
                                    panel.colorSlider1.setSelection(i6);
                                }
                                if (paletteColors[i6] == panel.card.backgroundColor) {
                                    panel.colorSlider2.setSelection(i6);
                                }
                            }
                        }
                    }
                    // The dark circle row has its own stub and is inflated only while the dark
                    // theme is active. A panel first opened in the light theme can still gain it
                    // on a later flip.
                    if (MainApplication.isDarkThemeActive() && panel.circleHolderDarkStub == null) {
                        panel.circleHolderDarkStub = (ViewStub) panel.cardView.findViewById(ViewIds.circle_holder_dark_stub);
                        panel.circleHolderDarkStub.inflate();
                        ViewGroup darkGroup = (ViewGroup) panel.cardView.findViewById(ViewIds.circle_holder_dark);
                        final TitleColorClickListener titleColorClickListener = new TitleColorClickListener(panel);
                        // Uses i, which is still 0 here.
                        for (; i < darkGroup.getChildCount(); i++) {
                            darkGroup.getChildAt(i).setOnClickListener(titleColorClickListener);
                        }
                    }
                    if (panel.fontSizeStub == null) {
                        panel.fontSizeStub = (ViewStub) panel.cardView.findViewById(ViewIds.font_size_stub);
                        panel.fontSizeStub.inflate();
                        panel.fontSizeTitle = (TextView) panel.cardView.findViewById(ViewIds.font_size_title);
                        SeekBar seekBar = (SeekBar) panel.cardView.findViewById(ViewIds.font_size_seek_bar);
                        panel.fontSizeValue = (TextView) panel.cardView.findViewById(ViewIds.font_size_value);
                        // Guarded by API 26, the level where SeekBar gained setMin; older versions
                        // skip this call.
                        if (Build.VERSION.SDK_INT >= 26) {
                            ApiCompat2.setNegativeMin(seekBar);
                        }
                        // The progress comes from the card's global font difference.
                        seekBar.setMax(9);
                        panel.fontSizeTitle.setTypeface(MainApplication.getFont());
                        panel.fontSizeValue.setTypeface(MainApplication.getFont());
                        seekBar.setProgress(Utils.getGlobalFontDiff(panel.getCard()));
                        seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(panel));
                    }
                    panel.refreshPreview();
                    // Camera distance grows with screen density, so the 3D turn keeps its depth on
                    // denser screens; for example, density 2.0 gives 24000.
                    panel.cardView.setCameraDistance(panel.density * 12000.0f);
                    // Both animations last 300 ms: the card shrinks to 85% and turns to 90
                    // degrees, edge-on. Each has its own FlipEndAction, with code 2 for the scale
                    // and code 3 for the turn.
                    panel.cardView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(300L).withEndAction(new FlipEndAction(panel, 2)).start();
                    panel.cardView.animate().withLayer().rotationY(90.0f).setDuration(300L).withEndAction(new FlipEndAction(panel, 3)).start();
                    return;
                }
                return;
        }
    }
}
