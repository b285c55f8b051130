/*
 * Keeps one shared instance that fetches a sponsor's product gallery and relays the server's reply
 * as an event on notifier 10. getProductGalleryInfoFromServer registers the instance as a listener
 * and then sends the request. eventNotify removes the listener, stores the gallery list on success
 * and re-posts the ServerResponse as 5101, 5102, 1666 or 1676. Other code reads the stored list
 * through getProductGalleryList, and close() empties it.
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import android.util.Log;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductGalleryModel;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.ui.ProductGalleryFragment;
import com.melbetec.smartcookiesponsor.webservices.GetProductGalleryInfo;

import java.util.ArrayList;

public class ProductGalleryFeatureController implements IEventListener{

    private static ProductGalleryFeatureController _productgalleryfeacherController=null;

    private final String _TAG = this.getClass().getSimpleName();
    private ProductGalleryFragment mProductGalleryFragment;
    private ArrayList<ProductGalleryModel> mProductGalleryArrayList;
    private String productImage = null;
    private String updateImg = null;
    private ProductGalleryFeatureController() {

    }

    public static ProductGalleryFeatureController getInstance() {
        if (_productgalleryfeacherController == null) {
            _productgalleryfeacherController = new ProductGalleryFeatureController();
        }
        return _productgalleryfeacherController;
    }

    /**
     * Each call registers again before sending, because eventNotify unregisters on every callback.
     */
    public void getProductGalleryInfoFromServer(int sponsorId) {
        _registerEventListeners();
        GetProductGalleryInfo getProductGalleryInfo = new GetProductGalleryInfo(sponsorId);
        getProductGalleryInfo.send();
    }

    /**
     * Any event delivered while registered removes this listener, but only 5100 is acted on; any
     * other type is dropped and still returns 2.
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
        switch (eventType) {
            case 5100:
                if (errorCode == 0) {

                    // Replaces the cached list with the success payload, which
                    // getProductGalleryList then returns.
                    mProductGalleryArrayList = (ArrayList<ProductGalleryModel>)responseObject;
                    NotifierFactory.getInstance().getNotifier(10).eventNotifyOnThread(5101, serverResponse);
                }else {
                    // On failure the ErrorInfo status picks the event: 204 gives 5102, 400 gives
                    // 1666, and anything else gives 1676.
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(5102, serverResponse);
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
        return 2;
    }

    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this,
                500);
    }

    public ArrayList<ProductGalleryModel> getProductGalleryList() {
        return mProductGalleryArrayList;
    }

    /**
     * Reads productImage, the field that setProductImage writes.
     */
    public String getProductGalleryImage() {
        return productImage;
    }

    public void setProductImage(String product_image) {
        this.productImage = product_image;
    }

    /**
     * Empties the list in place but keeps the reference, so getProductGalleryList then returns an
     * empty list, not null.
     */
    public void close() {
        if (mProductGalleryArrayList != null && mProductGalleryArrayList.size() > 0) {
            mProductGalleryArrayList.clear();
        }
    }

    public String getUpdateImg() {
        return updateImg;
    }

    public void setUpdateImg(String updateImg) {
        this.updateImg = updateImg;
    }

}
