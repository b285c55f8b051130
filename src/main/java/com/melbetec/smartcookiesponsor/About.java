/*
 * Builds the About screen in code, with no layout: the installed version name, read from the
 * package manager, goes under the app name in one centred TextView.
 */
package com.melbetec.smartcookiesponsor;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the app's name and version (options menu About).
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the lookup below fails, this stays empty and the text ends at "Version ".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText(getString(R.string.app_name) + "\nVersion " + version);
        setContentView(text);
    }
}
