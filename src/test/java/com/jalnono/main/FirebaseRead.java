package com.jalnono.main;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Reads the realtime database as any other client would, for the tests to check what was stored. */
public final class FirebaseRead {

    private FirebaseRead() {
    }

    /** The plain value stored at path now: a Map, List, leaf or null. */
    public static Object value(String path) {
        final List<Object> found = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found.add(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return found.get(0);
    }
}
