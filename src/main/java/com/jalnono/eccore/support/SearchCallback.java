/*
 * Serializable callback that delivers search results typed by its parameter.
 */
package com.jalnono.eccore.support;

import java.io.Serializable;

public interface SearchCallback<T> extends Serializable {
    public void onSearchDone(T data);
}
