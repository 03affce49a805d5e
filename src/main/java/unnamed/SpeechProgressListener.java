package unnamed;

import android.speech.tts.UtteranceProgressListener;

import com.minedor.alarm.utils.Utils;

/**
 * Follows the spoken confirmation of a voice command (TaskRunnable kind 7, whose target is the
 * speech dialog). Once the utterance ends or fails, the dialog is dismissed on the main thread
 * through UiActionRunnable kind 29.
 */
public final class SpeechProgressListener extends UtteranceProgressListener {
    public final TaskRunnable task;
    public final int kind;

    public SpeechProgressListener(TaskRunnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
        Utils.runOnMainThread(new UiActionRunnable(this, 29));
    }

    @Override
    public final void onError(String utteranceId) {
        Utils.runOnMainThread(new UiActionRunnable(this, 29));
    }
}
