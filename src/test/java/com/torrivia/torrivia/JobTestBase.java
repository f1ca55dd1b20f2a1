package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.firebase.ui.auth.SignInActivity;
import com.squareup.picasso.Picasso;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.LoginActivity;
import com.torrivia.torrivia.views.RoleActivity;
import com.torrivia.torrivia.views.SelectPlanActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/standin/server) on the port
 * that R.string.api_base_url names, and drives it the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    private static final AtomicInteger sPhones = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start(8089);
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
    }

    /**
     * Picasso keeps its singleton in a static, which outlives the Application that Robolectric
     * builds anew for each test; App.onCreate may set it only once.
     */
    @After
    public void releasePicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** A phone number no earlier test has signed in with, so each test starts as a new user. */
    protected static String newPhone() {
        return "+1555" + String.format("%07d", (System.nanoTime() / 1000 + sPhones.incrementAndGet()) % 10000000);
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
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
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, newPhone(), "Alex Learner");
        RoleActivity role = follow(login, RoleActivity.class);
        role.findViewById(R.id.learner_button).performClick();
        SelectPlanActivity plan = follow(role, SelectPlanActivity.class);
        plan.findViewById(R.id.free_plan_card).performClick();
        return follow(plan, DashboardActivity.class);
    }
}
