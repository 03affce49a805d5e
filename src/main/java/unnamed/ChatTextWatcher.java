package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text changes of the chat card: kind 0 is the search field, which highlights the typed text in
 * the messages; kind 1 is the message input, whose send button is dimmed while the input is blank
 * (blank input sends nothing).
 */
public final class ChatTextWatcher implements TextWatcher {
    public final ChatFragment fragment;
    public final int kind;

    public ChatTextWatcher(ChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable == null ? "" : editable.toString();
        if (kind == 0) {
            // ChatAdapter matches against lower-cased message text.
            fragment.chatView.adapter.searchQuery = text.toLowerCase();
            fragment.chatView.adapter.notifyDataSetChanged();
        } else {
            fragment.chatView.sendButton.setAlpha(text.trim().isEmpty() ? 0.5f : 1f);
        }
    }
}
