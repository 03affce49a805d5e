/*
 * One step of an upload pipe, with mode choosing the action. Any mode other than 0 reads from the
 * reader into the owner's buffer, hands a WriteCompletion to the executor, and returns. Mode 0
 * opens the connection's output channel if it is not open yet, resets the owner's state to 0, and
 * posts a mode 1 step labelled readFromProvider.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.Channels;

public final class PipeWriteTask implements IoRunnable
{

    public final int mode;

    public final PipeOwner owner;

    public PipeWriteTask(PipeOwner pipeOwner, int i)
    {
        mode = i;
        owner = pipeOwner;
    }

    @Override
    public final void run()
        throws IOException
    {
        switch (mode) {
        default:
            owner.reader.read(owner, owner.buffer);
            owner.executor.execute(new WriteCompletion(owner, 9));
            return;
        case 0:
            HttpUploadDataProvider provider = (HttpUploadDataProvider) owner;
            // Open the connection's output stream on first use
            if (provider.channel == null)
            {
                // Status 10 is set before connecting and 12 after, so an exception from connect
                // leaves 10 recorded.
                provider.request.status = 10;
                provider.connection.setDoOutput(true);
                provider.connection.connect();
                provider.request.status = 12;
                // Both the stream and the channel are kept on the provider, so the null check
                // above skips reconnecting on later runs.
                provider.channel = Channels.newChannel(provider.outputStream = provider.connection.getOutputStream());
            }
            break;
        }
        // Only mode 0 gets here, because the default branch has already returned.
        owner.state.set(0);
        owner.postStep(new PipeWriteTask(owner, 1), "readFromProvider");
    }

}
