package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.swipeview.RippleLayout;

/**
 * Builds one row of an action sheet. Constructing it registers the row in the parent's items and
 * appends a ripple row, then a thin divider, to the parent's actionsContainer. The row holds a
 * single-line title on the left and an icon on the right that stays hidden until setIcon.
 * setTypeface also changes the parent's typeface, which the constructor reads, so rows built
 * afterwards use it too.
 */
public final class RippleRow {
    
    public final ActionSheetFragment parent;
    /**
     * Stored only; the visible text comes from custom_title.
     */
    public final String title;
    public final TextView titleView;
    public final LinearLayout divider;
    public final ImageView iconView;
    public final RippleLayout row;
    /**
     * The title's non-pressed text color, kept so it can be read after setColor.
     */
    public int color;
    
    public RippleRow(final ActionSheetFragment parent, final String title, final String custom_title) {
        (this.parent = parent).items.add(this);
        this.title = title;
        (this.row = new RippleLayout(parent.host)).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.row.setMinimumHeight((int)parent.dpToPx(60.0f));
        this.row.setClickable(true);
        this.row.setFocusable(true);
        final int padding = (int)parent.dpToPx(28.0f);
        // The right padding is half the left: 28 dp on the left gives 14 dp on the right.
        this.row.setPadding(padding, 0, padding / 2, 0);
        (this.titleView = new TextView(parent.host)).setId(256);
        this.titleView.setText(custom_title);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title sits left of the icon's id 257, so a long title is ellipsized before it
        // reaches the icon. RelativeLayout resolves the id at layout time, which is why the icon
        // can be added later.
        layoutParams.addRule(RelativeLayout.LEFT_OF, 257);
        this.titleView.setLayoutParams(layoutParams);
        this.titleView.setGravity(Gravity.LEFT);
        // 16842919 is android.R.attr.state_pressed
        final int[][] array = { { 16842919 }, new int[0] };
        // The second, unpressed color is overwritten with parent.itemColor on the next line.
        final int[] array2 = { -7035976, 0 };
        array2[1] = parent.itemColor;
        this.color = parent.itemColor;
        final ColorStateList textColor = new ColorStateList(array, array2);
        this.titleView.setTextColor(textColor);
        this.titleView.setTypeface(parent.typeface);
        // The size is applied in raw pixels because getDimension has already converted the
        // resource.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.host.getResources().getDimension(DimenIds.group_title_text));
        this.row.addView(this.titleView);
        (this.iconView = new ImageView(parent.host)).setId(257);
        // The icon is a 43 dp square with 8 dp padding on every side, leaving 27 dp for the image.
        layoutParams = new RelativeLayout.LayoutParams((int)parent.dpToPx(43.0f), (int)parent.dpToPx(43.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        final int iconPadding = (int)parent.dpToPx(8.0f);
        this.iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        this.iconView.setLayoutParams(layoutParams);
        this.iconView.setVisibility(View.GONE);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.row.addView(this.iconView);
        // The row is added before its divider, so each row is followed by its own divider.
        parent.actionsContainer.addView(this.row);
        this.divider = new LinearLayout(parent.host);
        // The divider is 0.5 dp high and colored with parent.itemBackground.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)parent.dpToPx(0.5f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.divider.setLayoutParams(layoutParams);
        this.divider.setBackgroundColor(parent.itemBackground);
        parent.actionsContainer.addView(this.divider);
    }

    public final void setIcon(final int imageResource) {
        if (this.iconView != null) {
            this.iconView.setImageResource(imageResource);
            this.iconView.setVisibility(View.VISIBLE);
        }
    }

    public final void setOnClick(final ActionListener actionListener) {
        // Kind 1 of ClickDispatcher2 receives this row and the listener.
        this.row.setOnClickListener(new ClickDispatcher2(1, this, actionListener));
    }

    /**
     * Unlike the constructor, which uses parent.itemColor, this takes the unpressed color from the
     * argument and uses a different fixed pressed color.
     */
    public final void setColor(final int color) {
        this.color = color;
        // 16842919 is android.R.attr.state_pressed
        final int[][] array = { { 16842919 }, new int[0] };
        final int[] array2 = { -1906448, 0 };
        array2[1] = this.color;
        final ColorStateList textColor = new ColorStateList(array, array2);
        if (this.titleView != null) {
            this.titleView.setTextColor(textColor);
        }
    }

    public final void setTypeface(final Typeface typeface) {
        this.parent.typeface = typeface;
        if (this.titleView != null) {
            this.titleView.setTypeface(typeface);
        }
    }
}
