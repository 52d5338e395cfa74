package com.jalnono.eccore.model;

/**
 * An id with the text shown for it, such as an exhibitor filter group or category.
 */
public class Dupla {

    String id;
    String value;

    public Dupla(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
