/*
 * Forwards a menu item click to OverflowLinearLayout.a, together with the anchor view and menu
 * item captured at construction, and returns its result as the handled flag.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {

    public final View anchorView;

    public final MenuItem menuItem;

    public MenuItemClickHandler(MenuItem menuItem, View anchorView) {
        this.anchorView = anchorView;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return OverflowLinearLayout.a(anchorView, menuItem, item);
    }
}
