/*
 * Sends reminder changes to the account's other devices as FCM data messages, which
 * FCMMessageReceiver applies. Each sender is built for one action, optionally with one reminder or
 * a list of reminders. execute reads the tokens node once, drops this device's own token, and
 * posts one HTTP message per remaining token on a background thread pool. executeAnWait does the
 * same, counts finished sends, and calls its listener after the last one. Tokens that the server
 * reports as not registered are removed from the node.
 */
package com.minedor.alarm.database;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FCMMessageSender {

    /**
     * Called once, either when every send has finished or failed, or at once when there is nothing
     * to send.
     */
    public interface OnExecuteEndListener {
        void onExecuteEnd();
    }

    /**
     * Cached pool, so sends to several tokens can run in parallel on separate threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String API_KEY = "YOUR_FCM_SERVER_KEY";
    /**
     * These strings are the "title" values that FCMMessageReceiver compares against to choose what
     * to do.
     */
    public static final String ACTION_CHANGE = "CHANGE";
    public static final String ACTION_SHOW = "SHOW";
    public static final String ACTION_DELETE = "DELETE";
    public static final String ACTION_DELETE_ALL_DATA = "CLEAR";
    public static final String ACTION_DELETE_IDS = "DELETE_IDS";

    /**
     * Set only by the list constructor; its reminder ids become the "ids" array used by
     * DELETE_IDS.
     */
    private List<Tables.T_REMINDER> mRemindersArray;
    private Tables.T_REMINDER mReminder;
    private final String mAction;

    public FCMMessageSender(Tables.T_REMINDER reminder, String action)
    {
        mReminder = reminder;
        mAction = action;
    }

    public FCMMessageSender(String action)
    {
        mAction = action;
    }

    public FCMMessageSender(List<Tables.T_REMINDER> reminders, String action)
    {
        mRemindersArray = reminders;
        mAction = action;
    }

    /**
     * Collects the distinct string values of the node's children; if there are none, it uses the
     * node's own value when that is a string. For children a="t1", b="t1", c=5 the result is
     * ["t1"]; for a node holding just "t2" it is ["t2"].
     */
    private List<String> getTokens(DataSnapshot dataSnapshot) {
        List<String> tokens = new ArrayList<>();

        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            Object token = snapshot.getValue();

            if (token instanceof String && !tokens.contains(token)) {
                tokens.add((String)token);
            }
        }

        if (tokens.isEmpty()) {
            Object token = dataSnapshot.getValue();

            if (token instanceof String)
                tokens.add((String)token);
        }
        return tokens;
    }

    public void sendMessage(final String email, final String token) {
        sendMessage(email, token, null);
    }

    private void sendMessage(final String email, final String token, final Runnable complete) {
        // Without an account email no message is sent, but complete still runs, so the counter in
        // executeAnWait still reaches zero.
        if (email == null) {
            MainApplication.logDebug("FCM message bad email");
            if (complete != null)
                complete.run();
            return;
        }
        MainApplication.logDebug("Send message via FCM to email " + email);

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    JSONObject body = new JSONObject();
                    body.put("title", mAction);
                    // The body always carries a reminder, an empty one if none was given, because
                    // the receiver parses it for every action.
                    if (mReminder == null)
                        mReminder = new Tables.T_REMINDER();
                    body.put("body", mReminder.toJSON());
                    body.put("icon", "new");

                    if (mRemindersArray != null) {
                        JSONArray avtors = new JSONArray();
                        for (Tables.T_REMINDER r : mRemindersArray) {
                            avtors.put(r.N_ID);
                        }
                        body.put("ids", avtors);
                    }

                    // High priority with time_to_live 0 asks FCM to deliver at once or drop the
                    // message rather than store it.
                    json.put("to", token);
                    json.put("data", body);
                    json.put("priority", "high");
                    json.put("time_to_live", 0);

                    URL url = new URL("https://fcm.googleapis.com/fcm/send");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.setRequestProperty("Authorization", "key=" + API_KEY);
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);

                        OutputStream os = conn.getOutputStream();
                        try {
                            os.write(json.toString().getBytes());
                        } finally {
                            os.close();
                        }

                        // Only a 200 response is read. A token the server answers with
                        // NotRegistered is deleted from the given email's tokens node.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            String info = Utils.getResponseSting(conn);
                            // удаляем незарегистрированный токен
                            if (info.contains("NotRegistered")) {
                                FirebaseHelper.getInstance().getTokensNode(email).child(token).removeValue();
                                MainApplication.logDebug("Firebase token not valid: " + token + " remove.");
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    MainApplication.logDebug(e.toString());
                } finally {
                    // Runs after success, failure or exception alike, so each call runs complete
                    // exactly once.
                    if (complete != null)
                        complete.run();
                }
            }
        });
    }

    public void execute() {
        FirebaseHelper.getInstance().getTokensNode().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onCancelled(DatabaseError databaseError) { }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (String token : getTokens(dataSnapshot)) {
                    // Skipping this device's own token keeps a change from being sent back to the
                    // device that made it.
                    if (FirebaseHelper.getInstance().isSelfToken(token))
                        continue;
                    // The account email comes from preferences; if it is absent, sendMessage logs
                    // this and sends nothing.
                    String email = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                    sendMessage(email, token);
                }
            }
        });
    }

    /**
     * Reads the tokens node of the given account instead of the current one; a null email falls
     * back to execute().
     */
    public void execute(final String email) {
        if (email == null) {
            execute();
            return;
        }
        FirebaseHelper.getInstance().getTokensNode(email).addListenerForSingleValueEvent(new ValueEventListener() {
            // A cancelled read sends nothing and reports nothing.
            @Override public void onCancelled(DatabaseError databaseError) { }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (String token : getTokens(dataSnapshot)) {
                    if (FirebaseHelper.getInstance().isSelfToken(token))
                        continue;
                    sendMessage(email, token);
                }
            }
        });
    }

    public void executeAnWait(final OnExecuteEndListener listener) {
        FirebaseHelper.getInstance().getTokensNode().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onCancelled(DatabaseError databaseError) {
                if (listener != null)
                    listener.onExecuteEnd();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<String> list = new ArrayList<>();

                for (String token : getTokens(dataSnapshot)) {
                    if (FirebaseHelper.getInstance().isSelfToken(token))
                        continue;
                    list.add(token);
                }
                // With no other device tokens, the listener is told at once.
                if (list.isEmpty()) {
                    if (listener != null)
                        listener.onExecuteEnd();
                    return;
                }
                final String email = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                // Counts down once per started send. For example, with three tokens the listener
                // fires when the third completion brings the count to zero, whatever the order or
                // outcome.
                final AtomicInteger atomicInteger = new AtomicInteger(list.size());

                Runnable completion = new Runnable() {
                    @Override
                    public void run() {
                        if (atomicInteger.decrementAndGet() == 0 && listener != null)
                            listener.onExecuteEnd();
                    }
                };
                for (String token : list)
                    sendMessage(email, token, completion);

            }
        });
    }
}
