/*
 * Drives the accepted-coupon log screen. It fills a header with the selected sponsor, asks
 * AcceptedSponsorCouponLogFeatureController for pages of accepted coupons, and redraws the
 * fragment's list when the matching response event arrives. The coupon list and the paging offset
 * both live in that singleton, so they outlive this controller; this class only moves the offset
 * and calls refreshListview. Every request registers the controller on notifiers 1 and 10,
 * eventNotify drops those registrations as results come in, and close removes both. Pages are
 * requested at construction, on pull-to-refresh and when onScroll reaches the last row.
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
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCoupons;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedSponsorCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptSponsorCouponLogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AcceptedSponsorCouponLogFragmentController implements IEventListener, AbsListView.OnScrollListener
{
    private final String _TAG = this.getClass().getSimpleName();
    private AcceptSponsorCouponLogFragment _acceptedsponsorCouponLogFragment = null;
    Sponsor sponsor = null;
    int sponsorid = -1;
    String lastCouponId = "";
    private CustomTextView Sponsor_id;
    private CircleImageView Sponsor_image;
    private CustomTextView Sponsor_name;
    private ListView _acceptCouponlist;
    private SwipeRefreshLayout swiperefreshlayout;
    /**
     * Row count at which the last scroll-triggered load fired. onScroll compares against it so
     * that one end-of-list position requests only once, and pull-to-refresh puts it back to 0.
     */
    private int preLast;
    private int inputid = 0;
    private int offset = 0;
    /**
     * The same list object the singleton hands out. It is read again after each successful load,
     * before the fragment redraws.
     */
    ArrayList<AcceptedSponsorCoupons> _acceptedCouponList = null;
    private View _view;

    /**
     * @param acceptedsponsorCouponLogFragment
     * @param view
     */
    public AcceptedSponsorCouponLogFragmentController(AcceptSponsorCouponLogFragment acceptedsponsorCouponLogFragment, View view)
    {
        super();
        this._acceptedsponsorCouponLogFragment = acceptedsponsorCouponLogFragment;
        this._view = view;
        _initUI();

        // With no selected sponsor (after a log out on the older main screen), sponsorid stays -1
        // and getCouponLog sends nothing.
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();

        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
        }
        /********* To Get Accepted Coupon List **************/
        this._acceptedCouponList = AcceptedSponsorCouponLogFeatureController.getInstance().get_acceptedCouponList();

        offset = AcceptedSponsorCouponLogFeatureController.getInstance().getLastOffsetId();

        // Resumes paging after rows the singleton already holds. For example, 20 cached coupons
        // with a stored offset of 10 set the offset to 20, so the next request continues after
        // them. A stored offset of 40 with an emptied list drops back to 0. With no rows and
        // offset 0 nothing changes, and the first page is loaded.
        if ((offset != 0) || (AcceptedSponsorCouponLogFeatureController.getInstance().get_acceptedCouponList().size() != 0)) {
            AcceptedSponsorCouponLogFeatureController.getInstance().setLastOffsetId(AcceptedSponsorCouponLogFeatureController.getInstance().get_acceptedCouponList().size());
        }

        // Uses the offset just settled, so this first request either starts the log or continues
        // the cached one.
        getCouponLog();

        /**** To Refresh Coupon List For Accepted CouponS **********/

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh starts over: the shared list is emptied and the offset zeroed
                // before the request, so the server is asked for the log from its start.
                AcceptedSponsorCouponLogFeatureController.getInstance().get_acceptedCouponList().clear();
                // the list view is told, so it does not lay out or scroll rows that are gone
                _acceptedsponsorCouponLogFragment.refreshListview();
                AcceptedSponsorCouponLogFeatureController.getInstance().setLastOffsetId(0);
                // so that reaching the end of the reloaded first page loads the next again
                preLast = 0;
                getCouponLog();
            }
        });
    }

    /********* Method used to show accepted coupon list *************/
    public void getCouponLog()
    {
        // Does nothing when no sponsor was selected at construction. The offset is always read
        // from the singleton, so each caller (constructor, refresh, onScroll) sets it there before
        // calling this.
        if (sponsor != null) {
            sponsorid = sponsor.getSponsorId();
            getAcceptedCouponInfoFromServer(sponsorid, lastCouponId, AcceptedSponsorCouponLogFeatureController.getInstance().getLastOffsetId());
        }
    }

    private boolean _hasCoupons(ArrayList<AcceptedSponsorCoupons> acceptedCouponList)
    {
        return acceptedCouponList != null && acceptedCouponList.size() > 0;
    }

    /**
     * This method used to initilize the element
     */
    private void _initUI()
    {
        this._acceptCouponlist = (ListView)_view.findViewById(R.id.list_coupon_log);
        Sponsor_image = (CircleImageView)this._view.findViewById(R.id.sponsor_image);
        Sponsor_name = (CustomTextView)this._view.findViewById(R.id.sponsor_name);
        Sponsor_id = (CustomTextView)this._view.findViewById(R.id.sponsor_id);
        swiperefreshlayout = (SwipeRefreshLayout)this._view.findViewById(R.id.swipeRefreshLayout);

        // The selected sponsor is read into a final local so the runnable can capture it. With no
        // sponsor the header views keep their layout values.
        final Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();

        if (sponsor != null) {

            // Header views are written on the UI thread. The image goes through ImageLoader unless
            // its path contains newlogo.png, in which case the image view is left as it is.
            this._acceptedsponsorCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    int sp_id = sponsor.getSponsorId();
                    String sponsorIdText = Integer.toString(sp_id);
                    String sp_name = sponsor.getSponsorName();
                    String image = sponsor.getSponsorImagepath();
                    Sponsor_name.setText(sp_name);
                    Sponsor_id.setText("Sponsor Id:-" + sponsorIdText);
                    if (!image.contains("newlogo.png")) {
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage(image, Sponsor_image);
                    }
                }
            });
        }
    }

    private void getAcceptedCouponInfoFromServer(int sponsorid, String _lastInputId, int offset)
    {
        // The spinner is shown and both notifiers are registered before the request, so a result
        // sent back during or after the call finds this listener.
        this._acceptedsponsorCouponLogFragment.showHideProgressBar(true);
        this._registerEventListeners();
        this._registerNetworkListener();
        AcceptedSponsorCouponLogFeatureController.getInstance().getAcceptedSponsorCouponInfoFromServer(sponsorid, _lastInputId, offset);
    }

    /**
     * register _networkChangedEventNotifier
     */
    private void _registerNetworkListener()
    {
        // get the event notifier
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(1);

        // register the listener to the event
        eventNotifier.registerListener(this, 500);
    }

    /**
     * register _ServerResponseEventNotifier
     */
    private void _registerEventListeners()
    {
        // get the event notifier
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);

        // register the listener to the event
        eventNotifier.registerListener(this, 500);
    }

    // method for handling different types of events
    @Override
    public int eventNotify(int eventType, Object eventObject)
    {
        // Any event object is cast to ServerResponse. Without one, errorCode stays -1, which no
        // branch treats as success.
        ServerResponse serverResponse = null;
        int errorCode = -1;
        if (null != eventObject) {
            serverResponse = (ServerResponse)eventObject;

            errorCode = serverResponse.getErrorCode();
        }

        switch (eventType) {
        // handle the result based on event type

            case -1: {
                // -1 and 100 arrive through notifier 1. Both hide the progress bar, end that
                // registration and call showNetworkMessage, with false for -1 and true for 100.
                this._acceptedsponsorCouponLogFragment.showHideProgressBar(false);
                EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifier1.unRegisterListener(this);

                this._acceptedsponsorCouponLogFragment.showNetworkMessage(false);
                break;
            }

            case 100: {
                this._acceptedsponsorCouponLogFragment.showHideProgressBar(false);
                EventNotifier eventNotifiernetwork = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);

                this._acceptedsponsorCouponLogFragment.showNetworkMessage(true);
                break;
            }

            // 220 ends the notifier-10 registration. Only with error code 0 are the spinners
            // stopped and the list redrawn from the singleton's rows.
            case 220: {
                EventNotifier eventNotifierlogin = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                if (errorCode == 0) {

                    // setRefreshing changes a view, so it is posted to the UI thread; eventNotify
                    // is not assumed to run there.
                    this._acceptedsponsorCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    });
                    this._acceptedsponsorCouponLogFragment.showHideProgressBar(false);
                    this._acceptedCouponList = AcceptedSponsorCouponLogFeatureController.getInstance().get_acceptedCouponList();

                    this._acceptedsponsorCouponLogFragment.refreshListview();

                }
                break;
            }

            // Stops both spinners and shows the status message whatever the error code is; a
            // failed request (1666, 1676) ends the same way.
            case 1666:
            case 1676:
            case 2211: {
                EventNotifier eventNotifierlogin1 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin1.unRegisterListener(this);
                sponsorid = sponsor.getSponsorId();
                this._acceptedsponsorCouponLogFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        swiperefreshlayout.setRefreshing(false);
                    }
                });
                this._acceptedsponsorCouponLogFragment.showHideProgressBar(false);
                this._acceptedsponsorCouponLogFragment.showstatusmessage();
                break;
            }

            default:
                break;
        }
        return 2;
    }

    public void close()
    {
        // Removes both notifier registrations and drops the fragment. The handlers and the refresh
        // listener call the fragment directly, so call close only once no more events or refreshes
        // are due.
        this._unregisterEventListeners();
        if (null != this._acceptedsponsorCouponLogFragment) {
            this._acceptedsponsorCouponLogFragment = null;
        }
    }

    private void _unregisterEventListeners()
    {
        // get the event notifier
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);

        // un register the listener to the event
        eventNotifier.unRegisterListener(this);

        // get the event notifier
        EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(1);

        // un register the listener to the event
        eventNotifier1.unRegisterListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Scroll state changes are not acted on; paging is handled entirely in onScroll.
        switch (view.getId()) {
            case R.id.list_coupon_log:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        switch (view.getId()) {

            case R.id.list_coupon_log:
                // Example: with first visible row 12 and 8 rows visible out of 20, lastItem is 20,
                // which equals the total. The offset becomes 20 and the next page is requested.
                // Later callbacks at 20 do nothing until more rows arrive. An empty list gives 0
                // == 0 but also matches preLast's starting 0, so it requests nothing.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { // to avoid multiple calls for last item
                        preLast = lastItem;
                        // The offset is set to the number of rows already shown, so the request
                        // asks for the rows that follow them.
                        AcceptedSponsorCouponLogFeatureController.getInstance().setLastOffsetId(preLast);
                        getCouponLog();
                        Log.d("Last", "Last");
                    }
                }
                break;
        }
    }
}
