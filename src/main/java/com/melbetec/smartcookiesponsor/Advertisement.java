/*
 * Shows an advertisement web page with a seconds countdown, then opens AfterLoginMaterialActivity.
 * A delayed Handler runnable and a CountDownTimer both run for
 * WebserviceConstants.SPLASH_TIME_OUT. The runnable opens the next screen, and the timer only
 * updates the countdown label. The skip button opens the next screen early and removes the pending
 * runnable. onDestroy removes it too, so the next screen is not launched a second time. The back
 * button does nothing while the ad is shown.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetec.smartcookiesponsor.webservices.WebserviceConstants;

public class Advertisement extends Activity {
    Runnable runnable;
    Handler handler = new Handler();
    int value;
    TextView time1;
    ImageView imgskip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        time1 = (TextView) findViewById(R.id.time1);

        imgskip=(ImageView)findViewById(R.id.imgskip);
        WebView webView = (WebView) findViewById(R.id.webview1);
        webView.loadUrl("https://ads.example/new/?wppaszoneid=93");
        imgskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _startAfterLoginActivity();

                // Without this, the delayed runnable would still fire and open a second
                // AfterLoginMaterialActivity.
                stopHandler();
                finish();
            }
        });
        // Stored in the field so that stopHandler can remove this exact runnable later.
        handler.postDelayed(runnable=new Runnable() {


            @Override
            public void run() {

                _startAfterLoginActivity();
                finish();

            }
        }, WebserviceConstants.SPLASH_TIME_OUT);


        new CountDownTimer(WebserviceConstants.SPLASH_TIME_OUT, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Takes the remaining time modulo 16000 ms and converts it to whole seconds, which
                // the format below pads to two digits. For example, 9500 ms gives 9500 / 1000 = 9,
                // shown as "09".
                value = (int) ((millisUntilFinished % 16000) / 1000);
                time1.setText(String.format("%02d", value));
            }


            @Override
            public void onFinish() {
                time1.setText("Done");
            }
        }.start();

    }
    private void stopHandler()
    {
     handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy()
    {
        stopHandler();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Back is disabled while the advertisement is shown.
    }

    private void _startAfterLoginActivity()
    {
        Intent afterloginActivity = new Intent(this,AfterLoginMaterialActivity.class);
        startActivity(afterloginActivity);
        // Finishes here as well, so the ad screen is not left on the back stack.
        finish();
    }
}
