package unnamed;

import com.minedor.alarm.chat.ChatGPTView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class ChatGptRunnable implements Runnable {

    public final int mode;
    public final ChatGPTView view;

    // Mode 0 sends a ping request; any other mode slides the chat container out
    public ChatGptRunnable(ChatGPTView chatGPTView, int i) {
        this.mode = i;
        this.view = chatGPTView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ChatGptCallback callback = new ChatGptCallback(this);
                // Any exception while building or submitting the ping is only printed; nothing
                // retries it.
                try {
                    // Create a JSON object for the message data
                    JSONObject jsonRequest = new JSONObject();
                    // put declares the checked JSONException, hence the surrounding catch.
                    jsonRequest.put("ping", "");

                    // Create the API request object and execute it in a background thread
                    ChatRequestTask request = new ChatRequestTask(jsonRequest, callback);
                    // Use an ExecutorService to run the task in a background thread
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(request);
                    executor.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                ChatGPTView chatGPTView = view;
                // Slides the container left by its current width over 300 ms. ActionTask mode 15
                // runs once the animation ends.
                chatGPTView.chatContainer.animate().translationXBy(-chatGPTView.chatContainer.getWidth()).setDuration(300).withEndAction(new ActionTask(this, 15)).start();
                break;
        }
    }

}
