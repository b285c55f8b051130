/*
 * Shows the membership discount log as a list. A MemberShipDiscountLogFragmentController is built
 * from this fragment and its view; it backs the adapter and also listens for list scrolling. The
 * controller reports back through the public methods, and each of them posts its work to the UI
 * thread. onDestroy closes the controller once and drops both the controller and the adapter, so
 * later list refreshes are skipped.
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
import com.melbetec.smartcookiesponsor.ui.controller.MemberShipDiscountLogAdapter;
import com.melbetec.smartcookiesponsor.ui.controller.MemberShipDiscountLogFragmentController;

/**
 * Membership discount log list, in the layout of the accepted coupon logs. The controller looks up
 * the sponsor header and the swipe layout itself; the messages below may be called from any
 * thread while the fragment is attached.
 */
public class MemberShipDiscountLogFragment extends Fragment {

    private View _view;
    private ListView _memberShipDiscountList;
    private ProgressBar progressbar;
    private MemberShipDiscountLogFragmentController _memberShipDiscountLogController = null;
    private MemberShipDiscountLogAdapter _memberShipDiscountLogAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.mobile_accept_coupon_log, null);
        // Views are looked up before the controller is built, so the list exists when the adapter
        // and the scroll listener are attached.
        _initUi();
        _memberShipDiscountLogController = new MemberShipDiscountLogFragmentController(this, _view);
        // The adapter is given the same controller that handles scrolling, plus this fragment.
        _memberShipDiscountLogAdapter = new MemberShipDiscountLogAdapter(_memberShipDiscountLogController, this);
        _memberShipDiscountList.setAdapter(_memberShipDiscountLogAdapter);
        // Reaching the last row asks the controller for the next page.
        _memberShipDiscountList.setOnScrollListener(_memberShipDiscountLogController);
        // The fragment manager adds the returned view itself, since inflate was given no root.
        return _view;
    }

    private void _initUi() {
        _memberShipDiscountList = (ListView) _view.findViewById(R.id.list_coupon_log);
        progressbar = (ProgressBar) _view.findViewById(R.id.progressbar);
    }

    public void refreshListview() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is null after onDestroy, so a refresh that arrives late does
                // nothing.
                if (_memberShipDiscountLogAdapter != null) {
                    _memberShipDiscountLogAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void showHideProgressBar(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding uses GONE, not INVISIBLE, so the hidden bar frees its space.
                progressbar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showCouponNotAcceptMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Literal text, not a string resource.
                Toast.makeText(getActivity(), "Log not found", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void invalidInputMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Invalid Input", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Despite its name, the flag chooses between the network-available and network-unavailable
     * messages; it does not show or hide anything.
     */
    public void showNetworkMessage(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_available), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.network_unavailable), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the controller unregisters it, so no reply reaches a fragment that is gone.
        if (_memberShipDiscountLogController != null) {
            _memberShipDiscountLogController.close();
            // Nulling the field makes a second onDestroy skip close.
            _memberShipDiscountLogController = null;
        }
        // A null adapter is what refreshListview checks for.
        _memberShipDiscountLogAdapter = null;
    }
}
