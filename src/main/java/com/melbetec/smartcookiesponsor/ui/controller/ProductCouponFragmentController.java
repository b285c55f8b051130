/*
 * Drives the sponsor's product coupon screen by requesting the selected sponsor's coupon list,
 * showing and hiding the fragment's progress dialog, and building the add, edit and delete-confirm
 * dialogs. Each request registers this object on notifiers 1 and 10 and then calls the coupon
 * feature singleton. Replies come back through eventNotify, which unregisters the listener for
 * that reply and tells the fragment what to show. A successful delete, update or add starts a new
 * list fetch from eventNotify. close() removes the listener from both notifiers and nulls the
 * fragment reference, so it has to be the last call on this controller.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.models.ProductCoupon;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.ui.ApplicationConstants;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;

import java.util.ArrayList;

public class ProductCouponFragmentController implements IEventListener,
		OnScrollListener, OnItemClickListener {

	/**
	 * Fragment that owns every view this controller touches. It is set once in the constructor and
	 * nulled by close(), so each method here depends on close() not having run yet.
	 */
	private ProductCouponFragment _ProductCouponFragment = null;
	/**
	 * -1 means no sponsor was selected. eventNotify checks for it before it refetches the list
	 * after a delete, update or add. The add dialog's OK button refreshes it from the login
	 * singleton.
	 */
	private int sponsorid = -1;
	private final String _TAG = getClass().getSimpleName();
	private Sponsor sponsor = null;
	/**
	 * Views of the most recently built add dialog. They are kept as fields so that its OK listener
	 * can read the values typed into that dialog. Each new addproductDialog call overwrites them.
	 */
	private ImageView _productImage;
	private CustomEditText etxtProductName, etxtProductPoints, etxtDiscount,
			etxtProductPrice;

	/**
	 * Holds a reference to the feature controller's list once event 6003 arrives with error code
	 * 0. It stays null until then.
	 */
	private ArrayList<ProductCoupon> _ProductCouponList = null;

	/**
	 * Id taken from the coupon whose delete was confirmed. It is read right after it is set, in
	 * the same Yes handler.
	 */
	private String _couponIdToBeDeleted = null;

	private View _view;

	private int _lastInputId = 0;

	/**
	 * Reads the selected sponsor from the login singleton and, if there is one, starts the list
	 * fetch at once. The progress dialog therefore shows while the first reply is pending. With no
	 * sponsor, sponsorid stays -1 and nothing is requested.
	 */
	public ProductCouponFragmentController(	ProductCouponFragment productCouponFragment, View view) {
		_ProductCouponFragment = productCouponFragment;
		_view = view;
		sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
		if (sponsor != null) {
			sponsorid = sponsor.getSponsorId();
			getProductCouponInfoFromServer(sponsorid);			
		}

		// _updateUI runs only if the list field is already non-null and non-empty at this point.
		// Otherwise the list view and dialog are left as eventNotify sets them when the reply
		// arrives.
		if (_ProductCouponList != null && _ProductCouponList.size() > 0) {
			_updateUI();
		}

	}

	/**
	 * Hides the progress dialog and makes the list view visible. The constructor is its only
	 * caller.
	 */
	private void _updateUI() {
		_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
		_ProductCouponFragment.setVisibilityOfListView(true);	
	}

	/**
	 * Registers on both notifiers before it sends, so the reply has a listener to reach. The
	 * progress dialog stays up until eventNotify hides it. The constructor calls this, and so does
	 * each successful delete, update or add reply.
	 */
	public void getProductCouponInfoFromServer(int sponsorid) {
		_registerEventListeners();
		_registerNetworkListener();
		_ProductCouponFragment.ShowProgressDialogueforproductcoupon(true);
		ProductCouponFeatureController.getInstance().getproductcouponinfofromserver(sponsorid);
	}


	/**
	 * Sends the delete request by coupon id through the same register-then-send steps. The outcome
	 * arrives as event 177 or 179.
	 */
	private void SendDeletedCouponinfoToServer(String cpid) {
		_registerEventListeners();
		_registerNetworkListener();
		_ProductCouponFragment.ShowProgressDialogueforproductcoupon(true);
		ProductCouponFeatureController.getInstance().SendDeletedCouponinfoToServer(cpid);
	}

	/**
	 * Follows the same register-then-send steps for an edit. The outcome comes back as event 181
	 * or 182, and a 1058 reply is also handled in eventNotify.
	 */
	private void updateCouponInfoToServer(String cpid,String updateCouponName,String updateCouponPoint,String updateCouponDiscont,String updateImg,String updateProductPrice) {
		_registerEventListeners();
		_registerNetworkListener();
		_ProductCouponFragment.ShowProgressDialogueforproductcoupon(true);
		ProductCouponFeatureController.getInstance().updateCouponInfoToServer(cpid,updateCouponName,updateCouponPoint,updateCouponDiscont,updateImg,updateProductPrice);
	}



	/**
	 * Shows the progress dialog and registers both listeners, so that an add reply (event 193, 194
	 * or 1058) reaches eventNotify.
	 */
	private void AddCouponInfoToServer(int sponsorid, String productName,	String productPoints, String productDiscount) {
		_ProductCouponFragment.ShowProgressDialogueforproductcoupon(true);
		_registerEventListeners();
		_registerNetworkListener();		
	}


	// notifier 1 carries network events, 500 identifies this listener
	private void _registerNetworkListener() {
		EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
		eventNotifiernetwork.registerListener(ProductCouponFragmentController.this, 500);
	}

	// notifier 10 carries the coupon request results
	private void _registerEventListeners() {
		EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
		eventNotifierlogin.registerListener(ProductCouponFragmentController.this, 500);
	}




	/**
	 * Casts the payload to ServerResponse, so a payload of any other type throws
	 * ClassCastException. A null payload leaves errorCode at -1, which makes the branches that
	 * test for 0 skip their success work. Each case removes this listener from the notifier it
	 * came through, so later replies get here only after a new request registers again. Event
	 * types that match no case change nothing. The method returns 2 for every event.
	 */
	@Override
	public int eventNotify(int eventType, Object eventObject) {
		int errorCode = -1;
		ServerResponse serverResponse = (ServerResponse) eventObject;
		if (serverResponse != null) {
			errorCode = serverResponse.getErrorCode();
		}
		switch (eventType) {
		case 6003:  // product coupon list received
			EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin.unRegisterListener(ProductCouponFragmentController.this);
			// Takes the list from the feature controller rather than from the payload, then
			// refreshes the list view and hides the dialog.
			if (errorCode == 0) {
				_ProductCouponList = ProductCouponFeatureController.getInstance().getProductCouponList();
				_ProductCouponFragment.refreshListview();
				_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			}
			break;
		case 178:    // no product coupon found
			EventNotifier eventNotifierlogin1 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin1.unRegisterListener(ProductCouponFragmentController.this);
			ProductCouponFeatureController.getInstance().close();
			_ProductCouponFragment.refreshListview();
			_ProductCouponFragment.showNoProductCouponInfoReciewed();
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;



		case 177:                        // coupon deleted
			EventNotifier eventNotifierlogin2 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin2.unRegisterListener(ProductCouponFragmentController.this);
			// The listener is removed from notifier 10 first, and the refetch registers it again
			// right away. Without the refetch the list view would still show the deleted coupon.
			if (errorCode == 0 && sponsorid != -1) {
				getProductCouponInfoFromServer(sponsorid);
				_ProductCouponFragment.showDeleteCouponMessage(true);
				_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			}
			break;

		// The failure replies 179, 182 and 194 each unregister, show the fragment's message with
		// false and hide the dialog, without refetching the list.
		case 179:                              // coupon delete failed
			EventNotifier eventNotifierlogin21 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin21.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.showDeleteCouponMessage(false);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;


		case 181:   // coupon updated
			EventNotifier eventNotifierlogin3 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin3.unRegisterListener(ProductCouponFragmentController.this);
			// Works the same way as a delete: unregister, then refetch, which registers again and
			// brings the edited values into the list.
			if (errorCode == 0 && sponsorid != -1) {
				getProductCouponInfoFromServer(sponsorid);
				_ProductCouponFragment.Updatecouponmessage(true);
				_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			}
			break;

		case 182:   // coupon update failed
			EventNotifier eventNotifierlogin31 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin31.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.Updatecouponmessage(false);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;

		case 193:   // coupon added
			EventNotifier eventNotifierlogin4 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin4.unRegisterListener(ProductCouponFragmentController.this);
			// Uses the sponsorid that the add dialog's OK handler refreshed. A value of -1 skips
			// both the refetch and the success message.
			if (errorCode == 0 && sponsorid != -1) {
				getProductCouponInfoFromServer(sponsorid);
				_ProductCouponFragment.ShowCouponAddedMessage(true);
				_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			}

			break;
		case 194:   // coupon add failed
			EventNotifier eventNotifierlogin41 = NotifierFactory.getInstance().getNotifier(10);
			eventNotifierlogin41.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.ShowCouponAddedMessage(false);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;

		// Only notifier 1 is released here, so the registration on notifier 10 is left in place.
		case  -1:   // request timed out
			EventNotifier event=NotifierFactory.getInstance().getNotifier(1);
			event.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.showNetworkMessage(false);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;

		case 1058:    // product already registered
			EventNotifier eventNotifierlogin121 = NotifierFactory.getInstance().getNotifier(10);	
			eventNotifierlogin121.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			_ProductCouponFragment.productalreadyregister();
			break;

		// Releases the network notifier and calls showNetworkMessage with true, where case -1
		// passes false. This case does not hide the progress dialog.
		case 100:

			EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
			eventNotifiernetwork.unRegisterListener(ProductCouponFragmentController.this);	
			_ProductCouponFragment.showNetworkMessage(true);	
			break;

		// Codes 1666 and 1676 (a failed or timed-out request) release notifier 10 and hide the
		// progress dialog.
		case 1666:

			EventNotifier eventNotifier1 = NotifierFactory
			.getInstance().getNotifier(10);
			eventNotifier1.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;

		case 1676:

			EventNotifier eventNotifier2 = NotifierFactory
			.getInstance().getNotifier(10);
			eventNotifier2.unRegisterListener(ProductCouponFragmentController.this);
			_ProductCouponFragment.ShowProgressDialogueforproductcoupon(false);
			break;

		}
		return 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Copies the four coupon fields, then builds and shows the edit dialog on the UI thread
	 * through runOnUiThread, filled with those values. Save requires a non-empty name and
	 * non-empty points. If either is empty, the fragment shows a message and the dialog stays
	 * open; otherwise the dialog closes. Price and discount are not checked.
	 */
	public void ShowUpdateCouponDialogue(final ProductCoupon productCoupon) {
		// These locals are final so that the posted Runnable and the button listeners can capture
		// them.
		final String  cp_productName						= productCoupon.getProductname();
		final String  cp_productPoints					= productCoupon.getProductPoint();
		final String  cp_productDiscount					= productCoupon.getProductDiscount();
		final String  cp_productPrice                    = productCoupon.getProductPrice();

		_ProductCouponFragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {	            	  
				final Dialog dialog=new Dialog(_ProductCouponFragment.getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.update_product_dialogue);
				dialog.show();

				final CustomEditText 	 ProductCouponName     = (CustomEditText) dialog.findViewById(R.id.edt_product_name);	              	 
				final CustomEditText     ProductCouponPrice    = (CustomEditText) dialog.findViewById(R.id.edt_product_price);
				final CustomEditText     ProductCouponPoints   = (CustomEditText) dialog.findViewById(R.id.edt_productPoints);	              	  
				final CustomEditText     ProductCouponDiscount = (CustomEditText) dialog.findViewById(R.id.edt_product_discount);   
				final CustomButton 		 SaveCoupon   	 	  = (CustomButton) dialog.findViewById(R.id.btn_submit);	
				final CustomButton		 CancelCoupon  	 	  = (CustomButton) dialog.findViewById(R.id.btn_cancel);

				// Drops every character except letters, digits, spaces, hyphens and decimal points,
				// so "10%" becomes "10" and "12.5" stays "12.5" before it goes into the discount field.
				String result = cp_productDiscount.replaceAll("[^a-zA-Z0-9 .-]", "");	              	  

				ProductCouponName.setText(cp_productName); 	
				ProductCouponPoints.setText(cp_productPoints);	
				ProductCouponPrice.setText(cp_productPrice);	
				ProductCouponDiscount.setText(result);	              	 

				SaveCoupon.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {
						_ProductCouponFragment._hideKeyPad();

						String UpdateCouponName	    		= ProductCouponName.getText().toString().trim();	
						String UpdateCouponPoint	        = ProductCouponPoints.getText().toString().trim();		
						String UpdateCouponPrice 			= ProductCouponPrice.getText().toString().trim(); 
						String UpdateCouponDiscont 	        = ProductCouponDiscount.getText().toString().trim();
						// The values are trimmed first, so a field holding only spaces counts as
						// empty.
						if(TextUtils.isEmpty(UpdateCouponName)||
								TextUtils.isEmpty(UpdateCouponPoint))
						{					
							_ProductCouponFragment.showUpdateMessage(UpdateCouponName, UpdateCouponPoint);

						}
						else
						{	

							dialog.dismiss();
						}

					}
				});

				CancelCoupon.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {	 
						dialog.dismiss();
						_ProductCouponFragment._hideKeyPad();
					}
				});
			}
		});


		// This runs right after posting the Runnable, not after the dialog's buttons are used.
		_ProductCouponFragment._hideKeyPad();
	}




	/**
	 * Takes the image value the feature controller holds at call time rather than one passed in.
	 * It then sends the update through the register-then-send path, so the reply lands in cases
	 * 181 or 182.
	 */
	public void updateProductWebServiceCalling(String cID,String coupnName,String coupnPoints,String coupnDiscount,String updateProductPrice) {
		String img=ProductCouponFeatureController.getInstance().getUpdateImg();
		 updateCouponInfoToServer(cID, coupnName, coupnPoints, coupnDiscount, img, updateProductPrice);
	}

	/**
	 * Asks for confirmation on the UI thread. Only Yes with a non-empty coupon id sends the
	 * delete. A null or empty id is logged nowhere and dropped silently, and No only closes the
	 * dialog.
	 */
	public void showAlertdialogue(final ProductCoupon productCoupon) {
		_ProductCouponFragment.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_ProductCouponFragment.getActivity());
				alertDialogBuilder.setMessage(_ProductCouponFragment.getActivity().getString(R.string.str_delete_coupon_msg));
				alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) 
					{

						_couponIdToBeDeleted = productCoupon.getProdutCoupondId();
						if (!TextUtils.isEmpty(_couponIdToBeDeleted)) {
							Log.i(_TAG, "Coupon id to be deleted is : "	+ _couponIdToBeDeleted);
							SendDeletedCouponinfoToServer(_couponIdToBeDeleted);
						}
					}
				});

				alertDialogBuilder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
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
	 * Builds the add-product dialog on the UI thread and stores its inputs in fields for the OK
	 * listener. Tapping the image opens the gallery picker. OK closes the dialog every time,
	 * whether the input was valid, invalid, or no sponsor was selected.
	 */
	public void addproductDialog() {
		_ProductCouponFragment.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Dialog addproductdialDialog = new Dialog(	_ProductCouponFragment.getActivity());
				addproductdialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				addproductdialDialog.setContentView(R.layout.mobile_add_product);
				etxtProductName = (CustomEditText)addproductdialDialog.findViewById(R.id.edt_product_name);
				etxtProductPoints=(CustomEditText) addproductdialDialog.findViewById(R.id.edt_productPoints);
				etxtDiscount=(CustomEditText) addproductdialDialog.findViewById(R.id.edt_product_discount);
				etxtProductPrice=(CustomEditText) addproductdialDialog.findViewById(R.id.edt_product_price);
				_productImage=(ImageView)addproductdialDialog.findViewById(R.id.img_product);
				Button btnok=(Button) addproductdialDialog.findViewById(R.id.btn_submit);
				Button btnCancel=(Button) addproductdialDialog.findViewById(R.id.btn_cancel);
				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						addproductdialDialog.dismiss();
						_ProductCouponFragment._hideKeyPad();
					}
				});
				_productImage.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
						// Opens the gallery picker with request code RESULT_LOAD_IMG. The result goes to the
						// activity, not to this controller.
						Intent i  = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						_ProductCouponFragment.getActivity().startActivityForResult(i, ApplicationConstants.RESULT_LOAD_IMG);
					}
				});
				btnok.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						// Re-reads the sponsor at click time, so a sponsor chosen after this
						// controller was built is the one used. It also sets sponsorid, which the
						// refetch after event 193 relies on.
						sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
						if (sponsor != null) 
						{
							sponsorid = sponsor.getSponsorId();
							final String ProductName = etxtProductName.getText().toString().trim();	
							final String productPoints = etxtProductPoints.getText().toString().trim();
							final String productDiscount=etxtDiscount.getText().toString().trim();
							final String prodcutPrice=etxtProductPrice.getText().toString().trim();
							// Both values were trimmed, so blank-only input for name or points
							// takes the message branch and sends nothing.
							if(TextUtils.isEmpty(ProductName)||
									TextUtils.isEmpty(productPoints))
							{						
								_ProductCouponFragment.showAddCouponMessage(ProductName, productDiscount);							
							}
							else 							{								
								AddCouponInfoToServer(sponsorid, ProductName, productPoints, productDiscount);
							}
						}
						addproductdialDialog.dismiss();
					}
				});
				addproductdialDialog.show();

			}
		});
		_ProductCouponFragment._hideKeyPad();
	}	


	/**
	 * Removes this listener from both notifiers. close() is its only caller.
	 */
	private void _unregisterEventListeners() {
		EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
		eventNotifierlogin.unRegisterListener(ProductCouponFragmentController.this);
		EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
		eventNotifiernetwork.unRegisterListener(ProductCouponFragmentController.this);
	}

	/**
	 * Call this last. After it, any method or still-posted dialog Runnable that touches the
	 * fragment would throw NullPointerException.
	 */
	public void close() {
		_unregisterEventListeners();

		if (_ProductCouponFragment != null) {
			_ProductCouponFragment = null;
		}
	}
}
