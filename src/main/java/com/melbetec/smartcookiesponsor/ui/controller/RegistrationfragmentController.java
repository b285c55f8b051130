/*
 * Drives the sponsor sign-up screen of a RegistrationFragment. It looks up the form widgets in the
 * given root view, reacts to clicks on the category field, the two image pickers and the register
 * button, and receives server results through eventNotify. A register click reads and trims every
 * field, asks GPSTracker for a position, then checks network, location and each field in a fixed
 * order, and only then passes everything to the RegistrationFeatureController singleton. Product
 * categories, and the category the user picked, live in the ProductCatagoryFeatureController
 * singleton, which the register step reads back. The listener is added to notifier 10 (and
 * notifier 1 for registration) just before each server call, and removed again in eventNotify or
 * in close().
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.GPSpackage.GPSTracker;
import com.melbetec.smartcookiesponsor.LoginActivity;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.ProductCategoryModel;
import com.melbetec.smartcookiesponsor.network.NetworkManager;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCatagoryFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.RegistrationFeatureController;
import com.melbetec.smartcookiesponsor.ui.RegistrationFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * It is created through the constructor below and works on the fragment's view and activity rather
 * than its own; its click, spinner and event callbacks all write into the fields declared here.
 */
public class RegistrationfragmentController extends AppCompatActivity implements View.OnClickListener, IEventListener, AdapterView.OnItemSelectedListener {
    /**
     * These layout wrappers serve as focus targets when the field they hold fails validation.
     */
    private TextInputLayout _inputComapny, _inputEmail, _inputPas, _inputPhone, _inputConfirm, _inputComment, _inputAddress;
    private EditText _etUsername, _address, _etpassword, _etconfpassword, _companyName, _comment, _phone, _productCategory;
    private EditText _inputproductcategory;
    private TextInputLayout _inputproductcategory1;
    private Spinner spinner1;
    private RegistrationFragment _registrationFragmen = null;
    private View _view;
    private ProgressBar progressBar;
    private String Username = null;
    private String password = null;
    private String conformPassword = null;
    private String companyName = null;
    private String comment = null;
    private String address = null;
    private String phone = null;
    /**
     * Holds the chosen category id; it is overwritten only when the singleton has a selection, so
     * otherwise it keeps the id from an earlier click.
     */
    private String productcategory;
    /**
     * The adapter and this list snapshot are rebuilt each time the category dialog opens.
     */
    private CatrgorirAdapterNew _categorieAdapter;
    private ArrayList<ProductCategoryModel> _categoryList;
    /**
     * The id of the category last tapped in the dialog, as a string; the register step reads the
     * singleton's selection instead.
     */
    private String catId;
    /**
     * The key handed to the category fetch in onClick.
     */
    String ab_key = "123";
    /**
     * Both start as "0.0", the same text that onClick treats as "no position", so the GPS message
     * shows until GetLatLong stores a real fix.
     */
    String strLat = "0.0";
    String strLong = "0.0";
    private final String _TAG = this.getClass().getSimpleName();
    double latitude = 0.0;
    double longitude = 0.0;
    private EditText mLatitudeEditText;
    private EditText mLongitutdeEditText;
    /**
     * Set only in onItemSelected, so it goes into the register request as null if the spinner
     * never reported a selection.
     */
    private String countryCode;
    String[] numberOptn = {"+91", "+1"};
    GPSTracker mGPS;
    InputStream is;
    ImageView _sponsorimage, _shopimage;
    String picturePath = "";
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    String base64 = "";
    byte[] bb = null;
    String userImage;
    private static final int PERMISSION_REQUEST_CODE = 1;

    String SPONSOR_IMAGE = "";
    String SPONSOR_IMAGE_BASE64 = "";
    String SHOP_IMAGE = "";
    String SHOP_IMAGE_BASE64_IMAGE = "";
    String base64String;

    /**
     * Both start as the text "null" and are replaced on each register click by the strings the
     * fragment returns.
     */
    String sponsorbase64String = "null";
    String shopbase64String = "null";

    byte[] array;

    /**
     * Needs a non-null fragment and an already inflated view, because every widget lookup happens
     * once, here, through _initUi.
     */
    public RegistrationfragmentController(RegistrationFragment registrationFragment, View view) {
        _registrationFragmen = registrationFragment;
        _view = view;
        _initUi();
    }

