/*
 * Runs the product coupon screen. It asks ProductCouponFeatureController1 for the sponsor's coupon
 * list and for deletes and updates, then turns the replies into list refreshes, progress-dialog
 * changes and success or failure messages on the fragment. eventNotify is the single callback for
 * notifier 10 (coupon replies) and notifier 1 (network). For each code it handles, it unsubscribes
 * from the notifier that fired before acting. A successful delete, update or add reply with a
 * known sponsor id starts a new list request, so the fragment reloads the list after each change.
 * The dialog methods build their views on the activity's UI thread, and close drops both
 * subscriptions and the fragment reference.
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
import android.view.Window;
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
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController1;
import com.melbetec.smartcookiesponsor.ui.ApplicationConstants;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;

import java.util.ArrayList;

/**
 * Controller for ProductCouponFragment. It sends coupon requests through
 * ProductCouponFeatureController1 and turns the replies from notifiers 10 and 1 into fragment
 * updates. Each request registers this listener again, and each reply handler unregisters it.
 */
public class ProductCouponFragment1Controller implements IEventListener
{
	
	// Product coupon fragment object
	private ProductCouponFragment _ProductCouponFragment1 = null;
	
	// View object
	private View _view;
	/**
	 * Stays -1 until a selected sponsor is found. The success branches of eventNotify check it, so
	 * a reload after a delete, update or add is only requested once a sponsor id is known.
	 */
	private int sponsorid = -1;

	private final String _TAG = getClass().getSimpleName();

	private Sponsor sponsor = null;

	/**
	 * These five fields are assigned each time addproductDialog builds its dialog. They point at
	 * the most recent dialog's views and stay null until that method has run once.
	 */
	private CustomEditText etxtProductName;
	private CustomEditText etxtProductPrice;
	private CustomEditText etxtProductPoints;
	private CustomEditText etxtDiscount;
	private ImageView _productImage;
	/**
	 * Replaced with the feature controller's list whenever a list reply arrives with error code 0.
	 */
	private ArrayList<ProductCoupon> _ProductCouponList = null;
	
	/**
	 * Set from the coupon chosen in the delete confirmation. Only a non-empty id leads to a server
	 * request.
	 */
	private String _couponIdToBeDeleted = null;
	private AcceptCouponFragmentController acceptCouponFragmentController = null;
	
	public ProductCouponFragment1Controller(ProductCouponFragment productCouponFragment1, View view)
	{
		this._ProductCouponFragment1 = productCouponFragment1;
		this._view = view;
				
		// The selected sponsor is read once here. With no sponsor, nothing is loaded and sponsorid
		// stays -1, which also blocks the reloads in eventNotify.
		sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
		if(sponsor != null)
		{
			sponsorid = sponsor.getSponsorId();
			_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(true);
			getProductCouponInfoFromServer(sponsorid);
		}
	}
	
	/**
	 * Subscribes to both notifiers before starting the request, so the reply can reach
	 * eventNotify. The list comes back as an event, not as a return value, and is picked up in the
	 * 175 case.
	 */
	public void getProductCouponInfoFromServer(int sponsorid)
	{
		_registerEventListeners();
		_registerNetworkListener();
		_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(true);
		ProductCouponFeatureController1.getInstance()
		.getproductcouponinfofromserver(sponsorid);

	}
	/**
	 * Follows the same order as the list request: subscribe, show progress, then ask the feature
	 * controller to delete. The outcome is handled in the 177 or 179 case.
	 */
	private void SendDeletedCouponinfoToServer(String cpid)
	{

		_registerEventListeners();
		_registerNetworkListener();
		_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(true);
		ProductCouponFeatureController1.getInstance()
		.SendDeletedCouponinfoToServer(cpid);
	
	}
	/**
	 * Passes all six values to the feature controller unchanged and in the same order. The image
	 * value is supplied by updateProductWebServiceCalling; the result arrives in the 181 or 182
	 * case.
	 */
	private void updateCouponInfoToServer(String cpid ,String updateCouponName, String updateCouponPoint, String updateCouponDiscont,
			String updateImg, String updateProductPrice)
	{
		_registerEventListeners();
		_registerNetworkListener();
		_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(true);
		ProductCouponFeatureController1.getInstance()
			.updateCouponInfoToServer(cpid,updateCouponName,updateCouponPoint,updateCouponDiscont,updateImg,updateProductPrice);
		
	}
	
