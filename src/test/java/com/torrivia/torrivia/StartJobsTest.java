/*
 * Robolectric tests of the app's start: the splash's routing, phone sign-in, role and plan choice,
 * the dashboard's fragments, and the dialogs and toasts shown when the server fails. Each test
 * builds activities directly and uses follow to name the activity it expects to be opened next.
 * Stored values are checked through prefs(), and the dashboard's content through shown(). The two
 * failure tests call breakServer before building the splash, then poll with waitUntil because the
 * responses arrive asynchronously.
 */
package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torrivia.torrivia.fragments.AchievementFragment;
import com.torrivia.torrivia.fragments.BookmarkFragment;
import com.torrivia.torrivia.fragments.HomeFragment;
import com.torrivia.torrivia.fragments.LeaderboardsFragment;
import com.torrivia.torrivia.fragments.ProfileFragment;
import com.torrivia.torrivia.fragments.QuizFragment;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.LoginActivity;
import com.torrivia.torrivia.views.RoleActivity;
import com.torrivia.torrivia.views.SelectPlanActivity;
import com.torrivia.torrivia.views.SplashscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, sign-in, role and plan choice, and the dashboard's tabs. */
public class StartJobsTest extends JobTestBase {

    /**
     * A null context is passed here. Every fetch in these tests uses a default the assertion
     * rejects, so a missing key fails the test instead of passing by accident: uid 0, an empty
     * string, user type 0, and planSelectionNav 0 where 1 is expected and 1 where 0 is.
     */
    private static SharedPrefUtils prefs() {
        return SharedPrefUtils.getInstance(null);
    }

    private static Fragment shown(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void newInstallStartsAtLogin() throws Exception {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        follow(splash, LoginActivity.class);
        // The splash finishes itself after starting login, so pressing back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserStartsAtDashboard() throws Exception {
        // The state newLearnerOnDashboard leaves behind is what routes the fresh splash to the
        // dashboard instead of login.
        newLearnerOnDashboard();
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        follow(splash, DashboardActivity.class);
    }

    @Test
    public void phoneSignInRegistersAndAsksForRole() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, newPhone(), "Sam Reader");
        follow(login, RoleActivity.class);
        // A registration is only taken as done if a positive server uid, a referral code and a
        // session id were all stored.
        assertTrue(prefs().fetchIntegerPrefernce("SERVER_USER_UID", 0) > 0);
        assertFalse(prefs().fetchStringPrefernce("APP_USER_REFERRAL_CODE", "").isEmpty());
        assertFalse(prefs().fetchStringPrefernce("sessionId", "").isEmpty());
    }

    @Test
    public void roleChoiceIsSavedAndLeadsToPlans() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, newPhone(), "Kim Teacher");
        RoleActivity role = follow(login, RoleActivity.class);
        role.findViewById(R.id.educator_button).performClick();
        follow(role, SelectPlanActivity.class);
        // Choosing educator stores user type 3.
        assertEquals(3, prefs().fetchIntegerPrefernce("APP_USER_TYPE", 0));
    }

    @Test
    public void freePlanOpensHomeAndTryOpensPremium() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        assertTrue(shown(dashboard) instanceof HomeFragment);
        // The free path stores planSelectionNav 1. The seven-day try below resets it to 0 before
        // opening the subscription screen.
        assertEquals(1, prefs().fetchIntegerPrefernce("planSelectionNav", 0));

        SelectPlanActivity plan = Robolectric.buildActivity(SelectPlanActivity.class).setup().get();
        plan.findViewById(R.id.sevenDayTryBtn).performClick();
        follow(plan, ArticleSubscriptionActivity.class);
        assertEquals(0, prefs().fetchIntegerPrefernce("planSelectionNav", 1));
    }

    @Test
    public void bottomTabsAndTheDashboardFragExtraOpenTheirFragments() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        BottomNavigationView tabs = dashboard.findViewById(R.id.bottom_navigation);
        // The two arrays are paired by index. Home comes last, so the loop also checks going back
        // to the tab the dashboard starts on.
        int[] items = {R.id.action_quiz, R.id.action_achievement, R.id.action_profile, R.id.action_bookmark, R.id.action_home};
        Class<?>[] fragments = {QuizFragment.class, AchievementFragment.class, ProfileFragment.class, BookmarkFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            // Idling lets the fragment transaction commit before frame_container is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(dashboard).getClass());
        }

        // The DashboardFrag extra 4 opens the leaderboards fragment, and the achievement tab is
        // marked as selected.
        Intent leaderboards = new Intent(dashboard, DashboardActivity.class).putExtra("DashboardFrag", 4);
        DashboardActivity opened = Robolectric.buildActivity(DashboardActivity.class, leaderboards).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(opened) instanceof LeaderboardsFragment);
        assertEquals(R.id.action_achievement, ((BottomNavigationView) opened.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void splashSendsAReturningUserWithoutAPlanToThePlanChoice() throws Exception {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        LoginActivity login = follow(splash, LoginActivity.class);
        signIn(login, newPhone(), "Lee Parent");
        RoleActivity role = follow(login, RoleActivity.class);
        role.findViewById(R.id.parent_button).performClick();
        follow(role, SelectPlanActivity.class);

        // After a role is chosen but no plan, a new splash sends the user to plan choice, not to
        // login or the dashboard.
        SplashscreenActivity again = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        follow(again, SelectPlanActivity.class);
    }

    @Test
    public void serverErrorsShowTheConfigErrorAndTheRegistrationError() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The splash is built only after the failure is switched on, so its start-up request
        // fails. Its dialog must carry data_error_restart_app.
        breakServer(true);
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        waitUntil(() -> latestDialogMessage() != null);
        assertEquals(login.getString(R.string.data_error_restart_app), latestDialogMessage());

        signIn(login, newPhone(), "Ann Other");
        String expected = login.getString(R.string.failed_to_update_user_server);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // After the failed registration, login starts no activity and only shows the toast.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void withoutAnAnswerSplashAndLoginShowTheNoInternetDialog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        breakServer(false);
        String expected = login.getString(R.string.no_internet_connection);
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        signIn(login, newPhone(), "Bo Offline");
        // Exactly two dialogs are awaited, one from the splash and one from the login, within up
        // to 20000 ms. Both must show the no-internet message.
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2, 20000);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertEquals(expected, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
    }
}
