/*
 * Routes focus changes to one of two static handlers chosen by kind: kind 0 passes target as an
 * EditText array to DateSelector.d, and every other kind passes it as a SearchView to
 * SearchView.f, each along with the view and the focus flag.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.search.SearchView;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Must have the type that kind expects, or the cast throws ClassCastException on the first
     * focus change.
     */
    public final Object target;

    public FocusChangeListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void onFocusChange(final View view, final boolean b) {
        switch (this.kind) {
            default: {
                SearchView.f((SearchView)this.target, view, b);
                break;
            }
            case 0: {
                DateSelector.d((EditText[])this.target, view, b);
                break;
            }
        }
    }
}
