/*
 * Mirrors remote changes from a Firebase Realtime Database subtree into the local card and
 * reminder tables. start() first runs FirebaseHelper.synchronizeAfterStart, and only after it
 * succeeds attaches this singleton as a child listener on the root node, so live events always
 * follow the initial synchronization. Add, change and remove events go into sync(). sync() turns
 * each grandchild snapshot into JSON, drops fields that belong only to this device, and saves or
 * removes cards and reminders. Card ids touched during a pass are collected in mCardUpdateSet and
 * broadcast once at its end, and stop() detaches the listener and signs out of FirebaseAuth.
 */
package com.minedor.alarm.database;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlarmScheduler;

public class FirebaseListener implements ChildEventListener {
    /**
     * Created on the first getInstance() call; the private constructor keeps it the only instance.
     */
    private static FirebaseListener sInstance;
    /**
     * Keeps start() from attaching twice and turns sync() into a no-op after stop(). It is set
     * before synchronizeAfterStart reports back, so a second start() arriving earlier takes the
     * else branch and reports success at once.
     */
    private static boolean sRunning;

    /**
     * Ids of cards whose visible content changed in the current sync pass. Being a set, a card
     * touched by several reminders is broadcast only once; it is emptied when the pass flushes it.
     */
    private final HashSet<String> mCardUpdateSet = new HashSet<>();
    private final FirebaseHelper mFirebaseHelper = FirebaseHelper.getInstance();

    private FirebaseListener() {
    }

