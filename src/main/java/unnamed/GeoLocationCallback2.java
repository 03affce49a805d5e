/*
 * Writes a location picked in the map dialog back into the editor's reminder, then refreshes the
 * editor.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class GeoLocationCallback2 implements LocationCallback2 {

	public final ReminderEditor reminderEditor;

	public GeoLocationCallback2(ReminderEditor editor) {
		this.reminderEditor = editor;
	}

	@Override
	public void onLocationResult(GeocodeResult location, int fineCoarser) {
		ReminderEditor editor = reminderEditor;
		Tables.T_REMINDER reminder = editor.reminder;

		// A null result turns geolocation off only when latitude or longitude is exactly 0; for
		// example lat 0 with lng 30 clears it, while non-zero stored coordinates keep it on.
		if (location == null) {
			if (reminder.N_LAT == 0 || reminder.N_LNG == 0) {
				reminder.N_GEOLOCATION = false;
				reminder.N_GEOLOCATION_TYPE = 0;
			}

		} else {
			reminder.N_LAT = location.latitude;
			reminder.N_LNG = location.longitude;
			reminder.N_ADDRESS = location.address;
			reminder.N_GEOLOCATION_TYPE = fineCoarser;
			reminder.N_GEO_RADIUS = location.radius;
			// A new location re-arms the reminder by clearing its done and shown flags, then
			// recomputes subtask completion.
			reminder.N_GEOLOCATION = true;
			reminder.N_DONE = false;
			reminder.N_SHOWED = false;
			reminder.updateSubtaskDone();
		}

		// The refresh runs whether or not a location came back.
		editor.scheduleRefresh();
	}
}
