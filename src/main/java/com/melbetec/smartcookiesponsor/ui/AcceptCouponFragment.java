/*
 * Runs the sponsor screen for looking up and accepting a coupon, entering a free product, and
 * fetching a member to give a membership discount. onCreateView binds every view, builds an
 * AcceptCouponFragmentController over the inflated view, and routes the radio group and most
 * clicks to that controller. Scan results pass through the CouponFeatureController singleton:
 * onStart copies the pending result into the coupon id field and then clears it, so each result is
 * used once. The public show and display methods post their work with runOnUiThread, so a caller
 * on a background thread can use them.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbetec.smartcookiesponsor.ActivityAcceptedSponsorCoupon;
import com.melbetec.smartcookiesponsor.AfterLoginMaterialActivity;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.Scanner.BarcodeScanner;
import com.melbetec.smartcookiesponsor.android.utils.CodeScannerNew;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.Coupon;
import com.melbetec.smartcookiesponsor.models.MemberModel;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.AcceptCouponFragmentController;
import com.melbetec.smartcookiesponsor.ui.controller.SelectedFreeProductCouponAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Holds no coupon logic of its own; it binds views, fills them, and shows messages, while the
 * controller receives the clicks.
 */
public class AcceptCouponFragment  extends Fragment  {
	private View _view;

	private CustomTextView  _mode;
	private CustomEditText _Coupon_Id;
	private CustomButton 
	_search;

	private CustomButton _cancel; 
	private CustomButton _submit,_scan;
	private CustomButton _submitFreeProduct;
	private ProgressBar _progressBar,_memberprogressBar;
	/**
	 * Stays null until something assigns it; clearCouponList resets it to null again.
	 */
	private ArrayList<Coupon> _couponList = null;
	private RelativeLayout _mainLout,_rlProgressbar,_memberrlProgressbar;
	private CustomTextView _tvPleaseWait,_membertvPleaseWait; 
	private CustomTextView  tv_coupon_id1;

	/**
	 * Uses the runtime class name as the log tag, so a subclass would log under its own name.
	 */
	private final String  _TAG = getClass().getSimpleName();
	private AcceptCouponFragmentController _acceptcouponfragmentcontroler = null;
	private CustomTextView  _coupon_id;
	private CustomTextView _coupon_point;
	private CustomTextView  _status;
	private CustomTextView  tvCouponUsertype;

	private CustomTextView  tvSchoolName;
	private CustomTextView  tvIssueTo;
	private CustomEditText _editFreeProductName;
	private CustomEditText _editFreeProductPoints;
	private CustomTextView  _product_points;
	private CustomTextView  _product_discount;
	private CustomTextView  _product_name;
	CircleImageView tvCouponuserimage;
	private CustomTextView  _editProduct;
	private CustomTextView  _editDiscount,_editDiscount1;
	private CustomTextView  _editPoints;
	private CustomTextView  _editProductname;
	private AcceptCouponFragment acceptCouponFragment;
	private SelectedFreeProductCouponAdapter selectedFreeProductCouponAdapter;
	private RadioGroup radioGroup1;
	/**
	 * Is read from LoginFeatureController in onCreateView; false makes the mode label read
	 * "Production".
	 */
	private boolean _typeMode;
	/**
	 * Is the last scan result taken from CouponFeatureController in onStart, and is cleared in
	 * onDestroy.
	 */
	private String _couponBarCode;
	private CircleImageView memberIv_user_image; 
	private CustomTextView tv_member_id;
	private CustomTextView tv_member_name;
	private CustomTextView tv_school;
	private CustomTextView tv_id;
	private CustomTextView tv_entity;
	private CustomButton memberbtn_submit,mFreeProductCancel;
	private CustomButton memberbtn_cancel;
	private EditText product;
	private CustomEditText discount;

