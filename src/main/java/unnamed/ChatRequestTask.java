/*
 * Posts a JSON chat request to the configured chat endpoint on the calling thread and turns the
 * reply into a bot chat card. The HTTP status picks the outcome: 203, 201, 200 and every other
 * code each hand the card to a different reply runnable. A 200 body is parsed into either text or
 * an image. Every outcome reaches the callback on the UI thread through Utils.runOnUIThead, and
 * the finally block disconnects the connection.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class ChatRequestTask implements Runnable {
    /**
     * Sent unchanged as its toString form, encoded as UTF-8.
     */
    public final JSONObject request;
    /**
     * Receives the result of every branch, including failures, always on the UI thread.
     */
    public final ChatCallback callback;

    public ChatRequestTask(JSONObject request, ChatCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int responseCode;
        HttpURLConnection urlConnection = null;
        // Created before the try so that the success branches and the catch block all fill and
        // deliver the same card object.
        Tables.T_CHAT card = new Tables.T_CHAT("", "bot");
        try {
            String requestString = this.request.toString();

            URL url = new URL(MainApplication.CHAT_API);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only connecting is bounded, to 1000 ms; if it expires, the catch block delivers an
            // error card.
            urlConnection.setConnectTimeout(1000);
            urlConnection.setDoOutput(true);
            urlConnection.addRequestProperty("Authorization", MainApplication.CHAT_AUTH);
            urlConnection.addRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            os.write(requestString.getBytes(StandardCharsets.UTF_8));

            // Blocks until the status line arrives after the written body is sent.
            responseCode = urlConnection.getResponseCode();

            // 203 marks the card as an error carrying the end_bot_message string.
            if(responseCode == 203) {
                card.setError();
                card.setPrompt(MainApplication.getResourceString(StringIds.end_bot_message));
                Utils.runOnUIThead(new ChatErrorReply(this.callback, card));
            } else if (responseCode == 201) {
                Utils.runOnUIThead(new ChatRetryReply(this.callback, card));
            } else if (responseCode == 200) {

                // Stored before the body is read, so the call time is recorded even if parsing
                // later throws.
                MainApplication.getAppPreferences().edit().putLong("last_chat_call", System.currentTimeMillis()).apply();

                InputStream is = urlConnection.getInputStream();

                // Collect the raw bytes first so multi-byte characters are not split between reads
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                int bytes_read;
                byte[] inputBuffer = new byte[1024];
                while ((bytes_read = is.read(inputBuffer, 0, 1024)) != -1) {
                    sb.write(inputBuffer, 0, bytes_read);
                }

                is.close();

                urlConnection.disconnect();

                JSONObject json = new JSONObject(new String(sb.toByteArray(), StandardCharsets.UTF_8));


                // Keys are checked in a fixed order, so a reply with both "answer" and an image
                // yields only the trimmed text. With none of the three keys, the card gets the
                // oops string but, unlike the other failure paths, is not marked as an error.
                if (json.has("answer")) {
                    card.setPrompt(json.getString("answer").trim());
                } else if (json.has("image_url")) {
                    // The image is fetched over a second connection, and its stream is closed even
                    // if decoding throws.
                    URL imageUrl = new URL(json.getString("image_url"));

                    InputStream input = imageUrl.openConnection().getInputStream();

                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                    card.setImage(bitmap);
                } else if (json.has("b64_json")) {
                    byte[] data = Base64.decode(json.getString("b64_json"), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    card.setImage(bitmap);
                } else {
                    card.setPrompt(MainApplication.getResourceString(StringIds.oops));
                }

                Utils.runOnUIThead(new ChatResultReply(this.callback, card));
            } else {

                // Any other status logs the response message and passes the status code with an
                // oops error card to SendChatRunnable.
                urlConnection.disconnect();

                Log.e("ChatGPT", urlConnection.getResponseMessage());

                card.setPrompt(MainApplication.getResourceString(StringIds.oops));
                card.setError();
                Utils.runOnUIThead(new SendChatRunnable(this.callback, responseCode, card));
            }
        } catch (Exception e) {
            // Covers malformed JSON, a bad image URL and timeouts alike; String.valueOf keeps a
            // null message from failing the log call.
            Log.e("ChatGPT", String.valueOf(e.getMessage()));

            card.setPrompt(MainApplication.getResourceString(StringIds.oops));
            card.setError();

            Utils.runOnUIThead(new ChatExceptionReply(this.callback, card));
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
