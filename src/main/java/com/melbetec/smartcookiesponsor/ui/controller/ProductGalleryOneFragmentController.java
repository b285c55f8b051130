/*
 * Loads the first product gallery view for the sponsor selected at login and drives the fragment's
 * progress bar and messages. When a sponsor is selected, the constructor shows the progress bar,
 * registers this controller on notifiers 10 and 1, and asks
 * ProductGalleryOneFragmentFeatureController to fetch. eventNotify handles the replies. Network
 * events 100 and -1 show a network message. Event 6001 with error code 0 copies the fetched list
 * and refreshes the list view. Events 6002, 1666 and 1676 show a status message. close removes
 * both registrations and drops the fragment.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.view.View;

import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductGalleryOne;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductGalleryOneFragmentFeatureController;
import com.melbetec.smartcookiesponsor.ui.ProductGalleryFragmentOne;

import java.util.ArrayList;

public class ProductGalleryOneFragmentController implements IEventListener {
    /**
     * The field has the same name as its type, so every ProductGalleryFragmentOne call in this
     * class is a call on this fragment instance.
     */
    private ProductGalleryFragmentOne ProductGalleryFragmentOne = null;
    private Sponsor sponsor = null;
    /**
     * Stays -1 until the constructor finds a selected sponsor.
     */
    private int sponsorid = -1;
    private View _view;
    private ArrayList<ProductGalleryOne> mProductGalleryOneArrayList;
    private ProductGalleryOneFragmentController mProductGalleryOneFragmentController;

    public ProductGalleryOneFragmentController(ProductGalleryFragmentOne ProductGalleryOneFragment, View layout) {
        ProductGalleryFragmentOne = ProductGalleryOneFragment;
        _view = layout;
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
            getProductGalleryOneInfoFromServer(sponsorid);

        }
    }

    /**
     * Both listeners are in place before the request starts, so its reply event is not missed.
     */
    public void getProductGalleryOneInfoFromServer(int sponsorId) {
        ProductGalleryFragmentOne.showHideProgressBar(true);
        _registerEventListeners();
        _registerNetworkListener();
        ProductGalleryOneFragmentFeatureController.getInstance().getProductGalleryOneDataFromServer(sponsorId);
    }

    private void _registerEventListeners() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
    }

    private void _registerNetworkListener() {
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (serverResponse != null)
            errorCode = serverResponse.getErrorCode();

        switch (eventType) {
            // Network events 100 and -1 hide the bar, remove only the notifier 1 registration and
            // pass true or false to showNetworkMessage. The notifier 10 registration stays, so a
            // later result still arrives.
            case 100:
                ProductGalleryFragmentOne.showHideProgressBar(false);
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                ProductGalleryFragmentOne.showNetworkMessage(true);
                break;

            case -1:
                ProductGalleryFragmentOne.showHideProgressBar(false);
                eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                ProductGalleryFragmentOne.showNetworkMessage(false);

                break;
            case 6001:
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                // Only error code 0 hides the bar, copies the singleton's list and asks the
                // fragment to redraw.
                if (errorCode == 0) {
                    ProductGalleryFragmentOne.showHideProgressBar(false);
                    // Fetch the product gallery list to display
                    mProductGalleryOneArrayList = ProductGalleryOneFragmentFeatureController.getInstance().getProductGalleryInfoOne();
                    ProductGalleryFragmentOne.refreshListview();
                }

                break;
            // A failed or timed-out request (1666, 1676) is answered like 6002.
            case 1666:
            case 1676:
            case 6002:
                eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                // Reads the sponsor kept by the constructor, which must be non-null here.
                sponsorid = sponsor.getSponsorId();
                ProductGalleryFragmentOne.showHideProgressBar(false);
                ProductGalleryFragmentOne.showstatusmessage();
                break;
        }


        // Every event, handled or not, returns 2.
        return 2;
    }

    /**
     * After close the fragment field is null, so this controller must not be used to fetch again.
     */
    public void close() {
        _unregisterEventListeners();
        if (ProductGalleryFragmentOne != null) {
            ProductGalleryFragmentOne = null;
        }
    }

    private void _unregisterEventListeners() {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }
}
