package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * Click handler of a floating bar button that opens a row of menu items: a subclass builds the
 * items, this class styles them and shows them in the bar's sliding action row.
 */
public abstract class BaseMenuBuilder implements View.OnClickListener {
    public final FloatingBarPopup popup;
    public final int menuType;

    public BaseMenuBuilder(FloatingBarPopup popup, int menuType) {
        this.popup = popup;
        this.menuType = menuType;
    }

    /** The item views in display order, separators included. */
    public abstract ArrayList buildMenuItems();

    /** Font, size, colour and padding shared by the items of the floating bar's row. */
    public static void styleItem(TextView item) {
        item.setTypeface(MainApplication.getFont());
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        item.setTextColor(MainApplication.isDarkThemeActive() ? 0xffffffff : 0xff3a3a3c);
        item.setGravity(Gravity.CENTER);
        int padding = Utils.dpToPx(16.0f);
        item.setPadding(padding, 0, padding, 0);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final View createSeparator() {
        return separator(popup.context);
    }

    /** A thin vertical line between two items of the floating bar's row. */
    public static View separator(Context context) {
        View separator = new View(context);
        separator.setBackgroundColor(MainApplication.isDarkThemeActive() ? 0xff3a3a3c : 0xffd3dbe6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(1.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = Utils.dpToPx(12.0f);
        params.setMargins(0, margin, 0, margin);
        separator.setLayoutParams(params);
        return separator;
    }

    @Override
    public void onClick(View view) {
        LinearLayout holder = popup.actionHolder;
        holder.removeAllViews();
        ArrayList items = buildMenuItems();
        for (Object item : items) {
            holder.addView((View) item);
        }
        popup.backLayout.scrollTo(0, 0);
        popup.backLayout.animate().y(0.0f).start();
        popup.visible = true;
    }
}
