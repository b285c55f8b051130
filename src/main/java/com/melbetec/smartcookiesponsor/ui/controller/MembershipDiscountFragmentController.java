/*
 * Lets a sponsor look up, inspect and redeem a student or teacher coupon on the accept coupon
 * screen, with the fragment's view supplying the widgets and the fragment supplying messages, the
 * keypad and the loading spinner. Each request goes to a singleton feature controller after this
 * object registers with notifiers 10 and 1, and results come back through eventNotify, which
 * unregisters and then updates the screen or opens a picker dialog. The picked coupon is shared
 * through CouponFeatureController's selected coupon, which the free product submit reads back
 * later. Detail views are only bound once a coupon has been picked in the list dialog, so anything
 * that writes to them needs that pick to have happened first.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.ActivityAcceptedSponsorCoupon;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCouponModel;
import com.melbetec.smartcookiesponsor.models.Coupon;
import com.melbetec.smartcookiesponsor.models.DiscountCoupon;
import com.melbetec.smartcookiesponsor.models.FCoupon;
import com.melbetec.smartcookiesponsor.models.FreeProductCoupon;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.network.NetworkManager;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedSponsorCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.FCouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Receives button clicks for the bound view and notifier events for the server calls it starts; it
 * is built with new, so its state lives as long as the fragment keeps a reference.
 */
public class MembershipDiscountFragmentController extends AppCompatActivity implements View.OnClickListener, IEventListener {

    private AcceptCouponFragment _acceptcouponfragment = null;
    /**
     * Filled when event 1696 succeeds and read by position when a row of the coupon list dialog is
     * clicked; cleared and set to null by clearCouponList.
     */
    private ArrayList<Coupon> _couponList = null;
    Fragment fragment = null;
    private CouponInfoAdapter _couponinfoadapter;
    private ArrayList<FCoupon> _fcouponlist;
    private ArrayList<AcceptedSponsorCouponModel> _sponsorCouponList = null;
    private ArrayList<DiscountCoupon> _discountCouponList;
    private SelectDiscountCouponAdapter _selectdiscountCouponAdapter;
    private Sponsor sponsor = null;
    /**
     * Stays -1 when no sponsor was selected at construction, and that value is then passed on to
     * the discount coupon request made after event 1696.
     */
    private int sponsorid = -1;
    private String title;
    private boolean productType;


    CircleImageView tvCouponuserimage;

    private View _view;
    private CustomButton _search;
    private CustomEditText _edittext;
    private CustomButton _scan;
    private CustomButton _submit;
    private CustomButton btn_cancel ;
    private CustomTextView sponsorCouponCode;
    private CustomTextView sponsorIssueTo;
    private CustomTextView sponsorValidUntil;
    private CustomTextView sponsorSelectedOn;
    private CustomTextView sponsorDiscount;
    private CustomTextView sponsorOragnizationName;
    private CustomTextView sponsorProductId;
    private EditText discount;
    private EditText product;
    private SponsorCouponInfoAdapter _sponsorCouponInfoAdapter;
    private CircleImageView ImageView;
    private CustomTextView tvCouponId;
    private CustomTextView tvIssueTo;
    private CustomTextView tvCouponStatus;
    private CustomTextView tvBalancePoint;
    private CustomTextView tvSchoolName;
    private CustomTextView tvCouponUsertype;
    private CustomTextView _editProductname;
    private CustomTextView _editDiscount;
    private CustomTextView tvPointUsed;
    private CustomEditText _editProductName;
    private CustomEditText _editProductPoint;
    private CustomTextView _editPoints;
    private int inputId = -1;
    private ArrayList<ProductCoupon> _productCouponList;
    private ArrayList<FreeProductCoupon> freeProductCouponList;
    private SelectProductCouponAdapter _selectProductCouponAdapter;
    private CustomButton _cancel;
    private CustomTextView _edtFreeProductDiscount;
    private SelectedFreeProductCouponAdapter selectedFreeProductCouponAdapter;

    private Button submitfreeproduct;
    private CustomTextView tv_member_id;
    private CustomTextView tv_member_name;
    private CustomTextView tv_entity;


    private final String _TAG = this.getClass().getSimpleName();