    /**
     * Each cast assumes the id maps to that widget type; an id missing from the view leaves the
     * field null, and its first use then throws.
     */
    private void _initUi() {
        spinner1 = (Spinner) _view.findViewById(R.id.register_spin);
        _phone = (EditText) _view.findViewById(R.id.edt_phone);
        _etUsername = (EditText) _view.findViewById(R.id.et_username);
        _etpassword = (EditText) _view.findViewById(R.id.et_password1);
        _etconfpassword = (EditText) _view.findViewById(R.id.et_conformPassword);
        _companyName = (EditText) _view.findViewById(R.id.et_userCompanyname);
        _productCategory = (EditText) _view.findViewById(R.id.et_product_category);
        // Same id as _productCategory, so both fields refer to one widget.
        _inputproductcategory = (EditText) _view.findViewById(R.id.et_product_category);
        _inputComapny = (TextInputLayout) _view.findViewById(R.id.input_layout_full_name);
        _inputEmail = (TextInputLayout) _view.findViewById(R.id.input_layout_email);
        _inputPhone = (TextInputLayout) _view.findViewById(R.id.input_layout_phone);
        _inputPas = (TextInputLayout) _view.findViewById(R.id.input_layout_password);
        _inputConfirm = (TextInputLayout) _view.findViewById(R.id.input_layout_confirm);
        _inputAddress = (TextInputLayout) _view.findViewById(R.id.input_layout_Address);
        _comment = (EditText) _view.findViewById(R.id.et_comment);
        _address = (EditText) _view.findViewById(R.id.et_address);
        progressBar = (ProgressBar) _view.findViewById(R.id.progress16);
        mLatitudeEditText = (EditText) _view.findViewById(R.id.et_latitude);
        mLongitutdeEditText = (EditText) _view.findViewById(R.id.et_longitude);
    }


    /**
     * Registers on notifier 10 before starting the request so that the category result reaches
     * eventNotify, where cases 5002, 5004 and 5006 open the picker.
     */
    private void _fetchProductListFromServer(String ab_key) {
        _registerEventListeners();
        ProductCatagoryFeatureController.getInstance().getProductCategoryFromServer(ab_key);
    }

    /**
     * Removes both listeners and drops the fragment reference; nearly every other method goes
     * through that reference, so a click or event arriving after close() would throw.
     */
    public void close() {
        _unregisterEventListeners();

        if (_registrationFragmen != null) {
            _registrationFragmen = null;
        }

    }

    /**
     * Covers both notifiers this class uses: 10 for categories and registration, and 1, which only
     * RegisterSponsorSponsor adds.
     */
    private void _unregisterEventListeners() {
        EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
        eventNotifierlogin.unRegisterListener(this);

        EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
        eventNotifiernetwork.unRegisterListener(this);

    }

