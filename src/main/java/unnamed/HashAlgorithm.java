/*
 * Named hash algorithm constants. toString returns the name, so concatenation gives text such as
 * SHA256.
 */
package unnamed;

public final class HashAlgorithm {
    public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");
    public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA384");
    public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA512");

    public final String name;

    public HashAlgorithm(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
