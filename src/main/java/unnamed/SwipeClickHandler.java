/*
 * Handles taps, keyboard back and swipe close for one SwipeView row. A tap on a closed row either
 * shows the text or, for missed-call cards, opens the call log or the dialer and marks the
 * reminder done. Closing the swipe reports an item click to swipeListener.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.SwipeView;

public final class SwipeClickHandler implements View.OnClickListener, ImeBackListener, SwipeCloseListener {
    public final SwipeView swipeView;

    public SwipeClickHandler(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public final void onClosed() {
        final ReminderListener2 listener = swipeView.swipeListener;
        if (listener != null) listener.onItemClick(swipeView.reminder);
    }

    @Override
    public final void onClick(View view) {
        SwipeView owner = this.swipeView;
        ReminderListener2 listener = owner.swipeListener;
        final TextView upperText = owner.upperText;
        // Taps while the row is open do nothing.
        if (!owner.isOpen()) {
            if (!"missed_call".equals(owner.reminder.N_CARD_ID)) {
                if (MainApplication.isNarrowHeight()) {
                    // On narrow screens the upper text may show up to 30 lines before
                    // ViewCollapseRunnable is posted 171 ms later.
                    upperText.setMaxLines(30);
                }
                owner.postDelayed(new ViewCollapseRunnable(owner, 3), 171);
            } else {
                final String title = owner.reminder.N_TITLE;
                if (title != null && title.contains(MainApplication.getAppContext().getString(StringIds.missed))) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setType("vnd.android.cursor.dir/calls");
                    intent.putExtra("android.provider.extra.CALL_TYPE_FILTER", 3);
                    // The reminder is marked done and reported only if startActivity succeeds; any
                    // exception is printed and leaves it undone.
                    try {
                        owner.getContext().startActivity(intent);
                        owner.reminder.N_DONE = true;
                        owner.setViewAndColor(true);
                        listener.onItemSwitched(owner.reminder, false);
                    } catch (final Exception anException) {
                        anException.printStackTrace();
                    }
                } else {
                    final String replaceAll = upperText.getText().toString().replaceAll(
                            "",
                            ""
                    );
                    // If the processed upper text has five characters or fewer, nothing starts;
                    // unlike the branch above, a startActivity failure here propagates.
                    if (replaceAll.length() > 5) {
                        final Uri data = Uri.parse("".concat(replaceAll));
                        final Intent intent2 = new Intent("android.intent.action.DIAL", data);
                        owner.getContext().startActivity(intent2);
                        owner.reminder.N_DONE = true;
                        owner.setViewAndColor(true);
                        listener.onItemSwitched(owner.reminder, false);
                    }
                }

            }
        }
    }

    @Override
    public final void onImeBack(EditTextBackEvent text, String hint) {
        // Ignores the text and the hint.
        swipeView.exitEditMode(false);
    }
}
