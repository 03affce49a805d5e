/*
 * Click listener that closes an ImportantFullScreen and cancels that screen's reminder through the
 * AlarmScheduler singleton.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.notification.ImportantFullScreen;

public final class FinishOnClickListener implements View.OnClickListener {

    public final ImportantFullScreen screen;

    public FinishOnClickListener(ImportantFullScreen importantFullScreen) {
        this.screen = importantFullScreen;
    }

    @Override
    public final void onClick(View view) {
        ImportantFullScreen importantFullScreen = this.screen;
        // Finishes the screen first, then stops the sound of the screen's reminder.
        importantFullScreen.finish();
        // The reminder object is read from the screen after finish(), so the same screen's
        // reminder is passed to the shared scheduler instance.
        AlarmScheduler.getInstance().cancel(importantFullScreen.reminder);
    }
}
