package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.database.Tables;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hashtag suggestions shown in the floating bar while a tag is typed: every known tag whose text
 * after '#' starts with the typed part. Tapping one (ClickRouter kind 10) closes the suggestions
 * and completes the tag in the edited text, which the callback's target is.
 */
public final class HashtagPopup implements View.OnClickListener {
    public final FloatingBarPopup bar;
    public final MultiCallbackHandler callback;
    public final LinearLayout content;
    public final ArrayList<String> tags;
    public final ArrayList<String> matches = new ArrayList<>();
    /** The typed part after '#'; null shows every tag. */
    public String filter;

    public HashtagPopup(FloatingBarPopup bar, MultiCallbackHandler callback) {
        this.bar = bar;
        this.callback = callback;
        this.content = new LinearLayout(bar.context);
        this.content.setOrientation(LinearLayout.HORIZONTAL);
        this.tags = Tables.T_REMINDER.getTagsArray(true);
    }

    /** Rebuilds the suggestion row from the filter and puts it into the bar. */
    public final void refresh() {
        matches.clear();
        String prefix = filter == null ? "" : filter.toLowerCase(Locale.getDefault());
        for (String tag : tags) {
            if (tag.substring(1).toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                matches.add(tag);
            }
        }
        content.removeAllViews();
        ClickRouter listener = new ClickRouter(this, 10);
        for (int i = 0; i < matches.size(); i++) {
            if (i > 0) {
                content.addView(BaseMenuBuilder.separator(bar.context));
            }
            TextView item = new TextView(bar.context);
            BaseMenuBuilder.styleItem(item);
            item.setText(matches.get(i));
            item.setOnClickListener(listener);
            content.addView(item);
        }
        if (content.getParent() != bar.actionHolder) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            bar.actionHolder.removeAllViews();
            bar.actionHolder.addView(content);
        }
    }

    /** Takes the suggestions out of the bar and slides the bar's row away. */
    public final void dismiss() {
        if (bar.currentContent == content) {
            bar.currentContent = null;
            bar.slideOut();
        }
        bar.actionHolder.removeView(content);
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
