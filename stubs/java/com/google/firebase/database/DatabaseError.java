// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

/**
 * Why a read or a transaction failed.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
