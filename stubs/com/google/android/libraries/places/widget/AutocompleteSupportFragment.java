package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

/**
 * Stand-in for the place search field of the Places SDK for Android, which no package registry
 * serves. It is a fragment holding a single-line text field (id
 * R.id.places_autocomplete_search_input) that keeps the text set on it. No place search service
 * is reached, so it offers no suggestions and never reports a picked place.
 */
public class AutocompleteSupportFragment extends Fragment {

    private CharSequence text;
    private EditText searchInput;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchInput = new EditText(inflater.getContext());
        searchInput.setId(R.id.places_autocomplete_search_input);
        searchInput.setSingleLine(true);
        if (text != null) {
            searchInput.setText(text);
        }
        return searchInput;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        searchInput = null;
    }

    /** The details a picked place would carry; no place is ever picked here, so unused. */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        return this;
    }

    /** The listener for picked places; no place is ever picked here, so it is never called. */
    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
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
