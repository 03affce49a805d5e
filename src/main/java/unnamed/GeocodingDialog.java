/*
 * Map dialog for choosing a place and radius, handing the choice to a LocationCallback2. The
 * constructor keeps initialLocation only when it is complete. onCreate picks a light or dark
 * layout, wires the radius bar, the arrive and leave labels, the history row and the cancel and
 * done buttons, posts PlacesInitializer to the decor view and asks the map fragment for
 * MapReadyHandler. showMarker draws the single marker and radius circle, and reverseGeocode runs
 * an address lookup tagged with requestId. onDetachedFromWindow sets dismissed, which turns the
 * guarded methods into no-ops, and removes the host's fragments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.Tables;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

public final class GeocodingDialog extends AdDialog {

  /**
   * Mode 0 leaves arrive selected; onCreate treats mode 1 as leave by clicking leaveText.
   */
  public static final int DEFAULT_MODE = 0;

  public Activity activity;

  /**
   * Null unless the constructor got a place with both coordinates nonzero and an address. While it
   * is null, showMarker draws nothing, done stays disabled and the radius bar starts at 333.
   */
  public GeocodeResult initialLocation;
  public GeocodeResult pendingLocation;
  public int mode = DEFAULT_MODE;

  public Marker marker;
  public Circle radiusCircle;
  public SupportMapFragment mapFragment;
  public AutocompleteSupportFragment autocompleteFragment;
  public GoogleMap map;

  public LinearLayout lastLocationHolder;
  public LinearLayout lastLocationButton;
  public TextView lastLocationText;
  public TextView arriveText;
  public TextView leaveText;
  public Button doneButton;
  public Button cancelButton;
  public SeekBar radiusSeekBar;

  /**
   * Receives the picked place; onBackPressed sends it null with type 0.
   */
  public LocationCallback2 resultListener;
  public FusedLocationProviderClient locationClient;
  public LocationUpdateCallback locationCallback;

  /**
   * Set first thing in onDetachedFromWindow; startLocationUpdates, showUnnamedLocation and
   * setAutocompleteText return early once it is true.
   */
  public boolean dismissed;

  // The place history list while it is open (ArriveLeaveClickListener kind 0).
  public LocationPickerDialog pickerDialog;
  // Dimmed while the history list is open; null means the layout's content holder is used.
  public View contentView;

  /**
   * Counter for address lookups: reverseGeocode takes the next value and passes it to
   * MarkerTitleRunnable, and onDetachedFromWindow moves it past every value already handed out.
   */
  public int requestId;

  public GeocodingDialog(
      GeocodeResult initialLocation, int mode, LocationCallback2 resultListener) {
    super(MainApplication.getCurrentActivity());
    activity = MainApplication.getCurrentActivity();
    this.mode = mode;
    this.resultListener = resultListener;
    // For example, latitude 48.1 with longitude 0 is dropped, leaving initialLocation null.
    if (initialLocation.longitude != 0D
        && initialLocation.latitude != 0D
        && initialLocation.address != null) {
      this.initialLocation = initialLocation;
    }
  }

  public final void showMarker(String title, LatLng location, boolean animate) {
    // Both the map and initialLocation are needed, since the circle radius is read from
    // initialLocation.
    if (map == null || initialLocation == null) {
      return;
    }

    // Removing the old marker and circle first keeps at most one of each on the map.
    if (marker != null) {
      marker.remove();
    }
    if (radiusCircle != null) {
      radiusCircle.remove();
    }

    CircleOptions circleOptions = new CircleOptions();
    circleOptions.center(location);
    // A radius of 0 falls back to 333 metres, the same default the seek bar uses.
    circleOptions.radius(initialLocation.radius == 0 ? 333D : initialLocation.radius);
    circleOptions.strokeColor(0x05FF0000);
    circleOptions.fillColor(0x200000FF);
    radiusCircle = map.addCircle(circleOptions);

    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(location);
    markerOptions.title(title);
    markerOptions.draggable(true);
    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
    marker = map.addMarker(markerOptions);

    // The info window opens only for a non-empty title.
    if (!TextUtils.isEmpty(title)) {
      marker.showInfoWindow();
    }

    // Both branches centre on the location at zoom 14; animate only chooses a smooth move over a
    // jump.
    if (animate) {
      map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
    } else {
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
    }
  }

  /** As showMarker (the map's long press, its first layout and a picked place). */
  public final void showLocation(String title, LatLng location, boolean animate) {
    showMarker(title, location, animate);
  }

  /** As getHostFragmentManager (PlacesInitializer). */
  public final FragmentManager fragmentManager() {
    return getHostFragmentManager();
  }

  public final FragmentManager getHostFragmentManager() {
    Activity activity = this.activity;
    // The map and autocomplete fragments live in the host activity's support fragment manager, so
    // a host that is not a FragmentActivity makes this throw.
    if (activity instanceof FragmentActivity) {
      return ((FragmentActivity) activity).getSupportFragmentManager();
    }
    throw new IllegalStateException("GeocodingDialog requires FragmentActivity host");
  }

  @Override
  public final void onBackPressed() {
    // The listener gets the null cancel result before the dialog is dismissed.
    resultListener.onGeocodeResult(null, 0);
    dismiss();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Android requires window features to be requested before content is set, so this call stays
    // ahead of setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setDimAmount(0.2F);
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    if (MainApplication.isDarkThemeActive()) {
      setContentView(LayoutResources.dialog_geocoding_home_dark);
    } else {
      setContentView(LayoutResources.dialog_geocoding_home);
    }
    super.onCreate(savedInstanceState);
    ((TextView) findViewById(ViewIds.title)).setTypeface(MainApplication.getFont());

    radiusSeekBar = (SeekBar) findViewById(ViewIds.seek_bar);
    // The bar spans 0 to 3000 and starts at the kept radius or 333; it stays disabled here.
    radiusSeekBar.setMax(3000);
    radiusSeekBar.setProgress(initialLocation == null ? 333 : initialLocation.radius);
    radiusSeekBar.setEnabled(false);
    radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
    doneButton = (Button) findViewById(ViewIds.done_button);
    cancelButton = (Button) findViewById(ViewIds.cancel_button);
    doneButton.setTypeface(MainApplication.getFont());
    cancelButton.setTypeface(MainApplication.getFont());
    // Done is usable at once only when a complete starting place was given.
    doneButton.setEnabled(initialLocation != null);
    lastLocationHolder = (LinearLayout) findViewById(ViewIds.last_location_holder);
    lastLocationHolder.setVisibility(View.GONE);
    lastLocationText = (TextView) findViewById(ViewIds.last_location_text);
    lastLocationButton = (LinearLayout) findViewById(ViewIds.last_location_button);
    lastLocationText.setTypeface(MainApplication.getFont());
    arriveText = (TextView) findViewById(ViewIds.arrive_text);
    leaveText = (TextView) findViewById(ViewIds.leave_text);
    // Arrive starts in the regular font and leave in the other, matching the default mode 0.
    arriveText.setTypeface(MainApplication.getFontRegular());
    leaveText.setTypeface(MainApplication.getFont());
    ArriveLeaveClickListener modeClickListener = new ArriveLeaveClickListener(this, 3);
    arriveText.setOnClickListener(modeClickListener);
    leaveText.setOnClickListener(modeClickListener);

    // The last-location row and the my-location button get listeners only when the place history
    // is non-empty.
    if (Tables.T_GEO_HISTORY.getHistory().size() > 0) {
      lastLocationHolder.setVisibility(View.VISIBLE);
      lastLocationButton.setOnClickListener(new ArriveLeaveClickListener(this, 0));
      findViewById(ViewIds.my_location).setOnClickListener(new ArriveLeaveClickListener(this, 1));
    }

    FragmentManager fragmentManager = getHostFragmentManager();

    // Looked up by id in the host activity's fragment manager rather than a child manager;
    // onDetachedFromWindow removes it again.
    mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(ViewIds.google_map);
    // Posting defers PlacesInitializer until the UI thread has finished the current work, after
    // the layout is set.
    getWindow().getDecorView().post(new PlacesInitializer(this));
    cancelButton.setOnClickListener(new ArriveLeaveClickListener(this, 2));
    doneButton.setOnClickListener(new LocationSaveClickListener(this));
    mapFragment.getMapAsync(new MapReadyHandler(this));

    // Runs after both labels share the kind 3 listener, so the click switches to leave just as a
    // tap would.
    if (mode == 1) {
      modeClickListener.onClick(leaveText);
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    // Set before anything else so that guarded methods called from here on do nothing.
    dismissed = true;
    super.onDetachedFromWindow();
    requestId++;
    stopLocationUpdates();
    // When the activity is finishing, its fragments are left alone. Otherwise both are removed
    // from the host; commitAllowingStateLoss lets this run even after the host has saved its
    // state, and any failure is only printed.
    if (activity.isFinishing()) {
      return;
    }
    try {
      FragmentManager fragmentManager = getHostFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(mapFragment).commitAllowingStateLoss();
      if (autocompleteFragment != null) {
        fragmentManager = getHostFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.remove(autocompleteFragment).commitAllowingStateLoss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void startLocationUpdates() {
    if (dismissed) {
      return;
    }

    locationClient = LocationServices.getFusedLocationProviderClient(activity);

    LocationRequest locationRequest = new LocationRequest();
    // Asks for an update every 60 seconds but accepts them as often as every second, at high
    // accuracy.
    locationRequest.setInterval(60_000);
    locationRequest.setFastestInterval(1_000);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    // Any earlier callback is removed before the new one is registered, so at most one is active
    // at a time.
    stopLocationUpdates();
    locationCallback = new LocationUpdateCallback(this);
    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
  }

  public final void showUnnamedLocation(LatLng location) {
    if (dismissed) {
      return;
    }

    String unnamedPlace = MainApplication.getAppContext().getResources().getString(
        StringIds.unnamed);
    // An initial place with an empty address takes the unnamed label, so later reads of its
    // address see that label.
    if (initialLocation != null && TextUtils.isEmpty(initialLocation.address)) {
      initialLocation.address = unnamedPlace;
    }

    showMarker(unnamedPlace, location, true);
    setAutocompleteText(unnamedPlace);
  }

  public final void reverseGeocode(LatLng location) {
    // The id is taken even when the lookup is skipped below.
    int currentRequestId = ++requestId;
    Context context = getContext();
    // Passes an application context to the lookup, falling back to MainApplication when the dialog
    // has no context; the lookup is skipped if both are null.
    Context appContext =
        context == null ? MainApplication.getAppContext() : context.getApplicationContext();
    if (appContext == null) {
      return;
    }

    // The lookup is GeocoderLookup kind 1 on the location; MarkerTitleRunnable gets the id and
    // location taken above.
    new AsyncExecutor<>(new GeocoderLookup(1, appContext, location)).execute(
        new MarkerTitleRunnable(this, currentRequestId, location));
  }

  /**
   * Shows the marker at a fix titled "unnamed", then looks up its address to retitle it.
   */
  public final void resolveAddress(LatLng location) {
    showUnnamedLocation(location);
    reverseGeocode(location);
  }

  public final void stopLocationUpdates() {
    if (locationClient == null || locationCallback == null) {
      return;
    }

    locationClient.removeLocationUpdates(locationCallback);
    // Clearing the callback makes a second call a no-op; the client is kept for the next start.
    locationCallback = null;
  }

  /** As setAutocompleteText (MarkerTitleRunnable, once a dragged marker is named). */
  public final void setAddressText(String address) {
    setAutocompleteText(address);
  }

  public final void setAutocompleteText(String address) {
    if (dismissed) {
      return;
    }

    try {
      // Before the autocomplete fragment exists the text is dropped; errors from the fragment are
      // printed, not thrown.
      if (autocompleteFragment != null) {
        autocompleteFragment.setText(address);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets only the dialog's context; activity, resultListener and initialLocation stay null and
   * mode stays 0.
   */
  public GeocodingDialog(Context context) {
    super(context);
  }
}
