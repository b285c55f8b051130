/*
 * Manages a sponsor's discount coupons against the server and turns each server reply into an
 * event for the rest of the app. It fetches the coupon list and adds, updates and deletes coupons.
 * Every request method first registers the singleton on notifier 10 and then sends its web-service
 * object; eventNotify unregisters on the next event it receives, so one registration covers one
 * reply. A reply with event 183 stores the fetched list for getdiscountcouponlist, while 186, 189
 * and 195 are only forwarded. The instance also holds two image strings and a boolean that callers
 * set and read through accessors.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.AddDiscountCouponToServer;
import com.melbetec.smartcookiesponsor.webservices.GetDiscountCouponInfo;
import com.melbetec.smartcookiesponsor.webservices.SendDeletedDiscountCouponInfo;
import com.melbetec.smartcookiesponsor.webservices.SendUpdateDiscountCouponInfo;

import java.util.ArrayList;

public class DiscountCouponFeatureController implements IEventListener {
    private final String _TAG = getClass().getSimpleName();
    /**
     * Single instance, created by getInstance on first use.
     */
    private static  DiscountCouponFeatureController _discountcouponfeacherController =null;
    /**
     * Last list received with event 183. It is null until a successful fetch, and null again after
     * close empties a non-empty list.
     */
    private ArrayList<DiscountCoupon> _discountCouponList = null;
    /**
     * Image string set by callers. AddDiscountCouponInfoToServer resets it to null through
     * clearImage.
     */
    private String discountProdImg = null;
    private String updateProImg = null;
    private ProductCoupon _selectedCoupon = null;
    /**
     * Starts true, and only setDiscountFalg changes it.
     */
    private boolean discountFalg = true;


    private DiscountCouponFeatureController(){

    }


    public static DiscountCouponFeatureController getInstance(){
        if(_discountcouponfeacherController ==null){
            _discountcouponfeacherController =new DiscountCouponFeatureController();
        }
        return _discountcouponfeacherController;
    }
    /**
     * Sends a GetDiscountCouponInfo request for the sponsor; the result comes back through
     * eventNotify.
     */
    public void getDiscountCouponInfoFromServer(int sponsorid){
        _registerEventListeners();
        GetDiscountCouponInfo getDiscountCouponInfoFromServer =new GetDiscountCouponInfo(sponsorid);
        getDiscountCouponInfoFromServer.send();
    }
    /**
     * The image reaches the request through proImg. Clearing the stored discountProdImg before
     * send therefore leaves what is sent unchanged and only resets the field for the next add.
     */
    public void AddDiscountCouponInfoToServer(int sponsorid,String productPoints,String productDiscount,String proImg){
        _registerEventListeners();
        clearImage();
        AddDiscountCouponToServer addDiscountCouponToServer =new AddDiscountCouponToServer(sponsorid,productPoints,productDiscount,proImg);
        addDiscountCouponToServer.send();
    }
    public void UpdateDiscountCouponinfoToServer(String discCouponId,String updateCouponDscount,String updateCouponpoints,String updateImg){
        _registerEventListeners();
        SendUpdateDiscountCouponInfo sendupdatedDiscountCouponInfo =new SendUpdateDiscountCouponInfo(discCouponId,updateCouponDscount,updateCouponpoints,updateImg);
        sendupdatedDiscountCouponInfo.send();
    }
    public void SendDeletedDiscountCouponinfoToServer(String couponIdToBeDeleted){
        _registerEventListeners();
        SendDeletedDiscountCouponInfo sendDeletedDiscountCouponinfo =new SendDeletedDiscountCouponInfo(couponIdToBeDeleted);
        sendDeletedDiscountCouponinfo.send();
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
            case 183:{
                if(errorCode == 0){
                    // Replaces the stored list with the response object rather than merging, so
                    // getdiscountcouponlist sees only the latest fetch.
                    _discountCouponList = (ArrayList<DiscountCoupon>)responseObject;
                    Log.i(_TAG, "couponlist is" + _discountCouponList);
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(184, serverResponse);
                }else{
                    // On failure the ErrorInfo status chooses the event: 204 gives 185, 400 gives
                    // 1666, and any other value gives 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if(statusCode == 204){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(185, serverResponse);
                    }else if(statusCode == 400){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    }
                    else{
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
            }
            case 186:{
                if(errorCode == 0){
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(187, serverResponse);
                }
                else{
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    // Same mapping as the fetch branch, with 188 in place of 185 for a status of
                    // 204.
                    if(statusCode == 204){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(188, serverResponse);
                    }else if(statusCode == 400){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    }
                    else{
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
            }
            case 189:{
                if(errorCode == 0){
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(190, serverResponse);
                }else{
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if(statusCode == 204){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(191, serverResponse);
                    }else if(statusCode == 400){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1666, serverResponse);
                    }
                    else{
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
            }
            case 195:{
                if(errorCode == 0){
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(196, serverResponse);
                }else{
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    // Unlike the other branches, this one also maps a status of 409 to event 1057,
                    // checked before the 400 case.
                    if(statusCode == 204){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(197, serverResponse);
                    }else if(statusCode == 409){
                        NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(1057, serverResponse);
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
    /**
     * Returns the stored list object itself, so changes made by the caller alter the controller's
     * state. May be null.
     */
    public ArrayList<DiscountCoupon> getdiscountcouponlist(){
        return _discountCouponList;
    }
    /**
     * Only a non-empty list is cleared and set to null. An empty list stays as it is, so
     * getdiscountcouponlist then returns that empty list rather than null.
     */
    public void close(){
        if(_discountCouponList!=null && _discountCouponList.size()>0){
            _discountCouponList.clear();
            _discountCouponList=null;
        }
    }

    public String getDiscountProdImg() {
        return discountProdImg;
    }

    public void setDiscountProdImg(String discountProdImg) {
        this.discountProdImg = discountProdImg;
    }
    /**
     * Called by AddDiscountCouponInfoToServer before each add. It leaves updateProImg untouched.
     */
    public void clearImage(){
        discountProdImg=null;
    }

    public String getUpdateProImg() {
        return updateProImg;
    }

    public void setUpdateProImg(String updateProImg) {
        this.updateProImg = updateProImg;
    }

    public boolean isDiscountFalg() {
        return discountFalg;
    }

    public void setDiscountFalg(boolean discountFalg) {
        this.discountFalg = discountFalg;
    }
}
