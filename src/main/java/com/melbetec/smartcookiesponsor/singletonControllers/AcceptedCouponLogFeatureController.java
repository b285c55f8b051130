/*
 * Keeps an in-memory log of accepted coupons for a sponsor. The log is filled either page by page
 * from server replies or from the "AcceptedCoupon" persistence store. A fetch registers the
 * controller on notifier 10 and sends a request. eventNotify then unregisters it, appends the
 * returned page, records the last coupon id and re-broadcasts the outcome as a new event. The one
 * shared instance holds the list across callers, so pages build up until close() empties it.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.DatabaseManager.IPersistence;
import com.melbetec.smartcookiesponsor.DatabaseManager.PersistenceFactory;
import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.AcceptedCoupons;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.GetAcceptedCouponInfoFromServer;

import java.util.ArrayList;

public class AcceptedCouponLogFeatureController implements IEventListener {
    /**
     * The single shared instance, created on the first getInstance() call and reused after that.
     */
    private static AcceptedCouponLogFeatureController _acceptcouponLogfeacherControler = null;

    /**
     * Package-private list that grows with each successful page. The DB load replaces its contents
     * only when the stored data is non-empty.
     */
    ArrayList<AcceptedCoupons> _acceptedlogCouponList = new ArrayList<AcceptedCoupons>();
    /**
     * Id of the last item in the most recent non-empty page. It stays null until such a page
     * arrives.
     */
    private  String _lastCouponId;
    private final String _TAG = this.getClass().getSimpleName();
    /**
     * Only read and written through its getter and setter; a fetch takes its offset as a parameter
     * instead.
     */
    private int lastOffsetId = 0;

    private AcceptedCouponLogFeatureController() {

    }

    public static AcceptedCouponLogFeatureController getInstance() {
        if (_acceptcouponLogfeacherControler == null) {
            _acceptcouponLogfeacherControler = new AcceptedCouponLogFeatureController();
        }
        return _acceptcouponLogfeacherControler;

    }


    /**
     * Registers before send(). eventNotify removes the listener on the first event it receives, of
     * any type, so each fetch must register again.
     */
    public void getAcceptedCouponInfoFromServer(int sponsorid,String lastCouponId,int offset){

        _registerEventListeners();

        GetAcceptedCouponInfoFromServer getAcceptedCouponInfoFromServer = new GetAcceptedCouponInfoFromServer(sponsorid,lastCouponId,offset);
        getAcceptedCouponInfoFromServer.send();
    }



    private void _registerEventListeners(){
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
    }

    public String getLastCouponId() {
        return _lastCouponId;
    }

    public int getLastOffsetId() {
        return lastOffsetId;
    }

    public void setLastOffsetId(int lastOffsetId) {
        this.lastOffsetId = lastOffsetId;
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {

        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);
        Log.i(_TAG," "+eventType);

        // Both branches read the same ServerResponse: with error code 0 its payload is a coupon
        // list, otherwise an ErrorInfo.
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Log.i(_TAG,"Error code id:"+errorCode);
        Object responseObject = serverResponse.getResponseObject();

        switch (eventType){

            case 210:

                if (errorCode == 0) { // Success.

                    // The last element's id becomes _lastCouponId. For example, a page of 5 added
                    // to 10 held items leaves 15 items and the id of the page's 5th entry. An
                    // empty or null page changes neither.
                    ArrayList<AcceptedCoupons> List=( ArrayList<AcceptedCoupons>)responseObject;
                  if(List !=null && List.size()>0)
                  {
                      int count = List.size()-1;
                      _lastCouponId=List.get(count).get_couponid();
                      Log.i(_TAG, "Abc Last Id" + _lastCouponId);
                      for (AcceptedCoupons ac : List) {
                      Log.i(_TAG,"Abc Id is:"+ac.get_couponid());
                  }
                      _acceptedlogCouponList.addAll(List);



                  }
                    // Sent as event 211 with the original response even when the page was empty or
                    // null, so listeners hear of every successful reply.
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(211,serverResponse);

                } else { // Failure.
                    ErrorInfo errorInfo = (ErrorInfo)responseObject;
                    int statusCode=errorInfo.getErrorCode();
                    // Status 204 goes out as event 2111, 400 as 1666, and any other status as
                    // 1676.
                    if (statusCode==204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(2111,serverResponse);

                    }  else if (statusCode==400){

                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666,serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676,serverResponse);
                    }
                }



                break;
            default:

                break;
        }
        return 2;
    }


    private void _saveAcceptedCouponsInDB(AcceptedCoupons acceptedCoupons) {

        IPersistence persiObj = PersistenceFactory
                .get("AcceptedCoupon");
        persiObj.save(acceptedCoupons);

    }

    public void deleteAcceptedCouponsFromDB(String couponId) {
        IPersistence persistObj = PersistenceFactory
                .get("AcceptedCoupon");
        persistObj.delete(couponId);
    }


    /**
     * If the store returns a non-empty list, it replaces the in-memory items; otherwise the
     * current items stay as they are. The same list object is returned either way, so callers
     * share it with this controller.
     */
    public ArrayList<AcceptedCoupons> getAcceptedCouponsFromDb() {
        ArrayList<AcceptedCoupons> list = null;


             Object object = PersistenceFactory.get("AcceptedCoupon")
                    .getData();
            if(object !=null)
            list = (ArrayList<AcceptedCoupons>) object;


        if(list!=null && list.size()>0){
            _clearList();
            _acceptedlogCouponList.addAll(list);
        }
        return  _acceptedlogCouponList;
    }

    private void _clearList(){
        if( _acceptedlogCouponList !=null && _acceptedlogCouponList.size()>0)
            _acceptedlogCouponList.clear();
    }

    public ArrayList<AcceptedCoupons> get_acceptedCouponList() {
        // An empty list triggers a DB load. getAcceptedCouponsFromDb returns this same field, so
        // the assignment keeps the same object, which may still be empty.
        if(!_checkListHasItems(_acceptedlogCouponList)){
            _acceptedlogCouponList= getAcceptedCouponsFromDb();

        }

        return _acceptedlogCouponList;
    }

    private boolean _checkListHasItems(ArrayList<AcceptedCoupons> acceptedlogCouponList) {
        return acceptedlogCouponList !=null && acceptedlogCouponList.size()>0;

    }

    /**
     * Acts only when items are held. It then calls delete on the store with a null id and clears
     * the shared list, which callers holding a reference also see emptied.
     */
    public void close() {
        if (_acceptedlogCouponList != null && _acceptedlogCouponList.size() > 0) {
            deleteAcceptedCouponsFromDB(null);

            _acceptedlogCouponList.clear();


        }
    }
}
