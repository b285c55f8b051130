package com.melbetec.smartcookiesponsor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melbetec.smartcookiesponsor.ui.UpdateProfilefragment;

/**
 * The profile screen (menu Update Profile): hosts UpdateProfilefragment, which holds the form, and
 * hands it the feedback UpdateProfileFragmentController gives this activity.
 */
public class UpdateProfileActivity extends AppCompatActivity {

    private UpdateProfilefragment _updateProfilefragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            _updateProfilefragment = new UpdateProfilefragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, _updateProfilefragment).commit();
        } else {
            _updateProfilefragment = (UpdateProfilefragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * The fragment starts its picture pick from this activity (request code 1), so the result is
     * handed back to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        _updateProfilefragment.onActivityResult(requestCode, resultCode, data);
    }

    public void showNetworkMessage(boolean show) {
        _updateProfilefragment.showNetworkMessage(show);
    }

    public void showOrHideLoadingSpinner(boolean show) {
        _updateProfilefragment.showOrHideLoadingSpinner(show);
    }

    public void showupdateSuccessMessage(boolean statusmessage) {
        _updateProfilefragment.showupdateSuccessMessage(statusmessage);
    }

    public void showbadRequestMessage() {
        _updateProfilefragment.showbadRequestMessage();
    }
}
