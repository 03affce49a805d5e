/*
 * Runs one deferred UI action, chosen by kind, against target. Each case casts target to the type
 * it expects and then unwraps it to reach the real view, dialog, service or fragment. Several
 * cases schedule more work: kinds 2, 3, 5 and 24 post a task 150 ms later, and kind 14 schedules
 * kind 13 after 400 ms while adding a typing placeholder. The chat path builds a JSON request from
 * recent messages and hands it to a single-thread executor. The result comes back through a
 * ChatUpdateListener that holds this task. Every case returns as soon as its work is done, so no
 * case falls through.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.ad.AdFragmentActivityImpl;
import com.minedor.alarm.chat.ChatGPTView;
import com.minedor.alarm.database.Tables.T_CHAT;
import com.minedor.alarm.datatransfer.ArchiveService;
import com.minedor.alarm.preference.BackgroundPreferenceCompat;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one action chosen by kind. The type of target depends on kind, and a mismatched pair throws
 * ClassCastException.
 * Kinds 1 and 19 are library code, kept apart in ActionTaskLibraryCases.
 */
public final class ActionTask
    implements Runnable
{
    /**
     * The object the action works on. run() casts it without a check, so its runtime type must
     * match kind. For many kinds it is a wrapper (MultiCallbackHandler, ClickRouter, a listener)
     * whose own field holds the real object.
     */
    public final Object target;
    /**
     * Selects the case in run(). Values with no case of their own, including 1 and 19, go to the
     * default branch.
     */
    public final int kind;

    /**
     * Generic constructor. The caller picks the kind, and nothing here checks that the object
     * suits it.
     */
    public ActionTask(Object view, int i) {
        kind = i;
        target = view;
    }

    /**
     * Shortcut that always builds a kind 23 task, which finishes the reminder activity behind the
     * wrapped entry dialog.
     */
    public ActionTask(DeferredAction action, boolean b) {
        this.kind = 23;
        this.target = action;
    }


    @Override
    public final void run()
    {
        switch (kind) {
            case 0:
                // Kind 0: the dispatcher's holder must be an ActionSheetFragment, which is
                // dismissed.
                ClickDispatcher2 dispatcher = ((ClickDispatcher2) target);
                ActionSheetFragment actionSheetFragment = ((ActionSheetFragment) dispatcher.holder);
                actionSheetFragment.dismiss();
                return;
            case 2:
                // Kind 2: the show step (AdActivityShowTask mode 1) runs 150 ms later on the decor
                // view's queue, not inline.
                AdActivityImpl impl = ((AdActivityImpl) (((MultiCallbackHandler) target).target));
                impl.getWindow().getDecorView().postDelayed(new AdActivityShowTask(impl, 1), 150);
                return;

            case 3:
                // Kind 3 follows the same 150 ms pattern for a dialog, posting DelayedTask mode 2.
                AdDialog adDialog = (AdDialog) ((MultiCallbackHandler) target).target;
                adDialog.getWindow().getDecorView().postDelayed(new DelayedTask(adDialog, 2), 150);
                return;

            case 4:
                AdFragmentActivityImpl fragmentActivity = (AdFragmentActivityImpl) target;
                // The banner frame and AdView are created on the first run only. Later runs, such
                // as the retry posted by kind 5, reuse them, so the frame never gets a second
                // AdView.
                if (fragmentActivity.adFrame == null) {
                    fragmentActivity.adFrame = (FrameLayout) fragmentActivity.findViewById(ViewIds.adview_holder);
                    fragmentActivity.adView = new AdView(fragmentActivity);
                    fragmentActivity.adFrame.addView(fragmentActivity.adView);
                }
                // The adaptive size is computed from the frame on every run, so a changed width
                // gives a new size. A MultiCallbackHandler in mode 4 is passed as the load
                // callback.
                AdSize adaptiveSize = Utils.getAdSize(fragmentActivity, fragmentActivity.adFrame);
                String adId = fragmentActivity.getString(StringIds.adaptive_banner_id);
                AdLoader.loadBanner(new MultiCallbackHandler(fragmentActivity, 4), adaptiveSize, fragmentActivity.adView, adId);
                return;

            case 5:
                AdFragmentActivityImpl fragmentActivity1 = (AdFragmentActivityImpl) ((MultiCallbackHandler) target).target;
                // Kind 5 reposts kind 4 on the same activity 150 ms later, which repeats the
                // banner load.
                fragmentActivity1.getWindow().getDecorView().postDelayed(new ActionTask(fragmentActivity1, 4), 150);
                return;

            case 6:
                AlarmClockDialog alarmClockDialog = (AlarmClockDialog) target;
                alarmClockDialog.dismiss();
                return;

            case 7:
                ArchiveService archiveService = (ArchiveService) target;
                // Kind 7 stops the archive service from inside itself.
                archiveService.stopSelf();
                return;

            case 8:
                BackgroundPreferenceCompat backgroundPreferenceCompat = (BackgroundPreferenceCompat) ((ClickRouter) target).target;
                // Kind 8 asks for storage permissions on the preference's activity, with
                // MultiCallbackHandler mode 10 as the callback.
                PermissionRequestFragment.requestStoragePermissions(backgroundPreferenceCompat.activity, new MultiCallbackHandler(backgroundPreferenceCompat, 10));
                return;

            case 9:
                CardEditorSetup editorSetup = (CardEditorSetup) ((ClickRouter) target).target;
                // Kind 9 reaches the card editor through the setup's editor field.
                CardFragment2 cardDialog = editorSetup.editor;
                // Switches between the slider pickers and the circle pickers.
                if (cardDialog.colorPickerHolder.getVisibility() == View.GONE) {
                    cardDialog.colorPickerHolder.setVisibility(View.VISIBLE);
                    cardDialog.changeCircleHolder.setVisibility(View.GONE);
                } else {
                    cardDialog.colorPickerHolder.setVisibility(View.GONE);
                    cardDialog.changeCircleHolder.setVisibility(View.VISIBLE);
                }
                return;

            case 10:
                ChatViewHolder chatViewHolder = (ChatViewHolder) target;
                // Kind 10 fades in the bot column of the chat row.
                Utils.fadeIn(chatViewHolder.frame.botColumn);
                return;

            case 11:
                CardFragment2 cf = ((DoubleClickListener2) target).owner;
                // Kind 11 moves the root by its height divided by 2.5 over 200 ms. A 1000 px root
                // gives 400. The int cast truncates, so 999 px gives 399.
                int maxMoveHeight = (int) (cf.rootLayout.getHeight() / 2.5);
                AnimationUtils2.animateMove(cf.rootLayout.animate(), maxMoveHeight, 200);
                return;

            case 12:
                ChatFragment fragment = ((GlassDoubleClickListener) target).host;
                // Kind 12 applies the same 2.5 divisor and 200 ms to the chat root. maxMoveHeight
                // is the variable declared in kind 11, because all switch cases share one scope.
                maxMoveHeight = (int) (fragment.rootView.getHeight() / 2.5);
                AnimationUtils2.animateMove(fragment.rootView.animate(), maxMoveHeight, 200);
                return;

            case 13: // send request to ChatGPT
                // The target is the kind 14 task that scheduled this one, so its own target is the
                // send listener.
                ChatSendClickListener sendClickListener = ((ChatSendClickListener) ((ActionTask) target).target);
                List<T_CHAT> list = sendClickListener.chatView.chatList;
                // Every outcome, including the local error below, is reported through this
                // listener.
                ChatUpdateListener updateListener = new ChatUpdateListener(this);
                // With fewer than two entries the list holds at most one item, so no request is
                // sent. Instead a local error message is reported with code 501.
                if (list.size() < 2) {
                    T_CHAT chat = new T_CHAT("","bot");
                    chat.setPrompt(MainApplication.getResourceString(StringIds.oops));
                    chat.setError();
                    updateListener.onChatChanged(HttpURLConnection.HTTP_NOT_IMPLEMENTED, chat);
                    return;
                }

                // Kind 14 appends the typing placeholder before this runs, so the newest entry is
                // usually that placeholder and the prompt is the entry before it.
                int lastIndex = list.size() -1;
                T_CHAT lastPrompt = list.get(lastIndex);
                if (lastPrompt.isTypingMessage()) {
                    lastPrompt = list.get(lastIndex - 1);
                }
                String content = lastPrompt.getPrompt();
                JSONObject params = new JSONObject();
                JSONArray messages = new JSONArray();
                try {
                    // Prompts that start with the localized draw word (checked on the lower-cased
                    // text) go to image generation. Only the trimmed prompt is sent, under
                    // "image".
                    if (content.toLowerCase().startsWith(MainApplication.getResourceString(StringIds.draw))) { // call image generation
                        String query = content.trim();
                        params.put("image", query);
                    } else { // call text chat
                        // Obtain a shared preferences instance
                        List<T_CHAT> historyList = new ArrayList<>();
                        SharedPreferences prefs = MainApplication.getAppPreferences();
                        // A missing key defaults to now, which gives an elapsed time of 0, so
                        // history is included. Example: a last call 10 minutes ago gives 600000
                        // ms, under 900000, so history is sent. A call 20 minutes ago gives
                        // 1200000, so only the current question is sent.
                        long ms = prefs.getLong("last_chat_call", System.currentTimeMillis());
                        final long MS_IN_15_MINUTES = 15 * 60 * 1000;
                        if ((System.currentTimeMillis() - ms) < MS_IN_15_MINUTES) {
                            StringBuilder qb = new StringBuilder();
                            // Walks from newest to oldest, skipping error, typing, image, draw and
                            // ping entries. It stops when the joined text passes 1024 characters,
                            // without adding the entry that pushed it over. It also stops once a
                            // third entry is added, so at most three messages are sent.
                            for (int i = list.size() - 1; i >= 0 ; i--) {
                                T_CHAT prompt = list.get(i);
                                if (prompt.isErrorMessage() || prompt.isTypingMessage() || prompt.hasImage() || prompt.isDrawMessage() || prompt.isPing()) {
                                    continue;
                                }
                                qb.append(prompt.getPrompt().trim());
                                if (qb.length() > 1024) {
                                    break;
                                }
                                historyList.add(prompt);
                                if (historyList.size() > 2) {
                                    break;
                                }
                            }
                            // historyList is newest first, so walking it backwards sends the
                            // messages oldest first. Bot entries become "assistant" and all others
                            // "user".
                            for (int i = historyList.size()-1; i >= 0; i--) {
                                T_CHAT prompt = historyList.get(i);
                                JSONObject choice = new JSONObject();
                                choice.put("role", prompt.isBot()? "assistant" : "user");
                                // put escapes the text for the JSON body itself.
                                choice.put("content", prompt.getPrompt().trim());
                                messages.put(choice);
                            }
                        }
                        // add current question if historyList is empty
                        if (historyList.size() == 0) {
                            // This branch also runs when the newest usable entry alone is over
                            // 1024 characters, since that leaves the history empty.
                            JSONObject choice = new JSONObject();
                            choice.put("role", "user");
                            choice.put("content", content.trim());
                            messages.put(choice);
                        }
                        params.put("messages", messages);
                    }
                    // A new single-thread executor is made for each send. shutdown() lets the
                    // queued request finish and then lets the thread end.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ChatRequestTask(params, updateListener));
                    executor.shutdown();
                } catch (Exception e) {
                    // Errors while building the JSON are only printed, and no update reaches the
                    // listener.
                    e.printStackTrace();
                }
                return;

            case 14:
                // Kind 14 schedules kind 13, with itself as target, 400 ms later and adds the
                // typing placeholder now. The placeholder is therefore already the newest entry
                // when kind 13 reads the list.
                Utils.runOnUIThead(new ActionTask(this, 13), 400);
                ((ChatSendClickListener) target).chatView.addMessage(new T_CHAT(MainApplication.getResourceString(StringIds.typing), "typing"));
                return;

            case 15:
                ChatGPTView chatGPTView = ((ChatGptRunnable) target).view;
                // Kind 15 enables the send button again and rotates it back to 0 degrees over 500
                // ms.
                chatGPTView.sendButton.setEnabled(true);
                chatGPTView.sendButton.animate().rotation(0f).setDuration(500).start();
                return;

            case 16: // hide chat frame:
                // Kind 16 stores the chat as hidden and disabled and broadcasts the hide action.
                // It then closes this view and hides the keyboard for its input.
                SharedPreferences prefs = MainApplication.getAppPreferences();
                prefs.edit().putBoolean("chat_fragment", false).apply();
                prefs.edit().putBoolean("chat_fragment_disable", true).apply();
                MainApplication.getAppContext().sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_HIDE_CHAT"));

                ChatGPTView chatView = ((ChatHideTask) target).chatView;
                chatView.close();
                View view = chatView.inputField.getInputView();
                Utils.hideSoftInput(view);
                return;

            case 17:
                ReminderEditHolder editHolder = (ReminderEditHolder) target;
                // Kind 17 restores the repeat choice saved before editing. Rule and custom rule
                // are written back to the adapter's reminder before selectRepeat, so the selection
                // sees the restored values. Nothing happens when no earlier choice was saved.
                ReminderHolder helper3 = editHolder.owner.previousRepeat;
                if (helper3 != null) {
                    RepeatAdapter adapter = helper3.listener.adapter;
                    adapter.host.reminder.N_RRULE = helper3.rrule;
                    adapter.host.reminder.N_CUSTOM_RRULE = helper3.customRrule;
                    adapter.selectRepeat(helper3.selection);
                }
                return;

            case 18:
                // Kind 18 applies the saved repeat choice, if one exists.
                ReminderHolder helper1 = ((RruleClickListener) target).owner.previousRepeat;
                if (helper1 != null) {
                    helper1.apply();
                }
                return;

            case 20:
                HashtagTextWatcher hashtagTextWatcher = (HashtagTextWatcher) target;
                // Kind 20 highlights only when at least 77 ms have passed since the watcher's last
                // change, so calls made during rapid typing do nothing.
                if (System.currentTimeMillis() - hashtagTextWatcher.lastChangeTime >= 77) {
                    EditTextBackEvent editView = hashtagTextWatcher.editText;
                    if (editView.getText().toString().contains("#")) {
                        int selectionStart = editView.getSelectionStart();
                        int selectionEnd = editView.getSelectionEnd();
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(editView.getText().toString());

                        String input = editView.getText().toString();
                        int pos = 0;
                        // Each hashtag spans from '#' to the next space, or to the end of the
                        // text. Example: "buy #milk now" colors indices 4 to 9, then the search
                        // resumes at 9 and finds no further '#'.
                        while (pos < input.length()) {
                            int startIndex = input.indexOf('#', pos);
                            if (startIndex == -1) {
                                break;
                            }
                            int endIndex = input.indexOf(' ', startIndex);
                            if (endIndex == -1) {
                                endIndex = input.length();
                            }
                            stringBuilder.setSpan(new ForegroundColorSpan(0xFF2563EB), startIndex, endIndex,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pos = endIndex;
                        }

                        // Change tracking on the edit view is switched off before the text is
                        // replaced with the colored copy. The selection saved above is then put
                        // back.
                        editView.trackChanges = false;
                        editView.setText(stringBuilder);
                        editView.setSelection(selectionStart, selectionEnd);
                    }
                }
                return;

            case 21:
                RruleHolder holder = (RruleHolder) target;
                // Kind 21 resets the repeat selection in the adapter, but only when an earlier
                // choice exists.
                ReminderHolder helper = holder.owner.previousRepeat;
                if (helper != null) {
                    RepeatAdapter adapter = helper.listener.adapter;
                    adapter.resetRepeat();
                }

                return;

            case 22:
                RepeatEveryDialog dialog = (RepeatEveryDialog) (((ClickRouter) target).target);
                // Kind 22 is the same restore as kind 17, reached through the repeat-every dialog.
                ReminderHolder helper2 = dialog.previousRepeat;
                if (helper2 != null) {
                    RepeatAdapter adapter = helper2.listener.adapter;
                    adapter.host.reminder.N_RRULE = helper2.rrule;
                    adapter.host.reminder.N_CUSTOM_RRULE = helper2.customRrule;
                    adapter.selectRepeat(helper2.selection);
                }

                return;

            case 23:
                ReminderEntryDialog entryDialog = ((ReminderEntryDialog)((DeferredAction) target).target);
                // Kind 23 finishes the hosting AddReminderActivity only when the dialog has a
                // session handler, whose target must be that activity.
                MultiCallbackHandler handler = entryDialog.sessionState;
                if (handler != null) {
                    AddReminderActivity addReminderActivity = ((AddReminderActivity)handler.target);
                    addReminderActivity.dismissAndFinish();
                }

                return;

            case 24:
                ReminderEntryDialog dialog1 = ((KeyboardAdCallback) target).owner;
                // Kind 24 is skipped when the dialog has no window. Otherwise ViewActionRunnable
                // mode 1 runs 150 ms later.
                if (dialog1.getWindow() != null) {
                    dialog1.getWindow().getDecorView().postDelayed(new ViewActionRunnable(dialog1, 1), 150);
                }
                return;

            case 25:
                FileChooserFragment fileChooserFragment = ((PostLayoutTask) target).owner;
                ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) fileChooserFragment.card.getLayoutParams();

                fileChooserFragment.card.setVisibility(View.VISIBLE);
                // The card is made visible, then animated over 300 ms to the root's top padding
                // plus its own top margin. For example, 24 px of padding and a 16 px margin give
                // 40.
                int r = fileChooserFragment.root.getPaddingTop() + params3.topMargin;
                AnimationUtils2.animateMove(fileChooserFragment.card.animate(), r,  300);
                return;

            case 26:
                // Kind 26 is the connected outcome of a sync wait. The listener's callback must
                // implement Startable.
                FirebaseSyncListener firebaseSyncListener = (FirebaseSyncListener) target;
                firebaseSyncListener.waitPopup.dismiss();
                // The popup is dismissed before the sync callback is told it is connected; kind 27
                // tells it it is not.
                Startable startable = (Startable) firebaseSyncListener.callback;
                startable.onConnected();

                return;

            case 27:
                // Kind 27 is the disconnected outcome, reached through a DialogDismissHolder.
                FirebaseSyncListener firebaseSyncListener1 = ((DialogDismissHolder) target).syncListener;
                firebaseSyncListener1.waitPopup.dismiss();
                Startable start = (Startable) firebaseSyncListener1.callback;
                start.onDisconnected();
                return;

            case 28:
                FloatingBarPopup menu = ((SwipeEditClickListener) target).owner;
                // Kind 28 marks the card fragment's popup as visible when the swipe view has a
                // card fragment, then shows the popup either way. The reference must still hold a
                // SwipeView, since get() is used directly.
                if ((((SwipeView) menu.swipeViewRef.get()).getCardFragment() != null)) {
                    ((SwipeView) menu.swipeViewRef.get()).getCardFragment().setPopupVisible(true);
                }
                menu.popupHelper.show();
                return;

            default:
                // Kinds 1 and 19 are library code, in ActionTaskLibraryCases.
                // Every kind not listed above must pass an InputFocusTask. Focus is requested
                // before the keyboard is shown.
                InputFocusTask task = (InputFocusTask) target;
                task.inputView.requestFocus();
                // The input method manager comes from the task's context, and flag 0 asks for a
                // plain show.
                InputMethodManager imm = (InputMethodManager) task.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(task.inputView, 0);
                return;
        }
    }
}
