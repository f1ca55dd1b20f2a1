package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.Picasso;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.LoginActivity;
import com.torrivia.torrivia.views.RoleActivity;
import com.torrivia.torrivia.views.SelectPlanActivity;
import com.torrivia.torrivia.views.SplashscreenActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/standin/server) on the port
 * that R.string.api_base_url names, and drives it the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    private static final AtomicInteger sPhones = new AtomicInteger();
    private static HttpServer sBroken;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    /**
     * What the host does from the manifest before the app runs, and Robolectric does not: the
     * served libraries' init providers.
     */
    @Before
    public void startProviders() {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.torrivia.torrivia.firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.torrivia.torrivia.FacebookInitProvider");
    }

    /**
     * Picasso keeps its singleton in a static, which outlives the Application that Robolectric
     * builds anew for each test; App.onCreate may set it only once. First the answers to calls still
     * out are taken (OkHttp names its thread after the URL while it runs a call), so that none lands
     * in the next test's start, before Robolectric has set up the application again.
     */
    @After
    public void releasePicasso() throws Exception {
        waitUntil(() -> shadowOf(Looper.getMainLooper()).isIdle() && Thread.getAllStackTraces().keySet()
                .stream().noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * Puts a server on the API's port in place of the stand-in that answers every call with an
     * HTTP error, or that never answers (the app's client then times out, as without a network).
     */
    protected static void breakServer(boolean answers) throws Exception {
        StandInServer.start(StandInServer.DEFAULT_PORT).stop();
        sBroken = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInServer.DEFAULT_PORT), 0);
        sBroken.setExecutor(Executors.newCachedThreadPool());
        sBroken.createContext("/", exchange -> {
            if (!answers) {
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] body = "{\"message\":\"server error\"}".getBytes();
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        sBroken.start();
    }

    @After
    public void restoreServer() throws Exception {
        if (sBroken != null) {
            sBroken.stop(0);
            sBroken = null;
            StandInServer.start(StandInServer.DEFAULT_PORT);
        }
    }

    /** The message of the dialog shown last. */
    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A phone number no earlier test has signed in with, so each test starts as a new user. */
    protected static String newPhone() {
        return "+1555" + String.format("%07d", (System.nanoTime() / 1000 + sPhones.incrementAndGet()) % 10000000);
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        waitUntil(condition, 5000);
    }

    protected static void waitUntil(Callable<Boolean> condition, long millis) throws Exception {
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits for the activity to start another one, checks its class and starts it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        waitUntil(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // permission requests are answered by the host, not by another screen of the app
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // the host hands the next screen a copy: the Intent and its extras go through a Parcel
        return Robolectric.buildActivity(expected, throughParcel(intent, Intent.CREATOR)).setup().get();
    }

    /** The copy that another screen gets of a value: written to a Parcel and read back. */
    protected static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Phone sign-in on LoginActivity through the stand-in sign-in screen. */
    protected static void signIn(LoginActivity login, String phone, String name) {
        login.findViewById(R.id.phone_sign_in_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                shadowOf(login).getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(login).getNextStartedActivity();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        View root = screen.getWindow().getDecorView();
        ((EditText) root.findViewWithTag(SignInActivity.TAG_ACCOUNT)).setText(phone);
        ((EditText) root.findViewWithTag(SignInActivity.TAG_NAME)).setText(name);
        root.findViewWithTag(SignInActivity.TAG_BUTTON).performClick();
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** A new learner signed in and through role and free plan, on the dashboard's Home tab. */
    protected static DashboardActivity newLearnerOnDashboard() throws Exception {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        LoginActivity login = follow(splash, LoginActivity.class);
        signIn(login, newPhone(), "Alex Learner");
        RoleActivity role = follow(login, RoleActivity.class);
        role.findViewById(R.id.learner_button).performClick();
        SelectPlanActivity plan = follow(role, SelectPlanActivity.class);
        plan.findViewById(R.id.free_plan_card).performClick();
        return follow(plan, DashboardActivity.class);
    }
}
