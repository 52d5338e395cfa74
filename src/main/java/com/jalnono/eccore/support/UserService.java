/*
 * List service over users that adds login by username and password, and saving a UserInfo.
 */
package com.jalnono.eccore.support;

import com.jalnono.eccore.model.UserInfo;

public interface UserService<T> extends ListService<T> {

    void doLogin(String username, String password, DefaultResponseCallback callback);

    void saveUser(UserInfo userInfo, DefaultResponseCallback callback);
}
