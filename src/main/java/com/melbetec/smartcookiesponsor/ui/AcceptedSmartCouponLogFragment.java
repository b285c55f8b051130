/*
 * Shows the accepted smart coupon log in a list with a progress bar. It routes toasts, list
 * refreshes and share requests onto the screen. The layout is inflated and its views are looked up
 * first. Then a controller gets this fragment and the root view, and an adapter gets that
 * controller and this fragment. The list uses the adapter for rows and the controller as its
 * scroll listener. The posting methods hop to the UI thread with getActivity(), so they need the
 * fragment attached. onDestroy closes the controller and releases the list, controller and
 * adapter.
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
import com.melbetec.smartcookiesponsor.ui.controller.AcceptedCouponLogAdapter;
import com.melbetec.smartcookiesponsor.ui.controller.AcceptedCouponLogFragmentController;
import com.melbetec.smartcookiesponsor.utils.HelperClass;

public class AcceptedSmartCouponLogFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View _view;
    private ListView _acceptCouponlist;

    /**
     * Set in onCreateView; onDestroy closes it and nulls it, so it is null outside that window.
     */
    private AcceptedCouponLogFragmentController _acceptcouponLogControler = null;
    private ImageView Sponsor_image;
    private ProgressBar progressbar;
    private AcceptedCouponLogAdapter _acceptedCouponLogAdapter;
    private CustomTextView Sponsor_name;
    private CustomTextView Sponsor_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.mobile_accept_coupon_log, null);
        // View lookup has to come before _registerUIListners, because the list field it uses stays
        // null until _initUi sets it.
        _initUi();
        _acceptcouponLogControler = new AcceptedCouponLogFragmentController(this, _view);
        // The adapter needs the already-built controller, which fixes this order.
        _acceptedCouponLogAdapter = new AcceptedCouponLogAdapter(_acceptcouponLogControler, this);
        _registerUIListners();
        return _view;

    }

    private void _registerUIListners() {

        _acceptCouponlist.setAdapter(_acceptedCouponLogAdapter);
        // The controller is registered as the scroll listener, so it receives every scroll-state
        // and visible-range change of the list.
        _acceptCouponlist.setOnScrollListener(_acceptcouponLogControler);
    }
    private void _initUi() {
        _acceptCouponlist = (ListView) _view.findViewById(R.id.list_coupon_log);
        Sponsor_image = (ImageView) _view.findViewById(R.id.sponsor_image);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
        Sponsor_name = (CustomTextView) _view.findViewById(R.id.sponsor_name);
        Sponsor_id = (CustomTextView) _view.findViewById(R.id.sponsor_id);
    }


    /**
     * Rebuilds the adapter if onDestroy cleared it, then calls notifyDataSetChanged so the list
     * redraws from the current data, all on the UI thread.
     */
    public void refreshListview() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_acceptedCouponLogAdapter == null) {
                    _acceptedCouponLogAdapter = new AcceptedCouponLogAdapter(_acceptcouponLogControler,AcceptedSmartCouponLogFragment.this);
                }
                _acceptedCouponLogAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * VISIBLE when true; GONE when false, which removes the bar from layout.
     */
    public void showHideProgressBar(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(visibility){
                    progressbar.setVisibility(View.VISIBLE);
                }
                else {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((_acceptCouponlist != null)) {
            _acceptCouponlist = null;
        }
        // close() runs only on a controller that exists, and the field is cleared afterwards so
        // close() is not reached again.
        if (_acceptcouponLogControler != null) {
            _acceptcouponLogControler.close();
            _acceptcouponLogControler = null;
        }


        if (_acceptedCouponLogAdapter != null) {
            _acceptedCouponLogAdapter=null;
        }
    }



    /**
     * Null before onCreateView and after onDestroy.
     */
    public ListView getListview()

    {
        return _acceptCouponlist;
    }



    /**
     * Shows a short toast with a fixed literal rather than a string resource.
     */
    public void showCouponNotAcceptMessage() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast CouponNotFound = Toast.makeText(getActivity(), "Log not found", Toast.LENGTH_SHORT);
                CouponNotFound.show();
            }
        });

    }
    /**
     * Chooses between the network-available and network-unavailable strings, each shown as a long
     * toast.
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
     * Sends text as an ACTION_SEND intent restricted to one package, wrapped in a chooser. A
     * missing package makes getPackageInfo throw, and the catch shows a toast instead. This one is
     * not posted to the UI thread.
     */
    public void shareOnWhatsPlatform(String text) {
        PackageManager pm= getActivity().getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // With the target package set, the chooser can list only that one app.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    public void onRefresh() {

    }

    /**
     * Forwards the platform name, a fixed title and the description to
     * HelperClass.OpenShareDialog, posted to the UI thread.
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
