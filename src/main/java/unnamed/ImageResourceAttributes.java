/*
 * Resolves an ImageView's android:src and android:background attributes into resource ids. An id
 * is kept only when ImageResourceRegistry lists its resource type and does not exclude it for that
 * view; every other case becomes 0. The no-argument constructor leaves both ids at 0.
 */
package unnamed;

import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageResourceAttributes extends ParentScope {
  public final int srcResId;
  public final int backgroundResId;

  public static int resolveResourceId(ImageView templateImageView, AttributeSet attributeSet, boolean src) {
    // An absent attribute gives the default 0, and 0 or negative values return 0 before any
    // lookup.
    int resId =
        attributeSet.getAttributeResourceValue(
            "http://schemas.android.com/apk/res/android", src ? "src" : "background", 0);
    if (resId <= 0) {
      return 0;
    }
    String resourceTypeName =
        templateImageView.getResources().getResourceTypeName(resId);
    // For example, a drawable id is kept only if the type name "drawable" is in resourceTypes and
    // isResourceExcluded is false for this src or background flag.
    return (ImageResourceRegistry.resourceTypes.contains(resourceTypeName)
            && !ImageResourceRegistry.isResourceExcluded(templateImageView, src, resId))
        ? resId
        : 0;
  }

  public ImageResourceAttributes() {
    srcResId = 0;
    backgroundResId = 0;
  }

  public ImageResourceAttributes(
      ImageView templateImageView, AttributeSet attributeSet, int defStyle) {
    super(templateImageView, attributeSet, defStyle);
    srcResId = resolveResourceId(templateImageView, attributeSet, true);
    backgroundResId = resolveResourceId(templateImageView, attributeSet, false);
  }
}
