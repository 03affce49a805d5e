package unnamed;

/**
 * An item of a ListSelectorDialog; the dialog's Done (ClickRouter kind 14) reports the selected ones.
 */
public class SelectableItem {
    public boolean selected;
}
