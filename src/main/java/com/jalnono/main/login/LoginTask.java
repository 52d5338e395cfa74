/*
 * Runs one login. execute passes the stored username and password to the login service. On success
 * it saves the returned UserInfo through the user store and forwards the same response and request
 * code to the caller's callback; on failure it forwards only the error string.
 */
package com.jalnono.main.login;

import android.content.Context;

import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.UserService;

public class LoginTask  {
    private UserService<User> loginRepository;
    private UserService<User> userStore;
    private String username;
    private String password;
    private DefaultResponseCallback callback;

    public LoginTask(String username,String password,String eventId,UserService<User> loginRepository,UserService<User> userStore,DefaultResponseCallback callback){
        this.username = username;
        this.password = password;
        this.loginRepository = loginRepository;
        this.userStore = userStore;
        this.callback = callback;
    }

    public void execute(Context context){
        this.loginRepository.doLogin(this.username ,this.password,new DefaultResponseCallback() {

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(Object response, int request) {
                // The login response must be a UserInfo, or this cast throws ClassCastException.
                UserInfo info = (UserInfo) response;
                userStore.saveUser(info,callback);
                callback.onResponse(response,request);
            }
        });
    }
}
