/*
 * Serialization error carrying the names of required fields that were absent from the input, with
 * a message naming the type's serial name.
 */
package unnamed;

import java.util.ArrayList;

public final class MissingFieldException extends SerializationException {
    public final ArrayList missingFields;

    /**
     * Takes a ready-made message and an optional cause, so an existing MissingFieldException can
     * be wrapped while keeping its field list.
     */
    public MissingFieldException(ArrayList missingFields, String message, MissingFieldException cause) {
        super(message, cause);
        this.missingFields = missingFields;
    }

    public MissingFieldException(String serialName, ArrayList missingFields) {
        super(missingMessage(serialName, missingFields), null);
        this.missingFields = missingFields;
    }

    private static String missingMessage(String serialName, ArrayList missingFields) {
        String message;
        // getClass() throws NullPointerException on a null serialName before any message is built.
        serialName.getClass();
        // One field gets singular wording built from its name. Otherwise the list's toString is
        // used, e.g. [id, name] with "User" gives "Fields [id, name] are required for type with
        // serial name 'User', but they were missing".
        if (missingFields.size() == 1) {
            StringBuilder builder = new StringBuilder("Field '");
            message = StringFormatter2.appendAll((String) missingFields.get(0), builder,
                    "' is required for type with serial name '", serialName, "', but it was missing");
        } else {
            message = "Fields " + missingFields + " are required for type with serial name '" + serialName
                    + "', but they were missing";
        }
        return message;
    }
}
