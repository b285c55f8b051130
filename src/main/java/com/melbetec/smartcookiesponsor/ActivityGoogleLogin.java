/*
 * Runs a Google sign-in and then collects what a sponsor registration needs. onCreate builds a
 * GoogleApiClient that requests the email address and is managed by this activity's lifecycle. The
 * sign-in button launches the sign-in intent with RC_SIGN_IN, and the reply goes through
 * onActivityResult to handleSignInResult. That method shows the account's name and email, derives
 * a password, reads the GPS position and, if the position is usable, calls RegisterSponsorSponsor.
 * RegisterSponsorSponsor registers GoogleloginControler with notifiers 10 and 1 and shows the
 * spinner. The public toast and spinner methods post to the UI thread, so they can be called from
 * any thread.
 */
package com.melbetec.smartcookiesponsor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.GPSpackage.GPSTracker;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.ui.controller.GoogleloginControler;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class ActivityGoogleLogin extends AppCompatActivity implements
        View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener  {
    /**
     * The request code that onActivityResult matches to recognise the sign-in reply.
     */
    private static final int RC_SIGN_IN = 9001;
    GoogleApiClient mGoogleApiClient;
    TextView tv_username;
    TextView tv_email;
    ProgressBar progressbar;
    ImageView _imgView;
    GPSTracker mGPS;
    /**
     * GetLatLong overwrites these strings, and "0.0" counts as having no fix. A real reading of
     * exactly 0.0 would therefore also be rejected.
     */
    String strLat="0.0";
    String strLong="0.0";
    /**
     * Never assigned after this point in the class, so the check in GetLatLong's else branch
     * always passes while they stay 0.0.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    private GoogleloginControler _googleloginControler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.google_login);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_email=(TextView)findViewById(R.id.tv_email2);
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        // The controller, not this activity, is the listener that is later registered with the
        // notifiers.
        _googleloginControler = new GoogleloginControler(ActivityGoogleLogin.this);

        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);


        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle, and it reports connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
            case R.id.btn_logout:
                signOut();
                break;

        }
    }

    /**
     * Left empty, so a failed connection gives the user no feedback.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        tv_username.setText("");
                        tv_email.setText("");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code pass to the superclass only.
        if (requestCode == RC_SIGN_IN) {


            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A failed sign-in leaves the text views unchanged and shows no message.
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            tv_username.setText(getString(R.string.signed_in_fmt, acct.getDisplayName()));
            tv_email.setText(getString(R.string.signed_in_fmt, acct.getEmail()));

            String email     = acct.getEmail();
            String name      = acct.getDisplayName();
            // Removes all whitespace from the display name before appending "123". For example, "A
            // B C" becomes "ABC", so the password is "ABC123". A null display name would throw
            // here.
            String output=   name.replaceAll("\\s+", "");
            String password=output+"123";

            GetLatLong();
            // Registration goes ahead only when both coordinates are non-empty and neither is
            // "0.0". Otherwise the user is told to turn on GPS.
            if (!strLat.equals("0.0")&& !strLong.equals("0.0") && !strLat.equals("") && !strLong.equals(""))
            {

                RegisterSponsorSponsor(email, password, password, strLat, strLong, name);

            }
            else
            {
                Toast.makeText(getApplication(), "Sorry Unable to get Current Location,\nPlease make sure that your GPS is ON",Toast.LENGTH_LONG).show();


            }
        }
        }

        /**
         * Registers the controller with both notifiers first, then shows the spinner.
         */
        private void RegisterSponsorSponsor(String email, String password, String password1, String strLat, String strLong, String name)
    {
        _registerEventListeners();
        _registerNetworkListener();
        showOrHideLoadingSpinner(true);

    }


    private void _registerNetworkListener()
    {
        EventNotifier eventNotifierSubscribe = NotifierFactory.getInstance().getNotifier(1);
        // Uses the value 500, the same value the activity file uses for its own registrations.
        eventNotifierSubscribe.registerListener(_googleloginControler, 500);

    }

    private void _registerEventListeners()
    {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
        eventNotifier.registerListener(_googleloginControler, 500);
    }

    /**
     * Creates a new GPSTracker on each call. If no location can be read, strLat and strLong keep
     * their previous values, which start as "0.0".
     */
    private void GetLatLong()
    {
        mGPS = new GPSTracker(ActivityGoogleLogin.this);
        if (mGPS.canGetLocation())
        {
            mGPS.getLocation();
            // Reset first, so a stale fix from an earlier call doesn't survive if the read fails
            // partway.
            strLat = "0.0";
            strLong = "0.0";
            double latitude = mGPS.getLatitude();
            double longitude = mGPS.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);

        }
        else
        {
            if (latitude == 0.0 && longitude == 0) {
                Toast.makeText(getApplication(), "Unable to Get Your Location. Please Turn on your Gps.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void showSuccesMessage()
    {

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getApplication(), getApplication().getString(R.string.Sponsor_Register_succefull), Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void SponsorNotRegister()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(getApplication(), getApplication().getString(R.string.Sponsor_Register_Unssuccefull), Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * true shows the progress bar and false removes it from the layout with GONE.
     */
    public void showOrHideLoadingSpinner(final boolean visibility)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(visibility == true)
                {
                    progressbar.setVisibility(View.VISIBLE);
                }
                else
                {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }



}
