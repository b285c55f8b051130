/*
 * Hosts the product offer screen. onCreateView inflates a form with a rolling message field, a
 * special offer message field, submit and cancel buttons, a progress bar and an offer list, then
 * creates a controller from the fragment and its view. That controller is the click listener for
 * both buttons, so it must exist before registeredUIListener runs. The spinner and send-result
 * methods post to the UI thread so a worker thread can call them. compareDate checks whether a
 * from date falls after a to date and reports the outcome in a toast.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.ui.controller.ProductOfferFragmentController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductOfferFragment  extends Fragment {
	
	private CustomButton        	mSubmit, mCancel;
	private CustomEditText      	mRollwingMessage, mFieldMessage;
	private View                	_view;
	private ProgressBar         	mProgressbar;
	private ListView            	mProductOfferListView;
	private ProductOfferFragmentController _productOfferFragmentController;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		// With a null parent, the layout root's layout parameters are not resolved against the
		// container.
		_view = inflater.inflate(R.layout.fragment_product_offer, null);
		initUI();
		_productOfferFragmentController = new ProductOfferFragmentController(this, _view);
		registeredUIListener();
		return _view;
	}
	
	public void initUI(){
		mSubmit      				= (CustomButton)      _view.findViewById(R.id.btn_submit_product_offer);
		mCancel      				= (CustomButton)      _view.findViewById(R.id.btn_cancel_product_offer);
		mRollwingMessage 			= (CustomEditText)    _view.findViewById(R.id.edt_product_offer_rolling_message);
		mFieldMessage        		= (CustomEditText)    _view.findViewById(R.id.edt_product_special_offer_message);
		mProgressbar                = (ProgressBar)       _view.findViewById(R.id.progressbar);
		mProductOfferListView       = (ListView)          _view.findViewById(R.id.list_view_product_offer);
	}
	
	public void registeredUIListener(){
		// Both buttons share one listener object, so a single onClick receives clicks from either.
		mSubmit.setOnClickListener(_productOfferFragmentController);
		mCancel.setOnClickListener(_productOfferFragmentController);
	}
	public void showOrHideLoadingSpinner(final boolean visibility)
	{
		// runOnUiThread lets the controller call this from a worker thread. Once the fragment is
		// detached, as when the user leaves during a send, there is no screen left to update.
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{	
				if(visibility)
				{
					mProgressbar.setVisibility(View.VISIBLE);					
				}
				else
				{
					mProgressbar.setVisibility(View.GONE);
				}
			}
		});
	}
	public void showOfferDetailsSendToServerMessage(final boolean succes){
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run(){
				// The user may have left the screen since the result was posted.
				if (getActivity() == null)
					return;
				// true gives the success toast and false the failure toast, both short.
				if(succes){
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(ProductOfferFragment.this.getActivity(), "Marketing messages sent successfully", duration);
					toast.show();
				}else{
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(ProductOfferFragment.this.getActivity(),"Marketing messages not sent", duration);
					toast.show();
				}	
			}
		});
	}
	
	public void compareDate(String from, String to){
		
		// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over
		// into the next month instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	      try 
	      {
	      
	         Date fromdate = sdf.parse(from);
	         Date todate = sdf.parse(to);
	         // after is strict, so equal dates take the valid branch, while a from date one day
	         // past the to date gets the warning.
	         if(fromdate.after(todate))
	         {
	           Toast.makeText(ProductOfferFragment.this.getActivity(), "Please select to date less than from date", Toast.LENGTH_SHORT).show();

	         }
	         else
	         {
	        	 Toast.makeText(ProductOfferFragment.this.getActivity(), "Valid date selection", Toast.LENGTH_SHORT).show();
	         }
	       } 
	       catch (ParseException e) 
	       {
	         // Text that cannot be parsed from its start as dd/MM/yyyy ends here with only a stack
	         // trace and no toast.
	         e.printStackTrace();
	       }

	}
}
