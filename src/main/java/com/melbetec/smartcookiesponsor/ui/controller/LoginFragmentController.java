/*
 * Runs the login screen that the fragment shows. It finds the view's widgets, checks the email or
 * mobile number the user types, and sends shop-list, login and forgot-password requests through
 * the LoginFeatureController singleton. Before each request it registers itself on notifiers 10
 * and 1, and eventNotify takes the answers, unregisters from the notifier for that event, hides
 * the loading spinner and updates the fragment. Login takes two steps: a click on et_password
 * fetches the shops for the identifier and opens a picker that stores the chosen sponsor, then
 * bt_login sends the password with that sponsor's id. Remember-me choices are written to shared
 * preferences and the local database before the login request.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.Advertisement;
import com.melbetec.smartcookiesponsor.DatabaseManager.PersistenceFactory;
import com.melbetec.smartcookiesponsor.GPSpackage.GPSTracker;
import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.RegistrationActivity;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.models.User;
import com.melbetec.smartcookiesponsor.network.NetworkManager;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.LoginFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ControllerName: LoginFragmentController
 * Description   : Handles UI of LoginFragment
 */
public class LoginFragmentController extends AppCompatActivity implements View.OnClickListener, IEventListener,AdapterView.OnItemSelectedListener{

	private LoginFragment _loginFragment = null;

	/**
	 * Tag for every Log call here, taken from the runtime class's simple name.
	 */
	private final String _TAG = getClass().getSimpleName();

	private CustomEditText _etUsername,_etPassword;

	private Button btn_login;

	/**
	 * Set in eventNotify when the shop list arrives, and indexed by position in the shop dialog's
	 * click handler.
	 */
	private ArrayList<Sponsor> _sponsorList = null;
	private Sponsor _sponsor = null;
	/**
	 * Country code from LoginFeatureController, set by the et_password, bt_login mobile and
	 * forgot-password paths. It starts as null, and the email login path passes whatever an
	 * earlier click stored.
	 */
	private String code =null;

	private ShopListAdapter _shopListAdapter;

	private CustomTextView _sponsorName;
	private ImageView backImg;

	private Spinner spinner1,spinner;

	private CustomEditText _etpasword1,etUserMobile,_forgotPass;

	private Sponsor sponsorDetails;

	/**
	 * True when LoginFeatureController reports an email login. It picks the email or mobile branch
	 * in onClick.
	 */
	boolean userType ;

	private RelativeLayout rel,rel1;

	private CustomButton _btnNext;
	String countrycode="";
	String logintype="";

	/**
	 * These device fields are filled by getMoreDetails just before the email login request, which
	 * sends them.
	 */
	String method = "";
	String  devicedetails = "";
	String  devicetype = "";
	String platformos = "";
	String ipaddress = "";
	String activity="";
	String entity_sub_type="";
	/**
	 * getMoreDetails fills these from MainApplication's GPS object. The email login request sends
	 * strLat and strLong instead.
	 */
	double lattitude = 0.00, longitude = 0.00;
	/**
	 * Text form of the last fix. The string "0.0" or an empty string stops bt_login from sending
	 * the email login.
	 */
	String strLat = "0.0", strLong = "0.0";
	/**
	 * Last raw fix. It is kept between calls, so getLatitudeAndLongitude warns only when no
	 * earlier fix exists.
	 */
	double mLat=0.0, mLong=0.0;
	/**
	 * Root view of the fragment. Every findViewById in this class runs against it.
	 */
	private View _view;
	/**
	 * A constructor, called by parent fragment.
	 * @param loginFragment instance of LoginFragment
	 * @param view
     */
	public LoginFragmentController(LoginFragment loginFragment,View view) {

		_loginFragment = loginFragment;

		// _initUI reads _view, so it has to be assigned before the call below. Notifier listeners
		// are not registered here, only per request.
		_view=view;

		_initUI();
	}

	private String password;
	/**
	 * Replaced with a new tracker on each getLatitudeAndLongitude call.
	 */
	GPSTracker mGPS;

