/*
 * Defines an activity whose onCreate only calls the superclass, so it sets no content view and
 * shows no layout of its own.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class ChangeShopFragment extends AppCompatActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
