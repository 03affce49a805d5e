package unnamed;

/**
 * One visible device calendar, as CalendarHelper2.getCalendars lists them: its provider id and
 * display name.
 */
public final class CalendarEntry extends SelectableItem {
    public String id;
    public String name;
}
