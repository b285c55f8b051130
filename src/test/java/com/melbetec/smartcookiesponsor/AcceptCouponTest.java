/*
 * Drives the Accept Coupon screen the way a shop owner would, against the test server that TestApp
 * starts, using a login made in setUp. The helpers type into views, tap after TestApp.quiet, wait
 * for list dialogs, and return the next toast's text. Assertions compare the texts of several
 * TextViews joined by single spaces. An accepted coupon starts a new main screen, so
 * freshMainScreen swaps main before the results are read from the log list at another drawer
 * position.
 */
package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.melbetec.smartcookiesponsor.Scanner.BarcodeScanner;
import com.melbetec.smartcookiesponsor.android.utils.CodeScannerNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accept Coupon (drawer 0): a student's coupon by its code, sponsor "SC" coupons, a free product,
 * a membership discount in Member ID mode, and scanning a code into the search box.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptCouponTest {

    /**
     * The current main screen; freshMainScreen replaces it, so the other helpers always use the
     * newest instance.
     */
    private AfterLoginMaterialActivity main;

    @Before
    public void setUp() {
        // The server must be up before logIn, and drawer item 0 opens Accept Coupon on the
        // logged-in screen.
        TestApp.serverUp();
        main = TestApp.logIn("shopa@example.com", 0, "pass123");
        main.onDrawerItemSelected(null, 0);
        TestApp.quiet();
    }

    @Test
    public void acceptsAStudentsCouponByItsCode() {
        type(R.id.edt_textsearch, "9999");
        // An unknown code only produces a toast. The real search follows.
        assertEquals("Coupon not found", says(() -> tap(R.id.btn_search)));
        search("1001");
        pick(0);
        assertEquals("1001 100 Asha Patil Not Yet Used Green Valley School STUDENT", shown(R.id.tv_coupon_id,
                R.id.tv_coupon_point, R.id.tv_user_name, R.id.tv_status, R.id.tv_user_college_name, R.id.tv_usertype));
        tap(R.id.edt_product_discount);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // In the discount dialog, row 1 reads 25 points for 20%, which is the row picked next.
        assertEquals("25 20%", shown(list().getAdapter().getView(1, null, list()), R.id.tv_points, R.id.tv_discount));
        pick(1); // 20% off for 25 points
        assertEquals("20 25", shown(R.id.edt_product_discount, R.id.edt_product_points));
        assertEquals("Coupon accepted", says(() -> tap(R.id.btn_submit)));
        freshMainScreen();
        // Drawer position 4 shows the student coupon log, whose newest row is this acceptance.
        assertEquals("Coupon Id: 1001 Point: 25 Discount: 20%", shown(topRowOfLog(4), R.id.user_id, R.id.proct_point,
                R.id.proct_discount));
    }

    @Test
    public void acceptsSponsorCoupons() {
        search("SC3001");
        pick(0);
        assertEquals("Veg Pizza 15 25", shown(R.id.edt_product_name, R.id.edt_product_discount, R.id.edt_product_points));
        assertEquals("Coupon accepted", says(() -> tap(R.id.btn_submit)));
        freshMainScreen();
        // The sponsor coupon SC3001 appears in the log at position 5, while SC2001 below appears
        // at position 4, with its points.
        assertEquals("Coupon Id: SC3001 sponsor", shown(topRowOfLog(5), R.id.user_id, R.id.cp_type));

        // The fresh main screen has to be sent to Accept Coupon again.
        main.onDrawerItemSelected(null, 0);
        TestApp.quiet();
        search("SC2001");
        pick(0);
        assertEquals("Coupon accepted", says(() -> tap(R.id.btn_submit)));
        freshMainScreen();
        assertEquals("Coupon Id: SC2001 Point: 50", shown(topRowOfLog(4), R.id.user_id, R.id.proct_point));
    }

    @Test
    public void acceptsAFreeProduct() {
        search("1002");
        pick(0);
        type(R.id.edt_free_product_name, "Notebook");
        type(R.id.edt_free_product_points, "15");
        assertEquals("Coupon accepted", says(() -> tap(R.id.btn_submitfreeproduct)));
        freshMainScreen();
        search("1002");
        pick(0);
        // Searching the same code again shows what is left after the free product.
        assertEquals("25 Partially Used", shown(R.id.tv_coupon_point, R.id.tv_status));
    }

    @Test
    public void givesAMembershipDiscount() {
        tap(R.id.radio1);
        assertTrue(main.findViewById(R.id.memberrl_coupondetails).isShown());
        type(R.id.edt_textsearch, "601 103");
        assertEquals("Member details fetched successfully.", says(() -> tap(R.id.btn_search)));
        assertEquals("601 Sunita Kulkarni Teacher T601 5", shown(R.id.tv_member_id, R.id.tv_member_name, R.id.tv_entity,
                R.id.tv_id, R.id.discount));
        type(R.id.discount, "12");
        type(R.id.product, "Burger");
        assertEquals("Membership discount given successfully.", says(() -> tap(R.id.memberbtn_submit)));
        freshMainScreen();
        assertEquals("Sunita Kulkarni Discount: 12%", shown(topRowOfLog(6), R.id.user_name, R.id.proct_discount));
    }

    @Test
    public void scansACodeIntoTheSearchBox() {
        shadowOf(main).clickMenuItem(R.id.ScanCoupon);
        scan(CodeScannerNew.class, "1002", false);
        assertEquals("1002", shown(R.id.edt_textsearch));

        tap(R.id.radio1);
        tap(R.id.btn_scan);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scan(BarcodeScanner.class, "701 106", true); // the phone turns while the code is shown
        assertEquals("701 106", shown(R.id.edt_textsearch));
    }

    @Test
    public void balanceAndStatusAfterPartialAndFullUse() {
        // Two rounds of the 15-point Burger on coupon 1006: 15 points and Partially Used after the
        // first, then 0 and Used Coupon after the second, so the coupon held 30 points.
        for (String left : new String[] {"15 Partially Used", "0 Used Coupon"}) {
            search("1006");
            pick(0);
            tap(R.id.edt_product_name);
            pick(2); // Burger, 15 points
            assertEquals("Coupon accepted", says(() -> tap(R.id.btn_submit)));
            freshMainScreen();
            search("1006");
            pick(0);
            assertEquals(left, shown(R.id.tv_coupon_point, R.id.tv_status));
        }
        // The coupon is still shown with 0 points, so a 10-point item is refused.
        tap(R.id.edt_product_name);
        pick(1); // Cappuccino, 10 points
        assertEquals("Invalid coupon points", says(() -> tap(R.id.btn_submit)));
    }

    @Test
    public void aCouponOfAnotherStudent() {
        search("1005"); // Asha's 60 points and Rahul's 70
        // Rahul leaves one row, Zoe leaves none, and Rahul again brings the one row back, so the
        // filter works after an empty result too.
        filter("Rahul", 1);
        filter("Zoe", 0);
        filter("Rahul", 1);
        pick(0);
        assertEquals("Rahul Deshmukh 70", shown(R.id.tv_user_name, R.id.tv_coupon_point));
        tap(R.id.edt_product_name);
        pick(1); // Cappuccino, 10 points
        assertEquals("Coupon accepted", says(() -> tap(R.id.btn_submit)));
        freshMainScreen();
        search("1005");
        filter("Asha", 1);
        pick(0);
        // Spending Rahul's coupon left Asha's coupon with the same code untouched.
        assertEquals("Asha Patil 60 Not Yet Used", shown(R.id.tv_user_name, R.id.tv_coupon_point, R.id.tv_status));
    }

    @Test
    public void anAlreadyUsedSponsorCouponIsNotAccepted() {
        search("SC3002");
        pick(0);
        assertEquals("Coupon not accepted", says(() -> tap(R.id.btn_submit)));
        // A refused coupon starts no new screen, unlike an accepted one.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDiscountOutside1To100IsNotGiven() {
        tap(R.id.radio1);
        type(R.id.edt_textsearch, "999 105");
        assertEquals("Member details not fetched.", says(() -> tap(R.id.btn_search)));
        type(R.id.edt_textsearch, "501 100");
        assertEquals("Invalid Input", says(() -> tap(R.id.btn_search)));
        type(R.id.edt_textsearch, "501 105");
        assertEquals("Member details fetched successfully.", says(() -> tap(R.id.btn_search)));
        // 0 and 101 lie outside 1 to 100, and 10.5 is not whole; each value is also the assertion
        // message, so a failure names it.
        for (String discount : new String[] {"0", "101", "10.5"}) {
            type(R.id.discount, discount);
            assertEquals(discount, "Please enter discount between 1 to 100.", says(() -> tap(R.id.memberbtn_submit)));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theOlderMainScreensAcceptCouponAfterALogOutAndALoginAgain() {
        // A separate older-style main screen, independent of main.
        AfterLoginActivity old = Robolectric.buildActivity(AfterLoginActivity.class).setup().get();
        TestApp.quiet();
        // Log out; Back from the login screen shows the Accept Coupon screen again.
        ((ListView) old.findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
        assertEquals(LoginActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        // With no coupon displayed, both submit buttons refuse.
        for (int button : new int[] {R.id.btn_submit, R.id.btn_submitfreeproduct}) {
            assertEquals("Please enter a coupon ID and display the coupon first",
                    says(() -> old.findViewById(button).performClick()));
        }
        old.findViewById(R.id.radio1).performClick();
        ((TextView) old.findViewById(R.id.edt_textsearch)).setText("601 103");
        assertEquals("Member details fetched successfully.", says(() -> old.findViewById(R.id.btn_search).performClick()));

        // Accept Coupon opened while logged out; the owner logs in again and comes back to it.
        ((ListView) old.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        TestApp.logIn("shopa@example.com", 0, "pass123");
        old.findViewById(R.id.radio1).performClick();
        ((TextView) old.findViewById(R.id.edt_textsearch)).setText("601 103");
        assertEquals("Member details fetched successfully.", says(() -> old.findViewById(R.id.btn_search).performClick()));
        ((TextView) old.findViewById(R.id.discount)).setText("12");
        assertEquals("Membership discount given successfully.",
                says(() -> old.findViewById(R.id.memberbtn_submit).performClick()));
    }

    @Test
    public void offlineTheScreenSaysTheNetworkIsUnavailable() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each of the three buttons answers with the same toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(R.id.edt_textsearch, "1001");
        for (int button : new int[] {R.id.btn_search, R.id.btn_submit, R.id.btn_submitfreeproduct}) {
            assertEquals("Network not available", says(() -> tap(button)));
        }
    }

    // ---- the screens, as a shop owner uses them ----------------------------------------------

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** Taps a view once the screen has had the replies to what it asked before, as a person waits. */
    private void tap(int id) {
        // Waits first, so the click comes only after replies to earlier requests.
        TestApp.quiet();
        main.findViewById(id).performClick();
    }

    /** Searches for a coupon code and waits for "Select Your coupon". */
    private void search(String code) {
        type(R.id.edt_textsearch, code);
        tap(R.id.btn_search);
        // The null check covers the time before any dialog has been shown.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types a name into the coupon list's search box; the list then shows {@code rows} coupons. */
    private void filter(String name, int rows) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etxtsearch_teacherlist)).setText(name);
        // Waits for the row count instead of checking it once, so the result holds however late
        // the filtering finishes.
        TestApp.waitFor(() -> list().getAdapter().getCount() == rows);
    }

    /** Taps a row of the list dialog on show. */
    private void pick(int row) {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        list().performItemClick(null, row, row);
        // Picking a row must close the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private ListView list() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.lstselectcoupon);
    }

    /** The message the action makes the app show. */
    private String says(Runnable action) {
        // Counting toasts first keeps an older toast with the same text from being taken as the
        // answer.
        int before = ShadowToast.shownToastCount();
        action.run();
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private void freshMainScreen() {
        main = (AfterLoginMaterialActivity) TestApp.next(main, AfterLoginMaterialActivity.class);
    }

    /** The newest row of the log at that drawer position. */
    private View topRowOfLog(int position) {
        TestApp.quiet();
        main.onDrawerItemSelected(null, position);
        // Waits until the log list exists and has rows. populateItems then creates its child
        // views, so getChildAt(0) returns the newest row.
        TestApp.waitFor(() -> {
            ListView log = main.findViewById(R.id.list_coupon_log);
            return log != null && log.getAdapter() != null && log.getAdapter().getCount() > 0;
        });
        ListView log = main.findViewById(R.id.list_coupon_log);
        shadowOf(log).populateItems();
        return log.getChildAt(0);
    }

    /**
     * The scanner the main screen started is handed {@code code} (and the phone turns while it is
     * shown); Proceed, and back on the main screen.
     */
    private void scan(Class<? extends Activity> type, String code, boolean turns) {
        // Idling the main looper lets the pending startActivity be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The code to be scanned goes into the scanner's starting intent under the "CODE" extra.
        Intent intent = shadowOf(main).getNextStartedActivity().putExtra("CODE", code);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        if (turns) {
            Dialog before = ShadowDialog.getLatestDialog();
            // recreate stands in for turning the phone; assertNotSame shows the new instance
            // showed its own dialog.
            screen.recreate();
            assertNotSame(before, ShadowDialog.getLatestDialog());
        }
        Activity scanner = screen.get();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Scanned Code", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(code, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Proceed must finish the scanner.
        assertTrue(scanner.isFinishing());
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        // Pause through resume, as when returning from the scanner; the search box is only checked
        // after this sequence.
        phone.callActivityOnPause(main);
        phone.callActivityOnStop(main);
        phone.callActivityOnRestart(main);
        phone.callActivityOnStart(main);
        phone.callActivityOnResume(main);
    }

    private String shown(int... ids) {
        return shown(main.findViewById(android.R.id.content), ids);
    }

    private static String shown(View in, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Joins with one space and no leading space; for example "20" and "25" give "20 25".
            text.append(text.length() > 0 ? " " : "").append(((TextView) in.findViewById(id)).getText());
        }
        return text.toString();
    }
}
