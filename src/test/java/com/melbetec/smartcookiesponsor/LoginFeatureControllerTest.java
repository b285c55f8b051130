/*
 * Calls the login controller directly and checks its results through the events it publishes: a
 * listener on notifier 10 records every event type, and each test waits for the type it expects
 * before reading the controller's state.
 */
package com.melbetec.smartcookiesponsor;

import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginFeatureControllerTest {

    /**
     * A copy-on-write list, so contains in waitFor can read it while the listener adds to it.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private final IEventListener listener = (type, object) -> {
        events.add(type);
        return 2;
    };

    @Before
    public void setUp() {
        TestApp.serverUp();
        NotifierFactory.getInstance().getNotifier(10).registerListener(listener, 500);
    }

    @After
    public void tearDown() {
        // Unregistered after each test so one test's listener never records another test's events.
        NotifierFactory.getInstance().getNotifier(10).unRegisterListener(listener);
    }

    @Test
    public void rightPasswordGivesTheLoggedInSponsor() {
        // Sponsor id 102 with the right password; after the expected event, the stored sponsor
        // must carry that id.
        LoginFeatureController.getInstance().getlogindataFromServer(102, "shopa@example.com", "pass123", "+91");
        TestApp.waitFor(() -> events.contains(164));
        assertEquals(102, LoginFeatureController.getInstance().get_loggedInSponser().getSponsorId());
        assertEquals("Annapurna Bakery", LoginFeatureController.getInstance().get_loggedInSponser().getSponsorCompany());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginFeatureController.getInstance().getlogindataFromServer(101, "shopa@example.com", "wrong", "+91");
        TestApp.waitFor(() -> events.contains(1644));
    }

    @Test
    public void anEmailWithTwoShopsListsBoth() {
        LoginFeatureController.getInstance().getShopListFromServermail("shopa@example.com");
        TestApp.waitFor(() -> events.contains(162));
        // Both shops of the email are stored in the controller's sponsor list.
        assertEquals(2, LoginFeatureController.getInstance().getSponsorList().size());
    }
}
