/*
 * Links LoginView to the login flow. OnViewCreated runs the view's setup calls, onLogging builds
 * and runs a LoginTask from the current LoginData, and onLoggingRequestDone and onUserError reset
 * the view and report errors. The callback given at construction receives the LoginTask results;
 * in LoginFragment it is the same object as the view.
 */
package com.jalnono.main.login;

import android.content.Context;
import android.view.View;

import app.config.BuildFlags;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.interactor.impl.LoginInteractorImpl;
import com.jalnono.main.StringResources;

public class LoginPresenter {

    LoginView view;
    LoginInteractorImpl loginInteractor;
    UserDao userDao;
    String eventId;
    ResponseCallback callback;
    Context context;

    public LoginPresenter(LoginView view, String eventId,
                          LoginInteractorImpl loginInteractor,
                          UserDao userDao,DefaultResponseCallback callback,Context context) {
        this.loginInteractor = loginInteractor;
        this.userDao = userDao;
        this.view = view;
        this.eventId = eventId;
        this.callback = callback;
        this.context = context;

    }

    /**
     * Setup order: action bar and progress first, then the field views, then the button color and
     * enabling. The powered-by image is added only when the build flag is true. The view's widgets
     * must already be bound before this runs.
     */
    public void OnViewCreated() {
        this.view.setUpActionBar();
        this.view.setUpProgressBar();
        this.view.initEyeView();
        this.view.initForgotLinkView();
        this.view.initImageLogin();
        this.view.initLabelView();
        this.view.initButtonLogin();
        this.view.initEmailAndPassword();
        this.view.enableButtonLogin(true);
        if(BuildFlags.SHOW_POWERED_BY.equals(true))
        this.view.initPoweredBy();

    }

    /**
     * Shows progress and logs in with the email and password held in userData right now. The cast
     * of callback always holds, because the constructor only accepts a DefaultResponseCallback.
     */
    public void onLogging(View v,LoginData userData) {
        this.view.showProgressBar(context.getString(StringResources.please_wait));
        LoginTask task = new LoginTask(userData.getUsermail(),userData.getPassword(),
                this.eventId,
                this.loginInteractor,
                this.userDao,
                ((DefaultResponseCallback) this.callback));
        task.execute(v.getContext());
    }

    public void onLoggingRequestDone() {
        this.view.initButtonLogin();
        this.view.dismissProgressBar();
    }

    public void onUserError(String errorMessage) {
        // Always deletes the stored user first. If the message contains the localized
        // no-permission text, the alert shows the attendee-not-found string instead; any other
        // message is shown unchanged.
        UserDao.getInstance(context).deleteUser();
        String errorToDisplay = errorMessage;
        if(errorMessage.contains(context.getResources().getString(StringResources.ERROR_YOU_DONT_HAVE_PERMISSIONS_TO_ACCCES_EVENT_ATTENDEES))){
             errorToDisplay = context.getString(StringResources.attendee_not_found);
        }
        view.showAlert(errorToDisplay);
    }
}
