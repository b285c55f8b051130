package com.melbetec.smartcookiesponsor;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server with its seed state, and waiting for replies that arrive on
 * Volley's and the notifiers' threads and reach the screens through the main looper.
 */
public final class TestApp {

    private TestApp() {
    }

    public static void serverUp() {
        StandInServer.ensureStarted();
        StandInServer.reset();
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
