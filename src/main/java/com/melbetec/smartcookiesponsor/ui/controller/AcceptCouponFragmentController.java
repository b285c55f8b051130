/*
 * Runs the coupon acceptance screen of an AcceptCouponFragment in two modes picked by a radio
 * group: redeeming a coupon found by id or scan, and granting a discount to a member found by
 * barcode. onClick checks input and asks singleton feature controllers to do the server work, each
 * request first registering this object on notifiers 10 and 1. Results come back through
 * eventNotify, which switches on the event type, unregisters, hides spinners and tells the
 * fragment what to show. Coupons and products are picked in Dialogs built on the UI thread. The
 * picked coupon is stored in CouponFeatureController, where both submit paths read it back.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.ActivityAcceptedSponsorCoupon;
import com.melbetec.smartcookiesponsor.AfterLoginMaterialActivity;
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
import com.melbetec.smartcookiesponsor.models.MemberModel;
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
 * Built directly with a fragment and its root view, and every view lookup goes through that view.
 * It is also the click listener, the radio group listener and the event listener handed to the
 * notifiers.
 */
public class AcceptCouponFragmentController extends AppCompatActivity implements View.OnClickListener, IEventListener, RadioGroup.OnCheckedChangeListener {
    CircleImageView tvCouponuserimage;
    private View _view;
    private AfterLoginMaterialActivity afterLoginMaterialActivity;
    private AcceptCouponFragment _acceptcouponfragment = null;
    /**
     * Filled from CouponFeatureController when event 1696 succeeds. The coupon dialog's click
     * handler uses it only as a not-empty check, and clearCouponList drops it.
     */
    private ArrayList<Coupon> _couponList = null;
    private CouponInfoAdapter _couponinfoadapter;
    private boolean productType;

    private RelativeLayout rl_coupondetails;

    private Button submitfreeproduct;
    private CustomEditText _editProductName;
    private CustomEditText _editProductPoint;
    private ArrayList<FreeProductCoupon> freeProductCouponList;
    private TableLayout coupon_table;

    private CustomButton btn_cancel;
    private CustomButton _scan;
    private CustomButton _search;
    private CustomEditText _edittext;
    private CustomButton _submit;
    private CustomTextView tvCouponId;
    private CustomTextView tvBalancePoint;
    private CustomTextView tvCouponStatus;
    private CustomTextView tvIssueTo;
    private CustomTextView tvSchoolName;
    private CustomTextView tvCouponUsertype;
    private CustomTextView tvPointUsed;
    private CustomButton _cancel;
    Fragment fragment = null;
    private CustomTextView _editProductname;
    private CustomTextView _editDiscount;
    private CustomTextView _editPoints;
    private CustomTextView _edtFreeProductDiscount;
    private ArrayList<ProductCoupon> _productCouponList;
    private ArrayList<FCoupon> _fcouponlist;
    private SelectProductCouponAdapter _selectProductCouponAdapter;

    private CircleImageView ImageView;
    private SelectedFreeProductCouponAdapter selectedFreeProductCouponAdapter;
    private SelectDiscountCouponAdapter _selectdiscountCouponAdapter;
    private ArrayList<DiscountCoupon> _discountCouponList;

    private ArrayList<AcceptedSponsorCouponModel> _sponsorCouponList = null;

    private CustomTextView sponsorSelectedOn;
    private CustomTextView sponsorIssueTo;
    private CustomTextView sponsorOragnizationName;
    private CustomTextView sponsorProductId;
    private CustomTextView sponsorValidUntil;
    private CustomTextView sponsorDiscount;
    private CustomTextView sponsorCouponCode;
    private ProductCouponFragmentController _productCouponFragmentController;

    /**
     * Both are read once in the constructor. If no sponsor was selected then, sponsorid keeps -1,
     * and the later discount fetches in onClick and in event 1696 pass -1.
     */
    private Sponsor sponsor = null;
    private int sponsorid = -1;

    private int inputId = -1;
    /**
     * True for coupon mode and false for member mode, switched only by onCheckedChanged. It
     * decides what the search and scan buttons do.
     */
    public boolean radioCoupon = true;

    private final String _TAG = getClass().getSimpleName();


    //members
    private CustomTextView tv_member_id, tv_member_name, tv_school, tv_id, tv_entity;
    private RelativeLayout memberrl_coupondetails;
    private EditText memberDiscount, memberProduct;
    private CircleImageView memberIv_user_image;
    private CustomTextView tv_coupon_id1;

