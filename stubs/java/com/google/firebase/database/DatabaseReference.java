// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * One location of the in-memory tree. Writes take effect at once; listeners hear of them on the
 * main looper.
 */
public class DatabaseReference extends Query {

    // ASCII order, so keys made later sort after keys made earlier
    private static final String KEY_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime = -1;
    private static final int[] lastPushTail = new int[12];

    DatabaseReference(MemoryTree tree, List<String> path) {
        super(tree, path, false, null, null, 0);
    }

    /**
     * path may hold several keys separated by slashes.
     */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(MemoryTree.split(path));
        return new DatabaseReference(tree, childPath);
    }

    /**
     * A child under a new key: 8 characters of the current time then 12 random ones, so keys are
     * unique and sort in the order they were made, also within one millisecond.
     */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /**
     * Stores value here, replacing what was there: a String, number, Boolean, Map, List, or an
     * object whose public getters (and public fields) give its children; null removes the node.
     */
    public void setValue(Object value) {
        tree.set(path, ValueMapper.toTree(value));
    }

    public void removeValue() {
        tree.set(path, null);
    }

    public void runTransaction(Transaction.Handler handler) {
        tree.transact(this, handler);
    }

    /**
     * The last key of the path, or null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    @Override
    public String toString() {
        return "memory://database/" + String.join("/", path);
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = KEY_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        if (now == lastPushTime) {
            // same millisecond: count the random tail up by one
            int i = 11;
            while (i >= 0 && lastPushTail[i] == 63) {
                lastPushTail[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastPushTail[i]++;
            }
        } else {
            lastPushTime = now;
            for (int i = 0; i < 12; i++) {
                lastPushTail[i] = RANDOM.nextInt(64);
            }
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = KEY_CHARS.charAt(lastPushTail[i]);
        }
        return new String(key);
    }
}