	AcceptCouponFragmentController fragmentcntrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the layout's root layout parameters are not
		// resolved against the container.
		_view = inflater.inflate(R.layout.mobile_aceeptcoupon, null);
		setHasOptionsMenu(true);
		// Must run before anything below, because every later step reads the view fields it
		// assigns.
		_initUi();
		// When type mode is true the label keeps whatever text the layout gives it.
		_typeMode=LoginFeatureController.getInstance().isTypeMode();
		if(!_typeMode){
			_mode.setText("Production");
		} 
		// Is built after _initUi because it receives the inflated view, and before
		// _registerUIlistener, which hands this instance to every listener.
		_acceptcouponfragmentcontroler = new AcceptCouponFragmentController(this, _view);
		_registerUIlistener();	
		// _registerUIlistener has already given _cancel the controller as its listener, so this
		// later call replaces it, and only this reset runs on a cancel tap.
		_cancel.setOnClickListener(new View.OnClickListener() { 
 
			@Override
			public void onClick(View v) {
				_coupon_id.setText("");
				_coupon_point.setText("");
				_status.setText(""); 
				_product_name.setText(""); 
				_product_discount.setText(""); 
				_product_points.setText(""); 
				tvCouponUsertype.setText(" ");
				tvSchoolName.setText(" ");
				tvIssueTo.setText(" ");
				// Is set to one space, not an empty string, so TextUtils.isEmpty on this field
				// returns false after a cancel.
				_Coupon_Id.setText(" ");
				// Drops any loaded coupon list, so a later search starts with no leftover coupons.
				clearCouponList();
				_hidekYpad();
				// Turns off the drawing cache and removes the current drawable before the logo is
				// set, so the member photo from an earlier lookup is not shown again.
				tvCouponuserimage.setDrawingCacheEnabled(false);
				tvCouponuserimage.setImageDrawable(null);
				tvCouponuserimage.setImageResource(R.drawable.logo); 


			}
		});

