package unnamed;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Steps of a spoken SoundQueue item. Kind 1 follows the ringtone: it speaks the reminder title and
 * reports completion to the item's callback when the speech ends. Kind 0 is the callback of a
 * stand-alone speak(text): it releases the speech engine.
 */
public final class SoundQueueListener extends UtteranceProgressListener implements CompletionListener {
    public final SoundQueue queue;
    public final int kind;

    public SoundQueueListener(SoundQueue queue, int kind) {
        this.queue = queue;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        SoundQueue queue = this.queue;
        if (kind == 0) {
            synchronized (queue) {
                if (queue.tts != null) {
                    queue.tts.shutdown();
                    queue.tts = null;
                }
            }
            return;
        }
        TextToSpeech tts = queue.tts;
        if (queue.stopped || tts == null || queue.currentReminder == null) {
            finish();
            return;
        }
        tts.setOnUtteranceProgressListener(this);
        int result = tts.speak(queue.currentReminder.N_TITLE, TextToSpeech.QUEUE_FLUSH, new Bundle(), queue.currentReminder.N_ID);
        if (result != TextToSpeech.SUCCESS) {
            finish();
        }
    }

    /** The item is over: the speech engine is released and the item's callback told. */
    private void finish() {
        synchronized (queue) {
            if (queue.tts != null) {
                queue.tts.shutdown();
                queue.tts = null;
            }
        }
        if (queue.callback != null) {
            queue.callback.onComplete();
        }
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        finish();
    }

    @Override
    public void onError(String utteranceId) {
        finish();
    }
}
