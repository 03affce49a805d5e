/*
 * Accepts Uri models whose scheme is file, content or android.resource, and builds for each an
 * ItemHolder2 that pairs an ObjectKey for the uri with a fetcher chosen by the wrapped
 * ContentSource. Both matches and create cast the model to Uri, so any other model type throws
 * ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ItemFactory} for translating {@link Uri} models into data that can by obtained
 * using a {@link ContentResolver}.
 */
public  final class UriModelLoader2 implements ItemFactory {
  /**
   * A null scheme (a relative uri) is not in this set, so matches returns false for it.
   */
  public static final Set SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList(
          ContentResolver.SCHEME_FILE,
          ContentResolver.SCHEME_CONTENT,
          ContentResolver.SCHEME_ANDROID_RESOURCE)));

  public final ContentSource factory;

  public UriModelLoader2(ContentSource factory) {
    this.factory = factory;
  }

  @Override
  public final boolean matches(Object model) {
    Uri uri = (Uri) model;
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public final ItemHolder2 create(Object model, int width,
                                          int height, ActionContext options) {
    Uri uri = (Uri) model;
    ObjectKey key = new ObjectKey(uri);
    UriFetcher fetcher;
    // the source type selects which fetcher reads the uri
    switch (factory.type) {
      // Types 2 and 3 both use ContentUriFetcher and differ only in its last argument; any other
      // type uses UriDataFetcher.
      case 2:
        fetcher = new ContentUriFetcher(factory.contentResolver, uri, 0);
        break;
      case 3:
        fetcher = new ContentUriFetcher(factory.contentResolver, uri, 1);
        break;
      default:
        fetcher = new UriDataFetcher(1, uri, factory.contentResolver);
        break;
    }

    return new ItemHolder2(key, fetcher);
  }

}
