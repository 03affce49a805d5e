/*
 * Runs one startup step on a given context, picked by mode. Modes 0 and 1 call AppCompatDelegate
 * helpers; mode 2 and every other value call ProfileInstallerInitializer helpers.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

public final class StartupTask implements Runnable {
    public final int mode;
    public final Context context;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        // Any mode outside 0 to 2, such as 3 or -1, takes the default branch and runs
        // ProfileInstallerInitializer.a.
        switch (mode) {
            case 0:
                AppCompatDelegate.a(context);
                return;
            case 1:
                AppCompatDelegate.b(context);
                return;
            case 2:
                ProfileInstallerInitializer.b(context);
                return;
            default:
                ProfileInstallerInitializer.a(context);
                return;
        }
    }
}
