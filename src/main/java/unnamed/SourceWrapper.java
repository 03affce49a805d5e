package unnamed;

import android.os.ParcelFileDescriptor;

import com.minedor.wheelpicker.WheelPicker;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * One wrapper serves two roles. source must be a ParcelFileDescriptor for openChannel and a
 * RepeatEveryDialog for onItemSelected.
 */
public final class SourceWrapper implements ChannelProvider, OnWheelItemSelectedListener {

    public final Object source;

    public SourceWrapper(Object source) {
        this.source = source;
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) source;
        FileChannel channel;
        // getStatSize returns -1 when the descriptor isn't a regular file, for example a pipe or
        // socket.
        if (descriptor.getStatSize() != -1L) {
            // Closing this stream closes the descriptor, so whoever closes the channel releases
            // it.
            ParcelFileDescriptor.AutoCloseInputStream stream = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
            channel = stream.getChannel();
        } else {
            // The descriptor is closed before failing so it isn't held open.
            descriptor.close();
            StringBuilder message = new StringBuilder();
            message.append("Not a file: ");
            message.append(descriptor);
            Checks.fail(message.toString());
            channel = null;
        }

        return channel;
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