    /**
     * Forces the soft keyboard open only when the view actually took focus, so the user can fix
     * the field that failed.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            _registrationFragmen.getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // A null or empty category list (size 0) triggers a fetch, and eventNotify shows the
            // dialog once it arrives; a list with items opens the dialog at once.
            case R.id.et_product_category:
                Log.i(_TAG, "ON clicked");
                if (ProductCatagoryFeatureController.getInstance().getcategorieList() == null) {
                    _fetchProductListFromServer(ab_key);
                } else {
                    if (ProductCatagoryFeatureController.getInstance().getcategorieList().size() < 1) {
                        _fetchProductListFromServer(ab_key);
                    } else {
                        _showCategorieListDialog();
                    }

                }
                break;

            // Image picking is left to the fragment; the picked images come back on the register
            // click through sponsorGetBase64 and shopGetBase64.
            case R.id.imgSponsorImage1:
                    _registrationFragmen.Profileselector_Dialog1();

                break;

            case R.id.imgSponsorImageown:
                    _registrationFragmen.Profileselector_Dialog2();
                break;

            // Runs the checks in this order: network, location, then the first empty field among
            // company, email, phone, password, confirm and address, then category, email format,
            // password match and phone format. Only when all pass does it show the spinner and
            // send the request.
            case R.id.bt_Register:
                _registrationFragmen._hideKeyPad();
                Username = _etUsername.getText().toString().trim();
                password = _etpassword.getText().toString().trim();
                conformPassword = _etconfpassword.getText().toString().trim();
                companyName = _companyName.getText().toString().trim();
                comment = _comment.getText().toString().trim();
                address = _address.getText().toString().trim();
                phone = _phone.getText().toString().trim();
                sponsorbase64String = _registrationFragmen.sponsorGetBase64();
                shopbase64String = _registrationFragmen.shopGetBase64();
                Log.d("sponsorbase64String ",sponsorbase64String);
                Log.d("shopbase64String ",shopbase64String);
                 // With no selection in the singleton, productcategory keeps its old value, which
                 // is null if nothing was ever picked.
                 if (ProductCatagoryFeatureController.getInstance().get_selectedcategory() != null) {
                    productcategory = ProductCatagoryFeatureController.getInstance().get_selectedcategory().getId();
                }

                // Reads the position before the network check, so strLat and strLong are current
                // for the test below.
                GetLatLong();
                if (NetworkManager.isNetworkAvailable()) {
                    String method = "";
                    // These request details go into the singleton before any validation, so they
                    // are set even when validation fails; the same values are passed again to
                    // RegisterSponsorSponsor.
                    RegistrationFeatureController.getInstance().setMethod(method);
                    String devicetype = "phone";
                    RegistrationFeatureController.getInstance().setDevicetype(devicetype);
                    String device_details = _registrationFragmen.getDeviceName();
                    RegistrationFeatureController.getInstance().setDevicedetail(device_details);
                    String platform_OS = "Android";
                    RegistrationFeatureController.getInstance().setPlatfom(platform_OS);
                    // String.valueOf(0.0) is "0.0", so a fix of exactly 0 on either axis is
                    // treated the same as no fix and shows the GPS message.
                    if (strLat.equals("0.0") || strLong.equals("0.0") || strLat.equals("") || strLong.equals("")) {
                        _registrationFragmen.showGpsEnableMessage();
                    } else {

                        // For an empty field, only the innermost failing branch runs: it focuses
                        // that field's layout and shows no toast, so an empty company moves focus
                        // to _inputComapny and stops there.
                        if (!TextUtils.isEmpty(companyName)) {
                            if (!TextUtils.isEmpty(Username)) {
                                if (!TextUtils.isEmpty(phone)) {
                                    if (!TextUtils.isEmpty(password)) {
                                        if (!TextUtils.isEmpty(conformPassword)) {
                                            if (!TextUtils.isEmpty(address)) {

                                                // The six text fields are already known to be
                                                // non-empty here, so this branch is reached when
                                                // productcategory is null or empty, that is, when no
                                                // category was chosen.
                                                if (TextUtils.isEmpty(Username) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(conformPassword) || TextUtils.isEmpty(password) || TextUtils.isEmpty(address) || TextUtils.isEmpty(productcategory) || TextUtils.isEmpty(phone)) {
                                                    Log.i(_TAG, "message found");
                                                    _registrationFragmen.getActivity().runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(_registrationFragmen.getActivity(), "Enter All Mandatory Fields ", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                } else {

                                                    // The address must fully match the pattern in
                                                    // isValidEmail, or focus moves to the email layout
                                                    // with a toast.
                                                    if (isValidEmail(Username)) {

                                                        String SPONSOR_IMAGE = Username + "_spnsor" + ".jpg";
                                                        String SHOP_IMAGE = Username + "_shop" + ".jpg";

                                                        if (password.equals(conformPassword) && conformPassword.equals(password)) {

                                                                // It accepts exactly ten characters starting with 6,
                                                                // 7, 8 or 9: "9876543210" passes, while "5876543210"
                                                                // or "987654321" get the toast. Other characters are
                                                                // not checked.
                                                                if (phone.length() != 10 || !(phone.startsWith("7") || phone.startsWith("6") || phone.startsWith("8") || phone.startsWith("9"))) {

                                                            _registrationFragmen.getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    requestFocus(_inputPhone);
                                                                    Toast.makeText(_registrationFragmen.getActivity(), "Please enter valid mobile number ", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                                }else{
                                                            // The success message and the login screen follow
                                                            // the server's answer (eventNotify 213).
                                                            _registrationFragmen.showOrHideLoadingSpinner(true);
                                                            // countryCode is whatever the spinner last reported,
                                                            // or null.
                                                            RegisterSponsorSponsor(Username, password, conformPassword, strLat, strLong, companyName, phone, countryCode, comment, address, productcategory, method, devicetype, device_details, platform_OS, SPONSOR_IMAGE, sponsorbase64String,SHOP_IMAGE, shopbase64String);
                                                                }
                                                        } else {
                                                            _registrationFragmen.getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    requestFocus(_inputPas);
                                                                    confirmPassValidation();
                                                                }
                                                            });
                                                        }

                                                    } else {
                                                        requestFocus(_inputEmail);
                                                        Toast.makeText(_registrationFragmen.getActivity(), "Please enter valid email address ", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } else {
                                                requestFocus(_inputAddress);
                                            }
                                        } else {
                                            requestFocus(_inputConfirm);
                                        }
                                    } else {
                                        requestFocus(_inputPas);
                                    }
                                } else {
                                    requestFocus(_inputPhone);
                                }
                            } else {
                                requestFocus(_inputEmail);
                            }
                        } else {
                            requestFocus(_inputComapny);
                        }
                    }
                } else {
                    showNetworkMsg();
                }

                break;

            default:
                break;
        }

    }

    /**
     * It posts to the UI thread and shows a short Snackbar on the fragment's root view, coloured
     * with colorPrimaryDark.
     */
    public void showNetworkMsg() {
        _registrationFragmen.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Snackbar snackbar = Snackbar.make(_view, "No Connection.Please check your network\n setting and try again.", Snackbar.LENGTH_SHORT);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(ContextCompat.getColor(_registrationFragmen.getActivity().getApplicationContext(), R.color.colorPrimaryDark));
                snackbar.show();
            }
        });
    }

    /**
     * A new GPSTracker is built on each call. When it can give a location, the text fields are
     * overwritten with its coordinates; otherwise they keep their previous values.
     */
    private void GetLatLong() {
        mGPS = new GPSTracker(_registrationFragmen.getActivity());

        if (mGPS.canGetLocation()) {
            mGPS.getLocation();
            // This reset is immediately replaced by the values read below; getLatitude and
            // getLongitude give the numbers that String.valueOf turns into text.
            strLat = "0.0";
            strLong = "0.0";
            double latitude = mGPS.getLatitude();
            double longitude = mGPS.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);
        } else {
            // This compares the fields latitude and longitude, not the locals in the branch above;
            // the toast appears only when both are 0.0.
            if (latitude == 0.0 && longitude == 0.0) {
                Toast.makeText(_registrationFragmen.getActivity(), "Unable to Get Your Location. Please Turn on your Gps.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Adds listeners on both notifiers before calling the singleton, so the reply can reach
     * eventNotify as soon as the request completes.
     */
    private void RegisterSponsorSponsor(String Username, String password, String conformPassword, String strLat, String strLong, String companyName, String phone, String countryCode, String comment, String address, String productcategory, String method, String devicetype, String device_details, String platform_OS, String SPONSOR_IMAGE,String SPONSOR_IMAGE_BASE64, String SHOP_IMAGE, String SHOP_IMAGE_BASE64_IMAGE) {
        _registerEventListeners();
        _registerNetworkListener();
        RegistrationFeatureController.getInstance().RegisterSponsorSponsor(Username, password, conformPassword, strLat, strLong, companyName, phone, countryCode, comment, address, productcategory, method, devicetype, device_details, platform_OS, SPONSOR_IMAGE,SPONSOR_IMAGE_BASE64, SHOP_IMAGE, SHOP_IMAGE_BASE64_IMAGE);
    }

    private void _registerNetworkListener() {
        // Adds this controller to notifier 1 with the value 500; only _unregisterEventListeners,
        // through close(), removes it again.
        NotifierFactory.getInstance().getNotifier(1).registerListener(RegistrationfragmentController.this, 500);
    }

    private void _registerEventListeners() {
        // Adds this controller to notifier 10 with the value 500; eventNotify removes it again for
        // each event it handles.
        NotifierFactory.getInstance().getNotifier(10).registerListener(RegistrationfragmentController.this, 500);

    }

    private boolean isValidEmail(String Username) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(Username);
        return matcher.matches();
    }

    public void confirmPassValidation() {
        if (conformPassword != password) {
            Toast.makeText(_registrationFragmen.getActivity(), "Password and Confirm Password should be same ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int eventNotify(int eventType, Object eventObject) {
        // A null eventObject leaves errorCode at -1; any other type that is not a ServerResponse
        // makes this cast throw.
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();
        }
        Log.i(_TAG, eventType + "");
        switch (eventType) {
            // The spinner is hidden, with the success message and the move to login, only when
            // errorCode is 0. With any other code the listener is still removed and nothing else
            // happens here.
            case 213:
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(RegistrationfragmentController.this);
                if (errorCode == 0) {
                    _registrationFragmen.showOrHideLoadingSpinner(false);
                    _registrationFragmen.showSuccesMessage();
                    _loginActivity();
                }

                break;

            case 221:
                EventNotifier eventNetwork2 = NotifierFactory.getInstance().getNotifier(10);
                eventNetwork2.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                // Like 214 below, this hands the message to the fragment after the spinner is
                // hidden.
                _registrationFragmen.useralreadyregister();
                break;

            case 214:
                EventNotifier eventNotifier3 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier3.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                _registrationFragmen.SponsorNotRegister();
                break;

            // These cases only stop the loading state.
            case 1666:
                EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier1.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                break;

            case 1676:
                EventNotifier eventNotifier2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier2.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                break;

            // Cases 5002, 5004 and 5006 open the category picker on the newly loaded list; 5003,
            // 5005 and 5007 only hide the spinner.
            case 5002:
                EventNotifier eventNotifier8 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier8.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                _showCategorieListDialog();
                break;

            case 5003:
                EventNotifier eventNotifier9 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier9.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                break;

            case 5004:
                EventNotifier eventNotifier10 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier10.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                _showCategorieListDialog();
                break;

            case 5005:
                EventNotifier eventNotifier11 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier11.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                break;

            case 5006:
                EventNotifier eventNotifier12 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier12.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                _showCategorieListDialog();
                break;

            case 5007:
                EventNotifier eventNotifier13 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier13.unRegisterListener(RegistrationfragmentController.this);
                _registrationFragmen.showOrHideLoadingSpinner(false);
                break;

            default:
                break;
        }
        return 2;
    }

    /**
     * The registration activity is finished after LoginActivity starts, so Back from login does
     * not return to the filled-in form.
     */
    private void _loginActivity() {

        Intent intent = new Intent(_registrationFragmen.getActivity(), LoginActivity.class);
        _registrationFragmen.startActivity(intent);
        _registrationFragmen.getActivity().finish();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        spinner1.setSelection(position);
        countryCode = (String) spinner1.getSelectedItem();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds the adapter and takes the list before moving to the UI thread; the dialog uses the
     * coupon_detail layout and its lstData list.
     */
    private void _showCategorieListDialog() {
        _categorieAdapter = new CatrgorirAdapterNew(_registrationFragmen, RegistrationfragmentController.this);
        _categoryList = ProductCatagoryFeatureController.getInstance().getcategorieList();
        _registrationFragmen.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = new Dialog(_registrationFragmen.getContext());
                dialog.setContentView(R.layout.coupon_detail);
                dialog.show();

                ListView lvselectcategorie = (ListView) dialog.findViewById(R.id.lstData);
                lvselectcategorie.setAdapter(_categorieAdapter);
                lvselectcategorie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The guard stops a tap from reading a list that is null or empty; the
                        // position is used as the index into that same snapshot.
                        if (_categoryList != null && _categoryList.size() > 0) {
                            ProductCategoryModel category = _categoryList.get(position);
                            // Storing the choice in the singleton is what lets the register click
                            // read it back through get_selectedcategory.
                            ProductCatagoryFeatureController.getInstance().set_selectedcategory(category);
                            dialog.dismiss();
                            Log.i(_TAG, "ON category list size : " + _categoryList.size());
                            Log.i(_TAG, "ON dialog dismiss");
                            if (category != null) {
                                // Shows the chosen category's name in the fragment's category
                                // field.
                                _registrationFragmen.setNameOnCategoryTextView(category.getCategoryName());
                                catId = String.valueOf(category.getId());
                                Log.i(_TAG, catId);
                            }
                        }
                    }
                });
            }
        });

    }

}
