/*
 * Keeps one shared instance that submits a sponsor registration to the server and relays the
 * outcome as an event on notifier 10. It also holds device and profile-image strings for other
 * code through getters and setters. RegisterSponsorSponsor registers the instance as a listener
 * and then sends a RegisterSponsor request built from its arguments. eventNotify removes the
 * listener and maps event 212 to 213, 214, 221, 1666 or 1676. close() drops the shared instance,
 * so the next getInstance builds a fresh one with all fields null.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.RegisterSponsor;

public class RegistrationFeatureController implements IEventListener {
    /**
     * Public, set lazily by getInstance, and set back to null by close().
     */
    public static RegistrationFeatureController _registrationFeatureController=null;
    private final String _TAG = this.getClass().getSimpleName();
    /**
     * method, devicetype, devicedetail and platfom are changed only through their setters;
     * RegisterSponsorSponsor uses its own parameters of the same kind and does not read these
     * fields.
     */
    private String method;
    private String devicetype;
    private String devicedetail;
    private String platfom;
    private String updateProfileImg = null;

    /**
     * Creates the instance on the first call, or again after close() has cleared it.
     */
    public static RegistrationFeatureController getInstance(){

        if(_registrationFeatureController==null){
            _registrationFeatureController=new RegistrationFeatureController();
        }
        return _registrationFeatureController;
    }


    /**
     * Unlike getInstance, returns the current value without creating one, so it is null before the
     * first getInstance and after close().
     */
    public static RegistrationFeatureController get_registrationFeatureController() {
        return _registrationFeatureController;
    }


    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDevicedetail() {
        return devicedetail;
    }

    public void setDevicedetail(String devicedetail) {
        this.devicedetail = devicedetail;
    }

    public String getPlatfom() {
        return platfom;
    }

    public void setPlatfom(String platfom) {
        this.platfom = platfom;
    }


    /**
     * Arguments are handed to RegisterSponsor in the order received, so the two parameter lists
     * must stay aligned; the method parameter shadows the field of the same name, which is left
     * unchanged.
     */
    public void RegisterSponsorSponsor(String Username, String password, String conformPassword, String strLat, String strLong, String companyName, String phone, String countryCode, String comment, String address, String productcategory, String method, String devicetype, String device_details, String platform_OS,String SPONSOR_IMAGE,String SPONSOR_IMAGE_BASE64,String SHOP_IMAGE,String SHOP_IMAGE_BASE64_IMAGE) {
        _registerEventListeners();

        RegisterSponsor registerSponsor= new RegisterSponsor(Username,password,conformPassword, strLat, strLong,companyName,phone,countryCode,comment,address, productcategory,method, devicetype,device_details,platform_OS,SPONSOR_IMAGE, SPONSOR_IMAGE_BASE64,SHOP_IMAGE, SHOP_IMAGE_BASE64_IMAGE);
        registerSponsor.send();

    }

    /**
     * Every registration call registers this listener first, and eventNotify removes it again on
     * the next callback.
     */
    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this,
                500);
    }



    /**
     * Unregisters on every callback, then treats eventObject as a ServerResponse whose error code
     * 0 means success; on failure the ErrorInfo's own error code picks the follow-up event.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);
        Log.i(_TAG, " " + eventType);

        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Log.i(_TAG, "Error code id:"+errorCode);
        Object responseObject = serverResponse.getResponseObject();
        // Only event 212 is handled. Status 409 has its own outcome here, 221, which the other
        // controllers lack: a failed registration with status 409 is posted as 221, status 204 as
        // 214, status 400 as 1666, and any other status as 1676.
        switch (eventType) {
            case 212:
                if (errorCode == 0) {
                    NotifierFactory.getInstance().getNotifier(10)
                            .eventNotifyOnThread(213, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(214, serverResponse);
                    } else if (statusCode == 409) {
                        NotifierFactory
                                .getInstance()
                                .getNotifier(10)
                                .eventNotifyOnThread(
                                                221,serverResponse);
                    } else if (statusCode == 400) {
                        NotifierFactory
                                .getInstance()
                                .getNotifier(10)
                                .eventNotifyOnThread(1666,
                                        serverResponse);
                    } else {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

        }
        // Returns 2 whether or not the event was handled.
        return 2;
    }

    /**
     * Only clears the static reference; this object keeps its field values for anyone still
     * holding it, while getInstance will hand out a new instance whose fields are all null.
     */
    public void close() {
        if (_registrationFeatureController != null) {
            _registrationFeatureController = null;
        }
    }

    public String getUpdateProfileImg() {
        return updateProfileImg;
    }

    /**
     * Stored for other code; nothing in this class reads it.
     */
    public void setUpdateProfileImg(String updateProfileImg) {
        this.updateProfileImg = updateProfileImg;
    }
}
