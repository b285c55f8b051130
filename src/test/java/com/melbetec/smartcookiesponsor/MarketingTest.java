/*
 * Sends the marketing messages from the products-offers screen at drawer position 7 against the
 * test server. The first test checks the toast, the emptied fields and the hidden progress bar,
 * both when the server accepts the messages and when it fails. The second leaves the screen while
 * a send is pending and collects any uncaught exception through a default handler. It restores the
 * earlier handler in finally so that later tests run with it.
 */
package com.melbetec.smartcookiesponsor;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    @Before
    public void setUp() {
        TestApp.serverUp();
    }

    @Test
    public void aShopSendsItsRollingAndFieldMessages() {
        AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
        main.onDrawerItemSelected(null, 7);
        // The screen's fields are looked up only after its submit button exists.
        TestApp.waitFor(() -> main.findViewById(R.id.btn_submit_product_offer) != null);
        assertEquals("Products Offers", main.getSupportActionBar().getTitle());
        EditText rolling = main.findViewById(R.id.edt_product_offer_rolling_message);
        EditText field = main.findViewById(R.id.edt_product_special_offer_message);
        rolling.setText("Diwali week: 20% off all cakes");
        field.setText("A free cookie with every coffee");
        main.findViewById(R.id.btn_submit_product_offer).performClick();
        TestApp.waitFor(() -> "Marketing messages sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send empties both message fields.
        assertEquals("", rolling.getText().toString());
        assertEquals("", field.getText().toString());

        rolling.setText("Closed on Monday");
        TestApp.whileServerFails(() -> {
            main.findViewById(R.id.btn_submit_product_offer).performClick();
            TestApp.waitFor(() -> "Marketing messages not sent".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After a failed send the progress bar ends hidden, not just invisible.
        assertEquals(View.GONE, main.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void theShopLeavesTheScreenWhileItsMessagesAreOnTheirWay() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler phone = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on any thread while the send is pending lands in crashes rather
        // than in the runner.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AfterLoginMaterialActivity main = TestApp.logIn("shopa@example.com", 0, "pass123");
            main.onDrawerItemSelected(null, 7);
            TestApp.waitFor(() -> main.findViewById(R.id.btn_submit_product_offer) != null);
            ((EditText) main.findViewById(R.id.edt_product_offer_rolling_message)).setText("Diwali week: 20% off all cakes");
            main.findViewById(R.id.btn_submit_product_offer).performClick();
            // Opening drawer position 4 while the send is pending replaces the offers screen;
            // quiet then lets the server's answer arrive.
            main.onDrawerItemSelected(null, 4);
            TestApp.quiet();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(phone);
        }
    }
}
