/*
 * Sets the text sizes of a widget's views from dimension resources plus a user font offset, and
 * picks the widget's rounded background drawable by matching a stored color value against four
 * resource colors under the current theme. It also starts the fingerprint library for an activity.
 * The methods share no state; each one reads preferences and resources when it is called.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.minedor.alarm.MainApplication;

/**
 * Widget text sizes and backgrounds. The library code R8 merged into this class (ads-sdk config
 * parsing, Tink Ed25519 field math, kotlinx-coroutines helpers, okio option tries, the Reprint
 * initializer and kotlin's readText) is kept apart in SdkUtilsLibraryCases.
 */
public abstract class SdkUtils {

    /** The fingerprint library, which the passcode view uses. */
    public static void initReprint(android.app.Activity activity) {
        FingerprintHolder.initialize(activity);
    }
    /**
     * Four views share the widget_upper_text dimension and only lower_text uses widget_lower_text;
     * unit 2 is TypedValue.COMPLEX_UNIT_SP, so each size is taken as sp.
     */
    public static void applyTextSizes(Context context, RemoteViews views) {
        views.setTextViewTextSize(ViewIds.upper_text, 2, getScaledFontSize(context, DimenIds.widget_upper_text, 1.0f));
        views.setTextViewTextSize(ViewIds.upper_text_bold, 2, getScaledFontSize(context, DimenIds.widget_upper_text, 1.0f));
        views.setTextViewTextSize(ViewIds.important_text, 2, getScaledFontSize(context, DimenIds.widget_upper_text, 1.0f));
        views.setTextViewTextSize(ViewIds.note_text, 2, getScaledFontSize(context, DimenIds.widget_upper_text, 1.0f));
        views.setTextViewTextSize(ViewIds.lower_text, 2, getScaledFontSize(context, DimenIds.widget_lower_text, 1.0f));
    }

    /**
     * The result is the resource's number in its declared unit plus global_font_size times scale,
     * never below 8; for example, a 14 dimen with an offset of -8 and a scale of 1 gives 6, which
     * is raised to 8.
     */
    public static float getScaledFontSize(Context context, int resId, float scale) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so a dimen that points to another resource still
        // yields its final value.
        context.getResources().getValue(resId, typedValue, true);
        return Math.max(8.0f, TypedValue.complexToFloat(typedValue.data) + (MainApplication.getPreferences().getInt("global_font_size", 0) * scale));
    }

    public static WidgetBackground getWidgetBackground(Context context) {
        int backgroundRes = 0;
        // When no widget_opacity value is stored, this default is returned, and the method then
        // returns null, so callers must handle null.
        int opacity = context.getSharedPreferences("com.minedor.alarm_preferences", 0).getInt("widget_opacity", 2730);
        if (opacity == 2730) {
            return null;
        }
        // The stored opacity is a color int, so it can only match one of these four resolved
        // colors exactly.
        int transparent = context.getResources().getColor(ColorIds.transparent);
        int semi25 = context.getResources().getColor(ColorIds.white_semi_25);
        int semi75 = context.getResources().getColor(ColorIds.white_semi_75);
        int semi100 = context.getResources().getColor(ColorIds.white_semi_100);
        // The dark theme uses the dark drawables for each of the four colors; all other cases use
        // the white ones.
        if (MainApplication.isDarkTheme()) {
            if (transparent == opacity) {
                backgroundRes = DrawableResources.shape_rounded_dark_semi_0;
            } else if (semi25 == opacity) {
                backgroundRes = DrawableResources.shape_rounded_dark_semi_25;
                context.getResources().getColor(ColorIds.mojave_black_semi_25);
            } else if (semi75 == opacity) {
                backgroundRes = DrawableResources.shape_rounded_dark_semi_75;
                context.getResources().getColor(ColorIds.mojave_black_semi_75);
            } else if (semi100 == opacity) {
                backgroundRes = DrawableResources.shape_rounded_dark_semi_100;
                context.getResources().getColor(ColorIds.mojave_black_semi_100);
            }
        } else if (transparent == opacity) {
            backgroundRes = DrawableResources.shape_rounded_semi_white_0;
            context.getResources().getColor(ColorIds.transparent);
        } else if (semi25 == opacity) {
            backgroundRes = DrawableResources.shape_rounded_semi_white_25;
            context.getResources().getColor(ColorIds.white_semi_25);
        } else if (semi75 == opacity) {
            backgroundRes = DrawableResources.shape_rounded_semi_white_75;
            context.getResources().getColor(ColorIds.white_semi_75);
        } else if (semi100 == opacity) {
            backgroundRes = DrawableResources.shape_rounded_semi_white_100;
            context.getResources().getColor(ColorIds.white_semi_100);
            context.getResources().getColor(ColorIds.substrate);
        }
        // If no color matched, backgroundRes stays 0 and an object is still returned.
        WidgetBackground widgetBackground = new WidgetBackground();
        widgetBackground.backgroundRes = backgroundRes;
        return widgetBackground;
    }
}
