package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.minedor.alarm.preference.TransferPreferenceCompat;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.widget.AddReminderActivity;
import com.minedor.alarm.widget.EditReminderActivity;

import java.lang.ref.Reference;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final Object target = this.target;
        switch (kind) {
            case 0:
                AddReminderActivity owner = (AddReminderActivity) target;
                owner.dismissAndFinish();
                break;
            case 1:
                EditReminderActivity editActivity = (EditReminderActivity) target;
                editActivity.dialog = null;
                editActivity.onDialogDismissed();
                break;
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
            case 3:
                ReminderEditor editor = ((FragmentHolder) target).editor;
                if (editor.popupHelper.subtasksChanged) {
                    editor.changed = true;
                    editor.onSubtasksChanged();
                }
                View contentView = editor.contentView;
                // Restore the full opacity of the content
                AlphaUtils.setAlpha(contentView == null ? editor.findViewById(ViewIds.content_holder) : contentView, 1.0F);
                break;
            case 4:
                SpeechActivity speechActivity = (SpeechActivity) ((SpeechCallback) ((DialogWrapper) target).listener).activity;
                speechActivity.onDialogDismissed();
                break;
            case 5:
                CardFragment cardFragment = ((ViewHolder2) target).adapter.host.cardFragment;
                if (cardFragment != null) {
                    cardFragment.setExpanded(false);
                }
                break;
            default:
                ((TransferPreferenceCompat) target).notifyChanged();
                break;
        }
    }
}
