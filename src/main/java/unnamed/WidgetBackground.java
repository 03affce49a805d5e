package unnamed;

/**
 * Background drawable chosen for a widget from the widget_opacity setting (SdkUtils).
 */
public final class WidgetBackground {
    public int backgroundRes;
}
