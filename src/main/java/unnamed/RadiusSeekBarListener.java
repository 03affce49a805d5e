/*
 * Keeps a map radius circle in step with a seek bar in a GeocodingDialog. Progress below 100 is
 * pushed back to 100, and any other value becomes the location's radius and redraws the circle
 * around the marker.
 */
package unnamed;

import android.widget.SeekBar;

import com.google.android.gms.maps.model.CircleOptions;

public final class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final GeocodingDialog owner;

    public RadiusSeekBarListener(GeocodingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress(100) calls this listener again with 100, and that call then stores and draws
        // the radius.
        if (progress < 100)
            seekBar.setProgress(100);
        else {
            if (owner.initialLocation != null) {
                owner.initialLocation.radius = progress;
                // Without a marker the radius is still stored, but nothing is drawn.
                if (owner.marker != null) {
                    // The old circle is removed before a new one is added, so only one circle
                    // shows.
                    if (owner.radiusCircle != null)
                        owner.radiusCircle.remove();
                    CircleOptions options = new CircleOptions();
                    options.center(owner.marker.getPosition());
                    options.radius(owner.initialLocation.radius == 0 ? 333 : owner.initialLocation.radius);
                    options.strokeColor(0x05FF0000);
                    options.fillColor(0x200000FF);
                    owner.radiusCircle = owner.map.addCircle(options);
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
