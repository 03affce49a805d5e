/*
 * Static wrappers around newer platform calls: notification delegation, PropertyMapper
 * registration for view inspection, ShortcutInfo.Builder setters and WindowInsets.Builder
 * creation. All of them need API level 29, and setLocusId needs 30, so callers must check the SDK
 * version first.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewAttributes {
    /**
     * Lets the app with the fixed package name post notifications on this app's behalf.
     */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Passing null removes any delegate set earlier.
        notificationManager.setNotificationDelegate(null);
    }

    /**
     * Despite the get names, these methods read no value. Each one registers a property name with
     * the mapper and returns the int id that an inspection companion later passes to
     * PropertyReader.
     */
    public static int getWeightSum(PropertyMapper propertyMapper) {
        return propertyMapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static int getMaxWidth(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    /**
     * The function turns a flags value into the set of flag names the inspector shows.
     */
    public static int getShowDividers(PropertyMapper propertyMapper, int n, IntFunction intFunction) {
        return propertyMapper.mapIntFlag("showDividers", n, intFunction);
    }

    /**
     * As in most of these methods, the attribute id comes from the caller rather than from
     * android.R.attr.
     */
    public static int getQueryHint(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapObject("queryHint", n);
    }

    public static int getTextOff(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int getDividerPadding(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapInt("dividerPadding", n);
    }

    public static int getIconPadding(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapInt("iconPadding", n);
    }

    public static int getIconifiedByDefault(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapBoolean("iconifiedByDefault", n);
    }

    public static int getDivider(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapObject("divider", n);
    }

    public static int getMeasureWithLargestChild(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapBoolean("measureWithLargestChild", n);
    }

    public static int getThumbTextPadding(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapInt("thumbTextPadding", n);
    }

    public static int getThumbTint(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapObject("thumbTint", n);
    }

    public static int getThumbTintMode(PropertyMapper propertyMapper, int n) {
        return propertyMapper.mapObject("thumbTintMode", n);
    }

    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean bl) {
        builder.setLongLived(bl);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static int getImeOptions(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int getOrientation(PropertyMapper propertyMapper, IntFunction intFunction) {
        // The function maps each orientation int to the name the inspector shows.
        return propertyMapper.mapIntEnum("orientation", android.R.attr.orientation, intFunction);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] personArray) {
        builder.setPersons(personArray);
    }
}
