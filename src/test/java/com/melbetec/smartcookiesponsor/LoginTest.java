/*
 * Exercises the login screen end to end under Robolectric: TestApp helpers launch LoginActivity,
 * fill the form and get past the advertisement screen, then each test checks what the main screen
 * shows or what the login screen reports. Failures are read from toasts, dialogs or the snackbar,
 * and successes from the intents of started activities, since Robolectric records launches rather
 * than running them.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestApp.serverUp();
    }

    @Test
    public void aShopOfAnEmailWithTwoShopsLogsIn() {
        // Shop index 1 of this email is the sponsor with id 102; the drawer header shows its name,
        // email and id.
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 1, "pass123");
        assertEquals("Accept Coupon", main.getSupportActionBar().getTitle());
        assertEquals("Annapurna Bakery", text(main, R.id.p_name));
        assertEquals("shopa@example.com", text(main, R.id.p_email));
        assertEquals("102", text(main, R.id.p_id));

        // Still logged in, the launcher goes on to the main screen.
        LoginActivity again = TestApp.launch();
        assertTrue(again.isFinishing());
        assertEquals(AfterLoginMaterialActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordIsRefusedOnTheLoginScreen() {
        // The password does not match this account, so login fails with the resource's toast,
        // starts nothing and hides the progress overlay.
        LoginActivity login = TestApp.submitLogin("shopb@example.com", 0, "pass123");
        TestApp.waitFor(() -> login.getString(R.string.login_Unsuccefull).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.GONE, login.findViewById(R.id.rl_progress_bar).getVisibility());
    }

    @Test
    public void aShopLogsInByMobileNumber() {
        LoginActivity login = TestApp.launch();
        ((Spinner) login.findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) login.findViewById(R.id.spinner1)).setSelection(0);
        // Idling runs the spinner selection callbacks, so the form has switched to the
        // et_usernamee field before the number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_usernamee)).setText("9876543210");
        TestApp.pickShopAndLogIn(login, 0, "pass123");
        // The number logs into the shop with sponsor id 101.
        AfterLoginMaterialActivity main = TestApp.afterAdvertisement(login);
        assertEquals("Annapurna Cafe", text(main, R.id.p_name));
        assertEquals("101", text(main, R.id.p_id));
    }

    @Test
    public void turningThePhoneDuringTheAdvertisementOpensTheMainScreenOnce() {
        LoginActivity login = TestApp.submitLogin("shopa@example.com", 0, "pass123");
        // Waits until the login screen has started the advertisement, then builds that activity
        // from the recorded intent.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<Advertisement> advertisement = Robolectric.buildActivity(Advertisement.class,
                shadowOf(login).getNextStartedActivity()).setup();
        // Recreating simulates turning the phone; 15 seconds of looper time then let pending
        // timers of both instances run.
        advertisement.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(AfterLoginMaterialActivity.class.getName(),
                shadowOf(advertisement.get()).getNextStartedActivity().getComponent().getClassName());
        // Only one start of the main screen may be recorded; a second one would make this
        // non-null.
        assertNull(shadowOf(advertisement.get()).getNextStartedActivity());
    }

    @Test
    public void rememberMeFillsTheFormNextTime() {
        TestApp.phoneAt(18.5204, 73.8567);
        LoginActivity login = TestApp.launch();
        ((EditText) login.findViewById(R.id.et_username)).setText("shopb@example.com");
        // Ticking the box before logging in makes the credentials stored for the next launch.
        login.findViewById(R.id.chk_box).performClick();
        TestApp.pickShopAndLogIn(login, 0, "pass456");
        AfterLoginMaterialActivity main = TestApp.afterAdvertisement(login);

        // Log out (drawer 10); the next start shows the remembered login.
        main.onDrawerItemSelected(null, 10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the logout finish before a fresh login screen is launched.
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity next = TestApp.launch();
        // The fresh screen is filled with the stored email and password, and the box stays ticked.
        assertEquals("shopb@example.com", text(next, R.id.et_username));
        assertEquals("pass456", text(next, R.id.et_password1));
        assertTrue(((CheckBox) next.findViewById(R.id.chk_box)).isChecked());
    }

    @Test
    public void forgotPasswordResetsAKnownEmailOnly() {
        LoginActivity login = TestApp.launch();
        EditText email = login.findViewById(R.id.et_username);
        email.setText("shopa@example.com");
        // A known email gets a dialog whose message confirms the reset.
        login.findViewById(R.id.tv_forgotPassword).performClick();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Your password has been reset.Please check your email and SMS inbox.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        email.setText("nobody@example.com");
        login.findViewById(R.id.tv_forgotPassword).performClick();
        // An unknown email gets a toast instead of a dialog, and the progress overlay must be
        // hidden again.
        TestApp.waitFor(() -> "O!ops, password didn't reset".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, login.findViewById(R.id.rl_progress_bar).getVisibility());

        // With no active network, idling the looper is enough for the snackbar to show; no request
        // result is waited for.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.tv_forgotPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Connection.Please check your network\n setting and try again.", text(login, R.id.snackbar_text));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