    /**
     * Creates the instance lazily and without locking.
     */
    public static FirebaseListener getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseListener();
        }
        return sInstance;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Only logged: sRunning stays true, so a later start() will not attach the listener again
        // until stop() has run.
        MainApplication.logDebug("Firebase onCancelled ignore");
    }

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        sync(snapshot, State.NEW);
    }

    @Override
    public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        sync(snapshot, State.CHANGED);
    }

    @Override
    public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        // Child order in the database is not mirrored; local order comes from N_ORDER, which
        // sync() keeps from the local row.
        MainApplication.logDebug("Firebase onChildMoved ignore");
    }

    @Override
    public void onChildRemoved(DataSnapshot snapshot) {
        // Firebase hands over the removed data in the snapshot, so sync() can parse its children
        // like those of any other event.
        sync(snapshot, State.DELETE);
    }

    public void start() {
        start(null);
    }

    /**
     * The callback gets onError with a built DatabaseError when there is no root node, the outcome
     * of the initial synchronization otherwise, or onSuccess straight away when the listener is
     * already running.
     */
    public void start(final FirebaseHelper.Callback callback) {
        if (!sRunning) {
            MainApplication.logDebug("Firebase start listener");
            sRunning = true;
            final DatabaseReference rootReference = mFirebaseHelper.getRootNode();
            // With no root there is nothing to listen to. stop() then resets sRunning, and because
            // its own root lookup also finds nothing, it signs no one out.
            if (rootReference == null) {
                if (callback != null) {
                    callback.onError(DatabaseError.fromException(new Exception("Reference error")));
                }
                stop();
                return;
            }

            // Attaching only on success matters because Firebase replays every existing child
            // through onChildAdded when a listener is added. Those replays reach sync() as NEW,
            // where unchanged reminders are filtered out by sameAs().
            mFirebaseHelper.synchronizeAfterStart(new FirebaseHelper.Callback() {
                @Override
                public void onError(DatabaseError error) {
                    MainApplication.logDebug("Firebase exception " + error.toString());
                    if (callback != null) {
                        callback.onError(error);
                    }
                    // Tearing down on failure also signs the current Firebase user out, if a root
                    // node is available.
                    FirebaseListener.this.stop();
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    rootReference.addChildEventListener(FirebaseListener.this);

                    // needResortCard is a one-shot flag, cleared before posting so the glass is
                    // requested at most once per time it is set. The activity is read again inside
                    // the runnable because it may have changed or started finishing before the
                    // post runs on the main looper.
                    if (MainApplication.needResortCard) {
                        MainApplication.needResortCard = false;
                        if (MainApplication.getCurrentActivity() != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    final Object activity = MainApplication.getCurrentActivity();
                                    if (activity instanceof MainActivity && !((MainActivity) activity).isFinishing()) {
                                        ((MainActivity) activity).showGlass();
                                    }
                                }
                            });
                        }
                    }
                }
            });

            // The device token is stored under the tokens node as both key and value. This runs
            // right after the synchronization is started, whatever its outcome.
            final DatabaseReference tokensNode = mFirebaseHelper.getTokensNode();
            final String token = FirebaseHelper.getToken();
            if (tokensNode != null && token != null) {
                tokensNode.child(FirebaseHelper.getToken()).setValue(FirebaseHelper.getToken());
            }
        } else {
            // Already running: success is reported without another synchronization or token write.
            if (callback != null) callback.onSuccess();
        }
    }

    /**
     * Acts only while running. The listener is removed from the root node, and a signed-in user is
     * signed out; both steps are skipped when no root node is available.
     */
    public void stop() {
        if (sRunning) {
            sRunning = false;
            final DatabaseReference rootReference = mFirebaseHelper.getRootNode();
            if (rootReference != null) {
                MainApplication.logDebug("Firebase stop listener");
                rootReference.removeEventListener(this);

                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    FirebaseAuth.getInstance().signOut();
                    MainApplication.logDebug("Firebase sign out");
                }
            }
        }
    }

    /**
     * The child event behind a sync() call: NEW from onChildAdded, including children replayed on
     * attach, CHANGED from onChildChanged, DELETE from onChildRemoved.
     */
    public enum State {
        NEW,
        CHANGED,
        DELETE
    }

    /**
     * Every direct child of the snapshot is one record: a child keyed "card" is a card, and any
     * other key is treated as a reminder. Records whose device_id equals this device's Android id
     * are skipped, so edits this device pushed are not applied twice. Nothing runs unless the
     * listener is running and MainApplication.isUnrestricted() holds.
     */
    public void sync(DataSnapshot snapshot, State changeType) {
        if (sRunning && MainApplication.isUnrestricted()) {
            if (MainApplication.disableFirebaseSync) {
                MainApplication.logDebug("Firebase sync disabled");
                return;
            }
            MainApplication.logDebug("Firebase sync");

            // A JSONException in one record is caught at the end of its iteration, so only that
            // record is dropped and the loop goes on.
            for (DataSnapshot snapshotChild : snapshot.getChildren()) {
                try {
                    JSONObject jsonObject = mFirebaseHelper.getJsonObject(snapshotChild);

                    try {
                        if (jsonObject.has("device_id") && TextUtils.equals(jsonObject.getString("device_id"), MainApplication.getAndroidId())) {
                            MainApplication.logDebug("Firebase self changed, ignored");
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Device-local fields are dropped before the row object is built, so remote
                    // values cannot overwrite them. Each removal sits in its own try, so one
                    // failure does not stop the others.
                    try {
                        jsonObject.remove("N_ORDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_FONT_SIZE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_FONT_CHANGE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_SHOWED");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_HIDE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_NOTIFICATION_ID");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_RINGTONE_URI");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_SOUND_URL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.remove("N_CHILD_COLLAPSED");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.equals(snapshotChild.getKey(), "card")) {
                        final Tables.T_CARD localCard;
                        final Tables.T_CARD firebaseCard = new Tables.T_CARD(jsonObject);

                        // The local row and its shares are loaded so that order, hidden state and
                        // ringtone carry over from this device, and so the shares can be compared
                        // later.
                        final Tables.T_CARD cardFromDatabase = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, firebaseCard.N_ID);
                        if (cardFromDatabase != null) {
                            cardFromDatabase.sharesArray = Tables.T_CARD_SHARE.getCardShares(cardFromDatabase.N_ID);
                        }
                        localCard = cardFromDatabase;
                        if (localCard != null) {
                            firebaseCard.N_ORDER = localCard.N_ORDER;
                            firebaseCard.N_HIDE = localCard.N_HIDE;
                            firebaseCard.N_RINGTONE_URI = localCard.N_RINGTONE_URI;
                        }

                        if (changeType != State.DELETE) {
                            firebaseCard.N_REMOVE_MARKER = false;
                            // Only a card that is new both remotely and locally gets a fresh
                            // order (before the save, so it is stored), its shares inserted and
                            // the new-card broadcast. Any other save queues a card update.
                            final boolean newCard = changeType == State.NEW && localCard == null;
                            if (newCard) {
                                firebaseCard.N_ORDER = Tables.T_CARD.getNextOrder();
                            }

                            // Even when saveModifySave() returns false, a difference in shares
                            // still replaces the local shares and queues the card for a broadcast.
                            // Shares of a brand-new card are inserted without any comparison.
                            if (firebaseCard.saveModifySave()) {
                                if (newCard) {
                                    if (firebaseCard.sharesArray != null) {
                                        for (Tables.T_CARD_SHARE share : firebaseCard.sharesArray)
                                            share.insert();
                                    }
                                    final Intent intent = Utils.getActionIntent(MainApplication.ACTION_NEW_CARD);
                                    intent.putExtra("card", Utils.classToBungle(firebaseCard));
                                    MainApplication.getAppContext().sendBroadcast(intent);
                                    MainApplication.logDebug("Firebase save card " + firebaseCard.N_TITLE);
                                } else {
                                    // Shares are replaced, not merged: every local share is
                                    // removed, then each remote one is inserted.
                                    if (firebaseCard.sharesArray != null && localCard != null && !Utils.compareShare(firebaseCard.sharesArray, localCard.sharesArray)) {
                                        localCard.removeShares();
                                        for (Tables.T_CARD_SHARE share : firebaseCard.sharesArray)
                                            share.insert();
                                    }
                                    mCardUpdateSet.add(firebaseCard.N_ID);
                                }
                            } else if (firebaseCard.sharesArray != null && localCard != null && !Utils.compareShare(firebaseCard.sharesArray, localCard.sharesArray)) {
                                localCard.removeShares();
                                for (Tables.T_CARD_SHARE share : firebaseCard.sharesArray)
                                    share.insert();
                                mCardUpdateSet.add(firebaseCard.N_ID);
                            }
                        } else {
                            // A title that is the literal string "null" skips the whole removal. A
                            // card with id "1" is never marked removed, but its update broadcast
                            // is still sent.
                            if (!"null".equals(firebaseCard.N_TITLE)) {
                                if (!"1".equals(firebaseCard.N_ID)) {
                                    MainApplication.logDebug("Firebase remove card " + firebaseCard.N_TITLE);
                                    firebaseCard.N_REMOVE_MARKER = true;

                                    firebaseCard.removeShares();
                                    // The removal marker is written through insert() only when no
                                    // usable activity is showing. Otherwise only the shares are
                                    // removed here, and the broadcast carries the marked card.
                                    if (MainApplication.getCurrentActivity() == null || MainApplication.isCurrentActivityUnavailable()) {
                                        firebaseCard.insert();
                                    }
                                    if (MainApplication.getMainActivityCache() != null) {
                                        MainApplication.getMainActivityCache().remove(firebaseCard.N_ID);
                                    }
                                }
                                final Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                                intent.putExtra("card", Utils.classToBungle(firebaseCard));
                                MainApplication.getAppContext().sendBroadcast(intent);
                            }
                            // A removed card ends the whole sync pass
                            return;
                        }
                    } else {
                        // Any key other than "card" is parsed as a reminder row and matched
                        // against the local one by N_ID.
                        Tables.T_REMINDER firebaseReminder = new Tables.T_REMINDER(jsonObject);
                        Tables.T_REMINDER reminder = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, firebaseReminder.N_ID);
                        // Local-only fields come from the existing row, and N_SHOWED is copied
                        // from the remote N_DONE. Auto-repeating reminders keep their local
                        // N_TIME, so the remote time does not replace it.
                        if (reminder != null) {
                            firebaseReminder.N_ORDER = reminder.N_ORDER;
                            firebaseReminder.N_NOTIFICATION_ID = reminder.N_NOTIFICATION_ID;
                            firebaseReminder.N_BEFORE_TIME = reminder.N_BEFORE_TIME;
                            firebaseReminder.N_SHOWED = firebaseReminder.N_DONE;
                            firebaseReminder.N_CHILD_COLLAPSED = reminder.N_CHILD_COLLAPSED;
                            if (reminder.N_AUTOREPEAT) {
                                firebaseReminder.N_TIME = reminder.N_TIME;
                            }
                        } else if (firebaseReminder.N_REMOVE_MARKER) {
                            continue;
                        } else {
                            firebaseReminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
                        }
                        // Title checks run after the local lookup, so a record with an empty or
                        // "null" title is dropped for every event type, deletes included.
                        if (TextUtils.isEmpty(firebaseReminder.N_TITLE)) {
                            continue;
                        }
                        if ("null".equals(firebaseReminder.N_TITLE)) {
                            continue;
                        }

                        // A delete removes the row and its subtasks, then queues the reminder's
                        // card so its view is refreshed.
                        if (changeType == State.DELETE) {
                            MainApplication.logDebug("Firebase remove reminder " + firebaseReminder);
                            firebaseReminder.remove();
                            // Also clears this reminder's subtasks.
                            Tables.T_SUBTASK.clearRemoved(firebaseReminder.N_ID);
                            mCardUpdateSet.add(firebaseReminder.N_CARD_ID);
                        } else if (changeType == State.NEW) {
                            // Replayed NEW events for reminders that already match the local row
                            // are skipped, so unchanged rows are neither rewritten nor
                            // rescheduled.
                            if (reminder != null && reminder.sameAs(firebaseReminder)) {
                                MainApplication.logDebug("Reminder " + firebaseReminder.N_TITLE + " NEW state ignore");
                                continue;
                            }
                            if (firebaseReminder.saveModifySave()) {
                                MainApplication.logDebug("Firebase save reminder " + firebaseReminder);
                                // Card id "5" is queued in addition whenever a saved reminder
                                // carries the removal marker.
                                if (firebaseReminder.N_REMOVE_MARKER) {
                                    mCardUpdateSet.add("5");
                                }
                                mCardUpdateSet.add(firebaseReminder.N_CARD_ID);
                                // Notifications are rebuilt only for reminders that are done or
                                // due in the future. A reminder due an hour from now is cancelled
                                // and scheduled again, while a past, undone one keeps its current
                                // notifications.
                                if (firebaseReminder.N_DONE || (firebaseReminder.N_TIME > System.currentTimeMillis())) {
                                    MainApplication.cancelReminderNotifications(firebaseReminder);
                                    AlarmScheduler.getInstance().scheduleReminder(firebaseReminder);
                                }

                                try {
                                    // Attachment data is saved only when the reminder names an
                                    // attachment and the JSON carries O_ATTACHMENT_DATA. A failure
                                    // here does not undo the reminder save.
                                    if (!TextUtils.isEmpty(firebaseReminder.N_ATTACHMENT_NAME) && jsonObject.has("O_ATTACHMENT_DATA")) {
                                        Tables.T_ATTACHMENT_DATA data = new Tables.T_ATTACHMENT_DATA(firebaseReminder, jsonObject.getString("O_ATTACHMENT_DATA"));
                                        data.save();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (firebaseReminder.saveModifySave()) {
                            MainApplication.logDebug("Firebase save reminder " + firebaseReminder);
                            if (firebaseReminder.N_REMOVE_MARKER) {
                                mCardUpdateSet.add("5");
                            }
                            mCardUpdateSet.add(firebaseReminder.N_CARD_ID);
                            if (firebaseReminder.N_DONE || (firebaseReminder.N_TIME > System.currentTimeMillis())) {
                                MainApplication.cancelReminderNotifications(firebaseReminder);
                                AlarmScheduler.getInstance().scheduleReminder(firebaseReminder);
                            }

                            try {
                                if (!TextUtils.isEmpty(firebaseReminder.N_ATTACHMENT_NAME) && jsonObject.has("O_ATTACHMENT_DATA")) {
                                    Tables.T_ATTACHMENT_DATA data = new Tables.T_ATTACHMENT_DATA(firebaseReminder, jsonObject.getString("O_ATTACHMENT_DATA"));
                                    data.save();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (firebaseReminder.O_SUBTASKS != null && firebaseReminder.O_SUBTASKS.size() > 0) {
                            for (Tables.T_SUBTASK subtask : firebaseReminder.O_SUBTASKS) {
                                if (subtask.saveModifySave()) {
                                    MainApplication.logDebug("Firebase save subtask " + subtask.N_TITLE);
                                    mCardUpdateSet.add(firebaseReminder.N_CARD_ID);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    MainApplication.logDebug(e.getLocalizedMessage());
                }
            }
            // Each queued card is broadcast once, and missing or hidden cards are skipped. A card
            // delete returns before this point, so anything queued earlier in that pass waits in
            // the set for a later flush, and the timestamp below is not written.
            if (mCardUpdateSet.size() > 0) {
                for (String cardId : mCardUpdateSet) {
                    final Tables.T_CARD card = Tables.T_CARD.getCard(cardId);
                    if (card != null && !card.N_HIDE) {
                        MainApplication.broadcastCardUpdate(card);
                    }
                }
                mCardUpdateSet.clear();
            }
            // Time of the last finished pass, written even when every record was skipped.
            MainApplication.getAppPreferences().edit().putLong("last_sync_firebase", System.currentTimeMillis()).apply();
        }
    }
}
