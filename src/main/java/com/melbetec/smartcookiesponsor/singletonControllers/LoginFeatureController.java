/*
 * Holds the sponsor-side login state in a single shared instance and drives the login-related
 * server calls. Each request method registers this object on notifier 10 with value 500, then
 * builds a web-service request and calls send(). The reply comes back through eventNotify, which
 * drops the registration, stores the shop list or the logged-in sponsor on success, and reposts
 * the same ServerResponse under a new event number for other listeners. User and Sponsor records
 * are also read from and written to local persistence through PersistenceFactory. The selected and
 * logged-in sponsor are cached in fields until logout clears them, along with the other feature
 * controllers.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;
import android.widget.RelativeLayout;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.PersistenceFactory;
import com.melbetec.smartcookiesponsor.GPSpackage.GPSTracker;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.models.User;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.ForgotPassword;
import com.melbetec.smartcookiesponsor.webservices.GetShopList;
import com.melbetec.smartcookiesponsor.webservices.SponsorLogin;

import java.util.ArrayList;

public class LoginFeatureController implements IEventListener {
    /**
     * Starts as true and changes only through setTypeMode.
     */
    private boolean typeMode = true;

    public boolean isTypeMode() {
        return typeMode;
    }

    public void setTypeMode(boolean typeMode) {
        this.typeMode = typeMode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private String companyName;

    public String getCoutryCode() {
        return coutryCode;
    }

    private String coutryCode;



    /**
     * Stays null until a successful event 161 reply stores the server's list, and clearSponsorList
     * can set it back to null.
     */
    private ArrayList<Sponsor> _sponsorList = null;
    /**
     * Cached selection; when it is null, getSeletedSponsor refills it from the Sponsor store.
     */
    private Sponsor _seletedSponsor = null;
    private final String _TAG = getClass().getSimpleName();
    public static LoginFeatureController _loginFeatureController = null;
    String _LAT1,_LONG1;
    GPSTracker mGPS;
    private RelativeLayout _rlProgressview;
    /**
     * Set by a successful event 163 reply or by set_loggedInSponser, and cleared by logout.
     */
    private Sponsor _loggedInSponser;
    /**
     * Cache behind getSponsor; logout sets it to null so the next getSponsor call reads the store
     * again.
     */
    private Sponsor _sponsor;
    boolean flag = false;
    double mLat =0.0,mLong =0.0;
    String[] message ={"Permission to access the location is required for this app to find the latitude and longitude"};
    /**
     * Starts as true and changes only through setUserEmailType.
     */
    private boolean userEmailType = true;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private LoginFeatureController() {

    }

    public void setCoutryCode(String coutryCode) {
        this.coutryCode = coutryCode;
    }

//Getting singleton object
    public static LoginFeatureController getInstance() {
        // Created on the first call and reused afterwards, so every caller shares the cached lists
        // and sponsors held here.
        if (_loginFeatureController == null) {
            _loginFeatureController = new LoginFeatureController();

        }
        return _loginFeatureController;
    }

    public boolean isUserEmailType() {
        return userEmailType;
    }

    public void setUserEmailType(boolean userEmailType) {
        this.userEmailType = userEmailType;
    }

    //Getting ShopList from sever

    public void getShopListFromServer(String emailId,String countrycode) {
        // Same flow as getShopListFromServermail, but uses the GetShopList constructor that also
        // takes a country code.
        _registerEventListeners();
        GetShopList getShopList = new GetShopList(emailId,countrycode);
        getShopList.send();
    }

    //Getting ShopList from sever

    public void getShopListFromServermail(String emailId) {
        _registerEventListeners();
        GetShopList getShopList = new GetShopList(emailId);
        getShopList.send();
    }

    //Login

    public void getlogindataFromServer(int Shopid, String emailId, String password,String countryCode) {
        // Sends the four-value login request; the _v1 variant below also passes device, platform,
        // IP and location strings.
        _registerEventListeners();
        SponsorLogin GetLogininfo = new SponsorLogin(Shopid, emailId, password,countryCode);
        GetLogininfo.send();
    }

    public void getlogindataFromServer_v1(int _ShopId, String _emailId, String _password, String _code,
                                                 String _USER_METHOD, String _USER_DEVICE_TYPE, String _USER_DEVICE_DETAILS,
                                                 String _PLATFORM_OS, String _SP_IP_ADDRESS1, String _LAT1,String _LONG1) {
        // The _LAT1 and _LONG1 parameters shadow the fields of the same name, so the coordinates
        // go only into the SponsorLogin request and the fields keep their earlier values.
        _registerEventListeners();
        SponsorLogin GetLogininfo = new SponsorLogin(_ShopId, _emailId, _password, _code,_USER_METHOD,_USER_DEVICE_TYPE,
                _USER_DEVICE_DETAILS,_PLATFORM_OS,_SP_IP_ADDRESS1,_LAT1,_LONG1);
        GetLogininfo.send();
    }

    public void forgotPassword(String emailId) {
        _registerEventListeners();
        ForgotPassword forgotPassword = new ForgotPassword(emailId);
        forgotPassword.send();
    }

    /**
     * Uses the ForgotPassword constructor that takes a phone number and a country code instead of
     * an email address.
     */
    public void forgotPasswordmobile(String phone, String countrycode) {
        _registerEventListeners();
        ForgotPassword forgotPassword = new ForgotPassword(phone, countrycode);
        forgotPassword.send();

    }

    /**
     * Called before every send(). Because eventNotify unregisters on each callback, the listener
     * stays registered only until the next event it receives, so each new request must register
     * again.
     */
    private void _registerEventListeners() {
        //Registrating Event Notification
        EventNotifier eventNotifierGetSponsor = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierGetSponsor.registerListener(this,500);
    }

    //Setting selected Shop
    public void setSeletedSponsor(Sponsor seletedSponsor) {
        _seletedSponsor = seletedSponsor;
    }

    //Getting Selected shop
    public Sponsor getSeletedSponsor() {

        // A null store result is not cached, so the store is read again on the next call.
        if (_seletedSponsor == null) {
            _seletedSponsor = getSponsorUserInfoFromDB();
        }
        return _seletedSponsor;
    }

    //Getting Shop List
    public ArrayList<Sponsor> getSponsorList() {
        return _sponsorList;
    }

    //clear shop List
    public void clearSponsorList() {
        // Only a non-empty list is cleared and dropped. An empty list stays in place, so
        // afterwards getSponsorList may return either null or an empty list.
        if (_sponsorList != null && _sponsorList.size() > 0) {
            // clear() empties the list object itself, which is the object cast from the server
            // response, so any other holder of that list sees it empty too.
            _sponsorList.clear();
            _sponsorList = null;
        }
    }

    public void setSelectedSponsorNull() {
        if (_seletedSponsor != null) {
            _seletedSponsor = null;
        }
    }

    //Getting Sponsor logged infomation
    public Sponsor get_loggedInSponser() {
        return _loggedInSponser;
    }

    //setting user logged information
    public void set_loggedInSponser(Sponsor _loggedInSponser) {
        this._loggedInSponser = _loggedInSponser;
    }

    /**
     * Closes the other feature controllers first. It then drops this instance's cached list and
     * sponsors, so getSponsor and getSeletedSponsor go back to the store. Last, it calls delete on
     * both the User and Sponsor stores with a null key.
     */
    public void logout() {
        ProductCouponFeatureController.getInstance().close();
        RegistrationFeatureController.getInstance().close();
        UpdateprofileFeatureController.getInstance().close();
        DiscountCouponFeatureController.getInstance().close();
        CouponFeatureController.getInstance().close();
        AcceptedCouponLogFeatureController.getInstance().close();
        AcceptedSponsorCouponLogFeatureController.getInstance().close();
        clearSponsorList();
        setSelectedSponsorNull();
        _sponsor = null;
        _loggedInSponser = null;
        deleteUserFromDB(null);
        deleteSponsorDB(null);
    }

    // save the Sponsor user data into Database
    public void saveUserDataIntoDB(User user) {
        // Each store is looked up by name through PersistenceFactory; "User" and "Sponsor" are the
        // two names used in this class.
        IPersistence persistObj = PersistenceFactory.get("User");
        persistObj.save(user);
    }

    /**
     * Save the selected Sponsor data into Databse
     */
    public void saveSelectedSponsorDataIntoDB(Sponsor sponsor) {
        IPersistence persistObj = PersistenceFactory.get("Sponsor");
        persistObj.save(sponsor);
    }

    /**
     * Delete the User data from Databse
     */
    public void deleteUserFromDB(String userName) {
        IPersistence persistObj = PersistenceFactory.get("User");
        persistObj.delete(userName);
    }

    /**
     * Get User data from  Databse
     */
    public User getUserInfoFromDB() {
        IPersistence persistObj = PersistenceFactory.get("User");
        // Whatever getData returns is cast to User and passed back unchanged, null included.
        User user = (User) persistObj.getData();
        return user;
    }

    /**
     * Get Sponsor Object use save all Sponsor information
     */
    public Sponsor getSponsor() {
        // The first non-null DB result is kept and returned until logout. A null result is not
        // cached, so the DB is read again on the next call.
        if (_sponsor == null) {
            _sponsor = getLoginInfoFromDB();
        }

        return _sponsor;
    }

    /**
     * Get all Sponsor information from  Databse
     */
    public Sponsor getLoginInfoFromDB() {
        IPersistence persistObj = PersistenceFactory.get("Sponsor");
        Sponsor sponsor = (Sponsor) persistObj.getData();
        return sponsor;
    }

    //getting Sponsor Information
    public Sponsor getSponsorUserInfoFromDB() {
        // Reads the same Sponsor store as getLoginInfoFromDB, and also logs the sponsor id when a
        // record is found.
        IPersistence persistObj = PersistenceFactory.get("Sponsor");
        Sponsor sponsor = (Sponsor) persistObj.getData();
        if (sponsor != null) {
            Log.i(_TAG, "Sponsor data got from DB: " + sponsor.getSponsorId());
        }

        return sponsor;
    }

    /**
     * Delete the sponsor data from Databse
     */
    public void deleteSponsorDB(String sponsorId) {
        IPersistence persistObj = PersistenceFactory.get("Sponsor");
        persistObj.delete(sponsorId);
    }




    @Override
    public int eventNotify(int eventType, Object eventObject) {
        // Unregisters before anything else, so this controller handles only one event per
        // registration, whatever the event type.
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);

        Log.i(_TAG, " " + eventType);
        // eventObject must be a ServerResponse; any other type makes this cast throw
        // ClassCastException.
        ServerResponse serverResponse = (ServerResponse)eventObject;
        int errorCode = serverResponse.getErrorCode();
        Log.i(_TAG, "Error code id:" + errorCode);
        Object responseObject = serverResponse.getResponseObject();
        switch (eventType) {
            case 161:
                // An errorCode of 0 is taken as success, and the response object as the shop list.
                // With any other errorCode it must be an ErrorInfo, or the cast below throws.
                if (errorCode == 0) {
                    _sponsorList = (ArrayList<Sponsor>) responseObject;
                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(162, serverResponse);

                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    // For event 161, status 204 is reposted as 165, 400 as 1666 and any other
                    // status as 1676. For example, a nonzero errorCode with status 500 goes out as
                    // 1676 carrying the same ServerResponse.
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(165, serverResponse);
                    }else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1666, serverResponse);
                    }

                    else {
                        NotifierFactory.getInstance().getNotifier(10).

                                eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
            case 163:
                if (errorCode == 0) {
                    // Replaces only the in-memory logged-in sponsor; _sponsor and the persisted
                    // Sponsor record are not touched here.
                    _loggedInSponser = (Sponsor) responseObject;
                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(164, serverResponse);

                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    // Same routing as event 161, except that status 204 is reposted as 1644.
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1644, serverResponse);
                    }else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1666, serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

            case 2212:
                // Nothing is stored for 2212; the reply is only rerouted, to 2213 on success or
                // 2214 on status 204.
                if (errorCode == 0) {

                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(2213, serverResponse);

                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(2214, serverResponse);
                    }else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1666, serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

        }
        // The same value is returned for every event. Event types outside the three cases are
        // ignored after unregistering.
        return 2;
    }
}
