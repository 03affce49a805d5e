package unnamed;

import com.minedor.wheelpicker.WheelPicker;

/**
 * One wrapper serves two roles. source must be a ParcelFileDescriptor for openChannel and a
 * RepeatEveryDialog for onItemSelected.
 * The openChannel part is library code, kept apart in SourceWrapperLibraryCases.
 */
public final class SourceWrapper implements OnWheelItemSelectedListener {

    public final Object source;

    public SourceWrapper(Object source) {
        this.source = source;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        RepeatEveryDialog dialog = (RepeatEveryDialog) source;
        // Any wheel change re-reads all six wheels, so the summary reflects the whole selection.
        dialog.yearValue = dialog.yearWheel.getCurrentItemPosition();
        dialog.monthValue = dialog.monthWheel.getCurrentItemPosition();
        dialog.weekValue = dialog.weekWheel.getCurrentItemPosition();
        dialog.dayValue = dialog.dayWheel.getCurrentItemPosition();
        dialog.hourValue = dialog.hourWheel.getCurrentItemPosition();
        dialog.minuteValue = dialog.minuteWheel.getCurrentItemPosition();
        dialog.updateSummaryText();
    }
}
