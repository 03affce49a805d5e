package unnamed;

import com.minedor.alarm.swipeview.EditTextBackEvent;

/**
 * Told by an EditTextBackEvent when Back (or the keyboard's done action) ends typing, with the
 * text typed so far.
 */
public interface ImeBackListener {
    void onImeBack(EditTextBackEvent view, String text);
}
