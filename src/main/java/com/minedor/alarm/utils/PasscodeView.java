/*
 * A four-digit passcode keypad that either checks what is typed against a stored passcode or, in
 * input mode, collects a new passcode and asks for confirmation before passing it to a set
 * listener. Every Button in the keypad rows shares one NumberClickController. It appends each
 * button's label to mInputPasscode, redraws the four indicator dots through fillInfo, and acts
 * once four characters are collected. A correct entry, a fingerprint match and running out of
 * tries are reported through OnPasscodeInputListener. A wrong entry counts mTryCount down from 10
 * and shakes the dot row, and the entry is cleared only when the shake ends. startFingerprint
 * stores its cancellation signal on the shared FingerprintHolder, and stopFingerprint cancels it.
 */
package com.minedor.alarm.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

import unnamed.AnimRes;
import unnamed.BaseAnimatorListener;
import unnamed.DrawableResources;
import unnamed.FingerprintAuthCallback;
import unnamed.FingerprintError;
import unnamed.FingerprintHelper;
import unnamed.FingerprintHolder;
import unnamed.LayoutResources;
import unnamed.OnButtonPressListener;
import unnamed.QuestionDialog;
import unnamed.ResultCallback3;
import unnamed.StringIds;
import unnamed.ViewIds;

public class PasscodeView extends LinearLayout {
    /**
     * True while a new passcode is being collected; four digits then open a confirm dialog instead
     * of being compared, and the try counter is hidden.
     */
    private boolean mInputMode;
    /**
     * Characters typed so far; it is reset to empty after a cancel, a finished shake, a confirmed
     * set, a mode change or setPassword.
     */
    private String mInputPasscode;
    /**
     * Passcode that a four-character entry is compared with; on fingerprint success it is also
     * copied into the entry so that all four dots show as filled.
     */
    private String mPasscode;
    private TextView mTryView;
    private Button mCancelButton;
    /**
     * Wrong attempts left, starting at 10; at 0 every keypad click is ignored.
     */
    private int mTryCount;
    /**
     * Holds the four indicator dots; fillInfo marks dot i as selected when more than i characters
     * have been typed.
     */
    private View[] infoViewArray;
    private LinearLayout mInfoHolder;
    private TextView mEnterPassword;
    private ImageView mFingerprintImage;
    /**
     * A warning toast appears after a wrong entry that leaves 1 to 3 tries.
     */
    private static final int WARNING_TRY_THRESHOLD = 3;
    private OnPasscodeInputListener mPasscodeInputListener;
    private OnPasscodeSetListener mPasscodeSetListener;

