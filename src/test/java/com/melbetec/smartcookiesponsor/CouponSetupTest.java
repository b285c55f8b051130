/*
 * Drives the coupon screens of the main activity under Robolectric: each test logs in through
 * TestApp, picks a drawer entry, then clicks menu items, list rows and dialog buttons and waits
 * for the list or a toast to reach the expected state. The helpers open, rows and waitRows read
 * each visible list row as one string of name, price, discount and points, so assertions compare
 * whole rows in order. told records the adapter's count at each change notification, which shows
 * how often and at what size a list was refreshed. pickPhoto feeds a camera result, served reads
 * an image back over HTTP, and otherPhoneDeletes removes a coupon without the app so that stale
 * edits can be tested.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.melbetec.smartcookiesponsor.singletonControllers.DiscountCouponFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.ProductCouponFeatureController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product Setup (drawer 1), Discount Setup (drawer 2) and Product Gallery (drawer 3), on a screen
 * tall enough to show every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponSetupTest {

    /**
     * Expected text of the three product rows shop 0 starts with, in list order: name, price with
     * rupee sign, discount and points, joined by spaces as rows() builds them.
     */
    private static final String PIZZA = "Veg Pizza 250 ₹ 10%OFF (ON 20 POINTS)";
    private static final String COFFEE = "Cappuccino 120 ₹ 5%OFF (ON 10 POINTS)";
    private static final String BURGER = "Burger 150 ₹ 8%OFF (ON 15 POINTS)";

    /**
     * Main screen of the current test, set by open or TestApp.logIn; every helper that looks up
     * views reads it, so they only work after it is set.
     */
    private AfterLoginMaterialActivity main;

    @Before
    public void setUp() {
        // Called before each test; the starting rows every test waits for depend on the state it
        // sets up.
        TestApp.serverUp();
    }

    @Test
    public void productSetupListsAddsEditsAndDeletes() throws IOException {
        // Drawer 1 of shop 0 must first show exactly these three rows before anything is added.
        open("shopa@example.com", 0, "pass123", 1, PIZZA, COFFEE, BURGER);
        shadowOf(main).clickMenuItem(R.id.action_add);
        // The product add form opens in the activity itself, not in a dialog, so the test waits
        // for its name field among the activity's views.
        TestApp.waitFor(() -> main.findViewById(R.id.edt_product_name) != null);
        // With the form empty, the name check fires first and sets an error on the name field.
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter product name", ((EditText) main.findViewById(R.id.edt_product_name)).getError().toString());
        // Name, points and discount are filled but price is left empty, so submission now stops at
        // the price check.
        type(main.findViewById(android.R.id.content), "Masala Dosa", "12", "15", null);
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Product Price", ((EditText) main.findViewById(R.id.edt_product_price)).getError().toString());
        // Price 80 is given but points are -1; this failure is a toast covering points and
        // discount together, not a field error.
        type(main.findViewById(android.R.id.content), "Masala Dosa", "-1", "15", "80");
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter valid points and discount", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.edt_productPoints)).setText("12");
        // Points are corrected to 12; attaching a picture returns the PNG bytes that must later
        // come back from the coupon's image address.
        byte[] picture = pickPhoto(main.findViewById(R.id.img_product));
        main.findViewById(R.id.btn_submit).performClick();
        // The new coupon is listed last, with price 80, discount 15 and points 12, following
        // type's argument order of name, points, discount, price.
        waitRows(PIZZA, COFFEE, BURGER, "Masala Dosa 80 ₹ 15%OFF (ON 12 POINTS)");
        assertEquals("Coupon added", ShadowToast.getTextOfLatestToast());
        // Index 3 is the added coupon, fourth after the three starting ones; its image address
        // must serve exactly the photographed bytes.
        assertArrayEquals(picture, served(ProductCouponFeatureController.getInstance().getProductCouponList().get(3).get_image()));
        // Registered only after the add, so it records just the refreshes from the edit and delete
        // below.
        List<Integer> told = told(((ListView) main.findViewById(R.id.product_list)).getAdapter());

        // Tapping a row's name opens the edit dialog for that coupon.
        row(0).findViewById(R.id.edt_productName).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Only discount and price change; name and points keep their values, so the row becomes
        // price 275 and discount 12.5.
        type(edit.findViewById(android.R.id.content), null, null, "12.5", "275");
        edit.findViewById(R.id.btn_submit).performClick();
        waitRows("Veg Pizza 275 ₹ 12.5%OFF (ON 20 POINTS)", COFFEE, BURGER, "Masala Dosa 80 ₹ 15%OFF (ON 12 POINTS)");
        assertEquals("Product coupon updated", ShadowToast.getTextOfLatestToast());
        // Reopening checks that the dialog is filled from the updated coupon, with the discount
        // kept as 12.5 rather than rounded.
        row(0).findViewById(R.id.edt_productName).performClick();
        edit = ShadowDialog.getLatestDialog();
        assertEquals("12.5", ((EditText) edit.findViewById(R.id.edt_product_discount)).getText().toString());
        // Cancel closes the dialog without an update, so no refresh is recorded.
        edit.findViewById(R.id.btn_cancel).performClick();

        // Deletes the second row, the Cappuccino coupon.
        delete(1);
        waitRows("Veg Pizza 275 ₹ 12.5%OFF (ON 20 POINTS)", BURGER, "Masala Dosa 80 ₹ 15%OFF (ON 12 POINTS)");
        assertEquals("Coupon deleted", ShadowToast.getTextOfLatestToast());
        // Exactly two notifications: four rows after the edit, three after the delete; the
        // cancelled dialog adds none.
        assertEquals(Arrays.asList(4, 3), told);
    }

    @Test
    public void discountSetupListsAddsEditsAndDeletes() throws IOException {
        // rows() skips any of the four views a row lacks, so discount rows read as discount then
        // points.
        open("shopa@example.com", 0, "pass123", 2, "10%OFF (10 POINTS)", "20%OFF (25 POINTS)");
        shadowOf(main).clickMenuItem(R.id.action_add);
        // Unlike products, the discount add form is a dialog, so it is taken from ShadowDialog.
        Dialog add = ShadowDialog.getLatestDialog();
        // Points 30 and discount 25; name and price are null and so left untouched.
        type(add.findViewById(android.R.id.content), null, "30", "25", null);
        add.findViewById(R.id.btn_submit).performClick();
        // The new coupon, 25% for 30 points, is listed after the two existing ones.
        waitRows("10%OFF (10 POINTS)", "20%OFF (25 POINTS)", "25%OFF (30 POINTS)");
        assertEquals("Coupon added", ShadowToast.getTextOfLatestToast());
        // Registered after the add, so it counts only the edit and delete below, expected as [3,
        // 2].
        List<Integer> told = told(((ListView) main.findViewById(R.id.product_list)).getAdapter());

        row(0).findViewById(R.id.edt_productName).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.findViewById(android.R.id.content), null, "15", "12", null);
        // Here the photo is attached from inside the edit dialog, then compared with the first
        // coupon's served image.
        byte[] picture = pickPhoto(edit.findViewById(R.id.img_product));
        edit.findViewById(R.id.btn_submit).performClick();
        waitRows("12%OFF (15 POINTS)", "20%OFF (25 POINTS)", "25%OFF (30 POINTS)");
        assertEquals("Discount coupon updated successfully", ShadowToast.getTextOfLatestToast());
        // Row 0 is index 0 of the controller's discount list, whose image address must return the
        // photo's PNG bytes.
        assertArrayEquals(picture, served(DiscountCouponFeatureController.getInstance().getdiscountcouponlist().get(0).get_image()));

        // Removes the middle row, 20% for 25 points.
        delete(1);
        waitRows("12%OFF (15 POINTS)", "25%OFF (30 POINTS)");
        assertEquals("Coupon deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(3, 2), told);

        // a fractional discount shows, and opens for the next edit, as it is
        row(0).findViewById(R.id.edt_productName).performClick();
        edit = ShadowDialog.getLatestDialog();
        // Points 16 and discount 12.5 on the remaining first row.
        type(edit.findViewById(android.R.id.content), null, "16", "12.5", null);
        edit.findViewById(R.id.btn_submit).performClick();
        waitRows("12.5%OFF (16 POINTS)", "25%OFF (30 POINTS)");
        row(0).findViewById(R.id.edt_productName).performClick();
        edit = ShadowDialog.getLatestDialog();
        assertEquals("12.5", ((EditText) edit.findViewById(R.id.edt_product_discount)).getText().toString());
    }

    @Test
    public void productGalleryShowsAProductInFull() {
        // Shop 1 of this account is used; its gallery is expected to hold two products.
        main = TestApp.logIn("shopa@example.com", 1, "pass123");
        main.onDrawerItemSelected(null, 3);
        // Runs the fragment transaction at once so the grid exists before an observer is attached
        // to its adapter.
        main.getSupportFragmentManager().executePendingTransactions();
        // Observer is set before the items load, so a single entry of 2 shows the grid was filled
        // in one refresh.
        List<Integer> told = told(((GridView) main.findViewById(R.id.grid_view)).getAdapter());
        TestApp.waitFor(() -> ((GridView) main.findViewById(R.id.grid_view)).getChildCount() == 2);
        assertEquals(Arrays.asList(2), told);
        ((GridView) main.findViewById(R.id.grid_view)).getChildAt(1).performClick();
        TestApp.waitFor(() -> main.findViewById(R.id.fragmentProductName) != null);
        assertEquals(Arrays.asList("Chocolate Cake", "₹ 400", "10 %", "25"), Arrays.asList(text(R.id.fragmentProductName),
                text(R.id.fragmentProductPrice), text(R.id.fragmentProductDiscount), text(R.id.fragmentPoints)));
        // The image loads apart from the texts, so the test waits separately until the image view
        // has a drawable.
        TestApp.waitFor(() -> ((ImageView) main.findViewById(R.id.fragmentProductImage)).getDrawable() != null);
    }

    @Test
    public void productGalleryOfAShopWithoutProducts() {
        // Shop 0 of this account has no products, so the gallery shows a toast instead of items.
        main = TestApp.logIn("shopb@example.com", 0, "pass456");
        main.onDrawerItemSelected(null, 3);
        TestApp.waitFor(() -> "Product Gallery Images  are not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRequestTheServerFailsEndsItsLoading() {
        // The list loads while requests succeed; each step inside whileServerFails then checks
        // that a failing request hides the progress bar and leaves the screen as it was.
        open("shopa@example.com", 0, "pass123", 1, PIZZA, COFFEE, BURGER);
        TestApp.whileServerFails(() -> {
            delete(1);
            TestApp.waitFor(() -> main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
            TestApp.quiet();
            // After the failed delete the list still holds all three rows.
            assertEquals(Arrays.asList(PIZZA, COFFEE, BURGER), rows());

            shadowOf(main).clickMenuItem(R.id.action_add);
            TestApp.waitFor(() -> main.findViewById(R.id.edt_product_name) != null);
            type(main.findViewById(android.R.id.content), "Masala Dosa", "12", "15", "80");
            main.findViewById(R.id.btn_submit).performClick();
            // The bar is visible right after submit, and must be hidden again together with the
            // failure toast.
            assertEquals(View.VISIBLE, main.findViewById(R.id.progressbar).getVisibility());
            TestApp.waitFor(() -> main.findViewById(R.id.progressbar).getVisibility() == View.GONE
                    && "Coupon not added".equals(ShadowToast.getTextOfLatestToast()));

            // A failing gallery request ends in the same toast as a shop without products.
            main.onDrawerItemSelected(null, 3);
            TestApp.waitFor(() -> "Product Gallery Images  are not available".equals(ShadowToast.getTextOfLatestToast())
                    && main.findViewById(R.id.progressbar).getVisibility() == View.GONE);

            main.onDrawerItemSelected(null, 2);
            // Executing the transaction at once lets the test see the bar while the discount list
            // is still loading.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(View.VISIBLE, main.findViewById(R.id.progressbar).getVisibility());
            TestApp.waitFor(() -> main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        });
    }

    @Test
    public void duplicateNamesAreRefusedPerShopAndKind() {
        open("shopa@example.com", 0, "pass123", 1, PIZZA, COFFEE, BURGER);
        shadowOf(main).clickMenuItem(R.id.action_add);
        TestApp.waitFor(() -> main.findViewById(R.id.edt_product_name) != null);
        // The name matches the existing first product, so the add is refused with a toast and the
        // form stays open with its fields filled.
        type(main.findViewById(android.R.id.content), "Veg Pizza", "5", "5", "50");
        main.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "Product already registered".equals(ShadowToast.getTextOfLatestToast()));
        // a product named as one of the shop's discounts
        ((EditText) main.findViewById(R.id.edt_product_name)).setText("20");
        // Only the name changes, and product names are not checked against discount values, so
        // this one is accepted.
        main.findViewById(R.id.btn_submit).performClick();
        // The added row keeps the other fields typed earlier: price 50, discount 5, points 5.
        waitRows(PIZZA, COFFEE, BURGER, "20 50 ₹ 5%OFF (ON 5 POINTS)");

        main.onDrawerItemSelected(null, 2);
        waitRows("10%OFF (10 POINTS)", "20%OFF (25 POINTS)");
        shadowOf(main).clickMenuItem(R.id.action_add);
        Dialog add = ShadowDialog.getLatestDialog();
        // Discount 10 matches the existing 10% coupon although its points differ, so the refusal
        // turns on the discount value.
        type(add.findViewById(android.R.id.content), null, "5", "10", null);
        add.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "Discount already registered".equals(ShadowToast.getTextOfLatestToast()));
        // the other shop's discount
        shadowOf(main).clickMenuItem(R.id.action_add);
        add = ShadowDialog.getLatestDialog();
        type(add.findViewById(android.R.id.content), null, "5", "15", null);
        add.findViewById(R.id.btn_submit).performClick();
        // Accepted and listed last, so discount duplicates are checked within one shop only.
        waitRows("10%OFF (10 POINTS)", "20%OFF (25 POINTS)", "15%OFF (5 POINTS)");
    }

    @Test
    public void anEditOrDeleteOfARemovedCouponIsRefused() throws IOException {
        open("shopa@example.com", 0, "pass123", 1, PIZZA, COFFEE, BURGER);
        // Removes the coupon behind row 0 without refreshing the list, so the row still shows and
        // its edit and delete must fail.
        otherPhoneDeletes("1");
        row(0).findViewById(R.id.edt_productName).performClick();
        // Submitting the unchanged dialog still sends an update, which fails because the coupon is
        // gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "Product coupon not updated".equals(ShadowToast.getTextOfLatestToast()));
        delete(0);
        TestApp.waitFor(() -> "Coupon not deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Clears toasts so the discount section's wait for the same "Coupon not deleted" text
        // cannot match the product section's toast.
        ShadowToast.reset();

        main.onDrawerItemSelected(null, 2);
        waitRows("10%OFF (10 POINTS)", "20%OFF (25 POINTS)");
        // Id 4 is the coupon behind the first discount row, so the same stale-coupon checks run on
        // discounts.
        otherPhoneDeletes("4");
        row(0).findViewById(R.id.edt_productName).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "Discount coupon not updated".equals(ShadowToast.getTextOfLatestToast()));
        delete(0);
        TestApp.waitFor(() -> "Coupon not deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in, opens the drawer's screen and waits for its list. */
    private void open(String email, int shop, String password, int drawer, String... rows) {
        main = TestApp.logIn(email, shop, password);
        main.onDrawerItemSelected(null, drawer);
        // Fails the test if the rows never match.
        waitRows(rows);
    }

    /** Each row as shown: its name, price, discount and points. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListView list = main.findViewById(R.id.product_list);
        // A missing list yields an empty result rather than an exception, so waitRows can poll
        // before the screen exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            for (int id : new int[] {R.id.product_item_name, R.id.product_item_price, R.id.product_item_discount, R.id.product_item_point}) {
                TextView view = row(i).findViewById(id);
                if (view != null) {
                    // Joins the found texts with single spaces, so a row with only some of the
                    // views still reads as one string.
                    shown.append(shown.length() > 0 ? " " : "").append(view.getText());
                }
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    /**
     * Polls until the rows match and the progress bar is hidden; on timeout, the assertEquals in
     * the catch reports expected against shown rows.
     */
    private void waitRows(String... expected) {
        try {
            TestApp.waitFor(() -> rows().equals(Arrays.asList(expected))
                    && main.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), rows());
        }
    }

    /** The row counts {@code adapter} gives its list each time it tells the list of a change. */
    private static List<Integer> told(ListAdapter adapter) {
        List<Integer> counts = new ArrayList<>();
        // onChanged runs on each notifyDataSetChanged, so each entry is the count right after that
        // refresh, and the returned list keeps growing as later changes arrive.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter.getCount());
            }
        });
        return counts;
    }

    private View row(int position) {
        ListView list = main.findViewById(R.id.product_list);
        // getChildAt indexes visible children, so a position equals a list position only while
        // every row is on screen, which the tall screen of the class config gives.
        return list.getChildAt(position);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Types name, points, discount and price into the fields there are (null: left as it is). */
    private static void type(View form, String name, String points, String discount, String price) {
        // ids and values must stay in the same order; a field is looked up only when its value is
        // non-null, so a form without that field works as long as the value is null.
        int[] ids = {R.id.edt_product_name, R.id.edt_productPoints, R.id.edt_product_discount, R.id.edt_product_price};
        String[] values = {name, points, discount, price};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((EditText) form.findViewById(ids[i])).setText(values[i]);
            }
        }
    }

    /** A tap on the picture, "Take Photo", and the camera hands back a photo; returns it as PNG. */
    private byte[] pickPhoto(View picture) {
        picture.performClick();
        // Item 0 of the chooser list must start an image-capture activity for result, checked just
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // The bitmap goes back in the "data" extra, where the image-capture action returns its
        // thumbnail.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so these bytes can be compared byte
        // for byte with what the image address serves.
        photo.compress(Bitmap.CompressFormat.PNG, 0, png);
        return png.toByteArray();
    }

    private void delete(int position) {
        // img_cancel is the row's delete button; the confirmation's positive button must be
        // pressed for the delete to be sent.
        row(position).findViewById(R.id.img_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this coupon?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static byte[] served(String address) throws IOException {
        // Reads the whole body from the address the controller stores as the coupon's image.
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Meanwhile the shop deletes the coupon on another phone. */
    private static void otherPhoneDeletes(String id) throws IOException {
        // Posts the id as a JSON body straight to the delete service, so the app's list still
        // holds the coupon.
        HttpURLConnection request = (HttpURLConnection) new URL(
                "https://portal.example/core/Version3/delete_product_webservice.php").openConnection();
        request.setDoOutput(true);
        request.getOutputStream().write(("{\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test before the stale-coupon steps run.
        assertEquals(200, request.getResponseCode());
        request.getInputStream().close();
    }
}
