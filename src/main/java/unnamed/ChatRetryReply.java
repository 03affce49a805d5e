package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Delivers a retry reply (code 201) to the chat callback on the UI thread.
 */
public final class ChatRetryReply implements Runnable {
    public final ChatCallback callback;
    public final Tables.T_CHAT chat;

    public ChatRetryReply(ChatCallback callback, Tables.T_CHAT chat) {
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public final void run() {
        callback.onChatChanged(201, chat);
    }
}
