/*
 * Runs the signed-in sponsor's main screen. It has a toolbar, a navigation drawer whose header
 * shows the sponsor's company, email, id and picture, and a content area where fragments are
 * swapped. onCreate restores the sponsor from SmartCookieSharedPreferences into
 * LoginFeatureController, fills the header and shows drawer position 0. After that, drawer taps
 * reach displayView, which either swaps the fragment and title or starts another screen or the
 * logout dialog. Logout and change-shop register this activity on notifiers 10 and 1 before asking
 * DeleteGCMFeatureController to remove the sponsor's registration on the server. eventNotify then
 * unregisters and, for event types 293 and 294, finishes by opening LoginActivity. The toolbar
 * title acts as screen state: onCreateOptionsMenu and onBackPressed compare it against literal
 * strings.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.DatabaseManager.TableOperations;
import com.melbetec.smartcookiesponsor.android.utils.CodeScannerNew;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.customdrawer.FragmentDrawer;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.network.NetworkManager;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedSponsorCouponLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.DeleteGCMFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LMembershipDiscountLogFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.RegistrationFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.UpdateprofileFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.melbetec.smartcookiesponsor.ui.AcceptSponsorCouponLogFragment;
import com.melbetec.smartcookiesponsor.ui.AcceptedSmartCouponLogFragment;
import com.melbetec.smartcookiesponsor.ui.DiscoutCouponFragment;
import com.melbetec.smartcookiesponsor.ui.LoginFragment;
import com.melbetec.smartcookiesponsor.ui.MemberShipDiscountLogFragment;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;
import com.melbetec.smartcookiesponsor.ui.ProductGalleryFragment;
import com.melbetec.smartcookiesponsor.ui.ProductOfferFragment;
import com.melbetec.smartcookiesponsor.ui.SendFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements FragmentDrawerListener so drawer taps reach displayView, and IEventListener so
 * replies from the notifiers reach eventNotify.
 */
public class AfterLoginMaterialActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener,IEventListener {

    public String[] array;
    private static String TAG = AfterLoginActivity.class.getSimpleName();
    private GoogleApiClient google_api_client;
    /********** View Identifiers *********/
    private CustomTextView _name, _email, _id; // To show user information(name, email, id)
    private CircleImageView _image; // To show user picture
    private RelativeLayout _rlProgressview ;
    /********* Request identifier to get user's public data ********/
    private static final String host = "api.linkedin.com";
    private static final String url = "https://api.linkedin.com/v1/people/~:(formatted-name,email-address,id,picture-url,first-name,last-name)";
    private AcceptCouponFragment _acceptcouponfragment = null;
    private String _text;
    private ArrayList<Sponsor> _sponsorList = null;
    private Sponsor _seletedSponsor = null;
    private boolean _loginFlag = true;
    private boolean _FbFlag= true;
    private boolean _linkedFlag= true ;
    private boolean _googlFlag = true ;
    /**
     * Assigned in onCreate from the layout's drawer fragment; onBackPressed reads its
     * mDrawerLayout directly, so it must be set before any back press.
     */
    public FragmentDrawer drawerFragment;
    public View containerView;
    public TextView txtView;
    public DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private ImageView _parent_profile_img;
    private RelativeLayout _relativeGOProfile;
    /**
     * Sponsor loaded from shared preferences in onCreate; null means no saved session, which sends
     * onCreate into logout() and leaves the header unfilled.
     */
    private Sponsor sponsorDetails;
    /**
     * Read again from LoginFeatureController when a logout or shop change is confirmed; its
     * sponsor id is what the server delete request carries.
     */
    Sponsor sponsor;
    private String _picPath;
    private String _picDesti;
    private String _userPic;

