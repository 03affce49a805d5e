/*
 * Handles the chat send button: non-blank input becomes a chat entry from "me", is added to the
 * view, and triggers the post-send action; the input field is then cleared.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.chat.ChatGPTView;
import com.minedor.alarm.database.Tables;

public final class ChatSendClickListener implements View.OnClickListener {

public final ChatGPTView chatView;

public ChatSendClickListener(ChatGPTView chatView) {
    this.chatView = chatView;
}

@Override
public final void onClick(View v) {
    ChatGPTView instance = this.chatView;
    String message = instance.inputField.getText();
    // Only whitespace is tested here; the untrimmed text is what gets stored.
    if (!message.trim().isEmpty()) {
        Tables.T_CHAT item = new Tables.T_CHAT(message, "me");
        instance.addMessage(item);
        instance.runAfterSend(new ActionTask(this, 14));
    }
    // Runs whether or not a message was sent, so whitespace-only input is also wiped.
    instance.inputField.setText("");
}
}
