/*
 * Login screen. onCreateView binds the layout and builds a LoginPresenter that uses this fragment
 * as both its view and its response callback, then lets the presenter run the view's init methods.
 * Pressing Enter in the password field starts a login, and the presenter's LoginTask reports back
 * through onResponse or onError here. onResponse branches on the integer request code, chains
 * further requests that mostly report to this same fragment, and ends by finishing the activity,
 * opening the splash and terms flow, or showing an error. eventCode is read once when the view is
 * created and keys colors, requests and preferences throughout.
 */
package com.jalnono.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;

import app.modules.terms.TermsRequestHelper;

import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.ExhibitorRequest;
import com.jalnono.eccore.request.SpeakerListRequestHandler;
import com.jalnono.eccore.request.SponsorListRequestHandler;
import com.jalnono.eccore.request.SponsorRequests;
import com.jalnono.eccore.request.UserRequests;
import com.jalnono.eccore.support.ChatLoginListener;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.TermsRequestListener;
import com.jalnono.eccore.interactor.impl.LoginInteractorImpl;
import com.jalnono.eccore.AppUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.databinding.FragmentLoginBinding;
import com.jalnono.main.navigation.Navigator;

public class LoginFragment  extends BaseFragment2 implements DefaultResponseCallback,ChatLoginListener ,LoginView {


