/*
 * Sets up place autocomplete in a geocoding dialog. It initializes the Places SDK if that has not
 * happened yet in the process. It then finds the autocomplete fragment, asks only for display name
 * and location, and attaches a selection listener. Under the dark theme, it also recolors the
 * fragment's search input text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minedor.alarm.MainApplication;
import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import java.util.Arrays;

public final class PlacesInitializer implements Runnable {
    public final GeocodingDialog dialog;

    public PlacesInitializer(GeocodingDialog geocodingDialog) {
        this.dialog = geocodingDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The check skips a second initialization when another run has already set up the SDK.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(this.dialog.getContext(), MainApplication.GEO_API_KEY);
        }
        // The fragment must already be in the dialog's fragment manager; otherwise this yields
        // null and the next line throws NullPointerException.
        this.dialog.autocompleteFragment = (AutocompleteSupportFragment) this.dialog.fragmentManager().findFragmentById(ViewIds.place_autocomplete_fragment);
        // Place details come back with just these two fields filled.
        this.dialog.autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.DISPLAY_NAME, Place.Field.LOCATION));
        this.dialog.autocompleteFragment.setOnPlaceSelectedListener(new AppCallbacks(this, 5));
        if (MainApplication.isDarkThemeActive()) {
            Fragment fragment = this.dialog.autocompleteFragment;
            // The null checks cover a fragment or view that does not exist yet; in that case the
            // color stays unchanged.
            if (fragment != null) {
                View view = fragment.getView();
                TextView editText = view != null ? (EditText) view.findViewById(R.id.places_autocomplete_search_input) : null;
                if (editText != null) {
                    editText.setTextColor(-657929);
                }
            }
        }
    }
}
