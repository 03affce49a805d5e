/*
 * Static helpers that register named view properties with an Android layout-inspector
 * PropertyMapper and return the int property ID the mapper assigns. A caller keeps that ID to
 * report the property's value later through a PropertyReader. Most helpers take the attribute
 * resource ID as a parameter, while mapTextOn and mapThumb use a fixed framework attribute. The
 * names cover properties such as thumb, track, title margins and content insets. One helper is
 * unrelated to inspection and moves a timers service into the foreground.
 */
package unnamed;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.view.inspector.PropertyMapper;

import com.minedor.alarm.timers.TimersService;

public abstract class AttributeMappers
{
  /**
   * mapInt registers a property whose value is reported as a plain int, such as a padding, margin
   * or inset. The attribute ID passed in ties the property to its XML attribute.
   */
  public static int mapSwitchPadding(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("switchPadding", i);
  }

  /**
   * mapObject is used for values that are not primitives, such as text, drawables, menus and tint
   * lists. The returned ID is the one a reader must pass back along with the value.
   */
  public static int mapCollapseContentDescription(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("collapseContentDescription", i);
  }

  public static int mapTitleMarginTop(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("titleMarginTop", i);
  }

  public static int mapCollapseIcon(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("collapseIcon", i);
  }

  /**
   * Unlike most helpers here, the attribute ID is not passed in but fixed to the framework textOn
   * attribute, so callers supply only the mapper.
   */
  public static int mapTextOn(PropertyMapper propertyMapper)
  {
    return propertyMapper.mapObject("textOn", android.R.attr.textOn);
  }

  public static int mapTrack(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("track", i);
  }

  /**
   * Promotes the service to the foreground with a fixed notification ID and the data-sync service
   * type. Calling this again with the same ID replaces the shown notification instead of adding a
   * second one. This three-argument form needs API level 29 or later.
   */
  public static void startForegroundNotification(TimersService service, Notification notification)
  {
    service.startForeground(154276401, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
  }

  /**
   * Like mapTextOn, this uses a fixed framework attribute, here thumb.
   */
  public static int mapThumb(PropertyMapper propertyMapper)
  {
    return propertyMapper.mapObject("thumb", android.R.attr.thumb);
  }

  public static int mapTrackTint(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("trackTint", i);
  }


  public static int mapContentInsetEnd(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("contentInsetEnd", i);
  }

  public static int mapContentInsetEndWithActions(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("contentInsetEndWithActions", i);
  }

  public static int mapContentInsetLeft(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("contentInsetLeft", i);
  }

  public static int mapContentInsetRight(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("contentInsetRight", i);
  }

  public static int mapContentInsetStart(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("contentInsetStart", i);
  }

  public static int mapContentInsetStartWithNavigation(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("contentInsetStartWithNavigation", i);
  }

  public static int mapLogo(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("logo", i);
  }

  public static int mapLogoDescription(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("logoDescription", i);
  }

  public static int mapMenu(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("menu", i);
  }

  public static int mapNavigationContentDescription(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("navigationContentDescription", i);
  }

  public static int mapTrackTintMode(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("trackTintMode", i);
  }

  public static int mapNavigationIcon(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("navigationIcon", i);
  }

  /**
   * mapResourceId marks the int as a resource reference, so the inspector can show the theme
   * resource rather than a bare number.
   */
  public static int mapPopupTheme(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapResourceId("popupTheme", i);
  }

  public static int mapSubtitle(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("subtitle", i);
  }

  public static int mapTitle(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapObject("title", i);
  }

  public static int mapTitleMarginBottom(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("titleMarginBottom", i);
  }

  public static int mapTitleMarginEnd(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("titleMarginEnd", i);
  }

  /**
   * Boolean properties go through mapBoolean so the inspector reports them as true or false.
   */
  public static int mapShowText(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapBoolean("showText", i);
  }

  public static int mapSplitTrack(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapBoolean("splitTrack", i);
  }

  public static int mapSwitchMinWidth(PropertyMapper propertyMapper, int i)
  {
    return propertyMapper.mapInt("switchMinWidth", i);
  }
}
