/*
 * Holds the email and password typed on the login screen. LoginFragment gives it to the layout
 * binding, and LoginPresenter reads it when a login starts.
 */
package com.jalnono.main.login;

import androidx.databinding.BaseObservable;

public class LoginData extends BaseObservable{


    String usermail;
    String password;

    /**
     * Both fields start as empty strings, so the getters never return null unless a setter is
     * given null.
     */
    public LoginData(){
        this.usermail = "";
        this.password = "";
    }

    public String getPassword() {
        return password;
    }

    public String getUsermail() {
        return usermail;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsermail(String usermail) {
        this.usermail = usermail;
    }
}
