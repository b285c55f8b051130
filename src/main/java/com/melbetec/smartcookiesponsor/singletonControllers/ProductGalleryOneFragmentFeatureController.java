/*
 * Keeps one shared instance that asks the server for a sponsor's gallery data and relays the reply
 * as an event on notifier 10. getProductGalleryOneDataFromServer registers the instance as a
 * listener before sending. eventNotify removes the listener, caches the list when event 6000
 * succeeds, and re-posts the ServerResponse under an outcome-specific number. The cached list is
 * read through getProductGalleryInfoOne and dropped by close().
 */
package com.melbetec.smartcookiesponsor.singletonControllers;

import com.melbetec.smartcookiesponsor.communication.ErrorInfo;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductGalleryOne;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.webservices.ProductGalleryOneInfo;

import java.util.ArrayList;

public class ProductGalleryOneFragmentFeatureController implements IEventListener {

    private static ProductGalleryOneFragmentFeatureController mProductGalleryOneFragmentFeatureController=null;

    /**
     * Package-private, so classes in this package can reach it directly as well as through the
     * getter; it stays null until event 6000 succeeds.
     */
    ArrayList<ProductGalleryOne> mProductGalleryOneList=null;
    private ProductGalleryOneFragmentFeatureController() {
    }

    public static ProductGalleryOneFragmentFeatureController getInstance() {
        if (mProductGalleryOneFragmentFeatureController == null) {
            mProductGalleryOneFragmentFeatureController = new ProductGalleryOneFragmentFeatureController();
        }
        return mProductGalleryOneFragmentFeatureController;
    }

    /**
     * Registration comes first so the reply reaches eventNotify; the sponsor id goes to the
     * request unchanged.
     */
    public void getProductGalleryOneDataFromServer(int sponsorId){
        _registerEventListeners();
        ProductGalleryOneInfo productGalleryOneInfo = new ProductGalleryOneInfo(sponsorId);
        productGalleryOneInfo.send();
    }

    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this,
                500);
    }

    /**
     * Unregisters on every callback, so each request gets one reply handled. Error code 0 stores
     * the list and posts 6001; otherwise the ErrorInfo status gives 6002 for 204, 1666 for 400 and
     * 1676 for anything else.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        EventNotifier eventNotifierReviews = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierReviews.unRegisterListener(this);

        ServerResponse serverResponse = (ServerResponse)eventObject;
        int errorCode = serverResponse.getErrorCode();
        Object responseObject = serverResponse.getResponseObject();
        switch(eventType) {
            case 6000:
                if(errorCode == 0) {

                    // Overwrites any earlier list with the new payload.
                    mProductGalleryOneList = (ArrayList<ProductGalleryOne>)responseObject;
                    NotifierFactory.getInstance().getNotifier(10)
                            .eventNotifyOnThread(6001, serverResponse);
                }else {
                    ErrorInfo errorInfo = (ErrorInfo) responseObject;
                    int statusCode = errorInfo.getErrorCode();
                    if (statusCode == 204) {
                        NotifierFactory.getInstance().getNotifier(10)
                                .eventNotifyOnThread(6002, serverResponse);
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

    /**
     * Returns the cached list object itself, or null before a successful fetch or after close().
     */
    public ArrayList<ProductGalleryOne> getProductGalleryInfoOne() {
        return mProductGalleryOneList;
    }


    /**
     * Clears and drops the list only when it has items, so an empty list stays in place.
     */
    public void close() {
        if ( mProductGalleryOneList != null && mProductGalleryOneList.size() > 0) {
            mProductGalleryOneList.clear();
            mProductGalleryOneList = null;
        }

    }
}
