package unnamed;

import android.content.Intent;

/**
 * A settings row that needs the screen's back presses and activity results. SettingsActivity asks
 * its listeners in registration order; a true return from handleBackPressed consumes the press.
 */
public interface SettingsEventListener {
    boolean handleBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
