package com.melbetec.smartcookiesponsor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.ui.LoginFragment;

/**
 * The launcher. Started from the launcher while a shop is still logged in, it goes straight on to
 * the main screen; otherwise, and whenever another screen starts it, it shows LoginFragment.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && SmartCookieSharedPreferences.isLogin()) {
            startActivity(new Intent(this, AfterLoginMaterialActivity.class));
            finish();
            return;
        }
        if (savedInstanceState == null) {
            // A remembered login comes back through the only credentials LoginFragment reads from
            // its arguments: the email (or mobile) and the password.
            Bundle args = new Bundle();
            if (SmartCookieSharedPreferences.getRememberMe()) {
                args.putString("LoginUser", "SALESPERSON");
                args.putString("EmailID", SmartCookieSharedPreferences.getUserId());
                args.putString("Password", SmartCookieSharedPreferences.getUserPassword());
            }
            LoginFragment loginFragment = new LoginFragment();
            loginFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, loginFragment).commit();
        }
    }

    /**
     * Facebook's LoginButton starts its login from this activity, so the result is handed on to
     * the fragment, whose CallbackManager completes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(android.R.id.content).onActivityResult(requestCode, resultCode, data);
    }
}