    /**
     * Written by displayView and getacceptcouponfragment; only displayView commits it into
     * container_body.
     */
    Fragment fragment = null;
    private final String _TAG = this.getClass().getSimpleName();
    /**
     * Paired with fragment; displayView resets it to app_name first, so positions that open no
     * fragment leave the visible title unchanged.
     */
    private String title;
    private Fragment _fragment;
    /**
     * Set to true each time onBackPressed swaps the content back to a new AcceptCouponFragment.
     */
    boolean refreshflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must run before displayParentDetails, which writes into the header views this looks up.
        _initUi();
        // setSupportActionBar must come before getSupportActionBar(), so the home-button calls
        // below configure this toolbar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);    //show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // setUp binds the drawer to the DrawerLayout and toolbar; setDrawerListener routes each
        // selection to onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        hideSoftKeyboard();
        // The saved sponsor becomes both the logged-in and the selected sponsor in the controller
        // singleton, which the logout and change-shop dialogs later read. With nothing saved,
        // logout() clears state but onCreate keeps going: the header stays empty and position 0 is
        // still shown.
        sponsorDetails = SmartCookieSharedPreferences.getSponsorInfo();
        if(sponsorDetails!=null) {
            LoginFeatureController.getInstance().set_loggedInSponser(sponsorDetails);
            LoginFeatureController.getInstance().setSeletedSponsor(sponsorDetails);
        }
        else {
            logout();
        }
        displayParentDetails();
        // Position 0 opens AcceptCouponFragment titled title_messages, the screen that
        // onBackPressed returns to.
        displayView(0);
        // Tapping the drawer header only dismisses the soft keyboard.
        _relativeGOProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
    }

    private void goToProfile() {
        Intent i = new Intent(this,UpdateProfileActivity.class);
        startActivity(i);
    }

    /**
     * Looks up the header views in activity_main_drawer; if an id is absent, findViewById returns
     * null and displayParentDetails fails on setText.
     */
    private void _initUi() {
        _name = (CustomTextView) findViewById(R.id.p_name);
        _email = (CustomTextView) findViewById(R.id.p_email);
        _id = (CustomTextView) findViewById(R.id.p_id);
        _image = (CircleImageView) findViewById(R.id.profile_img1);
        _relativeGOProfile = (RelativeLayout) findViewById(R.id.nav_header_container);
    }


    /**
     * Copies sponsorDetails into the header: company name into the name field, then email, then
     * the numeric id as text. When sponsorDetails is null, nothing is written.
     */
    private void displayParentDetails() {
        hideSoftKeyboard();
        if(sponsorDetails!=null) {

            String sponsorName = sponsorDetails.getSponsorCompany();
            String email = sponsorDetails.getSponsorEmail();
            String id = String.valueOf(sponsorDetails.getSponsorId());
            String imageUrl = sponsorDetails.getSponsorImagepath();
            _name.setText(sponsorName);
            _email.setText(email);
            _id.setText(id);

            // Loads the picture only when the path is non-empty and does not contain
            // "newlogo.png". For example, a path ending in newlogo.png keeps the layout's default
            // image. Universal Image Loader fetches asynchronously and needs its singleton
            // configured beforehand.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("newlogo.png")) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(imageUrl,_image);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         // Android builds the menu when it is first created or invalidated, so this checks
         // whatever title is set at that moment; any other title gives an empty overflow.
         if (mToolbar.getTitle().toString().equals("Accept Coupon")) {
                getMenuInflater().inflate(R.menu.menu_main, menu);
            }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handles action bar items click

        int id = item.getItemId();
        switch (item.getItemId()){
            // The home button closes this activity instead of opening the drawer.
            case android.R.id.home:
                finish();
                break;
            case R.id.UpdateProfile:
                Intent intent = new Intent (getApplicationContext(), UpdateProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.ScanCoupon:
                Intent scanIntent = new Intent(getApplicationContext(),CodeScannerNew.class);
                startActivity(scanIntent);
                break;
            // Change-shop asks for confirmation; Cancel only dismisses the dialog.
            case R.id.changeshop:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Do You Want To Change the Shop?");

                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All local tables are wiped before the network check, so they are gone
                        // even when offline and the user stays on this screen.
                        TableOperations.deleteAllTables();
                        if (NetworkManager.isNetworkAvailable()) {

                            // Online with a selected sponsor, the server delete starts and
                            // LoginActivity opens in a new, cleared task. The second setFlags
                            // replaces the first, so only the combined flags apply.
                            // Logout_with_GcmId later opens LoginActivity again when the reply
                            // event arrives.
                            sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                            if (sponsor != null ) {
                                DeleteGcmIdFromServer(sponsor.getSponsorId());
                                Intent loginIntent = new Intent(getApplicationContext(),LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                            }
                        }
                        else {
                            // Offline, only the network_unavailable toast is shown and nothing
                            // else changes.
                            showNetworkMessage(false);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.rateus:
                // Play Store rating prompt; see openRateUsDialog.
                openRateUsDialog();
                break;
            case R.id.about:
               Intent aboutIntent = new Intent(this,About.class);
               startActivity(aboutIntent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Positions 0 to 7 each pick a fragment and a title resource. For example, 3 gives
     * ProductGalleryFragment with title_prodctgallary. Positions 8 and 9 start activities and 10
     * shows the logout dialog. Those, and any other number, leave fragment null, so the current
     * content and title stay.
     */
    private void displayView(int position){
        fragment = null;
        title = getString(R.string.app_name);
        switch (position) {
            case 0:
                fragment = new AcceptCouponFragment();
                title = getString(R.string.title_messages);
                break;
            case 1:

                fragment = new ProductCouponFragment();
                title = getString(R.string.title_prodct);
                break;
            case 2:
                fragment = new DiscoutCouponFragment();
                title = getString(R.string.title_discount);
                break;
            case 3:
                fragment = new ProductGalleryFragment();
                title = getString(R.string.title_prodctgallary);
                break;
            case 4:
                fragment = new AcceptedSmartCouponLogFragment();
                title = getString(R.string.title_acceptc);
                break;
            case 5:
                fragment = new AcceptSponsorCouponLogFragment();
                title = getString(R.string.title_accepts);
                break;
            case 6:
                fragment = new MemberShipDiscountLogFragment();
                title = getString(R.string.title_membershipdiscount);
                break;

            case 7:
                fragment = new ProductOfferFragment();
                title = getString(R.string.title_productmarketing);
                break;

            case 8:
                Intent i = new Intent(this, MapActivity.class);
                startActivity(i);
                break;
            case 9:
                Intent sendIntent = new Intent(this, SendFragment.class);
                startActivity(sendIntent);
                break;

            // Confirmed logout clears local state first; the server delete and the jump to
            // LoginActivity happen only when online and a selected sponsor remains.
            case 10:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Logout");

                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // logout() runs before the network check, so offline the session is
                        // cleared while this screen stays open. The sponsor is then read from
                        // LoginFeatureController, which logout() does not call.
                        logout();
                        if (NetworkManager.isNetworkAvailable()) {

                            sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                            if (sponsor != null ) {
                                DeleteGcmIdFromServer(sponsor.getSponsorId());
                                Intent loginIntent = new Intent(getApplicationContext(),LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);

                            }
                        }
                        else {
                            showNetworkMessage(false);
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

            default:
                break;
        }

        // replace swaps out whatever is in container_body; commit schedules the transaction, and
        // the title changes only together with a new fragment.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();

            // set the toolbar title
            getSupportActionBar().setTitle(title);
        }
    }

    private void _startLoginActivity(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }




    /**
     * Clears and drops the list only when it has entries; an empty list stays assigned.
     */
    public void clearSponsorList(){
        if(_sponsorList != null ){
            if(_sponsorList.size()>0 ){
                _sponsorList.clear();
                _sponsorList = null;
            }
        }
    }

    public void setSelectedSponsorNull(){
        if(_seletedSponsor != null){
            _seletedSponsor=null;
        }
    }

    /**
     * Clears the saved login and calls close() on each feature controller singleton. The
     * membership discount list is emptied and its last offset id reset to 0. It does not navigate;
     * each caller decides where to go next.
     */
    public void logout() {
        SmartCookieSharedPreferences.logOut();
        ProductCouponFeatureController.getInstance().close();
        RegistrationFeatureController.getInstance().close();
        UpdateprofileFeatureController.getInstance().close();
        DiscountCouponFeatureController.getInstance().close();
        CouponFeatureController.getInstance().close();
        AcceptedCouponLogFeatureController.getInstance().close();
        AcceptedSponsorCouponLogFeatureController.getInstance().close();
        LMembershipDiscountLogFeatureController.getInstance().getMemberShipDiscountModelArrayList().clear();
        LMembershipDiscountLogFeatureController.getInstance().setLastOffsetId(0);
        clearSponsorList();
        setSelectedSponsorNull();
    }

    /**
     * Both listeners are registered before the request starts, so the reply event reaches
     * eventNotify, which unregisters them again.
     */
    private void DeleteGcmIdFromServer(int _sp_id) {
        _registerEventListeners();
        _registerNetworkListener();
        DeleteGCMFeatureController.getInstance().deleteGCMfromServer(_sp_id);
        hideSoftKeyboard();

    }

    /**
     * finish() removes this activity after LoginActivity starts, so Back from login does not
     * return here.
     */
    private void Logout_with_GcmId() {
        logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Registers on notifier 1, whose events -1 and 100 are handled in eventNotify.
     */
    private void _registerNetworkListener() {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(1);
        eventNotifier.registerListener(this, 500);
    }

    private void _registerEventListeners() {
        EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(10);
        eventNotifier.registerListener(this, 500);
    }

    /**
     * Posts through runOnUiThread so it can be called from any thread, including from eventNotify.
     * true shows network_available and false shows network_unavailable, both as long toasts.
     */
    public void showNetworkMessage(final boolean visibility) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (visibility) {
                    Toast toast = Toast.makeText(AfterLoginMaterialActivity.this, getString(R.string.network_available), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(AfterLoginMaterialActivity.this, getString(R.string.network_unavailable), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    /**
     * eventObject is cast to ServerResponse, so any other non-null type throws ClassCastException;
     * when it is null, errorCode stays -1. Each handled case unregisters from the notifier it came
     * from. Only 293 and 294 go on to Logout_with_GcmId, and 2 is returned for every event.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        ServerResponse serverResponse = (ServerResponse) eventObject;
        int errorCode = -1;
        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();
        }
        Log.i(_TAG, "" + eventType);

        switch (eventType) {
            // -1 and 100 unregister from notifier 1 and show the unavailable and available toasts.
            case -1:
                EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(1);
                eventNotifier.unRegisterListener(this);
                showNetworkMessage(false);
                break;
            case 100:
                EventNotifier eventNotifier1 = NotifierFactory.getInstance().getNotifier(1);
                eventNotifier1.unRegisterListener(this);
                showNetworkMessage(true);
                break;


            // Whatever errorCode is, the logout completes through Logout_with_GcmId.
            case 293:
                EventNotifier eventNotifier3 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier3.unRegisterListener(this);
                if (errorCode == 0) {

                    Logout_with_GcmId();
                } else {

                    Logout_with_GcmId();

                }
                break;
            case 294:
                EventNotifier eventNotifier4 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier4.unRegisterListener(this);
                Logout_with_GcmId();
                break;
            // 1666 and 1676 only unregister from notifier 10, with no further action.
            case 1666:
                EventNotifier eventNotifier5 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier5.unRegisterListener(this);
                break;
            case 1676:
                EventNotifier eventNotifier6 = NotifierFactory.getInstance().getNotifier(10);
                eventNotifier6.unRegisterListener(this);
                break;
            default:
                break;
        }
        return 2;
    }
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Begun early but committed only in the return-to-home branch; the other paths leave it
        // uncommitted.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (drawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
            drawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
        }
        if (drawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
            drawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
        } else{
            if (mToolbar.getTitle().toString().equals("Accept Coupon")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to close Smartsponsor?");

                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() ends the activity, and the dialog is then dismissed with it.
                        finish();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
            else {

                if ((mToolbar.getTitle().toString().equals("Product Setup")))
                {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }
                else if ((mToolbar.getTitle().toString().equals("Discount Setup"))) {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }
                else if ((mToolbar.getTitle().toString().equals("Accepted Cookie Coupon Log"))) {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                } else if ((mToolbar.getTitle().toString().equals("Accepted Sponsor Coupon Log"))) {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }
                else if ((mToolbar.getTitle().toString().equals("Membership Discount Log"))) {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }
                else if ((mToolbar.getTitle().toString().equals("My QR Code")))
                {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }
                else if ((mToolbar.getTitle().toString().equals("Visit Sponsor and School")))
                {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }

                else if ((mToolbar.getTitle().toString().equals("Product Gallery")))
                {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }

                else if ((mToolbar.getTitle().toString().equals("Products Offers")))
                {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }

                else if ((mToolbar.getTitle().toString().equals("Send Request")))
                {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }

                else {
                    fragmentTransaction.replace(R.id.container_body, new AcceptCouponFragment());
                    mToolbar.setTitle("Accept Coupon");
                    refreshflag = true;
                }


                // Single commit for whichever branch chose the replacement above.
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Only sets fragment and title; nothing is committed or shown, and the next displayView call
     * overwrites both.
     */
    public void getacceptcouponfragment()
    {
        fragment = new AcceptCouponFragment();
        title = getString(R.string.title_messages);

    }

    /**
     * Uses the framework AlertDialog rather than the support one. Rate Now first tries the market:
     * scheme, and falls back to the web store page when no app handles it and
     * ActivityNotFoundException is thrown.
     */
    public void openRateUsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Rate Us");
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melbetec.smartcookiesponsor")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melbetec.smartcookiesponsor")));
                }
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Acts only when a view has focus, because its window token is needed to hide the keyboard;
     * without focus nothing happens.
     */
    public void hideSoftKeyboard() {
        if (AfterLoginMaterialActivity.this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