		// Also replaces the controller listener set in _registerUIlistener; this tap only empties
		// the two free product fields.
		mFreeProductCancel.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View v) {
				_editFreeProductName.setText("");
				_editFreeProductPoints.setText("");
			}
		});


		return _view;
	}

	/**
	 * Fills the search field only when a code is present, so a null or empty result leaves the
	 * text the user typed.
	 */
	private void _initSearch(String _couponBarCode){
		if (!TextUtils.isEmpty(_couponBarCode)) {
			_Coupon_Id.setText(_couponBarCode);

		}
	}

	@Override
	public void onStart() { 
		super.onStart();
		// The controller's radioCoupon flag picks the store: the scanned result in coupon mode,
		// the barcode result otherwise.
		if(_acceptcouponfragmentcontroler.radioCoupon){
			_couponBarCode=CouponFeatureController.getInstance().getScannedResult();
			if (!TextUtils.isEmpty(_couponBarCode)) { 
				Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
				if(sponsor!=null){
					sponsor.getSponsorId(); 
	
				}
			}
			// Shows the code first and then clears the stored value, so a later onStart does not
			// put the same code back into the field.
			_initSearch(_couponBarCode);
			CouponFeatureController.getInstance().setScannedResult(null);
		}
		else{
			_couponBarCode=CouponFeatureController.getInstance().get_barcodeResult();
			if (!TextUtils.isEmpty(_couponBarCode)) { 
				Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
				if(sponsor!=null){
					sponsor.getSponsorId(); 
				}
			}
			_initSearch(_couponBarCode);
			CouponFeatureController.getInstance().set_barcodeResult(null);
		}
	}

	/**
	 * Builds the dialog inside runOnUiThread, so a caller off the main thread can use it.
	 */
	public void ScanRsultDialogue() {
		Log.i(_TAG,"In dialog shown");  

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setTitle("Coupon Read");
				// Blocks dismissal by back press or outside touch, so the user must choose YES or
				// NO.
				alertDialog.setCancelable(false);

				alertDialog.setMessage("Do You Want To Scan Barcode/QR code ?");

				alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

						// Opens the coupon scanner; its result is read back in onStart when this
						// screen returns to the foreground.
						Intent intent = new Intent(getActivity(), CodeScannerNew.class);
						startActivity(intent);  
						dialog.cancel();

					}
				});

				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 
					}
				});
				AlertDialog alertDialog1 = alertDialog.create();
				alertDialog1.show();
			}
		});
	}

	/**
	 * Works like ScanRsultDialogue, but opens the barcode scanner for a member id.
	 */
	public void ScanMemberIdDialogue() {
		Log.i(_TAG,"In dialog shown");  

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setTitle("Member Read");
				alertDialog.setCancelable(false);

				alertDialog.setMessage("Do You Want To Scan Barcode?");

				alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {

						Intent intent = new Intent(getActivity(), BarcodeScanner.class);
						startActivity(intent);  
						dialog.cancel();

					}
				});

				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); 
					}
				});
				AlertDialog alertDialog1 = alertDialog.create();
				alertDialog1.show();
			}
		});
	}

	/**
	 * Clears and nulls the list only when it has entries; an empty list stays non-null and
	 * unchanged.
	 */
	public void clearCouponList() {
		if (_couponList != null && _couponList.size() > 0) {
			_couponList.clear();
			_couponList = null;
		}
	} 

	/**
	 * Gives the controller every click and the radio group's check changes. The anonymous
	 * listeners set after this call in onCreateView replace the ones given here for _cancel and
	 * mFreeProductCancel.
	 */
	private void _registerUIlistener() {
		radioGroup1.setOnCheckedChangeListener(_acceptcouponfragmentcontroler);
		_search.setOnClickListener(_acceptcouponfragmentcontroler);
		_submit.setOnClickListener(_acceptcouponfragmentcontroler);
		memberbtn_cancel.setOnClickListener(_acceptcouponfragmentcontroler);
		memberbtn_submit.setOnClickListener(_acceptcouponfragmentcontroler);
		_editProduct.setOnClickListener(_acceptcouponfragmentcontroler);
		_editDiscount.setOnClickListener(_acceptcouponfragmentcontroler);
		_mainLout.setOnClickListener(_acceptcouponfragmentcontroler);
		_scan.setOnClickListener(_acceptcouponfragmentcontroler);
		_submitFreeProduct.setOnClickListener(_acceptcouponfragmentcontroler);
		_editFreeProductName.setOnClickListener(_acceptcouponfragmentcontroler);
		_cancel.setOnClickListener(_acceptcouponfragmentcontroler);
		mFreeProductCancel.setOnClickListener(_acceptcouponfragmentcontroler);

		// These three views are looked up here, not in _initUi, so they stay null until this
		// method has run; the cancel reset depends on them.
		tvIssueTo=(CustomTextView ) _view.findViewById(R.id.tv_user_name);
		tvSchoolName=(CustomTextView ) _view.findViewById(R.id.tv_user_college_name);
		tvCouponUsertype=(CustomTextView ) _view.findViewById(R.id.tv_usertype);

	}

	/**
	 * Only looks up views; it sets no listeners and no text.
	 */
	private void _initUi() {
		radioGroup1=(RadioGroup) _view.findViewById(R.id.radioGroup1);

		tv_coupon_id1=(CustomTextView ) _view.findViewById(R.id.tv_coupon_id1); 
		_search = (CustomButton) _view.findViewById(R.id.btn_search);
		_submit = (CustomButton) _view.findViewById(R.id.btn_submit);
		_cancel = (CustomButton) _view.findViewById(R.id.btn_cancel);
		mFreeProductCancel= (CustomButton) _view.findViewById(R.id.btn_cancelfreeproduct);
		// _editProduct and _product_name look up the same view id, as do _editDiscount and
		// _product_discount, so each pair refers to one view.
		_editProduct = (CustomTextView ) _view.findViewById(R.id.edt_product_name); 
		_editDiscount = (CustomTextView ) _view.findViewById(R.id.edt_product_discount);
		_submitFreeProduct = (CustomButton) _view.findViewById(R.id.btn_submitfreeproduct);
		_mode=(CustomTextView ) _view.findViewById(R.id.typemode);   
		_rlProgressbar = (RelativeLayout) _view.findViewById(R.id.rl_progressbarcpn);
		_progressBar = (ProgressBar) _view.findViewById(R.id.progressbarcpn);
		_tvPleaseWait = (CustomTextView ) _view.findViewById(R.id.tv_progresscpn);
		_Coupon_Id = (CustomEditText) _view.findViewById(R.id.edt_textsearch);
		_mainLout = (RelativeLayout) _view.findViewById(R.id.main_layout);
		_scan = (CustomButton) _view.findViewById(R.id.btn_scan);
		_editFreeProductName = (CustomEditText) _view.findViewById(R.id.edt_free_product_name);
		_editFreeProductPoints = (CustomEditText ) _view.findViewById(R.id.edt_free_product_points);
		_coupon_id = (CustomTextView ) _view.findViewById(R.id.tv_coupon_id);
		_coupon_point = (CustomTextView ) _view.findViewById(R.id.tv_coupon_point);
		_status = (CustomTextView ) _view.findViewById(R.id.tv_status);
		_product_name = (CustomTextView ) _view.findViewById(R.id.edt_product_name);
		_product_discount = (CustomTextView ) _view.findViewById(R.id.edt_product_discount);
		_product_points = (CustomTextView ) _view.findViewById(R.id.edt_product_points);
		// Shows the photo of the coupon's holder; the cancel reset sets it back to the logo.
		tvCouponuserimage = (CircleImageView) _view.findViewById(R.id.Iv_user_image); 
		// _editPoints and _product_points also share one view id.
		_editPoints = (CustomTextView ) _view.findViewById(R.id.edt_product_points);

		memberIv_user_image = (CircleImageView) _view.findViewById(R.id.memberIv_user_image);
		tv_member_id=(CustomTextView) _view.findViewById(R.id.tv_member_id);
		tv_member_name=(CustomTextView) _view.findViewById(R.id.tv_member_name);
		tv_school=(CustomTextView) _view.findViewById(R.id.tv_school);
		tv_id=(CustomTextView) _view.findViewById(R.id.tv_id);
		tv_entity=(CustomTextView) _view.findViewById(R.id.tv_entity);

		product=(EditText)_view.findViewById(R.id.product);
		discount=(CustomEditText)_view.findViewById(R.id.discount);
		memberbtn_submit=(CustomButton)_view.findViewById(R.id.memberbtn_submit);
		memberbtn_cancel=(CustomButton)_view.findViewById(R.id.memberbtn_cancel);

		_memberrlProgressbar = (RelativeLayout) _view.findViewById(R.id.memberrl_progressbarcpn);
		_memberprogressBar = (ProgressBar) _view.findViewById(R.id.memberprogressbarcpn);
		_membertvPleaseWait = (CustomTextView ) _view.findViewById(R.id.membertv_progresscpn);

	}
	private int sponsorid=-1;

	/**
	 * It is used to display or hide the progress dialog
	 * @param visibility
	 */
	public void showOrHideLoadingSpinner(final boolean visibility) {
		// Returns without doing anything when the fragment is detached, so a late call after
		// leaving the screen does not throw.
		if(getActivity() != null ){
			if(getActivity() !=null){
				getActivity().runOnUiThread(new Runnable() { 
					public void run() {
						if(visibility) {

							_rlProgressbar.setVisibility(View.VISIBLE);
							_progressBar.setVisibility(View.VISIBLE);
							_tvPleaseWait.setVisibility(View.VISIBLE);
							// FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the
							// spinner shows. A false call must follow, or the screen stays
							// unresponsive.
							getActivity().getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						} else { 
							_rlProgressbar.setVisibility(View.GONE);
							_progressBar.setVisibility(View.GONE);
							_tvPleaseWait.setVisibility(View.GONE);
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}  
					}
				});	
			}
		}
	}

	/**
	 * This method will display the message on the screen that will indicate
	 * whether the network is available or not
	 * @param visibility
	 */
	public void showNetworkMessage(final boolean visibility) {
		// Unlike the spinner methods, this calls getActivity() with no null check, so it must only
		// be called while the fragment is attached; the same holds for most of the message methods
		// below.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(visibility) {
					Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.network_available), Toast.LENGTH_LONG);
					toast.show();
				} else {
					Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.network_unavailable), Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	/**
	 * It is used to display the toast message
	 */
	public void networkNotAvailable() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(getActivity(), "Network Not Available", Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	} 

	@Override
	public void onDestroy() {
		// Clears the scan state and releases the controller so the next instance of this screen
		// does not inherit them.
		super.onDestroy(); 
		_couponBarCode = null;
		// Only the scanned result is cleared here; the barcode result read in the other branch of
		// onStart is left as it is.
		CouponFeatureController.getInstance().setScannedResult(null);
		if(_acceptcouponfragmentcontroler != null) { 
			// Closes the controller and nulls the field, and the null check keeps a second destroy
			// from closing it again.
			_acceptcouponfragmentcontroler.close();
			_acceptcouponfragmentcontroler = null;
		}
	}
	/**
	 * true shows the fetched message and false the not-fetched message.
	 */
	public void showMemberDetailsReceived(final boolean message) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() { 
				if (message)
				{
					Toast.makeText(getActivity(), "Member details fetched successfully.", Toast. LENGTH_SHORT).show();
				}  
				else {
					Toast.makeText(getActivity(), "Member details not fetched." ,Toast. LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * true reports that the discount was given and false that it was not.
	 */
	public void showMembershipDiscount(final boolean message) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (message)
				{
					Toast.makeText(getActivity(), "Membership discount given successfully.", Toast. LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(getActivity(), "Membership discount not given.", Toast. LENGTH_SHORT).show();
				} 
			}
		});
	}

	public void showInvalidInput(final boolean message) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() { 
				
					Toast.makeText(getActivity(), "Invalid Input" ,Toast. LENGTH_SHORT).show();
			
			}
		});
	}
	/**
	 * The success toast uses the application context, so it can still show if the activity closes
	 * right after acceptance.
	 */
	public void showacceptedcouponmessage(final boolean accepted) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(accepted) { 
					Toast toast = Toast.makeText(getActivity().getApplicationContext(), getActivity().getString(R.string.coupon_accepted_succefully), Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.coupon_Not_accepted_succefully), Toast.LENGTH_SHORT);
					toast.show();
				}
	}
	});
	}

	/**
	 * getView() must be non-null, so this only works between onCreateView and the destruction of
	 * the view.
	 */
	public void _hidekYpad() {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Takes the window token from the fragment's root view, so the keyboard closes whichever
		// field has focus.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	/**
	 * It is used to display the Toast message on the Display
	 */
	public void ShowCoponInfoDialogue() {
		// Is guarded against a detached fragment, so a coupon-not-found result that arrives after
		// leaving the screen is ignored.
		if(getActivity() != null ){
			getActivity().runOnUiThread(new Runnable() { 
				public void run() { 
					Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.Coupon_not_found), Toast.LENGTH_SHORT);
					toast.show();
				}
			});
		}
	}

	/**
	 * Asks the user to select coupon points or a discount before accepting.
	 */
	public void showValidationmessage() {
		getActivity().runOnUiThread(new Runnable() { 
			public void run() { 
				Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_Coupon_points_Discount), Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	/**
	 * Asks for the same, with the free product string, before a free product is submitted.
	 */
	public void showFreeProductValidationmessage() {
		getActivity().runOnUiThread(new Runnable() { 
			public void run() { 
				Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.please_select_Coupon_points_Discount_free_produt), Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public void clearForm() { 
		getActivity().runOnUiThread(new Runnable() { 
			public void run() { 
				
			}
		});
	}

	public void showAddProductmessgae() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() { 
				Toast toast = Toast.makeText(getActivity(), "Please Add Product First", Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	} 

	public void showCouponValidationmessage() {
		getActivity().runOnUiThread(new Runnable() { 
			public void run() { 
				Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.invalid_Coupon_points), Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public void showDisplayCouponInfoError() {
		getActivity().runOnUiThread(new Runnable() { 
			public void run() { 
				Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.please_display_coupon_first), Toast.LENGTH_SHORT);
				toast.show();

			}
		});
	}

	public void showDisplayCouponInfoErrorcoupon() {
		getActivity().runOnUiThread(new Runnable() { 
			public void run() { 
				Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.please_display_coupon_second), Toast.LENGTH_SHORT);
				toast.show();

			}
		});
	}


	/**
	 * Like the cancel reset, this leaves one space in the field, not an empty string.
	 */
	public void clearCouponId() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				_Coupon_Id.setText(" ");
			}
		});
	}

	/**
	 * The second setFlags call replaces the first, so the intent carries only NEW_TASK and
	 * CLEAR_TASK, which clear the current task before the activity starts.
	 */
	public void startNewAfterlogin() {
		Intent i = new Intent(getActivity(), AfterLoginMaterialActivity.class); 
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	
		startActivity(i);

	}

	/**
	 * Opens the accepted-coupon screen the same way, with the current task cleared by the second
	 * setFlags.
	 */
	public void startNewAfterAcceptCoupon() {
		Intent i = new Intent(getActivity(), ActivityAcceptedSponsorCoupon.class); 
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	public void displayMemberDetails(){
		// The model is read on the calling thread and then captured by the Runnable, so the views
		// show the member held at the time of the call.
		final MemberModel memberModel=CouponFeatureController.getInstance().getMemberModel();
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				tv_member_id.setText(memberModel.getMemberId());
				tv_member_name.setText(memberModel.getMemberName());
				tv_entity.setText(memberModel.getEntityName());
				tv_school.setText(memberModel.getSchoolName());
				tv_id.setText(memberModel.getId());

				Sponsor sponsor = LoginFeatureController.getInstance()
						.getSeletedSponsor();
			// The discount field is prefilled with the sponsor's shop-level discount, when a
			// sponsor is selected.
			if (sponsor != null)
			discount.setText(sponsor.get_shopleveldiscount());

				// Glide first shows a half-size thumbnail, shows the logo until the image loads,
				// and caches both the source and the transformed image on disk.
				Glide.with(getActivity()).load(memberModel.getImage()).thumbnail(0.5f).crossFade()
				.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.logo)
				.into(memberIv_user_image);
			}
		});
	}

	/**
	 * Works like showOrHideLoadingSpinner but for the member section's spinner; it sets the same
	 * window-wide touch flag, so a true call needs a false call after it.
	 */
	public void showOrHideLoadingSpinnerMember(final boolean visibility) {
		if(getActivity() != null ){
			if(getActivity() !=null){
				getActivity().runOnUiThread(new Runnable() { 
					public void run() {
						if(visibility) {

							_memberrlProgressbar.setVisibility(View.VISIBLE);
							_memberprogressBar.setVisibility(View.VISIBLE);
							_membertvPleaseWait.setVisibility(View.VISIBLE);
							getActivity().getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						} else { 
							_memberrlProgressbar.setVisibility(View.GONE);
							_memberprogressBar.setVisibility(View.GONE);
							_membertvPleaseWait.setVisibility(View.GONE);
							getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						}  
					}
				});	
			}
		}
	}  

	/**
	 * true means the entered value is outside 1 to 100; false means no discount was entered.
	 */
	public void enterDiscount(final boolean discountOutOfRange) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (discountOutOfRange)
				{
					Toast.makeText(getActivity(), "Please enter discount between 1 to 100.", Toast. LENGTH_LONG).show();
				}  
				else {
					Toast.makeText(getActivity(), "Please enter discount" ,Toast. LENGTH_LONG).show();
				}
			}
		});
	}
public void enter() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getActivity(), "In if block" ,Toast. LENGTH_LONG).show();
			}
		});
	}

	public void pleaseFetchMemberDetails(final boolean fetched) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getActivity(), "Please fetch member details first and try again." ,Toast. LENGTH_LONG).show();
			}
		});
	}
}
