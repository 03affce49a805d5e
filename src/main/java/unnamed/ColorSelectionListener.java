package unnamed;

/**
 * Told by a ColorSlider which colour the user picked.
 */
public interface ColorSelectionListener {
    void onColorSelected(int color);
}
