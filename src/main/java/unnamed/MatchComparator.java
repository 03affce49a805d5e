package unnamed;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders title suggestions (NameCodePair: title and use count) for a typed query: titles that start
 * with the query come first, then the more often used ones, then alphabetically.
 */
public final class MatchComparator implements Comparator {
    public final String lowerQuery;

    public MatchComparator(String lowerQuery) {
        this.lowerQuery = lowerQuery;
    }

    @Override
    public int compare(Object first, Object second) {
        NameCodePair a = (NameCodePair) first;
        NameCodePair b = (NameCodePair) second;
        String nameA = a.name.trim().toLowerCase(Locale.getDefault());
        String nameB = b.name.trim().toLowerCase(Locale.getDefault());
        boolean prefixA = nameA.startsWith(this.lowerQuery);
        boolean prefixB = nameB.startsWith(this.lowerQuery);
        if (prefixA != prefixB) {
            return prefixA ? -1 : 1;
        }
        if (a.code != b.code) {
            return a.code > b.code ? -1 : 1;
        }
        return nameA.compareTo(nameB);
    }
}
