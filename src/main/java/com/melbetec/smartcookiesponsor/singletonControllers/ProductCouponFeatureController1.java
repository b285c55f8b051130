/*
 * Keeps one shared instance that sends product-coupon requests (fetch, add, update, delete) to the
 * server and turns each reply into a follow-up event on notifier 10. Each request method first
 * registers the instance as a listener on that notifier and then calls send(). eventNotify removes
 * the listener on its first callback, reads the ServerResponse and re-posts it under an event
 * number chosen by the outcome. Fetched coupon lists are cached for getProductCouponList until
 * close() clears them, and two image strings are held for other code through plain getters and
 * setters.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;
import android.widget.Toast;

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

public class ProductCouponFeatureController1 implements IEventListener {

    /**
     * Created lazily by getInstance; all callers share this one object and the state it caches.
     */
    private static ProductCouponFeatureController1 _productcouponfeacherController = null;

    private final String _TAG = this.getClass().getSimpleName();
    private ProductCouponFragment mProductCouponFragment;

    /**
     * Set to the success payload of event 174 or 180, so it stays null until one of them succeeds;
     * close() resets it to null only when it holds at least one coupon.
     */
    private ArrayList<ProductCoupon> _ProductCouponList = null;
    private ProductCoupon seletedCoupon;
    private String updateImg = null;
    private String productImage= null;
    private ProductCoupon _selectedCoupon = null;
    private ProductCouponFeatureController1() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor keeps other classes from making a second one.
     */
    public static ProductCouponFeatureController1 getInstance() {
        if (_productcouponfeacherController == null) {
            _productcouponfeacherController = new ProductCouponFeatureController1();
        }
        return _productcouponfeacherController;
    }

    /**
     * Registration comes before send() so this instance is already listening when the reply is
     * posted; the sponsor id is passed to the request unchanged.
     */
    public void getproductcouponinfofromserver(int sponsorid) {
        _registerEventListeners();
        GetProductCouponinfo getproductcouponinfo = new GetProductCouponinfo(sponsorid);
        getproductcouponinfo.send();
    }
    /**
     * Points, discount, image and price all go to the request as strings, exactly as given; the
     * outcome arrives later through eventNotify, like every other request here.
     */
    public void AddCouponInfoToServer(int sponsorid, String productName, String productPoints, String productDiscount,String prodtImg,String productprice)
    {
        _registerEventListeners();
        AddProductCouponToServer addproductCouponTosrver = new AddProductCouponToServer(sponsorid,productName,productPoints,productDiscount,prodtImg,productprice);
        addproductCouponTosrver.send();
    }

    /**
     * The coupon to change is identified by cpid, and the other values are handed to the request
     * as given.
     */
    public void updateCouponInfoToServer(String cpid, String updateCouponName, String updateCouponPoint, String updateCouponDiscont, String updImg, String updateProductPrice) {
        _registerEventListeners();
        SendUpdateProductCouponinfo sendProductCouponInfo =new SendUpdateProductCouponinfo(cpid, updateCouponName, updateCouponPoint, updateCouponDiscont, updImg, updateProductPrice);
        sendProductCouponInfo.send();
    }

    /**
     * Only the coupon id is sent; the cached list is not touched, so it stays as it was until a
     * later fetch replaces it.
     */
    public void SendDeletedCouponinfoToServer(String cpid) {
        _registerEventListeners();
        SendDeletedCouponInfo senddeletedinfoToServer =new SendDeletedCouponInfo(cpid);
        senddeletedinfoToServer.send();
    }

    /**
     * Every request method calls this, and eventNotify undoes it on the next callback, so one
     * registration covers exactly one reply.
     */
    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this,
                500);
    }

    /**
     * Removes the listener before anything else, so another request has to register again. It then
     * treats eventObject as a ServerResponse, where error code 0 marks success and any other value
     * means the payload is an ErrorInfo.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);
        Log.i(_TAG, " " + eventType);

        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = serverResponse.getErrorCode();
        Log.i(_TAG, "Error code id:"+errorCode);
        Object responseObject = serverResponse.getResponseObject();
        // Each handled event has its own success event and its own status-204 event, while status
        // 400 always goes to 1666 and any other status goes to 1676. For example, event 176 with a
        // nonzero error code and ErrorInfo status 204 is re-posted as 179. An event type not
        // listed here is dropped, although the listener has already been removed.
        switch (eventType) {
            case 174:
                //Product coupon
                if (errorCode == 0) {
                    // The unchecked cast replaces any list cached earlier with the new payload.
                    _ProductCouponList = (ArrayList<ProductCoupon>) responseObject;
                    // The toast appears only while a fragment reference is held; without one, the
                    // list is still cached and 175 is still posted.
                    if (mProductCouponFragment != null) {
                        Toast.makeText(mProductCouponFragment.getActivity(),"Product Coupon List"+_ProductCouponList , Toast.LENGTH_SHORT).show();
                    }

                    Log.i(_TAG, "couponlist is" + _ProductCouponList);
                    // Listeners on 175 get the same ServerResponse, so they can read the list from
                    // it or from getProductCouponList.
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(175, serverResponse);
                }else {
                    // The ErrorInfo's own error code, not the ServerResponse one, picks the
                    // follow-up event.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(178, serverResponse);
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

            case 176:
                // A successful 176 stores nothing and is only forwarded as 177.
                if (errorCode == 0) {

                    NotifierFactory.getInstance().getNotifier(10)
                            .eventNotifyOnThread(177, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(179, serverResponse);
                    } else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1666,
                                        serverResponse);
                    } else {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

            case 180:
                if (errorCode == 0) {
                    // Like 174, event 180 refreshes the cached list, but it shows no toast and
                    // answers with 181.
                    _ProductCouponList = (ArrayList<ProductCoupon>) responseObject;
                    Log.i(_TAG, "couponlist is" + _ProductCouponList);
                    NotifierFactory.getInstance().getNotifier(10)
                            .eventNotifyOnThread(181, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(182, serverResponse);
                    } else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1666,
                                        serverResponse);
                    } else {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;

            case 192:
                // Like 176, event 192 only forwards: 193 on success and 194 on status 204.
                if (errorCode == 0) {

                    NotifierFactory.getInstance().getNotifier(10)
                            .eventNotifyOnThread(193, serverResponse);
                } else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(194, serverResponse);
                    } else if (statusCode == 400) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1666,
                                        serverResponse);
                    } else {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(1676, serverResponse);
                    }
                }
                break;
        }
        // Returns 2 for every event, whether handled or not.
        return 2;
    }

    /**
     * Returns the cached list object itself, so callers see the clear() done by close(); it is
     * null before the first successful fetch.
     */
    public ArrayList<ProductCoupon> getProductCouponList() {
        return _ProductCouponList;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String product_image) {
        this.productImage = product_image;
    }


    /**
     * A list that is already empty is left in place rather than set to null, so
     * getProductCouponList can then return an empty list instead of null.
     */
    public void close() {
        if (_ProductCouponList != null && _ProductCouponList.size() > 0) {
            _ProductCouponList.clear();
            _ProductCouponList = null;
        }

    }

    public String getUpdateImg() {
        return updateImg;
    }

    public void setUpdateImg(String updateImg) {
        this.updateImg = updateImg;
    }
}
