package com.google.android.libraries.places;

import android.view.View;

/**
 * Stand-in for the resource ids of the Places SDK for Android, which no package registry serves.
 * The stand-in has no resources; its one view id is made at run time, so it cannot clash with
 * the app's resource ids.
 */
public final class R {

    private R() {
    }

    public static final class id {

        /** The text field of AutocompleteSupportFragment. */
        public static final int places_autocomplete_search_input = View.generateViewId();

        private id() {
        }
    }
}
