/*
 * Sets up a scrolling screen with the toolbar as its action bar and a floating button that shows a
 * snackbar with fixed text and an action labelled "Action"; the duration 0 passed to Snackbar.make
 * is Snackbar.LENGTH_LONG.
 */
package com.jalnono.speakers.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public class ScrollingActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_scrolling2);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(ViewIds.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar snackbar= Snackbar.make(view, "Replace with your own action", 0);
                snackbar.setAction("Action",null).show();
            }
        });
    }
}
