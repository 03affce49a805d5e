package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Library code (a file-channel provider over a ParcelFileDescriptor; the library is not identified) that
 * R8 merged into SourceWrapper; kept apart because its library internals are not in this tree; not built.
 */
final class SourceWrapperLibraryCases {
    // The merged class was declared:
    // public final class SourceWrapper implements ChannelProvider, OnWheelItemSelectedListener {

    public final Object source;

    SourceWrapperLibraryCases(Object source) {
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
}
