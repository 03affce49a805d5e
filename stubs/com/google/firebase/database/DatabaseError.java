package com.google.firebase.database;

/**
 * Stand-in for the error type of the Firebase Realtime Database Android SDK, which Maven Central
 * does not serve. An error has a numeric code and a message.
 */
public final class DatabaseError {

    /** The client may not read or write there: the stand-in answers so while nobody is signed in. */
    public static final int PERMISSION_DENIED = -3;
    /** The operation failed for a reason given by an exception. */
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Wraps an exception as an error; its message becomes the error message. */
    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, e == null ? null : e.getMessage());
    }

    static DatabaseError permissionDenied() {
        return new DatabaseError(PERMISSION_DENIED, "Permission denied: no user is signed in.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
