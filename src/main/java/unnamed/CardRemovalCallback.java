/*
 * Applies a permission result to up to three optional cards: calendar, birthdays and missed call.
 * A result of 0 sets each present card's preference flag to true. Any other result writes that
 * flag as false and removes the card. Null cards are skipped in both branches, so a callback built
 * with one card touches only that card. Whatever the result, every widget is then updated and the
 * app restarts through the activity held by the archiving runnable.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.utils.Utils;

public final class CardRemovalCallback implements PermissionCallback {
    public final Tables.T_CARD calendarCard;
    public final Tables.T_CARD birthdaysCard;
    public final Tables.T_CARD missedCallCard;
    public final GoogleDriveArchivingResultRunnable archivingRunnable;

    public CardRemovalCallback(GoogleDriveArchivingResultRunnable googleDriveArchivingResultRunnable, Tables.T_CARD calendarCard, Tables.T_CARD birthdaysCard, Tables.T_CARD missedCallCard) {
        this.calendarCard = calendarCard;
        this.birthdaysCard = birthdaysCard;
        this.missedCallCard = missedCallCard;
        this.archivingRunnable = googleDriveArchivingResultRunnable;
    }

    @Override // unnamed.PermissionCallback
    public final void onResult(int i) {
        // PickerUtils.putBoolean is used only in this branch; the other branch edits the app
        // preferences directly.
        if (i == 0) {
            Tables.A_OBJECT calendar = this.calendarCard;
            if (calendar != null) {
                PickerUtils.putBoolean("calendar_card", true);
            }
            Tables.A_OBJECT birthdays = this.birthdaysCard;
            if (birthdays != null) {
                PickerUtils.putBoolean("birthdays_card", true);
            }
            Tables.A_OBJECT missedCall = this.missedCallCard;
            if (missedCall != null) {
                PickerUtils.putBoolean("missed_call", true);
            }
        } else {
            Tables.A_OBJECT calendar = this.calendarCard;
            if (calendar != null) {
                // apply() writes the flag asynchronously, and the card is removed only after the
                // flag is set to false.
                MainApplication.getAppPreferences().edit().putBoolean("calendar_card", false).apply();
                calendar.remove();
            }
            Tables.A_OBJECT birthdays = this.birthdaysCard;
            if (birthdays != null) {
                MainApplication.getAppPreferences().edit().putBoolean("birthdays_card", false).apply();
                birthdays.remove();
            }
            Tables.A_OBJECT missedCall = this.missedCallCard;
            if (missedCall != null) {
                MainApplication.getAppPreferences().edit().putBoolean("missed_call", false).apply();
                missedCall.remove();
            }
        }
        int defaultValue = GoogleDriveArchivingActivity.DEFAULT_VALUE;
        // Runs after either branch, so widgets are refreshed and the restart happens whichever
        // result came in.
        MainApplication.updateAllWidgets();
        Utils.restart(this.archivingRunnable.activity);
    }
}
