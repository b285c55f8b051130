/*
 * Keeps the log of accepted sponsor coupons, filled page by page from server replies or from the
 * "AcceptedSponsorCoupon" persistence store. A fetch registers the controller on notifier 10 and
 * sends a request. eventNotify unregisters it, appends a successful page to the shared list,
 * records the last coupon id and re-broadcasts the result as a new event. Screens read the list
 * through get_acceptedCouponList, which falls back to the store when memory is empty. close()
 * clears it together with the store.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.PersistenceFactory;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCoupons;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.GetAcceptedSponsorCouponInfoFromServer;

import java.util.ArrayList;

public class AcceptedSponsorCouponLogFeatureController implements IEventListener {

    /**
     * Lazily created single instance returned by getInstance().
     */
    private static AcceptedSponsorCouponLogFeatureController _acceptSponsorcouponLogfeacherControler = null;
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String _TAG = this.getClass().getSimpleName();

    /**
     * Package-private; pages from the server are appended, so it holds every page fetched since
     * the last close().
     */
    ArrayList<AcceptedSponsorCoupons> _acceptedlogCouponList = new ArrayList<AcceptedSponsorCoupons>();
    /**
     * Kept only for callers through the getter and setter; the fetch method takes its own offset
     * argument.
     */
    private int lastOffsetId = 0;
    /**
     * Id of the last element of the latest non-empty page, read through get_lastCouponId; null
     * before one arrives.
     */
    private String _lastCouponId;


    private AcceptedSponsorCouponLogFeatureController() {

    }

    public static AcceptedSponsorCouponLogFeatureController getInstance() {
        if (_acceptSponsorcouponLogfeacherControler == null) {
            _acceptSponsorcouponLogfeacherControler = new AcceptedSponsorCouponLogFeatureController();
        }
        return _acceptSponsorcouponLogfeacherControler;

    }

    public int getLastOffsetId() {
        return lastOffsetId;
    }

    public void setLastOffsetId(int lastOffsetId) {
        this.lastOffsetId = lastOffsetId;
    }


    /**
     * The three arguments go unchanged to the web-service object. Registration precedes send(),
     * and eventNotify drops the listener on the first event it gets, so every fetch re-registers.
     */
    public void getAcceptedSponsorCouponInfoFromServer(int sponsorid, String _lastInputId, int offset) {
        _registerEventListeners();
        GetAcceptedSponsorCouponInfoFromServer getAcceptedSponsorCouponInfoFromServer = new GetAcceptedSponsorCouponInfoFromServer(sponsorid, _lastInputId, offset);
        getAcceptedSponsorCouponInfoFromServer.send();
    }

    private void _saveAcceptedCouponsInDB(AcceptedSponsorCoupons acceptedCoupons) {

        IPersistence persiObj = PersistenceFactory
                .get("AcceptedSponsorCoupon");
        persiObj.save(acceptedCoupons);

    }

    /**
     * Loads through the store's getData(). Only a non-empty result clears and refills the
     * in-memory list; a null or empty result leaves it untouched. The returned object is the field
     * itself, not a copy.
     */
    public ArrayList<AcceptedSponsorCoupons> getAcceptedCouponsFromDb() {
        ArrayList<AcceptedSponsorCoupons> list = null;


        Object object = PersistenceFactory.get("AcceptedSponsorCoupon")
                .getData();
        if (object != null)
            list = (ArrayList<AcceptedSponsorCoupons>) object;


        if (list != null && list.size() > 0) {
            _clearList();
            _acceptedlogCouponList.addAll(list);
        }
        return _acceptedlogCouponList;
    }


    public void deleteAcceptedCouponsFromDB(String couponId) {
        IPersistence persistObj = PersistenceFactory
                .get("AcceptedSponsorCoupon");
        persistObj.delete(couponId);
    }

    /**
     * Same effect as a plain clear(); the guard skips the call when the list is already empty.
     */
    private void _clearList() {
        if (_acceptedlogCouponList != null && _acceptedlogCouponList.size() > 0)
            _acceptedlogCouponList.clear();
    }


    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this,
                500);
    }


    @Override
    public int eventNotify(int eventType, Object eventObject) {


        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);
        Log.i(_TAG, " " + eventType);

        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Log.i(_TAG, "Error code id:" + errorCode);
        Object responseObject = serverResponse.getResponseObject();
        switch (eventType) {

            case 219:

                if (errorCode == 0) { // Success.
                    // On error code 0 the payload is cast to the coupon list. A non-empty page
                    // sets _lastCouponId from its final element and is appended. For example, 20
                    // held items plus a page of 10 give 30, with the id of the 10th page item
                    // recorded.
                    ArrayList<AcceptedSponsorCoupons> List = (ArrayList<AcceptedSponsorCoupons>) responseObject;

                    if (List != null && List.size() > 0) {
                        int count = List.size()-1;
                        _lastCouponId=List.get(count).get_couponId();
                        Log.i(_TAG, "Abc Last Id" + _lastCouponId);
                        for (AcceptedSponsorCoupons ac : List) {
                            Log.i(_TAG, "Abc Id is:" + ac.get_couponId());
                        }
                        _acceptedlogCouponList.addAll(List);


                    }

                    Log.i(_TAG, "couponlist is" + _acceptedlogCouponList);
                    // Event 220 carries the untouched response and is sent whether or not the page
                    // had items.
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(220, serverResponse);
                } else { // Failure.
                    // On failure the payload is an ErrorInfo. Status 204 is mapped to event 2211,
                    // 400 to 1666 and every other status to 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(2211, serverResponse);

                    } else if (statusCode == 400) {

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    } else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
            default:
                break;
        }


        return 2;
    }

    public ArrayList<AcceptedSponsorCoupons> get_acceptedCouponList() {
        // When the list is null or empty, a DB load is attempted. Because the load returns this
        // same field, the reassignment keeps the same object, still empty if the store had
        // nothing.
        if (!_checkListHasItems(_acceptedlogCouponList)) {
            _acceptedlogCouponList = getAcceptedCouponsFromDb();
        }

        return _acceptedlogCouponList;
    }

    private boolean _checkListHasItems(ArrayList<AcceptedSponsorCoupons> acceptedlogCouponList) {
        return acceptedlogCouponList != null && acceptedlogCouponList.size() > 0;
    }

    public String get_lastCouponId() {
        return _lastCouponId;
    }

    /**
     * Runs only while items are held. It calls the store's delete with a null id, then empties the
     * list, which every holder of the returned reference shares.
     */
    public void close() {
        if (_acceptedlogCouponList != null && _acceptedlogCouponList.size() > 0) {
            deleteAcceptedCouponsFromDB(null);

            _acceptedlogCouponList.clear();


        }
    }
}
