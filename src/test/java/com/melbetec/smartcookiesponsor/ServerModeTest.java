package com.melbetec.smartcookiesponsor;

import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * WebserviceConstants reads the stored server mode once, when the process first uses it, so the
 * mode takes effect in the app's next process. Robolectric keeps one class loader, which stands for
 * the process, per sandbox configuration; this class has a configuration of its own (instrumenting
 * the webservices changes nothing they do), so no other test has used WebserviceConstants in its
 * class loader, and the login after the mode is stored is its first use, as in the next process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melbetec.smartcookiesponsor.webservices")
public class ServerModeTest {

    @Test
    public void theStoredModeChoosesTheServerOfTheNextProcess() {
        TestApp.serverUp();
        LoginActivity first = TestApp.launch();
        first.findViewById(R.id.btn_dev).performClick();
        assertEquals("Dev", ShadowToast.getTextOfLatestToast());
        assertEquals("DEV", SmartCookieSharedPreferences.getAppMode());
        first.findViewById(R.id.btn_production).performClick();
        assertEquals("PRODUCTION", SmartCookieSharedPreferences.getAppMode());
        first.findViewById(R.id.btn_test).performClick();
        assertEquals("TEST", SmartCookieSharedPreferences.getAppMode());
        first.finish();

        TestApp.logIn("shopb@example.com", 0, "pass456");
        assertEquals("test.portal.example", StandInServer.lastHost());
    }
}
