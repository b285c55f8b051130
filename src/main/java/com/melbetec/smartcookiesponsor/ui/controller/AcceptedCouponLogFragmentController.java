package com.melbetec.smartcookiesponsor.ui.controller;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.AcceptedCoupons;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptedSmartCouponLogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/* AcceptedCouponLogFragmentController implements
 * <code>IEventListener</code> and <code>AbsListView.OnScrollListener</code>.
 * It loads the accepted coupon log of the selected sponsor and pages
 * further entries in while the list is scrolled.
*/

public class AcceptedCouponLogFragmentController implements IEventListener,
		AbsListView.OnScrollListener {

	private final String _TAG = getClass().getSimpleName();

	private SwipeRefreshLayout swiperefreshlayout;
	private ListView _acceptCouponlist;
	private CircleImageView Sponsor_image;
	private CustomTextView Sponsor_name, Sponsor_id;

	/**
	 * view fragment
	 */
	private View _view;

	/**
	 * This instance will take view context from fragment
	 */
	private AcceptedSmartCouponLogFragment _acceptedCouponLogFragment = null;

	/**
	 * Sponsor instance
	 */
	Sponsor sponsor = null;
	int sponsorid = -1;
	String lastCouponId = "";
	private int offset = 0;

	ArrayList<AcceptedCoupons> _acceptedCouponList = null;

	/**
	 * Init All UI Field and initiate the constructor
	 * 
	 * @param acceptedCouponLogFragment
	 *            Instance
	 * @param view
	 *            root view
	 */

	public AcceptedCouponLogFragmentController(
			AcceptedSmartCouponLogFragment acceptedCouponLogFragment, View view) {

		// accepted coupon log fragment
		_acceptedCouponLogFragment = acceptedCouponLogFragment;

		_view = view;

		// _initUI has to run first, because it assigns swiperefreshlayout, which the listener set
		// at the end of the constructor uses.
		_initUI();

		// A selected sponsor is required here, because its id is read at once; only getCouponLog
		// checks it for null.
		sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
		sponsorid = sponsor.getSponsorId();

		_acceptedCouponList = AcceptedCouponLogFeatureController.getInstance()
				.get_acceptedCouponList();

		offset = AcceptedCouponLogFeatureController.getInstance()
				.getLastOffsetId();
		// continue after the entries that are already loaded
		if ((offset != 0)
				|| (AcceptedCouponLogFeatureController.getInstance()
						.get_acceptedCouponList().size()) != 0) {
			// The stored offset becomes the number of entries already held, so the request below
			// starts after them. For example, with 20 entries the next page starts at offset 20.
			AcceptedCouponLogFeatureController.getInstance().setLastOffsetId(
					AcceptedCouponLogFeatureController.getInstance()
							.get_acceptedCouponList().size());
		}

		getCouponLog();

		/**
		 * Swipe down to refresh the ListView
		 */

		swiperefreshlayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The shared list is cleared and the offset reset to 0 before the request,
						// so the first page replaces the old entries instead of being appended to
						// them.
						AcceptedCouponLogFeatureController.getInstance()
								.get_acceptedCouponList().clear();
						// the list view is told, so it does not lay out or scroll rows that are gone
						_acceptedCouponLogFragment.refreshListview();
						AcceptedCouponLogFeatureController.getInstance()
								.setLastOffsetId(0);
						// so that reaching the end of the reloaded first page loads the next again
						preLast = 0;
						getCouponLog();
					}
				});

	}

	/**
	 * Sends the offset stored in AcceptedCouponLogFeatureController, not the local offset field.
	 * Does nothing when no sponsor is selected.
	 */
	public void getCouponLog() {

		if (sponsor != null) {
			sponsorid = sponsor.getSponsorId();

			getAcceptedCouponInfoFromServer(sponsorid, lastCouponId,
					AcceptedCouponLogFeatureController.getInstance()
							.getLastOffsetId());
		}
	}

	private boolean _hasCoupons(
			ArrayList<AcceptedCoupons> acceptedCouponList) {
		return 	(acceptedCouponList != null && acceptedCouponList.size() > 0);
	}

	/**
	 * to Initialize all the UI in {@link AcceptedCouponLogFragmentController}
	 * class
	 */
	private void _initUI() {
		_acceptCouponlist = (ListView) _view
				.findViewById(R.id.list_coupon_log);
		Sponsor_image = (CircleImageView) _view.findViewById(R.id.sponsor_image);
		Sponsor_name = (CustomTextView) _view.findViewById(R.id.sponsor_name);
		Sponsor_id = (CustomTextView) _view.findViewById(R.id.sponsor_id);
		swiperefreshlayout = (SwipeRefreshLayout) _view
				.findViewById(R.id.swipeRefreshLayout);

		final Sponsor selectedSponsor = LoginFeatureController.
				getInstance().getSeletedSponsor();
		if (selectedSponsor != null) {
			// getActivity() is dereferenced here, so the fragment must be attached when the
			// controller is built.
			_acceptedCouponLogFragment.getActivity().runOnUiThread(
					new Runnable() {

						public void run() {
							
							int sp_id = selectedSponsor.getSponsorId();
							String sponsorIdText = Integer.toString(sp_id);

							String sp_name = selectedSponsor.getSponsorName();
							String image = selectedSponsor.getSponsorImagepath();

							Sponsor_name.setText(sp_name);
							Sponsor_id.setText("Sponsor Id:-" + sponsorIdText);
							
							String logo = "https://" + image;
							
							// the default logo is not loaded
							if (!image.contains("newlogo.png")) {
								ImageLoader imageloader=ImageLoader.getInstance();
								imageloader.displayImage(image, Sponsor_image);
							}
						}
					});
		}

	}

	/**
	 * get the Accepted Coupon Info From Server from the
	 * {@link AcceptedCouponLogFeatureController}
	 * 
	 * @param sponsorid
	 *            id
	 * @param lastCouponId
	 * @param offset
	 */
	private void getAcceptedCouponInfoFromServer(final int sponsorid,
			final String lastCouponId, int offset) {

		// Both listeners are registered before the request is sent, so the reply events reach this
		// controller.
		_acceptedCouponLogFragment.showHideProgressBar(true);
		_registerEventListeners();// common event listner for acceptedcoupon
									// fragment
		_registerNetworkListener();// common network listner for acceptedcoupon
									// fragment

		AcceptedCouponLogFeatureController.getInstance()
				.getAcceptedCouponInfoFromServer(sponsorid, lastCouponId,
						offset);
	}

	/**
	 * Registers this controller with the network {@link EventNotifier}
	 */
	private void _registerNetworkListener() {

		EventNotifier eventNotifier = NotifierFactory
				.getInstance().getNotifier(1);
		eventNotifier.registerListener(this, 500);

	}

	/**
	 * Registers this controller with the coupon log {@link EventNotifier}
	 */
	private void _registerEventListeners() {
		EventNotifier eventNotifier = NotifierFactory
				.getInstance().getNotifier(10);

		eventNotifier.registerListener(this, 500);

	}

	/**
	 * Handles the network and coupon log events sent by the
	 * {@link EventNotifier}
	 */
	@Override
	public int eventNotify(int eventType, Object eventObject) {

		// A null eventObject leaves errorCode at -1, so the success branch of event 211 is
		// skipped. Any other non-ServerResponse object fails this cast.
		ServerResponse serverResponse = (ServerResponse) eventObject;
		int errorCode = -1;
		if (serverResponse != null) {
			errorCode = serverResponse.getErrorCode();
		}
		switch (eventType) {
		case 100:
			// Events 100 and -1 unregister only from the network notifier. The coupon log
			// registration stays in place.
			_acceptedCouponLogFragment.showHideProgressBar(false);
			EventNotifier eventNotifiernetwork = NotifierFactory
					.getInstance().getNotifier(1);
			eventNotifiernetwork.unRegisterListener(this);
			_acceptedCouponLogFragment.showNetworkMessage(true);
			break;
		case -1:
			_acceptedCouponLogFragment.showHideProgressBar(false);
			EventNotifier eventNotifier = NotifierFactory
					.getInstance().getNotifier(1);
			eventNotifier.unRegisterListener(this);
			_acceptedCouponLogFragment.showNetworkMessage(false);
			break;

		case 211:
			EventNotifier eventNotifierlogin = NotifierFactory
					.getInstance().getNotifier(10);
			eventNotifierlogin.unRegisterListener(this);
			// For 211 the list is reloaded only when the error code is 0. Any other code just
			// unregisters.
			if (errorCode == 0) {
				_acceptedCouponLogFragment.getActivity().runOnUiThread(
						new Runnable() {

							public void run() {
								swiperefreshlayout.setRefreshing(false);
							}
						});

				_acceptedCouponLogFragment.showHideProgressBar(false);

				// This re-reads the shared list so the field matches what refreshListview shows.
				_acceptedCouponList = AcceptedCouponLogFeatureController
						.getInstance().get_acceptedCouponList();
				_acceptedCouponLogFragment.refreshListview();
			}
			break;

		// a failed request (1666, 1676) ends the loading as an empty log does
		case 1666:
		case 1676:
		case 2111:
			EventNotifier eventNotifierlogin5 = NotifierFactory
					.getInstance().getNotifier(10);
			eventNotifierlogin5.unRegisterListener(this);

			_acceptedCouponLogFragment.showHideProgressBar(false);
			_acceptedCouponLogFragment.getActivity().runOnUiThread(
					new Runnable() {

						public void run() {
							swiperefreshlayout.setRefreshing(false);
						}
					});

			_acceptedCouponLogFragment.showCouponNotAcceptMessage();

			break;

		default:
			break;
		}

		return 2;
	}

	/**
	 * Unregisters all listeners and releases the fragment of the
	 * {@link AcceptedCouponLogFragmentController}
	 */
	public void close() {
		// Listeners are removed before the fragment reference is dropped, so no later callback
		// reaches this controller with a null fragment.
		_unregisterEventListeners();

		if (_acceptedCouponLogFragment != null) {
			_acceptedCouponLogFragment = null;
		}

	}

	/*
	 * Unregister all Event
	 */
	private void _unregisterEventListeners() {
		EventNotifier eventNotifierlogin = NotifierFactory
				.getInstance().getNotifier(10);

		eventNotifierlogin.unRegisterListener(this);

		EventNotifier eventNotifiernetwork = NotifierFactory
				.getInstance().getNotifier(1);

		eventNotifiernetwork.unRegisterListener(this);

	}

	int preLast;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (view.getId()) {

		case R.id.list_coupon_log:

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		switch (view.getId()) {

		case R.id.list_coupon_log:
			// For example, first 10 plus 8 visible gives 18. With 18 items in total, the end of
			// the list is reached and the next page starts at offset 18.
			final int lastItem = firstVisibleItem + visibleItemCount;

			// load the next page once the end of the list is reached
			if (lastItem == totalItemCount) {
				// preLast lets each end position trigger only one request while scrolling. An
				// empty list gives lastItem 0, which equals the initial preLast, so no request is
				// made.
				if (preLast != lastItem) {
					preLast = lastItem;

					AcceptedCouponLogFeatureController.getInstance()
							.setLastOffsetId(preLast);

					getCouponLog();
					Log.d("Last", "Last");
				}
			}

		}
	}

}
