/*
 * Sets a constant zero flag and fetches its own class loader when the class is first initialized.
 */
package unnamed;

public abstract class ClassLoaderHolder {
    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
        ClassLoaderHolder.class.getClassLoader();
    }
}