    /**
     * Widgets are bound before anything else, because a response to the request started at the end
     * may write to them.
     */
    public MembershipDiscountFragmentController(AcceptCouponFragment mobileAcceptCouponFragment, View view) {
        _acceptcouponfragment = mobileAcceptCouponFragment;
        _view = view;

        _initUI();
        // A product coupon fetch starts straight away only when a sponsor is already selected;
        // otherwise sponsorid keeps its -1 default.
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
            getProductCouponInfoFromServer(sponsorid);
        }

    }



    /**
     * Both listeners are registered before the request goes out, so a result from either notifier
     * reaches eventNotify.
     */
    public void getProductCouponInfoFromServer(int sponsorid) {
        _registerevent();
        _registerNetworkListener();
        ProductCouponFeatureController.getInstance().getproductcouponinfofromserver(sponsorid);
    }




    /**
     * Called from the event 1696 handler right after this object left notifier 10, so it
     * re-registers with both notifiers before asking for the sponsor's discount coupons.
     */
    public void getDiscountCouponInfoFromServer(int sponsorid) {
        _registerevent();
        _registerNetworkListener();
        DiscountCouponFeatureController.getInstance().getDiscountCouponInfoFromServer(sponsorid);

    }


    private void getMemberInfoFromServer(int sponsorId, String memberID) {
        _registerevent();
        _registerNetworkListener();
    }

    /**
     * Only the search bar, the buttons, the member fields, the points field, the free product
     * inputs and the product and discount inputs are bound here. The coupon detail views are bound
     * later, in _showCouponListDialog.
     */
    private void _initUI() {

        _search = (CustomButton) _view.findViewById(R.id.btn_search);
        _edittext=(CustomEditText) _view.findViewById(R.id.edt_textsearch);
        _scan = (CustomButton) _view.findViewById(R.id.btn_scan);
        _submit = (CustomButton) _view.findViewById(R.id.btn_submit);
        btn_cancel = (CustomButton) _view.findViewById(R.id.btn_cancel);

        tv_member_id= (CustomTextView) _view.findViewById(R.id.tv_member_id);
        tv_member_name =(CustomTextView) _view.findViewById(R.id.tv_member_name);
        tv_entity=(CustomTextView) _view.findViewById(R.id.tv_entity);

        product=(EditText) _view.findViewById(R.id.product);
        discount=(EditText) _view.findViewById(R.id.discount);

        _editPoints = (CustomTextView) _view.findViewById(R.id.edt_product_points);
        _editProductName = (CustomEditText) _view.findViewById(R.id.edt_free_product_name);
        _editProductPoint = (CustomEditText) _view.findViewById(R.id.edt_free_product_points);
        submitfreeproduct = (Button) _view.findViewById(R.id.btn_submitfreeproduct);

    }

    /**
     * After this runs the fragment reference is null, so any later click, event or dialog that
     * calls into the fragment needs close to come last.
     */
    public void close() {
        _unregisterEventListeners();
        if (_acceptcouponfragment != null) {
            _acceptcouponfragment = null;
        }
    }

    private void _setCouponInfoOnUI() {

    }

    /**
     * Leaves both notifiers that the register helpers join, so no further eventNotify calls reach
     * this object once it is closed.
     */
    private void _unregisterEventListeners()
    {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);
        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        int id = v.getId();

        switch (id)
        {
            case R.id.btn_submitfreeproduct:
                // Set before the network check, so it becomes true even when the submit goes no
                // further.
                productType = true;

                if(NetworkManager.isNetworkAvailable())
                {
                    String couponusedamount = null;

                    String coupondiscount = null;
                    String couponproductpoint = _editProductPoint.getText().toString();
                    String couponproductname = _editProductName.getText().toString();
                    // Assumes a selected sponsor, because getSponsorId is called on it with no
                    // null check.
                    Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor() ;
                    int Sponsorid = sponsor.getSponsorId();
                    // The coupon picked in the list dialog, stored there through setSeletedCoupon;
                    // with none picked the coupon info error is shown instead.
                    Coupon coupon = CouponFeatureController.getInstance().getSelectedCoupon();
                    if (coupon != null) {
                        String couponid1 = coupon.get_SponsorCouponID();
                        String couponuserType = coupon.get_CouponUserType();
                        String couponid = coupon.get_CouponID();
                        String couponuserid = coupon.get_CouponuserID();
                        String couponuserschoolname = coupon.get_CouponuserSchoolname();
                        String couponamount_available = coupon.get_CouponAmount();
                        String  COupUserschool_id = coupon.get_CouponUserSchoolId();
                        String couponproductpoint1 = _editProductPoint.getText().toString();
                        // A coupon id starting with "sc" or "SC" is never submitted here; the
                        // submit button is disabled instead, which also blocks later free product
                        // submits until something enables it again.
                        if (couponid.startsWith("sc") || couponid.startsWith("SC")) {
                            submitfreeproduct.setEnabled(false);
                        } else {
                            // The user type, id, user id, school name and amount must all be
                            // non-empty; the school id is passed on without being checked.
                            if (!TextUtils.isEmpty(couponuserType)&& !TextUtils.isEmpty(couponid)&& !TextUtils.isEmpty(couponuserid)
                                    && !TextUtils.isEmpty(couponuserschoolname) && !TextUtils.isEmpty(couponamount_available))

                            {
                                // Both free product inputs come from the free product picker
                                // dialog or from typing, and both must be non-empty.
                                if (!TextUtils.isEmpty(couponproductpoint) && !TextUtils.isEmpty(couponproductname)) {

                                    try {
                                        // The amount and the points are parsed as ints, so a
                                        // decimal or any non-digit text throws and shows the
                                        // general validation message.
                                        int couponamount_available1 = Integer.parseInt(couponamount_available);
                                        int couponproductpoint2 = Integer.parseInt(couponproductpoint1);
                                        // For example, an available amount of "120" with "100"
                                        // points is submitted; "150" points shows the coupon
                                        // validation message instead; an equal amount and point
                                        // count is allowed.
                                        if (couponamount_available1 >= couponproductpoint2) {
                                                SendCookieCouponInfoToServer(couponuserType, couponid, couponuserid, couponuserschoolname, COupUserschool_id, couponamount_available,
                                                        couponproductname, coupondiscount, couponusedamount, couponproductpoint,Sponsorid);

                                        } else _acceptcouponfragment.showCouponValidationmessage();

                                    } catch (NumberFormatException nfe) {
                                        _acceptcouponfragment.showValidationmessage();
                                    }


                                } else _acceptcouponfragment.showFreeProductValidationmessage();

                            } else _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                        }
                    } else _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                }
                else _acceptcouponfragment.showNetworkMessage(true);
                break;
            case R.id.btn_search:
                // The search runs only with a network, a selected sponsor whose id is not -1 and a
                // non-empty member id; a single space left by clearfields counts as non-empty.
                if(NetworkManager.isNetworkAvailable()) {
                    _acceptcouponfragment._hidekYpad();
                    Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                    String memberID = _edittext.getText().toString();
                    if (sponsor != null) {
                        int shopId = sponsor.getSponsorId();
                        if (shopId != -1) {
                            if (!TextUtils.isEmpty(memberID)) {
                                getMemberInfoFromServer(sponsor.get_sponsorId(), memberID);
                            }
                        }

                    }
                }
                else _acceptcouponfragment.showNetworkMessage(true);

                break;
            case R.id.btn_scan:
                _acceptcouponfragment.ScanRsultDialogue();
                break;
            case R.id.btn_cancel:
                // Writes to the detail views bound in the coupon list dialog, so cancel needs a
                // coupon to have been picked first.
                tvCouponId.setText(" ");
                tvBalancePoint.setText(" ");
                tvCouponStatus.setText(" ");
                _editProductname.setText(" ");
                _editDiscount.setText(" ");
                _editPoints.setText(" ");
                tvCouponUsertype.setText(" ");
                tvSchoolName.setText(" ");
                tvIssueTo.setText(" ");
                // Drops the stored coupon list as well, so an old list row cannot be clicked after
                // cancel.
                clearCouponList();
                _acceptcouponfragment._hidekYpad();
                tvCouponuserimage.setImageDrawable(null);
                break;

            case R.id.main_layout:
                _acceptcouponfragment._hidekYpad();
                break;


        }
    }


    /**
     * Shows the product picker only when the product coupon list is non-null; with a null list the
     * fragment asks the user to add products.
     */
    private void showProductDiscountDialogue() {

        _productCouponList =  ProductCouponFeatureController.getInstance().getProductCouponList();
        if (_productCouponList != null) {

            // The dialog is built inside runOnUiThread, so this method can be called from the
            // thread that delivers notifier events.
            _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final Dialog dialog = new Dialog(_acceptcouponfragment.getActivity());
                    dialog.setTitle("Select Your coupon");
                    dialog.setContentView(R.layout.mobile_dialogue_select_product);
                    dialog.show();
                    ListView lvselectcoupon = (ListView) dialog.findViewById(R.id.lstselectcoupon);
                    lvselectcoupon.setAdapter(_selectProductCouponAdapter);
                    lvselectcoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The clicked position indexes the list directly, so the adapter rows
                            // must follow the list order; with an empty list the click neither
                            // fills anything nor dismisses the dialog.
                            if (_productCouponList != null && _productCouponList.size() > 0) {
                                ProductCoupon couponinfo = _productCouponList.get(position);

                                if (couponinfo != null) {

                                    Log.i(_TAG, "Coupon Name:" + couponinfo.getProductname());

                                    _editProductname.setText(couponinfo.getProductname());
                                    _editDiscount.setText(couponinfo.getProductDiscount());
                                    _editPoints.setText(couponinfo.getProductPoint());
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                }

            });

        } else _acceptcouponfragment.showAddProductmessgae();
    }

    /**
     * Same flow as the product picker, but reads the discount coupon list and shows the coupon
     * info error when that list is null.
     */
    private void ShowDiscountCouponlistDialogue() {
        _discountCouponList =  DiscountCouponFeatureController.getInstance().getdiscountcouponlist();
        if (_discountCouponList != null) {

            // A fragment that is no longer attached to an activity gets no dialog and no message.
            if (_acceptcouponfragment.getActivity() != null) {
                _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final Dialog dialog = new Dialog(_acceptcouponfragment.getActivity());
                        dialog.setContentView(R.layout.mobile_dialogue_select_product);
                        dialog.setTitle("Select Your coupon");
                        dialog.show();

                        ListView lvselectcoupon = (ListView) dialog.findViewById(R.id.lstselectcoupon);
                        lvselectcoupon.setAdapter(_selectdiscountCouponAdapter);
                        lvselectcoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (_discountCouponList != null && _discountCouponList.size() > 0) {
                                    DiscountCoupon couponinfo2 = _discountCouponList.get(position);

                                    if (couponinfo2 != null) {
                                        Log.i(_TAG, "Coupon Name:" + couponinfo2.get_productname());


                                        // The product name view is cleared and the discount view
                                        // receives the discount coupon's product name; the points
                                        // view gets its point value.
                                        _editProductname.setText(null);
                                        _editDiscount.setText(couponinfo2.get_productname());
                                        _editPoints.setText(couponinfo2.get_productpoint());
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });
                    }

                });
            }
        } else  _acceptcouponfragment.showDisplayCouponInfoError();
    }


    /**
     * Needs the detail views bound by a coupon pick; some fields get a single space and others
     * null.
     */
    public void clearfields() {

        _editProductname.setText(" ");
        _editDiscount.setText(null);
        _editPoints.setText(" ");
        _edittext.setText(" ");
        tvCouponId.setText(null);
    }

    /**
     * A non-empty list is cleared and then set to null; a list that is already empty is left as it
     * is.
     */
    public void clearCouponList() {

        if (_couponList != null && _couponList.size() > 0) {
            _couponList.clear();
            _couponList = null;
        }
    }

    /**
     * Registers first, then asks for the sponsor coupon matching the barcode and shows the
     * spinner, which the matching event handler hides.
     */
    public void getSponsorCouponInfoFromServer(int shopId, String bardcode) {
        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().getsponsorCouponInfoFromServer(shopId,bardcode);
        _acceptcouponfragment.showOrHideLoadingSpinner(true);

    }

    /**
     * Looks up coupons for the shop and barcode; success arrives as event 1696, which opens the
     * coupon list dialog.
     */
    public void getCouponInfoFromServer(int shopId, String bardcode) {
        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().getcouponinfofromServer(shopId,bardcode);
        _acceptcouponfragment.showOrHideLoadingSpinner(true);

    }

    /**
     * Arguments are forwarded in the same order they are received. miscellaneous receives the
     * used amount from the free product submit.
     */
    private void SendCookieCouponInfoToServer(String couponuserType ,String couponid,String couponuserid, String couponuserschoolname,
                                            String COupUserschool_id , String couponamount_available, String couponproductname,
                                            String coupondiscount, String miscellaneous, String couponproductpoint,int Sponsorid) {
        _registerevent();
        _registerNetworkListener();
        // Used only by the free product submit, which passes null for both the discount and the
        // used amount.
        CouponFeatureController.getInstance().SendCookieCouponInfoToServer(couponuserType ,couponid,couponuserid
                ,couponuserschoolname,COupUserschool_id ,couponamount_available,couponproductname,coupondiscount,
                miscellaneous,couponproductpoint,Sponsorid);


    }

    /**
     * Sends the coupon id with the shop id and shows the spinner until an event handler hides it.
     */
    private void sendCouponInfoToServer(String couponId, int shopId) {

        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().sendcouponinfotoserver(couponId,shopId);
        _acceptcouponfragment.showOrHideLoadingSpinner(true);

    }

    /**
     * Calling this again on every request repeats the registration with the same arguments;
     * eventNotify removes it when a handled event arrives.
     */
    private void _registerNetworkListener()
    {
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
    }

    /**
     * Registers with notifier 10, which most of the handled event types come through.
     */
    private void _registerevent()
    {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
    }

    /**
     * Dispatches on the event type; every handled case leaves at least one notifier, and the
     * return value is always 2.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject)
    {
        // The event object must be a ServerResponse or null, or the cast throws before any case
        // runs.
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;

        // A null response leaves errorCode at -1, which fails every errorCode == 0 check below.
        if (serverResponse != null)
        {
            errorCode = serverResponse.getErrorCode();
        }
        switch (eventType)
        {

            // Events -1 and 100 only leave notifier 1 and differ in the flag passed to
            // showNetworkMessage.
            case -1:
            {
                EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
                event.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showNetworkMessage(false);
            }
            break;

            case 100:

            {
                EventNotifier eventNotifiernetwork4 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork4.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showNetworkMessage(true);

            }
            break;



            // Events 173, 218 and 451 are handled the same way: leave notifier 10, hide the
            // spinner and show the accepted coupon message with false.
            case 173:

            {
                EventNotifier eventNotifierlogin21 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin21.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showacceptedcouponmessage(false);

            }
            break;

            case 450:{

                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                // On any other error code only the unregistration happens and the spinner stays
                // visible.
                if (errorCode == 0) {

                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    // Keeps the sponsor coupon info in _sponsorCouponList before the fragment
                    // moves on through startNewAfterlogin.
                    _sponsorCouponList = CouponFeatureController.getInstance().get_sponsorCouponInfo();

                    Toast.makeText(_acceptcouponfragment.getActivity(),"HELLO",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(_acceptcouponfragment.getActivity(),ActivityAcceptedSponsorCoupon.class);

                    _acceptcouponfragment.startNewAfterlogin();

                }

            }

            break;

            // A successful coupon lookup from getCouponInfoFromServer: the list is stored before
            // the dialog is shown, because the dialog's row clicks read it.
            case 1696:

            {
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(10);
                eventNotifiernetwork.unRegisterListener(this);

                if (errorCode == 0) {
                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    _couponList = CouponFeatureController.getInstance().getcouponlist();

                    _showCouponListDialog();

                    // Chains a second request, so this object is registered again right after
                    // leaving notifier 10.
                    getDiscountCouponInfoFromServer(sponsorid);

                }
            }
            break;

            // Events 172 and 199 leave both notifiers and on success close their log controller,
            // clear the selected coupon and restart the fragment flow.
            case 172:{
                EventNotifier eventNotifiernetwork2 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork2.unRegisterListener(this);
                EventNotifier eventNotifierlogin2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin2.unRegisterListener(this);
                if (errorCode == 0) {
                    AcceptedSponsorCouponLogFeatureController.getInstance().close();
                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    _acceptcouponfragment.showacceptedcouponmessage(true);
                    // Clearing the selection means a later free product submit needs a new coupon
                    // pick.
                    CouponFeatureController.getInstance().setSeletedCoupon(null);
                    _acceptcouponfragment.startNewAfterlogin();
                }
            }
            break;

            case 199:
            {
                EventNotifier eventNotifierlogin4 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin4.unRegisterListener(this);
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                if (errorCode == 0) {
                    AcceptedCouponLogFeatureController.getInstance().close();
                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    _acceptcouponfragment.showacceptedcouponmessage(true);
                    CouponFeatureController.getInstance().setSeletedCoupon(null);
                    _acceptcouponfragment.startNewAfterlogin();
                }

            }
            break;
            case 218:{
                EventNotifier eventNotifierlogin5 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin5.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showacceptedcouponmessage(false);
            }
            break;
            case 451:{
                EventNotifier eventNotifierlogin6 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin6.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showacceptedcouponmessage(false);
            }
            break;

            // Events 1666 and 1676 only leave notifier 10 and hide the spinner.
            case 1666:
            {
                EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier1.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
            }
            break;

            case 1676:
            {
                EventNotifier eventNotifier2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier2.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);

            }
            break;

            case 1706:
            {
                // The fragment's coupon info dialog opens before the unregistration and the
                // spinner change.
                _acceptcouponfragment.ShowCoponInfoDialogue();
                EventNotifier eventNotifier3 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier3.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);

            }
            break;
        }
        return 2;

    }

    /**
     * A fresh adapter is made for each dialog, and the search box filters this one; the dialog
     * itself is built on the UI thread.
     */
    private void _showCouponListDialog() {
        _couponinfoadapter = new CouponInfoAdapter(null, _acceptcouponfragment);
        _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = new Dialog(_acceptcouponfragment.getActivity());
                dialog.setTitle("Select Your coupon");
                dialog.setContentView(R.layout.mobile_dialogue_couponlist);
                dialog.show();



                // Called from within the UI thread runnable, where runOnUiThread runs its own
                // runnable at once, so the watcher is attached before the list is set up.
                _addTextListenerToSearchText(dialog);

                ListView lvselectcoupon = (ListView) dialog.findViewById(R.id.lstselectcoupon);
                lvselectcoupon.setAdapter(_couponinfoadapter);
                lvselectcoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Rows are matched to _couponList by position; an empty or null list
                        // leaves the dialog open.
                        if (_couponList != null && _couponList.size() > 0) {
                            Coupon couponinfo = _couponList.get(position);
                            if (couponinfo != null) {
                                Log.i(_TAG, "Coupon Name:" + couponinfo.get_CouponAmount());
                                CouponFeatureController.getInstance().setSeletedCoupon(couponinfo);

                                // Detail views are looked up on each pick, and from then on
                                // cancel, clearfields and the pickers can write to them.
                                tvCouponId = (CustomTextView) _view.findViewById(R.id.tv_coupon_id);
                                tvBalancePoint = (CustomTextView) _view.findViewById(R.id.tv_coupon_point);
                                tvIssueTo = (CustomTextView) _view.findViewById(R.id.tv_user_name);
                                tvCouponStatus = (CustomTextView) _view.findViewById(R.id.tv_status);
                                tvSchoolName = (CustomTextView) _view.findViewById(R.id.tv_user_college_name);
                                tvCouponuserimage = (CircleImageView) _view.findViewById(R.id.Iv_user_image);
                                tvCouponUsertype = (CustomTextView) _view.findViewById(R.id.tv_usertype);
                                _editProductname = (CustomTextView) _view.findViewById(R.id.edt_product_name);
                                _editDiscount = (CustomTextView) _view.findViewById(R.id.edt_product_discount);
                                tvPointUsed = (CustomTextView) _view.findViewById(R.id.edt_product_points);

                                // Reads the coupon back from the feature controller, so the views
                                // show exactly what the free product submit will use.
                                Coupon coupon = CouponFeatureController.getInstance().getSelectedCoupon();

                                if (coupon != null) {
                                    tvCouponId.setText(coupon.get_CouponID());
                                    String couponid = coupon.get_CouponID();
                                    tvBalancePoint.setText(coupon.get_CouponAmount());
                                    tvIssueTo.setText(coupon.get_CouponuserNAME());
                                    _editProductname.setText(coupon.get_SponsorProductName());
                                    _editDiscount. setText(coupon.get_SponsorProductDiscount());
                                    // For "sc" or "SC" coupons the points view shows the full
                                    // coupon amount, matching the submit path that refuses to
                                    // redeem them.
                                    if(couponid.startsWith("sc")|| couponid.startsWith("SC")) {
                                        tvPointUsed.setText(coupon.get_CouponAmount());
                                    }
                                    tvSchoolName.setText(coupon.get_CouponuserSchoolname());
                                    // User type "3" shows STUDENT and "2" shows TEACHER; any other
                                    // value leaves the view unchanged, and a null type throws.
                                    if (coupon.get_CouponUserType().equals("3")){
                                        tvCouponUsertype.setText("STUDENT");
                                    }
                                    if (coupon.get_CouponUserType().equals("2")){
                                        tvCouponUsertype.setText("TEACHER");
                                    }
                                    // Statuses "Yes", "yes" and "unused" all show Not Yet Used; an
                                    // unknown status leaves the previous text, and a null status
                                    // throws.
                                    if (coupon.get_CouponStatus().equals("p")) {
                                        tvCouponStatus.setText("Partially Used");
                                    } else if (coupon.get_CouponStatus().equals("no")) {
                                        tvCouponStatus.setText("Used Coupon");
                                    } else if (coupon.get_CouponStatus().equals("Yes")) {
                                        tvCouponStatus.setText("Not Yet Used");
                                    } else if (coupon.get_CouponStatus().equals("unused")) {
                                        tvCouponStatus.setText("Not Yet Used");
                                    } else if (coupon.get_CouponStatus().equals("yes")) {
                                        tvCouponStatus.setText("Not Yet Used");
                                    }
                                    // Universal Image Loader loads the user image from its path
                                    // into the circular view.
                                    ImageLoader loader = ImageLoader.getInstance();
                                    loader.displayImage(coupon.get_CouponuserImagepath(), tvCouponuserimage);

                                }
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }

        });
    }



    /**
     * Fills the free product inputs that the free product submit reads and validates.
     */
    private void showFreeProductCouponListDialogue() {

        // Read without a null check, so the dialog opens even with no list; rows then do nothing
        // when clicked.
        _fcouponlist = FCouponFeatureController.getInstance().get_FCoupon();

        _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = new Dialog(_acceptcouponfragment.getActivity());
                dialog.setContentView(R.layout.mobile_dialogue_select_product);
                dialog.setTitle("Select Free Product Coupon");
                dialog.show();

                ListView freeProductListView = (ListView) dialog.findViewById(R.id.lstselectcoupon);
                freeProductListView.setAdapter(selectedFreeProductCouponAdapter);
                freeProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A row click copies the product name and points into the inputs, and the
                        // points must parse as an int to pass the submit check.
                        if (_fcouponlist != null && _fcouponlist.size() > 0) {
                            FCoupon freeProductCouponInfo = _fcouponlist.get(position);

                            if (freeProductCouponInfo != null) {
                                _editProductName.setText(freeProductCouponInfo.get_productname());
                                _editProductPoint.setText(freeProductCouponInfo.get_productPoint());

                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Finds the search box in the dialog's layout, so the layout must contain that id.
     */
    private void _addTextListenerToSearchText( final Dialog dialog  ){
        _acceptcouponfragment.getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                EditText etxtsearchbox =(EditText) dialog.findViewById(R.id.etxtsearch_teacherlist);
                // Each text change filters the coupon adapter, which must be created before the
                // first keystroke, as _showCouponListDialog does.
                etxtsearchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        // When user changed the Text
                        _couponinfoadapter.getFilter().filter(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s,int start, int count,	int after)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        });

    }
}
