/*
 * Puts RegistrationFragment straight into the activity's content view, with no layout of its own.
 */
package com.melbetec.smartcookiesponsor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melbetec.smartcookiesponsor.ui.RegistrationFragment;

/**
 * Hosts RegistrationFragment, opened by the Registration button of the login screen.
 */
public class RegistrationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets the fragment back from the fragment manager; adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RegistrationFragment()).commit();
        }
    }
}
