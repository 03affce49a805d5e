package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minedor.alarm.floatingview.ReminderFloatingListView;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.widget.AddReminderActivity;

/**
 * Buttons of the floating reminder list: kind 0 adds a reminder, kind 1 starts voice input. The
 * list closes first; the screen opens on top of whatever app is shown.
 */
public final class ListViewClickListener implements View.OnClickListener {
    public final ReminderFloatingListView listView;
    public final int kind;

    public ListViewClickListener(ReminderFloatingListView listView, int kind) {
        this.listView = listView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = listView.getContext();
        listView.hide();
        Intent intent = new Intent(context, kind == 0 ? AddReminderActivity.class : SpeechActivity.class);
        intent.putExtra("toBackStack", true);
        // NEW_TASK | SINGLE_TOP | CLEAR_TASK, as the floating menu starts them.
        intent.setFlags(805339136);
        context.startActivity(intent);
    }
}