	/**
	 * Method to initialize ui components
	 */
	private void _initUI() {

		// All widget fields are resolved against _view. bt_login looks several of them up again
		// before it reads them.
		spinner1 = (Spinner)_view.findViewById(R.id.spinner1);
		spinner = (Spinner)_view.findViewById(R.id.spinner);

		_etUsername = (CustomEditText)_view.findViewById(R.id.et_username);

		_etPassword = (CustomEditText)_view.findViewById(R.id.et_password);

		etUserMobile = (CustomEditText)_view.findViewById(R.id.et_usernamee);

		// rel and rel1 swap visibility when the et_password branch accepts the identifier.
		rel = (RelativeLayout) _view.findViewById(R.id.rel_password1);

		rel1 = (RelativeLayout) _view.findViewById(R.id.rel_password);

		_etpasword1 = (CustomEditText)_view.findViewById(R.id.et_password1);

		btn_login = (Button)_view.findViewById(R.id.bt_login);

		_sponsorName = (CustomTextView)_view.findViewById(R.id.tv_logintitle);


	}


	public Sponsor getTeacher(){
		// Loads from persistence on the first call only. Later calls return the cached _sponsor
		// even if the stored data changes.
		if(_sponsor == null){
			_sponsor = getLoginInfoFromDB();
		}
		return _sponsor;
	}

	public Sponsor getLoginInfoFromDB(){
		// The "Sponsor" store's data is cast directly, so anything stored there must be a Sponsor.
		Sponsor sponsor = (Sponsor)PersistenceFactory.get("Sponsor").getData();
		return sponsor;
	}

	/**
	 * Method to initialize event listeners (login notifier 10)
	 */
	private void _registerEventListeners() {
		NotifierFactory.getInstance().getNotifier(10).registerListener(this,500);
	}
	/**
	 * Method to initialize network listener (network notifier 1)
	 */
	private void _registerNetworkListener() {
		NotifierFactory.getInstance().getNotifier(1).registerListener(this,500);
	}

	/**
	 * Method to close resources
	 */
	public void close() {
		// After this _loginFragment is null, and the click and event handlers dereference it, so
		// call close only once no more clicks or events are expected.
		_unregisterEventListeners();
		if(_loginFragment!=null){
			_loginFragment=null;
		}
	}

	/**
	 * Method to remove event listeners
	 */
	private void _unregisterEventListeners() {
		EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
		eventNotifierlogin.unRegisterListener(this);

		EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
		eventNotifiernetwork.unRegisterListener(this);
	}
	/**
	 * Method to request ShopList from server
	 */
	private void getShopListFromServer(String phone, String countrycode) {

		// Every request method registers both listeners first, so eventNotify receives the reply
		// and a network failure. eventNotify removes them again case by case.
		_registerEventListeners();

		_registerNetworkListener();

		// The spinner shown here is hidden by the matching success or failure case in eventNotify.
		_loginFragment.showOrHideLoadingSpinner(true);

		LoginFeatureController.getInstance().getShopListFromServer(phone, countrycode);
	}

	/**
	 * Method to request ShopList from server
	 */
	private void getShopListFromServeremail(String emailId) {

		_registerEventListeners();

		_registerNetworkListener();

		_loginFragment.showOrHideLoadingSpinner(true);

		LoginFeatureController.getInstance().getShopListFromServermail(emailId);
	}
	/**
	 * Method to request LoginData from server
	 */

	private void getlogindataFromServer(int ShopId, String emailId, String password,String countryCode) {

		_registerEventListeners();

		_registerNetworkListener();

		LoginFeatureController.getInstance().getlogindataFromServer(ShopId, emailId, password,countryCode);

		_loginFragment.showOrHideLoadingSpinner(true);

	}

