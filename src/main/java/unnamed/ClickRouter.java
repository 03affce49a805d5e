/*
 * Routes View clicks to one of many handlers, chosen by the kind code given at construction. In
 * each case, target is cast to the type that kind works on. One router class thus serves
 * preference rows, dialogs, popups, text editors and planning views. Several cases start follow-up
 * work by handing this router, with a new code, to ActionTask, MultiCallbackHandler,
 * PermissionDialogHandler, SwitchingCallback or ReminderNotificationAction, so the logic for those
 * codes lives in those classes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingNotificationView;
import com.minedor.alarm.planning.PlanningDayView;
import com.minedor.alarm.preference.BackgroundPreferenceCompat;
import com.minedor.alarm.preference.FirebasePreferenceCompat;
import com.minedor.alarm.preference.SoundChoicePreferenceCompat;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick. A target whose runtime type doesn't match the cast for its
     * kind fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickRouter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                BackgroundPreferenceCompat compat = (BackgroundPreferenceCompat) this.target;
                Activity activity = compat.activity;
                // With an image already set, a click asks before clearing it.
                if (compat.hasImage) {
                    Dialog dialog = compat.imagePicker;
                    // A picker dialog that is still showing is left alone instead of stacking a
                    // second one; a null or hidden one is replaced by a new question dialog stored
                    // back in imagePicker.
                    if (dialog == null || !dialog.isShowing()) {
                        (compat.imagePicker = new QuestionDialog(activity, StringIds.question_clear_selected_value, new MultiCallbackHandler(this, 11))).show();
                    }
                } else {
                    SettingsActivity settingsActivity = compat.settingsActivity;
                    // With no image, a click requests read permission: through the settings
                    // activity when one is attached, otherwise through a permission fragment. What
                    // happens next is up to the callback.
                    if (settingsActivity != null) {
                        settingsActivity.requestReadPermission(new ActionTask(this, 8), null);
                    } else {
                        PermissionRequestFragment.requestStoragePermissions(activity, new MultiCallbackHandler(compat, 10));
                    }
                }
                return;
            }

            case 1:
                ((BeforeTimeDialog) this.target).dismiss();
                return;

            case 2:
                ((CardEditorSetup) this.target).editor.runWithRewardAd(new ActionTask(this, 9));
                return;

            case 3:
                // Requests the microphone permission only when speech is enabled and a current
                // activity exists that is not finishing. The request is made against that
                // activity.
                if (Utils.isSpeechEnabled() && MainApplication.getCurrentActivity() != null && !MainApplication.getCurrentActivity().isFinishing()) {
                    PermissionRequestFragment.request(MainApplication.getCurrentActivity(), "android.permission.RECORD_AUDIO", new MultiCallbackHandler(this, 19));
                }
                return;

            case 4: {
                SpinnerItem item = (SpinnerItem) this.target;
                // Flips the item's checked flag. The row holder is read from the clicked view's
                // tag, so that view must carry a CheckRowHolder.
                item.checked ^= true;
                CheckRowHolder holder = (CheckRowHolder) view.getTag();
                if (item.checked) {
                    holder.checkView.setImageResource(DrawableResources.ic_check);
                } else {
                    // A null bitmap leaves the row with no check mark.
                    holder.checkView.setImageBitmap(null);
                }
                return;
            }

            case 5:
                ((RepeatEveryDialog) this.target).confirm(new ActionTask(this, 22));
                return;

            case 6: {
                ReminderEntryDialog dialog = (ReminderEntryDialog) this.target;
                EditText editText = dialog.titleView;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // Replace the current selection with a line break
                        int start = Math.max(0, dialog.titleView.getSelectionStart());
                        // Selection ends can be negative, so both are clamped to 0 and then
                        // ordered. For example, start 5 and end 2 replace characters 2 to 5 with a
                        // newline and put the cursor at 3.
                        int end = Math.max(0, dialog.titleView.getSelectionEnd());
                        int min = Math.min(start, end);
                        text.replace(min, Math.max(start, end), "\n");
                        dialog.titleView.requestFocus();
                        // Places the cursor just after the inserted line break.
                        dialog.titleView.setSelection(min + 1);
                    }
                }
                return;
            }

            case 7: {
                FileChooserFragment chooser = (FileChooserFragment) this.target;
                // Cancel reports null to the listener and Done reports the adapter's current
                // directory; both close the chooser. Any other view id does nothing.
                if (view.getId() == ViewIds.cancel_button) {
                    FolderChooseCallback listener = chooser.listener;
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    chooser.dismiss();
                } else if (view.getId() == ViewIds.done_button) {
                    FolderChooseCallback listener = chooser.listener;
                    if (listener != null) {
                        listener.onResult(chooser.adapter.currentDir);
                    }
                    chooser.dismiss();
                }
                return;
            }

            case 8: {
                FirebasePreferenceCompat compat = (FirebasePreferenceCompat) this.target;
                // When sync is off, the toggle is drawn as on at once, in the dark or light
                // variant. The description dialog then appears only if Nklib.func2 returns true
                // for the app context. When sync is on, a disable-sync question is shown instead.
                if (!MainApplication.isSyncEnabled()) {
                    ImageView toggle = compat.toggleView;
                    if (toggle != null) {
                        toggle.setImageResource(MainApplication.isDarkThemeActive() ? DrawableResources.toggle_on_dark : DrawableResources.toggle_on);
                    }
                    if (Nklib.func2(MainApplication.getAppContext())) {
                        new QuestionDialog(compat.getContext(), StringIds.firebase_sync_desc, new PermissionDialogHandler(this, 0)).show();
                    }
                } else {
                    new QuestionDialog(compat.activity, StringIds.disable_sync, new PermissionDialogHandler(this, 1)).show();
                }
                return;
            }

            case 9: {
                FloatingBarPopup popup = (FloatingBarPopup) this.target;
                Reference viewRef = popup.swipeViewRef;
                // Acts only while the reference still yields a SwipeView.
                if (viewRef != null && viewRef.get() != null) {
                    SwipeView swipeView = (SwipeView) popup.swipeViewRef.get();
                    // Inserts a newline only when the new-line-on-enter setting is on and the
                    // title is not empty.
                    if (MainApplication.isNewLineOnEnter()) {
                        EditText editor = swipeView.titleEdit;
                        if (editor != null) {
                            StringBuilder builder = new StringBuilder(editor.getText().toString());
                            if (builder.length() > 0) {
                                int selectionEnd = swipeView.titleEdit.getSelectionEnd();
                                // With the cursor at the end, the newline is appended. For
                                // example, "ab" with the cursor at 2 becomes "ab\n" with the
                                // cursor at 3.
                                if (selectionEnd == builder.length()) {
                                    builder.append("\n");
                                    swipeView.titleEdit.setText(builder.toString());
                                    swipeView.titleEdit.setSelection(builder.toString().length());
                                } else {
                                    // Insert a line break at the cursor
                                    swipeView.titleEdit.setSelection(selectionEnd);
                                    String text = swipeView.titleEdit.getText().toString();
                                    // Splits the text at the cursor. For example, "abcd" with the
                                    // cursor at 2 becomes "ab", a newline, then "cd", with the
                                    // cursor at 3.
                                    String before = selectionEnd == 0 ? "" : text.substring(0, selectionEnd);
                                    String after = text.substring(selectionEnd);
                                    swipeView.titleEdit.setText(new StringBuilder(before).append("\n").append(after).toString());
                                    swipeView.titleEdit.setSelection(selectionEnd + 1);
                                }
                                // Queues the SwipeViewTask on the title view's message queue, so
                                // it runs after this click handler returns.
                                swipeView.titleEdit.post(new SwipeViewTask(swipeView, 2));
                            }
                        }
                    }
                }
                return;
            }

            case 10: {
                HashtagPopup popup = (HashtagPopup) this.target;
                // Closes the popup first by calling its own onClick with null. It then edits the
                // text field reached through the popup's callback target.
                popup.onClick(null);
                MultiCallbackHandler callback = popup.callback;
                String tag = ((TextView) view).getText().toString();
                EditTextBackEvent editText = (EditTextBackEvent) callback.target;
                // The scan starts one character before the cursor. Reaching a space before any '#'
                // means the cursor is not inside a hashtag, and nothing is replaced.
                int hashIndex = editText.getSelectionStart() - 1;
                // Search backwards for the '#' that starts the word at the cursor
                while (hashIndex >= 0) {
                    char c = editText.getText().charAt(hashIndex);
                    if (c == '#') {
                        break;
                    }
                    if (c == ' ') {
                        hashIndex = -1;
                        break;
                    }
                    hashIndex--;
                }
                // Example: text "hi #wo", cursor 6, tag "#work". The '#' is found at 3 and range 3
                // to 6 becomes "hi #work". A space is then appended to the end of the whole text,
                // and the cursor is set to 3 + 1 + 5 = 9.
                if (hashIndex >= 0) {
                    StringBuilder builder = new StringBuilder(editText.getText());
                    builder.replace(hashIndex, editText.getSelectionStart(), tag);
                    editText.setText(builder.append(" ").toString());
                    editText.setSelection(tag.length() + (hashIndex + 1));
                }
                return;
            }

            case 12:
                ((PermissionDialog) this.target).dismiss();
                return;

            case 13: {
                SuggestionsHelper panel = (SuggestionsHelper) this.target;
                // The flag is set before close() runs, so it is already true during the close.
                panel.closedByUser = true;
                panel.close();
                return;
            }

            case 14: {
                ListSelectorDialog dialog = (ListSelectorDialog) this.target;
                // Only the Done view reports a choice, and only when at least one item is
                // selected. Every click in this case dismisses the dialog.
                if (view.getId() == ViewIds.done_text) {
                    ArrayList list = new ArrayList<>();
                    ArrayList items = dialog.items;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        SelectableItem item = (SelectableItem) items.get(i);
                        if (item.selected) {
                            list.add(item);
                        }
                    }
                    if (list.size() > 0) {
                        dialog.listener.onSelected(list);
                    }
                }
                dialog.dismiss();
                return;
            }

            case 15: {
                PermissionDialog dialog = (PermissionDialog) this.target;
                // proceed runs while the dialog is still open; dismiss follows.
                dialog.proceed();
                dialog.dismiss();
                return;
            }

            // Kinds 11 and 16-19, another version's, stand in ClickRouterOtherVersionCases.

            case 20: {
                PermissionDialog dialog = (PermissionDialog) this.target;
                // The clear button maps to image id 0. Any other view must carry its image id as
                // an Integer tag, or the unboxing fails.
                int imageId = view.getId() != ViewIds.clear_button ? (Integer) view.getTag() : 0;
                CardFragment2 editor = ((ReferenceHolder) dialog.data).reference.fragment;
                editor.card.N_IMAGE_ID = imageId;
                Tables.T_CARD card = editor.card;
                int cardImageId = card.N_IMAGE_ID;
                // Some images also select a matching color
                if (cardImageId == 289) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(-15584170);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 290) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(14);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 291) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(15);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 292) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(16);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 293) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(19);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 294) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(20);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 295) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(21);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 296) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(22);
                    new CardHelper(editor).onClick(colorView);
                } else if (cardImageId == 297) {
                    card.N_COLOR = 0;
                    View colorView = new View(MainApplication.getAppContext());
                    colorView.setTag(23);
                    new CardHelper(editor).onClick(colorView);
                }
                // Saving, reapplying the palette and updating widgets come after both the image
                // and any color change are set.
                editor.card.save();
                editor.applyPalette();
                MainApplication.updateAllWidgets();
                dialog.dismiss();
                return;
            }

            case 21:
                ((PlanningDialog) this.target).searchView.setText(null);
                return;

            case 22: {
                PlanningDayView dayView = (PlanningDayView) this.target;
                // dayListener holds the open day dialog. A showing one is dismissed and cleared
                // before a new dialog, for the selected date and its reminders, takes its place.
                Dialog dialog = dayView.dayListener;
                if (dialog != null && dialog.isShowing()) {
                    dayView.dayListener.dismiss();
                    dayView.dayListener = null;
                }
                (dayView.dayListener = new PlanningDialog(MainApplication.getCurrentActivity(), dayView.selectedDate.getTimeInMillis(), dayView.reminders)).show();
                return;
            }

            case 23: {
                ReminderFloatingNotificationView notificationView = (ReminderFloatingNotificationView) this.target;
                // The click is replayed through ReminderNotificationAction 150 ms after the collapse starts.
                notificationView.collapse();
                notificationView.postDelayed(new ReminderNotificationAction(this, view), 150L);
                return;
            }

            case 24: {
                ShareDialog dialog = (ShareDialog) this.target;
                // The done button asks for confirmation, with code 15 as the follow-up. Any other
                // view reports null to the callback and closes the dialog.
                if (view == dialog.doneButton) {
                    new QuestionDialog(dialog.activity, StringIds.share_question, new SwitchingCallback(this, 15)).show();
                } else {
                    dialog.callback.onResult(null);
                    dialog.dismiss();
                }
                return;
            }

            case 25: {
                Preference preference = (SoundChoicePreferenceCompat) this.target;
                // On API 26 and above, opens the system settings for the notification channel
                // matching the preference key, falling back to the complete-reminder channel.
                // Older versions show an in-app sound type dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", preference.getContext().getPackageName());
                    if ("notification_sound".equals(preference.getKey())) {
                        intent.putExtra("android.provider.extra.CHANNEL_ID", "reminders_notification_default");
                    } else if ("important_sound".equals(preference.getKey())) {
                        intent.putExtra("android.provider.extra.CHANNEL_ID", "reminders_notification_important");
                    } else if ("sound_before_the_event".equals(preference.getKey())) {
                        intent.putExtra("android.provider.extra.CHANNEL_ID", "reminders_notification_before_event");
                    } else if ("location_sound".equals(preference.getKey())) {
                        intent.putExtra("android.provider.extra.CHANNEL_ID", "reminders_notification_location");
                    } else {
                        intent.putExtra("android.provider.extra.CHANNEL_ID", "reminders_notification_complete");
                    }
                    if (preference.getContext() instanceof Activity) {
                        // An activity implementing ActivityResultBack launches the intent for a
                        // result with request code 512. Other activities and non-activity contexts
                        // just start it.
                        if (preference.getContext() instanceof ActivityResultBack) {
                            ((ActivityResultBack) preference.getContext()).launchForResult(intent, 512);
                        } else {
                            ((Activity) preference.getContext()).startActivity(intent);
                        }
                    } else {
                        preference.getContext().startActivity(intent);
                    }
                } else {
                    new SoundTypeDialog(preference.getContext(), new SwitchingCallback(this, 16)).show();
                }
                return;
            }

            case 26:
                ((ColorFadeHost) this.target).recognizer.stopListening();
                return;

            case 27: {
                TimePickerDialog dialog = (TimePickerDialog) this.target;
                ListActionCallback listener = dialog.callback;
                // Positive and once both pass the selected time; the flag is true only for once.
                // Negative cancels. Without a callback nothing is reported, but the dialog still
                // closes.
                if (view.getId() == ViewIds.positive_button && listener != null) {
                    listener.onAction(dialog.getSelectedTime(), false);
                } else if (view.getId() == ViewIds.once_button && listener != null) {
                    listener.onAction(dialog.getSelectedTime(), true);
                } else if (view.getId() == ViewIds.negative_button && listener != null) {
                    listener.onCancel();
                }
                // Set before dismiss(), so the flag is already true while the dismissal runs.
                dialog.dismissPending = true;
                dialog.dismiss();
                return;
            }

            default:
                ((ToolbarCategoryActivity) this.target).searchView.setText(null);
        }
    }
}
