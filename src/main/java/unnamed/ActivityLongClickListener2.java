/*
 * Long-click handler that makes the activity's madCatController show a random phrase and returns
 * true so the event is consumed; the mode value picks a switch branch, but both branches do the
 * same.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainActivity;

public final class ActivityLongClickListener2 implements View.OnLongClickListener {
    public final int mode;
    public final MainActivity activity;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.madCatController.showRandomPhrase();
                return true;
            default:
                this.activity.madCatController.showRandomPhrase();
                return true;
        }
    }

    public ActivityLongClickListener2(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }
}
