/*
 * Builds the rows of a collection widget, one per card held in cards. onCreate fills that list
 * with every card and onDataSetChanged replaces it with the toolbar cards; getCount and getViewAt
 * both read it, so rows can only be served after onCreate. Each row picks a light or dark layout
 * and shows an icon or red bell, the title, a reminder count, an optional progress bar and a click
 * extra with the card id. In the light theme, title and counter colors that fail a contrast test
 * against white are replaced by a fallback.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;

public final class CardWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Replaced as a whole by onCreate and onDataSetChanged; it is null until onCreate runs.
     */
    public ElementArray cards;

    /**
     * Compares color i against white (-1 is 0xFFFFFFFF as ARGB) as the lighter luminance plus 0.05
     * over the darker plus 0.05; black gives 1.05 / 0.05 = 21 and passes the 4.5 threshold, while
     * white against itself gives 1 and fails.
     */
    public static boolean hasGoodContrast(int i) {
        return (Math.max(getLuminance(-1), getLuminance(i)) + 0.05d) / (Math.min(getLuminance(-1), getLuminance(i)) + 0.05d) >= 4.5d;
    }

    /**
     * Weighted sum of the linearized red, green and blue channels; the weights add up to 1, so the
     * result runs from 0 for black to 1 for white, and alpha is ignored.
     */
    public static double getLuminance(int i) {
        return (linearize(Color.blue(i) / 255.0d) * 0.0722d) + ((linearize(Color.green(i) / 255.0d) * 0.7152d) + (linearize(Color.red(i) / 255.0d) * 0.2126d));
    }

    /**
     * Maps a channel in 0..1 to linear light: a straight division at or below 0.03928, otherwise a
     * 2.4 power curve, so 0.5 becomes about 0.214.
     */
    public static double linearize(double d) {
        if (d <= 0.03928d) {
            return d / 12.92d;
        }
        return Math.pow((d + 0.055d) / 1.055d, 2.4d);
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final int getCount() {
        return this.cards.size();
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final long getItemId(int i) {
        // The position doubles as the id; hasStableIds returns false, so ids need not follow a
        // card across reloads.
        return i;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final RemoteViews getLoadingView() {
        // Uses the same layout choice and font scaling as getViewAt so the placeholder matches a
        // real row; size unit 2 is scaled pixels.
        RemoteViews remoteViews = new RemoteViews("com.minedor.alarm", MainApplication.isDarkThemeActive() ? LayoutResources.widget_line_toolbar_dark : LayoutResources.widget_line_toolbar);
        float scaledFontSize = SdkUtils.getScaledFontSize(MainApplication.getAppContext(), DimenIds.widget_toolbar_list_title_text, 0.75f);
        remoteViews.setTextViewTextSize(ViewIds.title_view, 2, scaledFontSize);
        remoteViews.setTextViewTextSize(ViewIds.count_view, 2, scaledFontSize);
        return remoteViews;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final RemoteViews getViewAt(int i) {
        int overdueTextColor;
        int i2;
        int i3;
        int i4;
        int i5;
        RemoteViews remoteViews = new RemoteViews("com.minedor.alarm", MainApplication.isDarkThemeActive() ? LayoutResources.widget_line_toolbar_dark : LayoutResources.widget_line_toolbar);
        float scaledFontSize = SdkUtils.getScaledFontSize(MainApplication.getAppContext(), DimenIds.widget_toolbar_list_title_text, 0.75f);
        remoteViews.setTextViewTextSize(ViewIds.title_view, 2, scaledFontSize);
        remoteViews.setTextViewTextSize(ViewIds.count_view, 2, scaledFontSize);
        // A position past the end of the list yields a bare row instead of an out-of-bounds
        // failure from get.
        if (i >= this.cards.size()) {
            return remoteViews;
        }
        Tables.T_CARD t_card = (Tables.T_CARD) this.cards.get(i);
        ColorPalette colorPalette = new ColorPalette(t_card);
        int expiredCount = Tables.T_REMINDER.getExpiredCount(t_card.N_ID);
        // Expired reminders take precedence, and the red bell replaces the card's own image; with
        // neither, the icon is INVISIBLE (4) and keeps its space.
        if (expiredCount > 0) {
            remoteViews.setViewVisibility(ViewIds.card_icon, 0);
            remoteViews.setImageViewResource(ViewIds.card_icon, DrawableResources.v_bell_red);
        } else {
            int i6 = t_card.N_IMAGE_ID;
            if (i6 != 0) {
                remoteViews.setImageViewResource(ViewIds.card_icon, Utils.translateIconId(i6));
                remoteViews.setViewVisibility(ViewIds.card_icon, 0);
            } else {
                remoteViews.setViewVisibility(ViewIds.card_icon, 4);
            }
        }
        int i7 = ViewIds.share_view;
        // The share marker appears only in unrestricted use for a card with at least one share;
        // otherwise it is GONE (8).
        if (!MainApplication.isUnrestricted() || t_card.sharesArray == null || t_card.sharesArray.size() <= 0) {
            i2 = 8;
        } else {
            i2 = 0;
        }
        remoteViews.setViewVisibility(i7, i2);
        remoteViews.setTextViewText(ViewIds.title_view, t_card.N_TITLE);
        remoteViews.setTextViewText(ViewIds.count_view, "" + Tables.T_REMINDER.getReminderCount(t_card));
        int textColor = colorPalette.titleTextColor;
        int backgroundColor = colorPalette.backgroundColor;
        // in the light theme, fall back to a readable color when contrast against white is too low
        if (!MainApplication.isDarkThemeActive() && !hasGoodContrast(textColor)) {
            // Prefers the card background color if it reads on white, else the fixed color
            // -14935010.
            if (hasGoodContrast(backgroundColor)) {
                i5 = backgroundColor;
            } else {
                i5 = -14935010;
            }
            textColor = i5;
        }
        // The counter color and its two fallbacks depend on overdue state: with expired reminders
        // they are the overdue text color, then -4645860 twice; otherwise the counter color, the
        // background color, then -14935010.
        if (expiredCount > 0) {
            overdueTextColor = colorPalette.overdueTextColor;
        } else {
            overdueTextColor = colorPalette.counterTextColor;
        }
        int i8 = overdueTextColor;
        if (expiredCount > 0) {
            i3 = -4645860;
        } else {
            i3 = colorPalette.backgroundColor;
        }
        int i9 = i3;
        if (expiredCount > 0) {
            i4 = -4645860;
        } else {
            i4 = -14935010;
        }
        int i10 = i4;
        // Same contrast fallback as for the title, applied to the counter.
        if (!MainApplication.isDarkThemeActive() && !hasGoodContrast(i8)) {
            if (hasGoodContrast(i9)) {
                i8 = i9;
            } else {
                i8 = i10;
            }
        }
        int i11 = ViewIds.title_view;
        // In the dark theme the palette colors are used as they are, discarding any light-theme
        // fallback chosen above.
        if (MainApplication.isDarkThemeActive()) {
            textColor = colorPalette.titleTextColor;
        }
        remoteViews.setTextColor(i11, textColor);
        int i12 = ViewIds.count_view;
        if (MainApplication.isDarkThemeActive()) {
            if (expiredCount > 0) {
                i8 = colorPalette.overdueTextColor;
            } else {
                i8 = colorPalette.counterTextColor;
            }
        }
        remoteViews.setTextColor(i12, i8);
        if (t_card.N_PROGRESS_BAR) {
            int allCount = Tables.T_REMINDER.getAllCount(t_card.N_ID);
            // A card with no reminders hides the bar, which also avoids dividing by zero;
            // otherwise float division gives a percentage, e.g. 3 done of 4 gives 0.75 * 100 = 75,
            // where integer division would give 0.
            if (allCount == 0) {
                remoteViews.setViewVisibility(ViewIds.progressBar, 8);
            } else {
                remoteViews.setInt(ViewIds.progressBar, "setProgress", (int) (((float) Tables.T_REMINDER.getAllDoneRemindersCount(t_card.N_ID) / allCount) * 100.0f));
                remoteViews.setViewVisibility(ViewIds.progressBar, 0);
            }
        } else {
            remoteViews.setViewVisibility(ViewIds.progressBar, 8);
        }
        // The glyph stands in for the icon only when neither bell nor image is shown; it takes the
        // background color in the light theme and the title color in the dark theme.
        if (expiredCount == 0 && t_card.N_IMAGE_ID == 0) {
            remoteViews.setTextViewText(ViewIds.card_circle, Utils.unicode(11044));
            int i13 = ViewIds.card_circle;
            if (MainApplication.isDarkThemeActive()) {
                backgroundColor = colorPalette.titleTextColor;
            }
            remoteViews.setTextColor(i13, backgroundColor);
        } else {
            remoteViews.setTextViewText(ViewIds.card_circle, "");
        }
        Intent intent = new Intent();
        intent.putExtra("show_card_id", t_card.N_ID);
        // The card id travels under show_card_id in the fill-in intent attached to line_holder, so
        // a tap identifies this row's card.
        remoteViews.setOnClickFillInIntent(ViewIds.line_holder, intent);
        return remoteViews;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final int getViewTypeCount() {
        return 2;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final void onCreate() {
        // Loads every card, while onDataSetChanged below narrows the list to
        // getAllToolbarCards(false).
        this.cards = Tables.T_CARD.getAllCards();
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final void onDataSetChanged() {
        this.cards = Tables.T_CARD.getAllToolbarCards(false);
    }

    @Override // android.widget.RemoteViewsService.RemoteViewsFactory
    public final void onDestroy() {
    }
}
