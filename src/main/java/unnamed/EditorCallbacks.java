/*
 * Groups callbacks for a TimerEditDialog. Closing a swipe hides the title cursor and moves it to
 * the start. An IME back press or a wheel item selection sets the dialog's ringtonePicked flag.
 */
package unnamed;

import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.wheelpicker.WheelPicker;

public final class EditorCallbacks implements OnWheelItemSelectedListener, SwipeCloseListener, ImeBackListener {
    public final TimerEditDialog owner;

    public EditorCallbacks(TimerEditDialog timerEditDialog) {
        this.owner = timerEditDialog;
    }

    @Override
    public void onClosed() {
        onEvent();
    }

    public void onEvent() {
        TimerEditDialog timerEditDialog = this.owner;
        timerEditDialog.titleView.setCursorVisible(false);
        // Moving the selection to 0 after hiding the cursor leaves the title field scrolled to its
        // start.
        timerEditDialog.titleView.setSelection(0);
    }

    @Override
    public void onImeBack(EditTextBackEvent event, String str) {
        // The event and text are ignored; only the flag changes.
        this.owner.ringtonePicked = true;
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object item, int position) {
        // Picker, item and position are ignored; any selection sets the flag.
        this.owner.ringtonePicked = true;
    }
}
