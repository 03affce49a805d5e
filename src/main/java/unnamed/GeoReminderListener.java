/*
 * Connects a ReminderDialog's geolocation switch, location button and geocoding result to its
 * T_REMINDER. A switch change marks the dialog changed, then either asks for location permission
 * or clears the stored place, and finally rebuilds the sound section. A click requests fine and
 * coarse location permission through PermissionRequestFragment. onGeocodeResult stores a picked
 * place or handles a cancel, then calls flushPendingUpdate.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

public final class GeoReminderListener
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, LocationCallback2 {

  public final ReminderDialog dialog;

  public GeoReminderListener(ReminderDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onGeocodeResult(GeocodeResult result, int geolocationType) {
    ReminderDialog dialog = this.dialog;
    View contentHolder = dialog.contentView;
    // Falls back to the content_holder view when the dialog has no contentView set.
    if (contentHolder == null) {
      contentHolder = dialog.findViewById(ViewIds.content_holder);
    }
    AdDialog.animateScale(contentHolder, 1F);
    Tables.T_REMINDER reminder = dialog.reminder;
    // A null result is what GeocodingDialog.onBackPressed sends on cancel.
    if (result == null) {
      // A cancel keeps a place already stored with both coordinates nonzero. If either coordinate
      // is 0, geolocation is switched off and the label reset; for example, N_LAT 0 with N_LNG
      // 12.5 counts as no place.
      if (reminder.N_LAT == 0D || reminder.N_LNG == 0D) {
        reminder.N_GEOLOCATION = false;
        reminder.N_GEOLOCATION_TYPE = 0;
        dialog.geolocationText.setText(StringIds.geolocation);
        dialog.changed = true;
      }
    } else {
      reminder.N_GEOLOCATION = true;
      reminder.N_LAT = result.latitude;
      reminder.N_LNG = result.longitude;
      // The chained assignment stores the address on the reminder and reuses it for the label.
      String address = reminder.N_ADDRESS = result.address;
      reminder.N_GEOLOCATION_TYPE = geolocationType;
      reminder.N_GEO_RADIUS = result.radius;
      dialog.changed = true;
      dialog.geolocationText.setText(address);
    }
    dialog.flushPendingUpdate();
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    ReminderDialog dialog = this.dialog;
    dialog.changed = true;
    if (isChecked) {
      // With no usable current activity, the switch stays checked but no permission dialog appears
      // and the reminder is left unchanged.
      if (!MainApplication.isCurrentActivityUnavailable()) {
        new PermissionDialog(
                MainApplication.getCurrentActivity(), new LocationPermissionListener(this))
            .show();
      }
    } else {
      // Unchecking hides both holders and zeroes the coordinates, so a later cancel in
      // onGeocodeResult also switches geolocation off.
      dialog.geoHolder.setVisibility(View.GONE);
      dialog.placeAndTimeHolder.setVisibility(View.GONE);
      Tables.T_REMINDER reminder = dialog.reminder;
      reminder.N_GEOLOCATION = false;
      reminder.N_LAT = 0D;
      reminder.N_LNG = 0D;
      reminder.N_ADDRESS = "";
    }
    dialog.initSoundSection();
  }

  @Override
  public final void onClick(View view) {
    Activity activity = dialog.activity;
    // Nothing is requested for an activity that is finishing or destroyed.
    if (MainApplication.isActivityFinishedOrDestroyed(activity)) {
      return;
    }
    String[] permissions = {
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    PermissionRequestFragment.requestArray(
        activity, permissions, new AppCallbacks(this, 29));
  }
}
