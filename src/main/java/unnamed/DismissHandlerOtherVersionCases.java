package unnamed;

import android.content.DialogInterface;

import com.minedor.alarm.swipeview.SwipeView;

import java.lang.ref.Reference;

/**
 * App cases of another version that were merged into DismissHandler, kept apart and not built:
 * nothing in this version creates a DismissHandler of these kinds, and what they close is
 * missing (kind 2 a reminder's menu of a CardOwner, CardMenu; kind 5 a dialog of a card row's
 * ViewHolder2).
 */
final class DismissHandlerOtherVersionCases {
    public final int kind;
    public final Object target;

    DismissHandlerOtherVersionCases(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onDismiss(DialogInterface dialog) {
        final Object target = this.target;
        switch (kind) {
            case 2:
                CardMenu menu = ((CardOwner) target).menu;
                Reference swipeViewRef = menu.popup.swipeViewRef;
                if (swipeViewRef != null && swipeViewRef.get() != null) {
                    if (((SwipeView) menu.popup.swipeViewRef.get()).getCardFragment() != null) {
                        ((SwipeView) menu.popup.swipeViewRef.get()).getCardFragment().setExpanded(false);
                    }
                    ((SwipeView) menu.popup.swipeViewRef.get()).updateState(false);
                }
                break;
            case 5:
                CardFragment cardFragment = ((ViewHolder2) target).adapter.host.cardFragment;
                if (cardFragment != null) {
                    cardFragment.setExpanded(false);
                }
                break;
        }
    }
}