	private void AddCouponInfoToServer(int sponsorid, String productName, String productPoints, String productDiscount,String productPrice)
	{
		_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(true);
		_registerEventListeners();
		_registerNetworkListener();
	}

	/**
	 * Subscribes to notifier 1, whose events are handled in the -1 and 100 cases of eventNotify.
	 */
	private void _registerNetworkListener() {
		// Get the network notifier
		EventNotifier eventNotifier = NotifierFactory.getInstance()
				.getNotifier(1);

		// register an network listener
		eventNotifier.registerListener(this, 500);

	}

	/**
	 * Subscribes to notifier 10. Every coupon reply code handled in eventNotify drops this
	 * subscription again.
	 */
	private void _registerEventListeners() {
		// Get the event notifier
		EventNotifier eventNotifierlogin = NotifierFactory.getInstance()
				.getNotifier(10);

		// register this listener with the event notifier
		eventNotifierlogin.registerListener(this, 500);
	}
	
	@Override
	public int eventNotify(int eventType, Object eventObj)
	{
		// The cast expects a ServerResponse or null; any other object makes it throw
		// ClassCastException. A null response leaves errorCode at -1, which fails every errorCode
		// == 0 check below, so no success branch runs.
		ServerResponse response = (ServerResponse)eventObj;
		int errorCode = -1;
		if(response != null)
		{
			errorCode = response.getErrorCode();
		}
		switch(eventType)
		{
		
		case -1:   // network not reachable
				EventNotifier event = NotifierFactory
				.getInstance()
				.getNotifier(1);
				event.unRegisterListener(this);
				// Unlike case 100, this case also hides the progress dialog, so the screen is not
				// left showing it.
				_ProductCouponFragment1.showNetworkMessage(false);	
				_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
				 break;

		case 100:  // network reachable
				EventNotifier eventNotifiernetwork= NotifierFactory
					.getInstance()
					.getNotifier(1);
				// Only the network subscription is dropped here. The notifier 10 subscription
				// stays, so a pending coupon reply is still handled.
				eventNotifiernetwork.unRegisterListener(this);
				_ProductCouponFragment1.showNetworkMessage(true);	
				 break;

		case 175:  // coupon list received
			 EventNotifier eventNotifierlogin = NotifierFactory
					.getInstance()
					.getNotifier(10);
			 eventNotifierlogin.unRegisterListener( this);
			 // The list is copied in and redrawn only for error code 0. For any other code, only
			 // the unsubscribe above takes place.
			 if(errorCode == 0)
			 {
				 _ProductCouponList = ProductCouponFeatureController1.getInstance().getProductCouponList();
				 _ProductCouponFragment1.refreshListview();
				 _ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
			 }
			 break;

		case 177:
			EventNotifier eventNotifierlogin2 = NotifierFactory
						.getInstance().getNotifier(10);

					eventNotifierlogin2.unRegisterListener( this);
					// On success, the reload call re-subscribes and shows progress, then the
					// delete message is shown with true. The next line hides the progress dialog
					// straight away, and the new list is handled later in case 175.
					if( (errorCode == 0) && (sponsorid != -1) )
					{
						getProductCouponInfoFromServer(sponsorid);				
						_ProductCouponFragment1.showDeleteCouponMessage(true);
						_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
					}
			break;
		
		   case 178: // no coupon info received

			 EventNotifier eventNotifierlogin1 = NotifierFactory
						.getInstance().getNotifier(10);

					eventNotifierlogin1.unRegisterListener( this);
					// This close goes to ProductCouponFeatureController, not the
					// ProductCouponFeatureController1 used elsewhere in this class. The list view
					// is then redrawn and the empty-result message shown.
					ProductCouponFeatureController.getInstance().close();
					_ProductCouponFragment1.refreshListview();
					_ProductCouponFragment1.showNoProductCouponInfoReciewed();
					_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
					
					
			 break;
			
		// Shows the delete message with false and hides progress. No reload is requested.
		case 179:
		 EventNotifier eventNotifierlogin21 = NotifierFactory
					.getInstance().getNotifier(10);

				eventNotifierlogin21.unRegisterListener( this);
				_ProductCouponFragment1.showDeleteCouponMessage(false);
				_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
		break;
		
		case 181:
			EventNotifier eventNotifierlogin3 = NotifierFactory
						.getInstance().getNotifier(10);

					eventNotifierlogin3.unRegisterListener( this);
					// Follows the same success path as 177, but shows the update message instead
					// of the delete message.
					if( (errorCode == 0) && (sponsorid != -1) )
					{
						getProductCouponInfoFromServer(sponsorid);				
						_ProductCouponFragment1.Updatecouponmessage(true);
						_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
					}
			break;
			
		case 182:
			 EventNotifier eventNotifierlogin31 = NotifierFactory
						.getInstance().getNotifier(10);

					eventNotifierlogin31.unRegisterListener( this);
					// Shows the update message with false. The list is left as it is.
					_ProductCouponFragment1.Updatecouponmessage(false);
					_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
			break; 
			
		case 193:
			EventNotifier eventNotifierlogin4 = NotifierFactory
						.getInstance().getNotifier(10);

					eventNotifierlogin4.unRegisterListener( this);
					// Follows the same success path as 177, but shows the added-coupon message.
					if( (errorCode == 0) && (sponsorid != -1) )
					{
						getProductCouponInfoFromServer(sponsorid);				
						_ProductCouponFragment1.ShowCouponAddedMessage(true);
						_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
					}
			break;
			
		case 194:
			 EventNotifier eventNotifierlogin41 = NotifierFactory
						.getInstance().getNotifier(10);

					eventNotifierlogin41.unRegisterListener( this);
					// Shows the added-coupon message with false and hides progress, with no
					// reload.
					_ProductCouponFragment1.ShowCouponAddedMessage(false);
					_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
			break;

		// Codes 1666 and 1676 only unsubscribe and hide the progress dialog; no message is shown.
		case 1666:
			EventNotifier eventNotifier1 = NotifierFactory
						.getInstance().getNotifier(10);
					eventNotifier1.unRegisterListener(this);
					_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
			break;

		case 1676:
			EventNotifier eventNotifier2 = NotifierFactory
						.getInstance().getNotifier(10);
					eventNotifier2.unRegisterListener(this);
					_ProductCouponFragment1.ShowProgressDialogueforproductcoupon(false);
			break;
	
			
		// Unhandled codes leave both subscriptions as they are.
		default:
				break;
			 
		}
		// The same value is returned for every event code, whether it was handled or not.
		return 2;
	}
	
	
	
