/*
 * Reacts to chat result codes for the view held by the host runnable. Code 0 adds the first bot
 * message, code 203 schedules a ChatHideTask on the view, and any other code does nothing. The
 * t_chat argument is not read.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.chat.ChatGPTView;
import com.minedor.alarm.database.Tables;

public final class ChatGptCallback
    implements ChatCallback
{

    public final ChatGptRunnable host;

    public ChatGptCallback(ChatGptRunnable chatgptrunnable)
    {
        host = chatgptrunnable;
    }

    @Override
    public final void onResult(int i, Tables.T_CHAT t_chat)
    {
        ChatGPTView chatgptview = host.view;
        if (i == 0)
        {
            Tables.T_CHAT t_chat1 = new Tables.T_CHAT(MainApplication.getResourceString(StringIds.first_bot_messsage), "ping");
            chatgptview.addMessage(t_chat1);
            return;
        }
        if (i == 203)
        {
            // Posting to contentView runs the hide task on the UI thread, whichever thread
            // delivered the result.
            chatgptview.contentView.post(new ChatHideTask(chatgptview));
        }
    }
}
