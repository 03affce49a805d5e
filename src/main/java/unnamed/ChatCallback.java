package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Receives the outcome of a chat request on the UI thread: a status code (0 for an answer,
 * 201 retry, 203 chat ended, anything else an error) and the reply card.
 */
public interface ChatCallback {
    // A callback writes onChatChanged or onResult (ChatGptCallback); each reaches the other.
    // SendChatRunnable calls handleChat.
    default void onChatChanged(int code, Tables.T_CHAT chat) {
        onResult(code, chat);
    }

    default void onResult(int code, Tables.T_CHAT chat) {
        onChatChanged(code, chat);
    }

    default void handleChat(int code, Tables.T_CHAT chat) {
        onChatChanged(code, chat);
    }
}
