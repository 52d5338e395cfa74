/*
 * Serializable callback with no arguments asking the implementer to refresh.
 */
package com.jalnono.eccore.support;

import java.io.Serializable;

public interface RefreshListener extends Serializable {
    public void onRefreshRequest();
}