    //constructor
    public AcceptCouponFragmentController(AcceptCouponFragment acceptcouponFragment, View view) {
        _acceptcouponfragment = acceptcouponFragment;
        _view = view;
        _initUI();
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();

        // radioCoupon still holds its initial true when the constructor body runs, so the coupon
        // layout is what shows first.
        if (radioCoupon == true) {
            memberrl_coupondetails.setVisibility(View.GONE);
            rl_coupondetails.setVisibility(View.VISIBLE);
            coupon_table.setVisibility(View.VISIBLE);


            // Product coupons are requested only when a sponsor is already selected. Without one,
            // the product list stays whatever ProductCouponFeatureController last held.
            if (sponsor != null) {
                sponsorid = sponsor.getSponsorId();
                getProductCouponInfoFromServer(sponsorid);
            }

        } else {
            rl_coupondetails.setVisibility(View.GONE);
            coupon_table.setVisibility(View.GONE);

            memberrl_coupondetails.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Each fetch registers this listener before sending the request, so that the reply event has a
     * receiver. The three fetch methods differ only in which feature controller they call.
     */
    public void getProductCouponInfoFromServer(int sponsorid) {
        _registerevent();
        _registerNetworkListener();
        ProductCouponFeatureController.getInstance().getproductcouponinfofromserver(sponsorid);
    }

    public void getDiscountCouponInfoFromServer(int sponsorid) {
        _registerevent();
        _registerNetworkListener();
        DiscountCouponFeatureController.getInstance().getDiscountCouponInfoFromServer(sponsorid);
    }

    public void getFreeProductCouponInfoFromServer(int sponsorid) {
        _registerevent();
        _registerNetworkListener();
        FCouponFeatureController.getInstance().getproductcouponinfofromserver(sponsorid);
    }

    /**
     * Only views present in the layout passed in are bound here. tvPointUsed stays null until a
     * coupon is picked in _showCouponListDialog, which binds it and the product fields.
     */
    private void _initUI() {


        // Holds the label above the search box. onCheckedChanged switches it between "Coupon ID"
        // and "Member ID".
        tv_coupon_id1 = (CustomTextView) _view.findViewById(R.id.tv_coupon_id1);

        // the coupon detail views, which btn_cancel empties even before a coupon is picked
        tvCouponId = (CustomTextView) _view.findViewById(R.id.tv_coupon_id);
        tvBalancePoint = (CustomTextView) _view.findViewById(R.id.tv_coupon_point);
        tvIssueTo = (CustomTextView) _view.findViewById(R.id.tv_user_name);
        tvCouponStatus = (CustomTextView) _view.findViewById(R.id.tv_status);
        tvSchoolName = (CustomTextView) _view.findViewById(R.id.tv_user_college_name);
        tvCouponuserimage = (CircleImageView) _view.findViewById(R.id.Iv_user_image);
        tvCouponUsertype = (CustomTextView) _view.findViewById(R.id.tv_usertype);

        _search = (CustomButton) _view.findViewById(R.id.btn_search);
        _edittext = (CustomEditText) _view.findViewById(R.id.edt_textsearch);
        _submit = (CustomButton) _view.findViewById(R.id.btn_submit);

        btn_cancel = (CustomButton) _view.findViewById(R.id.btn_cancel);
        _scan = (CustomButton) _view.findViewById(R.id.btn_scan);

        _editProductname = (CustomTextView) _view.findViewById(R.id.edt_product_name);
        _editDiscount = (CustomTextView) _view.findViewById(R.id.edt_product_discount);
        _editPoints = (CustomTextView) _view.findViewById(R.id.edt_product_points);

        _editProductName = (CustomEditText) _view.findViewById(R.id.edt_free_product_name);
        _editProductPoint = (CustomEditText) _view.findViewById(R.id.edt_free_product_points);
        submitfreeproduct = (Button) _view.findViewById(R.id.btn_submitfreeproduct);

        coupon_table = (TableLayout) _view.findViewById(R.id.coupon_table);


        rl_coupondetails = (RelativeLayout) _view.findViewById(R.id.rl_coupondetails);

        //members

        memberrl_coupondetails = (RelativeLayout) _view.findViewById(R.id.memberrl_coupondetails);
        memberIv_user_image = (CircleImageView) _view.findViewById(R.id.memberIv_user_image);
        tv_member_id = (CustomTextView) _view.findViewById(R.id.tv_member_id);
        tv_member_name = (CustomTextView) _view.findViewById(R.id.tv_member_name);
        tv_school = (CustomTextView) _view.findViewById(R.id.tv_school);
        tv_id = (CustomTextView) _view.findViewById(R.id.tv_id);
        tv_entity = (CustomTextView) _view.findViewById(R.id.tv_entity);
        memberDiscount = (EditText) _view.findViewById(R.id.discount);
        memberProduct = (EditText) _view.findViewById(R.id.product);

    }

    /**
     * Removes this object from both notifiers and drops the fragment reference. Any later click or
     * event that reaches the fragment through this controller would then fail, so this belongs at
     * the end of the screen's life.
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
     * Notifiers 10 and 1 are the two that every request method registers on, so unregistering both
     * undoes any earlier registration.
     */
    private void _unregisterEventListeners() {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);

        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Redeems the selected coupon for a free product. It needs a network, a selected
            // sponsor and a coupon already picked in the coupon list dialog.
            case R.id.btn_submitfreeproduct: {
                productType = true;
                if (NetworkManager.isNetworkAvailable()) {

                    String Miscellaneous = null;
                    String prd_couponpoint = _editProductPoint.getText().toString();
                    String productname = _editProductName.getText().toString();
                    String discount = null;

                    // The sponsor is read again here rather than taken from the field, so that a
                    // sponsor selected after construction is used.
                    Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                    int Sponsorid = sponsor != null ? sponsor.getSponsorId() : -1;
                    Coupon coupon = CouponFeatureController.getInstance().getSelectedCoupon();
                    // With no picked coupon or no sponsor, only the coupon error message is shown.
                    if (coupon != null && sponsor != null) {
                        String Sp_couponid = coupon.get_SponsorCouponID();
                        String user = coupon.get_CouponUserType();
                        String Couponid = coupon.get_CouponID();
                        String Studentid = coupon.get_CouponuserID();
                        String Schoolname = coupon.get_CouponuserSchoolname();
                        String couponpoints = coupon.get_CouponAmount();
                        String School_Id = coupon.get_CouponUserSchoolId();
                        String freecouponpoint = _editProductPoint.getText().toString();

                        // A coupon whose id starts with "SC" or "sc" disables the free product
                        // button and sends nothing.
                        if ((Couponid.startsWith("sc") || Couponid.startsWith("SC"))) {
                            submitfreeproduct.setEnabled(false);
                        } else {
                            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(Couponid) && !TextUtils.isEmpty(Studentid)
                                    && !TextUtils.isEmpty(Schoolname) && !TextUtils.isEmpty(couponpoints)) {
                                // Product points and product name come from the free product
                                // fields, which showFreeProductCouponListDialogue fills.
                                if (!TextUtils.isEmpty(prd_couponpoint) && !TextUtils.isEmpty(productname)) {
                                    try {
                                        // The coupon's amount must cover the product's points. For
                                        // example, 50 against 30 sends the request, while 20
                                        // against 30 shows the coupon validation message.
                                        // Non-numeric text such as "abc" in either field lands in
                                        // the catch and shows the general validation message.
                                        int couponpt = Integer.parseInt(couponpoints);
                                        int prdcouponpt = Integer.parseInt(freecouponpoint);
                                        if (couponpt >= prdcouponpt) {
                                            SendCookieCouponInfoToServer(user, Couponid, Studentid, Schoolname, School_Id,
                                                    couponpoints, productname, discount, Miscellaneous, prd_couponpoint, Sponsorid);
                                        } else {
                                            _acceptcouponfragment.showCouponValidationmessage();
                                        }

                                    } catch (NumberFormatException nfe) {
                                        _acceptcouponfragment.showValidationmessage();
                                    }

                                } else {
                                    _acceptcouponfragment.showFreeProductValidationmessage();
                                }
                            } else {
                                _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                            }
                        }
                    } else {
                        _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                    }
                } else {
                    _acceptcouponfragment.showNetworkMessage(false);
                }
                break;
            }
            // In coupon mode this looks up a coupon by the typed id. In member mode it parses a
            // scanned member barcode.
            case R.id.btn_search: {

                if (NetworkManager.isNetworkAvailable()) {

                    if (radioCoupon) {

                        _acceptcouponfragment._hidekYpad();
                        Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                        String couponid = _edittext.getText().toString();
                        if (sponsor != null) {
                            int sponsorid = sponsor.getSponsorId();
                            // A missing sponsor, a sponsor id of -1 or an empty box does nothing
                            // and shows no message.
                            if ((sponsorid != -1) && !TextUtils.isEmpty(couponid)) {
                                if (couponid.startsWith("SC") && couponid.startsWith("sc")) {
                                    getSponsorCouponInfoFromServer(sponsorid, couponid);
                                } else {
                                    getCouponInfoFromServer(sponsorid, couponid);
                                }
                            }
                        }
                    } else {

                        // The barcode is split on runs of whitespace. The first token is the
                        // member id and the second token, if any, picks the entity name. For
                        // example, "M12 105" gives id "M12" and "Student", while "M12" alone or an
                        // unlisted code such as "M12 999" gives an empty entity name.
                        String barcodeText = _edittext.getText().toString();
                        // Trimming first means a box holding only spaces counts as empty and shows
                        // the scan prompt.
                        if (!barcodeText.trim().isEmpty()) {
                            String[] barcode = barcodeText.split("\\s+");
                            String entityName = "";
                            if (barcode.length > 1 && !barcode[1].isEmpty()) {
                                if (barcode[1].equals("105")) {
                                    entityName = "Student";
                                } else if (barcode[1].equals("103")) {
                                    entityName = "Teacher";
                                } else if (barcode[1].equals("119")) {
                                    entityName = "Spectator";
                                } else if (barcode[1].equals("106")) {
                                    entityName = "Parent";
                                }
                            }

                            // barcode[0] exists because the text was not blank. A leading space,
                            // though, would make the first token empty.
                            getMemberInfoFromServer(barcode[0], entityName);

                        } else {
                            Toast.makeText(_acceptcouponfragment.getActivity(), "Please scan member barcode first.", Toast.LENGTH_LONG).show();
                        }
                    }

                } else {
                    _acceptcouponfragment.showNetworkMessage(false);
                }
                break;
            }
            // The fragment opens a different scan dialog for each mode.
            case R.id.btn_scan: {

                if (radioCoupon == true) {
                    _acceptcouponfragment.ScanRsultDialogue();
                } else {
                    _acceptcouponfragment.ScanMemberIdDialogue();
                }
                break;
            }
            // Redeems the selected coupon against the product, discount and points shown in the
            // coupon table, which the coupon list dialog or the product pick dialog filled.
            case R.id.btn_submit: {
                productType = false;
                if (NetworkManager.isNetworkAvailable()) {

                    String Miscellaneous = null;
                    // These read the displayed text, so the single spaces written by btn_cancel
                    // count as non-empty in the checks below.
                    String prd_couponpoint = _editPoints.getText().toString();
                    String productname = _editProductname.getText().toString();
                    String discount = _editDiscount.getText().toString();

                    Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                    int Sponsorid = sponsor != null ? sponsor.getSponsorId() : -1;
                    Coupon coupon = CouponFeatureController.getInstance().getSelectedCoupon();
                    if (coupon != null && sponsor != null) {
                        String Sp_couponid = coupon.get_SponsorCouponID();
                        String user = coupon.get_CouponUserType();
                        String Couponid = coupon.get_CouponID();
                        String Studentid = coupon.get_CouponuserID();
                        String Schoolname = coupon.get_CouponuserSchoolname();
                        String couponpoints = coupon.get_CouponAmount();
                        String School_Id = coupon.get_CouponUserSchoolId();
                        // coupon was already checked for null above, so this branch is taken
                        // whenever this point is reached.
                        if (coupon != null) {
                            String sp_couponid = coupon.get_SponsorCouponID();
                            String Orman_id = coupon.get_CouponID();
                            // Coupons whose id starts with "SC" or "sc" take the sponsor coupon
                            // path; all others take the point comparison path below.
                            if ((Orman_id.startsWith("SC") || (Orman_id.startsWith("sc")))) {
                                if (coupon != null) {
                                    String Sp_coupon_id = coupon.get_SponsorCouponID();

                                    user = coupon.get_CouponUserType();
                                    Couponid = coupon.get_CouponID();
                                    Studentid = coupon.get_CouponuserID();
                                    Schoolname = coupon.get_CouponuserSchoolname();
                                    couponpoints = coupon.get_CouponAmount();
                                    School_Id = coupon.get_CouponUserSchoolId();

                                    // A sponsor coupon id holding the text "null" sends the full
                                    // cookie coupon request. Any other id, such as "42", sends
                                    // only that id through sendCouponInfoToServer, which also
                                    // shows the loading spinner.
                                    if (Sp_coupon_id.contains("null") && !TextUtils.isEmpty(Sp_coupon_id)) {

                                        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(Couponid) && !TextUtils.isEmpty(Studentid) && !TextUtils.isEmpty(Schoolname) && !TextUtils.isEmpty(couponpoints)) {
                                            if (!TextUtils.isEmpty(prd_couponpoint) && !TextUtils.isEmpty(productname)) {

                                                try {
                                                    // The parse only checks that the amount is numeric.
                                                    // This path does not compare the amount with the
                                                    // product points.
                                                    int couponpt = Integer.parseInt(couponpoints);

                                                    SendCookieCouponInfoToServer(user, Couponid, Studentid, Schoolname, School_Id,
                                                            couponpoints, productname, discount, Miscellaneous, prd_couponpoint, Sponsorid);

                                                } catch (NumberFormatException nfe) {
                                                    _acceptcouponfragment.showValidationmessage();
                                                }

                                            } else {
                                                _acceptcouponfragment.showValidationmessage();
                                            }
                                        } else {
                                            _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                                        }
                                    } else {
                                        sendCouponInfoToServer(Sp_coupon_id, Sponsorid);
                                    }
                                }
                            } else {
                                // Unlike the free product path, the school name is not required
                                // here. The discount field, however, must not be empty.
                                if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(Couponid) && !TextUtils.isEmpty(Studentid) && !TextUtils.isEmpty(couponpoints)) {
                                    if (!TextUtils.isEmpty(couponpoints) && !TextUtils.isEmpty(discount)) {
                                        try {
                                            // Same coverage rule as the free product path, using
                                            // the points from the coupon table. For example, 40
                                            // against 25 sends, and 10 against 25 shows the coupon
                                            // validation message.
                                            int couponpt = Integer.parseInt(couponpoints);
                                            int amt = Integer.parseInt(couponpoints);
                                            int prdcouponpt = Integer.parseInt(prd_couponpoint);
                                            if (couponpt >= prdcouponpt) {
                                                SendCookieCouponInfoToServer(user, Couponid, Studentid, Schoolname, School_Id,
                                                        couponpoints, productname, discount, Miscellaneous, prd_couponpoint, Sponsorid);
                                            } else {

                                                _acceptcouponfragment.showCouponValidationmessage();
                                            }
                                        } catch (NumberFormatException nfe) {
                                            _acceptcouponfragment.showValidationmessage();
                                        }
                                    } else {
                                        _acceptcouponfragment.showValidationmessage();
                                    }
                                } else {
                                    _acceptcouponfragment.showDisplayCouponInfoError();
                                }
                            }
                        } else {
                            _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                        }
                    } else {
                        _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                    }
                } else {
                    _acceptcouponfragment.showNetworkMessage(false);
                }

