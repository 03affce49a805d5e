/*
 * Static forwards to newer Android APIs: PropertyMapper registrations for the layout inspector,
 * the accessibility recommended timeout, status bar contrast, CoordinatorLayout attribute saving,
 * and bindService with an executor. Each one passes on whatever the platform call returns.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class ViewApiHelpers
{
    public static int mapCheckMarkTint(final PropertyMapper propertyMapper, final int n) {
        // The mapObject helpers take the attribute id from the caller and return the id the mapper
        // assigns, which PropertyReader uses when the values are read.
        return propertyMapper.mapObject("checkMarkTint", n);
    }

    public static int mapCheckMarkTintMode(final PropertyMapper propertyMapper, final int n) {
        return propertyMapper.mapObject("checkMarkTintMode", n);
    }

    public static int mapTint(final PropertyMapper propertyMapper, final int n) {
        return propertyMapper.mapObject("tint", n);
    }

    public static int mapTintMode(final PropertyMapper propertyMapper, final int n) {
        return propertyMapper.mapObject("tintMode", n);
    }

    public static int getRecommendedTimeout(final AccessibilityManager accessibilityManager) {
        // Asks for the timeout the user prefers in place of 10 000 ms, for content flagged 6,
        // which is FLAG_CONTENT_TEXT plus FLAG_CONTENT_CONTROLS.
        return accessibilityManager.getRecommendedTimeoutMillis(10000, 6);
    }

    public static int mapBaselineAligned(final PropertyMapper propertyMapper) {
        // Unlike the mapObject helpers, the attribute id is fixed here rather than passed in; the
        // same holds for mapBaselineAlignedChildIndex and mapGravity.
        return propertyMapper.mapBoolean("baselineAligned", 16843046);
    }

    public static int mapBackgroundTint(final PropertyMapper propertyMapper, final int n) {
        return propertyMapper.mapObject("backgroundTint", n);
    }

    public static void disableStatusBarContrast(final Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveStyleableData(final CoordinatorLayout coordinatorLayout, final Context context, final int[] array, final AttributeSet set, final TypedArray typedArray, final int n) {
        // The last two arguments are defStyleAttr and defStyleRes: this helper passes 0 and n, and
        // saveStyleableDataReversed passes n and 0.
        coordinatorLayout.saveAttributeDataForStyleable(context, array, set, typedArray, 0, n);
    }

    public static boolean bindServiceWithExecutor(final Context context, final Intent intent, final ServiceConnection serviceConnection, final int n, final Executor executor) {
        // The platform method takes flags before the executor and the connection, so the wrapper
        // reorders its arguments on the way through.
        return context.bindService(intent, n, executor, serviceConnection);
    }

    public static boolean bindServiceWithExecutorService(final Context context, final Intent intent, final ExecutorService executorService, final ServiceConnection serviceConnection) {
        // Flags are fixed at 1, Context.BIND_AUTO_CREATE, so the service is created if it is not
        // already running.
        return context.bindService(intent, 1, executorService, serviceConnection);
    }

    public static int mapBaselineAlignedChildIndex(final PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("baselineAlignedChildIndex", 16843047);
    }

    public static int mapButtonTint(final PropertyMapper propertyMapper, final int n) {
        return propertyMapper.mapObject("buttonTint", n);
    }

    public static void saveStyleableDataReversed(final CoordinatorLayout coordinatorLayout, final Context context, final int[] array, final AttributeSet set, final TypedArray typedArray, final int n) {
        coordinatorLayout.saveAttributeDataForStyleable(context, array, set, typedArray, n, 0);
    }

    public static int mapGravity(final PropertyMapper propertyMapper) {
        return propertyMapper.mapGravity("gravity", 16842927);
    }

    public static int mapButtonTintMode(final PropertyMapper propertyMapper, final int n) {
        return propertyMapper.mapObject("buttonTintMode", n);
    }
}
