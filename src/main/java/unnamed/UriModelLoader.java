/*
 * Adapts URL or String models to an inner loader: kind 0 handles strings, any other kind handles
 * URLs. matches accepts any model of the right type after a cast, and create converts the model
 * and delegates, returning null when a string yields no URI the inner loader accepts.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class UriModelLoader implements ItemFactory {
    public final ItemFactory loader;
    public final int kind;

    public UriModelLoader(ItemFactory loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final boolean matches(Object model) {
        switch (this.kind) {
            default: {
                // The cast throws ClassCastException for a model of the wrong type; that is the
                // only rejection.
                URL urlModel = (URL) model;
                return true;
            }
            case 0: {
                String stringModel = (String) model;
                return true;
            }
        }
    }

    @Override
    public final ItemHolder2 create(Object model, int width, int height, ActionContext options) {
        ItemFactory urlLoader = this.loader;
        switch (this.kind) {
            default: {
                URL urlModel = (URL) model;
                return urlLoader.create(new UrlWrapper(urlModel), width, height, options);
            }
            case 0: {
                String stringModel = (String) model;
                Uri uri;
                if (TextUtils.isEmpty(stringModel)) uri = null;
                else if (stringModel.charAt(0) == '/') uri = Uri.fromFile(new File(stringModel));
                else {
                    uri = Uri.parse(stringModel);
                    if (uri.getScheme() == null) uri = Uri.fromFile(new File(stringModel));
                }
                // Delegates only if the inner loader accepts the URI.
                return (uri != null && urlLoader.matches(uri)) ? urlLoader.create(uri, width, height, options) : null;
            }
        }
    }
}
