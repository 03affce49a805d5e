/*
 * Holds a File and its ZipParameters alongside the ExtractOptions handed to the MessageDecoder
 * superclass constructor.
 */
package unnamed;

import java.io.File;

public final class FileTask extends MessageDecoder {
    public final File file;
    public final ZipParameters settings;

    public FileTask(final File file, final ZipParameters settings, final ExtractOptions extractOptions) {
        super(extractOptions);
        this.file = file;
        this.settings = settings;
    }
}
