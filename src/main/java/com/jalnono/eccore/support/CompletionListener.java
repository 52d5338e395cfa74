/*
 * Single callback that reports success as a boxed Boolean, which can also be null.
 */
package com.jalnono.eccore.support;

public interface CompletionListener {
    public void completion(Boolean success);
}