                break;
            }
            // Blanks the coupon detail views with single spaces and drops the cached coupon list.
            // The selected coupon in CouponFeatureController is left as it is, so a later submit
            // can still find it.
            case R.id.btn_cancel: {
                tvCouponId.setText(" ");
                tvBalancePoint.setText(" ");
                tvCouponStatus.setText(" ");
                _editProductname.setText(" ");
                _editDiscount.setText(" ");
                _editPoints.setText(" ");
                tvCouponUsertype.setText(" ");
                tvSchoolName.setText(" ");
                tvIssueTo.setText(" ");
                clearCouponList();
                _acceptcouponfragment._hidekYpad();
                tvCouponuserimage.setImageDrawable(null);

                break;
            }
            // A tap on the background only hides the keyboard.
            case R.id.main_layout: {
                _acceptcouponfragment._hidekYpad();
                break;
            }

            // Opens the product pick dialog for a typed id longer than one character. Ids starting
            // with "SC" or "sc" open nothing, and shorter text shows the coupon error.
            case R.id.edt_product_name: {
                if (NetworkManager.isNetworkAvailable()) {
                    String couponid = _edittext.getText().toString();
                    if (couponid.length() > 1) {
                        if (couponid.startsWith("SC") || couponid.startsWith("sc")) {
                        } else {
                            showProductDiscountDialogue();
                        }
                    } else {
                        _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                    }
                }

                break;
            }

            // Asks for the discount list and then builds the dialog from whatever list
            // DiscountCouponFeatureController holds at that moment, so the reply to this request
            // only reaches a later click.
            case R.id.edt_product_discount: {
                getDiscountCouponInfoFromServer(sponsorid);
                String couponid = _edittext.getText().toString();
                if (couponid.length() > 1) {
                    if (couponid.startsWith("SC") || couponid.startsWith("sc")) {
                    } else {
                        ShowDiscountCouponlistDialogue();
                    }
                } else {
                    _acceptcouponfragment.showDisplayCouponInfoErrorcoupon();
                }
                break;
            }

            // A member must be fetched first, then the discount must be a whole number from 1 to
            // 100 inclusive. Empty shows enterDiscount(false); 0, 101 or 10.5 shows
            // enterDiscount(true). The product text may be empty.
            case R.id.memberbtn_submit: {

                // Both fields are read as text. Only the discount is checked below, and the
                // product is passed along as entered.
                String discount = memberDiscount.getText().toString();
                String product = memberProduct.getText().toString();

                MemberModel memberModel = CouponFeatureController.getInstance().getMemberModel();
                // The sponsor is read on every click, as on the coupon paths: none may have been
                // selected when this controller was built.
                Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                if (sponsor == null || tv_member_name.getText().toString().trim().isEmpty() ||
                        tv_member_id.getText().toString().trim().isEmpty() ||
                        tv_entity.getText().toString().trim().isEmpty()) {

                    _acceptcouponfragment.pleaseFetchMemberDetails(false);
                } else if (discount == null || discount.isEmpty() || discount == "") {

                    _acceptcouponfragment.enterDiscount(false);
                }else if(!discount.matches("\\d{1,3}") || Integer.parseInt(discount) < 1 || Integer.parseInt(discount) > 100){
                    _acceptcouponfragment.enterDiscount(true);
                }else {
                    // The ids come from the member model that CouponFeatureController stored when
                    // the lookup succeeded. The check above only looks at the text views that show
                    // that member.
                    getMemberShipDiscount(sponsor.get_sponsorId(), memberModel.getMemberId(), memberModel.getId(), memberModel.getMemberName(),
                            memberModel.getSchoolId(), memberModel.getEntityName(), discount, product);
                }

                break;
            }
            // Clears the member views and fields but stays in member mode.
            case R.id.memberbtn_cancel: {
                clearMemberShipFields();
                break;
            }
        }

    }

    /**
     * Shows the product coupons held by ProductCouponFeatureController. When that list is null,
     * the fragment shows its add product message instead.
     */
    private void showProductDiscountDialogue() {

        _productCouponList = ProductCouponFeatureController.getInstance().getProductCouponList();
        if (_productCouponList != null) {
            _selectProductCouponAdapter = new SelectProductCouponAdapter(this, _acceptcouponfragment);
            // The Dialog is built inside runOnUiThread, because this can be reached from an event
            // callback as well as from a click.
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

                            // position indexes _productCouponList directly, so the adapter must
                            // show that list in the same order.
                            if ((_productCouponList != null) && (_productCouponList.size() > 0)) {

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
        } else {
            _acceptcouponfragment.showAddProductmessgae();
        }
    }

    /**
     * Same pattern as the product dialog but over the discount coupon list. A null list shows the
     * coupon info error.
     */
    private void ShowDiscountCouponlistDialogue() {

        _discountCouponList = DiscountCouponFeatureController.getInstance().getdiscountcouponlist();

        if (_discountCouponList != null) {

            _selectdiscountCouponAdapter = new SelectDiscountCouponAdapter(this, _acceptcouponfragment);
            // A fragment that is no longer attached has no activity, so no dialog is shown in that
            // case.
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
                                // The pick writes into the same three coupon table views that
                                // btn_submit reads.
                                if ((_discountCouponList != null) && (_discountCouponList.size() > 0)) {

                                    DiscountCoupon couponinfo2 = _discountCouponList.get(position);
                                    if (couponinfo2 != null) {

                                        Log.i(_TAG, "Coupon Name:" + couponinfo2.get_productname());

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

        } else {
            _acceptcouponfragment.showDisplayCouponInfoError();

        }


    }

    /**
     * Posted to the UI thread so it can be called from event callbacks. On the UI thread,
     * runOnUiThread runs it at once.
     */
    public void clearfields() {

        _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _editProductname.setText(" ");
                _editDiscount.setText("");
                _editPoints.setText(" ");
                _edittext.setText(" ");
                tvCouponId.setText("");
            }
        });

    }


    /**
     * An empty list is kept as it is, and only a non-empty list is cleared and set to null.
     */
    public void clearCouponList() {
        if ((_couponList != null) && (_couponList.size() > 0)) {
            _couponList.clear();
            _couponList = null;
        }
    }

    /**
     * The spinner is shown after the request is handed off. It is hidden again by the matching
     * case in eventNotify.
     */
    public void getSponsorCouponInfoFromServer(int shopId, String couponId) {
        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().getsponsorCouponInfoFromServer(shopId, couponId);
        _acceptcouponfragment.showOrHideLoadingSpinner(true);
    }

    /**
     * Registers, then shows the member spinner, then sends. Cases 205 and 206 hide that spinner.
     */
    private void getMemberShipDiscount(int sponsorId, String memberId, String id, String memberName, String schoolId, String entityName, String discount, String product) {
        _registerNetworkListener();
        _registerevent();
        _acceptcouponfragment.showOrHideLoadingSpinnerMember(true);
        CouponFeatureController.getInstance().getMemberShipDiscount(sponsorId, memberId, id, memberName, schoolId, entityName, discount, product);
    }

    /**
     * The entity name may be empty when the barcode had no known code. It is passed on unchanged.
     */
    public void getMemberInfoFromServer(String memberId, String entityName) {
        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().getMemberInfoFromServer(memberId, entityName);
        _acceptcouponfragment.showOrHideLoadingSpinnerMember(true);
    }

    /*---------------------------Getting Coupon Info From Server and show status to view------------------*/
    public void getCouponInfoFromServer(int shopId, String couponId) {
        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().getcouponinfofromServer(shopId, couponId);
        _acceptcouponfragment.showOrHideLoadingSpinner(true);
    }


    /**
     * Passes every argument straight to CouponFeatureController. Unlike the other request methods,
     * this one shows no loading spinner.
     */
    private void SendCookieCouponInfoToServer(String user, String couponid, String studentid, String schoolname,
                                              String school_id, String couponpoints, String productname,
                                              String discount, String miscellaneous, String prd_couponpoint, int sponsorid) {

        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().SendCookieCouponInfoToServer(user, couponid, studentid, schoolname,
                school_id, couponpoints, productname, discount, miscellaneous, prd_couponpoint, sponsorid);

    }

    /**
     * Sends only the sponsor coupon id and sponsor id, then shows the coupon spinner.
     */
    private void sendCouponInfoToServer(String couponid, int sponsorid) {
        _registerevent();
        _registerNetworkListener();
        CouponFeatureController.getInstance().sendcouponinfotoserver(couponid, sponsorid);
        _acceptcouponfragment.showOrHideLoadingSpinner(true);
    }


    /**
     * Registering again on every request relies on the notifier's handling of an already
     * registered listener.
     */
    private void _registerNetworkListener() {
        NotifierFactory.getInstance().getNotifier(1).registerListener(this, 500);
    }

    private void _registerevent() {
        NotifierFactory.getInstance().getNotifier(10).registerListener(this, 500);
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();
        }
        switch (eventType) {
            // Network failure: this leaves notifier 1, hides the coupon spinner and shows the
            // network message with false.
            case -1: {
                EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
                event.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showNetworkMessage(false);
                break;
            }
            // Leaves notifier 1 and shows the network message with true.
            case 100: {
                EventNotifier eventNotifiernetwork4 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork4.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showNetworkMessage(true);
                break;
            }
            // Success of a coupon acceptance logged through
            // AcceptedSponsorCouponLogFeatureController. The controller is closed, the selected
            // coupon is cleared so it cannot be submitted twice, and the fragment restarts its
            // after-login screen.
            case 172: {
                EventNotifier eventNotifiernetwork2 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork2.unRegisterListener(this);
                EventNotifier eventNotifierlogin2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin2.unRegisterListener(this);
                if (errorCode == 0) {
                    AcceptedSponsorCouponLogFeatureController.getInstance().close();
                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    _acceptcouponfragment.showacceptedcouponmessage(true);
                    CouponFeatureController.getInstance().setSeletedCoupon(null);
                    _acceptcouponfragment.startNewAfterlogin();
                }
                break;
            }
            // Failure partner of 172. It hides the spinner and shows the failure message but stays
            // on notifier 1.
            case 173: {
                EventNotifier eventNotifierlogin21 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin21.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showacceptedcouponmessage(false);
                break;
            }
            // Same flow as 172, except that the log controller closed is
            // AcceptedCouponLogFeatureController.
            case 199: {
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
                break;
            }
            // Member lookup succeeded. The fragment fills the member views, which memberbtn_submit
            // later checks before sending a discount.
            case 201: {
                EventNotifier eventNotifierlogin7 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin7.unRegisterListener(this);
                EventNotifier eventNotifiernetwork1 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork1.unRegisterListener(this);
                if (errorCode == 0) {

                    _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                    _acceptcouponfragment.showMemberDetailsReceived(true);
                    _acceptcouponfragment.displayMemberDetails();
                }
                break;
            }
            // Member lookup failed. The member spinner is hidden and the failure message shown.
            case 202: {
                EventNotifier eventNotifierlogin8 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin8.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                _acceptcouponfragment.showMemberDetailsReceived(false);
                break;
            }

            // Hides the member spinner and lets the fragment show its invalid input message.
            case 203: {
                EventNotifier eventNotifierlogin811 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin811.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                _acceptcouponfragment.showInvalidInput(false);
                break;
            }

            // Membership discount accepted. The fragment shows the success message and restarts
            // its after-login screen.
            case 205: {
                EventNotifier eventNotifierlogin71 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin71.unRegisterListener(this);
                EventNotifier eventNotifiernetwork11 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork11.unRegisterListener(this);
                if (errorCode == 0) {

                    _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                    _acceptcouponfragment.showMembershipDiscount(true);
                    _acceptcouponfragment.startNewAfterlogin();
                }
                break;
            }
            // Membership discount rejected. Only notifier 10 is left here.
            case 206: {
                EventNotifier eventNotifierlogin81 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin81.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                _acceptcouponfragment.showMembershipDiscount(false);
                break;
            }
            // Like 173, this hides the spinner and shows the failure message.
            case 218: {
                EventNotifier eventNotifierlogin5 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin5.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showacceptedcouponmessage(false);
                break;
            }
            // With errorCode 0 the spinner is hidden, the sponsor coupon list is stored from
            // CouponFeatureController, and the fragment restarts its after-login screen.
            case 450: {
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                if (errorCode == 0) {

                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    _sponsorCouponList = CouponFeatureController.getInstance().get_sponsorCouponInfo();
                    Toast.makeText(_acceptcouponfragment.getActivity(), "HELLO", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(_acceptcouponfragment.getActivity(), ActivityAcceptedSponsorCoupon.class);
                    _acceptcouponfragment.startNewAfterlogin();
                }
                break;
            }
            // Failure partner of 450. It hides the coupon spinner and shows the failure message.
            case 451: {
                EventNotifier eventNotifierlogin6 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin6.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showacceptedcouponmessage(false);
                break;
            }
            // Both spinners are hidden, because this case can follow a request from either mode.
            case 1666: {
                EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier1.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                break;
            }
            case 1676: {
                EventNotifier eventNotifier2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier2.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                _acceptcouponfragment.showOrHideLoadingSpinnerMember(false);
                break;
            }
            // Coupon lookup result. With any errorCode other than 0, the spinner stays up and no
            // dialog opens.
            case 1696: {
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                if (errorCode == 0) {

                    _acceptcouponfragment.showOrHideLoadingSpinner(false);
                    // The coupon list is stored before the dialog is built, because the dialog's
                    // click handler checks _couponList. The discount fetch after it registers on
                    // notifiers 10 and 1 again, undoing the unregister at the top of this case.
                    _couponList = CouponFeatureController.getInstance().getcouponlist();
                    _showCouponListDialog();
                    getDiscountCouponInfoFromServer(sponsorid);
                }
                break;
            }
            // The fragment's coupon info dialog is shown before this object leaves notifier 10.
            case 1706: {
                _acceptcouponfragment.ShowCoponInfoDialogue();
                EventNotifier eventNotifier3 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier3.unRegisterListener(this);
                _acceptcouponfragment.showOrHideLoadingSpinner(false);
                break;
            }
            default:
                break;
        }
        // Every event type, handled or not, returns the same value to the notifier.
        return 2;
    }

    /**
     * A new adapter is made each time, and the search box's text listener filters that same
     * adapter.
     */
    private void _showCouponListDialog() {
        _couponinfoadapter = new CouponInfoAdapter(this, _acceptcouponfragment);
        _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(_acceptcouponfragment.getActivity());
                dialog.setTitle("Select Your coupon");
                dialog.setContentView(R.layout.mobile_dialogue_couponlist);
                dialog.show();
                // The search listener is attached after show(), since the dialog's views are then
                // in place for findViewById.
                _addTextListenerToSearchText(dialog);
                ListView lvselectcoupon = (ListView) dialog.findViewById(R.id.lstselectcoupon);
                lvselectcoupon.setAdapter(_couponinfoadapter);
                lvselectcoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // The coupon is the adapter's row at position, so after filtering it is the
                        // row shown there, not the one at that place in _couponList.
                        if ((_couponList != null) && (_couponList.size() > 0)) {

                            // Reading the row through the parent gives the coupon displayed at
                            // that spot, even while a search filter is active.
                            Coupon couponinfo = (Coupon) parent.getItemAtPosition(position);
                            if (couponinfo != null) {

                                Log.i(_TAG, "Coupon Name:" + couponinfo.get_CouponAmount());
                                // Stored in CouponFeatureController so that btn_submit and
                                // btn_submitfreeproduct can read the coupon later without this
                                // dialog.
                                CouponFeatureController.getInstance().setSeletedCoupon(couponinfo);

                                // The other coupon detail views are bound in _initUI.
                                _editProductname = (CustomTextView) _view.findViewById(R.id.edt_product_name);
                                _editDiscount = (CustomTextView) _view.findViewById(R.id.edt_product_discount);
                                tvPointUsed = (CustomTextView) _view.findViewById(R.id.edt_product_points);

                                Coupon coupon = CouponFeatureController.getInstance().getSelectedCoupon();
                                if (coupon != null) {
                                    tvCouponId.setText(coupon.get_CouponID());
                                    String couponid = coupon.get_CouponID();
                                    tvBalancePoint.setText(coupon.get_CouponAmount());
                                    tvIssueTo.setText(coupon.get_CouponuserNAME());

                                    _editProductname.setText(coupon.get_SponsorProductName());
                                    _editDiscount.setText(coupon.get_SponsorProductDiscount());
                                    // Only ids starting with "sc" or "SC" fill the points used
                                    // view. For other coupons it keeps its previous text.
                                    if (couponid.startsWith("sc") || couponid.startsWith("SC")) {
                                        tvPointUsed.setText(coupon.get_CouponAmount());
                                    }
                                    tvSchoolName.setText(coupon.get_CouponuserSchoolname());

                                    // User type codes "3", "2", "4" and "5" map to labels. Any
                                    // other code leaves the previous label on screen.
                                    if (coupon.get_CouponUserType().equals("3")) {
                                        tvCouponUsertype.setText("STUDENT");
                                    } else if (coupon.get_CouponUserType().equals("2")) {
                                        tvCouponUsertype.setText("TEACHER");
                                    } else if (coupon.get_CouponUserType().equals("4")) {
                                        tvCouponUsertype.setText("SPECTATOR");
                                    } else if (coupon.get_CouponUserType().equals("5")) {
                                        tvCouponUsertype.setText("VOLUNTEER");
                                    }

                                    // The comparisons are case-sensitive. "Yes", "yes" and
                                    // "unused" all read as Not Yet Used, and unlisted values such
                                    // as "YES" leave the old status text in place.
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

                                    String imagePath = "https://" + coupon.get_CouponuserImagepath();
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    // The image path is passed to ImageLoader exactly as the
                                    // coupon holds it.
                                    imageLoader.displayImage(coupon.get_CouponuserImagepath(), tvCouponuserimage);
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
     * Fills the free product name and points fields that btn_submitfreeproduct reads.
     */
    private void showFreeProductCouponListDialogue() {
        _fcouponlist = FCouponFeatureController.getInstance().get_FCoupon();
        selectedFreeProductCouponAdapter = new SelectedFreeProductCouponAdapter(this, _acceptcouponfragment);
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
                        // position indexes _fcouponlist directly. A null or empty list makes a tap
                        // do nothing and keeps the dialog open.
                        if ((_fcouponlist != null) && (_fcouponlist.size() > 0)) {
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
     * The dialog passed in must already have its content view set, or findViewById will not find
     * the search box.
     */
    private void _addTextListenerToSearchText(final Dialog dialog) {
        _acceptcouponfragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText etxtsearchbox = (EditText) dialog.findViewById(R.id.etxtsearch_teacherlist);
                etxtsearchbox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke refilters the coupon adapter, and the visible rows change
                        // once the filter publishes its results.
                        _couponinfoadapter.getFilter().filter(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Coupon mode: the member views are reset, including the logo image, before the member
        // layout is hidden.
        if (checkedId == R.id.radio0) {
            radioCoupon = true;
            tv_coupon_id1.setText("Coupon ID");
            _edittext.setText("");
            clearMemberShipFields();
            memberrl_coupondetails.setVisibility(View.GONE);
            rl_coupondetails.setVisibility(View.VISIBLE);
            coupon_table.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.radio1) {
            radioCoupon = false;
            tv_coupon_id1.setText("Member ID");
            _edittext.setText("");
            clearfields();
            rl_coupondetails.setVisibility(View.GONE);
            coupon_table.setVisibility(View.GONE);

            memberrl_coupondetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the member image to the logo and empties every member text view and input. Emptying
     * the text views also means memberbtn_submit asks for a new member lookup.
     */
    public void clearMemberShipFields() {
        memberIv_user_image.setImageDrawable(_acceptcouponfragment.getResources().getDrawable(R.drawable.logo));
        tv_member_id.setText("");
        tv_member_name.setText("");
        tv_school.setText("");
        tv_id.setText("");
        tv_entity.setText("");
        memberDiscount.setText("");
        memberProduct.setText("");
    }


}
