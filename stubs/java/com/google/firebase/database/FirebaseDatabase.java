// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

import java.util.ArrayList;

/**
 * The one database of the process.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(MemoryTree.INSTANCE, new ArrayList<String>());
    }

    /**
     * path may hold several keys separated by slashes, with or without a leading slash.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Accepted; the data lives as long as the process in any case.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
