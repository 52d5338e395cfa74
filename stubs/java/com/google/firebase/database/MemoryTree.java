// Stand-in for Firebase Realtime Database (not served): the working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Holds the data of the whole database as nested maps. A node is null (absent), a String, Long,
 * Double or Boolean leaf, or a TreeMap of its children in key order. Empty maps are never stored.
 * Value listeners are fired on the Android main looper, through a Handler, with the data as it was
 * right after the write; a listener only hears of a write that changed what it looks at.
 */
final class MemoryTree {

    /**
     * Keys that read as an int come first, in numeric order, and then all other keys as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    static final MemoryTree INSTANCE = new MemoryTree();

    final Object lock = new Object();
    private Object root = null;
    private final List<Registration> registrations = new ArrayList<>();

    private MemoryTree() {
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Splits a slash-separated path into its keys, skipping empty parts.
     */
    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                keys.add(part);
            }
        }
        return keys;
    }

    /**
     * Returns the node under path inside node, or null.
     */
    static Object find(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (node instanceof Map) {
            TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return node;
    }

    /**
     * Turns a node into what getValue() hands out: a HashMap for children, or an ArrayList when
     * all keys are small non-negative ints (missing indexes are null), else the leaf itself.
     */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = (Map<String, Object>) node;
        int max = -1;
        boolean list = true;
        for (String key : map.keySet()) {
            Integer index = asInt(key);
            if (index == null || index < 0) {
                list = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (list && max < 2 * map.size()) {
            ArrayList<Object> values = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                values.add(toPlain(map.get(String.valueOf(i))));
            }
            return values;
        }
        HashMap<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            values.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return values;
    }

    Object get(List<String> path) {
        synchronized (lock) {
            return copy(find(root, path));
        }
    }

    void set(List<String> path, Object node) {
        List<Runnable> deliveries;
        synchronized (lock) {
            put(path, node);
            deliveries = changes();
        }
        post(deliveries);
    }

    /**
     * Runs the handler's doTransaction on the current data and stores its result while no other
     * write can come in between; onComplete follows on the main looper.
     */
    void transact(final DatabaseReference ref, final Transaction.Handler handler) {
        List<Runnable> deliveries = new ArrayList<>();
        DatabaseError error = null;
        boolean committed = false;
        Object after;
        synchronized (lock) {
            MutableData data = new MutableData(copy(find(root, ref.path)));
            try {
                Transaction.Result result = handler.doTransaction(data);
                if (result != null && result.isSuccess()) {
                    put(ref.path, result.getData().getNode());
                    committed = true;
                    deliveries = changes();
                }
            } catch (RuntimeException e) {
                error = new DatabaseError(e.toString());
            }
            after = copy(find(root, ref.path));
        }
        post(deliveries);
        final DatabaseError finalError = error;
        final boolean finalCommitted = committed;
        final DataSnapshot snapshot = new DataSnapshot(ref, after);
        post(new Runnable() {
            @Override
            public void run() {
                handler.onComplete(finalError, finalCommitted, snapshot);
            }
        });
    }

    void addListener(Query query, ValueEventListener listener, boolean once) {
        final Registration registration = new Registration(query, listener, once);
        synchronized (lock) {
            registration.last = query.view(copy(find(root, query.path)));
            if (!once) {
                registrations.add(registration);
            }
        }
        post(registration.delivery(registration.last));
    }

    void removeListener(Query query, ValueEventListener listener) {
        synchronized (lock) {
            Iterator<Registration> it = registrations.iterator();
            while (it.hasNext()) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.query.path.equals(query.path)) {
                    registration.active = false;
                    it.remove();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object node) {
        if (path.isEmpty()) {
            root = node;
            return;
        }
        if (!(root instanceof Map)) {
            if (node == null) {
                return;
            }
            root = new TreeMap<String, Object>(KEY_ORDER);
        }
        // Walk down, creating maps on the way; remember them to prune empty ones afterwards.
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> current = (Map<String, Object>) root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(current);
            Object next = current.get(path.get(i));
            if (!(next instanceof Map)) {
                if (node == null) {
                    return;
                }
                next = new TreeMap<String, Object>(KEY_ORDER);
                current.put(path.get(i), next);
            }
            current = (Map<String, Object>) next;
        }
        parents.add(current);
        if (node == null) {
            current.remove(path.get(path.size() - 1));
        } else {
            current.put(path.get(path.size() - 1), node);
        }
        for (int i = parents.size() - 1; i > 0; i--) {
            if (parents.get(i).isEmpty()) {
                parents.get(i - 1).remove(path.get(i - 1));
            }
        }
        if (((Map<String, Object>) root).isEmpty()) {
            root = null;
        }
    }

    private List<Runnable> changes() {
        List<Runnable> deliveries = new ArrayList<>();
        for (Registration registration : registrations) {
            Object now = registration.query.view(copy(find(root, registration.query.path)));
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                deliveries.add(registration.delivery(now));
            }
        }
        return deliveries;
    }

    private static void post(List<Runnable> deliveries) {
        for (Runnable delivery : deliveries) {
            post(delivery);
        }
    }

    private static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        volatile boolean active = true;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }

        Runnable delivery(final Object value) {
            return new Runnable() {
                @Override
                public void run() {
                    // a listener removed after the write hears nothing more
                    if (active) {
                        if (once) {
                            active = false;
                        }
                        listener.onDataChange(new DataSnapshot(query.getRef(), value));
                    }
                }
            };
        }
    }
}
