/*
 * Fetches a sponsor's FCoupon list from the server and keeps the latest one for callers.
 * getproductcouponinfofromserver registers the singleton on notifier 10 and sends a GetFCouponInfo
 * request. eventNotify unregisters on the next event, stores the list on success for get_FCoupon,
 * and forwards the reply as a new event. Event 522 with error code 0 becomes 175; otherwise the
 * ErrorInfo status gives 178 for 204, 1666 for 400 and 1676 for anything else.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.FCoupon;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.GetFCouponInfo;

import java.util.ArrayList;

public class FCouponFeatureController  implements IEventListener {
    private static FCouponFeatureController _FcouponController =null;
    private final String _TAG = getClass().getSimpleName();
    /**
     * Latest list from a successful reply. It is null before the first success and after close
     * empties a non-empty list.
     */
    private ArrayList<FCoupon> _FCoupon = null;
    private ProductCoupon seletedCoupon;
    private String updateImg = null;
    private String productImage = null;
    private ProductCoupon _selectedCoupon = null;

    private  FCouponFeatureController(){

    }

    public static FCouponFeatureController getInstance(){
        if(_FcouponController ==null){
            _FcouponController =new FCouponFeatureController();
        }
        return _FcouponController;
    }
    /**
     * Registration happens on each call and must come before send so that the reply is delivered
     * to eventNotify.
     */
    public void getproductcouponinfofromserver(int  sponsorid){
        _registerEventListeners();
        GetFCouponInfo getproductcouponinfo =new GetFCouponInfo(sponsorid);
        getproductcouponinfo.send();
    }

    private void _registerEventListeners() {
            EventNotifier eventNotifierProfile = NotifierFactory.getInstance().getNotifier(10);
            eventNotifierProfile.registerListener(this, 500);
    }
    @Override
    public int eventNotify(int eventId, Object eventObject) {
        int status = 2;
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);

        eventNotifierReviews.unRegisterListener(this);
        Log.i(_TAG, " " + eventId);

        ServerResponse serverResponse = (ServerResponse)eventObject;
        int errorCode = serverResponse.getErrorCode();

        Log.i(_TAG, "Error code id:" + errorCode);

        Object responseObject = serverResponse.getResponseObject();
        switch (eventId){

            case 522:{
                if(errorCode == 0){
                    // Replaces the earlier list instead of merging with it.
                    _FCoupon = (ArrayList<FCoupon>)responseObject;
                    Log.i(_TAG, "couponlist is" + _FCoupon);
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(175, serverResponse);
                }else{
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if(statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(178, serverResponse);
                    }else if(statusCode == 400){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    }
                    else{
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
            }

        }
        return status;
    }
    public ArrayList<FCoupon> get_FCoupon(){
        return _FCoupon;
    }
    /**
     * An empty list is kept rather than set to null, since only a non-empty list passes the check.
     */
    public void close(){
        if(_FCoupon!=null && _FCoupon.size()>0){
            _FCoupon.clear();
            _FCoupon=null;
        }
    }

}
