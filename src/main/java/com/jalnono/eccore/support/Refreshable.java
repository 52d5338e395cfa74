/*
 * Anything that can refresh itself when given an extra value of its type parameter.
 */
package com.jalnono.eccore.support;

public interface Refreshable<T> {
    void refresh(T extra);
}
