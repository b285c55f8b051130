package com.melbetec.smartcookiesponsor.android.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melbetec.smartcookiesponsor.ui.CouponScanner;

/**
 * Hosts CouponScanner, which reads the code from this activity's "CODE" extra or from the camera
 * and finishes this activity once the code is confirmed.
 */
public class CodeScannerNew extends AppCompatActivity {

    /**
     * True while CouponScanner's confirm dialog is open; it drops other codes meanwhile.
     */
    public static boolean isscanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CouponScanner()).commit();
        }
    }
}
