/*
 * Runs the product offer form: it sends a rolling message and a special-offer message for the
 * selected sponsor to the server and reports the result. The constructor finds the two buttons and
 * two text fields in the given view and reads the selected sponsor. Submit registers on notifiers
 * 10 and 1, hands both texts and the sponsor id to ProductOfferFragmentFeatureController, shows
 * the spinner and clears the fields. Cancel only clears the fields. The server's answer reaches
 * eventNotify, which hides the spinner and tells the fragment whether the send worked.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.view.View;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductOfferFragmentFeatureController;
import com.melbetec.smartcookiesponsor.ui.ProductOfferFragment;

public class ProductOfferFragmentController implements View.OnClickListener,IEventListener {
   private ProductOfferFragmentController _productOfferFragmentController;
    private CustomButton mSubmit,mCancel;
    private CustomEditText mRollwingMessage, mFieldMessage;
    private View _view;
    private ProductOfferFragment _productOfferFragment = null;
    /**
     * Read once in the constructor, so a sponsor selected later is not picked up; submit needs
     * this to be non-null.
     */
    private Sponsor sponsor = null;

    public ProductOfferFragmentController(ProductOfferFragment productOfferFragment, View view) {

        _productOfferFragment = productOfferFragment;
        _view = view;
        initUI();
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
    }

    /**
     * Each view is cast to its custom type, so a layout with a different widget under one of these
     * ids throws ClassCastException.
     */
    public void initUI() {
        mSubmit = (CustomButton) _view.findViewById(R.id.btn_submit_product_offer);
        mCancel = (CustomButton) _view.findViewById(R.id.btn_cancel_product_offer);
        mRollwingMessage = (CustomEditText) _view.findViewById(R.id.edt_product_offer_rolling_message);
        mFieldMessage = (CustomEditText) _view.findViewById(R.id.edt_product_special_offer_message);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_product_offer:
                // Both texts are read and sent before the fields are cleared, so clearing them
                // does not affect the request.
                sendOfferDetailsToServer(mRollwingMessage.getText().toString(), mFieldMessage.getText().toString(), sponsor.getSponsorId());

                mFieldMessage.setText("");
                mRollwingMessage.setText("");
                break;
            case R.id.btn_cancel_product_offer:

                // Cancel only clears both fields; nothing is sent.
                mFieldMessage.setText("");
                mRollwingMessage.setText("");
                break;
        }
    }

    /**
     * Listeners on notifiers 10 and 1 are registered before the request starts; the spinner is
     * shown after the request call and hidden by eventNotify.
     */
    public void sendOfferDetailsToServer(String mRollingMesage,String mFieldMessage,int mSponsorId) {
        _registerevent();
        _registerNetworkListener();
        ProductOfferFragmentFeatureController.getInstance().sendProductOfferDetailsToServer(mRollingMesage,mFieldMessage,mSponsorId);
        _productOfferFragment.showOrHideLoadingSpinner(true);

    }

    private void _unregisterEventListeners() {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10); //get eventNotifiers
        eventNotifierlogin.unRegisterListener(this);
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);//get eventNotifiers
        eventNotifiernetwork.unRegisterListener(this);

    }
    private void _registerNetworkListener() {
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500); //For Network Message
    }

    private void _registerevent() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = (ServerResponse) eventObject;
        // Stays -1 when the event carries no response, so a 6101 without one leaves the spinner
        // showing.
        int errorCode = -1;
        if (serverResponse != null)
            errorCode = serverResponse.getErrorCode();

        // Result 6101 removes both registrations but hides the spinner only when the code is 0.
        // Result 6102, and a failed or timed-out send (1666, 1676), removes only the notifier 10
        // registration.
        switch (eventType) {
            case 6101:
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                if (errorCode == 0) {
                    _productOfferFragment.showOrHideLoadingSpinner(false);
                    _productOfferFragment.showOfferDetailsSendToServerMessage(true);
                }


                break;
            case 1666:
            case 1676:
            case 6102:
                EventNotifier eventNotifierlogin5= NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin5.unRegisterListener(this);
                _productOfferFragment.showOrHideLoadingSpinner(false);
                _productOfferFragment.showOfferDetailsSendToServerMessage(false);
                break;
        }
        // Every event returns 2, whichever branch ran.
        return 2;
    }
}