    private CustomImageView userImage;
    private EditText emailEdit;
    private EditText passwordEdit;
    private ToggleButton eyeToggle;
    private TextView versionLabel;
    private ImageView poweredByImage;
    /**
     * Chat sign-in listener passed to FirebaseChatManager in the request-40 branch. It is set to
     * this fragment at the end of onCreateView and is null before then.
     */
    private ChatLoginListener responseHandler;
    private TextView loginButton;
    /**
     * Created in onCreateView; the key and click listeners read it when they fire, so it must
     * exist before any of them run.
     */
    LoginPresenter loginPresenter;
    private TextView forgotLink;
    /**
     * An empty string here is treated as no current event by the request-18 branch of onResponse.
     */
    private String eventCode;
    /**
     * The same instance is given to the binding and read by the Enter-key listener, so a login
     * uses whatever it holds at the moment Enter is pressed.
     */
    private LoginData loginData;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return  fragment;
    }



    /**
     * Switches the password field between masked and visible text, then puts the cursor back after
     * the last character, because changing the input type can move it.
     */
    private void togglePass(boolean show)
    {

        if(show){
            this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        this.passwordEdit.setSelection(this.passwordEdit.length());
    }

    @Override
    public void RefreshUIBanner(Intent intent) {

    }

    @Override
    public void dismissProgressBar() {
        this.dismissProgress();
    }

    @Override
    public void enableButtonLogin(boolean flag) {
        this.loginButton.setEnabled(flag);
    }

    @Override
    public void initButtonLogin() {
        // Colors the login button text with the event's primary color, parsed from its string
        // form; onLoggingRequestDone calls this again after each request finishes.
        this.loginButton.setTextColor(Color.parseColor(ColorManager.getInstance().getPrimaryColorAsString(this.eventCode)));
    }

    @Override
    public void initEmailAndPassword() {
        this.emailEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        this.passwordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN, so one Enter press starts one login and not two (down
                // and up); returning false still lets the field handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            loginPresenter.onLogging(v,loginData);
                            return false;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initEyeView() {
        // Tints the eye toggle with the event color; its checked state drives togglePass, so
        // checked means the password is shown.
        this.eyeToggle.setBackgroundTintList(ColorStateList.valueOf(ColorManager.getInstance().getPrimaryColor(this.eventCode)));
        this.eyeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 togglePass(isChecked);
            }
        });

    }

    @Override
    public void initForgotLinkView() {
        final String url = String.format("%s/account/forgot_password_mobile", "https://www.eventportal.example");
        this.forgotLink.setMovementMethod(LinkMovementMethod.getInstance());
        this.forgotLink.setPaintFlags(forgotLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Text comes from an HTML string resource; tapping it opens the forgot-password fragment
        // through the Navigator with the event code and the URL built above.
        this.forgotLink.setText(getString(StringResources.textWithHtml));
        this.forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openPasswordForgottedFragment(getFragmentManager(), eventCode, url);

            }
        });
    }


    @Override
    public void initImageLogin() {
        // Default user image, passed with the event code to CustomImageView's two-argument
        // setImageDrawable.
        this.userImage.setImageDrawable(this.getResources().getDrawable(DrawableIds.img_user_default),this.eventCode);

    }

    @Override
    public void initLabelView() {
        this.versionLabel.setText("v1.0.5");
        // Label text is fixed in code; only its color follows the event.
        this.versionLabel.setTextColor(ColorManager.getInstance().getPrimaryColor(this.eventCode));
    }

    @Override
    public void initListView() {

    }

    @Override
    public void initPoweredBy() {
        // Reached only when BuildFlags.SHOW_POWERED_BY is true; see LoginPresenter.OnViewCreated.
        this.poweredByImage.setImageDrawable(this.getResources().getDrawable(DrawableIds.powered));
        this.poweredByImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onChatLoggedOK(Context context) {
        loginPresenter.onLoggingRequestDone();
        if(this.getActivity() != null){
            this.getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read before the presenter and interactor are built, because both take the event code at
        // construction.
        eventCode = EventActualCache.getInstance(getContext()).getEventActual();
        final FragmentLoginBinding dataBinding =
                DataBindingUtil.inflate(inflater, LayoutIds.fragment_login, container, false);
        LoginInteractorImpl loginInteractor = new LoginInteractorImpl(getContext(),eventCode);
        UserDao userDao = new UserDao();
        //Here the presenter is initialiazed!
        loginPresenter = new LoginPresenter(this,eventCode,loginInteractor,userDao,this,getContext());

        // Views are pulled from the binding before OnViewCreated runs, since every init method the
        // presenter calls uses these fields.
        userImage = dataBinding.userImage;
        emailEdit = dataBinding.emailEdit;
        passwordEdit = dataBinding.passwordEdit;
        eyeToggle = dataBinding.eyeToggle;
        versionLabel  = dataBinding.versionLabel;
        poweredByImage = dataBinding.poweredByImage;
        loginButton =  dataBinding.loginButton;
        forgotLink =dataBinding.forgotLink;
        loginData = new LoginData();

        dataBinding.setUserLoginData(loginData);
        dataBinding.setPresenter(loginPresenter);

        this.setFirebaseAnalitycs(eventCode,"");
        // Runs the presenter's setup sequence in the order given in LoginPresenter.OnViewCreated.
        loginPresenter.OnViewCreated();

            // Assigned after setup; onResponse passes it on to the chat sign-in.
            this.responseHandler = this;

        return dataBinding.getRoot();
    }

    @Override
    public void onError(String error) {
        // A login or follow-up request failed. onLoggingRequestDone restores the button and
        // progress state, then onUserError deletes the stored user and shows the message, possibly
        // mapped to a friendlier one.
        this.dismissProgress();
        loginPresenter.onLoggingRequestDone();
        loginPresenter.onUserError(error);
    }

    @Override
    public void onResponse(Object response, int request) {
        // The multi-event flag and the stored user are read once per response, before progress is
        // cleared and before branching.
        boolean multiEnvent = AppPreferences.getBoolean("ismultievent",false,MainApplication.getCurrent().getApplicationContext());
        User user = UserDao.getInstance(MainApplication.getCurrent().getApplicationContext()).getUser();
        this.dismissProgressBar();
        loginPresenter.onLoggingRequestDone();
        // Request code 18 records that login is in progress and sets the user status, then takes
        // one of three cases. With multi-event on, eventCode "" and a user found, the activity
        // finishes. The same case with no user shows an error. With a non-empty eventCode and a
        // user, it fetches the attendee record with this fragment as the callback. Other
        // combinations, such as a non-empty code with no user, stop here.
        if(request == 18){
            AppPreferences.put("onLoginProcess",true,this.getContext());
            AppUtils.setUserStatus(this.getActivity());
            if(multiEnvent && this.eventCode.equals("") && user!= null){
                if(this.getActivity() != null){
                    this.getActivity().finish();
                }
                this.dismissProgress();
            }else if(multiEnvent && this.eventCode.equals("") && user == null){
                loginPresenter.onUserError("Not user on system");
            }
            else if(!this.eventCode.equals("") && user != null){
                this.showProgressBar(getString(StringResources.please_wait));
                AttendeeRequests.handleRequestMyAttendeeAndInsertIfFound(getActivity(),eventCode,this,user.getId(),true);
            }
        }else if (request == 40){

                // Request code 40 starts chat sign-in, queues the registration request if one is
                // built, and stores eventId in preferences, which LoadContentActivity reads back
                // on resume. It then fires the speaker, exhibitor, sponsor-category and
                // sponsor-list requests; the exhibitor and category requests get a null callback,
                // and the others report to this fragment.
                FirebaseChatManager.getInstance().SignToFirebase(getContext(),this.eventCode,responseHandler);
                EcStringRequest myProfileReq = UserRequests.getMyRegistrationRequest(getContext(),this,this.eventCode,false);
                // getMyRegistrationRequest can return null, and then nothing is queued.
                if(myProfileReq != null){
                    RequestQueueManager.getInstance(getContext()).addToRequestQueue(myProfileReq);
                }
                AppPreferences.put("eventId",this.eventCode,getContext());
                SpeakerListRequestHandler.handleRequestShortList(getActivity(),this.eventCode,this);
                RequestQueueManager.getInstance(getContext()).getRequestQueue().add(ExhibitorRequest.getShortRequest(getContext(),null,eventCode));
                // Get List Category
                RequestQueueManager.getInstance(getContext()).getRequestQueue().add(SponsorRequests.getSponsorCategoriesRequest(getContext(),null,eventCode));
                // Get sponsor list
                SponsorListRequestHandler.handleRequestSponsorList(getActivity(),this.eventCode,this);
                this.dismissProgress();
                // The splash screen clears this one from the task, so the terms answer uses the
                // activity held here.
                final Activity activity = getActivity();
                Navigator.getInstance().openSplashActivity(getContext());
                TermsRequestHelper tac = new TermsRequestHelper();
                // A terms answer of 49 opens the terms activity. An answer of 50 sets
                // specialStatus to -1 and routes by user status with a callback that ignores both
                // outcomes. Any other code does nothing.
                tac.RefreshTermsAndConditions(activity,user,this.eventCode, new TermsRequestListener(){

                    @Override
                    public void OnTermsRequstDone(Object response, int request) {
                        if(request == 49){
                            Navigator.getInstance().openTermAndConditionActivity(activity,eventCode);
                        }else if(request == 50){
                            AppPreferences.put("specialStatus", -1,activity);
                            Navigator.getInstance().RouteByStatus(activity, new ResponseCallback() {
                                @Override
                                public void onResponse(Object result, int code) {

                                }

                                @Override
                                public void onError(String message) {

                                }
                            });
                        }

                    }
                });

        }else if(request == 41){
            this.dismissProgress();
            // Request code 41 compares the stored event config's isprivate value with the string
            // "true" and assumes a config exists for eventCode. For a private event it shows the
            // registration-required error and deletes the stored user; otherwise the Navigator
            // opens the next activity with the event code and the literal "2".
            if(EventConfigDao.getInstance(getContext()).getConfigFromEvent(this.eventCode).getIsprivate().equals("true")){
                  this.dismissProgress();
                 this.loginPresenter.onUserError(this.getString(StringResources.user_registration_required));
                 UserDao.getInstance(this.getContext()).deleteUser();
            }else{
                Navigator.getInstance().openLinkedInActivity(this.getActivity(),this.eventCode,"2");
            }
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Clears any leftover progress dialog each time the screen returns to the foreground.
        this.dismissProgress();
    }

    @Override
    public void registerBanner() {


    }

    @Override
    public void setUpActionBar() {

        // Hides the action bar and options menu on the login screen, and logs the screen to
        // analytics as onCreateView also does.
        this.setFirebaseAnalitycs(this.eventCode,"");
        hideActionbar(true);
        setHasOptionsMenu(false);
    }

    @Override
    public void setUpBanner() {

    }

    @Override
    public void setUpProgressBar() {

    }

    @Override
    public void showAlert(final String error) {
        final LoginFragment context = this;

        // Returns silently when the fragment is detached; otherwise it posts the alert to the UI
        // thread, so it can be called from any thread.
        final Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showAlert(error, activity);
            }
        });
    }

    @Override
    public void showProgressBar(String loading) {
        showProgressWithContext(getString(StringResources.please_wait), getString(StringResources.retrieving_info),getActivity());
    }

    @Override
    public void unregisterBanner() {

    }
}
