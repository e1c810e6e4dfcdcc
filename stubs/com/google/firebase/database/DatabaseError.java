// Stand-in for firebase-database's DatabaseError (library not served here):
// the failure handed to ValueEventListener.onCancelled.
package com.google.firebase.database;

/**
 * Holds a code, a message and a cause; getDetails gives the cause's text, or an empty string
 * without one.
 */
public class DatabaseError {
    public static final int DISCONNECTED = -4;
    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;
    private final Throwable cause;

    DatabaseError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return cause == null ? "" : String.valueOf(cause);
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message, cause);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
