package unnamed;

import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.Utils;

/**
 * Back key while editing the alarm title: the keyboard and the cursor go away, the text stays.
 */
public final class TitleImeBackListener implements ImeBackListener {
    public final AlarmClockDialog dialog;

    public TitleImeBackListener(AlarmClockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onImeBack(EditTextBackEvent view, String text) {
        view.setCursorVisible(false);
        Utils.hideSoftInput(view);
    }
}
