package unnamed;

import com.minedor.alarm.chat.ChatGPTView;

/**
 * Hides the chat card once the server has ended the chat (ActionTask kind 16 does the work).
 */
public final class ChatHideTask implements Runnable {
    public final ChatGPTView chatView;

    public ChatHideTask(ChatGPTView chatView) {
        this.chatView = chatView;
    }

    @Override
    public final void run() {
        new ActionTask(this, 16).run();
    }
}
