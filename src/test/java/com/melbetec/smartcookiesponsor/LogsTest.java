/*
 * Drives the three coupon and discount logs on the main screen under Robolectric, against the test
 * server that TestApp brings up before each test. Each test logs a shop in and opens a log through
 * onDrawerItemSelected using open. It then reads rows through text and column, or pages them with
 * scrollToEnd and pullDown. Every one of these helpers waits on TestApp.waitFor until the row
 * count matches and the progress bar is hidden. Shares are read by shared from the activity's
 * queue of started intents, so haveWhatsApp must run before any click that targets that package.
 */
package com.melbetec.smartcookiesponsor;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.melbetec.smartcookiesponsor.singletonControllers.AcceptedCouponLogFeatureController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The accepted Smart Cookie and sponsor coupon logs and the membership-discount log (drawer 4-6). */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    @Before
    public void setUp() {
        // Every test logs in and loads rows, so the server must answer first; the failure test
        // turns it off only inside whileServerFails.
        TestApp.serverUp();
    }

    @Test
    public void theSmartCookieLogListsTheShopsCouponsNewestFirstAndSharesARow() {
        // Drawer position 4 is the Smart Cookie log; open waits for exactly 10 rows because that
        // is the first page, and the paging test shows this shop has 12.
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        ListView log = open(main, 4, 10);
        assertEquals("Accepted Cookie Coupon Log", main.getSupportActionBar().getTitle());
        // Child 0 is the top drawn row, the newest coupon, and exists because open waited for
        // getChildCount() above zero.
        View row = log.getChildAt(0);
        assertEquals("Sunita Kulkarni", text(row, R.id.user_name));
        assertEquals("Coupon Id: 1004", text(row, R.id.user_id));
        assertEquals("Product Name: Burger", text(row, R.id.product_name));
        assertEquals("Point: 15", text(row, R.id.proct_point));
        assertEquals("Discount: 8%", text(row, R.id.proct_discount));
        assertEquals("2024-03-12 10:11:00", text(row, R.id.Cp_date));
        assertEquals("smartcookie", text(row, R.id.cp_type));

        // With no messaging package installed, this button's share names no package, so shared is
        // passed null and checks the package is unset.
        row.findViewById(R.id.share_on_facebook).performClick();
        assertEquals("You have successfully acceptedBurger  from  Sunita Kulkarni", shared(main, null));
        // The second button's share is tied to the installed package, so that package must be
        // registered before the click.
        haveWhatsApp(main);
        row.findViewById(R.id.whatsapplication).performClick();
        assertEquals("You have successfully acceptedBurger  from  Sunita Kulkarni", shared(main, "com.whatsapp"));
    }

    @Test
    public void theSponsorLogListsOnlySponsorCouponsAndSharesARow() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        open(main, 4, 10);
        // After the Smart Cookie log, the sponsor log holds its 3 rows and none of the other type.
        ListView log = open(main, 5, 3);
        assertEquals("Accepted Sponsor Coupon Log", main.getSupportActionBar().getTitle());
        // column draws every row through the adapter, so the three dates are checked in list
        // order, newest first.
        assertEquals(Arrays.asList("2024-03-16 16:00:00", "2024-03-15 16:00:00", "2024-03-14 16:00:00"),
                column(log, R.id.Cp_date));
        assertEquals(Arrays.asList("sponsor", "sponsor", "sponsor"), column(log, R.id.cp_type));

        haveWhatsApp(main);
        log.getChildAt(0).findViewById(R.id.whatsapplication).performClick();
        // Unlike the Smart Cookie share, the sponsor share text names only the product.
        assertEquals("You have successfully accepted Burger", shared(main, "com.whatsapp"));
    }

    @Test
    public void theMembershipDiscountLogListsTheDiscountsNewestFirst() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        // Position 6 is the membership-discount log; its first page is 10 rows out of the 11 the
        // paging test reaches.
        ListView log = open(main, 6, 10);
        assertEquals("Membership Discount Log", main.getSupportActionBar().getTitle());
        View row = log.getChildAt(0);
        assertEquals("Prakash Rao", text(row, R.id.user_name));
        // The member kind is shown bare, with no label prefix, while the ID, product and discount
        // fields carry one.
        assertEquals("Teacher", text(row, R.id.entity_type));
        assertEquals("PRN/Employee ID: T602", text(row, R.id.user_id));
        assertEquals("Product Name: Veg Pizza", text(row, R.id.product_name));
        assertEquals("Discount: 12%", text(row, R.id.proct_discount));
        assertEquals("2024-03-15 12:00:00", text(row, R.id.Cp_date));
    }

    @Test
    public void pagesFollowOneAnotherWithNoRowTwiceAndAPullDownStartsAgain() {
        List<String> all = new ArrayList<>();
        // Builds the 12 expected dates newest first: the day counts down from 12 to 1 and the
        // minute is one less than the day, so day 12 gives 10:11:00 and day 1 gives 10:00:00.
        for (int day = 12; day >= 1; day--) {
            all.add(String.format("2024-03-%02d 10:%02d:00", day, day - 1));
        }
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        // Clearing toasts here lets the assertNull below see only what the paging shows.
        ShadowToast.reset();
        ListView log = open(main, 4, 10);
        assertEquals(all.subList(0, 10), column(log, R.id.Cp_date));
        // Showing the last of 10 rows fetches the next page; reaching 12 means that page held 2
        // rows.
        scrollToEnd(log, 12);
        assertEquals(all, column(log, R.id.Cp_date));

        // A pull-down replaces the list with the first page instead of appending, so the count
        // drops from 12 back to 10 with the same dates on top.
        pullDown(main, log, 10);
        assertEquals(all.subList(0, 10), column(log, R.id.Cp_date));
        scrollToEnd(log, 12);
        assertEquals(all, column(log, R.id.Cp_date));
        // Showing the last row asks for the page past the end, which adds nothing and says nothing.
        scrollToEnd(log, 12);
        // The controller's offset stays at 12, the number of rows loaded, once the page past the
        // end comes back empty.
        assertEquals(12, AcceptedCouponLogFeatureController.getInstance().getLastOffsetId());
        assertEquals(all, column(log, R.id.Cp_date));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The membership-discount log pages the same way: 10 + 1.
        List<String> discounts = new ArrayList<>();
        // The discount log holds 11 rows, one per day from 15 down to 5, each at noon.
        for (int day = 15; day >= 5; day--) {
            discounts.add(String.format("2024-03-%02d 12:00:00", day));
        }
        log = open(main, 6, 10);
        scrollToEnd(log, 11);
        // Pulling down after both pages brings the list back to 10 rows, so this log resets its
        // offset just as the coupon log does.
        pullDown(main, log, 10);
        assertEquals(discounts.subList(0, 10), column(log, R.id.Cp_date));
        scrollToEnd(log, 11);
        assertEquals(discounts, column(log, R.id.Cp_date));
    }

    @Test
    public void aShopWithNoRowsOpensEachLogAndIsToldSo() {
        // The shop before it on this phone had rows, which its logout leaves behind in no log.
        AfterLoginMaterialActivity before = TestApp.logIn("shopa@example.com", 0, "pass123");
        // Shop A loads rows into a log before logging out through drawer position 10 and the
        // confirm dialog.
        open(before, 6, 10);
        before.onDrawerItemSelected(null, 10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.quiet();
        // Drains every activity the logout started so none is left in the queue when shop B logs
        // in.
        while (shadowOf(before).getNextStartedActivity() != null) {
            // the login screens the logout opened
        }
        // Shop B has no rows in any of the three logs.
        AfterLoginMaterialActivity main = TestApp.logIn("shopb@example.com", 0, "pass456");
        for (int position : new int[] {4, 5, 6}) {
            ShadowToast.reset();
            main.onDrawerItemSelected(null, position);
            // The row count is 0 both before and after the empty answer, so the toast is what
            // shows the answer has come.
            TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Log not found", ShadowToast.getTextOfLatestToast());
            // A count of 0 shows that no row of shop A stays in the list.
            assertEquals(0, ((ListView) main.findViewById(R.id.list_coupon_log)).getCount());
        }
    }

    @Test
    public void theLogsStopLoadingWhenTheServerFails() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        // Inside this block every request from the three logs fails.
        TestApp.whileServerFails(() -> {
            for (int position : new int[] {4, 5, 6}) {
                ShadowToast.reset();
                main.onDrawerItemSelected(null, position);
                main.getSupportFragmentManager().executePendingTransactions();
                // executePendingTransactions builds the fragment's view at once, and its progress
                // bar is already showing while the request is pending.
                assertTrue(loading(main));
                TestApp.waitFor(() -> !loading(main));
                TestApp.quiet();
                // Only logs 4 and 5 are checked for the toast; for log 6 the test checks only that
                // loading ends.
                if (position != 6) {
                    assertEquals("Log not found", ShadowToast.getTextOfLatestToast());
                }
            }
        });
        // After the failures the last log shown, position 6, holds no rows.
        assertEquals(0, ((ListView) main.findViewById(R.id.list_coupon_log)).getCount());
    }

    @Test
    public void theOlderMainScreensSponsorLogOpensEmptyAfterALogOut() {
        TestApp.logIn("shopa@example.com", 0, "pass123");
        // The older main screen is built after logIn and works from the same stored login.
        AfterLoginActivity old = Robolectric.buildActivity(AfterLoginActivity.class).setup().get();
        TestApp.quiet();
        ListView rows = old.findViewById(R.id.left_drawer);
        // Row 7 of the older drawer logs out, as the last row in MainScreenTest does; row 5 then
        // opens the sponsor log with no login, which must list nothing.
        rows.performItemClick(null, 7, 7);
        rows.performItemClick(null, 5, 5);
        old.getSupportFragmentManager().executePendingTransactions();
        TestApp.quiet();
        assertEquals(0, ((ListView) old.findViewById(R.id.list_coupon_log)).getCount());
    }

    /** Opens the log at drawer {@code position} and waits for its first {@code rows} rows. */
    private static ListView open(AfterLoginMaterialActivity main, int position, int rows) {
        // Pending work from an earlier step is finished before the new log is chosen.
        TestApp.quiet();
        main.onDrawerItemSelected(null, position);
        main.getSupportFragmentManager().executePendingTransactions();
        ListView log = main.findViewById(R.id.list_coupon_log);
        // All three conditions are needed: the adapter count, at least one drawn child so
        // getChildAt(0) works, and a hidden progress bar so no page is still loading.
        TestApp.waitFor(() -> log.getCount() == rows && log.getChildCount() > 0 && !loading(main));
        return log;
    }

    /** Shows the last row, which asks for the next page, and waits for the list to hold {@code rows}. */
    private static void scrollToEnd(ListView log, int rows) {
        // Bringing the last row on screen is what makes the list request the next page.
        log.setSelection(log.getCount() - 1);
        // The activity is reached through the list's context, which is the main screen.
        TestApp.waitFor(() -> log.getCount() == rows && !loading((AfterLoginMaterialActivity) log.getContext()));
        // Scrolling back to the top lets the next scrollToEnd move to the end again and keeps
        // child 0 the first row.
        log.setSelection(0);
        TestApp.waitFor(() -> log.getFirstVisiblePosition() == 0);
    }

    /**
     * Pulls the list down: the swipe layout hands the end of the pull to its listener once its
     * spinner's animation ends, which Robolectric does not draw, so the listener is called as it would.
     */
    private static void pullDown(AfterLoginMaterialActivity main, ListView log, int rows) {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        try {
            // The pull's end is delivered by calling the layout's private mListener field through
            // reflection.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        TestApp.waitFor(() -> log.getCount() == rows && !loading(main));
    }

    private static boolean loading(AfterLoginMaterialActivity main) {
        // Every wait treats a visible progress bar as a request still on its way.
        return main.findViewById(R.id.progressbar).getVisibility() == View.VISIBLE;
    }

    /** The text of view {@code id} in every row, drawn as the list draws them. */
    private static List<String> column(ListView log, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < log.getCount(); i++) {
            // getView with no view to reuse builds each row fresh, so rows below the screen are
            // read too, not only the drawn children.
            texts.add(text(log.getAdapter().getView(i, null, log), id));
        }
        return texts;
    }

    private static String text(View row, int id) {
        // The id must name a TextView in the row; otherwise the cast or the lookup throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void haveWhatsApp(AfterLoginMaterialActivity main) {
        // Registers the package with Robolectric's package manager so the app's check for an
        // installed app finds it.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsApp);
    }

    /** The text of the share the main screen handed to the phone (in a chooser), for {@code app} or any. */
    private static String shared(AfterLoginMaterialActivity main, String app) {
        // The chooser may start after background work, so the wait lasts until an activity is
        // queued before it is taken.
        TestApp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // When app is null this asserts that the share is tied to no package.
        assertEquals(app, share.getPackage());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }
}
