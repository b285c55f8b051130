/*
 * Tests the screen a shop uses to send a request to a person. setUp resets the server, logs in as
 * a seeded shop and opens that screen from drawer position 9, then each test fills the five fields
 * and taps send. One test records the bodies of the queued requests and checks that the chosen
 * recipient type reached the server. The other test checks the messages for refusals made by the
 * form's own checks and those returned by the server.
 */
package com.melbetec.smartcookiesponsor;

import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.melbetec.smartcookiesponsor.ui.SendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendRequestTest {

    private SendFragment form;

    @Before
    public void setUp() {
        TestApp.serverUp();
        AfterLoginMaterialActivity main = TestApp.logIn("shopb@example.com", 0, "pass456");
        main.onDrawerItemSelected(null, 9);
        form = (SendFragment) TestApp.next(main, SendFragment.class);
    }

    @Test
    public void aShopInvitesAStudent() {
        List<String> sent = new CopyOnWriteArrayList<>();
        MainApplication.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            try {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getBody() != null) {
                    sent.add(new String(request.getBody(), StandardCharsets.UTF_8));
                }
            } catch (AuthFailureError e) {
                // getBody declares a checked AuthFailureError, so it is rethrown unchecked to fail
                // the test.
                throw new AssertionError(e);
            }
        });
        ((Spinner) form.findViewById(R.id.send_spinner)).setSelection(1);
        send("Nina", "", "Shah", "nina@example.com", "9000000999");
        TestApp.waitFor(() -> ShadowToast.showedToast("Request Send Successfully..!!"));
        // showedToast looks at every toast shown, not just the latest, so both messages can be
        // checked after one send.
        assertTrue(ShadowToast.showedToast("Request sent"));
        // the request names the person a student (105)
        assertTrue(sent.toString(), sent.stream().anyMatch(body -> body.contains("\"receiver_entity_id\":\"105\"")));
    }

    @Test
    public void theFormsChecksAndTheServersRefusalsShowTheirOwnMessages() {
        // The form checks fail synchronously within the click, so no wait is needed before reading
        // the error.
        send("Nina", "", "Shah", "nina@", "9000000999");
        assertEquals("enter a valid email address", ((EditText) form.findViewById(R.id.etxt_email_adress)).getError());
        send("", "", "Shah", "nina@example.com", "9000000999");
        assertTrue(form.findViewById(R.id.etxt_first_name).hasFocus());
        send("Nina", "", "", "nina@example.com", "");
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());

        // This person is in the server's seed data, so the refusal comes back asynchronously,
        // hence the wait.
        send("Asha", "", "Patil", "asha@example.com", "");
        TestApp.waitFor(() -> "This person is already registered".equals(ShadowToast.getTextOfLatestToast()));
        send("Nina", "", "Shah", "nina@example.com", "12345");
        TestApp.waitFor(() -> "Invalid input. Please check the details.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void send(String first, String middle, String last, String email, String mobile) {
        ((EditText) form.findViewById(R.id.etxt_first_name)).setText(first);
        ((EditText) form.findViewById(R.id.etxt_middle_name)).setText(middle);
        ((EditText) form.findViewById(R.id.etxt_last_name)).setText(last);
        ((EditText) form.findViewById(R.id.etxt_email_adress)).setText(email);
        ((EditText) form.findViewById(R.id.etxt_phone_number)).setText(mobile);
        // The send button's id is btn_update_profile, as the layout names it.
        form.findViewById(R.id.btn_update_profile).performClick();
    }
}
