/*
 * Mirrors the local card and reminder tables into a Firebase Realtime Database under a top-level
 * key made from the Base64 form of an account email. Each card sits under root/cardId: its JSON
 * goes in a "card" child, and each reminder's JSON goes in a child named by the reminder id. Every
 * value is stored as Base64 text. Writes pass through setEncodedValue, which signs in first when
 * no Firebase user is present. The save and remove methods also repeat each change in the tree of
 * every shared email other than the account's own. synchronizeAfterStart reads the account tree
 * once and reconciles it with the local tables by comparing modify times with the last sync time,
 * while the messaging token obtained after sign-in is kept in a static field.
 */
package com.minedor.alarm.database;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from getInstance, which builds one on its first call and returns that same object
 * afterwards.
 */
public class FirebaseHelper {

    /**
     * Name of the child that holds a card's own JSON; its sibling children under the same card id
     * are reminders.
     */
    private final static String NODE_CARD = "card";
    /**
     * Appended straight onto the encoded email with no slash, so it names a separate top-level key
     * rather than a child of the account node.
     */
    private final static String NODE_TOKENS = "tokens";
    private static FirebaseHelper instance = null;
    private final FirebaseDatabase mDatabase;
    /**
     * Null until cacheToken or setToken runs; auth fills it before it reports success, and
     * isSelfToken compares against it.
     */
    private static String mToken;


    /**
     * Used by auth, checkAccount and synchronizeAfterStart; onError can receive null, as
     * checkAccount passes when it finds no token.
     */
    public interface Callback {
        public void onSuccess();
        public void onError(DatabaseError error);

    }

    private FirebaseHelper() {
        mDatabase = FirebaseDatabase.getInstance();
    }

    /**
     * Creates the helper lazily on first use; the database handle is taken once in the
     * constructor.
     */
    public static FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    /**
     * Static entry to the private logger so the anonymous callbacks can pass the enclosing
     * instance; a null helper would throw here.
     */
    public static void logError(FirebaseHelper helper, DatabaseError error) {
        helper.logFirebaseError(error);
    }

