package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Delivers the reply for a failed request (code -1, no HTTP status) to the chat callback on the UI thread.
 */
public final class ChatExceptionReply implements Runnable {
    public final ChatCallback callback;
    public final Tables.T_CHAT chat;

    public ChatExceptionReply(ChatCallback callback, Tables.T_CHAT chat) {
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public final void run() {
        callback.onChatChanged(-1, chat);
    }
}
