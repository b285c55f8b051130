/*
 * Drives one shop owner's profile edit end to end under Robolectric. After logging in, the test
 * opens the profile form from the main screen's menu, checks the fields and picture the server
 * returned, picks a new picture, types new details and submits. It then logs out through the
 * drawer and its confirmation dialog, logs in again and reads the form and the Sponsor held by
 * LoginFeatureController, so the checked values can only come from what the server stored. setUp
 * resets the server and the app's singletons before each test and registers the Gallery provider
 * that answers the picture pick.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The phone's gallery: every picture in it is the stand-in's shop_a1.png. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider started; there is nothing to load.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection, selection and order are all ignored: every query gets one row
            // with only the DATA column. That column holds the file's absolute path, resolved
            // against the test's working directory, so the app reads that PNG whatever image id it
            // asked about.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {new File("stubs/server/images/shop_a1.png").getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same type, matching the single file the query hands back.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored. Inserts give null, and the methods below report zero rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestApp.serverUp();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    @Test
    public void aShopUpdatesItsProfileAndPictureAndTheNextLoginReturnsThem() {
        // logIn returns the main screen only after its own requests are answered, so the form
        // opens on a quiet app.
        UpdateProfileActivity form = open(TestApp.logIn("shopb@example.com", 0, "pass456"));
        // the stored details and picture
        assertEquals("Bay Books", text(form, R.id.edt_compony));
        assertEquals("Beth Brown", text(form, R.id.edt_Name));
        assertEquals("Bay Books", text(form, R.id.company_name));
        assertEquals("Pune", text(form, R.id.edt_city));
        assertEquals("India", text(form, R.id.edt_country));
        assertEquals("9123456789", text(form, R.id.edt_mobile));
        ImageView picture = form.findViewById(R.id.img_profile);
        // The picture loads asynchronously, so the test polls. waitFor idles the main looper every
        // 10 ms for up to 20 s until the view holds a 64-pixel-wide bitmap.
        TestApp.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);

        picture.performClick();
        // getNextStartedActivity removes the intent it returns; the tap must have started a pick,
        // or the assertion below fails.
        Intent asked = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // Delivers the gallery's answer straight to the form's result handler. Image id 12 does
        // not matter, because Gallery gives shop_a1.png for any query.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/12")));

        type(form, R.id.edt_compony, "Bay Books and Cafe");
        type(form, R.id.edt_Name, "Beth Green");
        type(form, R.id.edt_city, "Mumbai");
        type(form, R.id.edt_country, "USA");
        type(form, R.id.edt_mobile, "9123456700");
        type(form, R.id.edt_address, "7 Hill Road");
        form.findViewById(R.id.Update_btn_submit).performClick();
        TestApp.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // next fails with "started ..." if the submit opened any screen other than the main one.
        AfterLoginMaterialActivity main = (AfterLoginMaterialActivity) TestApp.next(form, AfterLoginMaterialActivity.class);
        assertEquals("Bay Books and Cafe", text(main, R.id.p_name));

        // log out once the main screen has its products, and in again
        TestApp.quiet();
        // Drawer position 10 opens the logout confirmation; its positive button confirms it.
        main.onDrawerItemSelected(null, 10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(main::isFinishing);
        // Draining every intent the logout queued leaves main's shadow empty; the empty body is
        // intended.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the logout starts
        }
        // A fresh login fetches the profile from the server again, so these checks read what the
        // update stored rather than what the form still showed.
        form = open(TestApp.logIn("shopb@example.com", 0, "pass456"));
        assertEquals("Bay Books and Cafe", text(form, R.id.edt_compony));
        assertEquals("Beth Green", text(form, R.id.edt_Name));
        assertEquals("Mumbai", text(form, R.id.edt_city));
        assertEquals("USA", text(form, R.id.edt_country));
        assertEquals("9123456700", text(form, R.id.edt_mobile));
        assertEquals("7 Hill Road", text(form, R.id.edt_address));
        Sponsor shop = LoginFeatureController.getInstance().getSeletedSponsor();
        // The form never typed these two values; they are checked to show the update left them as
        // the server had them.
        assertEquals("Maharashtra", shop.getSponsorState());
        assertEquals("0", shop.get_shopleveldiscount());
        // The suffix is the owner's email with "@" as "_", plus "_spnsor.jpg". The path is passed
        // as the message so a failure shows it.
        assertTrue(shop.getSponsorImagepath(), shop.getSponsorImagepath().endsWith("_shopb_example.com_spnsor.jpg"));
    }

    private static UpdateProfileActivity open(AfterLoginMaterialActivity main) {
        // The profile form is reached through the main screen's options menu, not the drawer.
        shadowOf(main).clickMenuItem(R.id.UpdateProfile);
        return (UpdateProfileActivity) TestApp.next(main, UpdateProfileActivity.class);
    }

    /**
     * Sets the text directly instead of sending key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // EditTexts are TextViews too, so this reads form fields and labels alike.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
