package unnamed;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Exit animation of the main screen's splash: the splash view fades out and is then removed
 * (TaskRunnable2 kind 17).
 */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    @Override
    public final void onSplashScreenExit(SplashScreenViewProvider provider) {
        provider.getView().animate().alpha(0f).setDuration(200L)
                .withEndAction(new TaskRunnable2(provider, 17)).start();
    }
}
