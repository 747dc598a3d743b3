/*
 * Provides the base for the app tests. Before each test it starts a new AppServer, points both
 * server settings of Q004 at it and clears the static token. Helpers run the main looper until a
 * condition holds, open activities as the system would, type and click, feed GPS fixes, and post
 * forms to the server outside the app.
 */
package com.jaldano.DG04;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import com.jaldano.DG04.View.Activity.LoginActivity;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.AppServer;

/** Starts the server stand-in for each test and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;
    protected Application app;

    @Before public void startServer() throws IOException {
        server = new AppServer(0, Paths.get("stubs/server/data"));
        // Both settings point at the same server, so requests built on WX_API_URL are answered
        // there too.
        Q004.SERVER_URL = server.url();
        Q004.WX_API_URL = server.url();
        Q004.accessToken = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After public void stopServer() { server.stop(); }

    /** Runs the main looper (and its clock) until cond holds; the HTTP answers arrive on it. */
    protected static void idleUntil(BooleanSupplier cond) {
        // Real time caps the wait at 15 s. Each turn moves the looper clock by 100 ms so that
        // timers in the app fire, and the 10 ms sleep gives the HTTP threads time to post their
        // replies.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // One final check lets a condition met on the last turn pass, while a condition never met
        // fails with the message timed out.
        assertTrue("timed out", cond.getAsBoolean());
    }

    protected static void idle() {
        // Runs only the tasks already due and leaves the clock where it is.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleUntilToast(String text) {
        // Only the latest toast is compared, so an identical earlier toast would already satisfy
        // the wait.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The device's part for location: permissions granted, GPS on, and a fix each second until done holds. */
    protected void feedGpsUntil(double lat, double lon, BooleanSupplier done) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The loop runs at most 300 turns of 100 ms of looper time, 30 s in all. A fix goes out on
        // every tenth turn, once per second, for up to 30 fixes.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            if (i % 10 == 0) {
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(lat); l.setLongitude(lon); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
                // The elapsed time comes from the looper-driven SystemClock, so the fix is dated
                // at the simulated present.
                l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(l);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("no location arrived", done.getAsBoolean());
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup creates, starts and resumes the activity and makes it visible, so findViewById and
        // clicks work at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that the app started last, as the system would. */
    protected Activity openStarted(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // opened only once, and its extras reach the new activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + next,
                next != null && expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    /** Starts the app from its launcher entry in the manifest. */
    protected LoginActivity startApp() {
        // LoginActivity is built with the manifest's launch intent, so it sees the launcher action
        // and category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LoginActivity) Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Logs in through the login screen and waits for the main screen's start. */
    protected Intent login(String phone, String password) {
        LoginActivity login = startApp();
        type(login, R.id.username_et, phone);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_btn).performClick();
        // A login that never finishes the screen, such as a failed one, ends here with timed out.
        idleUntil(login::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Works only for EditText ids; any other view throws ClassCastException.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Posts a form to the server stand-in directly (set-up and checks beside the app). */
    protected JSONObject post(String path, String form) throws Exception {
        // NO_PROXY keeps these calls off any JVM proxy, and setDoOutput turns the request into a
        // POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) { os.write(form.getBytes(StandardCharsets.UTF_8)); }
        // A status of 400 or above makes getInputStream throw and fails the test.
        try (InputStream is = c.getInputStream()) { return new JSONObject(new String(is.readAllBytes(), StandardCharsets.UTF_8)); }
    }

    protected void register(String phone, String password) throws Exception {
        // The values are joined without encoding, so they must not contain & or =, and the reply
        // is ignored.
        post("/user/signup", "phone=" + phone + "&password=" + password);
    }
}
