/*
 * Serializable callback asking the implementer to refresh, given a keyword string.
 */
package com.jalnono.eccore.support;

import java.io.Serializable;

public interface KeywordRefreshListener extends Serializable {
    public void onRefreshRequest(String keyword);
}
