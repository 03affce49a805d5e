/*
 * Click handler for the geocoding dialog's save action; with no initial location the click does
 * nothing and the dialog stays open. Otherwise the history row is inserted before the listener is
 * called, and the dialog is dismissed last.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

// Saves current initialLocation to DB history, returns it via resultListener.
public final class LocationSaveClickListener implements View.OnClickListener {

	public final GeocodingDialog dialog;

	public LocationSaveClickListener(GeocodingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		GeocodingDialog d = this.dialog;
		if(d.initialLocation != null) {
			MainApplication.logDebug("CURRENT LOCATION lat = " + d.initialLocation.latitude + ", lng = " + d.initialLocation.longitude);
			Tables.T_GEO_HISTORY h = new Tables.T_GEO_HISTORY();
			h.N_NAME = d.initialLocation.address;
			h.N_LAT = d.initialLocation.latitude;
			h.N_LNG = d.initialLocation.longitude;
			// An unset radius of 0 is stored as 333, while a radius of 150 is kept as 150.
			h.N_GEO_RADIUS = d.initialLocation.radius == 0 ? 333 : d.initialLocation.radius;
			h.insert();
			d.resultListener.onSelected(d.initialLocation, d.mode);
			d.dismiss();
		}
	}
}
