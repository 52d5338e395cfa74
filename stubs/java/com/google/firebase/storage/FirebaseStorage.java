// Stand-in for Firebase Storage (not served): uploads are kept as files in a local folder
// (system property eventapp.storage.dir, default <java.io.tmpdir>/eventapp-storage) and their
// download URL is a file: Uri to them.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        String dir = System.getProperty("eventapp.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "eventapp-storage").getPath());
        return new StorageReference(new File(dir), "");
    }
}
