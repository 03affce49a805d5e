package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The voice input dialog: listens with the system speech recognizer, shows what it hears, flashes
 * the microphone while the user speaks (ColorFadeListener) and hands the recognized text to
 * TaskRunnable kind 7, which turns it into a reminder, alarm or timer for the card cardId and
 * reports it to resultListener. Tapping the microphone ends listening (ClickRouter kind 26).
 */
public final class ColorFadeHost extends Dialog implements RecognitionListener {
    /** Resting colour of the microphone; a flash fades back to it. */
    public static final int REST_COLOR = -15368131;
    public static final int FLASH_COLOR = -14326805;

    public final Activity activity;
    public final String cardId;
    public SpeechRecognizer recognizer;
    /** Speaks the recognized text back when set; TaskRunnable then dismisses after speaking. */
    public TextToSpeech textToSpeech;
    public String recognizedText;
    public ReminderLoadListener resultListener;
    public ErrorCallback errorListener;
    /** When set, the recognized text goes to the chat input (TaskRunnable kind 7). */
    public MultiCallbackHandler inputHandler;
    public ValueAnimator colorAnimator;
    public TextView textView;
    public View microphone;

    public ColorFadeHost(Activity activity, String cardId) {
        super(activity, StyleIds.FadeThemeDialog);
        this.activity = activity;
        this.cardId = cardId;
    }

    /**
     * Shows a voice-created alarm or timer (key "alarm" or "timer") on its card when the main
     * screen is in front. False when it is not, so the caller tells the user another way.
     */
    public static boolean announce(Bundle item, String key) {
        Activity current = MainApplication.getCurrentActivity();
        if (!(current instanceof MainActivity) && !(current instanceof TabletActivity) || current.isFinishing()) {
            return false;
        }
        Intent intent = new Intent(current, current.getClass());
        intent.setAction(MainApplication.ACTION_INFO_REMINDER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(key, item);
        current.startActivity(intent);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutResources.speech_dialog);
        textView = (TextView) findViewById(ViewIds.title_view);
        if (textView != null) {
            textView.setTypeface(MainApplication.getFont());
        }
        microphone = findViewById(ViewIds.speech_button);
        if (microphone != null) {
            microphone.setBackgroundColor(REST_COLOR);
            microphone.setOnClickListener(new ClickRouter(this, 26));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            Utils.showToast(StringIds.voice_input_is_not_supported);
            dismiss();
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    /** One short flash of the microphone, faded back to the resting colour by ColorFadeListener. */
    private void flash() {
        if (microphone == null || (colorAnimator != null && colorAnimator.isRunning())) {
            return;
        }
        ValueAnimator.AnimatorUpdateListener update = animation -> microphone.setBackgroundColor((Integer) animation.getAnimatedValue());
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), REST_COLOR, FLASH_COLOR);
        colorAnimator.setDuration(100);
        colorAnimator.addUpdateListener(update);
        colorAnimator.addListener(new ColorFadeListener(this, FLASH_COLOR, update));
        colorAnimator.start();
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
    }

    @Override
    public final void onBeginningOfSpeech() {
        flash();
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        // Loud enough to be speech.
        if (rmsdB > 6.0f) {
            flash();
        }
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(int error) {
        if (errorListener != null) {
            errorListener.onError("Speech recognizer error " + error);
        }
        dismiss();
    }

    @Override
    public final void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts == null || texts.isEmpty()) {
            dismiss();
            return;
        }
        recognizedText = texts.get(0);
        if (textView != null) {
            textView.setText(recognizedText);
        }
        // The list's first element is also what is spoken back when speech output is set.
        new TaskRunnable(7, texts, this).run();
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (textView != null && texts != null && !texts.isEmpty()) {
            textView.setText(texts.get(0));
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
