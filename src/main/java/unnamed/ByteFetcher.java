/*
 * Loads one item of local data and reports it through a LoadCallback, in one of three modes picked
 * by sourceType. Type 0 queries a content Uri for its _data column and returns a File. Type 1
 * wraps a byte array as a ByteBuffer or a ByteArrayInputStream, depending on a ReminderList kind.
 * Any other type decodes the source string with CalendarImageSource.decodeImageDataUrl.
 * getDataClass reports the class that loadData delivers for the same mode, and cleanup closes the
 * decoded stream kept in extra.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteFetcher implements DataFetcher {
    public static final String[] PROJECTION = {"_data"};
    public final int sourceType;
    public final Object source;
    public Object extra;

    /**
     * The meaning of source and extra depends on the type: type 0 takes a Context and a Uri, type
     * 1 a byte array and a ReminderList, and other types a string.
     */
    public ByteFetcher(int i, Object obj, Object obj2) {
        this.sourceType = i;
        this.source = obj;
        this.extra = obj2;
    }

    /**
     * Builds a type 2 fetcher for a string. imageSource is not stored, and extra stays null until
     * loadData fills it.
     */
    public ByteFetcher(String str, CalendarImageSource imageSource) {
        this.sourceType = 2;
        this.source = str;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final Class getDataClass() {
        int i = this.sourceType;
        Class cls = InputStream.class;
        if (i == 0) {
            return File.class;
        }
        if (i == 1) {
            // Kind 17 maps to ByteBuffer and every other kind to InputStream, matching the
            // wrapping that loadData does.
            switch (((ReminderList) this.extra).kind) {
                case 17:
                    cls = ByteBuffer.class;
                    break;
                default:
                    break;
            }
        }
        return cls;
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public final void loadData(Fetcher fetcher, LoadCallback loadCallback) {
        int i = this.sourceType;
        Object obj = this.source;
        if (i != 0) {
            if (i != 1) {
                try {
                    this.extra = CalendarImageSource.decodeImageDataUrl((String) obj);
                    loadCallback.onSuccess(this.extra);
                    return;
                } catch (IllegalArgumentException e) {
                    loadCallback.onError(e);
                    return;
                }
            } else {
                ReminderList reminderList = (ReminderList) this.extra;
                Object data;
                switch (reminderList.kind) {
                    case 17:
                        data = ByteBuffer.wrap((byte[]) obj);
                        break;
                    default:
                        data = new ByteArrayInputStream((byte[]) obj);
                        break;
                }
                loadCallback.onSuccess(data);
                return;
            }
        } else {
            ContentResolver contentResolver = ((Context) obj).getContentResolver();
            Uri uri = (Uri) this.extra;
            Cursor query = contentResolver.query(uri, PROJECTION, null, null, null);
            String str = null;
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        str = query.getString(query.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    query.close();
                }
            }
            // A null cursor, no row or an empty path all end in onError with a
            // FileNotFoundException, never in a File.
            if (TextUtils.isEmpty(str)) {
                loadCallback.onError(new FileNotFoundException("Failed to find file path for: ".concat(String.valueOf(uri))));
                return;
            } else {
                loadCallback.onSuccess(new File(str));
                return;
            }
        }
    }

    @Override
    public final void cleanup() {
        int i = this.sourceType;
        if (i == 0) {
            return;
        }
        // Types 0 and 1 hold nothing to release. Other types close the stream that loadData stored
        // in extra, ignoring any IOException.
        if (i != 1) {
            try {
                ((ByteArrayInputStream) this.extra).close();
            } catch (IOException unused) {
            }
        }
    }
}
