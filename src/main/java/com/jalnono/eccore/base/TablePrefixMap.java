package com.jalnono.eccore.base;

import java.util.HashMap;

/**
 * Map from a table name to the prefix of its column names. A table without an entry gets the
 * prefix given to the constructor.
 */
public class TablePrefixMap<K, V> extends HashMap<K, V> {

    private final String defaultPrefix;

    public TablePrefixMap(String defaultPrefix) {
        this.defaultPrefix = defaultPrefix;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        return containsKey(key) ? super.get(key) : (V) defaultPrefix;
    }
}
