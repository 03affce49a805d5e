package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Delivers a received answer (code 0) to the chat callback on the UI thread.
 */
public final class ChatResultReply implements Runnable {
    public final ChatCallback callback;
    public final Tables.T_CHAT chat;

    public ChatResultReply(ChatCallback callback, Tables.T_CHAT chat) {
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public final void run() {
        callback.onChatChanged(0, chat);
    }
}