	/**
	 * Variant used for email logins. It also sends the method, device, OS, IP and latitude and
	 * longitude strings.
	 */
	private void getlogindataFromServer_v1(int _ShopId, String _emailId, String _password,String _code,String _USER_METHOD,String _USER_DEVICE_TYPE,String _USER_DEVICE_DETAILS,String _PLATFORM_OS,String _SP_IP_ADDRESS1,String _LAT1,String _LONG1) {

		_registerEventListeners();

		_registerNetworkListener();

		LoginFeatureController.getInstance().getlogindataFromServer_v1(_ShopId, _emailId, _password,_code,_USER_METHOD,_USER_DEVICE_TYPE
				,_USER_DEVICE_DETAILS,_PLATFORM_OS,_SP_IP_ADDRESS1,_LAT1,_LONG1);

		_loginFragment.showOrHideLoadingSpinner(true);

	}
	/**
	 * Method to request forgotPassword by email from server
	 */
	private void forgotPassword(String emailId) {

		_registerEventListeners();

		_registerNetworkListener();

		LoginFeatureController.getInstance().forgotPassword(emailId);

		_loginFragment.showOrHideLoadingSpinner(true);
	}
	/**
	 * Method to request forgotPassword by number from server
	 */
	private void forgotPasswordmobile(String phone,String countrycode) {

		_registerEventListeners();

		_registerNetworkListener();

		LoginFeatureController.getInstance().forgotPasswordmobile(phone,countrycode);

		_loginFragment.showOrHideLoadingSpinner(true);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed fall through to default and do
		// nothing.
		switch (v.getId()) {
			// First login step: validate the identifier and request the shops it belongs to.
			case R.id.et_password:
				LoginFeatureController.getInstance().getSeletedSponsor();
				if(_etUsername != null){
					_etUsername.setEnabled(true);
				}
				if(etUserMobile != null){
					etUserMobile.setEnabled(true);
					spinner1.setEnabled(false);
				}
				// The selected login type decides whether _etUsername (email) or etUserMobile
				// (mobile) is read.
				userType= LoginFeatureController.getInstance().isUserEmailType();
				if(userType){
					emailId = _etUsername.getText().toString().trim();

					// An empty email sends no request and re-enables the username, mobile and
					// country-code fields.
					if(!TextUtils.isEmpty(emailId)) {
						if (isValidEmail(emailId)){
							// The password-row visibility swap is posted to the activity's UI
							// thread.
							_loginFragment.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									rel1.setVisibility(View.INVISIBLE);
									rel.setVisibility(View.VISIBLE);
								}
							});

							emailId = _etUsername.getText().toString().trim();
							if (NetworkManager.isNetworkAvailable()) {
								if (!TextUtils.isEmpty(emailId)) {
									getShopListFromServeremail(emailId);

								} else {
									_loginFragment.showemailId(emailId);

								}
							} else {
								_loginFragment.showNetworkMessage(false);
							}
						}else {
							Toast.makeText(_loginFragment.getActivity(),"Please enter valid email address ",Toast.LENGTH_SHORT).show();
						}
					}
					else{

						_etUsername.setEnabled(true);
						etUserMobile.setEnabled(true);
						spinner1.setEnabled(true);

					}
				}
				else
				{
					mobile = etUserMobile.getText().toString().trim();
					// An empty mobile number does nothing: this if has no else branch.
					if(!TextUtils.isEmpty(mobile)) {
						// A valid mobile has exactly 10 characters and starts with 6, 7, 8 or 9.
						// For example, "9000000000" passes, while "5000000000" and the 9-character
						// "900000000" do not.
						if(mobile.length() == 10 && (mobile.startsWith("7") ||mobile.startsWith("6")|| mobile.startsWith("8")|| mobile.startsWith("9")))
						{
							_loginFragment.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									rel1.setVisibility(View.INVISIBLE);
									rel.setVisibility(View.VISIBLE);
								}
							});
							mobile = etUserMobile.getText().toString().trim();
							// The country code comes from LoginFeatureController, not from
							// spinner1.
							code = LoginFeatureController.getInstance().getCoutryCode();

							if (NetworkManager.isNetworkAvailable()) {
								if (!TextUtils.isEmpty(mobile)) {
									if (mobile.length() == 10 && (mobile.startsWith("7") ||mobile.startsWith("6")|| mobile.startsWith("8")|| mobile.startsWith("9")))
									{
										getShopListFromServer(mobile,code);

									} else {
										Toast.makeText(_loginFragment.getActivity(),"Please enter valid mobile number ",Toast.LENGTH_SHORT).show();
									}

								} else {
									_loginFragment.showMobileError(mobile);

								}
							} else {
								_loginFragment.showNetworkMessage(false);
							}
						}
						else
						{
							Toast.makeText(_loginFragment.getActivity(),"Please enter valid mobile number And Password ",Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case R.id.bt_login:
				_loginFragment._hideKeyPad();
				String emailIdsp =null;
				int shopId;

				// The fields are looked up again from _view so that the reads below use the
				// current widgets.
				_etUsername = (CustomEditText)_view.findViewById(R.id.et_username);
				_etPassword = (CustomEditText)_view.findViewById(R.id.et_password);
				etUserMobile = (CustomEditText)_view.findViewById(R.id.et_usernamee);
				rel = (RelativeLayout) _view.findViewById(R.id.rel_password1);
				rel1 = (RelativeLayout) _view.findViewById(R.id.rel_password);
				_etpasword1 = (CustomEditText)_view.findViewById(R.id.et_password1);


				userType= LoginFeatureController.getInstance().isUserEmailType();

				if(userType){
					// The password is read from _etpasword1, the field inside the row that the
					// first step made visible, not from _etPassword.
					password = _etpasword1.getText().toString().trim();
					emailId = _etUsername.getText().toString().trim();
					if(!TextUtils.isEmpty(password))
					{
						btn_login.setEnabled(true);
						CheckBox cbRememberMe = (CheckBox) _view.findViewById(R.id.chk_box);
						// With remember-me checked, the identifier and password go to shared
						// preferences and a User row is saved. The selected sponsor is stored only
						// if no sponsor record exists yet. Unchecked clears both preference values
						// and deletes the sponsor store.
						if(cbRememberMe.isChecked()){
							SmartCookieSharedPreferences.setRememberMe(true);
							SmartCookieSharedPreferences.setUserId(emailId);
							SmartCookieSharedPreferences.setPassword(password);
							_loginFragment.showUserTypeMsg(0);
							User user = new User(emailId,password,true);
							LoginFeatureController.getInstance().saveUserDataIntoDB(user);
							Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
							if(LoginFeatureController.getInstance().getSponsorUserInfoFromDB() == null){
								LoginFeatureController.getInstance().saveSelectedSponsorDataIntoDB(sponsor);
							}

						}else{
							SmartCookieSharedPreferences.setRememberMe(false);
							SmartCookieSharedPreferences.setUserId("");
							SmartCookieSharedPreferences.setPassword("");
							LoginFeatureController.getInstance().deleteSponsorDB(null);
						}
						if (NetworkManager.isNetworkAvailable()) {
							// The sponsor comes from the shop dialog's selection. With none
							// selected, the user gets the credential message and no request is
							// sent.
							Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();

							if (sponsor != null) {
								// A sponsor id of -1 is treated as missing, and the credentials
								// are not sent.
								shopId = sponsor.getSponsorId();
								emailIdsp = sponsor.getSponsorEmail();
								password = _etpasword1.getText().toString().trim();
								// Fills the device fields the email login request sends.
								getMoreDetails();
								if (shopId != -1 && !TextUtils.isEmpty(emailIdsp) && !TextUtils.isEmpty(password)) {
									// This validates the sponsor's stored email, not the text
									// typed in _etUsername.
									if (isValidEmail(emailIdsp)) {
										// Takes a fresh GPS reading just before sending. Without a
										// fix, strLat stays "0.0" and the toast below shows
										// instead of the request.
										getLatitudeAndLongitude();

										if(!strLat.equals("0.0") && !strLong.equals("0.0") && !strLat.equals("") && !strLong.equals(""))
										{
											getlogindataFromServer_v1(shopId,emailIdsp,password,code,method,devicetype,devicedetails,platformos,ipaddress,strLat,strLong);
										}
										else
										{
											Toast.makeText(_loginFragment.getActivity(),"Sorry " + "Unable to get Current Location,\n" + "Please make sure that your GPS is ON", Toast.LENGTH_LONG).show();

										}
									} else {
										Toast.makeText(_loginFragment.getActivity(), "Please enter valid email address ", Toast.LENGTH_SHORT).show();
									}
								} else {
									Log.i(_TAG, "message found");
									_loginFragment.showEmailMessage(emailIdsp, password);
								}
							} else {
								_loginFragment.showCredentialMessage(emailIdsp, password, mobile);
							}
						} else {
							_loginFragment.showNetworkMessage(false);
						}
					}
					else {
						btn_login.setEnabled(true);
						Toast.makeText(_loginFragment.getActivity(),"Please enter valid Email ID And Password",Toast.LENGTH_SHORT).show();
					}
				}
				else {
					password = _etpasword1.getText().toString().trim();
					mobile = etUserMobile.getText().toString().trim();
					// countrycode is read from spinner1, but the mobile request below sends code
					// from LoginFeatureController.
					countrycode = (String)spinner1.getSelectedItem();
					if(!TextUtils.isEmpty(password)) {
						btn_login.setEnabled(true);
						CheckBox cbRememberMe = (CheckBox) _view.findViewById(R.id.chk_box);
						if(cbRememberMe.isChecked()){
							SmartCookieSharedPreferences.setRememberMe(true);
							SmartCookieSharedPreferences.setUserId(mobile);
							SmartCookieSharedPreferences.setPassword(password);
							_loginFragment.showUserTypeMsg(1);
							User user = new User(mobile,password,true);
							LoginFeatureController.getInstance().saveUserDataIntoDB(user);
							Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
							if(LoginFeatureController.getInstance().getSponsorUserInfoFromDB() == null){
								LoginFeatureController.getInstance().saveSelectedSponsorDataIntoDB(sponsor);
							}

						}else{
							SmartCookieSharedPreferences.setRememberMe(false);
							SmartCookieSharedPreferences.setUserId("");
							SmartCookieSharedPreferences.setPassword("");
							LoginFeatureController.getInstance().deleteSponsorDB(null);
						}
						if (NetworkManager.isNetworkAvailable()) {
							Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();

							if (sponsor != null) {

								shopId = sponsor.getSponsorId();
								code = LoginFeatureController.getInstance().getCoutryCode();
								emailIdsp = sponsor.getSponsorEmail();
								password = _etpasword1.getText().toString().trim();
								if (shopId != -1 && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
									// Same 10-digit rule as the first step, applied again to the
									// typed mobile.
									if (mobile.length() == 10 && (mobile.startsWith("7") || mobile.startsWith("6") || mobile.startsWith("8") || mobile.startsWith("9"))) {
										// The mobile path uses the older request, with no device
										// or location data.
										getlogindataFromServer(shopId, mobile, password, code);
									} else {
										Toast.makeText(_loginFragment.getActivity(), "Please enter valid mobile number ", Toast.LENGTH_SHORT).show();
									}
								} else {
									Log.i(_TAG, "message found");
									_loginFragment.showCredentialMessage(emailIdsp, password, mobile);
								}
							} else {
								_loginFragment.showCredentialMessage(emailIdsp, password, mobile);
							}
						} else {
							_loginFragment.showNetworkMessage(false);
						}
					}
					else {
						btn_login.setEnabled(true);
						Toast.makeText(_loginFragment.getActivity(),"Please enter valid mobile number And Password ",Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case R.id.tv_forgotPassword:
				if (NetworkManager.isNetworkAvailable()) {

					emailId = _etUsername.getText().toString();
					mobile = _etUsername.getText().toString();
					code = LoginFeatureController.getInstance().getCoutryCode();

					if(!TextUtils.isEmpty(emailId))
					{
						if(emailId.contains("@"))
						{
							forgotPassword(emailId);

						}
						else
						{
							mobile = etUserMobile.getText().toString();
							forgotPasswordmobile(mobile,code);

						}
					}
					else
					{
						mobile = etUserMobile.getText().toString();
						forgotPasswordmobile(mobile,code);
					}
				}
				else
				{
					_loginFragment.showNetworkMessage(false);

				}
				break;
			case R.id.bt_Registration:
				Intent i = new Intent(_loginFragment.getActivity(), RegistrationActivity.class);
				_loginFragment.startActivity(i);
				break;

			case R.id.btn_test:
				// Only stores the mode string in shared preferences; code that reads it decides
				// what changes.
				SmartCookieSharedPreferences.setAppMode("TEST");
				Toast.makeText(_loginFragment.getActivity(),"Test",Toast.LENGTH_LONG).show();
				break;

			case R.id.btn_production:
				SmartCookieSharedPreferences.setAppMode("PRODUCTION");
				Toast.makeText(_loginFragment.getActivity(),"Production",Toast.LENGTH_LONG).show();
				break;

			case R.id.btn_dev:
				SmartCookieSharedPreferences.setAppMode("DEV");
				Toast.makeText(_loginFragment.getActivity(),"Dev",Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}

	}

	/**
	 * Method to display Shoplist in a dialog
	 */
	private void _showShopListDialog()
	{
		// Built from this controller and the fragment. The dialog itself is created on the
		// activity's UI thread below.
		_shopListAdapter=new ShopListAdapter(this, _loginFragment);

		_loginFragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(_loginFragment.getActivity());
				dialog.setTitle("Select Your Shop");
				dialog.setContentView(R.layout.mobile_dialoguesponsor_shpolist);
				dialog.setCancelable(true);
				dialog.show();

				final ListView lvselectshop = (ListView) dialog.findViewById(R.id.lstselectshop);
				lvselectshop.setAdapter(_shopListAdapter);

				lvselectshop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
						// Position i indexes _sponsorList directly. The pick is stored in
						// LoginFeatureController, where bt_login reads it through
						// getSeletedSponsor.
						if(_sponsorList != null && _sponsorList.size()>0){

							Sponsor SelectedSpnsor = _sponsorList.get(i);

							LoginFeatureController.getInstance().setSeletedSponsor(SelectedSpnsor);
							// Refreshes the fragment's company name after a shop is chosen and
							// before the dialog closes.
							_loginFragment.uiCompanyName();
							dialog.dismiss();
						}
					}
				});



			}

		});
	}

	/**
	 * Method to navigate to AfterLogin screen
	 */
	private void _startAfterLoginActivity(){

		Intent intent = new Intent(	_loginFragment.getActivity(), Advertisement.class);
		_loginFragment.startActivity(intent);
		// Finishing the hosting activity removes the login screen from the back stack.
		_loginFragment.getActivity().finish();
	}
	private String emailId;
	private String mobile;
	/**
	 * Method to handle login and network events
	 */
	@Override
	public int eventNotify(int eventType, Object eventObject) {
		// A null response leaves errorCode at -1, so the cases that need errorCode 0 do nothing.
		ServerResponse serverResponse = (ServerResponse)eventObject;
		int errorCode = -1;
		if(serverResponse!=null){
			errorCode = serverResponse.getErrorCode();
		}
		Log.i(_TAG, eventType + "");
		// The cases for notifier 10 unregister only from notifier 10. Notifier 1 is removed only
		// in the network-failure and -1 cases.
		switch (eventType) {
			case 162: // shop list received
				EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
				eventNotifier.unRegisterListener(this);
				// Only errorCode 0 hides the spinner and opens the shop picker. Any other code
				// changes nothing on screen.
				if(errorCode == 0){
					_loginFragment.showOrHideLoadingSpinner(false);
					_sponsorList = LoginFeatureController.getInstance().getSponsorList();

					_showShopListDialog();
				}
				break;
			case 165: // shop list failed
				EventNotifier eventNotifier3 = NotifierFactory.getInstance().getNotifier(10);
				eventNotifier3.unRegisterListener(this);
				_loginFragment.showOrHideLoadingSpinner(false);
				_loginFragment.showNoShpList();
				break;
			case 164: // login data received
				EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
				eventNotifierlogin.unRegisterListener(this);
				if(errorCode == 0){
					_loginFragment.showOrHideLoadingSpinner(false);
					Sponsor sponsor= LoginFeatureController.getInstance().get_loggedInSponser();
					if(sponsor != null){
						// The logged-in sponsor is stored as Gson JSON with the login flag set
						// before the next screen starts. A null sponsor leaves the user on the
						// login screen.
						SmartCookieSharedPreferences.setSponsorInfo(new Gson().toJson(sponsor));
						SmartCookieSharedPreferences.setLoginFlag(true);
						_startAfterLoginActivity();
					}

				}
				break;
			case 1666: // login data failed
				EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(10);
				eventNotifier1.unRegisterListener(this);
				_loginFragment.showOrHideLoadingSpinner(false);
				_loginFragment.showbadRequestMessage();
				break;
			case 1676: // wrong password
				EventNotifier eventNotifier2 = NotifierFactory.getInstance().getNotifier(10);
				eventNotifier2.unRegisterListener(this);
				_loginFragment.uiUnOtherised();
				_loginFragment.showOrHideLoadingSpinner(false);
				break;
			case 2213: // forgot password sent
				EventNotifier eventNotifierFORGOT = NotifierFactory.getInstance().getNotifier(10);
				eventNotifierFORGOT.unRegisterListener(this);
				if(errorCode == 0){
					_loginFragment.passwordforgoted(true);
					_loginFragment.showOrHideLoadingSpinner(false);

				}
				break;
			case 2214: // forgot password failed
				EventNotifier eventNotififorgot = NotifierFactory.getInstance().getNotifier(10);
				eventNotififorgot.unRegisterListener(this);
				_loginFragment.showOrHideLoadingSpinner(false);
				_loginFragment.passwordforgoted(false);
				break;
			case 100: // network failure
				EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
				eventNotifiernetwork.unRegisterListener(this);
				_loginFragment.showNetworkMessage(true);
				break;

			case 1644: // sponsor profile error
				EventNotifier eventNotifier5 = NotifierFactory.getInstance().getNotifier(10);
				eventNotifier5.unRegisterListener(this);
				_loginFragment.showOrHideLoadingSpinner(false);
				_loginFragment.showloginsuccesmassage(false);
				break;


			case -1: // request failed
					EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
					event.unRegisterListener(this);
					_loginFragment.showOrHideLoadingSpinner(false);
					_loginFragment.showNetworkMessage(false);
					break;

			default:
				break;
		}
		// Returns 2 for every event type, whether it was handled or not.
		return 2;
	}

	/**
	 * Method to handle spinner change event
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Position 0 and 1 go straight to showUserTypeMsg, the same values bt_login passes for
		// email (0) and mobile (1).
		_loginFragment.showUserTypeMsg(i);

	}

	/**
	 * Method to handle spinner change event
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	public void getLatitudeAndLongitude()
	{
		// A new tracker is built on every call, from the fragment's activity.
		mGPS = new GPSTracker(_loginFragment.getActivity());


		if (mGPS.canGetLocation()) {

			mGPS.getLocation();

			// The text is reset before the new fix is read. The reset only shows if getLatitude or
			// getLongitude throws.
			strLat = "0.0";
			strLong = "0.0";

			mLat = mGPS.getLatitude();
			mLong = mGPS.getLongitude();

			strLat = String.valueOf(mLat);
			strLong = String.valueOf(mLong);
		}
		else if (mLat == 0.00 && mLong == 0.00) {
			Toast.makeText(_loginFragment.getActivity(),"Unable to Get Your Location. Please Turn on your Gps.",Toast.LENGTH_SHORT).show();
		}

	}

	private void getMoreDetails(){
		method = MainApplication.getMethod();
		devicedetails= MainApplication.getDeviceDetails();
		devicetype = MainApplication.getDeviceType();
		platformos = MainApplication.getPlatformOS();
		ipaddress = MainApplication.getIPAddress();
		// The GPS values are copied only when MainApplication has a GPS object; otherwise the
		// previous latitude and longitude stay.
		if ((MainApplication.getGps()) != null) {
			lattitude = MainApplication.getGps().getLatitude();
			longitude = MainApplication.getGps().getLongitude();
		}

	}

	private boolean isValidEmail(String Username)
	{
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		// The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(Username);
		return matcher.matches();
	}

}
