/*
 * UserService over User whose login path passes the username, the password, the stored Context and
 * the app id to UserRequestHandler.handleRequestUser, which answers through the callback. The list
 * and save methods have empty bodies, so they return without calling the callback.
 */
package com.jalnono.eccore.interactor.impl;

import android.content.Context;

import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.support.UserService;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.request.UserRequestHandler;

import java.util.ArrayList;

public class LoginInteractorImpl implements UserService<User> {


    private Context context;
    /**
     * Fixed at construction and passed along with every login request.
     */
    private String appId;

    public LoginInteractorImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void getList(String id, DefaultResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String id, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<User> list, DefaultResponseCallback callback) {

    }

    @Override
    public void doLogin(String username, String password, DefaultResponseCallback callback) {
        // The credentials are passed on as given, with no checks here, so empty or null values
        // reach the handler unchanged.
        UserRequestHandler.handleRequestUser(context, username, password, this.appId, callback);
    }

    @Override
    public void saveUser(UserInfo userInfo, DefaultResponseCallback callback) {

    }
}
