/*
 * A TextView that colors every word starting with '#' and lets the user tap such words to toggle
 * them in a selected set. Every setText call is intercepted: selected tags no longer in the text
 * are dropped and the color spans are rebuilt, with selected tags in a second color. The inner
 * touch listener highlights the tag under the finger on press, then toggles it on a short tap and
 * notifies the listener. All tag behaviour depends on MainApplication.useTags. The static
 * getTagText gives the same coloring without any selection.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TextViewTag extends TextView {

    public interface OnClickTagListener {
        public void OnClickTag(Set<String> selectedTags);
    }

    private static final String TAG_START_CHAR = "#";
    private static final int COLOR_TAG = 0xff2563eb;
    private static final int COLOR_SELECTED_TAG = 0xffca8a04;

    /**
     * Shared by the touch listener, toggleSelected and setText. setSelectedTags replaces it with
     * the caller's own set, so later toggles and removals change that set too.
     */
    private Set<String> selectedTags = new HashSet<String>();
    private OnClickTagListener onClickTagListener;
    /**
     * Tag found under the finger on ACTION_DOWN and read again on ACTION_UP; null when the press
     * was not on a tag.
     */
    private String touchedWord;
    /**
     * Set false only around the press highlight, so setText passes that span through instead of
     * rebuilding the colors.
     */
    private boolean isEditing = true;

    public TextViewTag(Context context) {
        super(context);
        init();
    }

    public TextViewTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // The listener is attached only at construction, so useTags must already hold its final
        // value by then.
        if (MainApplication.useTags)
            this.setOnTouchListener(new OnTouch());
    }

    public void setOnClickTagListener(OnClickTagListener onClickTagListener) {
        this.onClickTagListener = onClickTagListener;
    }

    public void setSelectedTags(Set<String> selectedTags) {
        if (MainApplication.useTags) {
            this.selectedTags = selectedTags;
            // Setting the current text again runs the override below, which recolors the tags for
            // the new selection.
            setText(getText());
        }
    }

    public Set<String> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Highlighting runs only for non-null text containing '#', with tags enabled and outside
        // the press highlight; any other text is passed through unchanged.
        if ((text != null) && isEditing && text.toString().contains(TAG_START_CHAR) && MainApplication.useTags) {
            //удаляем теги, которых нет в тексте
            if (onClickTagListener != null && selectedTags.size() > 0) {
                // A selected tag survives only if it appears as a whole space-separated word. For
                // the text 'wake #gym', a selected '#gym' stays and '#run' is removed.
                List<String> tagListText = new ArrayList<String>(Arrays.asList(text.toString().split(" ")));
                Set<String> tagSetString = new HashSet<String>(tagListText);
                Set<String> tagsToRemove = new HashSet<String>();
                for (String selectedTag : selectedTags) {
                    if (!tagSetString.contains(selectedTag)) tagsToRemove.add(selectedTag);
                }
                selectedTags.removeAll(tagsToRemove);
            }
            //подсвечиваем теги
            SpannableString mSpannableString = new SpannableString(text);
            int pos = 0; // Start searching from the beginning
            int finish;
            // Each tag spans from '#' to the next space or the end of the text. For 'wake #gym
            // now', '#' is at 5 and the space at 9, so [5,9) is colored and the search resumes at
            // 9, where no '#' remains. A tag holds at least '#', so pos always advances.
            while (pos < text.length()) {
                pos = text.toString().indexOf(TAG_START_CHAR, pos); // Start of word
                if (pos == -1) {
                    break;
                }
                finish = text.toString().indexOf(' ', pos); // End of word
                if (finish == -1) {
                    finish = text.length();
                }

                String tag = text.toString().substring(pos, finish);

                // Membership is checked by string, so every occurrence of a selected tag gets the
                // selected color.
                mSpannableString.setSpan(new ForegroundColorSpan((selectedTags.contains(tag) ? COLOR_SELECTED_TAG : COLOR_TAG)),
                        pos,
                        finish,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                pos += tag.length();
            }
            super.setText(mSpannableString, type);
        } else super.setText(text, type);
    }

    /**
     * Adds or removes the tag, then recolors; unlike a tap, this does not notify the listener.
     */
    public void toggleSelected(String tag) {
        if (tag != null && MainApplication.useTags) {
            if (selectedTags.contains(tag)) selectedTags.remove(tag);
            else selectedTags.add(tag);
            setText(getText());
        }
    }

    public static SpannableString getTagText(final CharSequence text) {
        SpannableString mSpannableString;
        // Null or empty input returns an empty SpannableString rather than null.
        if (text == null || text.length() == 0) return new SpannableString("");
        if (!MainApplication.useTags) mSpannableString = new SpannableString(text);
        else {
            mSpannableString = new SpannableString(text);
            int pos = 0; // Начинаем искать начиная с самого начала
            int finish;
            // Same scan as setText, but every tag gets the plain tag color because a static method
            // has no selection to consult.
            while (pos < text.length()) {
                pos = text.toString().indexOf(TAG_START_CHAR, pos); // Начало слова
                if (pos == -1) {
                    break;
                }
                finish = text.toString().indexOf(' ', pos); // Конец слова
                if (finish == -1) {
                    finish = text.length();
                }
                mSpannableString.setSpan(new ForegroundColorSpan(COLOR_TAG),
                        pos,
                        finish,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                pos = finish;
            }
        }
        return mSpannableString;
    }

    public class OnTouch implements OnTouchListener {

        private float xOnDown;
        private float yOnDown;

        public OnTouch() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    yOnDown = event.getRawY();
                    xOnDown = event.getRawX();
                    // The view and the raw screen coordinates are passed on, and the result is
                    // used as tag text or null.
                    touchedWord = MainApplication.getHashtagAt(TextViewTag.this, event.getRawX(), event.getRawY());
                    if (touchedWord != null) {
                        // indexOf finds the first occurrence, so when a tag repeats, the first
                        // copy is the one highlighted.
                        int pos = getText().toString().indexOf(touchedWord);
                        if (pos != -1) {
                            SpannableString mSpannableString = new SpannableString(getText());
                            mSpannableString.setSpan(new ForegroundColorSpan(COLOR_SELECTED_TAG), pos, pos + touchedWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // isEditing is cleared so the override keeps this one-off span, and it
                            // is restored right after.
                            isEditing = false;
                            TextViewTag.this.setText(mSpannableString);
                            isEditing = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release within 15 pixels of the press on both axes counts as a tap, and
                    // ACTION_CANCEL is handled the same way. A longer move only resets the text,
                    // which removes the press highlight.
                    if (Math.abs(yOnDown - event.getRawY()) < 15 && Math.abs(xOnDown - event.getRawX()) < 15) {
                        if (touchedWord != null) {
                            if (selectedTags.contains(touchedWord)) selectedTags.remove(touchedWord);
                            else selectedTags.add(touchedWord);
                            // Recoloring from the updated set also replaces the temporary press
                            // highlight.
                            TextViewTag.this.setText(getText());
                            if (onClickTagListener != null) {
                                onClickTagListener.OnClickTag(selectedTags);
                            }
                        } else TextViewTag.this.performClick();
                    } else
                        TextViewTag.this.setText(getText());
                default:
                    break;
            }
            // The event is consumed only when a tag listener is set; otherwise it also reaches the
            // view's own handling.
            return onClickTagListener != null;
        }
    }
}
