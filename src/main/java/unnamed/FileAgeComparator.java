package unnamed;

import java.util.Comparator;

/**
 * Ascending natural order of the list's keys: day-start group keys (Long) of the reminder lists
 * (kinds 7, 10, 11, 12) and weekday digits (Integer) of the alarm and timer day lists (kinds 1,
 * 14). The kind only tells the call sites apart.
 */
public final class FileAgeComparator implements Comparator<Object> {
    public final int kind;

    public FileAgeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object first, Object second) {
        return ((Comparable<Object>) first).compareTo(second);
    }
}
