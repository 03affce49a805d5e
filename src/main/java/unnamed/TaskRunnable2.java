/*
 * Runs one deferred UI step per instance: the constructor fixes a kind code and a target object,
 * and run() switches on that kind, casting the target to the holder type that case expects. Some
 * cases chain by building a new TaskRunnable2 that wraps this instance, so the follow-up case
 * reaches the earlier target through target.target (12 leads to 11, 14 to 13, 23 to 22). A kind
 * must be paired with a target of the matching type, or the cast throws ClassCastException. Any
 * kind without its own case falls to the default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.splashscreen.SplashScreenViewProvider;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.FirebaseHelper;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.notification.IntentActionReceiver;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

/* Runs one of several UI actions, chosen by kind, on the given target. */
/* Kind 8 (library) is kept apart in TaskRunnable2LibraryCases. */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the case that run() takes; it is fixed at construction, so an instance always
     * performs the same action each time it runs.
     */
    public final int kind;
    /**
     * The object the chosen case acts on; its required type depends on kind, and in chained cases
     * it is another TaskRunnable2.
     */
    public final Object target;

    /**
     * Takes target before kind, the reverse of the field order; both are stored as given, with no
     * checks.
     */
    public TaskRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Cases 0 and 1 run identical steps: the PopupWait held by the AppCallbacks is
                // dismissed, then the reference is nulled so the holder no longer points at a
                // closed popup.
                AppCallbacks appCallbacks = (AppCallbacks) ((RunnableTask3) target).source;
                ((PopupWait) appCallbacks.target).dismiss();
                appCallbacks.target = null;
                return;
            case 1:
                AppCallbacks appCallbacks2 = (AppCallbacks) ((RunnableTask3) target).source;
                ((PopupWait) appCallbacks2.target).dismiss();
                appCallbacks2.target = null;
                return;
            case 2:
                GoogleDriveArchivingActivity googleDriveArchivingActivity = ((DriveConnectionClickListener) target).activity;
                int defaultValue = GoogleDriveArchivingActivity.DEFAULT_VALUE;
                // Kind 2 only reloads the archive list, passing false to loadArchives.
                googleDriveArchivingActivity.loadArchives(false);
                return;
            case 3:
                GoogleDriveArchivingActivity googleDriveArchivingActivity2 = ((DriveConnectionClickListener) target).activity;
                // Recolours the done label first, then hands an ArchivingAction with code 1 to
                // runAction on the same activity.
                googleDriveArchivingActivity2.doneText.setTextColor(googleDriveArchivingActivity2.getResources().getColor(ColorIds.blue));
                googleDriveArchivingActivity2.runAction(new ArchivingAction(googleDriveArchivingActivity2, 1));
                return;
            case 4:
                // Runs an ArchivingLauncher built around the preference through
                // AppCallbacks.runWithPopup, anchored to the preference's activity.
                AppCallbacks.getInstance().runWithPopup(((PreferenceClickListener) target).preference.activity, new ArchivingLauncher(((PreferenceClickListener) target).preference, 1));
                return;
            case 5:
                GoogleDrivePreferenceCompat googleDrivePreferenceCompat = ((PreferenceClickListener) target).preference;
                // When not connected, the switch is drawn as on, the settings button is revealed
                // and archiving is enabled before the archiving activity opens; when connected,
                // the tap instead asks for confirmation to disable archiving.
                if (!MainApplication.isDriveConnected()) {
                    // The toggle view, settings button and settings activity are each optional, so
                    // each update is skipped on its own when its reference is null.
                    ImageView imageView = googleDrivePreferenceCompat.toggleView;
                    if (imageView != null) {
                        imageView.setImageResource(MainApplication.isDarkThemeActive() ? DrawableResources.toggle_on_dark : DrawableResources.toggle_on);
                    }
                    ImageView imageView2 = googleDrivePreferenceCompat.settingsButton;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.VISIBLE);
                    }
                    SettingsActivity settingsActivity = googleDrivePreferenceCompat.settingsActivity;
                    if (settingsActivity != null) {
                        settingsActivity.setArchivingEnabled(true);
                    }
                    Activity activity = googleDrivePreferenceCompat.activity;
                    // Hosts implementing ActivityResultBack start the archiving activity for a
                    // result under request code 2307; any other activity starts it without a
                    // result.
                    if (activity instanceof ActivityResultBack) {
                        ((ActivityResultBack) activity).launchForResult(new Intent(googleDrivePreferenceCompat.activity, GoogleDriveArchivingActivity.class), 2307);
                    } else {
                        activity.startActivity(new Intent(googleDrivePreferenceCompat.activity, GoogleDriveArchivingActivity.class));
                    }
                } else {
                    // The confirmation dialog's callback is an AppCallbacks wrapping this runnable
                    // with code 11.
                    new QuestionDialog(googleDrivePreferenceCompat.activity, StringIds.disable_archiving, new AppCallbacks(this, 11)).show();
                }
                return;
            case 6:
                CardDialog cardDialog = (CardDialog) target;
                View view = cardDialog.rootView;
                // Once the dialog is dismissed, this neither measures nor re-registers, which ends the
                // layout polling.
                if (!cardDialog.dismissed) {
                    Rect rect = new Rect();
                    view.getWindowVisibleDisplayFrame(rect);
                    int bottom = rect.bottom;
                    int maxBottom = cardDialog.maxBottom;
                    // maxBottom only grows, so it records the tallest visible frame seen, and
                    // height is how far the current frame falls short of it: with maxBottom 2000
                    // and bottom 1200 the height is 800, while a frame that raises maxBottom gives
                    // 0.
                    if (bottom > maxBottom) {
                        cardDialog.maxBottom = bottom;
                        maxBottom = bottom;
                    }
                    int height = maxBottom - bottom;
                    MainApplication.logDebug("height = " + height + " last = " + cardDialog.keyboardHeight);
                    ToggleHandler heightChangeListener = cardDialog.listener;
                    // The listener fires only when the height differs from the last reported
                    // value, so repeated layouts at the same height stay silent.
                    if (heightChangeListener != null && height != cardDialog.keyboardHeight) {
                        cardDialog.keyboardHeight = height;
                        heightChangeListener.onHeightChanged(cardDialog, height);
                    }
                    // Adds the dialog again as a global layout listener, so the next layout pass
                    // leads back here for another measurement.
                    view.getViewTreeObserver().addOnGlobalLayoutListener(cardDialog);
                }
                return;
            case 7:
                SuggestionsHelper suggestionPopup = (SuggestionsHelper) target;
                EditText editText = suggestionPopup.input;
                // The popup is removed, with no matching done, whenever suggestions are suppressed
                // or the input has lost focus or is not visible.
                if (suggestionPopup.suppressed || !editText.hasFocus() || editText.getVisibility() != View.VISIBLE) {
                    suggestionPopup.dismiss();
                } else {
                    // A null text counts as empty, and the trimmed query needs at least two
                    // characters, so a single typed letter closes the popup.
                    String query = editText.getText() == null ? "" : editText.getText().toString().trim();
                    if (query.length() < 2) {
                        suggestionPopup.dismiss();
                    } else {
                        String lowerQuery = query.toLowerCase(Locale.getDefault());
                        ArrayList matches = new ArrayList();
                        ArrayList items = suggestionPopup.items;
                        int size = items.size();
                        int itemIndex = 0;
                        while (itemIndex < size) {
                            Object item = items.get(itemIndex);
                            itemIndex++;
                            NameCodePair nameCodePair = (NameCodePair) item;
                            // Empty names are skipped, and a name equal to the query ignoring case
                            // is left out so an entry already typed in full is not offered back;
                            // other names stay when PickerUtils.matches accepts them against the
                            // lowercased query.
                            if (!TextUtils.isEmpty(nameCodePair.name)) {
                                String candidate = nameCodePair.name.trim();
                                if (!candidate.equalsIgnoreCase(query) && PickerUtils.matches(candidate, lowerQuery)) {
                                    matches.add(nameCodePair);
                                }
                            }
                        }
                        // Matches are ordered by MatchComparator for this query and only the first
                        // three are kept, copied out of the sublist into a new list.
                        Collections.sort(matches, new MatchComparator(lowerQuery));
                        if (matches.size() > 3) {
                            matches = new ArrayList(matches.subList(0, 3));
                        }
                        if (matches.isEmpty()) {
                            suggestionPopup.dismiss();
                        } else {
                            // The window and its frame are built on the first pass that has
                            // matches and reused afterwards; later passes only rebuild the rows.
                            if (suggestionPopup.popupWindow == null) {
                                FrameLayout frameLayout = new FrameLayout(editText.getContext());
                                int dp = suggestionPopup.dp(8);
                                frameLayout.setPadding(dp, dp, dp, dp);
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setColor(MainApplication.isDarkThemeActive() ? -14935010 : -1);
                                gradientDrawable.setCornerRadius(suggestionPopup.dp(20));
                                gradientDrawable.setStroke(suggestionPopup.dp(1), MainApplication.isDarkThemeActive() ? -12961220 : -2892826);
                                frameLayout.setBackground(gradientDrawable);
                                suggestionPopup.listLayout = new LinearLayout(editText.getContext());
                                suggestionPopup.listLayout.setOrientation(LinearLayout.VERTICAL);
                                // The 28dp right padding keeps rows clear of the 24dp close button
                                // pinned to the top-right corner of the same frame.
                                suggestionPopup.listLayout.setPadding(0, 0, suggestionPopup.dp(28), 0);
                                frameLayout.addView(suggestionPopup.listLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                TextView textView = new TextView(editText.getContext());
                                textView.setText("X");
                                textView.setTextColor(MainApplication.isDarkThemeActive() ? -657929 : -7035976);
                                textView.setTextSize(12.0f);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTypeface(Typeface.DEFAULT_BOLD);
                                GradientDrawable gradientDrawable2 = new GradientDrawable();
                                gradientDrawable2.setShape(GradientDrawable.OVAL);
                                gradientDrawable2.setColor(MainApplication.isDarkThemeActive() ? -16777216 : -1906448);
                                textView.setBackground(gradientDrawable2);
                                textView.setOnClickListener(new ClickRouter(suggestionPopup, 13));
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(suggestionPopup.dp(24), suggestionPopup.dp(24));
                                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                                frameLayout.addView(textView, layoutParams);
                                // -2 is WRAP_CONTENT for both sizes, and false makes the window
                                // non-focusable, so the EditText keeps focus while the user types.
                                PopupWindow popupWindow = new PopupWindow(frameLayout, -2, -2, false);
                                suggestionPopup.popupWindow = popupWindow;
                                popupWindow.setClippingEnabled(true);
                                suggestionPopup.popupWindow.setOutsideTouchable(false);
                            }
                            // Rows are rebuilt from scratch on every pass, one 48dp row per kept
                            // match.
                            suggestionPopup.listLayout.removeAllViews();
                            int rowCount = matches.size();
                            int rowIndex = 0;
                            while (rowIndex < rowCount) {
                                Object rowItem = matches.get(rowIndex);
                                rowIndex++;
                                NameCodePair nameCodePair2 = (NameCodePair) rowItem;
                                TextView textView2 = new TextView(editText.getContext());
                                String text = nameCodePair2.name;
                                SpannableString spannableString = new SpannableString(text);
                                // Only the first case-insensitive occurrence of the query is
                                // coloured and bolded; if the name does not contain the query
                                // literally, indexOf is -1 and the row has no highlight.
                                int indexOf = text.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()));
                                if (indexOf >= 0) {
                                    int end = query.length() + indexOf;
                                    spannableString.setSpan(new ForegroundColorSpan(MainApplication.isDarkThemeActive() ? -10573323 : -14794577), indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                textView2.setText(spannableString);
                                textView2.setTextColor(MainApplication.isDarkThemeActive() ? -657929 : -14935010);
                                textView2.setTextSize(17.0f);
                                textView2.setGravity(Gravity.CENTER_VERTICAL);
                                textView2.setSingleLine(true);
                                textView2.setEllipsize(TextUtils.TruncateAt.END);
                                textView2.setTypeface(MainApplication.getTypeface());
                                textView2.setPadding(suggestionPopup.dp(12), 0, suggestionPopup.dp(12), 0);
                                textView2.setMinHeight(suggestionPopup.dp(48));
                                // Each row passes its own NameCodePair to ClickDispatcher2 with
                                // code 5.
                                textView2.setOnClickListener(new ClickDispatcher2(5, suggestionPopup, nameCodePair2));
                                suggestionPopup.listLayout.addView(textView2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, suggestionPopup.dp(48)));
                            }
                            PopupWindow popupWindow2 = suggestionPopup.popupWindow;
                            if (popupWindow2 != null) {
                                View contentView = popupWindow2.getContentView();
                                // Width starts at the larger of the input width and 260dp, then is
                                // capped at the visible frame width minus 24dp, using the display
                                // width when the frame reports zero width.
                                int max = Math.max(editText.getWidth(), suggestionPopup.dp(260));
                                Rect rect2 = new Rect();
                                editText.getWindowVisibleDisplayFrame(rect2);
                                int min = Math.min(max, (rect2.width() > 0 ? rect2.width() : editText.getResources().getDisplayMetrics().widthPixels) - suggestionPopup.dp(24));
                                // If that cap leaves no positive width, 260dp is used and no text
                                // is measured.
                                if (min <= 0) {
                                    min = suggestionPopup.dp(260);
                                } else {
                                    // Names are measured in bold at 17sp converted to pixels, the
                                    // size the rows use, so the widest row fits even with its
                                    // highlight.
                                    TextPaint textPaint = new TextPaint(editText.getPaint());
                                    textPaint.setTypeface(Typeface.create(MainApplication.getTypeface(), Typeface.BOLD));
                                    textPaint.setTextSize(17.0f * editText.getResources().getDisplayMetrics().scaledDensity);
                                    int measureCount = matches.size();
                                    float maxTextWidth = 0.0f;
                                    int measureIndex = 0;
                                    while (measureIndex < measureCount) {
                                        Object measured = matches.get(measureIndex);
                                        measureIndex++;
                                        NameCodePair nameCodePair3 = (NameCodePair) measured;
                                        if (!TextUtils.isEmpty(nameCodePair3.name)) {
                                            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(nameCodePair3.name));
                                        }
                                    }
                                    // The final width is the widest name plus 28dp twice, 24dp of
                                    // row padding and 16dp of frame padding, raised to at least
                                    // the smaller of the available width and 180dp, and capped at
                                    // the available width. At 1px per dp with 300 available, a
                                    // 100px name gives 196, which is kept, while a 20px name gives
                                    // 116, raised to 180.
                                    min = Math.min(min, Math.max(Math.min(min, suggestionPopup.dp(180)), suggestionPopup.dp(28) + ((int) Math.ceil(maxTextWidth) + suggestionPopup.dp(28) + (suggestionPopup.dp(12) * 2) + (suggestionPopup.dp(8) * 2))));
                                }
                                // Measuring at that exact width with an unspecified height gives
                                // the height the rows really need, which placement below relies
                                // on.
                                contentView.measure(View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                int measuredHeight = contentView.getMeasuredHeight();
                                int measuredWidth = contentView.getMeasuredWidth();
                                int[] location = new int[2];
                                editText.getLocationOnScreen(location);
                                Rect rect3 = new Rect();
                                editText.getWindowVisibleDisplayFrame(rect3);
                                int margin = suggestionPopup.dp(8);
                                // x follows the input's left edge but is clamped 8dp inside the
                                // visible frame on both sides: with a frame from 0 to 1080, width
                                // 400 and the input at 900, x becomes min(900, 672) = 672.
                                int x = Math.max(rect3.left + margin, Math.min(location[0], (rect3.right - measuredWidth) - margin));
                                int top = location[1];
                                // The popup is first placed above the input with an 8dp gap;
                                // belowY is the fallback position just under it.
                                int y = (top - measuredHeight) - margin;
                                int belowY = editText.getHeight() + top + margin;
                                // Not enough room above the input: place the popup below it
                                if (y < rect3.top + margin) {
                                    // The fallback below is pulled up when needed, so the popup's
                                    // bottom stays 8dp inside the frame.
                                    y = Math.min(belowY, (rect3.bottom - measuredHeight) - margin);
                                }
                                suggestionPopup.popupWindow.setWidth(min);
                                // A popup already showing is moved and resized in place; otherwise
                                // it is shown on the root view with no gravity, so x and y count
                                // from the top-left corner.
                                if (suggestionPopup.popupWindow.isShowing()) {
                                    suggestionPopup.popupWindow.update(x, y, min, -2);
                                } else {
                                    suggestionPopup.popupWindow.showAtLocation(editText.getRootView(), 0, x, y);
                                }
                            }
                        }
                    }
                }
                return;
            case 9:
                ((DialogHolder) target).dialog.dismiss();
                return;
            case 10:
                AdRotator adRotator2 = ((ButtonClickHandler) target).target;
                try {
                    // Draws the parent of the rotator's container, cast to RelativeLayout, into a
                    // full-size ARGB bitmap; any exception in the whole sequence, including a
                    // wrong parent type or a failed write, is printed and swallowed.
                    View parentView = (RelativeLayout) adRotator2.container.getParent();
                    Bitmap createBitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
                    parentView.draw(new Canvas(createBitmap));
                    // The image is always written to the same file in the external cache
                    // directory, so each share overwrites the last one.
                    File file = new File(parentView.getContext().getExternalCacheDir() + "/cat.png");
                    // After cropping with a 10dp argument, images wider than 900px are scaled to
                    // 900, then both sides are halved: a 1080px-wide crop ends at 450px, a 600px
                    // one at 300px.
                    Bitmap cropBitmapTransparency = Utils.cropBitmapTransparency(createBitmap, Utils.dpToPx(10.0f));
                    if (cropBitmapTransparency.getWidth() > 900) {
                        cropBitmapTransparency = Utils.scaleBitmap(cropBitmapTransparency, 900);
                    }
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(cropBitmapTransparency, cropBitmapTransparency.getWidth() / 2, cropBitmapTransparency.getHeight() / 2, false);
                    // try-with-resources closes the stream even if compress throws, and the scaled
                    // bitmap is recycled only after the write.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        createScaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    }
                    createScaledBitmap.recycle();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    // The read-URI grant lets the app picked from the chooser open the shared
                    // file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri shareableFileUri = Utils.getShareableFileUri(file);
                    // Without a shareable URI a toast is shown and nothing is sent.
                    if (shareableFileUri == null) {
                        Utils.showToast(StringIds.format_not_supported);
                        return;
                    }
                    intent.putExtra("android.intent.extra.STREAM", shareableFileUri);
                    intent.setType("image/png");
                    MainApplication.getCurrentActivity().startActivity(Intent.createChooser(intent, MainApplication.getAppContext().getResources().getString(StringIds.dispatch_method)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 11:
                AdRotator adRotator3 = (AdRotator) ((TaskRunnable2) target).target;
                // Kind 11 is posted by kind 12 with that runnable as target, so target.target is
                // the AdRotator; the one-second slide to -slideDistance happens only while pending
                // is false.
                if (!adRotator3.pending) {
                    adRotator3.smileView.animate().x(-adRotator3.slideDistance).setDuration(1000L).start();
                    return;
                }
                return;
            case 12:
                ((AdRotator) target).smileView.postDelayed(new TaskRunnable2(this, 11), 3000L);
                return;
            case 13:
                // Reached as the end action of kind 14, whose runnable is the target here, so its
                // target is the ButtonClickHandler.
                ButtonClickHandler buttonClickHandler = (ButtonClickHandler) ((TaskRunnable2) target).target;
                buttonClickHandler.target.smileView.setImageResource(DrawableResources.cat_stand_right);
                GifDrawable gifDrawable = (GifDrawable) buttonClickHandler.target.smileView.getDrawable();
                // The standing animation plays once at 1.5x speed, and a CatState built with this
                // runnable is registered as its animation listener.
                gifDrawable.setLoopCount(1);
                gifDrawable.setSpeed(1.5f);
                CatState catState = new CatState(this);
                gifDrawable.addAnimationListener(catState);
                return;
            case 14:
                AdRotator adRotator4 = ((ButtonClickHandler) target).target;
                adRotator4.smileView.setImageResource(DrawableResources.cat_walk);
                ((GifDrawable) adRotator4.smileView.getDrawable()).setSpeed(MainApplication.isTabletMode() ? 3.0f : 2.0f);
                // withEndAction starts kind 13 with this runnable as its target once the walk
                // finishes.
                adRotator4.smileView.animate().x(adRotator4.screenSize.x - adRotator4.slideDistance).setInterpolator(new LinearInterpolator()).setDuration(adRotator4.travelPx).withEndAction(new TaskRunnable2(this, 13)).start();
                return;
            case 15:
                ((CardFragmentSetupTask) target).target.startAnimation();
                return;
            case 16:
                ((AddCardAction) target).activity.bottomCard.setVisibility(View.GONE);
                return;
            case 17:
                ((SplashScreenViewProvider) target).remove();
                return;
            case 18:
                ((AddCardAction) target).activity.startAnimation();
                return;
            case 19:
                ((AddCardAction) target).activity.toolbarFrame.setVisibility(View.VISIBLE);
                return;
            case 20:
                MainActivity mainActivity = ((AnimateHeaderRunnable) target).activity;
                // Kind 20 drops the current card and resets the adapter before clearing isClosing;
                // kind 21 clears only the flag.
                mainActivity.currentCard = null;
                mainActivity.cardListAdapter.reset();
                mainActivity.isClosing = false;
                return;
            case 21:
                ((RemoveCardsRunnable) target).activity.isClosing = false;
                return;
            case 22:
                ((AddCardAction) ((TaskRunnable2) target).target).activity.bottomCard.setVisibility(View.GONE);
                return;
            case 23:
                AddCardAction addCardAction = (AddCardAction) target;
                // Moves the bottom card's top to 50px below its own bottom over 99ms, then hides
                // it through kind 22.
                addCardAction.activity.bottomCard.animate().y(addCardAction.activity.bottomCard.getBottom() + 50).setDuration(99).withEndAction(new TaskRunnable2(this, 22)).start();
                return;
            case 24:
                MainActivity mainActivity2 = (MainActivity) ((RunnableTask3) target).source;
                boolean refreshPending = MainActivity.refreshPending;
                MainApplication.logDebug("Stage two");
                // Clears cards using the pending card id, then nulls the id so only this pass
                // consumes it.
                mainActivity2.clearCards(mainActivity2.pendingCardId, false);
                mainActivity2.pendingCardId = null;
                // A new receiver is created and stored on the activity, then registered for every
                // action added to the filter below.
                mainActivity2.actionReceiver = new IntentActionReceiver(mainActivity2);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
                intentFilter.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_RESORT");
                intentFilter.addAction(MainApplication.ACTION_SETTINGS_CHANGE);
                intentFilter.addAction(MainApplication.ACTION_NEW_CARD);
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_BIRTHDAYS");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_TRASH");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_TRASH");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_PEBBLE");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_PEBBLE");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_SCHEDULED");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_SCHEDULED");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_PLANNING");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_PLANNING");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_MISSED_CALL");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_MISSED_CALL");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_CHAT");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_CHAT");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_ALARM_CLOCK");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_ALARM_CLOCK");
                intentFilter.addAction("com.minedor.alarm.ACTION_NOTIFY_SHEDULED_UPDATE");
                intentFilter.addAction("com.minedor.alarm.ACTION_NOTIFY_PLANNING_UPDATE");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_MICROPHONE");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_MICROPHONE");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_TOTALS");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_CALENDAR");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_CALENDAR");
                intentFilter.addAction("com.minedor.alarm.ACTION_NOTIFY_PEBBLE_DELETE_DONE");
                intentFilter.addAction("com.minedor.alarm.ACTION_SHOW_TIMERS");
                intentFilter.addAction("com.minedor.alarm.ACTION_HIDE_TIMERS");
                MainApplication.registerReceiverCompat(mainActivity2.actionReceiver, intentFilter);
                // Once the receiver is registered, SdkUtils.initReprint runs on the activity,
                // followed by the rating check in Utils.showRateIfNeed.
                SdkUtils.initReprint(mainActivity2);
                Utils.showRateIfNeed();
                return;
            case 25:
                MainActivity mainActivity3 = ((AdLoadListener) target).activity;
                boolean refreshPending2 = MainActivity.refreshPending;
                // Posts an AddCardAction with code 3 on the decor view after 133ms instead of
                // running it at once.
                mainActivity3.getWindow().getDecorView().postDelayed(new AddCardAction(mainActivity3, 3), 133L);
                return;
            case 26:
                // Authentication and the floating reminder view each depend on their own flag, but
                // the LoadTask with code 1 is always started on an AsyncExecutor afterwards.
                if (MainApplication.isUnrestricted()) {
                    FirebaseHelper.auth(new FirebaseStartCallback());
                }
                if (MainApplication.isFloatingViewEnabled()) {
                    ReminderFloatingView.getInstance().show();
                }
                new AsyncExecutor<>(new LoadTask(this, 1)).execute();
                return;
            case 27:
                ((BaseCardFragment) target).refresh();
                return;
            case 28:
                ((ScaleHolder) target).view.animate().scaleY(1.0f).scaleX(1.0f).setDuration(200L).start();
                return;
            default:
                ((PlanningClickListener) target).holder.reload();
                return;
        }
    }
}
