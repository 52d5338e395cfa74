/*
 * List service that can also fetch a single banner by id, answering through
 * DefaultResponseCallback.
 */
package com.jalnono.eccore.support;

public interface BannerService<T> extends ListService<T>{
    public void getBannerById(String bannerId, DefaultResponseCallback callback);
}
