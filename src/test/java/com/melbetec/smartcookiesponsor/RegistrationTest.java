/*
 * Exercises the registration form reached from the login screen's Registration button. The first
 * test fills the form, picks a category and both pictures, registers and logs in, then checks what
 * the server stored on the selected Sponsor. The second test submits an email the server already
 * holds and expects its refusal, with the form left open. The third test steps through the form's
 * own checks before a final valid submit. setUp resets the server and places the phone at a fixed
 * GPS fix, which registration records.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() {
        TestApp.serverUp();
        TestApp.phoneAt(18.5204, 73.8567);
    }

    @Test
    public void aNewShopRegistersWithItsCategoryAndPicturesAndLogsIn() throws IOException {
        RegistrationActivity form = open();
        fill(form, "Green Grocer", "grocer@example.com", "9988776655", "secret1", "secret1", "5 Market Road");

        chooseCategory(form, 3);
        TestApp.waitFor(() -> text(form, R.id.et_product_category).equals("Electronics"));

        // the owner's picture from the camera, the shop's from the gallery
        pick(form, R.id.imgSponsorImage1, 0, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Makes the content resolver return this file's bytes when the form opens the gallery URI
        // chosen below.
        shadowOf(form.getContentResolver()).registerInputStream(photo, new FileInputStream("stubs/server/images/shop_b.png"));
        pick(form, R.id.imgSponsorImageown, 1, new Intent().setData(photo));

        form.findViewById(R.id.bt_Register).performClick();
        TestApp.waitFor(() -> "Registration successful".equals(ShadowToast.getTextOfLatestToast()));
        // Registration returns to the login screen and finishes itself; next throws if any other
        // screen was started.
        TestApp.next(form, LoginActivity.class);
        assertTrue(form.isFinishing());

        // Logs in with the new account's own credentials, proving the server accepted them.
        AfterLoginMaterialActivity main = TestApp.logIn("grocer@example.com", 0, "secret1");
        assertEquals("Green Grocer", text(main, R.id.p_name));
        Sponsor shop = LoginFeatureController.getInstance().getSeletedSponsor();
        assertEquals("4", shop.getSponsorCatagory());
        // These values are never typed: "Android", "India" and the latitude are filled in by the
        // app and the server.
        assertEquals("Android", shop.getSponsorRegistrethrough());
        assertEquals("India", shop.getSponsorCountry());
        assertEquals("18.5204", shop.getSponsorlatitude());
        // The suffix is the email with "@" as "_" and "_spnsor.jpg" appended.
        assertTrue(shop.getSponsorImagepath().endsWith("grocer_example.com_spnsor.jpg"));
    }

    @Test
    public void aSecondRegistrationWithTheSameEmailIsRefusedAndTheFormStays() {
        RegistrationActivity form = open();
        fill(form, "Other Cafe", "shopa@example.com", "9000011111", "pw1234", "pw1234", "1 Side Street");
        chooseCategory(form, 0);
        form.findViewById(R.id.bt_Register).performClick();
        TestApp.waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open and starts no screen, so the user can correct the
        // entry.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void theFormsChecksRefuseTheirBadInput() {
        RegistrationActivity form = open();
        fill(form, "Green Grocer", "grocer@example.com", "9988776655", "secret1", "secret1", "5 Market Road");
        form.findViewById(R.id.bt_Register).performClick();
        // Asserted without waiting: the form's checks run inside the click, before any request.
        // Here the missing category is refused first.
        assertEquals("Enter All Mandatory Fields ", ShadowToast.getTextOfLatestToast());
        chooseCategory(form, 0);

        // an empty field: the first empty one takes the focus
        fill(form, "Green Grocer", "", "9988776655", "secret1", "secret1", "5 Market Road");
        form.findViewById(R.id.bt_Register).performClick();
        // With the email empty, focus moves to its input layout rather than a toast appearing.
        assertTrue(form.findViewById(R.id.input_layout_email).hasFocus());

        // An address without a dot after the "@" is refused.
        fill(form, "Green Grocer", "grocer@example", "9988776655", "secret1", "secret1", "5 Market Road");
        form.findViewById(R.id.bt_Register).performClick();
        assertEquals("Please enter valid email address ", ShadowToast.getTextOfLatestToast());

        fill(form, "Green Grocer", "grocer@example.com", "9988776655", "secret1", "secret2", "5 Market Road");
        form.findViewById(R.id.bt_Register).performClick();
        assertEquals("Password and Confirm Password should be same ", ShadowToast.getTextOfLatestToast());

        // Nine digits are refused; the valid number has ten.
        fill(form, "Green Grocer", "grocer@example.com", "998877665", "secret1", "secret1", "5 Market Road");
        form.findViewById(R.id.bt_Register).performClick();
        assertEquals("Please enter valid mobile number ", ShadowToast.getTextOfLatestToast());

        // none of them was sent: the email is still free
        fill(form, "Green Grocer", "grocer@example.com", "9988776655", "secret1", "secret1", "5 Market Road");
        // The form is still open after each refusal, so the same form is submitted once more with
        // valid data.
        form.findViewById(R.id.bt_Register).performClick();
        TestApp.waitFor(() -> "Registration successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RegistrationActivity open() {
        // Starts from the launcher's entry screen, as a new user would.
        LoginActivity login = TestApp.launch();
        login.findViewById(R.id.bt_Registration).performClick();
        return (RegistrationActivity) TestApp.next(login, RegistrationActivity.class);
    }

    private static void fill(Activity form, String company, String email, String mobile, String password,
                             String confirm, String address) {
        ((EditText) form.findViewById(R.id.et_userCompanyname)).setText(company);
        ((EditText) form.findViewById(R.id.et_username)).setText(email);
        ((EditText) form.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) form.findViewById(R.id.et_password1)).setText(password);
        ((EditText) form.findViewById(R.id.et_conformPassword)).setText(confirm);
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
    }

    private static void chooseCategory(Activity form, int position) {
        form.findViewById(R.id.et_product_category).performClick();
        // The category list opens in a dialog after the tap. The test waits until that dialog is
        // showing before clicking into its lstData list.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstData)).performItemClick(null, position, position);
    }

    /** Taps a picture, chooses "Take Photo" (0) or "Choose from Library" (1), and hands back the phone's answer. */
    private static void pick(Activity form, int picture, int option, Intent answer) {
        form.findViewById(picture).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, option, option);
        Intent asked = shadowOf(form).getNextStartedActivity();
        // The answer goes straight to the form's result handler with RESULT_OK, as if the camera
        // or gallery had replied.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    private static String text(Activity activity, int id) {
        // Reads the category field, which is tapped rather than typed into, as well as the name
        // label on the main screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
