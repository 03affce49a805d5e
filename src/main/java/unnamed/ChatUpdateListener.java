/*
 * Reacts to chat updates by going from its owner task up two levels to the send-click listener and
 * that listener's chat view. Code 203 posts a hide task to the view. Any other code schedules a
 * chat runnable on the UI thread after 500 ms and shows the updated chat at once.
 */
package unnamed;

import com.minedor.alarm.chat.ChatGPTView;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

final public class ChatUpdateListener implements ChatCallback {

    public final ActionTask owner;

    public ChatUpdateListener(ActionTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onChatChanged(int code, Tables.T_CHAT chat) {
        // Both casts expect owner.target to be an ActionTask whose target is a
        // ChatSendClickListener; any other wiring throws ClassCastException here.
        ActionTask parent = (ActionTask) this.owner.target;
        ChatSendClickListener click = (ChatSendClickListener) parent.target;
        if (code == 203) {
            ChatGPTView chatGPTView = click.chatView;
            int marker = ChatGPTView.initMarker;
            chatGPTView.view.post(new ChatHideTask(chatGPTView));

        } else {
            ChatGPTView chatGPTView2 = click.chatView;
            int marker = ChatGPTView.initMarker;
            Utils.runOnUIThead(new ChatGptRunnable(chatGPTView2, 1) , 500);
            click.chatView.showChat(chat);
        }
    }
}
