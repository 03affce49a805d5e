/*
 * Declares queries over a named element, with several accessors addressed by integer position and
 * one lookup from a name to an int.
 */
package unnamed;

import java.util.List;

public interface KmElementReader {
    boolean isNullable();

    int indexOfName(String str);

    int count();

    String nameAt(int i);

    List argumentsAt(int i);

    KmElementReader argumentAt(int i);

    List getAnnotations();

    CollectionUtils getKind();

    String getName();

    boolean isInline();
}
