/*
 * Exercises the main screen's options menu, its drawer's log out and map, the Facebook and Google
 * sign-in buttons, and the older main screen's drawer, against the test server TestApp brings up.
 * menu picks an item from the toolbar's inflated menu, and confirm presses the latest dialog's
 * positive button. Both helpers idle the main looper so that posted work runs before the test
 * checks. Started screens are taken in order from the activity's shadow, through TestApp.next for
 * app screens and getNextStartedActivity for intents handed to the phone.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.melbetec.smartcookiesponsor.customdrawer.DrawerItem;
import com.melbetec.smartcookiesponsor.models.User;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.AcceptCouponFragment;
import com.melbetec.smartcookiesponsor.ui.AcceptSponsorCouponLogFragment;
import com.melbetec.smartcookiesponsor.ui.DiscoutCouponFragment;
import com.melbetec.smartcookiesponsor.ui.ProductCouponFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's menu and drawer actions, the sign-in buttons and the older main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The store page's path and query; rateNow expects it after the market scheme or after the
     * store's web address.
     */
    private static final String PAGE = "details?id=com.melbetec.smartcookiesponsor";

    @Before
    public void setUp() {
        TestApp.serverUp();
    }

    /** Picks an options-menu item as the shop owner does: from the toolbar's inflated menu. */
    private static void menu(AfterLoginMaterialActivity main, int item) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Fails early when the item is missing, since performIdentifierAction would only return
        // false for it.
        assertNotNull(menu.findItem(item));
        menu.performIdentifierAction(item, 0);
        // Runs what the item posted to the main looper, such as showing its dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeShopEmptiesTheTablesTellsTheServerAndOpensTheLoginScreen() {
        // A login remembered on this phone: the login screen ticks "Remember me" and keeps it.
        LoginFeatureController.getInstance().saveUserDataIntoDB(new User("shopa@example.com", "pass123", true));
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 1, "pass123");
        assertNotNull(LoginFeatureController.getInstance().getLoginInfoFromDB());
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the confirmed change shop only toasts and starts nothing.
        shadowOf(network).setActiveNetworkInfo(null);
        menu(main, R.id.changeshop);
        confirm();
        assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // Restoring the saved network info lets the second attempt reach the server.
        shadowOf(network).setActiveNetworkInfo(online);
        menu(main, R.id.changeshop);
        confirm();
        // The first started screen is the login screen, and the user and login tables are already
        // empty when it is taken.
        LoginActivity login = (LoginActivity) TestApp.next(main, LoginActivity.class);
        assertTrue(login.findViewById(R.id.bt_login).isShown());
        assertNull(LoginFeatureController.getInstance().getUserInfoFromDB());
        assertNull(LoginFeatureController.getInstance().getLoginInfoFromDB());
        // The stand-in's answer: the stored login goes and the login screen is started (S22).
        TestApp.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(SmartCookieSharedPreferences.getSponsorInfo());
    }

    @Test
    public void logOutClearsTheStoredLoginAndTheLauncherStaysOnTheLoginScreen() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopb@example.com", 0, "pass456");
        // Position 10 is log out; confirm presses the positive button of its dialog.
        main.onDrawerItemSelected(null, 10);
        confirm();
        // Log out starts the login screen twice, with isLogin already false between the two.
        TestApp.next(main, LoginActivity.class);
        assertFalse(SmartCookieSharedPreferences.isLogin());
        TestApp.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());

        // With isLogin false, a fresh launch of the login screen starts nothing and shows its
        // login button.
        LoginActivity launcher = TestApp.launch();
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertTrue(launcher.findViewById(R.id.bt_login).isShown());
    }

    @Test
    public void mapShowsTheSchoolsAndSponsorsWithinRange() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        // Drawer position 8 starts MapActivity.
        main.onDrawerItemSelected(null, 8);
        MapActivity screen = (MapActivity) TestApp.next(main, MapActivity.class);
        // A one-element array lets the callback passed to getMapAsync hand the map back to the
        // test.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(android.R.id.content)).getMapAsync(m -> map[0] = m);
        // Waits until five markers are added, the places within range.
        TestApp.waitFor(() -> map[0].markers.size() == 5);
        // Harbour High School, in Mumbai, is beyond the 10 km.
        Set<String> titles = new TreeSet<>();
        for (MarkerOptions marker : map[0].markers) {
            titles.add(marker.getTitle());
            if (marker.getTitle().equals("Green Valley School")) {
                // The 1e-9 tolerance compares the latitude exactly apart from floating-point
                // rounding.
                assertEquals(18.525, marker.getPosition().latitude, 1e-9);
                assertEquals("1 Valley Road", marker.getSnippet());
            }
        }
        // A TreeSet sorts the titles, so the comparison does not depend on marker order.
        assertEquals(new TreeSet<>(Arrays.asList("Annapurna Bakery", "Annapurna Cafe", "Bay Books",
                "Green Valley School", "Riverside College")), titles);
    }

    @Test
    public void rateUsHandsTheStorePageToThePhoneAndAboutShowsTheVersion() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        // checkActivities(true) makes startActivity fail when no installed activity resolves the
        // intent, so rateNow works only for addresses registered through answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No store app on the phone, only a browser: the web address.
        answers("http://play.google.com/store/apps/" + PAGE);
        assertEquals("http://play.google.com/store/apps/" + PAGE, rateNow(main));
        // Once an app answers the market address, Rate Now uses it rather than the web address
        // already registered.
        answers("market://" + PAGE);
        assertEquals("market://" + PAGE, rateNow(main));

        menu(main, R.id.about);
        About about = (About) TestApp.next(main, About.class);
        // The About screen's text is the first child of its content view.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Smart Cookie Sponsor\nVersion 1.0", text.getText().toString());
    }

    /** Rate Us, Rate Now: the address handed to the phone. */
    private static String rateNow(AfterLoginMaterialActivity main) {
        menu(main, R.id.rateus);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getDataString gives the address of the intent handed to the phone.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    /** An app on the phone that opens this address. */
    private static void answers(String address) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        // The package name is built from the scheme, so the web address gives app.for.http and the
        // market address gives app.for.market, and the two apps differ.
        app.activityInfo.packageName = "app.for." + address.substring(0, address.indexOf(':'));
        app.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), app);
    }

    @Test
    public void signInButtonsHandOverToFacebookAndGoogle() throws Exception {
        // With activity checks on, the Facebook screen must resolve for the click to pass.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LoginActivity login = TestApp.launch();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The phone's location is set before the Google sign-in screen is built.
        TestApp.phoneAt(18.5204, 73.8567);
        ActivityGoogleLogin google = Robolectric.buildActivity(ActivityGoogleLogin.class).setup().get();
        // The shop owner taps the button that Google's SignInButton holds.
        ((ViewGroup) google.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        Intent signIn = shadowOf(google).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Builds a signed-in account from a JSON string that holds an id, an email and a display
        // name.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":\"asha@example.com\","
                + "\"displayName\":\"Asha Rao\",\"expirationTime\":\"0\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // Returns the sign-in intent's result with the account and a success status, in the extras
        // that the sign-in result is read from.
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // Both the display name and the email are shown with the same prefix.
        assertEquals("Signed in as: Asha Rao", ((TextView) google.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Signed in as: asha@example.com", ((TextView) google.findViewById(R.id.tv_email2)).getText().toString());
    }

    @Test
    public void eachRowOfTheOlderMainScreenOpensWhatItsLabelSays() {
        TestApp.logIn("shopa@example.com", 0, "pass123");
        AfterLoginActivity old = Robolectric.buildActivity(AfterLoginActivity.class).setup().get();
        ListView rows = old.findViewById(R.id.left_drawer);
        // One expected screen for each drawer row from row 1 on; row 0 is never clicked.
        List<Object> opens = Arrays.asList(AcceptCouponFragment.class, AcceptCouponFragment.class,
                ProductCouponFragment.class, DiscoutCouponFragment.class, AcceptSponsorCouponLogFragment.class,
                MapActivity.class, LoginActivity.class);
        // The drawer has one row more than opens, so the loop runs from row 1 and looks up
        // opens.get(i - 1).
        assertEquals(opens.size() + 1, rows.getCount());
        for (int i = 1; i < rows.getCount(); i++) {
            String label = ((DrawerItem) rows.getItemAtPosition(i)).getItemName();
            // Work from the previous row finishes before the next row is clicked.
            TestApp.quiet();
            rows.performItemClick(null, i, i);
            shadowOf(Looper.getMainLooper()).idle();
            // A row either starts an activity, taken through TestApp.next, or swaps a fragment
            // into content_frame.
            Object opened = shadowOf(old).peekNextStartedActivity() != null
                    ? TestApp.next(old, (Class<? extends Activity>) opens.get(i - 1)).getClass()
                    : old.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
            assertEquals(label, opens.get(i - 1), opened);
            // Each row also sets the action bar title to its own label.
            assertEquals(label, old.getActionBar().getTitle().toString());
        }
        // The last row logs out, so isLogin is false at the end.
        assertFalse(SmartCookieSharedPreferences.isLogin());
    }
}
