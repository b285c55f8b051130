/*
 * Lists the sponsor's discount coupons in the shared product list layout and lets the user add or
 * edit one in a dialog. The menu's add action clears the DiscountCouponFeatureController flag and
 * image and opens an empty dialog; the edit path opens the same dialog filled from a coupon. Save
 * checks that points and discount are non-empty, then calls the controller's add or update method
 * and dismisses. A picture picked in the dialog returns through onActivityResult and is stored as
 * the new or the update image, chosen by the flag.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.DiscountCouponFragmentController;
import com.melbetec.smartcookiesponsor.ui.controller.DiscountCouponInfoAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;


/**
 * Lists the sponsor's discount coupons; the add action and each row's edit open a dialog that
 * sends through the controller. Every public show/refresh method posts its work through
 * getActivity().runOnUiThread, so the controller may call them from any thread while the fragment
 * is attached.
 */
public class DiscoutCouponFragment extends Fragment {

    private View _view;
    private ListView _discountListview;
    private ProgressBar progressbar;
    private DiscountCouponFragmentController _discountCouponFragmentController = null;
    private DiscountCouponInfoAdapter _discountCouponInfoAdapter;
    // The picture view of the dialog that is open; camera and gallery results go there.
    private CircleImageView _discountImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu is not called, and the add action
        // does not appear.
        setHasOptionsMenu(true);
        // This is the same layout as the product coupon list, so the list and the progress bar are
        // found by the same ids.
        _view = inflater.inflate(R.layout.mobile_item_product_list, null);
        // The controller shows the progress bar as soon as it is built, so the views come first.
        _initUi();
        _discountCouponFragmentController = new DiscountCouponFragmentController(this, _view);
        // The adapter receives both the controller and this fragment, so a row can act through
        // either one.
        _discountCouponInfoAdapter = new DiscountCouponInfoAdapter(_discountCouponFragmentController, this);
        _discountListview.setAdapter(_discountCouponInfoAdapter);
        return _view;
    }

    private void _initUi() {
        _discountListview = (ListView) _view.findViewById(R.id.product_list);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_discountCouponFragmentController != null) {
            _discountCouponFragmentController.close();
            _discountCouponFragmentController = null;
        }
        // With the adapter dropped, a refreshListview that runs after this point finds null and
        // does nothing.
        _discountCouponInfoAdapter = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the same menu as the product coupon list; only action_add is handled below.
        inflater.inflate(R.menu.upload_product_coupon, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items fall through to the superclass unchanged.
        if (item.getItemId() == R.id.action_add) {
            openAddDiscountDialogue();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new discount is sent through the controller's addDiscountCoupon, with the picture picked in
     * this dialog (stored as the feature controller's discount image).
     */
    private void openAddDiscountDialogue() {
        // False marks this dialog as an add, so onActivityResult stores a picked picture as the
        // discount image. Clearing first keeps a picture from an earlier add out of this one.
        DiscountCouponFeatureController.getInstance().setDiscountFalg(false);
        DiscountCouponFeatureController.getInstance().clearImage();
        _openDiscountDialogue(null);
    }

    /**
     * Opened from a row's edit label; the adapter has set the feature controller's flag, so a
     * picture picked here becomes the update image.
     */
    public void updateDiscountProductDialogue(final DiscountCoupon discountCoupon) {
        // Building the dialog is posted to the main thread, like the work of the other public
        // methods.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops the update image left by an earlier edit, so only a picture picked in this
                // dialog is kept for it.
                DiscountCouponFeatureController.getInstance().setUpdateProImg(null);
                _openDiscountDialogue(discountCoupon);
            }
        });
    }

    /**
     * The add dialog, or with a coupon its edit dialog; Save sends through the controller.
     */
    private void _openDiscountDialogue(final DiscountCoupon discountCoupon) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mobile_discount_coupon_dialogue);
        final CustomEditText discountText = (CustomEditText) dialog.findViewById(R.id.edt_product_discount);
        final CustomEditText pointsText = (CustomEditText) dialog.findViewById(R.id.edt_productPoints);
        CustomButton saveButton = (CustomButton) dialog.findViewById(R.id.btn_submit);
        CustomButton cancelButton = (CustomButton) dialog.findViewById(R.id.btn_cancel);
        // Each opened dialog replaces this field, and the field stays set after the dialog closes,
        // so a late camera or gallery result is drawn into the last dialog's view.
        _discountImage = (CircleImageView) dialog.findViewById(R.id.img_product);
        if (discountCoupon != null) {
            // Keeps letters, digits, space, hyphen and decimal point, so "15%" is shown as "15"
            // and "12.5" as "12.5".
            discountText.setText(discountCoupon.get_productname().replaceAll("[^a-zA-Z0-9 .-]", ""));
            // Points are shown as stored, without the filtering applied to the discount.
            pointsText.setText(discountCoupon.get_productpoint());
            // An empty or null image address skips loading and leaves the layout's default
            // picture.
            if (!TextUtils.isEmpty(discountCoupon.get_image())) {
                ImageLoader.getInstance().displayImage(discountCoupon.get_image(), _discountImage);
            }
        }
        _discountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicturePicker.choose(DiscoutCouponFragment.this, "Add Discount Image!");
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces counts as empty; for example "
                // " becomes "" and is reported instead of sent.
                String points = pointsText.getText().toString().trim();
                String discount = discountText.getText().toString().trim();
                if (TextUtils.isEmpty(points) || TextUtils.isEmpty(discount)) {
                    // The dialog stays open so the user can fill in the missing field.
                    showAddDiscountCouponMessage(points, discount);
                } else {
                    // This runs from the click on the main thread, so runOnUiThread hides the
                    // keyboard at once, before the dismiss below.
                    _hideKeyPad();
                    if (discountCoupon == null) {
                        // The add call takes points first, then discount; the update call below
                        // takes the id, then discount, then points, so keep that argument order
                        // when changing either call.
                        _discountCouponFragmentController.addDiscountCoupon(points, discount);
                    } else {
                        _discountCouponFragmentController.updateDiscountWebService(discountCoupon.get_id(), discount, points);
                    }
                    // The dialog closes right after the call, without waiting for a reply.
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike Save, this path dismisses the dialog before hiding the keyboard;
                // getView() refers to the fragment's view, so the hide still has a window token.
                _hideKeyPad();
            }
        });
        // show() is called after every listener is set, so the first tap already has its handler.
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no dialog opened yet there is no view to show a picture in, so the result is
        // ignored.
        if (_discountImage == null) {
            return;
        }
        // The result is null when the pick was cancelled or gave no bitmap, and then neither
        // stored image changes.
        String picture = PicturePicker.show(this, requestCode, resultCode, data, _discountImage);
        // The flag tells an edit (set by the adapter) from a new discount.
        if (picture != null && DiscountCouponFeatureController.getInstance().isDiscountFalg()) {
            DiscountCouponFeatureController.getInstance().setUpdateProImg(picture);
        } else if (picture != null) {
            DiscountCouponFeatureController.getInstance().setDiscountProdImg(picture);
        }
    }

    public void ShowdiscountProgressDialogue(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // true shows the bar; false hides it as GONE.
                progressbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void refreshListview() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is null after onDestroy, so a late refresh is skipped.
                if (_discountCouponInfoAdapter != null) {
                    _discountCouponInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void noDiscountinfoRecieved() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Discount coupons are not available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void Updatecouponmessage(final boolean updated) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updated) {
                    Toast.makeText(getActivity(), "Discount coupon updated successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Discount coupon not updated", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void showDeleteCouponMessage(final boolean deleted) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (deleted) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.Coupon_deleted), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.Coupon_not_deleted), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void Addcouponmessage(final boolean added) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (added) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_added_succefully), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_Not_added), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void showNetworkMessage(final boolean available) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_available), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void discountalreadyregister() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Discount already registered", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the first empty field: the points, then the discount.
     */
    public void showAddDiscountCouponMessage(final String points, final String discount) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(points)) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.EnterCoupon_product_points), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(discount)) {
                    // This message is literal text, unlike the points message above, which comes
                    // from resources.
                    Toast.makeText(getActivity(), "Enter Discount", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void _hideKeyPad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the hide when the fragment's view is already gone.
                if (getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        });
    }
}
