/*
 * Property view that reads a value and a delegate for a given object and exposes its getter.
 */
package unnamed;

public interface PropertyDelegate extends PropertyInfo, FilterOptions {
    Object get(Object obj);

    Object getDelegate(Object obj);

    PropertyGetter getGetter();
}
