// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

/**
 * The data a transaction reads and rewrites.
 */
public class MutableData {
    private Object node;

    MutableData(Object node) {
        this.node = node;
    }

    /**
     * Same shapes as DataSnapshot.getValue(): children come as a HashMap.
     */
    public Object getValue() {
        return MemoryTree.toPlain(node);
    }

    public void setValue(Object value) {
        node = ValueMapper.toTree(value);
    }

    Object getNode() {
        return node;
    }
}
