/*
 * Shows the first coupon that CouponFeatureController holds and lets the sponsor accept it or back
 * out. onCreate sets up the toolbar, takes the coupon list, binds the views and attaches the
 * button listeners, then fills the fields. The fields must be filled last, because that step needs
 * both the list and the bound views. Accepting registers this activity with notifiers 10 and 1 and
 * asks CouponFeatureController to send the coupon code and sponsor id. The reply comes back
 * through eventNotify, which unregisters the listeners. When the reply is event 452 with error
 * code 0, it closes the log controller, shows a toast, clears the selected coupon and restarts
 * AfterLoginMaterialActivity on a fresh task.
 */
package com.melbetec.smartcookiesponsor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.AcceptedSponsorCouponModel;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.network.NetworkManager;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedSponsorCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;

import java.util.ArrayList;

public class ActivityAcceptedSponsorCoupon extends AppCompatActivity implements IEventListener{
    private CustomTextView sponsorName;
    private CustomTextView sponsorIssueTo;
    private CustomTextView sponsorDiscount;
    private CustomTextView sponsorCouponCode;
    private CustomTextView sponsorOragnizationName;
    private CustomTextView sponsorSelectedOn;
    private CustomTextView sponsorValidUntil;
    private CustomTextView sponsorProductId;
    private CustomTextView sponsorusedtype;
    private CustomButton mAccepteButton;
    private CustomButton mCancelButton;
    private Toolbar mToolBar;
    /**
     * Filled from CouponFeatureController in onCreate. Only index 0 is ever read, so the list must
     * hold at least one entry before this screen opens, or get(0) throws.
     */
    private ArrayList<AcceptedSponsorCouponModel> _sponsorCouponList = null;
    /**
     * Copy of the first entry's coupon code, kept so the Accept click handler can send it without
     * going back to the list.
     */
    private String mSponsorCouponCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_accepted_sponsor_coupon);
        mToolBar		= (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Must run before setAcceptedSponsorCouponValue, which indexes this list.
        _sponsorCouponList = CouponFeatureController.getInstance().get_sponsorCouponInfo();
        initFindViewById();
        initListener();
        setAcceptedSponsorCouponValue();

    }

    public void initFindViewById()
    {
        sponsorCouponCode = (CustomTextView)findViewById(R.id.tv_codeId);
        sponsorProductId = (CustomTextView)findViewById(R.id.tv_productId);
        sponsorIssueTo = (CustomTextView)findViewById(R.id.tv_issuedTo);
        sponsorDiscount = (CustomTextView)findViewById(R.id.tv_discountIn);
        sponsorOragnizationName = (CustomTextView)findViewById(R.id.tv_organizationName);
        sponsorSelectedOn =(CustomTextView) findViewById(R.id.tv_selectedOn);
        sponsorValidUntil =(CustomTextView) findViewById(R.id.tv_validUntil);
        mAccepteButton =(CustomButton) findViewById(R.id.btn_submitfreeproduct);
        mCancelButton =(CustomButton) findViewById(R.id.btn_cancelfreeproduct);
        sponsorName =(CustomTextView) findViewById(R.id.tv_couponusernameId);
        sponsorusedtype=(CustomTextView) findViewById(R.id.tv_usedtype);

    }
    /**
     * Copies each field of entry 0 into its text view. If the used flag is exactly "used", it
     * hides Accept so only Cancel remains. The flag must be non-null, because equals is called on
     * it.
     */
    public void setAcceptedSponsorCouponValue()
    {
        sponsorOragnizationName.setText(_sponsorCouponList.get(0).get_sponsorOrganizationName());
        sponsorValidUntil.setText(_sponsorCouponList.get(0).get_sponsorValidUntil());
        sponsorDiscount.setText(_sponsorCouponList.get(0).get_sponsorDiscount());
        sponsorCouponCode.setText(_sponsorCouponList.get(0).get_sponsorCouponCode());
        mSponsorCouponCode = _sponsorCouponList.get(0).get_sponsorCouponCode();
        sponsorSelectedOn.setText(_sponsorCouponList.get(0).get_sponsorSelectedOn());
        sponsorDiscount.setText(_sponsorCouponList.get(0).get_sponsorDiscount());
        sponsorProductId.setText(_sponsorCouponList.get(0).get_sponsorProductName());
        sponsorName.setText(_sponsorCouponList.get(0).get_sponsorName());
        sponsorusedtype.setText(_sponsorCouponList.get(0).get_sponsorUsedFlag());
        // The comparison is case-sensitive, so a flag of "Used" would leave the Accept button
        // visible.
        if( _sponsorCouponList.get(0).get_sponsorUsedFlag().equals("used"))
        {
            mAccepteButton.setVisibility(View.GONE);
            Toast.makeText(this, "Coupon is already used", Toast.LENGTH_SHORT).show();
        }

    }


    public void initListener()
    {
        mAccepteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Reads the stored code rather than the text view, so the value sent is the one
                // set in setAcceptedSponsorCouponValue.
                String Sp_couponid=mSponsorCouponCode;

                //******************** Network Check ************************
                if(NetworkManager.isNetworkAvailable() == true)
                {

                    // The selected sponsor from LoginFeatureController must be non-null here,
                    // because getSponsorId is called on it straight away.
                    Sponsor SelectedSponsor= LoginFeatureController.getInstance().getSeletedSponsor();
                    int Sponsorid=SelectedSponsor.getSponsorId();

                    // A null or empty coupon code sends nothing and shows no message.
                    if(!TextUtils.isEmpty(Sp_couponid))
                    {
                        sendSponsorAcceptedCouponInfo( mSponsorCouponCode, Sponsorid);
                    }


                }
                else // No network
                {
                    // With no network, the toast comes from showNetworkMessage with true, which
                    // picks the network_available string.
                    showNetworkMessage(true);
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    /**
     * Registers the listeners before sending the request, so a reply that arrives quickly still
     * reaches eventNotify.
     */
    private void sendSponsorAcceptedCouponInfo(String couponid, int Sponsorid)
    {

        _registerevent();
        _registerNetworkListener();

        CouponFeatureController.getInstance().sendSponsorAcceptedCouponIntoServer(couponid,Sponsorid);


    }

    private void _registerevent()
    {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
        // Registers with notifier 10 using the value 500. eventNotify later removes this
        // registration for events 452, 453, 1666 and 1676.
        eventNotifier.registerListener(this, 500);


    }
    private void _registerNetworkListener()
    {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(1);
        eventNotifier.registerListener(this, 500);

    }
    /**
     * Posts to the UI thread, so any thread can call it. true picks the network_available string
     * and false picks network_unavailable.
     */
    public void showNetworkMessage(boolean visibility)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(visibility == true)
                {


                    Toast toast = Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.network_available), Toast.LENGTH_LONG);
                    toast.show();
                }
                else
                {

                    Toast toast = Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.network_unavailable), Toast.LENGTH_LONG);
                    toast.show();

                }
            }
        });
    }
    /**
     * Shows the please_display_coupon_first toast on the UI thread.
     */
    public void showDisplayCouponInfoError()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {


                Toast toast = Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.please_display_coupon_first), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }


    /**
     * Always returns 2. Each listed event type removes this activity from one or both notifiers,
     * and only event 452 with error code 0 does any further work.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject)
    {
        int returnValue = 2;
        // The cast throws ClassCastException if eventObject is neither a ServerResponse nor null.
        // If it is null, errorCode stays -1, so the success branch below can't run.
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;

        if (serverResponse !=null)
        {
            errorCode = serverResponse.getErrorCode();
        }//if serverResponse !=null
        switch (eventType)
        {

            // Unregisters from both notifiers before looking at the result, so no later event
            // reaches this screen. Any error code other than 0 ends here with no message.
            case 452:
            {

                EventNotifier eventNotifiernetwork2 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork2.unRegisterListener(this);

                EventNotifier eventNotifierlogin2 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin2.unRegisterListener(this);


                if(errorCode == 0) {
                    AcceptedSponsorCouponLogFeatureController.getInstance().close();
                    showacceptedcouponmessage(true);
                    CouponFeatureController.getInstance().setSeletedCoupon(null);
                    // NEW_TASK combined with CLEAR_TASK empties the back stack, so pressing back
                    // can't return to the coupon just accepted.
                    startActivity(new Intent(this, AfterLoginMaterialActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                break;
            }



            // Events 453, 1666 and 1676 only unregister from notifier 10, so any registration with
            // notifier 1 stays in place.
            case 453:
            {
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                break;
            }
            case 1666:
            {
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                break;
            }
            case 1676:
            {
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier.unRegisterListener(this);
                break;
            }


            // Events -1 and 100 only unregister from notifier 1, so any registration with notifier
            // 10 stays in place.
            case -1:
            {

                EventNotifier event = NotifierFactory.getInstance().getNotifier(1);
                event.unRegisterListener(this);
                break;
            }
            case 100:
            {

                EventNotifier eventNotifiernetwork4 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork4.unRegisterListener(this);
                break;
            }

            default:
            {
                break;
            }


        }
        return returnValue;
    }

    /**
     * Runs on the UI thread. true shows the accepted message and false shows the not-accepted one.
     */
    public void showacceptedcouponmessage(final boolean accepted)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(accepted==true)
                {
                    Toast toast = Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.coupon_accepted_succefully), Toast.LENGTH_SHORT);
                    toast.show();
                }
                else
                {
                    Toast toast = Toast.makeText(getBaseContext(),getBaseContext().getString(R.string.coupon_Not_accepted_succefully), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

    }

    /**
     * The toolbar home arrow closes this screen. Any other item goes to the superclass, and its
     * return value is passed back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean returnValue = false;
        switch (item.getItemId())
        {
            //This is the case for Up Navigation
            case android.R.id.home:
            {
                returnValue = true;
                finish();
                break;
            }
            default:
            {
                returnValue = super.onOptionsItemSelected(item);
            }
        }

        return returnValue;
    }
}
