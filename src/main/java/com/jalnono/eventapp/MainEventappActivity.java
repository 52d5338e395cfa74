/*
 * Initializes Firebase, reports a first open once per install, then hands off to SplashActivity
 * with the same extras and closes itself.
 */
package com.jalnono.eventapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.main.SplashActivity;
import com.google.firebase.FirebaseApp;

public class MainEventappActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for request 222 restarts the flow by reopening SplashActivity and finishing
        // this activity.
        if (requestCode == 222  && resultCode == RESULT_OK) {

            Intent i = new Intent(MainEventappActivity.this, SplashActivity.class);
            finish();
            startActivity(i);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("*******  MainEventappActivity  ******* ");


        FirebaseApp.initializeApp(MainEventappActivity.this);

        // A private preferences file named "" holds the "installled" flag; commit writes it
        // synchronously before the analytics call, and the event is sent only while the flag is
        // absent.
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        
        if(!preferences.getBoolean("installled", false)){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("installled", true);
            editor.commit();

            AnalyticsManager.getInstance(getApplicationContext()).updateFirebaseOpenOrInstall(false);
        	
        }

        Intent i = new Intent(MainEventappActivity.this, SplashActivity.class);
        Bundle extras = getIntent().getExtras();
        // Extras are copied so data this activity was started with reaches SplashActivity; finish
        // then removes this activity from the back stack.
        if(extras != null)
            i.putExtras(extras);

        startActivity(i);
        finish();
    }
}
