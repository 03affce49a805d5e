package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

/**
 * Stand-in for the place search field of the Places SDK for Android, which no package registry
 * serves. It is a fragment holding a single-line text field (id
 * R.id.places_autocomplete_search_input); the keyboard's search action picks the first place given
 * to the stand-in Places whose name contains the typed text, and reports it to the listener.
 */
public class AutocompleteSupportFragment extends Fragment {

    private CharSequence text;
    private EditText searchInput;
    private PlaceSelectionListener listener;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchInput = new EditText(inflater.getContext());
        searchInput.setId(R.id.places_autocomplete_search_input);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        if (text != null) {
            searchInput.setText(text);
        }
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                List<Place> found = Places.search(view.getText().toString());
                if (found.isEmpty() || listener == null) {
                    return false;
                }
                text = found.get(0).getDisplayName();
                view.setText(text);
                listener.onPlaceSelected(found.get(0));
                return true;
            }
        });
        return searchInput;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchInput = null;
    }

    /** The details a picked place carries: the stand-in's places have a name and a location. */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Puts text in the search field (kept until the field's view exists). */
    public AutocompleteSupportFragment setText(CharSequence text) {
        this.text = text;
        if (searchInput != null) {
            searchInput.setText(text);
        }
        return this;
    }
}
