/*
 * Runnable that defers a call to the owner's handleChat with the chat id and chat captured at
 * construction.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class SendChatRunnable implements Runnable {
    public final ChatCallback owner;
    public final int chatId;
    public final Tables.T_CHAT chat;

    public SendChatRunnable(ChatCallback owner, int chatId, Tables.T_CHAT chat) {
        this.owner = owner;
        this.chatId = chatId;
        this.chat = chat;
    }

    @Override
    public final void run() {
        owner.handleChat(chatId, chat);
    }
}
