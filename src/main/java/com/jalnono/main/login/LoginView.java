/*
 * Contract driven by LoginPresenter: OnViewCreated calls the setup methods in order, and the login
 * flow uses the progress, button and alert methods.
 */
package com.jalnono.main.login;

import com.jalnono.eccore.support.BannerActivityView;

public interface LoginView extends BannerActivityView {



    public void initPoweredBy();
    public void initImageLogin();

    void initLabelView();

    void initEmailAndPassword();

    void enableButtonLogin(boolean flag);

    void dismissProgressBar();

    void initButtonLogin();

    void initForgotLinkView();

    void initEyeView();

    void showProgressBar(String loading);

    void setUpProgressBar();
    void showAlert(String message);

}