    /**
     * Two chained steps: sign in with the application's configured email and password, then fetch
     * the messaging token. listener.onSuccess fires only after that token is cached. A failed
     * sign-in runs both the completion listener, which only logs, and the failure listener, which
     * shows a toast and calls onError.
     */
    public static void auth(final Callback listener) {
        MainApplication.logDebug("Try firebase auth...");
        FirebaseAuth.getInstance().signInWithEmailAndPassword(MainApplication.FIREBASE_LOGIN, MainApplication.FIREBASE_PASS)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if(task.isSuccessful()) {
                            MainApplication.logDebug("Firebase auth success");
                            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    cacheToken(s);
                                    listener.onSuccess();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // Wraps the token failure in a DatabaseError so callers deal
                                    // with a single error type.
                                    listener.onError(DatabaseError.fromException(e));
                                }
                            });

                        } else {
                            MainApplication.logDebug("Firebase auth failure!");
                            Exception e = task.getException();
                            if (e != null) {
                                String message = e.getMessage();
                                if (message != null) {
                                    // Removes a fixed prefix that the database runloop puts in
                                    // front of exception text, so only the inner message is
                                    // logged.
                                    MainApplication.logDebug(message.replace("User code called from the Firebase Database runloop threw an exception:\njava.lang.Exception: ", ""));
                                }
                            }

                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        MainApplication.logDebug("Firebase auth failure!");
                        Utils.showToast(e.getLocalizedMessage());
                        listener.onError(DatabaseError.fromException(e));
                    }
            });
    }

    public static void cacheToken(String s) {
        mToken = s;
    }

    /**
     * Reverses toBase64 with the same flags; the bytes become a String in the platform default
     * charset.
     */
    private String fromBase64(String text) {
        return new String(Base64.decode(text, Base64.NO_PADDING | Base64.NO_WRAP));
    }

    public static String getToken() {
        return mToken;
    }

    private void logFirebaseError(DatabaseError error) {
        if (error != null) {
            String message = error.getMessage();
            if (message != null) {
                MainApplication.logDebug(error.getMessage());
            }
        }
    }

    /**
     * Groups the reminders by card id, then makes one updateChildren call per card in which each
     * reminder id maps to null, which deletes those children. The grouping is returned so the
     * public overload can repeat it in shared trees. Null or empty input returns an empty map with
     * no writes. Example: r1 and r2 in card A and r3 in card B give {A:[r1,r2], B:[r3]} and two
     * calls, A with {r1:null, r2:null} and B with {r3:null}.
     */
    private Map<String, ElementArray<Tables.T_REMINDER>> removeReminders(DatabaseReference databaseReference, ArrayList<Tables.T_REMINDER> reminders, String email) {
        if (databaseReference == null || reminders == null || reminders.size() == 0) {
            return new HashMap<>();
        }
        HashMap<String, Object> valueForRemove = new HashMap<>();
        HashMap<String, ElementArray<Tables.T_REMINDER>> reminderArrayMap = new HashMap<>();
        for (Tables.T_REMINDER reminder : reminders) {
            ElementArray<Tables.T_REMINDER> reminderArray = reminderArrayMap.get(reminder.N_CARD_ID);
            if (reminderArray == null) {
                reminderArray = new ElementArray<>();
            }
            reminderArray.add(reminder);
            // The put is what stores a newly created array in the map; putting an existing array
            // again changes nothing.
            reminderArrayMap.put(reminder.N_CARD_ID, reminderArray);
            MainApplication.logDebug("Firebase remove reminder: " + reminder.N_TITLE);
        }
        for (String cardId : reminderArrayMap.keySet()) {
            // Cleared for each card so ids from the previous card do not end up in this card's
            // update.
            valueForRemove.clear();
            ElementArray<Tables.T_REMINDER> reminderArray = reminderArrayMap.get(cardId);
            for (Tables.T_REMINDER reminder : reminderArray) {
                valueForRemove.put(reminder.N_ID, null);
            }
            databaseReference.child(cardId).updateChildren(valueForRemove);
        }
        int counter = MainApplication.CARD_MAX_VALUE;
        return reminderArrayMap;
    }

    /**
     * If no user is signed in, the write waits for auth and happens only on success; a sign-in
     * error is only logged and the value is not written.
     */
    private void setEncodedValue(DatabaseReference reference,  String encodedValue) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() == null) {
            FirebaseHelper.auth(new Callback() {
                @Override
                public void onSuccess() {
                    reference.setValue(encodedValue);
                }

                @Override
                public void onError(DatabaseError error) {
                    logError(FirebaseHelper.this, error);
                }
            });
        } else {
            reference.setValue(encodedValue);
        }
    }

    /**
     * Same as the overload above, but the listener receives the write result. On a sign-in error
     * it receives that error together with the reference, so the caller also learns that the write
     * did not happen.
     */
    private void setEncodedValue(DatabaseReference reference, String encodedValue, final DatabaseReference.CompletionListener listener) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        if (firebaseAuth.getCurrentUser() == null) {
            FirebaseHelper.auth(new Callback() {
                @Override
                public void onSuccess() {
                    reference.setValue(encodedValue, listener);
                }

                @Override
                public void onError(DatabaseError error) {
                    logError(FirebaseHelper.this, error);
                    if (listener != null) {
                        listener.onComplete(error, reference);
                    }
                }
            });
        } else {
            reference.setValue(encodedValue, listener);
        }
    }

    /**
     * Sets the same static field as cacheToken.
     */
    public static void setToken(String token) {
        mToken = token;
    }

    /**
     * Encodes the bytes in the platform default charset; NO_PADDING drops trailing '=' and NO_WRAP
     * avoids line breaks. The result is used both for stored values and for node keys built from
     * emails.
     */
    private String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private String toBase64(JSONObject json) {
        return toBase64(json.toString());
    }

    /**
     * Reads the contact's tokens node once. It takes the first non-empty string child, or failing
     * that the node's own value when it is a non-empty string. The token found is stored in
     * contact.N_TOKEN before onSuccess; with none, onError gets null. Example: children {"x":"",
     * "y":"abc"} yield "abc".
     */
    public void checkAccount(final Tables.A_CONTACT contact, final Callback listener) {
        DatabaseReference databaseReference = mDatabase.getReference(toBase64(contact.N_EMAIL) + NODE_TOKENS);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onError(error);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String token = null;
                Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                Object value;
                // first non-empty token among the children
                while (iterator.hasNext()) {
                    value = iterator.next().getValue();
                    if (value instanceof String) {
                        String candidate = (String) value;
                        if (!TextUtils.isEmpty(candidate)) {
                            token = candidate;
                            break;
                        }
                    }
                }
                // Fallback for a tokens node that holds a single string instead of children.
                if (token == null) {
                    value = snapshot.getValue();
                    if (value instanceof String) {
                        token = (String) value;
                        if (TextUtils.isEmpty(token)) {
                            token = null;
                        }
                    }
                }
                // isEmpty is true for null as well, which covers both the no-data case and a node
                // with no usable string.
                if (TextUtils.isEmpty(token)) {
                    listener.onError(null);
                } else {
                    contact.N_TOKEN = token;
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Deletes only the account's own tree; copies written under shared emails stay. Does nothing
     * when no account name is stored.
     */
    public void clearAccount() {
        DatabaseReference databaseReference = getRootNode();
        if (databaseReference != null) {
            databaseReference.removeValue();
        }
    }

    /**
     * The snapshot value must be Base64 JSON text. A null value throws NullPointerException and
     * bad text throws JSONException; synchronizeAfterStart catches both as Exception.
     */
    public JSONObject getJsonObject(DataSnapshot snapshot) throws JSONException {
        return new JSONObject(fromBase64(snapshot.getValue().toString()));
    }

    /**
     * The account name comes from the "firebase_google_acc" preference. The method returns null
     * when that preference is missing or empty, so callers must check before use.
     */
    public DatabaseReference getRootNode() {
        String accountName = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        return mDatabase.getReference(toBase64(accountName));
    }

    public DatabaseReference getTokensNode() {
        String accountName = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
        return getTokensNode(accountName);
    }

    /**
     * Unlike checkAccount, this uses MainApplication.NODE_TOKENS as the suffix, joined to the
     * encoded name with no separator.
     */
    public DatabaseReference getTokensNode(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        return mDatabase.getReference(toBase64(accountName) + MainApplication.NODE_TOKENS);
    }

    /**
     * Writes the card and its exportable reminders into the share email's tree, each tagged with
     * this device's id. The card node is written first. Any exception ends the loop, and writes
     * already issued stay.
     */
    public void insertShare(Tables.T_CARD card, Tables.T_CARD_SHARE share) {
        try {
            DatabaseReference databaseReference = mDatabase.getReference(toBase64(share.N_EMAIL));
            // Adding a char to a String gives the path "id/card", and child treats the slash as a
            // nested path.
            DatabaseReference cardNode = databaseReference.child(card.N_ID + '/' + NODE_CARD);
            JSONObject jsonObject = card.toJSON();
            jsonObject.put("device_id", MainApplication.getAndroidId());
            setEncodedValue(cardNode, toBase64(jsonObject));
            MainApplication.logDebug("Firebase insert share: " + share.N_EMAIL);
            ArrayList<Tables.T_REMINDER> reminders = Tables.T_REMINDER.toExport(card);
            DatabaseReference reminderNode;
            for (Tables.T_REMINDER reminder : reminders) {
                reminderNode = databaseReference.child(card.N_ID + '/' + reminder.N_ID);
                jsonObject = reminder.toJSON();
                jsonObject.put("device_id", MainApplication.getAndroidId());
                setEncodedValue(reminderNode, toBase64(jsonObject));
            }
        } catch (Exception e) {
            MainApplication.logDebug(e.toString());
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so this is true when no token is cached and the
     * argument is null.
     */
    public boolean isSelfToken(String token) {
        String selfToken = getToken();
        return TextUtils.equals(selfToken, token);
    }

    /**
     * Removes the card from the account tree, reporting to the listener only for that removal. It
     * then removes the copy from each share email's tree, skipping null emails and the account's
     * own email, and finally clears the local share records. With a null card or no account,
     * nothing is done.
     */
    public void removeCard(Tables.T_CARD card, DatabaseReference.CompletionListener listener) {
        DatabaseReference databaseReference = getRootNode();
        if (card != null && databaseReference != null) {
            MainApplication.logDebug("Firebase remove card: " + card.N_TITLE);
            databaseReference.child(card.N_ID).removeValue(listener);
            ElementArray<Tables.T_CARD_SHARE> shares = Tables.T_CARD_SHARE.getCardShares(card.N_ID);
            if (shares.size() > 0) {
                String accountEmail = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                String email;
                for (Tables.T_CARD_SHARE share : shares) {
                    email = share.N_EMAIL;
                    if (email != null && !TextUtils.equals(accountEmail, email)) {
                        mDatabase.getReference(toBase64(share.N_EMAIL)).child(card.N_ID).removeValue();
                    }
                }
                card.removeShares();
            }
        }
    }

    /**
     * Same pattern as removeCard, but for one reminder path; local share records are left alone
     * and a reminder without a card id is skipped.
     */
    public void removeReminder(Tables.T_REMINDER reminder, DatabaseReference.CompletionListener listener) {
        DatabaseReference databaseReference = getRootNode();
        if (reminder != null && databaseReference != null && reminder.N_CARD_ID != null) {
            MainApplication.logDebug("Firebase remove reminder: " + reminder.N_TITLE);
            databaseReference.child(reminder.N_CARD_ID).child(reminder.N_ID).removeValue(listener);
            ElementArray<Tables.T_CARD_SHARE> shares = Tables.T_CARD_SHARE.getCardShares(reminder.N_CARD_ID);
            if (shares.size() > 0) {
                String accountEmail = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                String email;
                for (Tables.T_CARD_SHARE share : shares) {
                    email = share.N_EMAIL;
                    if (email != null && !TextUtils.equals(accountEmail, email)) {
                        mDatabase.getReference(toBase64(share.N_EMAIL)).child(reminder.N_CARD_ID).child(reminder.N_ID).removeValue();
                    }
                }
            }
        }
    }

    /**
     * Removes from the account tree first, then, for each card in the returned grouping that has
     * shares, removes the same reminder ids from each other sharer's tree. With no account node
     * the grouping is empty, so shared trees are not touched either.
     */
    public void removeReminders(ArrayList<Tables.T_REMINDER> reminders) {
        Map<String, ElementArray<Tables.T_REMINDER>> map = removeReminders(getRootNode(), reminders, null);
        for (String cardId : map.keySet()) {
            ElementArray<Tables.T_CARD_SHARE> shares = Tables.T_CARD_SHARE.getCardShares(cardId);
            if (shares.size() > 0) {
                String accountEmail = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                String email;
                for (Tables.T_CARD_SHARE share : shares) {
                    email = share.N_EMAIL;
                    if (email != null && !TextUtils.equals(accountEmail, email)) {
                        removeReminders(mDatabase.getReference(toBase64(share.N_EMAIL)), map.get(cardId), share.N_EMAIL);
                    }
                }
            }
        }
    }

    /**
     * share is read before the null check on card, so it must be non-null. Deletes the card
     * subtree under the share email, then rewrites the account's own card node with this device's
     * id.
     */
    public void removeShare(Tables.T_CARD card, Tables.T_CARD_SHARE share) {
        DatabaseReference databaseReference = mDatabase.getReference(toBase64(share.N_EMAIL));
        if (card == null) {
            return;
        }
        databaseReference.child(card.N_ID).removeValue();
        databaseReference = getRootNode();
        if (databaseReference != null) {
            MainApplication.logDebug("Firebase remove share: " + share.N_EMAIL);
            try {
                DatabaseReference cardNode = databaseReference.child(card.N_ID + '/' + NODE_CARD);
                JSONObject jsonObject = card.toJSON();
                jsonObject.put("device_id", MainApplication.getAndroidId());
                setEncodedValue(cardNode, toBase64(jsonObject));
            } catch (JSONException e) {
                MainApplication.logDebug(e.toString());
            }
        }
    }

    /**
     * Service cards are skipped. The account copy gets device_id and the caller's listener. A JSON
     * failure there is logged, and the shared copies are still attempted.
     */
    public void save(Tables.T_CARD card, DatabaseReference.CompletionListener listener) {
        if (Utils.isServiceCard(card.N_ID)) {
            return;
        }
        DatabaseReference databaseReference = getRootNode();
        if (databaseReference != null) {
            try {
                DatabaseReference cardNode = databaseReference.child(card.N_ID + '/' + NODE_CARD);
                JSONObject jsonObject = card.toJSON();
                jsonObject.put("device_id", MainApplication.getAndroidId());
                setEncodedValue(cardNode, toBase64(jsonObject), listener);
                MainApplication.logDebug("Put to Firebase: " + card);
            } catch (JSONException e) {
                MainApplication.logDebug(e.toString());
            }
            ElementArray<Tables.T_CARD_SHARE> shares = Tables.T_CARD_SHARE.getCardShares(card.N_ID);
            if (shares.size() > 0) {
                String accountEmail = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                DatabaseReference cardNode;
                String email;
                for (Tables.T_CARD_SHARE share : shares) {
                    email = share.N_EMAIL;
                    if (email != null && !TextUtils.equals(accountEmail, email)) {
                        try {
                            // Copies in other emails' trees are written without the device_id
                            // field and without a completion listener.
                            cardNode = mDatabase.getReference(toBase64(share.N_EMAIL)).child(card.N_ID + '/' + NODE_CARD);
                            setEncodedValue(cardNode, toBase64(card.toJSON()));
                        } catch (Exception e) {
                            MainApplication.logDebug(e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Service cards are skipped and a reminder without a card id writes nothing. Otherwise it
     * follows the card save: the account copy carries device_id and the listener, and shared
     * copies carry neither.
     */
    public void save(Tables.T_REMINDER reminder, DatabaseReference.CompletionListener listener) {
        if (Utils.isServiceCard(reminder.N_CARD_ID)) {
            return;
        }
        String cardId = reminder.N_CARD_ID;
        DatabaseReference databaseReference = getRootNode();
        if (cardId != null && databaseReference != null) {
            try {
                // Cleared before serializing, so both the local object and the stored JSON have it
                // false.
                reminder.N_SHOWED = false;
                DatabaseReference reminderNode = databaseReference.child(cardId + '/' + reminder.N_ID);
                JSONObject jsonObject = reminder.toJSON();
                jsonObject.put("device_id", MainApplication.getAndroidId());
                setEncodedValue(reminderNode, toBase64(jsonObject), listener);
                MainApplication.logDebug("Put to Firebase: " + reminder);
            } catch (JSONException e) {
                MainApplication.logDebug(e.toString());
            }
            ElementArray<Tables.T_CARD_SHARE> shares = Tables.T_CARD_SHARE.getCardShares(cardId);
            if (shares.size() > 0) {
                String accountEmail = MainApplication.getAppPreferences().getString("firebase_google_acc", null);
                String email;
                DatabaseReference reminderNode;
                for (Tables.T_CARD_SHARE share : shares) {
                    email = share.N_EMAIL;
                    if (email != null && !TextUtils.equals(accountEmail, email)) {
                        try {
                            reminderNode = mDatabase.getReference(toBase64(share.N_EMAIL)).child(cardId + '/' + reminder.N_ID);
                            setEncodedValue(reminderNode, toBase64(reminder.toJSON()));
                            MainApplication.logDebug("Share " + reminder);
                        } catch (JSONException e) {
                            MainApplication.logDebug(e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without calling the callback when sync is disabled. Otherwise it reads the account
     * tree once: each child is a card id whose "card" child becomes a T_CARD and whose other
     * children become T_REMINDERs, and entries that fail to parse are logged and skipped. The
     * callback succeeds only after the last sync time is stored.
     */
    public void synchronizeAfterStart(final Callback callback) {
        if (MainApplication.disableFirebaseSync) {
            MainApplication.logDebug("Firebase sync after start disabled");
            return;
        }
        MainApplication.logDebug("Firebase sync after start");
        getRootNode().addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                callback.onError(error);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ElementArray<Tables.T_CARD> cardArray = Tables.T_CARD.getCardForTaskSyncFirebase();
                ElementArray<Tables.T_CARD> cardFirebaseArray = new ElementArray<>();
                ElementArray<Tables.T_REMINDER> reminderArray = Tables.T_REMINDER.getRemindersForSyncFirebase();
                ElementArray<Tables.T_REMINDER> reminderFirebaseArray = new ElementArray<>();
                Set<String> cardSet = new HashSet<>();
                Iterator<DataSnapshot> arrayIterator = snapshot.getChildren().iterator();
                Iterator<DataSnapshot> valueIterator;
                DataSnapshot dataSnapshot;
                while (arrayIterator.hasNext()) {
                    valueIterator = arrayIterator.next().getChildren().iterator();
                    while (valueIterator.hasNext()) {
                        dataSnapshot = valueIterator.next();
                        try {
                            if (TextUtils.equals(dataSnapshot.getKey(), NODE_CARD)) {
                                cardFirebaseArray.add(new Tables.T_CARD(getJsonObject(dataSnapshot)));
                            } else {
                                reminderFirebaseArray.add(new Tables.T_REMINDER(getJsonObject(dataSnapshot)));
                            }
                        } catch (Exception e) {
                            MainApplication.logDebug(e.toString());
                        }
                    }
                }
                long syncTime = MainApplication.getLastFirebaseSync();
                // On the first sync, when the remote tree already has cards, the default cards
                // "shoping_list" and "on_road" are removed locally if they are empty and missing
                // remotely. Otherwise the next loop would upload them, since a non-negative modify
                // time is never below a last sync of 0.
                if (syncTime == 0 && cardFirebaseArray.size() > 0) {
                    ArrayList<Tables.T_CARD> removeCards = new ArrayList<>();
                    Intent intent;
                    for (Tables.T_CARD card : cardArray) {
                        if (TextUtils.equals("shoping_list", card.N_ID)
                                && cardFirebaseArray.getItemForId("shoping_list") == null
                                && Tables.T_REMINDER.getAllCount(card.N_ID) == 0
                        ) {
                            card.remove();
                            card.N_REMOVE_MARKER = true;
                            intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                            intent.putExtra("card", Utils.classToBungle(card));
                            MainApplication.getAppContext().sendBroadcast(intent);
                            removeCards.add(card);
                        } else
                            if (TextUtils.equals("on_road", card.N_ID)
                                && cardFirebaseArray.getItemForId("on_road") == null
                                && Tables.T_REMINDER.getAllCount(card.N_ID) == 0
                        ) {
                            card.remove();
                            card.N_REMOVE_MARKER = true;
                            intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                            intent.putExtra("card", Utils.classToBungle(card));
                            MainApplication.getAppContext().sendBroadcast(intent);
                            removeCards.add(card);
                        }
                    }
                    // Keeps the removed defaults out of the comparison loops that follow.
                    cardArray.removeAll(removeCards);
                }
                Tables.T_CARD firebaseCard;
                Tables.T_CARD databaseCard;
                //insert or remove not sharing on phone
                for (Tables.T_CARD card : cardArray) {
                    databaseCard = card;
                    firebaseCard = cardFirebaseArray.getItemForId(databaseCard.N_ID);
                    if (firebaseCard == null) {
                        if (databaseCard.N_MODIFY_TIME < MainApplication.getLastFirebaseSync()) {
                            if (!"1".equals(databaseCard.N_ID)) {
                                databaseCard.remove();
                                databaseCard.N_REMOVE_MARKER = true;
                                Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                                intent.putExtra("card", Utils.classToBungle(databaseCard));
                                MainApplication.getAppContext().sendBroadcast(intent);
                            }
                        } else {
                            FirebaseHelper.this.save(databaseCard, null);
                        }
                    }
                }
                //insert or remove sharing for phone
                for (Tables.T_CARD card : cardFirebaseArray) {
                    firebaseCard = card;
                    databaseCard = cardArray.getItemForId(firebaseCard.N_ID);
                    if (databaseCard == null) {
                        if (firebaseCard.N_MODIFY_TIME > MainApplication.getLastFirebaseSync()) {
                            firebaseCard.insert();
                            Intent intent = Utils.getActionIntent(MainApplication.ACTION_NEW_CARD);
                            intent.putExtra("card", Utils.classToBungle(firebaseCard));
                            MainApplication.getAppContext().sendBroadcast(intent);
                        } else {
                            FirebaseHelper.this.removeCard(firebaseCard, null);
                        }
                    }
                }
                Tables.T_REMINDER firebaseReminder;
                Tables.T_REMINDER databaseReminder;
                // Reminders follow the same time rule as cards, and the card id of each one
                // changed locally is collected for a single update broadcast per card.
                for (Tables.T_REMINDER reminder : reminderArray) {
                    databaseReminder = reminder;
                    firebaseReminder = reminderFirebaseArray.getItemForId(databaseReminder.N_ID);
                    if (firebaseReminder == null) {
                        if (databaseReminder.N_MODIFY_TIME < MainApplication.getLastFirebaseSync()) {
                            databaseReminder.remove();
                            cardSet.add(databaseReminder.N_CARD_ID);
                        } else {
                            FirebaseHelper.this.save(databaseReminder, null);
                        }
                    }
                }
                // Remote reminders newer than the last sync are inserted locally; older ones are
                // removed remotely through removeReminder.
                for (Tables.T_REMINDER reminder : reminderFirebaseArray) {
                    firebaseReminder = reminder;
                    databaseReminder = reminderArray.getItemForId(firebaseReminder.N_ID);
                    if (databaseReminder == null) {
                        if (firebaseReminder.N_MODIFY_TIME > MainApplication.getLastFirebaseSync()) {
                            firebaseReminder.insert();
                            cardSet.add(firebaseReminder.N_CARD_ID);
                        } else {
                            FirebaseHelper.this.removeReminder(firebaseReminder, null);
                        }
                    }
                }
                // Sends one update per touched card that still exists and is not hidden, then one
                // search update for the whole batch.
                if (cardSet.size() > 0) {
                    for (String cardId : cardSet) {
                        Tables.T_CARD card = Tables.T_CARD.getCard(cardId);
                        if (card != null && !card.N_HIDE) {
                            MainApplication.broadcastCardUpdate(card);
                        }
                    }
                    MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_SEARCH_UPDATE"));
                }

                // Stored only after reconciliation, so the next run compares modify times with
                // this moment; a failed read leaves the previous value in place.
                MainApplication.getAppPreferences().edit().putLong("last_sync_firebase", System.currentTimeMillis()).apply();
                callback.onSuccess();
            }
        });
    }
}
