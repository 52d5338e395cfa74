// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A view of the children of one location: in key order or ordered by one child's value,
 * optionally only from a start value on, and optionally only the last few.
 */
public class Query {
    final MemoryTree tree;
    final List<String> path;
    private final boolean byKey;
    private final String byChild;
    private final Double start;
    private final int last;

    Query(MemoryTree tree, List<String> path, boolean byKey, String byChild, Double start, int last) {
        this.tree = tree;
        this.path = Collections.unmodifiableList(path);
        this.byKey = byKey;
        this.byChild = byChild;
        this.start = start;
        this.last = last;
    }

    public Query orderByKey() {
        return new Query(tree, path, true, null, start, last);
    }

    public Query orderByChild(String path) {
        return new Query(tree, this.path, false, path, start, last);
    }

    /**
     * Keeps the children whose ordering value sorts at or after value. Ordering values sort as
     * null, booleans, numbers, strings, then objects, so strings and objects pass any number.
     */
    public Query startAt(double value) {
        return new Query(tree, path, byKey, byChild, value, last);
    }

    public Query limitToLast(int limit) {
        return new Query(tree, path, byKey, byChild, start, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }

    /**
     * Called with the current data (on the main looper) and again after every write that changes
     * it, until removeEventListener.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.removeListener(this, listener);
    }

    /**
     * Applies ordering, start and limit to a copy of the node at this location.
     */
    @SuppressWarnings("unchecked")
    Object view(Object node) {
        if (!(node instanceof Map) || (byChild == null && start == null && last == 0)) {
            return node;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (byChild != null) {
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int byValue = compareValues(orderValue(a), orderValue(b));
                    return byValue != 0 ? byValue : MemoryTree.KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        if (start != null) {
            List<Map.Entry<String, Object>> kept = new ArrayList<>();
            for (Map.Entry<String, Object> entry : entries) {
                if (compareValues(orderValue(entry), start) >= 0) {
                    kept.add(entry);
                }
            }
            entries = kept;
        }
        if (last > 0 && entries.size() > last) {
            entries = entries.subList(entries.size() - last, entries.size());
        }
        if (entries.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private Object orderValue(Map.Entry<String, Object> entry) {
        if (byChild == null) {
            return entry.getKey();
        }
        return MemoryTree.find(entry.getValue(), MemoryTree.split(byChild));
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof String) {
            return 3;
        }
        return 4;
    }

    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }
}
