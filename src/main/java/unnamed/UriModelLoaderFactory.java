/*
 * Plays two roles over one Resources: transform wraps a non-null ActionResult in a BitmapResource
 * and passes null through, and buildLoader makes a ResourceIdLoader whose inner loader depends on
 * variant.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class UriModelLoaderFactory implements Transformer2, TypeAdapterFactory {
    public final int variant;
    public final Resources resources;

    public UriModelLoaderFactory(Resources source, int kind) {
        this.variant = kind;
        this.resources = source;
    }

    @Override
    public ActionResult transform(ActionResult source, ActionContext context) {
        return source == null ? null : new BitmapResource(resources, source);
    }


    @Override
    public ItemFactory buildLoader(RequestData requestData) {
        int variant = this.variant;
        Resources resources = this.resources;
        // Variant 1 asks requestData for a Uri-to-AssetFileDescriptor loader, and variant 2 for a
        // Uri-to-InputStream loader; any other value, 0 included, uses EmptyLoader.INSTANCE.
        switch (variant) {
            case 1: {
                return new ResourceIdLoader(resources, requestData.build(Uri.class, AssetFileDescriptor.class));
            }
            case 2: {
                return new ResourceIdLoader(resources, requestData.build(Uri.class, InputStream.class));
            }
            default: {
                return new ResourceIdLoader(resources, EmptyLoader.INSTANCE);
            }
        }
    }
}
