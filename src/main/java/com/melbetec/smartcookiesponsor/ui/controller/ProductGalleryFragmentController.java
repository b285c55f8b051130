/*
 * Loads the product gallery for the sponsor selected at login and reports the outcome to the
 * gallery fragment. When a sponsor is selected, the constructor registers this controller on
 * notifiers 10 and 1, shows the progress dialog and asks ProductGalleryFeatureController to fetch
 * from the server. Replies come back through eventNotify. Event 5101 with error code 0 copies the
 * singleton's list and makes the fragment redraw. Events 5102, 1666 and 1676 hide the dialog and
 * show the fragment's message. close removes both registrations and drops the fragment reference.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.view.View;

import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductGalleryModel;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductGalleryFeatureController;
import com.melbetec.smartcookiesponsor.ui.ProductGalleryFragment;

import java.util.ArrayList;

public class ProductGalleryFragmentController implements IEventListener {


    private ProductGalleryFragment mProductGalleryFragment = null;
    private Sponsor sponsor = null;
    /**
     * Stays -1 when no sponsor is selected, in which case no request is made.
     */
    private int sponsorid = -1;
    private ArrayList<ProductGalleryModel> mProductGalleryArrayList = null;
    private View _view;

    public ProductGalleryFragmentController(ProductGalleryFragment productGalleryFragment, View layout) {
        mProductGalleryFragment = productGalleryFragment;
        _view = layout;
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
            getProductGalleryInfoFromServer(sponsorid);

        }
    }

    /**
     * Returns true only for a non-null list with at least one item.
     */
    private boolean _isProductGalleryList(ArrayList<ProductGalleryModel> productGalleryList) {
        boolean result = false;

        if (productGalleryList != null && productGalleryList.size() > 0) {
            result = true;
        }
        return result;

    }
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = (ServerResponse) eventObject;

        // Stays -1 when the event carries no response, so a 5101 without one is not handled as a
        // success.
        int errorCode = -1;
        if (serverResponse != null)
            errorCode = serverResponse.getErrorCode();

        switch (eventType) {
            case 5101:
                // Only the notifier 10 registration is removed here; the notifier 1 registration
                // stays until close.
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                // Only error code 0 hides the dialog, copies the singleton's list and asks the
                // fragment to redraw.
                if (errorCode == 0) {
                    mProductGalleryFragment.ShowProgressDialogueforproductgallerycoupon(false);
                    // Fetch the product gallery list to display
                    mProductGalleryArrayList = ProductGalleryFeatureController.getInstance().getProductGalleryList();
                    mProductGalleryFragment.refreshProductGalleryListview();
                }

                break;
            // A failed or timed-out request (1666, 1676) is answered like an empty gallery (5102).
            case 1666:
            case 1676:
            case 5102:
                eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                // Reads the sponsor kept by the constructor, so this branch needs that sponsor to
                // be non-null.
                sponsorid = sponsor.getSponsorId();
                mProductGalleryFragment.ShowProgressDialogueforproductgallerycoupon(false);
                mProductGalleryFragment.showProductGalleryCouponInfoReciewed();
                break;
        }
        // Every event, handled or not, returns 2.
        return 2;
    }


    /**
     * Listeners are registered and the dialog is shown before the request starts, so a reply that
     * arrives quickly still finds this listener.
     */
    public void getProductGalleryInfoFromServer(int sponsorId) {
        _registerEventListeners();
        _registerNetworkListener();
        mProductGalleryFragment.ShowProgressDialogueforproductgallerycoupon(true);
        ProductGalleryFeatureController.getInstance().getProductGalleryInfoFromServer(sponsorId);
    }

    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);

    }

    private void _registerNetworkListener() {
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
    }

    /**
     * Removes both registrations, then drops the fragment reference so the controller no longer
     * holds the fragment.
     */
    public void close() {
        _unregisterEventListeners();
        if (mProductGalleryFragment != null) {
            mProductGalleryFragment = null;
        }
    }

    private void _unregisterEventListeners() {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }
    /**
     * Returns null until a 5101 with error code 0 has been handled.
     */
    public ArrayList<ProductGalleryModel> passProductGalleryArrayList() {
        return mProductGalleryArrayList;
    }

}
