/*
 * Factory that creates an AssetModelLoader over the stored AssetManager and passes itself as the
 * loader's second argument.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetFetcherFactory implements TypeAdapterFactory {
    public final int kind;

    public AssetFetcherFactory(AssetManager assetManager, int i) {
        this.kind = i;
        this.assetManager = assetManager;
    }

    public final AssetManager assetManager;

    /**
     * Every call returns a new loader, and both kind branches build the same loader type from the
     * same arguments.
     */
    @Override
    public final ItemFactory build(RequestData requestData) {
        switch (this.kind) {
            case 0:
                return new AssetModelLoader(this.assetManager, this);
            default:
                return new AssetModelLoader(this.assetManager, this);
        }
    }
}
