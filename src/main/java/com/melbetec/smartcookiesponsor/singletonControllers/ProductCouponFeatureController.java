/*
 * Sends product coupon requests to the server (fetch by sponsor id, add, update and delete) and
 * keeps the fetched coupon list and two image strings in one shared instance. Each request method
 * registers this object on notifier 10 with value 500 before calling send(), and eventNotify
 * unregisters it on the first callback. eventNotify stores the coupon list only for event 174. For
 * every event it reposts the same ServerResponse under a success or failure number, and in all
 * four cases status 400 and unlisted statuses share 1666 and 1676. LoginFeatureController.logout
 * calls close() to drop the cached list.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;
import com.melbetec.smartcookiesponsor.webservices.AddProductCouponToServer;
import com.melbetec.smartcookiesponsor.webservices.GetProductCouponinfo;
import com.melbetec.smartcookiesponsor.webservices.SendDeletedCouponInfo;
import com.melbetec.smartcookiesponsor.webservices.SendUpdateProductCouponinfo;

import java.util.ArrayList;

public class ProductCouponFeatureController implements IEventListener {
    private final String _TAG = getClass().getSimpleName();
    private static ProductCouponFeatureController _productcouponfeacherController = null;
    /**
     * Null until a successful event 174 stores the server's list; close() can set it back to null.
     */
    private ArrayList<ProductCoupon> _ProductCouponList = null;
    /**
     * Kept separate from productImage; clearImage does not reset it.
     */
    private String updateImg = null;
    private String productImage = null;
    private ProductCoupon _selectedCoupon = null;
    private ProductCoupon seletedCoupon;
    private ProductCouponFragment mProductCouponFragment;

    private ProductCouponFeatureController() {

    }

    //Getting singleton object
    public static ProductCouponFeatureController getInstance() {
        // Created on the first call; every caller shares the cached list and image strings.
        if (_productcouponfeacherController == null) {
            _productcouponfeacherController = new ProductCouponFeatureController();
        }
        return _productcouponfeacherController;
    }

//Getting Product Coupon Information
    public void getproductcouponinfofromserver(int sponsorid) {
        // Registers before send() so the reply is delivered to eventNotify.
        _registerEventListeners();
        GetProductCouponinfo getproductcouponinfo = new GetProductCouponinfo(sponsorid);
        getproductcouponinfo.send();
    }


//Adding New Product Coupon
    public void AddCouponInfoToServer(int sponsorid, String productName, String productPoints, String productDiscount, String prodtImg,String priceproduct) {
        _registerEventListeners();
        // Resets the stored productImage before sending. prodtImg was already evaluated as an
        // argument, so the request still carries the image even when the caller passed
        // getProductImage().
        clearImage();
        AddProductCouponToServer addproductCouponTosrver = new AddProductCouponToServer(sponsorid, productName, productPoints, productDiscount, prodtImg,priceproduct);
        addproductCouponTosrver.send();
    }

    public void updateCouponInfoToServer(String cpid, String updateCouponName, String updateCouponPoint,
                                         String updateCouponDiscont, String updImg,String updateProductPrice) {
        // Unlike AddCouponInfoToServer, this clears no image field, so updateImg keeps its value
        // after the request.
        _registerEventListeners();
        SendUpdateProductCouponinfo sendProductCouponInfo = new SendUpdateProductCouponinfo(cpid, updateCouponName, updateCouponPoint, updateCouponDiscont, updImg,updateProductPrice);
        sendProductCouponInfo.send();
    }

//sending information to delete product coupon
    public void SendDeletedCouponinfoToServer(String cpid) {

        // Takes the coupon id as a string, as the update request does.
        _registerEventListeners();
        SendDeletedCouponInfo senddeletedinfoToServer = new SendDeletedCouponInfo(cpid);
        senddeletedinfoToServer.send();
    }

    private void _registerEventListeners() {
        //Registrating Event Notification
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.registerListener(this, 500);
    }


    @Override
    public int eventNotify(int eventType, Object eventObject) {
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        // Unregistering first limits this controller to one callback per registration; each
        // request method registers again.
        eventNotifierReviews.unRegisterListener(this);

        Log.i(_TAG, " " + eventType);
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Log.i(_TAG, "Error code id:" + errorCode);
        Object responseObject = serverResponse.getResponseObject();
        switch (eventType) {
            case 174:
                // On success the response object is the coupon list. With a nonzero errorCode it
                // must be an ErrorInfo, or the cast below throws.
                if (errorCode == 0) {
                    _ProductCouponList = (ArrayList<ProductCoupon>) responseObject;
                    Log.i(_TAG, "couponlist is" + _ProductCouponList);
                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(6003, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();

                    // For event 174, status 204 is reposted as 178, 400 as 1666 and any other
                    // status as 1676.
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(178, serverResponse);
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

            case 192:
                // Event 192 is the only case with a separate 409 branch. For example, a nonzero
                // errorCode with status 409 is reposted as 1058 rather than 1676.
                if (errorCode == 0) {


                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(193, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();

                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(194, serverResponse);
                    } else if (statusCode == 409) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1058, serverResponse);
                    }else  if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1666, serverResponse);
                    }
                    else {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

            case 176:
                // Nothing is stored for 176 or 180; they are only rerouted. Event 176 becomes 177,
                // or 179 on status 204, and event 180 becomes 181, or 182 on status 204.
                if (errorCode == 0) {



                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(177, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();

                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(179, serverResponse);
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
            case 180:

                if (errorCode == 0) {
                    NotifierFactory.getInstance().getNotifier(10).
                            eventNotifyOnThread(181, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();

                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10).
                                eventNotifyOnThread(182, serverResponse);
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
        // The same value is returned for every event type; unknown types are dropped after
        // unregistering.
        return 2;
    }

    public ArrayList<ProductCoupon> getProductCouponList() {
        return _ProductCouponList;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void close() {
        // Only a non-empty list is cleared and set to null. An empty list stays, so
        // getProductCouponList may afterwards return either null or an empty list. clear() also
        // empties the list object taken from the server response.
        if (_ProductCouponList != null && _ProductCouponList.size() > 0) {
            _ProductCouponList.clear();
            _ProductCouponList = null;
        }
    }

    /**
     * Resets only productImage; updateImg is left as it is.
     */
    public void clearImage() {
        productImage = null;
    }

    public String getUpdateImg() {
        return updateImg;
    }

    public void setUpdateImg(String updateImg) {
        this.updateImg = updateImg;
    }
}
