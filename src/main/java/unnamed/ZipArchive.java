/*
 * Wraps a zip file on disk. loadZipModel reads its ZipModel once and caches it, while close closes
 * every stream in openStreams. An archive whose name ends in ".zip.001" is read as a split archive
 * through SplitFileSource. A file that does not exist yet yields an empty model bound to the file.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;

public final class ZipArchive implements Closeable {
    public final File file;
    public ZipModel zipModel;
    public final BillingSession bufferPool;
    public final int bufferSize;
    public final ArrayList openStreams;
    public final boolean verifyChecksums;
    public char[] password;
    public boolean initialized;
    public final ProgressListener settings;

    public ZipArchive(File file, char[] password) {
        // The defaults are 4096 for bufferSize and checksum verification on; they are passed to
        // ExtractOptions when the model is read.
        bufferPool = new BillingSession(15);
        bufferSize = 4096;
        openStreams = new ArrayList();
        verifyChecksums = true;
        this.file = file;
        this.password = password;
        this.settings = new ProgressListener();
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        // The streams are closed in list order; the first close that throws stops the loop, and
        // the list is left uncleared.
        Iterator<InputStream> it = openStreams.iterator();
        while (it.hasNext()) {
            it.next().close();
        }
        openStreams.clear();
    }

    public final RandomAccessFile openRandomAccess() throws IOException {
        File file2 = this.file;
        if (file2.getName().endsWith(".zip.001")) {
            SplitFileSource source = new SplitFileSource(file2, SplitZipUtils.getSplitFiles(file2));
            // start reading from the last part of the split archive
            source.switchToPart(source.splitFiles.length - 1);
            return source;
        }
        return new RandomAccessFile(file2, "r");
    }

    public final void loadZipModel() {
        try {
            // A model that is already loaded or created is kept, so repeated calls do not re-read
            // the file.
            if (this.zipModel != null) {
                return;
            }
            File file2 = this.file;
            if (!file2.exists()) {
                ZipModel zipModel = new ZipModel();
                this.zipModel = zipModel;
                zipModel.zipFile = file2;
                return;
            }
            if (file2.canRead()) {
                try {
                    RandomAccessFile openRandomAccess = openRandomAccess();
                    try {
                        // Any failure while reading closes the file first; a failure of that close
                        // is attached as a suppressed exception.
                        BillingSession bufferPool = new BillingSession(14);
                        ExtractOptions extractOptions = new ExtractOptions(this.bufferSize, this.verifyChecksums);
                        ZipModel w = bufferPool.readZipModel(openRandomAccess, extractOptions);
                        this.zipModel = w;
                        w.zipFile = file2;
                    } catch (Throwable th) {
                        try {
                            openRandomAccess.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    openRandomAccess.close();
                    return;
                } catch (ZipArchiveException e) {
                    throw e;
                } catch (IOException e2) {
                    throw new ZipArchiveException(e2);
                }
            }
            // When the file exists but cannot be read, the problem is reported and zipModel is not
            // set on this path.
            ErrorReporter2.report("no read access for the input zip file");
        } catch (Throwable t) {
            // Every throwable, checked or not, leaves through sneakyThrow, so the method declares
            // no exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        return this.file.toString();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