    public PasscodeView(Context context) {
        super(context);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without a parent and added as this view's child at the end of init, so all
        // lookups below go through mainView.
        LinearLayout mainView = (LinearLayout) View.inflate(getContext(), LayoutResources.view_passcode, null);

        // Digit button entry logic
        LinearLayout digitRowHolder = mainView.findViewById(ViewIds.row_holder);
        NumberClickController buttonClickController = new NumberClickController();
        mTryView = mainView.findViewById(ViewIds.try_count);
        mInfoHolder = mainView.findViewById(ViewIds.info_holder);
        mEnterPassword = mainView.findViewById(ViewIds.enter_password);
        mCancelButton = mainView.findViewById(ViewIds.cancel);

        mCancelButton.setTypeface(MainApplication.getFont());
        mEnterPassword.setTypeface(MainApplication.getFont());
        mTryView.setTypeface(MainApplication.getFont());

        mFingerprintImage = mainView.findViewById(ViewIds.fingerprint_image);
        mFingerprintImage.setVisibility(View.INVISIBLE);
        mFingerprintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showToast(StringIds.put_finger_on_sensor);
            }
        });

        mInputPasscode = "";
        mTryCount = 10;
        // In a layout-editor preview, the string formatting and the listener wiring are skipped;
        // the dot lookups after this block still run.
        if (!isInEditMode()) {
            mTryView.setText(getContext().getString(StringIds.try_count, mTryCount));

            // Walks two levels: each child of the row holder is cast to LinearLayout, and only the
            // Button children of each row get the shared controller, so other views in a row keep
            // no click handling.
            for (int i = 0; i < digitRowHolder.getChildCount(); i++) {
                LinearLayout digitRow = (LinearLayout) digitRowHolder.getChildAt(i);

                for (int j = 0; j < digitRow.getChildCount(); j++) {
                    if (digitRow.getChildAt(j) instanceof Button) {
                        Button digitButton = (Button) digitRow.getChildAt(j);
                        digitButton.setOnClickListener(buttonClickController);
                    }
                }
            }
        }

        infoViewArray = new View[4];
        infoViewArray[0] = mainView.findViewById(ViewIds.info1);
        infoViewArray[1] = mainView.findViewById(ViewIds.info2);
        infoViewArray[2] = mainView.findViewById(ViewIds.info3);
        infoViewArray[3] = mainView.findViewById(ViewIds.info4);

        addView(mainView);
    }

    /**
     * The dot colours follow the length of the entry. For example, "12" gives shape_circle_select
     * to dots 0 and 1 and shape_circle_blue to dots 2 and 3, while an empty entry makes all four
     * blue.
     */
    private void fillInfo() {
        if (TextUtils.isEmpty(mInputPasscode)) {
            for (View passcode : infoViewArray) {
                passcode.setBackgroundResource(DrawableResources.shape_circle_blue);
            }
        } else {
            for (int i = 0; i < infoViewArray.length; i++) {
                infoViewArray[i].setBackgroundResource(mInputPasscode.length() > i ? DrawableResources.shape_circle_select : DrawableResources.shape_circle_blue);
            }
        }
    }

    public boolean isInInputMode() {
        return mInputMode;
    }

    public void setColors(ColorPalette colorPalette) {
        mEnterPassword.setTextColor(colorPalette.upperTextColor);
        mTryView.setTextColor(colorPalette.overdueTextColor);
        mCancelButton.setTextColor(colorPalette.counterTextColor);
    }

    /**
     * Set input mode.
     *
     * @param inputMode {@code true}, if input mode. {@code false} otherwise.
     */
    public void setInputMode(boolean inputMode) {
        // Switching modes drops any partial entry and hides the fingerprint icon, so either mode
        // starts from four blue dots.
        mTryView.setVisibility(inputMode ? View.GONE : View.VISIBLE);
        mInputMode = inputMode;
        mInputPasscode = "";
        mFingerprintImage.setVisibility(INVISIBLE);
        fillInfo();
    }

    public void setOnPasscodeInputListener(OnPasscodeInputListener passcodeInputListener) {
        mPasscodeInputListener = passcodeInputListener;
    }

    public void setOnPasscodeSetListener(OnPasscodeSetListener passcodeSetListener) {
        mPasscodeSetListener = passcodeSetListener;
    }

    /**
     * Replacing the stored passcode also clears any partial entry, so digits typed against the old
     * value cannot finish a match against the new one.
     */
    public void setPassword(String passcode) {
        mPasscode = passcode;
        mInputPasscode = "";
        fillInfo();
    }

    public void startFingerprint() {
        FingerprintHolder holder = FingerprintHolder.INSTANCE;
        // The fingerprint icon is shown only when a provider exists, reports hardware and has
        // enrolled fingerprints; otherwise the else branch keeps it hidden.
        if (holder.provider != null && ((FingerprintHelper) holder.provider).isHardwareAvailable()
                && holder.provider != null && ((FingerprintHelper) holder.provider).hasFingerprints()) {
            mFingerprintImage.setVisibility(VISIBLE);
            ResultCallback3 callback = new ResultCallback3() {
                @Override
                public void onFailure(FingerprintError fingerprintError, boolean showHelp, CharSequence helpString,
                                      int helpCode, int errorCode) {

                    // A help message (showHelp true) hides the icon and appears as a toast with no
                    // shake. Any other failure shakes the dot row and clears the partial entry
                    // once the shake ends.
                    if (showHelp) {
                        mFingerprintImage.setVisibility(INVISIBLE);
                        Utils.showToast(helpString.toString());
                        return;
                    }

                    Context context = getContext();

                    final Animation shake = AnimationUtils.loadAnimation(context, AnimRes.shake);
                    shake.setAnimationListener(new BaseAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mInputPasscode = "";
                            fillInfo();
                        }
                    });
                    mInfoHolder.startAnimation(shake);

                }

                @Override
                public void onSuccess(final int phase) {
                    // When a listener is set, a fingerprint match is handled like a correct
                    // passcode: the listener gets true, the counter goes back to 10, and copying
                    // the stored passcode into the entry fills all four dots.
                    mFingerprintImage.setVisibility(INVISIBLE);

                    if (mPasscodeInputListener != null) {
                        mPasscodeInputListener.onPasscodeInput(true);

                        mTryCount = 10;
                        mTryView.setText(getContext().getString(StringIds.try_count, mTryCount));

                        mInputPasscode = mPasscode;
                        fillInfo();
                    }
                }
            };

            // Missing hardware or enrolled fingerprints are reported through the same callback
            // with showHelp true, which hides the icon and shows the message as a toast.
            if (holder.provider != null && ((FingerprintHelper) holder.provider).isHardwareAvailable()) {
                if (!((FingerprintHelper) holder.provider).hasFingerprints()) {
                    Context context = holder.context;
                    String message = context != null ? context.getString(StringIds.fingerprint_not_recognized) : null;
                    callback.onFailure(FingerprintError.NO_FINGERPRINTS_REGISTERED, true, message, 0, 0);
                    return;
                }
                // The signal is kept on the shared FingerprintHolder so that stopFingerprint can
                // cancel this scan later.
                CancellationSignal signal = holder.cancellationSignal = new CancellationSignal();
                ((FingerprintHelper) holder.provider).authenticate(signal, new FingerprintAuthCallback(callback, 10, 2), true);
                return;
            }

            Context context = holder.context;
            String message = context != null ? context.getString(StringIds.fingerprint_error_hw_not_available) : null;
            callback.onFailure(FingerprintError.NO_HARDWARE, true, message, 0, 0);
        } else {
            mFingerprintImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Cancels the scan that startFingerprint began and clears the holder's signal, so a second
     * call finds nothing and does nothing.
     */
    public void stopFingerprint() {
        FingerprintHolder holder = FingerprintHolder.INSTANCE;
        CancellationSignal signal = holder.cancellationSignal;
        if (signal != null) {
            signal.cancel();
            holder.cancellationSignal = null;
        }
    }

    /**
     * isValid is true for a correct passcode or a fingerprint match; false is sent only when
     * mTryCount reaches 0.
     */
    public interface OnPasscodeInputListener {
        void onPasscodeInput(boolean isValid);
    }

    /**
     * Receives the confirmed new passcode, or null when the user cancels or declines the
     * confirmation dialog.
     */
    public interface OnPasscodeSetListener {
        void onPasswordSet(String password);
    }

    public class NumberClickController implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Once tries reach zero the keypad stays locked; within this view, only fingerprint
            // success sets mTryCount back to 10.
            if (mTryCount == 0) {
                return;
            }
            // Buttons are told apart by their label: the cancel label clears the entry, and any
            // other label is appended as a digit.
            String string = ((Button) view).getText().toString();

            // User clicked the cancel button
            if (getContext().getString(StringIds.cancel).equals(string)) {

                // A cancel press in input mode also tells the set listener that no passcode was
                // chosen, by passing null.
                if (mInputMode && mPasscodeSetListener != null) {
                    // User cancelled password set activity
                    mPasscodeSetListener.onPasswordSet(null);
                }

                mInputPasscode = "";
            } else {
                mInputPasscode += string;
            }

            fillInfo();

            // Four characters complete an entry. In input mode a confirm dialog opens instead of a
            // comparison, but only when a current activity exists and is not finishing.
            if (mInputPasscode.length() == 4) {
                if (mInputMode && MainApplication.getCurrentActivity() != null && !MainApplication.getCurrentActivity().isFinishing()) {
                    new QuestionDialog(MainApplication.getCurrentActivity(), StringIds.alert_set_password, new OnButtonPressListener() {
                        @Override
                        public void onPressButton(QuestionDialog dialog, int button) {
                            if (button == DialogInterface.BUTTON_POSITIVE) {
                                if (mPasscodeSetListener != null) {
                                    // This is posted first with the same 200 ms delay as the reset
                                    // below, so the listener reads the full entry before that
                                    // runnable clears it.
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPasscodeSetListener.onPasswordSet(mInputPasscode);
                                        }
                                    }, 200);
                                }
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mInputPasscode = "";
                                        fillInfo();
                                    }
                                }, 200);
                            } else {
                                if (mPasscodeSetListener != null) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPasscodeSetListener.onPasswordSet(null);
                                        }
                                    }, 200);
                                }
                            }
                        }
                    }).show();
                    return;
                }

                // A wrong entry counts down like this: 4 tries become 3, which shows the warning
                // toast, while 1 becomes 0, which skips the warning and reports false below.
                boolean isMatched = mInputPasscode.equals(mPasscode);

                if (isMatched) {
                    // With a listener set, a match resets the counter and returns before the
                    // shake, leaving the dots filled for the caller.
                    if (mPasscodeInputListener != null) {
                        mPasscodeInputListener.onPasscodeInput(true);

                        mTryCount = 10;
                        mTryView.setText(getContext().getString(StringIds.try_count, mTryCount));
                        return;
                    }
                } else {
                    mTryCount--;
                    mTryView.setText(getContext().getString(StringIds.try_count, mTryCount));

                    // Warn, if few remaining tries
                    if (mTryCount > 0 && mTryCount <= WARNING_TRY_THRESHOLD) {
                        Utils.showToast(getContext().getString(StringIds.passcode_try_warning, mTryCount));
                    }
                }

                if (mTryCount == 0 && mPasscodeInputListener != null) {
                    mPasscodeInputListener.onPasscodeInput(false);
                }

                //Start shake animation
                Context context = getContext();

                // The entry is cleared only in onAnimationEnd, so the four filled dots stay
                // visible while the row shakes.
                final Animation shake = AnimationUtils.loadAnimation(context, AnimRes.shake);
                shake.setAnimationListener(new BaseAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mInputPasscode = "";
                        fillInfo();
                    }
                });
                mInfoHolder.startAnimation(shake);
            }
        }
    }

}
