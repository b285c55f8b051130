package com.melbetec.smartcookiesponsor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.melbetec.smartcookiesponsor.android.utils.SmartCookieSharedPreferences;
import com.android.volley.RequestQueue;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.webservices.WebserviceConstants;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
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

    private static AtomicInteger requests;

    private static RequestQueue queue;

    /**
     * The stand-in server with its seed state, and the app as a new process has it: Robolectric
     * keeps one class loader for many tests, so the notifiers' listeners, the singleton
     * controllers and SmartCookieSharedPreferences' preferences of an earlier test's app are
     * dropped here.
     */
    public static void serverUp() {
        // An earlier test's requests still on their way would reply to this test's listeners.
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
        queue = MainApplication.getInstance().getRequestQueue();
        StandInServer.ensureStarted();
        StandInServer.reset();
        try {
            Field notifiers = NotifierFactory.class.getDeclaredField("_notifiers");
            notifiers.setAccessible(true);
            ((Map<?, ?>) notifiers.get(NotifierFactory.getInstance())).clear();
            File controllers = new File(LoginFeatureController.class.getResource("LoginFeatureController.class").toURI()).getParentFile();
            for (String name : controllers.list()) {
                if (!name.contains("$")) {
                    Class<?> type = Class.forName(LoginFeatureController.class.getPackage().getName() + "." + name.replace(".class", ""));
                    for (Field field : type.getDeclaredFields()) {
                        if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                }
            }
            Field preferences = SmartCookieSharedPreferences.class.getDeclaredField("_sharedPreferences");
            preferences.setAccessible(true);
            preferences.set(null, null);
            SmartCookieSharedPreferences.init(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new AssertionError(e);
        }
        AtomicInteger pending = new AtomicInteger();
        requests = pending;
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
    }

    /**
     * Waits until no request or reply of the app is on its way, as a person waits for the screen
     * before the next tap: requests in flight on the shared notifier take each other's replies.
     * What the replies posted to the screens has run too.
     */
    public static void quiet() {
        waitFor(() -> requests.get() == 0 && Thread.getAllStackTraces().entrySet().stream().noneMatch(
                thread -> notifying(thread.getKey(), thread.getValue())) && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * A notifier's thread delivering an event, or one just started that has not yet reached the
     * notifier's code: the JVM's own idle threads are daemons.
     */
    private static boolean notifying(Thread thread, StackTraceElement[] stack) {
        return Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith(EventNotifier.class.getName()))
                || !thread.isDaemon() && Arrays.stream(stack).allMatch(f -> f.getClassName().equals(Thread.class.getName()));
    }

    /**
     * Runs {@code steps} while the server answers each request of the app "404 Not Found", as a
     * server that is down does.
     */
    public static void whileServerFails(Runnable steps) {
        String server = WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL;
        WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL = server.replace("/core/", "/down/");
        try {
            steps.run();
        } finally {
            WebserviceConstants.SMART_COOKIE_SPONSOR_BASE_URL = server;
        }
    }

    /** The phone reports this location, as its GPS would. */
    public static void phoneAt(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Starts the app as the phone's launcher does. */
    public static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Logs in from the login screen as a shop owner does: the email, a tap on the shop field, the
     * shop at {@code shop} in "Select Your Shop", the password, login; then the advertisement's
     * 15 seconds. Returns the main screen once its own requests are answered.
     */
    public static AfterLoginMaterialActivity logIn(String email, int shop, String password) {
        AfterLoginMaterialActivity main = afterAdvertisement(submitLogin(email, shop, password));
        quiet();
        return main;
    }

    /**
     * Starts the app at the shop's place and, on its login screen, the email, the shop at
     * {@code shop}, the password and login. Returns the login screen.
     */
    public static LoginActivity submitLogin(String email, int shop, String password) {
        phoneAt(18.5204, 73.8567);
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.et_username)).setText(email);
        pickShopAndLogIn(login, shop, password);
        return login;
    }

    /**
     * On the login screen with the email or mobile typed: a tap on the shop field, the shop at
     * {@code shop} in "Select Your Shop", the password, login.
     */
    public static void pickShopAndLogIn(LoginActivity login, int shop, String password) {
        login.findViewById(R.id.et_password).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView shops = ShadowDialog.getLatestDialog().findViewById(R.id.lstselectshop);
        shops.performItemClick(null, shop, shop);
        ((EditText) login.findViewById(R.id.et_password1)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /** The advertisement a login opens, its 15 seconds, and the main screen after it. */
    public static AfterLoginMaterialActivity afterAdvertisement(LoginActivity login) {
        Advertisement advertisement = (Advertisement) next(login, Advertisement.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        return (AfterLoginMaterialActivity) next(advertisement, AfterLoginMaterialActivity.class);
    }

    /** Waits until {@code from} starts an activity of the given class, and starts it. */
    public static Activity next(Activity from, Class<? extends Activity> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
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
