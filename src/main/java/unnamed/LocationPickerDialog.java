/*
 * Shows the stored geocoding history in a dialog without a title and with a transparent window.
 * The constructor copies the history entries once. onCreate picks the dark or light layout and
 * binds a GeoHistoryAdapter built on this dialog. A tap passes the entry at that position to
 * callback.onPicked and then dismisses. The callback is also the dismiss listener, so it is told
 * of every close.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.ArrayList;

/**
 * The list of places used before (T_GEO_HISTORY), opened from the geocoding dialog's "last
 * location" row. A tapped place goes to the callback and the list closes.
 */
public final class LocationPickerDialog extends android.app.Dialog {
    public final PickerResultCallback callback;
    /**
     * Filled once, in the constructor; tap positions are used directly as indexes into it.
     */
    public final ArrayList<Tables.T_GEO_HISTORY> historyItems = new ArrayList<>();
    public GeocodingDialog ownerDialog;
    public GeoHistoryAdapter adapter;

    public LocationPickerDialog(PickerResultCallback callback) {
        super(MainApplication.getCurrentActivity());
        this.callback = callback;
        historyItems.addAll(Tables.T_GEO_HISTORY.getHistory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(MainApplication.isDarkThemeActive()
                ? LayoutResources.dialog_geocoding_history_dark : LayoutResources.dialog_geocoding_history);
        ListView listView = findViewById(ViewIds.list_view);
        adapter = new GeoHistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callback.onPicked(historyItems.get(position));
                dismiss();
            }
        });
        // The callback hears the close after a pick as well, once onPicked has already run, and
        // also when the list is closed without a pick.
        setOnDismissListener(callback);
    }
}
