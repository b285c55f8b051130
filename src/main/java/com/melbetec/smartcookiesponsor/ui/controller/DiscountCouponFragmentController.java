/*
 * Drives the discount coupon screen: it fetches the selected sponsor's coupons when built, and its
 * dialogs let the user add, update or delete a coupon. Each request registers this object with
 * notifiers 1 and 10, shows the fragment's progress dialog and hands the call to the
 * DiscountCouponFeatureController singleton. Results come back through eventNotify, which
 * unregisters, updates the fragment and, after a successful add, update or delete, fetches the
 * list again. The sponsor id is cached in sponsorid and looked up again before each add. All
 * dialogs are built inside runOnUiThread on the fragment's activity, and the fragment reference
 * they use is cleared by close.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.DiscoutCouponFragment;

import java.util.ArrayList;

public class DiscountCouponFragmentController implements IEventListener {

    /**
     * Set from the feature controller's list only when case 184 arrives with error code 0.
     */
    private ArrayList<DiscountCoupon> _discountCouponList = null;
    private DiscoutCouponFragment _discountCouponFragment = null;
    Sponsor sponsor = null;
    /**
     * -1 means no sponsor was found; cases 187, 190 and 196 skip their refetch while it is still
     * -1. The add path overwrites it whenever a sponsor is found.
     */
    int sponsorid = -1;
    /**
     * The points and discount fields are reassigned each time AddDiscountCouponDialog builds a
     * dialog, so they refer to the most recently built one.
     */
    private CustomEditText etxtProductName, etxtProductPoints, etxtDiscount;
    /**
     * Written by the Yes button of either delete dialog just before the delete request is sent.
     */
    private String _couponIdToBeDeleted = null;
    private CustomTextView _txt_toastMsg;
    private final String _TAG = this.getClass().getSimpleName();
    private View _view;
    /**
     * Refreshed from the feature controller on each addDiscountCoupon call and sent as the new
     * coupon's image.
     */
    private String discountProdtImg;

    /**
     * The first fetch needs a sponsor selected in LoginFeatureController; with none, sponsorid
     * stays -1, no request is sent and no progress dialog is shown.
     */
    public DiscountCouponFragmentController(DiscoutCouponFragment discountCouponFragment, View view) {
        _discountCouponFragment = discountCouponFragment;
        _view = view;
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
            // The progress dialog shown here is hidden by case 184, 185, 1666 or 1676.
            _discountCouponFragment.ShowdiscountProgressDialogue(true);
            getDiscountCouponInfoFromServer(sponsorid);
        }
    }

    /**
     * Unregistering comes first, so results from notifiers 1 and 10 stop reaching eventNotify,
     * which uses the fragment reference cleared next.
     */
    public void close() {
        _unregisterEventListeners();
        if (_discountCouponFragment != null) {
            _discountCouponFragment = null;
        }
    }

    /**
     * Listeners are registered before the request goes out, so the result can reach eventNotify.
     * eventNotify also calls this after a successful add, update or delete to reload the list.
     */
    private void getDiscountCouponInfoFromServer(int sponsorid) {
        _registerEventListeners();
        _registerNetworkListener();
        DiscountCouponFeatureController.getInstance().getDiscountCouponInfoFromServer(sponsorid);
    }

    /**
     * The progress dialog is shown after registering and before sending. The add result cases 196,
     * 197, 1057, 1666 and 1676 hide it again.
     */
    private void AddDiscountCouponInfoToServer(int sponsorid, String productPoints, String productDiscount, String img) {
        _registerEventListeners();
        _registerNetworkListener();
        _discountCouponFragment.ShowdiscountProgressDialogue(true);
        DiscountCouponFeatureController.getInstance().AddDiscountCouponInfoToServer(sponsorid, productPoints, productDiscount, img);
    }

    /**
     * The result arrives as case 187 or 188. The image is the one updateDiscountWebService read
     * from the feature controller.
     */
    private void UpdateDiscountCouponinfoToServer(String DiscCouponId, String UpdateCouponDscount, String UpdateCouponpoints, String updateImg) {
        _registerEventListeners();
        _registerNetworkListener();
        _discountCouponFragment.ShowdiscountProgressDialogue(true);
        DiscountCouponFeatureController.getInstance().UpdateDiscountCouponinfoToServer(DiscCouponId, UpdateCouponDscount, UpdateCouponpoints, updateImg);
    }

    /**
     * The result arrives as case 190 or 191. The id is the one stored by a delete dialog's Yes
     * button.
     */
    private void SendDeletedDiscountCouponinfoToServer(String _couponIdToBeDeleted) {
        _registerEventListeners();
        _registerNetworkListener();
        _discountCouponFragment.ShowdiscountProgressDialogue(true);
        DiscountCouponFeatureController.getInstance().SendDeletedDiscountCouponinfoToServer(_couponIdToBeDeleted);
    }

    // *************************** Register EventListener Modules
    // ****************************************/
    private void _registerNetworkListener() {
        // Paired with _registerEventListeners before every request. eventNotify drops this
        // registration in cases 184, 185, 187, 190, 196, 100 and -1.
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
    }

    private void _registerEventListeners() {
        // Every case in eventNotify except 100, -1 and default drops this registration.
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
    }

    // *************************** UN-Register EventListener Modules
    // **********************************/

    private void _unregisterEventListeners() {
        // Removes this object from both notifiers that the send methods register with. Only close
        // calls it.
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }

    // ****************************Event Notify*****************************************/
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        // Every event object is cast to ServerResponse. A null one leaves errorCode at -1, so the
        // error-code-0 branches of cases 184, 187, 190 and 196 are skipped.
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (null != serverResponse) {
            errorCode = serverResponse.getErrorCode();

        }
        // Each handled result unregisters this object, so the next request must register again.
        // That is why every send method calls the two register helpers before the feature
        // controller.
        switch (eventType) {
        // coupon list received
        case 184:

            EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier.unRegisterListener(this);
            EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
            eventNotifiernetwork.unRegisterListener(this);
            // With error code 0, the feature controller's latest list replaces _discountCouponList
            // before refreshListview runs, and the progress dialog is hidden afterwards.
            if (errorCode == 0) {
                _discountCouponList = DiscountCouponFeatureController.getInstance().getdiscountcouponlist();
                _discountCouponFragment.refreshListview();
                _discountCouponFragment.ShowdiscountProgressDialogue(false);
            }

            break;
        // coupon list request failed
        case 185:
            EventNotifier eventNotifier11 = NotifierFactory.getInstance().getNotifier(1);
            eventNotifier11.unRegisterListener(this);

            EventNotifier eventNotifier7 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier7.unRegisterListener(this);

            // The feature controller is closed first, then the list view is refreshed,
            // noDiscountinfoRecieved is reported and the progress dialog is hidden last.
            DiscountCouponFeatureController.getInstance().close();
            _discountCouponFragment.refreshListview();
            _discountCouponFragment.noDiscountinfoRecieved();
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            break;
        // coupon updated
        case 187:
            EventNotifier eventNotifier5 = NotifierFactory.getInstance().getNotifier(1);
            eventNotifier5.unRegisterListener(this);

            EventNotifier eventNotifier6 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier6.unRegisterListener(this);
            // The refetch registers both listeners again, and its list arrives later as case 184.
            // The progress dialog is hidden here, before that list comes back.
            if (errorCode == 0 && sponsorid != -1) {
                getDiscountCouponInfoFromServer(sponsorid);
                _discountCouponFragment.ShowdiscountProgressDialogue(false);
                _discountCouponFragment.Updatecouponmessage(true);
            }
            break;
        // coupon update failed
        case 188:

            EventNotifier eventNotifier8 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier8.unRegisterListener(this);
            // No refetch on failure: the update message is shown with false and the progress
            // dialog is hidden.
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            _discountCouponFragment.Updatecouponmessage(false);

            break;

        // coupon deleted
        case 190:

            EventNotifier eventNotifier3 = NotifierFactory.getInstance().getNotifier(1);
            eventNotifier3.unRegisterListener(this);
            EventNotifier eventNotifier4 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier4.unRegisterListener(this);
            // Same refetch as case 187, followed by the delete message with true.
            if (errorCode == 0 && sponsorid != -1) {
                getDiscountCouponInfoFromServer(sponsorid);
                _discountCouponFragment.showDeleteCouponMessage(true);
                _discountCouponFragment.ShowdiscountProgressDialogue(false);
            }

            break;
        // coupon delete failed
        case 191:

            EventNotifier eventNotifierFAILED = NotifierFactory.getInstance().getNotifier(10);
            eventNotifierFAILED.unRegisterListener(this);
            // No refetch on failure; the delete message is shown with false.
            _discountCouponFragment.showDeleteCouponMessage(false);
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            break;

        // coupon added
        case 196:
            EventNotifier eventNotifier12 = NotifierFactory.getInstance().getNotifier(1);
            eventNotifier12.unRegisterListener(this);
            EventNotifier eventNotifier13 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier13.unRegisterListener(this);
            // Same refetch as case 187, followed by the add message with true.
            if (errorCode == 0 && sponsorid != -1) {
                getDiscountCouponInfoFromServer(sponsorid);
                _discountCouponFragment.Addcouponmessage(true);
                _discountCouponFragment.ShowdiscountProgressDialogue(false);
            }
            break;
        // coupon add failed
        case 197:
            EventNotifier eventNotifier15 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier15.unRegisterListener(this);
            // No refetch on failure; the add message is shown with false.
            _discountCouponFragment.Addcouponmessage(false);
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            break;

        // Cases 1666 and 1676 (a failed request) detach from notifier 10 and hide the progress
        // dialog.
        case 1666:
            EventNotifier eventNotifier9 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier9.unRegisterListener(this);
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            break;
        case 1676:
            EventNotifier eventNotifier10 = NotifierFactory.getInstance().getNotifier(10);
            eventNotifier10.unRegisterListener(this);
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            break;

        // network available
        case 100:
            EventNotifier eventNotifiernetwork5 = NotifierFactory.getInstance().getNotifier(1);
            eventNotifiernetwork5.unRegisterListener(this);
            // Only reports network state to the fragment; no request is sent and the progress
            // dialog is left as it is.
            _discountCouponFragment.showNetworkMessage(true);
            break;

        // network not available
        case -1:
            EventNotifier eventNotifiernetwork6 = NotifierFactory.getInstance().getNotifier(1);
            eventNotifiernetwork6.unRegisterListener(this);
            _discountCouponFragment.showNetworkMessage(false);
            break;
        // coupon already registered
        case 1057:
            // Hides the progress dialog opened by the add request and reports the duplicate
            // through discountalreadyregister.
            EventNotifier event = NotifierFactory.getInstance().getNotifier(10);
            event.unRegisterListener(this);
            _discountCouponFragment.ShowdiscountProgressDialogue(false);
            _discountCouponFragment.discountalreadyregister();
            break;

        default:
            break;
        }
        // The same value 2 is returned for every event, whether a case handled it or not.
        return 2;
    }

    /**
     * Builds the update dialog on the UI thread, prefilled from the coupon. Save sends the update
     * and dismisses it only when both fields are non-empty after trimming; otherwise the dialog
     * stays open.
     */
    public void ShowUpdateCouponDialogue(DiscountCoupon discountCoupon) {
        // Read before posting to the UI thread and captured as finals, so the inner classes below
        // can use them.
        final String cp_productName = discountCoupon.get_productname();
        final String cp_productPoints = discountCoupon.get_productpoint();
        _discountCouponFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown before its views are looked up; findViewById works once
                // setContentView has run.
                final Dialog dialog = new Dialog(_discountCouponFragment.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.mobile_dialogue_update_discount_coupon);
                dialog.show();

                final CustomEditText ProductCouponName = (CustomEditText) dialog.findViewById(R.id.edt_product_name);
                // The points field is bound to the view with id edt_productName, and its text is
                // sent in the points position.
                final CustomEditText ProductCouponPoints = (CustomEditText) dialog.findViewById(R.id.edt_productName);
                CustomButton SaveCoupon = (CustomButton) dialog.findViewById(R.id.btn_submit);
                CustomButton CancelCoupon = (CustomButton) dialog.findViewById(R.id.btn_cancel);
                // Keeps only letters, digits, space, hyphen and decimal point, e.g. "Café 10%!"
                // becomes "Caf 10" and "12.5" stays "12.5".
                String result1 = cp_productName.replaceAll("[^a-zA-Z0-9 .-]", "");
                ProductCouponName.setText(result1);
                // The points text is set as stored, without the filter applied to the name.
                ProductCouponPoints.setText(cp_productPoints);
                SaveCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _discountCouponFragment._hideKeyPad();

                        // Trimming means a field holding only spaces counts as empty and blocks
                        // Save; for example, "  5 " becomes "5".
                        String UpdateCouponName = ProductCouponName.getText().toString().trim();
                        String UpdateCouponPoint = ProductCouponPoints.getText().toString().trim();

                        // Turns each of - + . ^ : , into %, e.g. "10.5" becomes "10%5". The result
                        // is only tested for emptiness; the discount is sent as typed, as the
                        // fragment's own dialog sends it.
                        String result = UpdateCouponName.replaceAll("[-+.^:,]", "%");

                        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(UpdateCouponPoint)) {
                            // Sends the trimmed name field as the discount and the trimmed points
                            // field as the points. For example, name "15" and points "200" send
                            // discount "15" and points "200" under the coupon's id.
                            updateDiscountWebService(discountCoupon.get_id(), UpdateCouponName, UpdateCouponPoint);
                            dialog.dismiss();
                        }

                    }
                });
                CancelCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        _discountCouponFragment._hideKeyPad();
                    }
                });

            }
        });
    }

    /**
     * The image comes from the feature controller, not from a parameter. The discount is passed
     * in the discount position and updatePoint in the points position.
     */
    public void updateDiscountWebService(String id, String discount, String updatePoint)
    {

         String img=DiscountCouponFeatureController.getInstance().getUpdateProImg();
        // Going through UpdateDiscountCouponinfoToServer registers both listeners and shows the
        // progress dialog before the request is sent.
        UpdateDiscountCouponinfoToServer(id, discount, updatePoint,img);

    }

    /**
     * Asks for confirmation in an AlertDialog. Yes stores the coupon id and sends the delete; No,
     * or a coupon with an empty id, sends nothing. The result arrives as case 190 or 191.
     */
    public void ShowDeleteCouponDialogue(DiscountCoupon discountCoupon) {

        final DiscountCoupon d = discountCoupon;
        _discountCouponFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_discountCouponFragment.getActivity());

                alertDialogBuilder.setMessage(_discountCouponFragment.getActivity().getString(R.string.str_delete_coupon_msg));

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The id is read when Yes is tapped, not when the dialog is built.
                        _couponIdToBeDeleted = d.get_id();
                        if (!TextUtils.isEmpty(_couponIdToBeDeleted)) {
                            Log.i(_TAG, "Coupon id to be deleted is : " + _couponIdToBeDeleted);
                            SendDeletedDiscountCouponinfoToServer(_couponIdToBeDeleted);
                            return;
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

    }

    /**
     * Builds the same confirmation as ShowDeleteCouponDialogue, with the same message, buttons and
     * delete request.
     */
    public void showAlertdialogue(DiscountCoupon discountCoupon) {
        final DiscountCoupon d = discountCoupon;
        _discountCouponFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_discountCouponFragment.getActivity());

                alertDialogBuilder.setMessage(_discountCouponFragment.getActivity().getString(R.string.str_delete_coupon_msg));

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        _couponIdToBeDeleted = d.get_id();
                        if (!TextUtils.isEmpty(_couponIdToBeDeleted)) {
                            Log.i(_TAG, "Coupon id to be deleted is : " + _couponIdToBeDeleted);
                            SendDeletedDiscountCouponinfoToServer(_couponIdToBeDeleted);
                            return;
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Builds the add dialog on the UI thread and keeps its points and discount inputs in the
     * controller's fields, which the OK listener reads.
     */
    public void AddDiscountCouponDialog() {

        _discountCouponFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog addproductdialDialog = new Dialog(_discountCouponFragment.getActivity());
                addproductdialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addproductdialDialog.setContentView(R.layout.mobile_add_discount_coupon);


                // The lookups need setContentView to have run first; show is called only after
                // both listeners are attached.
                etxtProductPoints = (CustomEditText) addproductdialDialog.findViewById(R.id.edt_productPoints);
                etxtDiscount = (CustomEditText) addproductdialDialog.findViewById(R.id.edt_product_discount);
                Button btnok = (Button) addproductdialDialog.findViewById(R.id.btn_submit);
                Button btnCancel = (Button) addproductdialDialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addproductdialDialog.dismiss();
                        _discountCouponFragment._hideKeyPad();
                    }
                });
                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The sponsor is looked up again on each tap, so the one selected at tap
                        // time is used rather than the one from construction.
                        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                        if (sponsor != null) {
                            sponsorid = sponsor.getSponsorId();
                            String productPoints = etxtProductPoints.getText().toString().trim();
                            String productDiscount = etxtDiscount.getText().toString().trim();
                            // If either field is empty, the fragment is asked to report it;
                            // otherwise the coupon is sent through addDiscountCoupon.
                            if (TextUtils.isEmpty(productPoints) || TextUtils.isEmpty(productDiscount)) {
                                _discountCouponFragment.showAddDiscountCouponMessage(productPoints, productDiscount);

                            } else {
                                addDiscountCoupon(productPoints, productDiscount);
                            }

                        }

                        // The dialog closes after every OK tap, whether the coupon was sent,
                        // reported as incomplete or skipped because no sponsor is selected. For
                        // example, points "50" with an empty discount calls
                        // showAddDiscountCouponMessage("50", "") and then dismisses.
                        addproductdialDialog.dismiss();
                    }
                });
                addproductdialDialog.show();
            }
        });
    }

    /**
     * The image is read before the sponsor check, so discountProdtImg is refreshed even when no
     * sponsor is selected and nothing is sent. A sent coupon's result arrives as case 196, 197 or
     * 1057.
     */
    public void addDiscountCoupon(String points,String discount)
    {
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
       discountProdtImg=DiscountCouponFeatureController.getInstance().getDiscountProdImg();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
            AddDiscountCouponInfoToServer(sponsorid, points, discount,discountProdtImg);

        }

    }
  }
