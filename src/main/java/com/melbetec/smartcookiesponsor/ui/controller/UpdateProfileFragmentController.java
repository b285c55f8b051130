/*
 * Drives the update-profile screen. Pressing submit reads the form, sends it with the selected
 * sponsor's id and unchanged fields to UpdateprofileFeatureController, and waits for the reply
 * through the event notifiers. Before the request, onClick registers this object on notifier 10
 * for update results and on notifier 1 for network state, and eventNotify removes it from the
 * matching notifier as each result comes. A successful update (event 216 with error code 0) stores
 * the returned sponsor as the selected one and restarts AfterLoginMaterialActivity in a fresh
 * task. close removes the listener from both notifiers and drops the activity reference.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melbetec.smartcookiesponsor.AfterLoginMaterialActivity;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.UpdateProfileActivity;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.UpdateprofileFeatureController;

import java.io.InputStream;

public class UpdateProfileFragmentController implements View.OnClickListener, IEventListener {
    private CustomEditText _name,_compony,_city, _address, _occuptaion,_country,_website, _mobile, _email,_password;
    private CustomButton btn_submit,btn_cancel;
    private UpdateProfileActivity _UpdateProfileactivity = null;
    private Sponsor _sponsor;
    byte[] array;
    private final String _TAG = getClass().getSimpleName();
    View _view;
    boolean IsUpdate=false;
    InputStream is;
    String picturePath="",base64String;

    public  UpdateProfileFragmentController( UpdateProfileActivity updateProfileActivity){
        _UpdateProfileactivity = updateProfileActivity;
     }

    /**
     * Network events 100 and -1 arrive through notifier 1, and eventNotify removes this listener
     * from it on either.
     */
    private void _registerNetworkListener() {
        EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
        event.registerListener(this, 500);
    }
    private void _registerEventListeners() {
        // Notifier 10 is dropped again on events 216, 1666, 1676 and 217 and in close().
        EventNotifier event = NotifierFactory.getInstance().getNotifier(10);
        event.registerListener(this, 500);
    }

    /**
     * Update sends the form as it stands for the selected shop; the form has no state or shop-level
     * fields, so those go as the shop has them. The picture goes only when one was picked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Update_btn_submit:
                // The form fields are null until looked up, so this lookup must come before any of
                // them is read.
                _initUi();
                _sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                String email = _email.getText().toString().trim();
                // Registering before the request is sent means a reply that comes back at once
                // still finds this listener.
                _registerEventListeners();
                _registerNetworkListener();
                _UpdateProfileactivity.showOrHideLoadingSpinner(true);
                // Only the email is trimmed; the other fields go as typed. The image name derives
                // from the email, so x becomes x_spnsor.jpg, and the image data is whatever the
                // feature controller holds for the profile picture.
                UpdateprofileFeatureController.getInstance().UpdateSponsorDataToserver(_sponsor.getSponsorId(),
                        _compony.getText().toString(), _occuptaion.getText().toString(), _name.getText().toString(),
                        _password.getText().toString(), _website.getText().toString(), _address.getText().toString(),
                        _sponsor.getSponsorState(), _city.getText().toString(), _country.getText().toString(), email,
                        _mobile.getText().toString(), email + "_spnsor.jpg",
                        UpdateprofileFeatureController.getInstance().getUpdateProfileImg(),
                        _sponsor.get_shopleveldiscount(), _sponsor.get_shoplevelpoint(),
                        _sponsor.get_revenuepervisit(), _sponsor.get_revenuepercentage());
                break;
        }

    }

    /**
     * The form's views, looked up once the fragment's view is on the activity.
     */
    private void _initUi() {
        _compony = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_compony);
        _occuptaion = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_occupation);
        _name = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_Name);
        _password = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_password);
        _website = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_webside);
        _address = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_address);
        _city = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_city);
        _country = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_country);
        _email = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_emailId);
        _mobile = (CustomEditText) _UpdateProfileactivity.findViewById(R.id.edt_mobile);
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = (ServerResponse) eventObject;
        // errorCode stays -1 when no response came with the event, so case 216 then skips the
        // success path.
        int errorCode = -1;
        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();
        }
        Log.i(_TAG, "" + eventType);
        switch (eventType) {
            // Only notifier 1 is dropped here, so this object still hears the update result if one
            // comes.
            case 100: {
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                _UpdateProfileactivity.showNetworkMessage(true);
                break;
            }
            case -1: {
                EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
                event.unRegisterListener(this);
                _UpdateProfileactivity.showOrHideLoadingSpinner(false);
                _UpdateProfileactivity.showNetworkMessage(false);
                break;
            }

            case 216: {
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                if (errorCode == 0) {
                    // Stores the sponsor returned by the server as the selected one, so screens
                    // opened next read the updated values.
                    _sponsor = UpdateprofileFeatureController.getInstance().get_Sponsor();
                    LoginFeatureController.getInstance().setSeletedSponsor(_sponsor);
                    _startAfterLoginActivity();
                    _UpdateProfileactivity.showupdateSuccessMessage(true);
                }
                break;
            }
            // 1666 hides the spinner and shows the bad-request message.
            case 1666: {
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                _UpdateProfileactivity.showOrHideLoadingSpinner(false);
                _UpdateProfileactivity.showbadRequestMessage();
                break;
            }

            case 1676: {
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                _UpdateProfileactivity.showOrHideLoadingSpinner(false);
                break;
            }
            // 217 hides the spinner and makes the same message call that 216 makes, but with
            // false.
            case 217: {
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                _UpdateProfileactivity.showOrHideLoadingSpinner(false);
                _UpdateProfileactivity.showupdateSuccessMessage(false);
                break;
            }
            default:
                break;
        }
        // The same value 2 goes back for every event, handled or not.
        return 2;
    }

    private void _startAfterLoginActivity() {
        Intent intent = new Intent(_UpdateProfileactivity, AfterLoginMaterialActivity.class);
        // setFlags replaces rather than adds, so the intent ends with only CLEAR_TASK and
        // NEW_TASK. The activity then starts as a new task, and any existing task for it is
        // cleared first.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        _UpdateProfileactivity.startActivity(intent);
    }

    private void _unregisterEventListeners(){
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }


    /**
     * Call this when the screen goes away, so that neither notifier keeps calling into the
     * activity.
     */
    public void close() {
        _unregisterEventListeners();
        if (_UpdateProfileactivity != null) {
            _UpdateProfileactivity = null;
        }
    }
}
