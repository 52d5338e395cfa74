// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data at one location, as it was when the snapshot was taken.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    /**
     * path may hold several keys separated by slashes. A missing child gives a snapshot that does
     * not exist.
     */
    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), MemoryTree.find(node, MemoryTree.split(path)));
    }

    public boolean exists() {
        return node != null;
    }

    /**
     * The direct children in key order, or in the order of the query that produced this snapshot.
     */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /**
     * null when absent; a String, Long, Double or Boolean for a leaf; a HashMap of the children,
     * or an ArrayList when the keys are the indexes 0, 1, 2...
     */
    public Object getValue() {
        return MemoryTree.toPlain(node);
    }

    /**
     * The data mapped onto valueType: a leaf type, or a class with a no-argument constructor whose
     * setters (or fields) take the children by name.
     */
    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.fromPlain(MemoryTree.toPlain(node), valueType);
    }
}
