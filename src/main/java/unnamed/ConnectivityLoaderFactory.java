/*
 * Builds context-bound loaders for a loader registry according to mode, and supplies the system
 * ConnectivityManager through get. Modes 0 to 2 pass this factory itself to ContextLoader. Modes
 * 3, 7 and any unlisted mode wrap a loader that the registry builds for Integer keys. Modes 4 to 6
 * build an IndexedContextLoader with index 0, 1 or 2.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;

import java.io.InputStream;

public final class ConnectivityLoaderFactory implements LoaderFactory, Supplier2 {
    public final int mode;
    public final Context context;

    public ConnectivityLoaderFactory(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public ItemFactory build(RequestData multiModelLoaderFactory) {
        switch (this.mode) {
            case 0:
                return new ContextLoader(this.context, this);
            case 1:
                return new ContextLoader(this.context, this);
            case 2:
                return new ContextLoader(this.context, this);
            case 3:
            default:
                // Mode 3 shares the default branch, so mode 9, for example, also asks the registry
                // for an Integer-to-InputStream loader.
                return new ContextLoader(this.context, multiModelLoaderFactory.buildLoader(Integer.class, InputStream.class));
            case 4:
                return new IndexedContextLoader(this.context, 0);
            case 5:
                return new IndexedContextLoader(this.context, 1);
            case 6:
                return new IndexedContextLoader(this.context, 2);
            case 7:
                // Same wrapping as mode 3, but the registry loader yields AssetFileDescriptor
                // instead of InputStream.
                return new ContextLoader(this.context, multiModelLoaderFactory.buildLoader(Integer.class, AssetFileDescriptor.class));
        }
    }

    @Override
    public Object get() {
        // Looks up the service by the literal name "connectivity", the value of
        // Context.CONNECTIVITY_SERVICE.
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }
}
