/*
 * A host contract that gives a screen's activity, binder, presenter and busy flag.
 */
package unnamed;

import android.app.Activity;

public interface ScreenHost {
    Activity getActivity();

    BaseCardFragment getBinder();

    CardDialog getPresenter();

    void setBusy(boolean busy);
}