	/**
	 * The four values are read from the coupon before posting to the UI thread, so the Runnable
	 * captures only final strings. A null discount would make the replaceAll call below throw
	 * NullPointerException.
	 */
	public void ShowUpdateCouponDialogue(ProductCoupon productCoupon)
	{
		final String cp_productName = productCoupon.getProductname();
		final String cp_productPoints = productCoupon.getProductPoint();
		final String cp_productDiscount = productCoupon.getProductDiscount();
		final String cp_productPrice =productCoupon.getProductPrice();
		_ProductCouponFragment1.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				final Dialog dialog = new Dialog(_ProductCouponFragment1.getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.update_product_dialogue);
				dialog.show();
				
				// The dialog is shown before these lookups. findViewById still works because
				// setContentView has already inflated the layout.
				final CustomEditText ProductCouponName = (CustomEditText) dialog.findViewById(R.id.edt_product_name);
				final CustomEditText ProductCouponPoints = (CustomEditText) dialog.findViewById(R.id.edt_productPoints);
				final CustomEditText ProductCouponPrice = (CustomEditText) dialog.findViewById(R.id.edt_product_price);
				final CustomEditText ProductCouponDiscount = (CustomEditText) dialog.findViewById(R.id.edt_product_discount);
				CustomButton SaveCoupon = (CustomButton) dialog.findViewById(R.id.btn_submit);
				CustomButton CancelCoupon = (CustomButton) dialog.findViewById(R.id.btn_cancel);
				
				// Keeps only letters, digits, spaces, hyphens and decimal points, so a stored
				// discount of "10%" shows in the field as "10" and "12.5" as "12.5".
				String result = cp_productDiscount.replaceAll("[^a-zA-Z0-9 .-]", "");
				
				ProductCouponName.setText(cp_productName);
				ProductCouponPrice.setText(cp_productPrice);
				ProductCouponPoints.setText(cp_productPoints);
				ProductCouponDiscount.setText(result);
				
				
				SaveCoupon.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v) {
						_ProductCouponFragment1._hideKeyPad();
						String UpdateCouponName = ProductCouponName.getText()
								.toString().trim();
						String UpdateCouponPoint = ProductCouponPoints
								.getText().toString().trim();
						
						// Name and points must both be non-empty after trimming. If either is
						// empty, the dialog stays open and both trimmed values go to
						// showUpdateMessage. Price and discount are not checked.
						if( !(TextUtils.isEmpty(UpdateCouponName)) && !(TextUtils.isEmpty(UpdateCouponPoint)))
						{
							dialog.dismiss();
						}
						else
						{
							_ProductCouponFragment1.showUpdateMessage(UpdateCouponName, UpdateCouponPoint);
						}
	
					}
				});
				
				CancelCoupon.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						dialog.dismiss();
						_ProductCouponFragment1._hideKeyPad();
					}
				});
			}
		});	
	}
	
	/**
	 * The image comes from ProductCouponFeatureController1.getUpdateImg, not from the caller.
	 * Whatever image value that controller holds at call time is sent with the update.
	 */
	public void updateProductWebServiceCalling(String cID, String coupnName, String coupnPoints, String coupnDiscount, String updateProductPrice) {
		String img = ProductCouponFeatureController1.getInstance().getUpdateImg();
		updateCouponInfoToServer(cID,coupnName,coupnPoints,coupnDiscount,img,updateProductPrice);
		
	}
	
	
	/**
	 * The dialog is built inside runOnUiThread because an AlertDialog has to be created and shown
	 * on the UI thread. The coupon id is only read when the yes button is pressed.
	 */
	public void showAlertdialogue(final ProductCoupon productCoupon)
	{
		_ProductCouponFragment1.getActivity().runOnUiThread(new Runnable() 
		{
								
			@Override
			public void run() 
			{
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_ProductCouponFragment1.getActivity());

			    alertDialogBuilder.setMessage(_ProductCouponFragment1.getActivity().getString(R.string.str_delete_coupon_msg));
			    alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() 
			                           {
			                               @Override
			                               public void onClick(DialogInterface arg0,int arg1) 
			                               {
			                            	 // The id is kept in a field, so it holds the last
			                            	 // confirmed delete. A null or empty id sends nothing
			                            	 // and shows no progress.
			                            	 _couponIdToBeDeleted =     productCoupon.getProdutCoupondId();
			                            	 if(!TextUtils.isEmpty(_couponIdToBeDeleted))
			                            	 {
			                            		 Log.i(_TAG, "Coupon id to be deleted is : "+_couponIdToBeDeleted);
			                            		 SendDeletedCouponinfoToServer(_couponIdToBeDeleted);
			                            	 }
			                               }
			                           });
			               
			                         
			                           // The empty handler still lets AlertDialog close itself on
			                           // No. Nothing is registered or sent.
			                           alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() 
			                          {
			                               @Override
			                               public void onClick(DialogInterface dialog,int which) 
			                               {
			                               }
			                          });

			                          AlertDialog alertDialog = alertDialogBuilder.create();
			                           alertDialog.show();

				
		}
		});
	}
	
	/**
	 * Builds the add dialog on the UI thread and stores its input views in the controller fields,
	 * which the OK handler below reads when pressed.
	 */
	public void addproductDialog()
	{
		
		_ProductCouponFragment1.getActivity().runOnUiThread(new Runnable() 
		{
				
				@Override
				public void run() 
				{
		                  final Dialog addproductdialDialog = new Dialog(_ProductCouponFragment1.getActivity());
		                  addproductdialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		                  addproductdialDialog.setContentView(R.layout.mobile_add_product);

		                  etxtProductName = (CustomEditText) addproductdialDialog
										.findViewById(R.id.edt_product_name);
		                  etxtProductPrice = (CustomEditText) addproductdialDialog
												.findViewById(R.id.edt_product_price);
		                  etxtProductPoints = (CustomEditText) addproductdialDialog
														.findViewById(R.id.edt_productPoints);
		                  etxtDiscount = (CustomEditText) addproductdialDialog
																.findViewById(R.id.edt_product_discount);
		                  _productImage  = (ImageView) addproductdialDialog
																	.findViewById(R.id.img_product);
		                  Button btnok = (Button) addproductdialDialog.findViewById(R.id.btn_submit);
		                  Button btnCancel = (Button) addproductdialDialog.findViewById(R.id.btn_cancel);
		              		
		              		
		                  btnCancel.setOnClickListener(new View.OnClickListener() {

		            			@Override
		            			public void onClick(View v) {
		            				addproductdialDialog.dismiss();
		            				_ProductCouponFragment1._hideKeyPad();
		            			}
		            		});
		                  
		                  // pick the product image from the gallery
		                  _productImage.setOnClickListener(new View.OnClickListener() 
		              	{
		              		@Override
		              		public void onClick(View v)
		              		{
		              			// The picked image goes back to the fragment's activity with
		              			// request code RESULT_LOAD_IMG. This controller does not receive it directly.
		              			Intent i = new Intent(Intent.ACTION_PICK,	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		              			// Uses the activity's startActivityForResult, so the result goes
		              			// to the activity's onActivityResult and not to this controller.
		              			_ProductCouponFragment1.getActivity().startActivityForResult(i, ApplicationConstants.RESULT_LOAD_IMG);
		              		}
		              	});
		              	
		              	btnok.setOnClickListener(new View.OnClickListener()
		              	{
		            		@Override
		            		public void onClick(View v)
		            		{
		            			// The sponsor is read again on OK, so a change of selected sponsor
		            			// since construction is picked up. sponsorid is overwritten here
		            			// and used by later reloads in eventNotify.
		            			sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
		            			if(sponsor != null)
		            			{
		            				sponsorid = sponsor.getSponsorId();
		            				String ProductName   = etxtProductName.getText().toString().trim();
		            				
		            				String productPoints	   = etxtProductPoints.getText().toString().trim();
		            				String productDiscount = etxtDiscount.getText().toString().trim();
		            				String productPrice = etxtProductPrice.getText().toString().trim();
		            				
		            				// Only name and points are required; price and discount may be
		            				// empty. When the check fails, the name and discount go to
		            				// showAddCouponMessage.
		            				if( !(TextUtils.isEmpty(ProductName)) && !(TextUtils.isEmpty(productPoints)) )
		            				{
		            					AddCouponInfoToServer(sponsorid, ProductName, productPoints, productDiscount,productPrice);
		            				}
		            				else
		            				{
		            					_ProductCouponFragment1.showAddCouponMessage(ProductName, productDiscount);
		            				}
		            			}
		            			// The dialog closes in every case: after a request, after a failed
		            			// check, or when no sponsor is selected.
		            			addproductdialDialog.dismiss();
		            		}
	
		            	});
				}
		});
	}
	
	/**
	 * Removes this listener from notifier 10 and then notifier 1, covering both subscriptions that
	 * the request methods create.
	 */
	private void _unregisterEventListeners() 
	{
		// UnRegister event listeners
		EventNotifier eventNotifierlogin = NotifierFactory.getInstance()
				.getNotifier(10);
		eventNotifierlogin.unRegisterListener(this);

		// UnRegister event listeners for Network event
		EventNotifier eventNotifiernetwork = NotifierFactory.getInstance()
				.getNotifier(1);
		eventNotifiernetwork.unRegisterListener(this);
	}
	
	/**
	 * Unsubscribes first so no further events reach eventNotify, which needs the fragment. The
	 * fragment reference is then cleared, so no other method of this controller may be called
	 * after close.
	 */
	public void close()
	{
		_unregisterEventListeners();

		// freeing resources.
		if (null != _ProductCouponFragment1) 
		{
			_ProductCouponFragment1 = null;
		}	

	}
}
