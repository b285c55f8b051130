/*
 * Runs the signed-in sponsor screen. A navigation drawer lists the sections, and picking an entry
 * swaps a fragment into the content frame, starts another activity, or signs out. onCreate builds
 * the drawer items, adapter and toggle, then selects a first entry on a fresh start. SelectItem
 * maps a list position to an action, then runs the shared fragment routine, which clears or trims
 * the back stack before replacing the content. setTitle and the drawer toggle share mTitle, so the
 * action bar shows the section title while the drawer is closed and mDrawerTitle while it is open.
 */
package com.melbetec.smartcookiesponsor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melbetec.smartcookiesponsor.android.utils.CodeScannerNew;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.customdrawer.CustomDrawerAdapter;
import com.melbetec.smartcookiesponsor.customdrawer.DrawerItem;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.melbetec.smartcookiesponsor.ui.AcceptSponsorCouponLogFragment;
import com.melbetec.smartcookiesponsor.ui.DiscoutCouponFragment;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class AfterLoginActivity extends FragmentActivity {

	private DrawerLayout _mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle _drawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/**
	 * A row's position in this list is also its drawer row position and its case number in
	 * SelectItem; index 0 is the header, so "Log out" at index 7 matches case 7.
	 */
	private List<DrawerItem> _dataList;
	private ActionBar _bar;
	boolean flag=false;
	private CustomDrawerAdapter _adapter;
	private Fragment _fragment;
	/**
	 * Records that a fragment was loaded without clearing the stack, so the next such load pops it
	 * first; it is reset whenever the stack is emptied.
	 */
	private boolean _removeOnlyTopFragment =false;
	/**
	 * SelectItem passes this as the back-stack choice; while it is false, replaced fragments are
	 * not kept for the Back button.
	 */
	private boolean _addtoBackStack = false; 	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_login_layout);

		mTitle = getTitle();
		mDrawerTitle = "Smart Cookie Program";
		_mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);

		
		_mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		_dataList = new ArrayList<DrawerItem>();
		// Add Header Of Drawer
		_dataList.add(new DrawerItem(true));
		// Adding Menu Items
		_dataList.add(new DrawerItem("Accept Coupon", R.drawable.coupon));
		_dataList.add(new DrawerItem("Membership Discount", R.drawable.discount_coupon));
		_dataList.add(new DrawerItem("Product Setup", R.drawable.product_setup));
		_dataList.add(new DrawerItem("Discount Setup", R.drawable.discount_coupon));
		_dataList.add(new DrawerItem("Accepted Sponsor Coupon", R.drawable.accept_log));
		_dataList.add(new DrawerItem("School Location Map", R.drawable.sponsormap));

		_dataList.add(new DrawerItem("Log out", R.drawable.logout));

		/***adapter of list views **/
		_adapter = new CustomDrawerAdapter(this,
				R.layout.costom_drawer_item_layout, _dataList);

		mDrawerList.setAdapter(_adapter);

		// Drawer Item click listeners
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());



		_drawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				_mDrawerLayout, /* DrawerLayout object */
				R.drawable.ic_navigation_drawer, /*
												 * nav drawer icon to replace
												 * 'Up' caret
												 */
				R.string.drawer_open,/* "open drawer" description */
				R.string.drawer_close/*
									 * "close drawer" description for
									 * accessibility
									 */
		) {
			// Puts back the section title kept by setTitle and rebuilds the options menu; the
			// keyboard is hidden so it does not stay open while the drawer moves.
			public void onDrawerClosed(View view) {
				hideSoftKeyboard();
				// call this method to refresh the action bar
				getActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+mTitle+"</font>"));
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {

				hideSoftKeyboard();
				getActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+mDrawerTitle+"</font>"));

				invalidateOptionsMenu();
			}
		};
		_mDrawerLayout.setDrawerListener(_drawerToggle);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7d3629")));
		// Runs only on a fresh start, because after recreation the fragment manager restores the
		// fragment that was shown.
		if (savedInstanceState == null) {
			// on first time display view for first nav item
			if(_dataList.get(0).isList()){
				SelectItem(1);
			}
			else
				SelectItem(0);
		}
	}

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SelectItem(position);

		}
	}

	/**
	 * Cases 1 to 5 set _fragment, while cases 6 and 7 start activities and leave _fragment as it
	 * was. After the switch, whatever _fragment holds is loaded with the back stack emptied. The
	 * row is then checked, its name becomes the title, and the drawer closes.
	 */
	public void SelectItem(int possition) {
		Bundle _args = new Bundle();

		switch (possition) {
		    
		case 1:
			_fragment = new AcceptCouponFragment();
			break;
		case 2:
			_fragment = new AcceptCouponFragment();
			break;
		case 3:
			_fragment = new ProductCouponFragment();
			break;
		case 4:
			_fragment = new DiscoutCouponFragment();
			break;
		case 5:
			_fragment = new AcceptSponsorCouponLogFragment();
			break;
		case 6:
		Intent i = new Intent(AfterLoginActivity.this,
				MapActivity.class);
		startActivity(i);
		 break;
		case 7:

			// Clear the user's login state
			LoginFeatureController.getInstance().logout();
			SmartCookieSharedPreferences.logOut();
			_startLoginActivity();

			break;
		default:
			break;
		}
		// emptyBackStack is true, so each selection clears the stack before the content is
		// replaced.
		_manageFragments(_addtoBackStack, true, _fragment);
		// Highlight the selected item, update the title, and close the drawer
		mDrawerList.setItemChecked(possition, true);
		setTitle(_dataList.get(possition).getItemName());
		_mDrawerLayout.closeDrawer(mDrawerList);
	}

	private void _startLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		// Handle action buttons
		boolean isHandled = true;
		// The toggle sees the item first, so the home icon opens or closes the drawer instead of
		// reaching the menu checks below.
		if (_drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// if item detect is not drawer item then we will manage action bar
		int id = item.getItemId();

		if (id == R.id.UpdateProfile) {
			Intent intent = new Intent(
					getApplicationContext(), UpdateProfileActivity.class);
			startActivity(intent);
		} else if (id == R.id.ScanCoupon) {
			Intent intent = new Intent(getApplicationContext(),
					CodeScannerNew.class);
			startActivity(intent);
		} else { // if none of the above [menu items] is selected.

			isHandled = super.onOptionsItemSelected(item);
		}

		return isHandled;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		_drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		_drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void setTitle(CharSequence title) {
		// The title is kept in mTitle so onDrawerClosed can restore it after the drawer title has
		// been shown.
		mTitle = title;
		// The title is wrapped in a font tag so the action bar shows it in white on the dark
		// background set in onCreate.
		getActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>"+mTitle+"</font>"));
	}

	public void hideSoftKeyboard() {

		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}
	
	private void _manageFragments(boolean addTobackStack,
			boolean emptyBackStack, Fragment fragment) {
		// A null fragment changes nothing, not even the back stack.
		if (fragment != null) {

			_manageBackStack(emptyBackStack);
			_loadFragment(addTobackStack, fragment);
		}
	}
	private void _loadFragment(boolean addToBackStack,
			Fragment fragment) {
		if (_fragment != null) {
			FragmentManager frgManager = getSupportFragmentManager();

			FragmentTransaction ft = frgManager.beginTransaction();
			if (addToBackStack) {
				ft.addToBackStack(null);
			}
			ft.replace(R.id.content_frame, _fragment);
			// commitAllowingStateLoss lets the replace run even after the activity has saved its
			// state, at the cost of that change being lost if the state is restored.
			ft.commitAllowingStateLoss();

		}
	}
	private void _manageBackStack(boolean emptyBackStack) {
		if (emptyBackStack) {
			_removeOnlyTopFragment = false;

			_emptyFragmentBackStack();

		} else {

			// For example, with emptyBackStack false, the first load only sets the flag; the
			// second load pops that first entry at once. As a result, at most one such entry stays
			// on the stack.
			if (_removeOnlyTopFragment) {

				getSupportFragmentManager().popBackStackImmediate();
			}
			_removeOnlyTopFragment = true;

		}
	}
	private void _emptyFragmentBackStack() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragTansaction = fragmentManager.beginTransaction();
		// popBackStack is asynchronous. Popping by the bottom entry's name with
		// POP_BACK_STACK_INCLUSIVE removes that entry and everything above it. Entries added by
		// _loadFragment have a null name, and a null name with the inclusive flag pops the whole
		// stack.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// Pop every entry, the first one included.
			fragmentManager.popBackStack(fragmentManager
					.getBackStackEntryAt(0).getName(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);

		}

		@SuppressWarnings("unused")
		int count = fragmentManager.getBackStackEntryCount();
		fragTansaction.commitAllowingStateLoss();

	}

}
