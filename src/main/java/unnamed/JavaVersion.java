/*
 * Reads the running JVM's major version once, at class load, from the java.version property.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int majorVersion;

    static {
        int parsedVersion = -1;
        String browserVersion = System.getProperty("java.version");
        try {
            // The string is split into at most three parts on dots or underscores: "1.8.0_292"
            // yields 8 from its second part, while "17.0.2" yields 17.
            String[] parts = browserVersion.split("[._]", 3);
            parsedVersion = Integer.parseInt(parts[0]);
            if (parsedVersion == 1 && parts.length > 1) {
                parsedVersion = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException ignored) {
            parsedVersion = -1;
        }
        // If the first part is not a number, the leading digits of the whole string are used, e.g.
        // "21-ea" gives 21; with no leading digit, parsedVersion stays -1.
        if (parsedVersion == -1) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < browserVersion.length(); i++) {
                    char c = browserVersion.charAt(i);
                    if (Character.isDigit(c)) {
                        stringBuilder.append(c);
                    } else {
                        break;
                    }
                }
                parsedVersion = Integer.parseInt(stringBuilder.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        // falls back to 6 when no version number can be read
        majorVersion = parsedVersion == -1 ? 6 : parsedVersion;
    }
}
