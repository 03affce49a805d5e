/*
 * Runs one of several actions on a geocoding dialog, chosen by clickType. Type 0 opens a location
 * picker, 1 starts location updates, and 2 reports an empty result and closes. Any other value
 * switches between arrive and leave modes by the clicked view's id. All state lives in the
 * dialog's fields, which this listener writes directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

public final class ArriveLeaveClickListener implements View.OnClickListener {
    public final int clickType;
    public final GeocodingDialog dialog;

    public ArriveLeaveClickListener(GeocodingDialog geocodingDialog, int i) {
        this.clickType = i;
        this.dialog = geocodingDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.clickType) {
            case 0:
                // The picker and this dialog are linked both ways before show, so each can reach
                // the other.
                LocationPickerDialog pickerDialog = new LocationPickerDialog(new PickerResultCallback(this));
                this.dialog.pickerDialog = pickerDialog;
                pickerDialog.ownerDialog = this.dialog;
                View contentView = this.dialog.contentView;
                // Dims the dialog behind the picker to 0.85; if contentView is still null, the
                // content holder is looked up by id.
                AdDialog.dim(contentView == null ? this.dialog.findViewById(ViewIds.content_holder) : contentView, 0.85f);
                pickerDialog.show();
                return;
            case 1:
                // Updates start only while the dialog is not dismissed and foreground location
                // permission is held; otherwise the click does nothing.
                if (!this.dialog.dismissed && Utils.hasForegroundLocationPermission(this.dialog.activity)) {
                    try {
                        this.dialog.startLocationUpdates();
                        return;
                    } catch (SecurityException e) {
                        // A SecurityException thrown despite the check is printed and swallowed.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:
                // The listener gets a null result with code 0 before the dialog is dismissed.
                this.dialog.resultListener.onResult(null, 0);
                this.dialog.dismiss();
                return;
            default:
                if (view.getId() == ViewIds.arrive_text) {
                    // Mode 0 marks arrive, and the leave branch below mirrors it with mode 1. The
                    // other label's background is cleared and the two fonts are swapped.
                    this.dialog.mode = 0;
                    this.dialog.leaveText.setBackgroundColor(0);
                    this.dialog.arriveText.setTypeface(MainApplication.getFontRegular());
                    this.dialog.leaveText.setTypeface(MainApplication.getFont());
                    boolean darkTheme = MainApplication.isDarkThemeActive();
                    TextView otherText = this.dialog.leaveText;
                    // In each theme, one value colors both the unselected label's text and the
                    // selected label's background.
                    if (darkTheme) {
                        otherText.setTextColor(-6776675);
                        this.dialog.arriveText.setBackgroundColor(-6776675);
                        this.dialog.arriveText.setTextColor(-16777216);
                        return;
                    }
                    otherText.setTextColor(-14326805);
                    this.dialog.arriveText.setBackgroundColor(-14326805);
                    this.dialog.arriveText.setTextColor(-1);
                    return;
                }
                if (view.getId() == ViewIds.leave_text) {
                    this.dialog.mode = 1;
                    this.dialog.arriveText.setBackgroundColor(0);
                    this.dialog.arriveText.setTypeface(MainApplication.getFont());
                    this.dialog.leaveText.setTypeface(MainApplication.getFontRegular());
                    boolean darkTheme = MainApplication.isDarkThemeActive();
                    TextView otherText = this.dialog.arriveText;
                    if (darkTheme) {
                        otherText.setTextColor(-6776675);
                        this.dialog.leaveText.setBackgroundColor(-6776675);
                        this.dialog.leaveText.setTextColor(-16777216);
                        return;
                    }
                    otherText.setTextColor(-14326805);
                    this.dialog.leaveText.setBackgroundColor(-14326805);
                    this.dialog.leaveText.setTextColor(-1);
                    return;
                }
                // Clicks from any other view leave the mode unchanged.
                return;
        }
    }
}
