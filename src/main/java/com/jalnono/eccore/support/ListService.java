/*
 * Base list contract in which fetching by id, fetching by search word and id, and saving a list
 * all report through DefaultResponseCallback instead of returning values.
 */
package com.jalnono.eccore.support;

import java.util.ArrayList;

public interface ListService<T> {
    public void getList(String id, DefaultResponseCallback callback);
    public void saveList(ArrayList<T> list, DefaultResponseCallback callback);
    public void getListBySearchwordAndEventid(String searchword, String id, DefaultResponseCallback callback);
}
