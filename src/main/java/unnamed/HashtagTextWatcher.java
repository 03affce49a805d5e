package unnamed;

import android.text.Editable;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.EditTextBackEvent;

/**
 * Removes a whole hashtag on a one-character delete, and after a typed '#' shows the tag popup
 * above the floating bar.
 */
public final class HashtagTextWatcher extends TextWatcherBase {
    public final EditTextBackEvent editText;

    public long lastChangeTime = 0L;

    public HashtagTextWatcher(EditTextBackEvent editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The delayed ActionTask is posted only while trackChanges is set. Both flags are set back
        // to true afterwards, so clearing them suppresses handling for one change only.
        lastChangeTime = System.currentTimeMillis();
        if (editText.trackChanges)
            editText.postDelayed(new ActionTask(this, 20), 77L);

        editText.trackChanges = true;
        editText.hashtagsEnabled = true;
    }

    /**
     * Наблюдение за изменением текста. Если стирается слово включая решетку
     * то всё слово с решеткой удаляем
     *
     * @param s      - текущая строка (до изменений)
     * @param start  - позиция в ней на которой начинается изменение
     * @param count  - количество символов которые удаляются
     * @param result - количество символов которые добавляются
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int result) {
        if (!editText.hashtagsEnabled)
            return;
        // Only a net loss of exactly one character counts, e.g. one backspace (count 1, result 0).
        if (result - count != -1)
            return;
        // Deleting a space never removes a hashtag.
        if (editText.getText().charAt(start) == ' ')
            return;

        int hashtagStart = -1;
        // Scan left from the deleted character. A space before any '#' means it is not inside a
        // hashtag.
        for (int i = start; i >= 0; i--) {
            char symbol = editText.getText().charAt(i);
            if (symbol == ' ')
                break;
            if (symbol == '#') {
                hashtagStart = i;
                break;
            }
        }
        if (hashtagStart == -1)
            return;
        int hashtagEnd = start;
        // The end is the first space at or after start, or the text length. The trailing space is
        // kept.
        for (int i = start; i < editText.getText().length(); i++) {
            if (editText.getText().charAt(i) == ' ') {
                hashtagEnd = i;
                break;
            }
            if (i == editText.getText().length() - 1) {
                hashtagEnd = editText.getText().length();
                break;
            }
        }
        StringBuilder s1 = new StringBuilder(editText.getText());
        s1.replace(hashtagStart, hashtagEnd, "");
        editText.setText(s1.toString());
        // This equals hashtagStart, so the cursor lands where the tag began. E.g. tag at 4, delete
        // at 7 gives 4.
        editText.setSelection(start - (start - hashtagStart));
        if (editText.tagPopup != null) {
            editText.tagPopup.dismiss();
            editText.tagPopup = null;
        }
    }

    /**
     * Метод отслеживает момент написания решетки и, относительно её положения, вызывает
     * popup c вариантами продолжения фразы.
     *
     * @param source - строка (после изменения)
     * @param start  - позиция в ней на которой начинаается изменение
     * @param before - количество символов которые удаляются
     * @param count  - количество символов которые добавляются
     */
    @Override
    public void onTextChanged(CharSequence source, int start, int before, int count) {
        if (!editText.hashtagsEnabled)
            return;
        // Если добавился символ (написана какая-то буква)
        if (count - before != 1)
            return;
        // находим и запоминаем индекс курсора
        int cursorIndex = editText.getSelectionStart();
        // Проверяем, что перед курсором
        // Его индекс относительно строки - 1
        int leftBorder = cursorIndex - 1;
        if (leftBorder < 0)
            return;

        char symbol = source.charAt(leftBorder);
        if ('#' == symbol) {
            // A '#' right after a non-space becomes " #", and the cursor moves one further. E.g.
            // "ab#" (cursor 3) becomes "ab #" (cursor 4).
            if (source.length() > 1 && leftBorder != 0) {
                char symbol2 = source.charAt(cursorIndex - 2);
                if (symbol2 != ' ') {
                    StringBuilder sb = new StringBuilder(source);
                    sb.replace(leftBorder, cursorIndex, " #");
                    editText.setText(sb.toString());
                    editText.setSelection(cursorIndex + 1);
                }
            }
        } else if (symbol != ' ' && editText.tagPopup != null) {
            // With a popup open, the characters between the nearest '#' and the cursor become the
            // filter. They are collected backwards, then reversed: "#wor" gives "wor".
            StringBuilder sb = new StringBuilder();
            for (int i = leftBorder; i >= 0; i--) {
                symbol = source.charAt(i);
                if (symbol == '#')
                    break;
                sb.append(symbol);
            }
            editText.tagPopup.filter = sb.reverse().toString();
            editText.tagPopup.refresh();

            // The popup closes as soon as nothing matches.
            if ((editText.tagPopup.tags == null ? 0 : editText.tagPopup.matches.size()) == 0) {
                editText.tagPopup.dismiss();
                editText.tagPopup = null;
            }
            return;
        } else if (editText.tagPopup != null) {
            editText.tagPopup.dismiss();
            editText.tagPopup = null;
            return;
        } else
            return;

        // Попап показывается, только если за решеткой конец строки или пробел
        char symbol2 = 0;
        // symbol2 stays 0 at the end of the text. 32 is a space.
        if (source.length() > cursorIndex)
            symbol2 = source.charAt(cursorIndex);

        if (0 != symbol2 && 32 != symbol2)
            return;

        // An open popup is reset to show all tags, not recreated.
        if (editText.tagPopup != null) {
            editText.tagPopup.filter = null;
            editText.tagPopup.refresh();
            return;
        }

        // Only a ScreenHost activity provides the floating bar.
        if (!(MainApplication.getCurrentActivity() instanceof ScreenHost))
            return;
        FloatingBarPopup floatingBar = ((ScreenHost) MainApplication.getCurrentActivity()).getPresenter().popupWindow;
        editText.tagPopup = new HashtagPopup(floatingBar, new MultiCallbackHandler(editText, 28));

        // The popup is attached before this check, so with no tags it stays assigned but is never
        // shown.
        if (Tables.T_REMINDER.getTagsArray(true).size() == 0)
            return;
        HashtagPopup tagPopup = editText.tagPopup;
        FloatingBarPopup fb = tagPopup.bar;
        // A bar already showing is left as it is.
        if (fb.visible)
            return;

        tagPopup.refresh();
        fb.backLayout.animate().y(0).start();
        fb.currentContent = tagPopup.content;
        fb.visible = true;
    }
}
