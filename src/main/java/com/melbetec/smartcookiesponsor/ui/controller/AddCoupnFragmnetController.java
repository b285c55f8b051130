/*
 * Handles the add-product-coupon form. The submit button reads and checks four text fields, then
 * passes them to ProductCouponFeatureController along with the sponsor id and the product image
 * that singleton holds; the cancel button swaps back to the product coupon list. Before each
 * request the controller registers on notifiers 1 and 10. eventNotify then turns each result into
 * a spinner change and a message on AddProductCoupenFragment, unregistering as it goes. close
 * drops both registrations and the fragment reference.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AddProductCoupenFragment;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;

public class AddCoupnFragmnetController implements IEventListener, View.OnClickListener
{
    private CustomEditText etxtProductName;
    private ProgressBar progressbar;
    private CustomEditText etxtProductPoints, etxtDiscount, etxtproductPrice;
    private String ProductName, productPoints, productDiscount, productPrice;
    private View _view;
    /**
     * Stays -1 until a selected sponsor is found; event 193 counts as success only when it is no
     * longer -1.
     */
    private int sponsorid = -1;
    private AddProductCoupenFragment _prodctCoupenFragment = null;
    private Sponsor sponsor = null;
    private ProductCouponFragment _ProductCouponFragment = null;

    public AddCoupnFragmnetController(AddProductCoupenFragment productCoupenFragment, View view)
    {
        _prodctCoupenFragment = productCoupenFragment;
        _view = view;
        // The sponsor is read here and again on submit, so the id sent is the one selected at
        // submit time.
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
        }

    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = null;
        int errorCode = -1;
        if (null != eventObject) {
            serverResponse = (ServerResponse)eventObject;
            errorCode = serverResponse.getErrorCode();
        }

        // notifier 1 delivers network status, notifier 10 server responses
        switch (eventType) {
            // -1 and 100 end the notifier-1 registration and call showNetworkMessage, with false
            // and true respectively.
            case -1: {
                EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
                event.unRegisterListener(this);
                _prodctCoupenFragment.showNetworkMessage(false);
                break;
            }
            case 100: {
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                _prodctCoupenFragment.showNetworkMessage(true);
                break;
            }
            // The added message and the spinner change need both error code 0 and a known sponsor
            // id. Otherwise only the registration is ended.
            case 193: {
                EventNotifier eventNotifierlogin4 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin4.unRegisterListener(this);
                if (errorCode == 0 && sponsorid != -1) {
                    _prodctCoupenFragment.showwOrHideLoadingSpinner(false);
                    _prodctCoupenFragment.ShowCouponAddedMessage();
                }
                break;
            }
            // 194 is handled like the failure codes: spinner off and the not-added message.
            case 194: {
                EventNotifier eventNotifierlogin41 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin41.unRegisterListener(this);
                _prodctCoupenFragment.showwOrHideLoadingSpinner(false);
                _prodctCoupenFragment.ShowCouponUnAddedMessage( );
                break;
            }
            // 1058 stops the spinner and calls productalreadyregister instead of the generic
            // not-added message.
            case 1058: {
                EventNotifier eventNotifierlogin411 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin411.unRegisterListener(this);
                _prodctCoupenFragment.showwOrHideLoadingSpinner(false);
                _prodctCoupenFragment.productalreadyregister();
                break;
            }
            // These codes (a failed request) end the listening on notifier 10, hide the spinner
            // and say the coupon was not added.
            case 1666: {
                EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier1.unRegisterListener(this);
                _prodctCoupenFragment.showwOrHideLoadingSpinner(false);
                _prodctCoupenFragment.ShowCouponUnAddedMessage();
                break;
            }
            case 1676: {
                EventNotifier eventNotifier2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier2.unRegisterListener(this);
                _prodctCoupenFragment.showwOrHideLoadingSpinner(false);
                _prodctCoupenFragment.ShowCouponUnAddedMessage();
                break;
            }
            default:
                break;
        }
        return 2;
    }

    public void onClick(View v)
    {
        int id = v.getId();
        switch (id) {
            case R.id.btn_submit:
                handleUpdateEvent();
                break;

            // Cancel throws away the typed input. Because _loadFragment adds the swap to the back
            // stack, Back returns to this form.
            case R.id.btn_cancel:
                Fragment fragment = null;
                fragment = new ProductCouponFragment();
                _loadFragment(R.id.container_body, fragment);
                _prodctCoupenFragment._hidekYpad();
                break;

            default:
                break;
        }
    }

    private void _loadFragment(int id, Fragment fragment)
    {
        FragmentManager fm = _prodctCoupenFragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(id,
                fragment);
        // Putting the replacement on the back stack lets Back undo it instead of leaving the
        // activity.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void _unregisterEventListeners()
    {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);

        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }

    /* method to send a new product coupon */
    private void handleUpdateEvent()
    {
        // The fields are looked up on each submit from the view given to the constructor.
        etxtProductName = (CustomEditText)_view.findViewById(R.id.edt_product_name);
        etxtProductPoints = (CustomEditText)_view.findViewById(R.id.edt_productPoints);
        etxtDiscount = (CustomEditText)_view.findViewById(R.id.edt_product_discount);
        etxtproductPrice = (CustomEditText)_view.findViewById(R.id.edt_product_price);
        // With no selected sponsor, nothing is read or sent and no message is shown.
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        String productimg = ProductCouponFeatureController.getInstance().getProductImage();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();

          ProductName = etxtProductName.getText().toString().trim();
          productPoints = etxtProductPoints.getText().toString().trim();
          productDiscount = etxtDiscount.getText().toString().trim();
          productPrice = etxtproductPrice.getText().toString().trim();

        // When any field is empty, nothing is sent, and the first empty one gets an error.
        if ((TextUtils.isEmpty(ProductName)) || (TextUtils.isEmpty(productPoints))
                || (TextUtils.isEmpty(productDiscount)) || (TextUtils.isEmpty(productPrice))) {
            // Errors are set on the UI thread. The else-if chain marks only the first empty field
            // in form order: with the name filled but points and price empty, only points gets an
            // error.
            this._prodctCoupenFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run(){

                    if (TextUtils.isEmpty(ProductName)) {
                        etxtProductName.setError("Enter product name");
                    }
                    else if (TextUtils.isEmpty(productPoints)) {
                        etxtProductPoints.setError("Enter product points");
                    }
                    else if (TextUtils.isEmpty(productDiscount)) {
                        etxtDiscount.setError("Enter Discount ");
                    }
                    else if (TextUtils.isEmpty(productPrice)) {
                        etxtproductPrice.setError("Enter Product Price");
                    }
                }
            });
        }
        else  {
            if (TextUtils.isEmpty(productDiscount)) {
            _prodctCoupenFragment.showwOrHideLoadingSpinner(true);
            AddCouponInfoToServer(sponsorid, ProductName, productPoints, productDiscount, productimg, productPrice);
            }
            else {
                try {
                         // Both values are parsed as int, and -1 in either blocks the send. For
                         // example, points 50 and discount 10 are sent. Points -1 with discount
                         // 150 shows both messages: the extra message needs a discount above 101,
                         // and it is reached only when one of the values is -1.
                         int discount = Integer.parseInt(productDiscount);
                         int point = Integer.parseInt(productPoints);
                     if ((point != -1 && discount != -1)) {
                         _prodctCoupenFragment.showwOrHideLoadingSpinner(true);
                         AddCouponInfoToServer(sponsorid, ProductName, productPoints, productDiscount, productimg, productPrice);
                     }
                     else {
                         _prodctCoupenFragment.ShowdiscountnpointMessage();
                              if (discount>101)
                              {
                               _prodctCoupenFragment.ShowdiscountnpointMessageNew();
                              }
                     }
                }
                   catch (NumberFormatException e)
                   {
                              // Text that is not an int, such as 12.5, throws here; the catch
                              // shows the spinner and sends the fields as typed.
                              _prodctCoupenFragment.showwOrHideLoadingSpinner(true);
                        AddCouponInfoToServer(sponsorid, ProductName, productPoints, productDiscount, productimg, productPrice);

                   }
            }
        }
        }
    }

    private void AddCouponInfoToServer(int sponsorid, String productName, String productPoints, String productDiscount,String prodctImg,String productprice)
    {
        // Both notifiers are registered before the request, so the response event reaches
        // eventNotify even if it is sent during the call.
        _registerEventListeners();
        _registerNetworkListener();
        ProductCouponFeatureController.getInstance().AddCouponInfoToServer(sponsorid, productName, productPoints, productDiscount, prodctImg,productprice);
    }

    private void _registerNetworkListener()
    {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(1);
        eventNotifier.registerListener(this, 500);
    }

    private void _registerEventListeners()
    {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);

        eventNotifier.registerListener(this, 500);
    }

    public void close()
    {
        // After this the fragment field is null, and eventNotify uses it without checking, so call
        // close only once no further events are expected.
        this._unregisterEventListeners();
        if (null != this._prodctCoupenFragment) {
            this._prodctCoupenFragment = null;
        }
    }
}
