package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * The trash button of a reminder row. remove() first asks the row's removeQuestion when it has one;
 * then the row folds away (unless its remove animation is off) and MarkReminderDoneTask moves the
 * reminder to the trash and tells the row's listener.
 */
public final class SwipeViewHolder implements View.OnClickListener, OnButtonPressListener {
    public final SwipeView swipeView;

    public SwipeViewHolder(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onClick(View view) {
        remove();
    }

    public void remove() {
        Activity activity = MainApplication.getCurrentActivity();
        if (!TextUtils.isEmpty(this.swipeView.removeQuestion) && activity != null && !activity.isFinishing()) {
            new QuestionDialog(activity, this.swipeView.removeQuestion, this).show();
        } else {
            removeRow();
        }
    }

    @Override
    public void onPressButton(QuestionDialog dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            removeRow();
        } else {
            this.swipeView.closeSwipe();
        }
    }

    private void removeRow() {
        if (this.swipeView.needRemoveAnimation) {
            Utils.collapseNew(this.swipeView, 180, new MarkReminderDoneTask(this));
        } else {
            new MarkReminderDoneTask(this).run();
        }
    }
}
