/*
 * A single Runnable bundles many unrelated deferred actions, chosen by kind, and each one casts
 * target and payload to the types it needs. The four-argument constructor stores its second
 * argument as target and its third as payload, the three-argument one reverses that order, and the
 * SwipeLayout one fixes kind 8. The kinds store loaded ads, expand list groups, toggle
 * preferences, turn recognized speech into an alarm, timer or reminder, settle a swipe animation,
 * request notification permission, finish a card fragment swap and remove a timer row. Kind 11
 * posts a kind 10 task that wraps it, so the two run in that order. Kind 3 and any kind outside 0
 * to 12 make run do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.chat.ChatInputView;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.swipeview.SwipeLayout;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and decides which types target and payload must hold.
     */
    public final int kind;
    public final Object target;
    public Object payload;

    /**
     * o becomes target and o1 becomes payload; the boolean does not affect any field.
     */
    public TaskRunnable(int i, Object o, Object o1, boolean z) {
        kind = i;
        payload = o1;
        target = o;
    }

    /**
     * The order is the reverse of the four-argument constructor: o becomes payload and o1 target,
     * and swapping them breaks the casts in run.
     */
    public TaskRunnable(int i, Object o, Object o1) {
        kind = i;
        payload = o;
        target = o1;
    }

    /**
     * Kind 8 keeps the layout as target and the view to animate on as payload; neither boolean is
     * stored.
     */
    public TaskRunnable(SwipeLayout swipeLayout, View view, boolean z, boolean z2) {
        kind = 8;
        target = swipeLayout;
        payload = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 work the same way: the loader behind the callback is marked as no
                // longer loading, takes the new ad and clears dismissed, and only then are
                // listeners notified, so they see the updated fields.
                SwitchingCallback switchingCall = (SwitchingCallback) this.payload;
                RewardedAd rewardedAd = (RewardedAd) this.target;

                RewardedAdLoader db = (RewardedAdLoader) switchingCall.target;
                db.loading = false;
                db.loadedAd = rewardedAd;
                db.dismissed = false;
                db.callback.notifyListeners();
                return;
            case 1:
                SwitchingCallback switchingCall2 = (SwitchingCallback) this.payload;
                RewardedInterstitialAd ria = (RewardedInterstitialAd) this.target;

                RewardedAdLoader db2 = (RewardedAdLoader) switchingCall2.target;
                db2.loading = false;
                db2.loadedAd = ria;
                db2.dismissed = false;
                db2.callback.notifyListeners();
                return;
            case 2:
                // Expands one group per entry in the adapter's groups list; the size is read again
                // on every pass.
                for (int i = 0; i < ((SearchResultsAdapter) this.target).groups.size(); i++) {
                    ((ExpandableListView) this.payload).expandGroup(i);
                }
                return;
            case 4:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                // Kind 4 runs the payload runnable only when it is non-null; a null payload does
                // nothing.
                final Runnable runnable = (Runnable) this.payload;
                final int flags = SettingsActivity.NO_FLAGS;
                settingsActivity.getClass();
                if (runnable != null) {
                    runnable.run();
                }
                return;
            case 5:
                ((AdHolder) this.target).loader.activity.interstitialAd = (InterstitialAd) this.payload;
                return;
            case 6:
                ((TogglePreferenceCompat) ((Preference) this.payload)).setChecked(true ^ ((Boolean) this.target).booleanValue());
                return;
            case 7:
                // Kind 7 handles recognized speech in four steps: it forwards the text to chat
                // input, parses it into a schedule entry, applies that entry, then speaks a reply
                // or dismisses.
                ColorFadeHost voiceCommander = (ColorFadeHost) this.target;
                String cardName = voiceCommander.cardId;
                TextToSpeech textToSpeech = voiceCommander.textToSpeech;

                MultiCallbackHandler m = voiceCommander.inputHandler;
                // When an input handler exists, non-empty text is capitalized into the chat input
                // and sent by clicking send, whatever the parsing below finds.
                if (m != null) {
                    String originalText = voiceCommander.recognizedText;
                    ClickRouter router = (ClickRouter) ((MultiCallbackHandler) m.target).target;
                    if (!TextUtils.isEmpty(originalText)) {
                        ((ChatInputView) router.target).input.setText(Utils.capitalize(originalText));
                        ((ChatInputView) router.target).sendButton.callOnClick();
                    }
                }


                String originalText2 = voiceCommander.recognizedText;
                ScheduleEntry result = null;
                // The first parser that matches wins: alarm clock, then timer, then reminder
                parse:
                if (!TextUtils.isEmpty(originalText2)) {
                    // Keywords are looked up by the default locale's language; when none exist,
                    // alarm and timer parsing are skipped and only the reminder parser runs.
                    LanguageKeywords weekday = LanguageKeywords.forLanguage(Locale.getDefault().getLanguage());
                    if (weekday != null) {
                        ArrayList hourWords = (ArrayList) weekday.hourWords;
                        ArrayList stopWords = (ArrayList) weekday.stopWords;
                        // Normalization example: "  Wake  ME at 7 " becomes "wake me at 7",
                        // lowercased in the default locale, trimmed, with whitespace runs
                        // collapsed to single spaces.
                        String prepared = originalText2.toLowerCase(Locale.getDefault()).trim().replaceAll("\\s+", " ");
                        // Alarm parsing is tried only when an alarm_clock card exists.
                        if (Tables.T_CARD.getCard("alarm_clock") != null) {
                            String dayPhrase = TimerPhraseParser.matchDayPhrase((ArrayList) weekday.alarmWords, stopWords, prepared);
                            Tables.T_ALARM_CLOCK clock;
                            TimeOfDay parsedTime;
                            // A time parsed from the phrase matched on alarm keywords yields an
                            // enabled alarm that repeats on days 1 through 7 and fires at the next
                            // occurrence of that hour and minute.
                            if (!TextUtils.isEmpty(dayPhrase) && (parsedTime = TimerPhraseParser.parseTime(dayPhrase, weekday)) != null) {
                                clock = new Tables.T_ALARM_CLOCK();
                                clock.N_ID = UUID.randomUUID().toString();
                                clock.N_NOTIFICATION_ID = Tables.T_ALARM_CLOCK.getNotificationId();
                                clock.N_TITLE = MainApplication.getResString(StringIds.alarm_clock);
                                clock.N_ENABLED = true;
                                clock.N_REPEAT = "1234567";
                                clock.N_REPEAT_TITLE = TimerPhraseParser.buildWeekdayLabels();
                                clock.N_ALARM_TIME = TimerPhraseParser.nextTriggerMillis(parsedTime.hour, parsedTime.minute);
                            } else {
                                clock = null;
                            }
                            // Without an alarm keyword, a bare time is accepted only when the card
                            // id is alarm_clock.
                            if (clock == null && TextUtils.equals(cardName, "alarm_clock")) {
                                String strippedText = TimerPhraseParser.stripKeywords(prepared, stopWords);
                                TimeOfDay parsedTime2 = TimerPhraseParser.parseTime(strippedText, weekday);
                                // Fall back to a bare hour followed only by hour, pm or am words
                                if (parsedTime2 == null && !TextUtils.isEmpty(strippedText)) {
                                    // Trace of "7 pm" when "pm" is a pm word: hour 7, the word at
                                    // index 1 matches pm, the loop ends with recognized true, and
                                    // 7 < 12 gives 19, so 19:00. "12 am" gives 0:00. Any other
                                    // word sets recognized false, and a negative parse result
                                    // rejects the text.
                                    String[] words = strippedText.split("\\s+");
                                    if (words.length != 0) {
                                        int hour = Utils.parseInt(words[0]);
                                        if (hour >= 0) {
                                            boolean pm = false;
                                            boolean am = false;
                                            boolean recognized = true;
                                            int index = 1;
                                            while (index < words.length) {
                                                int length = TimerPhraseParser.matchPhraseLength(words, index, hourWords);
                                                if (length > 0) {
                                                    index += length;
                                                    continue;
                                                }
                                                length = TimerPhraseParser.matchPhraseLength(words, index, (ArrayList) weekday.pmWords);
                                                if (length > 0) {
                                                    index += length;
                                                    pm = true;
                                                    continue;
                                                }
                                                length = TimerPhraseParser.matchPhraseLength(words, index, (ArrayList) weekday.amWords);
                                                if (length <= 0) {
                                                    recognized = false;
                                                    break;
                                                }
                                                index += length;
                                                am = true;
                                            }
                                            // Saying both am and pm rejects the time; "12 pm"
                                            // stays 12 because only hours below 12 get 12 added.
                                            if (recognized && (!am || !pm)) {
                                                if (pm && hour < 12) {
                                                    hour += 12;
                                                } else if (am && hour == 12) {
                                                    hour = 0;
                                                }
                                                if (TimerPhraseParser.isValidTime(hour, 0)) {
                                                    parsedTime2 = new TimeOfDay(hour, 0);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The alarm built here has the same settings as the one built from
                                // keywords above.
                                if (parsedTime2 == null) {
                                    clock = null;
                                } else {
                                    clock = new Tables.T_ALARM_CLOCK();
                                    clock.N_ID = UUID.randomUUID().toString();
                                    clock.N_NOTIFICATION_ID = Tables.T_ALARM_CLOCK.getNotificationId();
                                    clock.N_TITLE = MainApplication.getResString(StringIds.alarm_clock);
                                    clock.N_ENABLED = true;
                                    clock.N_REPEAT = "1234567";
                                    clock.N_REPEAT_TITLE = TimerPhraseParser.buildWeekdayLabels();
                                    clock.N_ALARM_TIME = TimerPhraseParser.nextTriggerMillis(parsedTime2.hour, parsedTime2.minute);
                                }
                            }
                            if (clock != null) {
                                // Type 2 marks an alarm entry, and break parse skips the timer and
                                // reminder parsers.
                                result = new ScheduleEntry(2, null, clock, null);
                                break parse;
                            }
                        }
                        // Timer parsing is tried only when a timers card exists and follows the
                        // same pattern: keywords first, then a fallback for the timers card.
                        if (Tables.T_CARD.getCard("timers") != null) {
                            String dayPhrase2 = TimerPhraseParser.matchDayPhrase((ArrayList) weekday.timerWords, stopWords, prepared);
                            Tables.T_TIMER timer;
                            if (TextUtils.isEmpty(dayPhrase2)) {
                                timer = null;
                            } else {
                                timer = TimerPhraseParser.createTimer(dayPhrase2, weekday);
                            }
                            // The fallback accepts stripped text only as a run of steps, each a
                            // connector phrase or a positive number followed by a unit (second,
                            // minute, hour, day) or connector phrase. Trace of "5 minutes" when
                            // "minutes" is a minute word: no connector, 5 > 0, index 1 matches a
                            // length-1 unit, index 2 ends the loop with z true. "0 minutes" or
                            // empty text leaves z false.
                            if (timer == null && TextUtils.equals(cardName, "timers")) {
                                ArrayList connectorWords = (ArrayList) weekday.connectorWords;
                                String strippedText = TimerPhraseParser.stripKeywords(prepared, stopWords);
                                boolean z = false;
                                if (!TextUtils.isEmpty(strippedText)) {
                                    String[] split = strippedText.split("\\s+");
                                    int index = 0;
                                    while (index < split.length) {
                                        int matchPhraseLength = TimerPhraseParser.matchPhraseLength(split, index, connectorWords);
                                        if (matchPhraseLength <= 0) {
                                            if (Utils.parseInt(split[index]) <= 0) {
                                                z = false;
                                                break;
                                            }
                                            index++;
                                            int matchPhraseLength2 = TimerPhraseParser.matchPhraseLength(split, index, (ArrayList) weekday.secondWords);
                                            int matchPhraseLength3 = TimerPhraseParser.matchPhraseLength(split, index, (ArrayList) weekday.minuteWords);
                                            // Uses the longest unit or connector match, so
                                            // multi-word phrases are consumed whole.
                                            matchPhraseLength = Math.max(Math.max(matchPhraseLength2, matchPhraseLength3), Math.max(Math.max(TimerPhraseParser.matchPhraseLength(split, index, hourWords), TimerPhraseParser.matchPhraseLength(split, index, (ArrayList) weekday.dayWords)), TimerPhraseParser.matchPhraseLength(split, index, connectorWords)));
                                            if (matchPhraseLength <= 0) {
                                                z = false;
                                                break;
                                            }
                                        }
                                        index += matchPhraseLength;
                                        z = true;
                                    }
                                }
                                timer = z ? TimerPhraseParser.createTimer(strippedText, weekday) : null;
                            }
                            if (timer != null) {
                                // Type 3 marks a timer entry.
                                result = new ScheduleEntry(3, null, null, timer);
                                break parse;
                            }
                        }
                    }
                    // The reminder parser gets the original, unnormalized text; it is reached when
                    // keywords are missing or neither an alarm nor a timer matched.
                    Tables.T_REMINDER remindTime = VoiceReminderParser.parseReminder(originalText2);
                    if (remindTime == null) {
                        result = null;
                    } else {
                        result = new ScheduleEntry(1, remindTime, null, null);
                    }
                }
                // An entry is applied only when its type and its matching object are both present;
                // when nothing parsed, no listener call, speech or dismiss happens.
                if (result != null) {
                    int type = result.type;
                    Tables.T_TIMER timer = result.timer;
                    Tables.T_ALARM_CLOCK alarmClock = result.alarmClock;
                    Tables.T_REMINDER reminder = result.reminder;
                    if (type == 1 && reminder != null) {
                        // The reminder takes the card id, the card's defaults and the next order
                        // value.
                        reminder.N_CARD_ID = cardName;
                        Utils.setDefaultsListReminder(cardName, reminder);
                        reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
                    } else if (type == 2 && alarmClock != null) {
                        // The alarm is scheduled and announced; a toast is shown only when
                        // announce returns false, then widgets refresh and full-screen intent
                        // permission is requested.
                        alarmClock.shedule();
                        String s = MainApplication.getAppContext().getString(StringIds.voice_alarm_created, Utils.getStringTime(alarmClock.N_ALARM_TIME));
                        if (!ColorFadeHost.announce(Utils.classToBungle(alarmClock), "alarm")) {
                            Utils.showToast(s);
                        }
                        MainApplication.updateAllWidgets();
                        PermissionRequestFragment.requestFullScreenIntentPermission();
                    } else if (type == 3 && timer != null) {
                        // After saving, the timers service starts only if some timer is active,
                        // and the timers card is broadcast so views showing it refresh.
                        timer.saveAnyway();
                        if (Tables.T_TIMER.haveActiveTimers()) {
                            MainApplication.startTimersService();
                        }
                        Tables.T_CARD card = Tables.T_CARD.getCard("timers");
                        if (card != null && MainApplication.getAppContext() != null) {
                            Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                            intent.putExtra("card", Utils.classToBungle(card));
                            MainApplication.getAppContext().sendBroadcast(intent);
                        }
                        String sayOnce = MainApplication.getAppContext().getString(StringIds.voice_timer_created, Utils.convertSecondToString(timer.N_SECOND));
                        if (!ColorFadeHost.announce(Utils.classToBungle(timer), "timer")) {
                            Utils.showToast(sayOnce);
                        }
                        MainApplication.updateToolbarWidget();
                        MainApplication.updateAllWidgets();
                    }
                    // The listener receives the entry only after it has been applied.
                    if (voiceCommander.resultListener != null) {
                        voiceCommander.resultListener.onResult(result);
                    }
                    // With speech available, the window is hidden rather than dismissed and the
                    // payload's first element is spoken; queue mode 0 (flush) drops any pending
                    // utterances.
                    if (textToSpeech != null) {
                        voiceCommander.getWindow().getDecorView().setVisibility(View.GONE);
                        textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(this, 0));
                        HashMap<String, String> params = new HashMap<>();
                        params.put("utteranceId", UUID.randomUUID().toString());
                        textToSpeech.speak((String) ((ArrayList) this.payload).get(0), 0, params);
                        return;
                    }
                    // Dismissal happens here only when there is no speech engine.
                    voiceCommander.dismiss();
                }
                return;
            case 8:
                // Kind 8 reposts itself on the payload view every animation frame while the drag
                // helper is still settling, and stops once settling ends or the helper is null.
                SwipeLayout swipeLayout = (SwipeLayout) this.target;
                ViewDragHelper viewDragHelper = swipeLayout.dragHelper;
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    ViewCompat.postOnAnimation((View) payload, this);
                } else {
                    int mode = SwipeLayout.defaultMode;
                }
                return;
            case 9:
                // Requests POST_NOTIFICATIONS for the tablet activity, handing over a kind-5
                // DispatchHandler that carries this task and the preferences.
                PermissionRequestFragment.request((TabletActivity) this.target, "android.permission.POST_NOTIFICATIONS", new DispatchHandler(5, this, (SharedPreferences) this.payload));
                return;
            case 10:
                // Kind 10 is built by kind 11 with the kind-11 task as target, so target's target
                // is the CardShowRunnable.
                CardShowRunnable presenter = (CardShowRunnable) ((TaskRunnable) target).target;
                TabletActivity mainActivity = presenter.activity;
                BaseCardFragment cardFragment = (BaseCardFragment) payload;
                mainActivity.cardFragment = cardFragment;
                cardFragment.attachListeners();
                presenter.activity.cardSelectionHandler.fragment = cardFragment;
                presenter.activity.cardFragment.setTouchListener(presenter.activity.cardSelectionHandler);
                // The transition flag is cleared last, after the new fragment and its touch
                // handler are wired.
                TabletActivity.cardTransitioning = false;
                return;
            case 11:
                // Kind 11 defers the swap through the fragment holder's post and wraps itself as
                // the kind-10 task's target.
                CardShowRunnable presenter2 = (CardShowRunnable) target;
                TabletActivity mainActivity2 = presenter2.activity;
                BaseCardFragment customViewListFragment = (BaseCardFragment) payload;
                mainActivity2.fragmentHolder.post(new TaskRunnable(10, this, customViewListFragment, false));
                return;
            case 12:
                // Removes the timer at the holder's adapter position, then notifies the adapter;
                // both position reads come before notifyItemRemoved, so they return the same
                // index.
                TimerDeleteClickListener holder = (TimerDeleteClickListener) target;
                TimersAdapter adapter = holder.adapter;
                ElementArray timers = adapter.owner.timers;
                RecyclerView.ViewHolder viewHolder = (TimerViewHolder) payload;
                timers.remove(viewHolder.getAdapterPosition());
                adapter.owner.adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                adapter.owner.refreshState();
                return;
        }
    }

    @Override
    public String toString() {
        // Every kind uses Object's default string.
        switch (this.kind) {
            default:
                return super.toString();
        }
    }
}
