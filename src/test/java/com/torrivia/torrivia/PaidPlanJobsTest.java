/*
 * Robolectric tests that drive the paid-plan screens from a new learner's dashboard. Each test
 * opens a store with chosen product ids through PaidPurchases, taps header views or tabs to reach
 * premium, power-up, double-up or the quiz shop, and sometimes hands a purchase to the screen. It
 * then waits for and asserts the shown text, stored preference values and the set of consumed
 * purchase tokens. Small helpers read view text, lay out recycler lists so their rows exist, run
 * the main looper, and clear recorded activity starts so that following a tap reaches the screen
 * that tap opened.
 */
package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.android.billingclient.api.Purchase;
import com.torrivia.torrivia.fragments.QuizFragment;
import com.torrivia.torrivia.fragments.QuizShopFragment;
import com.torrivia.torrivia.pojo.ReqQuizShop;
import com.torrivia.torrivia.pojo.ResQuizShop;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.torrivia.torrivia.views.BrowserActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.DoubleupActivity;
import com.torrivia.torrivia.views.PowerupActivity;
import com.torrivia.torrivia.views.ReviewSubcriptionPlans;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The paid plans: premium, my plan, power-up, double-up, the header and the quiz shop. */
public class PaidPlanJobsTest extends JobTestBase {

    /**
     * Every preference check below goes through this, with no context passed from the test.
     */
    private static SharedPrefUtils prefs() {
        return SharedPrefUtils.getInstance(null);
    }

