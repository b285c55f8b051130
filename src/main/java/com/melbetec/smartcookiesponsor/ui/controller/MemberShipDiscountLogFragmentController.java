/*
 * Drives the membership-discount log screen by filling the sponsor header and asking
 * LMembershipDiscountLogFeatureController for pages of log entries, then reacting to the replies
 * as notifier events. The state it shares is the singleton's list and last offset. The
 * constructor, swipe-to-refresh and onScroll each set that offset before calling
 * getMembershipDiscountLog, which reads it back as the request offset. Each request registers this
 * object on notifiers 10 and 1. eventNotify removes it from the notifier its event belongs to and
 * updates the fragment. close removes it from both.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.MemberShipDiscountModel;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LMembershipDiscountLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.MemberShipDiscountLogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MemberShipDiscountLogFragmentController implements
		IEventListener,AbsListView.OnScrollListener {
	private ListView _acceptCouponlist;
	private CircleImageView Sponsor_image;
	private CustomTextView Sponsor_name;
	private CustomTextView Sponsor_id;
	private final String _TAG = this.getClass().getSimpleName();
	private MemberShipDiscountLogFragment _acceptedCouponLogFragment = null;
	private SwipeRefreshLayout swiperefreshlayout;
	Sponsor sponsor=null;
	int sponsorid=-1;
	/**
	 * Holds the offset read from the singleton at construction; later requests read the
	 * singleton's offset instead.
	 */
	private int offset = 0;
	
	
	ArrayList<MemberShipDiscountModel> _acceptedCouponList = null;

		private View _view;
    /**
     * The list end position that last started a load; onScroll loads only when the end differs
     * from it, so one end loads once, and refresh resets it to 0.
     */
    int preLast;
	public MemberShipDiscountLogFragmentController(
			MemberShipDiscountLogFragment coupLogFragment, View rootView) {
		_acceptedCouponLogFragment = coupLogFragment;
		_view = rootView;

		// Runs first because it binds swiperefreshlayout, which is used further down this
		// constructor.
		_initUI();
		// A selected sponsor must be set before this controller is built, as its id is read at
		// once.
		sponsor=LoginFeatureController.getInstance().getSeletedSponsor();
		sponsorid=sponsor.getSponsorId();
		_acceptedCouponList = LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountModelArrayList();
		offset=LMembershipDiscountLogFeatureController.getInstance().getLastOffsetId();
		
		// With offset 0 and an empty list nothing changes and the first page is requested from 0.
		// On a return with 20 entries already held, the offset becomes 20, so the request
		// continues after the loaded rows.
		if(!(offset==0)|| !(LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountModelArrayList().size()==0)){
			LMembershipDiscountLogFeatureController.getInstance().setLastOffsetId(LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountModelArrayList().size());
		}
		
		getMembershipDiscountLog();
		swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Refresh empties the shared list and restarts paging from offset 0.
				LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountModelArrayList().clear();
				// the list view is told, so it does not lay out or scroll rows that are gone
				_acceptedCouponLogFragment.refreshListview();
				LMembershipDiscountLogFeatureController.getInstance().setLastOffsetId(0);
				// so that reaching the end of the reloaded first page loads the next again
				preLast = 0;
				getMembershipDiscountLog();
			}
		});
		
}

	
	/**
	 * Re-reads the sponsor id and sends it with entity type "Sponsor" and the singleton's current
	 * offset; does nothing when no sponsor is set.
	 */
	public void getMembershipDiscountLog() {
		if (sponsor!=null) {
			sponsorid = sponsor.getSponsorId();
			getMemberShipDiscountLog(sponsorid,"Sponsor",LMembershipDiscountLogFeatureController.getInstance().getLastOffsetId());
		}
	}

	/**
	 * This method initializes the UI components.
	 */
	private void _initUI() {
		
		_acceptCouponlist = (ListView) _view.findViewById(R.id.list_coupon_log);
		 Sponsor_image=(CircleImageView)_view.findViewById(R.id.sponsor_image);
		Sponsor_name=(CustomTextView)_view.findViewById(R.id.sponsor_name);
		Sponsor_id=(CustomTextView)_view.findViewById(R.id.sponsor_id);
		swiperefreshlayout = (SwipeRefreshLayout) _view.findViewById(R.id.swipeRefreshLayout);
		 final Sponsor selectedSponsor=LoginFeatureController.getInstance().getSeletedSponsor();
		if(selectedSponsor!=null){
		// Header views are filled through the activity, so the fragment must be attached when this
		// runs.
		_acceptedCouponLogFragment.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

			   
				      int sp_id =   selectedSponsor.getSponsorId();
				      String sponsorIdText = Integer.toString(sp_id);
				  	  String sp_name = selectedSponsor.getSponsorName();
				  	  String image=selectedSponsor.getSponsorImagepath();
				  	   	
			
				      Sponsor_name.setText(sp_name);
			Sponsor_id.setText("Sponsor Id:-"+sponsorIdText);
		  
						    String url = "https://" + image;
						 	 // The sponsor image is loaded only when its path does not contain
						 	 // "newlogo.png"; otherwise the layout's own image stays.
						 	 if(!image.contains("newlogo.png")){
						 			ImageLoader imgLoader = ImageLoader
										.getInstance();
						 			imgLoader.displayImage(image,Sponsor_image); 
						}   	
			
		}
		});
		
		}
		
		
		
	}
	
	/**
	 * The progress bar is shown and both listeners are registered before the request is sent, so
	 * its reply events reach this object.
	 */
	private void getMemberShipDiscountLog(int sponsorid,String entity_type,int offset) {
		_acceptedCouponLogFragment.showHideProgressBar(true);
		_registerEventListeners();
		_registerNetworkListener();
		LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountLog(sponsorid,entity_type,offset);
	}

	private void _registerNetworkListener() {

		EventNotifier notifier = NotifierFactory.getInstance().getNotifier(1); // 1
																				// for
																				// network
																				// notifier
		notifier.registerListener(this, 500);
	}

	/**
	 * Register this class to get server related notifications.
	 */
	private void _registerEventListeners() {
		EventNotifier notifier = NotifierFactory.getInstance().getNotifier(10); // event
																				// notifier
		notifier.registerListener(this, 500);
	}

	@Override
	public int eventNotify(int eventId, Object eventObject) {
		// A null event object leaves the error code at -1.
		ServerResponse errObj = (ServerResponse) eventObject;
		int iErrorCode = -1;
		if (errObj != null) {
			iErrorCode = errObj.getErrorCode();
		}

		// Events 208, 209, 2100, 1666, 1676 and 203 come from notifier 10 and remove the listener
		// from it.
		// Events -1 and 100 come from notifier 1 and remove the listener from that notifier only.
		switch (eventId) {
		case 208: {
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			// Only code 0 updates the list; with another code the event only removes the listener.
			if (iErrorCode == 0) {
				// runOnUiThread runs the stop at once when already on the UI thread and posts it
				// otherwise.
				_acceptedCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						   
						swiperefreshlayout.setRefreshing(false);
						
					}
				});
				_acceptedCouponLogFragment.showHideProgressBar(false);
				// The list reference is re-read because the singleton may now hold a different
				// list instance.
				_acceptedCouponList = LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountModelArrayList();
				_acceptedCouponLogFragment.refreshListview();
			}
		}
			break;
			
			
		case 209: {
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			_acceptedCouponLogFragment.showHideProgressBar(false);
			_acceptedCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					   
					swiperefreshlayout.setRefreshing(false);
					
				}
			});
			// Ends the loading, then shows the fragment's not-accepted message.
			_acceptedCouponLogFragment.showCouponNotAcceptMessage();
			
			
		}
			break;
			
		// A failed or timed-out request (1666, 1676) ends the loading as 2100 does.
		case 1666:
		case 1676:
		case 2100: {
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					10);
			notifier.unRegisterListener(this);
			_acceptedCouponLogFragment.showHideProgressBar(false);
			_acceptedCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					   
					swiperefreshlayout.setRefreshing(false);
					
				}
			});
			
		}
			break;

		 case 203: {
			 EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
						10);
				notifier.unRegisterListener(this);
				_acceptedCouponLogFragment.showHideProgressBar(false);
				_acceptedCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						   
						swiperefreshlayout.setRefreshing(false);
						
					}
				});
				// Ends the loading, then shows the fragment's invalid-input message.
				_acceptedCouponLogFragment.invalidInputMessage();
		 }
			break;

		// Network events -1 and 100 hide the progress bar but leave the refresh indicator and the
		// notifier 10 registration as they are. -1 passes false to showNetworkMessage and 100
		// passes true.
		case -1: {
			_acceptedCouponLogFragment.showHideProgressBar(false);
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					1);
			notifier.unRegisterListener(this);
			_acceptedCouponLogFragment.showNetworkMessage(false);
			break;
		}
		case 100:
			_acceptedCouponLogFragment.showHideProgressBar(false);
			EventNotifier notifier = NotifierFactory.getInstance().getNotifier(
					1);
			notifier.unRegisterListener(this);
			_acceptedCouponLogFragment.showNetworkMessage(true);
			break;
		}

		// Every event, handled or not, returns 2.
		return 2;
	}

	/**
	 * Removes this object from both notifiers and drops the fragment reference; call it when the
	 * fragment goes away, so later events are not sent here.
	 */
	public void close() {

		_unregisterEventListeners();

		if (_acceptedCouponLogFragment != null) {
			_acceptedCouponLogFragment = null;
		}
	}

	private void _unregisterEventListeners() {
		EventNotifier notifier = NotifierFactory.getInstance().getNotifier(10); // event
																				// notifier
		notifier.unRegisterListener(this);

		EventNotifier neNotifier = NotifierFactory.getInstance().getNotifier(1);
		neNotifier.unRegisterListener(this);
	}

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (view.getId() == R.id.list_coupon_log) {
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (view.getId() == R.id.list_coupon_log) {
			int lastInScreen = firstVisibleItem + visibleItemCount;
			// Is the bottom item visible and not loaded yet? Load more.
			if ((lastInScreen == totalItemCount)
					&& (preLast != lastInScreen)) {

				preLast = lastInScreen;
				LMembershipDiscountLogFeatureController.getInstance().setLastOffsetId(preLast);
				getMembershipDiscountLog();
				Log.d("Last", "Last");
			}
		}
	}

	
	
}
