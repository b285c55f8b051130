/*
 * Shows the list of accepted sponsor coupon logs with a progress bar, and turns requests into
 * toasts, list refreshes and share actions. onCreateView inflates the layout and looks up its
 * views, then builds the controller from this fragment and the root view, then builds the adapter
 * from that controller and this fragment, and binds both to the list. The controller is both the
 * adapter's source and the list's scroll listener. Every public method except the share-by-package
 * one posts its work to the UI thread, so it can be called from any thread. onDestroy closes the
 * controller and drops the list, controller and adapter references.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.ui.controller.AcceptedSponsorCouponLogAdapter;
import com.melbetec.smartcookiesponsor.ui.controller.AcceptedSponsorCouponLogFragmentController;
import com.melbetec.smartcookiesponsor.utils.HelperClass;

public class AcceptSponsorCouponLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View _view;
    private ListView _acceptCouponlist;


    private ImageView Sponsor_image;
    private ProgressBar progressbar;

    /**
     * Null until onCreateView; onDestroy closes it and sets it back to null, so anything reading
     * it afterwards sees null.
     */
    private AcceptedSponsorCouponLogFragmentController _acceptedSponsorcouponlogFragmentcontroller = null;
    private AcceptedSponsorCouponLogAdapter _acceptedSponsorCouponLogAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private CustomTextView Sponsor_name;
    private CustomTextView Sponsor_id;
    String lastCouponId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.mobile_accept_coupon_log, null);
        // _initUi must run before _registerUIListners, which dereferences _acceptCouponlist, a
        // field that is null until the lookup fills it.
        _initUi();
        // The controller is built before the adapter because the adapter takes it as a constructor
        // argument.
        _acceptedSponsorcouponlogFragmentcontroller = new AcceptedSponsorCouponLogFragmentController(this, _view);


        _acceptedSponsorCouponLogAdapter = new AcceptedSponsorCouponLogAdapter(_acceptedSponsorcouponlogFragmentcontroller, this);


        _registerUIListners();
        return _view;

    }

    private void _registerUIListners() {

        // Passing the controller as the scroll listener requires it to implement
        // AbsListView.OnScrollListener; it then gets the list's scroll state and visible-range
        // changes.
        _acceptCouponlist.setAdapter(_acceptedSponsorCouponLogAdapter);
        _acceptCouponlist.setOnScrollListener(_acceptedSponsorcouponlogFragmentcontroller);
    }

    private void _initUi() {

        _acceptCouponlist = (ListView) _view.findViewById(R.id.list_coupon_log);
        Sponsor_image = (ImageView) _view.findViewById(R.id.sponsor_image);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
        Sponsor_name = (CustomTextView) _view.findViewById(R.id.sponsor_name);
        Sponsor_id = (CustomTextView) _view.findViewById(R.id.sponsor_id);
    }

    /**
     * Makes the list re-read the adapter's current data. If onDestroy has cleared the adapter, a
     * new one is built first. Like the other posting methods, this needs the fragment attached,
     * since getActivity() is dereferenced before anything is posted.
     */
    public void refreshListview() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            if (_acceptedSponsorCouponLogAdapter == null) {
                _acceptedSponsorCouponLogAdapter = new AcceptedSponsorCouponLogAdapter(_acceptedSponsorcouponlogFragmentcontroller, AcceptSponsorCouponLogFragment.this);
            }
            _acceptedSponsorCouponLogAdapter.notifyDataSetChanged();
        }

        });
    }

    /**
     * true makes the bar VISIBLE; false makes it GONE, so it also stops taking layout space.
     */
    public void showHideProgressBar(final boolean visibility) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(visibility) {
                    progressbar.setVisibility(View.VISIBLE);
                }else{
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _acceptCouponlist = null;
        if (_acceptedSponsorcouponlogFragmentcontroller != null) {
            _acceptedSponsorcouponlogFragmentcontroller.close();
            _acceptedSponsorcouponlogFragmentcontroller = null;
        }

        _acceptedSponsorCouponLogAdapter = null;
    }



    /**
     * Returns null before onCreateView has run and after onDestroy.
     */
    public ListView getListview()

    {
        return _acceptCouponlist;
    }



    /**
     * The toast text is a fixed literal, not a string resource.
     */
    public void showstatusmessage() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Log not found", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * true shows the network-available string and false the network-unavailable string, both as
     * long toasts.
     */
    public void showNetworkMessage(final boolean visiblity) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visiblity) {
                    Toast CouponNotFound = Toast.makeText(getActivity(), getActivity().getString(R.string.network_available), Toast.LENGTH_LONG);
                    CouponNotFound.show();
                } else {
                    Toast CouponNotFound = Toast.makeText(getActivity(), getActivity().getString(R.string.network_unavailable), Toast.LENGTH_LONG);
                    CouponNotFound.show();
                }
            }
        });
    }

    /**
     * Builds a plain-text ACTION_SEND intent limited to one app package and opens it through a
     * chooser. When that package is absent, no activity starts and a short toast is shown. Unlike
     * the other public methods, this one runs on the calling thread.
     */
    public void shareOnWhatsPlatform(String text) {
        PackageManager pm = getActivity().getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // Because setPackage restricts which activities can resolve the intent, the chooser
            // offers only that app.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Passes the platform name, a fixed title string and the description to
     * HelperClass.OpenShareDialog on the UI thread.
     */
    public void ShareOnSocialPlatform(final String Socialplatform, final String str_description) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                HelperClass.OpenShareDialog(Socialplatform, "SmartSponsor", str_description,getActivity());
            }
        });
    }
}