    private static String text(View root, int id) {
        // The cast means a missing id or a view that is not a TextView ends the test with an
        // exception rather than an assertion message.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out as the screen would and returns its row at the position. */
    private static View row(RecyclerView list, int position) {
        // Measures at a fixed 1080 px width and up to 20000 px height, then lays out at the
        // measured height, so the list binds its rows. Without this pass an unlaid list has no
        // view holders, and the lookup returns null, so the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row as the window lays it out once the main looper has run. The billing library answers
     * on its own thread: a view written from there leaves the window's layout pending for good.
     */
    private static View shown(RecyclerView list, int position) {
        // Unlike row, this takes the rows from the window's own layout after the looper has run,
        // so it sees rows rebound by updates that were posted to the main thread.
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void laidOut(View view) {
        // Runs every task queued on the main looper. The assertion then fails with a clear message
        // instead of letting the test read rows that were never laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the window's layout is pending", view.getRootView().isLayoutRequested());
    }

    /** Forgets the screens started so far (the dashboard's permission request among them). */
    private static void forgetStarted(Activity activity) {
        // Each call removes one recorded start, so the loop ends only when none is left. The empty
        // body is meant to be empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Taps the view and follows the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) throws Exception {
        // Clearing first leaves the click below as the only recorded start when follow looks for
        // the opened screen.
        forgetStarted(from);
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    private static ArticleSubscriptionActivity premiumFromTheHeader(DashboardActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.premium_tag).performClick();
        ArticleSubscriptionActivity premium = follow(dashboard, ArticleSubscriptionActivity.class);
        RecyclerView plans = premium.findViewById(R.id.new_subcription_plans_recyclerview);
        // The adapter is set only once the plans have arrived, so later lookups of rows have data
        // to bind.
        waitUntil(() -> plans.getAdapter() != null);
        // Clears what premium started while loading, so a null from peekNextStartedActivity in a
        // test reflects only later taps.
        forgetStarted(premium);
        return premium;
    }

    @Test
    public void premiumShowsTheServersPlansAndTheChosenPlansSubscribeButton() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // Two product ids give the two plan rows checked below.
        PaidPurchases.openStore("premium_monthly", "premium_yearly");
        ArticleSubscriptionActivity premium = premiumFromTheHeader(dashboard);
        RecyclerView plans = premium.findViewById(R.id.new_subcription_plans_recyclerview);
        assertEquals(2, plans.getAdapter().getItemCount());
        assertEquals("Monthly", text(row(plans, 0), R.id.plan_text));
        assertEquals("Yearly", text(row(plans, 1), R.id.plan_text));
        // The first row starts selected, so only its subscribe button shows.
        assertEquals(View.VISIBLE, row(plans, 0).findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals(View.GONE, row(plans, 1).findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals("Campus plan", text(premium.getWindow().getDecorView(), R.id.campustext));
        assertEquals("Gift a plan", text(premium.getWindow().getDecorView(), R.id.gifttext));
        RecyclerView features = premium.findViewById(R.id.subscription_feature_recyclerview);
        assertEquals("All premium articles", text(row(features, 0), R.id.featureText));

        // 40 rounds of 50 ms move the looper clock 2000 ms, enough to pass both delays. The 20 ms
        // sleeps, 800 ms in all, let the billing thread's replies arrive between steps.
        for (int t = 0; t < 40; t++) { // the rows ask the store for prices 1 s and 2 s after they bind
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Waits on row 1 first, then reads row 0 through the window's layout.
        waitUntil(() -> "$0.99".equals(text(plans.findViewHolderForAdapterPosition(1).itemView, R.id.amount)));
        assertEquals("$0.99", text(shown(plans, 0), R.id.amount));

        // Tapping the second plan's text area moves the selection, so the two subscribe buttons
        // swap visibility.
        shown(plans, 1).findViewById(R.id.plan_text_linear).performClick();
        assertEquals(View.GONE, shown(plans, 0).findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals(View.VISIBLE, shown(plans, 1).findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals("Save 37%", text(row(plans, 1), R.id.save_inside_linear));

        row(plans, 1).findViewById(R.id.subscribe_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With 1 as the fallback, this passes only when a 0 has really been stored. The null check
        // that follows shows that subscribing without a purchase opened no screen.
        assertEquals(0, prefs().fetchIntegerPrefernce("userSubscriptionFlag", 1));
        assertNull(shadowOf(premium).peekNextStartedActivity());
    }

    @Test
    public void aRefusedCouponIsShownAndOpensNothing() throws Exception {
        ArticleSubscriptionActivity premium = premiumFromTheHeader(newLearnerOnDashboard());
        RecyclerView plans = premium.findViewById(R.id.new_subcription_plans_recyclerview);
        ((EditText) row(plans, 0).findViewById(R.id.promocode)).setText("FREEMONTH");
        row(plans, 0).findViewById(R.id.code_apply_btn).performClick();
        waitUntil(() -> "Enter valid coupon code".equals(ShadowToast.getTextOfLatestToast()));

        // Without the reset, the second wait would match the first toast at once and prove nothing
        // about the all-access field.
        ShadowToast.reset();
        ((EditText) premium.findViewById(R.id.allacces_edit)).setText("ALLACCESS");
        premium.findViewById(R.id.allaccess_subscribe).performClick();
        waitUntil(() -> "Enter valid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, prefs().fetchIntegerPrefernce("userSubscriptionFlag", 1));
        assertNull(shadowOf(premium).peekNextStartedActivity());
    }

    @Test
    public void aPaidPremiumPlanIsConsumedPostedAndMyPlanShowsIt() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // No product ids are passed here; the purchase is handed to the screen directly.
        PaidPurchases.openStore();
        ArticleSubscriptionActivity premium = premiumFromTheHeader(dashboard);
        Purchase paid = PaidPurchases.paid("premium_yearly");
        PaidPurchases.hand(premium, paid);
        // Handing a paid plan opens the my-plan screen.
        ReviewSubcriptionPlans myPlan = follow(premium, ReviewSubcriptionPlans.class);
        // The purchase token appears in sConsumed only after the purchase has been consumed.
        waitUntil(() -> PaidPurchases.sConsumed.contains(paid.getPurchaseToken()));
        assertEquals(1, prefs().fetchIntegerPrefernce("userSubscriptionFlag", 0));
        // The plan name is filled in later, so the test waits for any text before comparing.
        waitUntil(() -> !text(myPlan.getWindow().getDecorView(), R.id.text_plan_name).isEmpty());
        assertEquals("Yearly premium", text(myPlan.getWindow().getDecorView(), R.id.text_plan_name));
        assertEquals("Thank you for reading with a premium plan.", text(myPlan.getWindow().getDecorView(), R.id.plan_review_msg));
        assertEquals("3", text(myPlan.getWindow().getDecorView(), R.id.text_day_1));
        assertEquals("6", text(myPlan.getWindow().getDecorView(), R.id.text_day_2));
        assertEquals("5", text(myPlan.getWindow().getDecorView(), R.id.text_day_3));

        PowerupActivity powerup = open(myPlan, R.id.powerup, PowerupActivity.class);
        // Once subscribed, power-up's premium tag leads back to my plan rather than to the premium
        // offers.
        open(powerup, R.id.premium_tag, ReviewSubcriptionPlans.class);
    }

    @Test
    public void powerupShowsThePlansAndAfterAPaidPlanItsValidity() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        PaidPurchases.openStore("monthly", "halfyearly", "yearly");
        PowerupActivity powerup = open(dashboard, R.id.powerup, PowerupActivity.class);
        // The running animation on the power-up image is taken as the sign that the screen has
        // finished setting up.
        waitUntil(() -> powerup.findViewById(R.id.powerupimage).getAnimation() != null);
        waitUntil(() -> "$0.99".equals(text(powerup.getWindow().getDecorView(), R.id.yearlybtn)));
        assertEquals("monthly in-app product (Torrivia)", text(powerup.getWindow().getDecorView(), R.id.monthlytext));
        // Visibility is read only after the window's layout has settled.
        laidOut(powerup.getWindow().getDecorView());
        assertEquals(View.VISIBLE, powerup.findViewById(R.id.plancards).getVisibility());
        assertEquals(View.GONE, powerup.findViewById(R.id.validityplan).getVisibility());

        Purchase paid = PaidPurchases.paid("monthly");
        PaidPurchases.hand(powerup, paid);
        // A fallback of 0 means the wait ends only when the paid plan has stored 1.
        waitUntil(() -> prefs().fetchIntegerPrefernce("subscribeflag", 0) == 1);
        assertTrue(PaidPurchases.sConsumed.contains(paid.getPurchaseToken()));

        // Opening power-up again after paying shows the validity card instead of the plan cards.
        PowerupActivity again = open(dashboard, R.id.powerup, PowerupActivity.class);
        waitUntil(() -> again.findViewById(R.id.validityplan).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.plancards).getVisibility());
        assertTrue(text(again.findViewById(R.id.validityplan), R.id.planvaliditytext).startsWith("Valid till "));
        // The three digit views are joined into one string so that a single comparison checks them
        // in order.
        assertEquals("030", text(again.findViewById(R.id.validityplan), R.id.firstdigit)
                + text(again.findViewById(R.id.validityplan), R.id.seconddigit) + text(again.findViewById(R.id.validityplan), R.id.thirddigit));
    }

    @Test
    public void doubleupListsTheStoresPacksAndAPaidPackRaisesTheBalance() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // The ids are passed in the order 50, 10, 20. Rows 0 and 2 below are the 10 and 50 packs,
        // so the list does not keep this order.
        PaidPurchases.openStore("50_chances", "10_chances", "20_chances");
        DoubleupActivity doubleup = open(dashboard, R.id.doubleupintent, DoubleupActivity.class);
        RecyclerView packs = doubleup.findViewById(R.id.doubleuprecyclerview);
        waitUntil(() -> packs.getAdapter() != null);
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals("x 10 chances", text(shown(packs, 0), R.id.titletext));
        assertEquals("x 50 chances", text(shown(packs, 2), R.id.titletext));
        assertEquals("$0.99", text(shown(packs, 2), R.id.pricebutton));

        Purchase paid = PaidPurchases.paid("20_chances");
        PaidPurchases.hand(doubleup, paid);
        // The double-up toolbar shows the new balance once the purchase has been handled.
        waitUntil(() -> "20".equals(text(doubleup.findViewById(R.id.doubleuptoolbar), R.id.doubleuptext)));
        assertTrue(PaidPurchases.sConsumed.contains(paid.getPurchaseToken()));
        assertEquals(20, prefs().fetchIntegerPrefernce("doubleupBalance", 0));
        // Power-up opened from double-up shows the same stored balance.
        PowerupActivity powerup = open(doubleup, R.id.powerupimage, PowerupActivity.class);
        assertEquals("20", text(powerup.findViewById(R.id.doubleuptoolbar), R.id.doubleuptext));
    }

    /** The quiz tab's shop page, its three lists filled from the server. */
    private static QuizShopFragment shop(DashboardActivity dashboard) throws Exception {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_quiz);
        // Runs the looper so the tab's fragment transaction is committed before the frame
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        QuizFragment quiz = (QuizFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((ViewPager) quiz.getView().findViewById(R.id.quiz_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        QuizShopFragment shop = null;
        // If no child fragment is a QuizShopFragment, shop stays null and the next line throws. If
        // several are present, the last one wins.
        for (Fragment page : quiz.getChildFragmentManager().getFragments()) {
            if (page instanceof QuizShopFragment) {
                shop = (QuizShopFragment) page;
            }
        }
        RecyclerView combo = shop.getView().findViewById(R.id.combo_deals_recyclerview);
        // The combo adapter is set only once the server data has arrived, so callers get filled
        // lists.
        waitUntil(() -> combo.getAdapter() != null);
        return shop;
    }

    private static String hub(DashboardActivity dashboard, int id) {
        // Reads from whatever fragment the frame container holds, here the quiz hub with its
        // chance counts.
        return text(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView(), id);
    }

    @Test
    public void shopShowsTheServersPlansAndAPaidPackIsConsumedPostedAndShownInTheHub() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        PaidPurchases.openStore("knock_two_10_chances", "double_trouble_5_chances", "combo_deals_5_chances");
        QuizShopFragment shop = shop(dashboard);
        RecyclerView knock = shop.getView().findViewById(R.id.knock_two_recyclerview);
        RecyclerView trouble = shop.getView().findViewById(R.id.double_trouble_recyclerview);
        RecyclerView combo = shop.getView().findViewById(R.id.combo_deals_recyclerview);
        // Both the combo and double-trouble prices must be present before the knock-two rows are
        // checked.
        waitUntil(() -> "$0.99".equals(text(row(combo, 0), R.id.price_btn)) && "$0.99".equals(text(row(trouble, 0), R.id.price_btn)));
        assertEquals(" X 10", text(shown(knock, 1), R.id.chances));
        assertEquals("$0.99", text(shown(knock, 1), R.id.price_btn));
        assertEquals("0.99", text(shown(knock, 0), R.id.price_btn));
        assertEquals(" X 5", text(shown(trouble, 0), R.id.doubletrouble_chances));
        // the plans handed on through a Parcel keep their chances
        ReqQuizShop ask = new ReqQuizShop();
        // Builds the same request the shop screen sends, using the learner's stored server uid.
        ask.setuId(SharedPrefUtils.getInstance(dashboard).fetchIntegerPrefernce("SERVER_USER_UID", 0));
        // Calls the API synchronously and copies the body through a Parcel with the class's
        // CREATOR, so that the check tests what survives the copy.
        ResQuizShop copy = throughParcel(ApiClient.getInstance().getQuizShopDetails(ask).execute().body(), ResQuizShop.CREATOR);
        // Index 1 of the copied knock plans must keep the multiplier "10" that row 1 shows as " X
        // 10".
        assertEquals("10", copy.getData().getKnock_plans().get(1).getplan_config().getMultiplebyno());

        // The hub count starts at 0, so the later 10 can only come from the paid pack.
        waitUntil(() -> "0".equals(hub(dashboard, R.id.knocktwo_text)));

        Purchase paid = PaidPurchases.paid("knock_two_10_chances");
        PaidPurchases.hand(shop, paid);
        waitUntil(() -> "10".equals(hub(dashboard, R.id.knocktwo_text)));
        waitUntil(() -> PaidPurchases.sConsumed.contains(paid.getPurchaseToken()));
        // Buying knock-two chances leaves the double-trouble count untouched.
        assertEquals("0", hub(dashboard, R.id.doubletrouble_text));
    }

    @Test
    public void unpaidStaysGated() throws Exception {
        // No store is opened in this test, so every buy tap below runs without products.
        DashboardActivity dashboard = newLearnerOnDashboard();
        PowerupActivity powerup = open(dashboard, R.id.powerup, PowerupActivity.class);
        waitUntil(() -> powerup.findViewById(R.id.powerupimage).getAnimation() != null);
        // Taps every power-up buy button in turn.
        for (int buy : new int[]{R.id.monthlybtn, R.id.halfyearlybtn, R.id.yearlybtn}) {
            powerup.findViewById(buy).performClick();
        }
        QuizShopFragment shop = shop(dashboard);
        for (int list : new int[]{R.id.knock_two_recyclerview, R.id.double_trouble_recyclerview, R.id.combo_deals_recyclerview}) {
            // Taps the first row's price button in each of the three shop lists.
            row(shop.getView().findViewById(list), 0).findViewById(R.id.price_btn).performClick();
        }
        DoubleupActivity doubleup = open(dashboard, R.id.doubleupintent, DoubleupActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // With no products the double-up list never gets an adapter.
        assertNull(((RecyclerView) doubleup.findViewById(R.id.doubleuprecyclerview)).getAdapter());

        PowerupActivity again = open(dashboard, R.id.powerup, PowerupActivity.class);
        waitUntil(() -> again.findViewById(R.id.powerupimage).getAnimation() != null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.plancards).getVisibility());
        // Both hub counts must still read 0 after the taps.
        waitUntil(() -> "0".equals(hub(dashboard, R.id.knocktwo_text)) && "0".equals(hub(dashboard, R.id.doubletrouble_text)));
        // Fallbacks of 1 make these pass only when a 0 is stored.
        assertEquals(0, prefs().fetchIntegerPrefernce("subscribeflag", 1));
        assertEquals(0, prefs().fetchIntegerPrefernce("doubleupBalance", 1));
        open(dashboard, R.id.premium_tag, ArticleSubscriptionActivity.class);
    }

    @Test
    public void theHeaderOpensItsScreensAsTheFlagsSay() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // A new learner's toolbar balance reads 0.
        assertEquals("0", text(dashboard.findViewById(R.id.toolbar), R.id.doubleuptext));
        open(dashboard, R.id.doubleupintent, DoubleupActivity.class);
        open(dashboard, R.id.premium_tag, ArticleSubscriptionActivity.class);
        assertTrue(open(dashboard, R.id.kb_tv, BrowserActivity.class).getIntent().getStringExtra("URL").startsWith("https://"));
        PowerupActivity powerup = open(dashboard, R.id.powerup, PowerupActivity.class);
        open(powerup, R.id.premium_tag, ArticleSubscriptionActivity.class);
        open(powerup, R.id.kb_tv, BrowserActivity.class);
        DoubleupActivity doubleup = open(powerup, R.id.doubleupintent, DoubleupActivity.class);
        open(doubleup, R.id.premium_tag, ArticleSubscriptionActivity.class);
        open(doubleup, R.id.kb_tv, BrowserActivity.class);
        ArticleSubscriptionActivity premium = premiumFromTheHeader(dashboard);
        open(premium, R.id.powerupimage, PowerupActivity.class);
        open(premium, R.id.kb_tv, BrowserActivity.class);
        // Chains two taps: premium's double-up icon, then that screen's power-up image.
        open(open(premium, R.id.doubleupintent, DoubleupActivity.class), R.id.powerupimage, PowerupActivity.class);
    }

    @Test
    public void aPendingPurchaseGrantsNothing() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        PaidPurchases.openStore();
        ArticleSubscriptionActivity premium = premiumFromTheHeader(dashboard);
        PaidPurchases.hand(premium, pending("premium_yearly"));
        // The -1 fallback makes the wait end only when the pending purchase has led to a stored 0.
        waitUntil(() -> prefs().fetchIntegerPrefernce("Subscriptionsubscribeflag", -1) == 0);
        assertEquals(0, prefs().fetchIntegerPrefernce("userSubscriptionFlag", 1));
        assertNull(shadowOf(premium).peekNextStartedActivity());

        QuizShopFragment shop = shop(dashboard);
        // The pending and the paid purchase are for the same knock-two product, handed in that
        // order.
        Purchase pending = pending("knock_two_5_chances");
        Purchase paid = PaidPurchases.paid("knock_two_5_chances");
        PaidPurchases.hand(shop, pending);
        PaidPurchases.hand(shop, paid);
        // A count of 5 shows that only the paid purchase was granted.
        waitUntil(() -> "5".equals(hub(dashboard, R.id.knocktwo_text)));
        waitUntil(() -> PaidPurchases.sConsumed.contains(paid.getPurchaseToken()));
        // The pending purchase's token must never be consumed.
        assertFalse(PaidPurchases.sConsumed.contains(pending.getPurchaseToken()));
    }

    /** A purchase the store reports as pending (purchaseState 4): not paid yet. */
    private static Purchase pending(String product) throws Exception {
        // Starts from a paid purchase, so every field except the state is the same.
        Purchase paid = PaidPurchases.paid(product);
        // Only the exact text "purchaseState":0 with no spaces is replaced; if it is absent, the
        // JSON stays unchanged. The paid purchase's signature is kept.
        return new Purchase(paid.getOriginalJson().replace("\"purchaseState\":0", "\"purchaseState\":4"), paid.getSignature());
    }
}
