package unnamed;

import android.content.Context;
import android.widget.EditText;

/**
 * A text field for ActionTask's remaining kinds, which focus it and open the soft keyboard.
 */
public final class InputFocusTask {
    public final EditText inputView;

    public InputFocusTask(EditText inputView) {
        this.inputView = inputView;
    }

    public final Context getContext() {
        return inputView.getContext();
    }
}
