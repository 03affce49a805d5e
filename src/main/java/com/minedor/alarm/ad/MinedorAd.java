/*
 * Builds a house-ad row in code: a 45dp launcher icon beside a text view that shows the
 * by_watching_ads string in the app font, with colors chosen by the dark-theme flag. The
 * two-argument constructor is the one layout inflation uses, as when AdActivityImpl inflates the
 * ad stub and finds this view by id. The view adds both children itself, so a layout only has to
 * declare the element.
 */
package com.minedor.alarm.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.StringIds;

public class MinedorAd extends LinearLayout {
    public MinedorAd(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 65dp is at least the 45dp icon plus 8dp of padding above and below, which comes to 61dp.
        setMinimumHeight(Utils.dpToPx(65));
        setGravity(Gravity.CENTER_VERTICAL);

        int horizontalPadding = Utils.dpToPx(12);
        int verticalPadding = Utils.dpToPx(8);
        int textMargin = Utils.dpToPx(10);

        ImageView icon = new ImageView(context);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        LayoutParams imageParams = new LayoutParams(
                Utils.dpToPx(45),
                Utils.dpToPx(45));
        icon.setAdjustViewBounds(true);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setLayoutParams(imageParams);
        icon.setImageResource(DrawableResources.ic_launcher_pro);

        // As the second child after the fixed-size icon, the text takes the remaining width and
        // the full row height.
        LayoutParams textParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView text = new TextView(context);
        text.setLayoutParams(textParams);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(textMargin, 0, 0, 0);
        text.setTypeface(MainApplication.getFont());
        text.setText(StringIds.by_watching_ads);
        // The widget_lower_text dimension is already in pixels, so COMPLEX_UNIT_PX stops it from
        // being scaled a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                MainApplication.getAppContext().getResources().getDimension(DimenIds.widget_lower_text));

        // The two themes swap values: the dark-theme background color is the same value as the
        // light-theme text color.
        boolean darkTheme = MainApplication.isDarkThemeActive();
        if (darkTheme) {
            text.setTextColor(-657929);
            setBackgroundColor(-14935010);
        } else {
            text.setTextColor(-14935010);
            setBackgroundColor(-1);
        }

        // A zero-radius shadow layer removes any text shadow set by the theme.
        text.setShadowLayer(0.0F, 0.0F, 0.0F, 0);

        addView(icon);
        addView(text);
    }
}
