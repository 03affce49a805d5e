package com.google.android.gms.maps;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's map (see SupportMapFragment). It keeps the markers and circles added
 * to it and where its camera looks; no tiles are drawn. Touches on its view are placed on the
 * earth as a Web Mercator map around the camera would place them: a long press on a draggable
 * marker picks it up (drag listener told start, each move, and the drop), a long press elsewhere
 * goes to the long-click listener with the point pressed.
 */
public final class GoogleMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** How near a marker, in dp, a long press picks it up. */
    private static final float MARKER_TOUCH_DP = 24F;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private LatLng target = new LatLng(0D, 0D);
    private float zoom = 2F;
    private OnMapLongClickListener longClickListener;
    private OnMarkerDragListener dragListener;
    private Marker dragged;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, circles);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    /** No frames are drawn, so the camera is at once where the animation ends. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The style would colour the tiles, which are not drawn. */
    public void setMapStyle(MapStyleOptions style) {
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        dragListener = listener;
    }

    void onLongPress(float x, float y) {
        float reach = MARKER_TOUCH_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] point = toScreen(marker.getPosition());
            if (marker.isDraggable() && Math.hypot(point[0] - x, point[1] - y) <= reach) {
                dragged = marker;
                if (dragListener != null) {
                    dragListener.onMarkerDragStart(marker);
                }
                return;
            }
        }
        if (longClickListener != null) {
            longClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    /** Moves and drops a picked-up marker; false when no marker is being dragged. */
    boolean onDragTouch(MotionEvent event) {
        Marker marker = dragged;
        if (marker == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_CANCEL) {
            marker.setPosition(fromScreen(event.getX(), event.getY()));
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            if (dragListener != null) {
                dragListener.onMarkerDragEnd(marker);
            }
        } else if (dragListener != null) {
            dragListener.onMarkerDrag(marker);
        }
        return true;
    }

    /** The width of the whole world in pixels at the camera's zoom (256 dp at zoom 0). */
    private double worldSize() {
        return 256D * view.getResources().getDisplayMetrics().density * Math.pow(2D, zoom);
    }

    private static double mercatorX(LatLng latLng) {
        return latLng.longitude / 360D + 0.5D;
    }

    private static double mercatorY(LatLng latLng) {
        double latitude = Math.toRadians(latLng.latitude);
        return 0.5D - Math.log(Math.tan(Math.PI / 4D + latitude / 2D)) / (2D * Math.PI);
    }

    private float[] toScreen(LatLng latLng) {
        double world = worldSize();
        return new float[] {
                (float) (view.getWidth() / 2D + (mercatorX(latLng) - mercatorX(target)) * world),
                (float) (view.getHeight() / 2D + (mercatorY(latLng) - mercatorY(target)) * world)};
    }

    private LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double mercatorX = mercatorX(target) + (x - view.getWidth() / 2D) / world;
        double mercatorY = mercatorY(target) + (y - view.getHeight() / 2D) / world;
        double latitude = 2D * Math.atan(Math.exp((0.5D - mercatorY) * 2D * Math.PI)) - Math.PI / 2D;
        return new LatLng(Math.toDegrees(latitude), (mercatorX - 0.5D) * 360D);
    }
}
