package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's map fragment (play-services-maps draws its map, a renderer, through
 * Google Play services, which this host lacks). A plain view in the colour of land stands for the
 * map; getMapAsync hands its GoogleMap on the main thread once the view exists. A long press on the
 * view, and a drag that follows it, go to the GoogleMap as touches on a map would.
 */
public class SupportMapFragment extends androidx.fragment.app.Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFE3EDD9);
        final GoogleMap googleMap = new GoogleMap(view);
        final GestureDetector gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                googleMap.onLongPress(event.getX(), event.getY());
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                return googleMap.onDragTouch(event) || gestures.onTouchEvent(event);
            }
        });
        map = googleMap;
        tellReady();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) {
            tellReady();
        }
    }

    private void tellReady() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<OnMapReadyCallback> ready = new ArrayList<>(waiting);
                waiting.clear();
                for (OnMapReadyCallback callback : ready) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
