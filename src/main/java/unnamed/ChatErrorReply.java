package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Delivers the chat-ended reply (code 203) to the chat callback on the UI thread.
 */
public final class ChatErrorReply implements Runnable {
    public final ChatCallback callback;
    public final Tables.T_CHAT chat;

    public ChatErrorReply(ChatCallback callback, Tables.T_CHAT chat) {
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public final void run() {
        callback.onChatChanged(203, chat);
    }
}
