package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.wheelpicker.WheelPicker;

import java.util.Locale;

/**
 * Helpers for the pickers and lists: stepping a wheel, matching text against a filter, and
 * storing an on/off setting.
 */
public final class PickerUtils {

    private PickerUtils() {
    }

    /** Scrolls the wheel by the given number of items (negative goes back). */
    public static void advanceWheel(WheelPicker wheel, int steps) {
        wheel.selectPosition(wheel.getCurrentItemPosition() + steps);
    }

    /** As advanceWheel (TransferTimeClickListener). */
    public static void shiftBy(WheelPicker wheel, int steps) {
        advanceWheel(wheel, steps);
    }

    /** As advanceWheel (TransferTimeHolder). */
    public static void shiftWheel(WheelPicker wheel, int steps) {
        advanceWheel(wheel, steps);
    }

    /**
     * True when the text contains the filter, ignoring case. The filter must already be lower
     * case; a null text never matches.
     */
    public static boolean containsText(String text, String lowerCaseFilter) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(lowerCaseFilter);
    }

    /** Stores a boolean in the app preferences. */
    public static void putBoolean(String key, boolean value) {
        MainApplication.getAppPreferences().edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /** The name under which the card switches (AddCardAction, AppCallbacks) call putBoolean. */
    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /** The name under which the search suggestions (TaskRunnable2) call containsText. */
    public static boolean matches(String text, String lowerCaseFilter) {
        return containsText(text, lowerCaseFilter);
    }
}
