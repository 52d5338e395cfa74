/*
 * Base fragment that styles the support action bar and search view with per-event colours, shows
 * alerts and a single progress dialog, and stores small values in the host activity's private
 * preferences. onCreate loads every event config into ColorManager's static maps, which the
 * map-based colour calls (setTitle, setSearchView, the one-argument setActionBarStyle) then read;
 * the Context overload of setActionBarStyle instead asks EventConfigDao on each call. Most methods
 * cast getActivity() to AppCompatActivity or read the action bar's custom view, so they need an
 * attached fragment hosted that way, with that custom bar layout.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.jalnono.main.StringResources;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.LocaleUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.util.ArrayList;

public class BaseFragment2 extends Fragment {
    /**
     * The one progress dialog this fragment tracks; showProgress and showProgressWithContext
     * replace it and dismissProgress sets it back to null.
     */
    private ProgressDialog progressDialog;

    public SearchView searchView;
    /**
     * Needs an AppCompatActivity host with a support action bar; true hides the bar, false shows
     * it again.
     */
    public void hideActionbar(boolean hide){
        if(hide){
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        }else{
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
    }
    /**
     * A null view is ignored. Otherwise the view is collapsed, its query cleared without
     * submitting (second argument false), its focus dropped and it is returned to its icon state.
     */
    public void closeSearchView(SearchView mSearchView) {
        //Close searchview
        if (mSearchView!=null) {
            mSearchView.onActionViewCollapsed();
            mSearchView.setQuery("", false);
            mSearchView.clearFocus();
            mSearchView.setIconified(true);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Copies each stored event config's style into ColorManager's static maps at creation, so
        // the map-based colour lookups used later by this fragment find entries.
        ColorManager colorManager=ColorManager.getInstance();
        EventConfigDao eventConfigDao= EventConfigDao.getInstance(getContext());
        ArrayList<EventConfig> eventConfigArrayList = eventConfigDao.getConfigList();
        colorManager.setcolorsIfNeeded(eventConfigArrayList);


    }
    /**
     * Does nothing when context is null; otherwise tints the selector drawable with the bar colour
     * read from EventConfigDao for eventId, which falls back to #1b3c65 when the event has no
     * configured bar colour.
     */
    public void setActionBarStyle(String eventId, Context context){
        if (context != null) {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            ColorManager colorManager = ColorManager.getInstance();
            Drawable drawable = (Drawable)getResources().getDrawable(R.drawable.bg_default_inverse_button_selector);
            drawable = colorManager.getDrawableBarColorEvent(drawable, eventId, context);
            bar.setBackgroundDrawable(drawable);
        }
    }
    /**
     * Same steps as the Context overload, but the bar colour comes from ColorManager's cached map,
     * so an unknown or empty id gives white instead of #1b3c65.
     */
    public void setActionBarStyle(String eventId){
        {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            ColorManager colorManager = ColorManager.getInstance();
            Drawable drawable = (Drawable)getResources().getDrawable(R.drawable.bg_default_inverse_button_selector);
            drawable = colorManager.getDrawableBarColorEvent(drawable, eventId);
            bar.setBackgroundDrawable(drawable);
        }
    }
    /**
     * Needs a custom action bar view containing action_bar_btn; with a null listener the button
     * stays clickable but clicks do nothing.
     */
    public void setMenuIcon(ActionBar bar,final MenuClickListener listener){
        ImageView imageView = (ImageView) bar.getCustomView().findViewById(R.id.action_bar_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onMenuClicked();
                }
            }
        });
    }
    public void hideMenuIcon(ActionBar bar){
        ImageView imageView = (ImageView) bar.getCustomView().findViewById(R.id.action_bar_btn);
        imageView.setVisibility(View.GONE);
    }
    public void setTitle(String text, String eventID, ActionBar bar, int menuID){

        TextView title = (TextView) bar.getCustomView().findViewById(R.id.title_text);
        TextView title0 = (TextView) bar.getCustomView().findViewById(R.id.title_text_0);
        TextView title2= (TextView) bar.getCustomView().findViewById(R.id.title_text_2);
        TextView title3= (TextView) bar.getCustomView().findViewById(R.id.title_text_3);

        // Every title starts hidden, so only the one chosen below ends up visible; an empty text
        // leaves all four hidden.
        title.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
        title3.setVisibility(View.GONE);
        title0.setVisibility(View.GONE);
        ImageView image = (ImageView) bar.getCustomView().findViewById(R.id.action_bar_btn);

        title.setTextColor(ColorManager.getInstance().getBarTintColor(eventID));
        title0.setTextColor(ColorManager.getInstance().getBarTintColor(eventID));
        title2.setTextColor(ColorManager.getInstance().getBarTintColor(eventID));
        title3.setTextColor(ColorManager.getInstance().getBarTintColor(eventID));
        // The menu button icon is the selector drawable filtered with the event's bar tint colour,
        // matching the title text.
        Drawable drawable = (Drawable)getContext().getResources().getDrawable(R.drawable.selector);
        drawable= ColorManager.getInstance().getDrawableBarTintColorEvent(drawable,eventID,getContext());
        image.setImageDrawable(drawable);

        if(!text.equals("")){
            // A non-empty menu title stored for text replaces it; an empty result keeps the
            // caller's text. menuID then picks the view: 0 shows title_text_0, 1 title_text, 2
            // title_text_2, 3 title_text_3, and any other value shows none.
            String customName= MenuRepository.getInstance(getContext()).getItemTitle(text);
            if(!customName.equals("")){
                text=customName;
            }
            if(menuID==1) {
                title.setText(text);
                title.setVisibility(View.VISIBLE);
            } else if(menuID==2){
                title2.setText(text);
                title2.setVisibility(View.VISIBLE);
            } else if(menuID==3){
                title3.setText(text);
                title3.setVisibility(View.VISIBLE);
            } else if(menuID==0) {
                title0.setText(text);
                title0.setVisibility(View.VISIBLE);
            }

        }

    }
    // este es para aplicar todos en search view
    public void setSearchView(SearchView searchView, String eventId){
        applyColorToAllViews(searchView, eventId);
    }

    //ESTE METODO ES UNA RECURSION PARA AUBICAR LOS COLORES A TODOS LOS CHIDLS DE SEARCHVIEW
    private void applyColorToAllViews(ViewGroup searchView, String iseName){
        // Depth-first: each ViewGroup child gets its own handling and is then recursed into, so
        // icons and text fields are reached at any nesting depth.
        for (int i = 0; i < searchView.getChildCount(); i++) {
            View view = searchView.getChildAt(i);
            if (view instanceof ViewGroup) {
                // Si es un View Group como un layout, aplica la función recursivamente
                if (view instanceof LinearLayout) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.LINE);
                    gradientDrawable.setStroke(1,ColorManager.getInstance().getBarTintColor(iseName));
                    // Nested LinearLayouts end up with a transparent background.
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
                applyColorToAllViews((ViewGroup) view, iseName);
            } else {
                // Si no es un View Group, es un widget, puedes aplicar tu color
                if(view instanceof ImageView){
                    ImageView imageView=(ImageView) view;
                    Drawable d;
                    d = imageView.getDrawable();
                    // Only ImageViews that already hold a drawable are tinted; the tint goes onto
                    // that same drawable, which is then set back.
                    if(d!=null){
                        DrawableCompat.setTint(d,ColorManager.getInstance().getBarTintColor(iseName));
                        imageView.setImageDrawable(d);
                    }

                }else  if(view instanceof  TextView) {

                    // EditText subclasses TextView, so the search query field gets its text and
                    // hint colours here.
                    TextView tv = (TextView) view;

                    tv.setTextColor(ColorManager.getInstance().getBarTintColor(iseName));
                    // Worked example: getTextColor gives 0xFFFFFFFF; masking with 0xE3E3E3 leaves
                    // 0x00E3E3E3, and OR with 0x80000000 sets half alpha, giving 0x80E3E3E3, a
                    // half-transparent light grey hint.
                    tv.setHintTextColor((ColorManager.getInstance().getTextColor(iseName)&0xE3E3E3)|0x80000000);
                }

            }
        }
    }
    public void showUserAlertForLogin(UserRegistrationListener listener,Context context) {
        // The message is the registration-required string; the listener is handed to AppUtils
        // unchanged.
        AppUtils.showAlertUserLogged(context.getString(R.string.user_registration_required),listener,context);
    }

    public void showUserAlertForLoginWithEventId(UserRegistrationListener listener,Context context,String eventId) {
        AppUtils.showUserAlertForLoginWithEventId(context.getString(R.string.user_registration_required),listener,context,eventId);
    }
    public void showAlertNotAttendee(Context context){
        AppUtils.showAlert(context.getString(R.string.user_attendance_required), context);
    }
    public void showAlertMessage(String message,Context context){
        AppUtils.showAlert(message, context);
    }
    protected void showAlert(final String message){
        // Posted to the UI thread so background callbacks can call it, but getActivity() must be
        // non-null at call time.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(StringResources.app_name_title));
                builder.setMessage(message);
                // Not cancelable, so only the OK button closes the dialog; the title comes from
                // StringResources.app_name_title.
                builder.setCancelable(false);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
    protected void showProgress(String Message,String Title){
        // A dialog that is still showing is dismissed first, so the field never refers to more
        // than one live dialog.
        if(progressDialog != null && progressDialog.isShowing()){
            dismissProgress();
        }
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The filter accepts every request, so Cancel stops all pending requests in
                    // the shared queue, not only those started by this screen.
                    RequestQueueManager.getInstance(getContext()).getRequestQueue().cancelAll(
                            new RequestQueue.RequestFilter() {
                                @Override
                                public boolean apply(Request<?> request) {
                                    return true;
                                }
                            });
                    dialog.dismiss();
                }
            });
            progressDialog.setTitle(Title);
            progressDialog.setMessage(Message);
            progressDialog.show();
        }catch (Exception ex){
            AppUtils.printMessage(ex.getMessage());
        }
    }
    /**
     * Same flow as showProgress, but the dialog, the button text and the queue lookup all use the
     * given context instead of getContext().
     */
    protected void showProgressWithContext(String Message,String Title,Context context){
        if(progressDialog != null && progressDialog.isShowing()){
            dismissProgress();
        }
        try {

            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RequestQueueManager.getInstance(context).getRequestQueue().cancelAll(
                            new RequestQueue.RequestFilter() {
                                @Override
                                public boolean apply(Request<?> request) {
                                    return true;
                                }
                            });
                    dialog.dismiss();
                }
            });
            progressDialog.setTitle(Title);
            progressDialog.setMessage(Message);
            progressDialog.show();
        }catch (Exception ex){
            AppUtils.printMessage(ex.getMessage());
        }
    }
    protected void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for results that did not come from the scan intent;
        // contents and format are read only when the scan returned RESULT_OK.
        if (result != null) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                String contents = result.getContents();
                String format = result.getFormatName();

            }
        }
    }


    public void setFirebaseAnalitycs(String event_name,String type){
        AnalyticsManager am = AnalyticsManager.getInstance(getContext());
        // The concrete subclass's class name is logged with each event, so events are attributed
        // to the screen that fired them.
        am.logEvent(getClass().getName(),event_name,type);
    }
    public void saveStreamFilterId(String id){
        // getPreferences is private to the host activity, so these keys are shared by fragments in
        // the same activity but not across activities; commit writes synchronously before
        // returning.
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FILTER", id);
        editor.commit();
    }
    public void saveState(int state){
        try {
            // Same store as the filter id, with any failure only logged.
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("state", state);
            editor.commit();
        }catch (Exception ex){
            AppUtils.printMessage(ex.getMessage());
        }
    }
    /**
     * Returns "" when the fragment is detached or when no filter was saved.
     */
    public String getStreamFilterId(){
        if(getActivity()!=null){
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            return sharedPref.getString("FILTER","");
        }
        return "";
    }
    public void saveMyProfileImage(String achievement){
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("IMAGE", achievement);
        editor.commit();
    }

    /**
     * Returns null when detached, when nothing was saved, or when the saved path is
     * "/img/user2.png"; otherwise a File for the saved path, whose existence is not checked.
     */
    public File getMyProfileImage(){
        File file = null;
        if(getActivity()!=null) {
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            String imgPath = sharedPref.getString("IMAGE", "");
            if(!imgPath.equals("")){
                if(!imgPath.equals("/img/user2.png")){
                    file = new File(imgPath);
                }
            }
        }
        return file;
    }
    public DatabaseHelper getDatabaseHandler(Context context){
        // A new helper is created on every call.
        return  new DatabaseHelper(context);
    }


    @Override
    public void onResume(){
        // The app language is reapplied on every resume, before the superclass resume runs.
        LocaleUtils.setLanguage(getContext());
        super.onResume();
    }
    @Override
    public void onPause(){
        super.onPause();
    }
}
