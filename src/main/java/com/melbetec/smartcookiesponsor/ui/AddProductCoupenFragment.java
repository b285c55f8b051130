/*
 * Shows the form for adding a product coupon and gives its submit and cancel buttons to one
 * AddCoupnFragmnetController, which is the click listener for both. The product picture travels
 * separately. Tapping the image opens PicturePicker, whose result comes back through
 * onActivityResult and is stored in the ProductCouponFeatureController singleton. That stored
 * image is cleared each time the view is built. The public message methods all post their work to
 * the UI thread through getActivity(), and onDestroy closes the controller once and then drops it.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.AddCoupnFragmnetController;

import de.hdodenhof.circleimageview.CircleImageView;


/**
 * Form for a new product coupon. Submit and cancel are handled by AddCoupnFragmnetController; the
 * picture picked here is stored as ProductCouponFeatureController's product image, which the
 * controller sends. The messages may be called from any thread while the fragment is attached.
 */
public class AddProductCoupenFragment extends Fragment {

    private View _view;
    private AddCoupnFragmnetController _addCoupnFragmnetController = null;
    private CircleImageView _productImage;
    private ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout attributes on the layout's top view are not
        // resolved against the container; the fragment manager adds the returned view itself.
        _view = inflater.inflate(R.layout.mobile_add_product_coupon, null);
        // A picture left from an earlier form is not sent with this one.
        ProductCouponFeatureController.getInstance().clearImage();
        _productImage = (CircleImageView) _view.findViewById(R.id.img_product);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
        // One controller instance serves both buttons, so its onClick receives the clicked view
        // and must tell submit from cancel by that view.
        _addCoupnFragmnetController = new AddCoupnFragmnetController(this, _view);
        ((CustomButton) _view.findViewById(R.id.btn_submit)).setOnClickListener(_addCoupnFragmnetController);
        ((CustomButton) _view.findViewById(R.id.btn_cancel)).setOnClickListener(_addCoupnFragmnetController);
        _productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PicturePicker starts the camera or gallery through this fragment, so the result
                // arrives in this fragment's onActivityResult.
                PicturePicker.choose(AddProductCoupenFragment.this, "Add Product Image!");
            }
        });
        return _view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset below make a repeated onDestroy skip the second close.
        if (_addCoupnFragmnetController != null) {
            _addCoupnFragmnetController.close();
            _addCoupnFragmnetController = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result (cancelled, no data, or no bitmap) leaves the stored image as it was; for
        // example, picking a picture and then cancelling a second pick keeps the first picture.
        String picture = PicturePicker.show(this, requestCode, resultCode, data, _productImage);
        if (picture != null) {
            ProductCouponFeatureController.getInstance().setProductImage(picture);
        }
    }

    public void showwOrHideLoadingSpinner(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding uses GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                progressbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Goes back to the product list (put on the back stack when this form opened), which fetches
     * the list again.
     */
    public void ShowCouponAddedMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_added_succefully), Toast.LENGTH_LONG).show();
                // The toast is made with the activity, so it stays on screen after this fragment
                // is popped.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    public void ShowCouponUnAddedMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_Not_added), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showNetworkMessage(final boolean available) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(available ? R.string.network_available : R.string.network_unavailable), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void productalreadyregister() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Product already registered", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void ShowdiscountnpointMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Enter valid points and discount", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void ShowdiscountnpointMessageNew() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Discount should be less than or equal to 100.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void _hidekYpad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The posted work may run after the view is destroyed; getView() is then null and
                // nothing is hidden.
                if (getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // Flag 0 hides the keyboard however it was shown.
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        });
    }
}
