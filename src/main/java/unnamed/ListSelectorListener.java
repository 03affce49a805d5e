package unnamed;

import java.util.ArrayList;

/**
 * Receives the items picked in a ListSelectorDialog (never empty).
 */
public interface ListSelectorListener {
    void onSelected(ArrayList items);
}
