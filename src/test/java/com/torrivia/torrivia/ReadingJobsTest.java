/*
 * Drives the reading screens through Robolectric against the server: the home feed and its
 * banners, the ArticleActivity pager, single articles opened by id from a link, a push or
 * NewsActivity, the article actions, the bookmarks tab, dictionary words and the article quiz.
 * Unlike the quiz tests, the clock moves by idling the main looper directly, and waits for server
 * replies go through waitUntil. The started helper drains an activity's queue of started intents.
 * Tests call it just before an action so that the next call only sees screens that action started.
 * openArticle, tapBanner and swipePastTheEnd stand for user gestures. page and open wait until an
 * article's title has arrived before anything is read.
 */
package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.synnapps.carouselview.CarouselView;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.fcm.KBFirebaseMessageService;
import com.torrivia.torrivia.fragments.BookmarkFragment;
import com.torrivia.torrivia.fragments.HomeFragment;
import com.torrivia.torrivia.pojo.request.ReqUpdateProfile;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.ArticleActivity;
import com.torrivia.torrivia.views.ArticleDetailActivity;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.DoubleupActivity;
import com.torrivia.torrivia.views.LoginActivity;
import com.torrivia.torrivia.views.NewsActivity;
import com.torrivia.torrivia.views.SplashscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading: the home feed, the article pager, one article by id, the article actions, bookmarks,
 * the dictionary and the article quiz.
 */
public class ReadingJobsTest extends JobTestBase {

    private static SharedPrefUtils prefs() {
        // The app's own preference store, read and written by the tests after the app has started.
        return SharedPrefUtils.getInstance(null);
    }

    private static Fragment shown(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives the drawable resource the ImageView's image was created from, so it can be compared
     * with R.drawable ids.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The screens started since the last call, leaving out what the host answers itself. */
    private static List<String> started(Activity any) {
        List<String> names = new ArrayList<>();
        // Empties the queue. Intents without a component, such as the share chooser, are skipped,
        // so only named screens are listed.
        for (Intent next; (next = shadowOf(any).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                names.add(next.getComponent().getClassName());
            }
        }
        return names;
    }

    /** Frames drawn by the host while a pager scrolls, until its scroll has settled. */
    private static void frames(ViewPager pager) {
        // Sixty 16 ms frames, about 960 ms. computeScroll is called by hand each frame because
        // nothing draws the pager, and without it the scroller would never move.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** A swipe to the pager's last page, then a drag past it. */
    private static void swipePastTheEnd(ViewPager pager) {
        // Jumps to the last page and lets it settle. The fake drag then pulls the content left by
        // half a page, as a swipe toward a next page would.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        frames(pager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        frames(pager);
    }

    private static RecyclerView row(DashboardActivity dashboard, int row) throws Exception {
        // Waits until the feed has laid out more than `row` rows; row 3 needs four. It then gives
        // that row's horizontal article list.
        RecyclerView rows = dashboard.findViewById(R.id.category_list_view);
        waitUntil(() -> rows.getChildCount() > row);
        return rows.getChildAt(row).findViewById(R.id.horizontal_news);
    }

    private static ViewPager openArticle(DashboardActivity dashboard, int row, int index) throws Exception {
        RecyclerView news = row(dashboard, row);
        waitUntil(() -> news.getChildCount() > index);
        // Clears earlier intents so the ArticleActivity followed next is the one this tap started.
        started(dashboard);
        news.getChildAt(index).findViewById(R.id.news_image).performClick();
        return follow(dashboard, ArticleActivity.class).findViewById(R.id.article_view_pager);
    }

    private static void tapBanner(DashboardActivity dashboard, int position) {
        // The carousel's first child is its ViewPager. The jump is made without smooth scrolling,
        // and idling lets it lay out.
        ViewPager banners = (ViewPager) ((CarouselView) dashboard.findViewById(R.id.carouselView)).getChildAt(0);
        banners.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        started(dashboard);
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            // With pages one width w apart, position 3 means scrollX = 3w, which matches the child
            // laid out at 3w.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
    }

    /** The pager's page on screen, once its article has come. */
    private static View page(ViewPager pager) throws Exception {
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The page counts as ready once its view exists and the title from the server has been
        // filled in.
        waitUntil(() -> page.getView() != null && ((TextView) page.getView().findViewById(R.id.news_title)).length() > 0);
        return page.getView();
    }

    /** The screen's view once its article has come. */
    private static View open(Class<? extends Activity> screen, Intent intent) throws Exception {
        // setup creates, starts and resumes the screen with the given intent. The decor view gives
        // access to its layout.
        View root = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.news_title).length() > 0);
        return root;
    }

    private static Fragment tab(DashboardActivity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(dashboard);
    }

    private static Intent link(int articleId) {
        // An ACTION_VIEW link whose last path segment is the article id, as a tapped web link
        // would deliver it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://torrivia.example/article/" + articleId));
    }

    /** Taps a dictionary word of the article text, as LinkMovementMethod does on a touch. */
    private static void tapWord(View article, String word) {
        // The article text must be a Spanned that holds ClickableSpans. Every span whose covered
        // text equals the word is clicked, with the body as the clicked view.
        TextView body = article.findViewById(R.id.news_content);
        Spanned text = (Spanned) body.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(body);
            }
        }
    }

    /** The learner completes the profile (as the profile screen posts it) and opens the app again. */
    private static void completeProfile(Activity any) throws Exception {
        // Posts the profile update straight through ApiClient with the stored user id, and checks
        // that the server now reports the profile as updated.
        ReqUpdateProfile profile = new ReqUpdateProfile();
        profile.setuId(prefs().fetchIntegerPrefernce("SERVER_USER_UID", 0));
        profile.setFullName("Alex Learner");
        profile.setGender(1);
        profile.setDob("2012-04-01");
        profile.setSchoolName("Brookfield Primary");
        profile.setGrade(5);
        profile.setReadingLevel(2);
        assertEquals(1, ApiClient.getInstance().updateProfile(profile).execute().body().getData().getIsProfileUpdated());
        started(any);
        // Starting the app again from the splash screen makes it read the new profile state; the
        // stored UPDATE_PROFILE_FLAG becomes 1.
        follow(Robolectric.buildActivity(SplashscreenActivity.class).setup().get(), DashboardActivity.class);
        assertEquals(1, prefs().fetchIntegerPrefernce("UPDATE_PROFILE_FLAG", 0));
    }

    private static Fragment dialog(View page, String tag) throws Exception {
        // FragmentManager.findFragment gives the fragment that owns the page's view; its child
        // manager is where the page's dialogs are added.
        FragmentManager dialogs = FragmentManager.findFragment(page).getChildFragmentManager();
        waitUntil(() -> dialogs.findFragmentByTag(tag) != null);
        return dialogs.findFragmentByTag(tag);
    }

    private static void answer(View page, int option, int submit) {
        ((RadioButton) page.findViewById(option)).setChecked(true);
        page.findViewById(submit).performClick();
    }

    @Test
    public void homeFeedShowsBannersAndRowsPagesARowRefreshesAndShowsTheDialogsOnce() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        HomeFragment home = (HomeFragment) shown(dashboard);
        RecyclerView rows = dashboard.findViewById(R.id.category_list_view);
        // The feed has four category rows, each filled from the server; the first and last titles
        // are checked.
        waitUntil(() -> rows.getChildCount() == 4);
        assertEquals("Science and Nature", text(rows.getChildAt(0), R.id.title));
        assertEquals("Arts and Books", text(rows.getChildAt(3), R.id.title));
        CarouselView carousel = dashboard.findViewById(R.id.carouselView);
        assertEquals(4, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
        // the row's end is on screen at once, so its second page (one premium article) follows
        RecyclerView science = row(dashboard, 0);
        // The first row's end is already on screen, so it fetches its second page and grows to
        // four items.
        waitUntil(() -> science.getAdapter().getItemCount() == 4);

        FragmentManager dialogs = home.getChildFragmentManager();
        // A new learner gets the referral invite dialog on first load. It is dismissed so that
        // only dialogs raised by the refreshes are counted.
        assertNotNull(dialogs.findFragmentByTag("ReferralInviteDialogFragment"));
        ((DialogFragment) dialogs.findFragmentByTag("ReferralInviteDialogFragment")).dismiss();
        // a sign-in on a later day, after a friend used the learner's code, sets these flags
        App app = (App) dashboard.getApplication();
        // Sets the flags a later sign-in would set: show the attendance dialog with 5 points and
        // the referral-success dialog with 25.
        app.setShowAttendanceDialog(1);
        app.setAttendancePointsDialog(5);
        app.setShowReferralDialog(1);
        app.setReferralPointsDialog(25);
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipe_refresh_layout);
        // Two pulls: the first must show the attendance and referral-success dialogs, and the
        // second neither of them. The invite dialog does not come back on either pull.
        for (int pull = 0; pull < 2; pull++) {
            // the pull sets the spinner going; its end-of-animation call, never drawn here, is made by hand
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            waitUntil(() -> !swipe.isRefreshing());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(dialogs.findFragmentByTag("ReferralInviteDialogFragment"));
            assertEquals(pull == 0, dialogs.findFragmentByTag("AttendanceDialogFragment") != null);
            assertEquals(pull == 0, dialogs.findFragmentByTag("ReferCodeSharedSuccessDialogFragment") != null);
            // Every dialog left open is dismissed so the second pull starts with none.
            for (Fragment shownDialog : dialogs.getFragments()) {
                ((DialogFragment) shownDialog).dismiss();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aBannerOrAnArticleOpensThePagerThereAndItsLastPageLoadsMore() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        row(dashboard, 0);
        // the fourth banner comes after a premium one
        tapBanner(dashboard, 3);
        // Banner index 3 opens the article pager on that banner's article.
        ViewPager banners = follow(dashboard, ArticleActivity.class).findViewById(R.id.article_view_pager);
        assertEquals("Relay team wins after a dropped baton", text(page(banners), R.id.news_title));

        // the Arts row has already loaded its second page
        waitUntil(() -> row(dashboard, 3).getAdapter().getItemCount() == 6);
        // Opens the second article of the Arts row; its pager starts with the row's six articles.
        ViewPager arts = openArticle(dashboard, 3, 1);
        assertEquals("Pupils paint a mural of their river", text(page(arts), R.id.news_title));
        assertEquals(6, arts.getAdapter().getCount());
        // Landing on the last page, index 5, makes the pager load one more article, for seven,
        // while the row keeps its own six.
        arts.setCurrentItem(5);
        waitUntil(() -> arts.getAdapter().getCount() == 7);
        assertEquals(6, row(dashboard, 3).getAdapter().getItemCount()); // the row keeps its own list
        arts.setCurrentItem(6);
        assertEquals("A comic about a brave snail wins a prize", text(page(arts), R.id.news_title));
    }

    @Test
    public void oneArticleOpensFromALinkAndANotificationAndNewsActivityByItsId() throws Exception {
        // Opened by link while signed out, the article screen starts LoginActivity and finishes
        // itself.
        ArticleDetailActivity signedOut = Robolectric.buildActivity(ArticleDetailActivity.class, link(5)).setup().get();
        assertTrue(started(signedOut).contains(LoginActivity.class.getName()));
        assertTrue(signedOut.isFinishing());

        newLearnerOnDashboard();
        // Once a learner is signed in, the same link shows article 5.
        assertEquals("A library on a boat visits river towns", text(open(ArticleDetailActivity.class, link(5)), R.id.news_title));

        KBFirebaseMessageService push = Robolectric.setupService(KBFirebaseMessageService.class);
        // A push carrying "articles_id" makes the service post a notification. Its content intent,
        // read back through the shadow, opens article 9.
        push.onMessageReceived(new RemoteMessage.Builder("torrivia@fcm").addData("articles_id", "9")
                .addData("title", "Relay race").addData("text", "Read about the relay").build());
        NotificationManager notifications = (NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        View byNotification = open(ArticleDetailActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Relay team wins after a dropped baton", text(byNotification, R.id.news_title));

        // NewsActivity takes the id from the "ARTICLE_ID" extra and shows the article's quiz
        // question as well as its title.
        View news = open(NewsActivity.class, new Intent().putExtra("ARTICLE_ID", 10));
        assertEquals("A chess club meets in the park", text(news, R.id.news_title));
        assertEquals("How old is the youngest player?", text(news, R.id.quiz_question));
    }

    @Test
    public void likeAndBookmarkToggleShareSendsTheShortUrlAndReadAloudSpeaks() throws Exception {
        newLearnerOnDashboard();
        // Saved speech rate 1.5 and pitch 0.8; the read-aloud check below expects them as 150 and
        // 80.
        prefs().saveFloatPrefernce("DEFAULT_SPEECH_RATE_KEY", 1.5f);
        prefs().saveFloatPrefernce("DEFAULT_PITCH_RATE_KEY", 0.8f);
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class, link(1)).setup().get();
        View root = article.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.news_title).length() > 0);
        // Taken right after loading, while the speech-data check is still the first screen the
        // activity started.
        ShadowActivity.IntentForResult check = shadowOf(article).getNextStartedActivityForResult();

        // The first tap likes the article, showing "Like(1)" and the active icon; the second tap
        // returns it to the neutral icon and plain "Like".
        root.findViewById(R.id.like_relative_layout).performClick();
        waitUntil(() -> text(root, R.id.like_tv).equals("Like(1)"));
        assertEquals(R.drawable.ic_like_active, icon(root, R.id.like_action));
        root.findViewById(R.id.like_relative_layout).performClick();
        waitUntil(() -> icon(root, R.id.like_action) == R.drawable.ic_like_neutral);
        assertEquals("Like", text(root, R.id.like_tv));
        root.findViewById(R.id.bookmark_relative_layout).performClick();
        waitUntil(() -> icon(root, R.id.bookmark_action) == R.drawable.ic_bookmark_active);

        // the host's media store keeps the shared picture
        ShadowContentResolver media = shadowOf(article.getContentResolver());
        // Registers an output stream under the media store URI, so the share's picture write has
        // somewhere to go.
        media.setNextDatabaseIdForInserts(0);
        media.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        started(article);
        root.findViewById(R.id.share_relative_layout).performClick();
        // The share starts a chooser; the intent it wraps carries the article's short URL in its
        // text.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Read this article: https://news.example/a/1", share.getStringExtra(Intent.EXTRA_TEXT));

        // the host's speech engine has its voice data
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // Answering the speech-data check with a pass lets read-aloud start speaking.
        shadowOf(article).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        root.findViewById(R.id.read_to_me_relative_layout).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speaks the title, then ".\n ", then the content.
        assertEquals(text(root, R.id.news_title) + ".\n " + text(root, R.id.news_content), shadowOf(tts).getLastSpokenText());
        // The speech parameters are read from the engine's mParams field. The saved values are
        // scaled by 100: 1.5 gives 150 and 0.8 gives 80.
        Bundle voice = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(150, voice.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(80, voice.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    @Test
    public void theBookmarksTabPagesTheBookmarkedArticles() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        ViewPager pager = openArticle(dashboard, 0, 0);
        // Bookmarks the first two pages of the first row, waiting each time for the active icon,
        // which shows the server has accepted it.
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i);
            View page = page(pager);
            page.findViewById(R.id.bookmark_relative_layout).performClick();
            waitUntil(() -> icon(page, R.id.bookmark_action) == R.drawable.ic_bookmark_active);
        }
        ViewPager saved = ((BookmarkFragment) tab(dashboard, R.id.action_bookmark)).getView().findViewById(R.id.article_view_pager);
        // The bookmarks tab pages exactly the two bookmarked articles, in the order checked.
        waitUntil(() -> saved.getAdapter().getCount() == 2);
        assertEquals("A rain garden for the school yard", text(page(saved), R.id.news_title));
        saved.setCurrentItem(1);
        assertEquals("Pupils count the owls of Brookfield", text(page(saved), R.id.news_title));
    }

    @Test
    public void aTappedWordShowsItsDefinitionAndAnUnknownWordIsNotFound() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        tapWord(page(openArticle(dashboard, 0, 0)), "survey");
        // Waits until the latest dialog is the definition dialog, which is the one with a word_tv
        // view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.word_tv) != null);
        Dialog definition = ShadowDialog.getLatestDialog();
        assertEquals("survey", text(definition.getWindow().getDecorView(), R.id.word_tv));
        ArrayList<View> found = new ArrayList<>();
        // Both the meaning and the quoted example must be found in the dialog, so the list ends
        // with two views.
        definition.findViewById(R.id.dictionary_meaning_root).findViewsWithText(found, "A careful count or look at something to learn about it.", View.FIND_VIEWS_WITH_TEXT);
        definition.findViewById(R.id.dictionary_meaning_root).findViewsWithText(found, "\"The class did a survey of the birds in the park.\"", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());

        // A word the dictionary does not know gives the word_not_found toast and no definition.
        tapWord(open(ArticleDetailActivity.class, link(12)), "cushions");
        waitUntil(() -> dashboard.getString(R.string.word_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theArticleQuizWantsAProfileThenScoresOnceAndThenSaysAttempted() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        ViewPager pager = openArticle(dashboard, 0, 0);
        View owls = page(pager);
        answer(owls, R.id.option2, R.id.submit_btn);
        // Without a complete profile, submitting an answer only shows the update-details dialog.
        assertNotNull(dialog(owls, "UpdateDetailsNotificationDialogFragment"));

        completeProfile(dashboard);
        // With the profile complete, the same right answer earns 10 points. Submitting again shows
        // the already-attempted dialog instead of scoring twice.
        answer(owls, R.id.option2, R.id.submit_btn);
        View right = dialog(owls, "QuizResultDialogFragment").getView();
        assertEquals("Well done! You earned 10 points.", text(right, R.id.quiz_message));
        owls.findViewById(R.id.submit_btn).performClick();
        assertNotNull(dialog(owls, "QuizAttemptedDialogFragment"));

        pager.setCurrentItem(1);
        View rain = page(pager);
        // A wrong answer gives a message naming the right option.
        answer(rain, R.id.option1, R.id.submit_btn);
        assertEquals("Not this time. The right answer is: To keep the yard dry",
                text(dialog(rain, "QuizResultDialogFragment").getView(), R.id.quiz_message));
    }

    @Test
    public void premiumArticlesEndTheFreePagerAndOpenTheSubscriptionScreen() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        RecyclerView science = row(dashboard, 0);
        waitUntil(() -> science.getAdapter().getItemCount() == 4);
        ViewPager pager = openArticle(dashboard, 0, 0);
        // The first row holds four items, but the pager gets three, because the premium fourth
        // article ends the free pager.
        assertEquals(3, pager.getAdapter().getCount());
        page(pager);
        started(dashboard);
        // Dragging past the last free page starts the subscription screen.
        swipePastTheEnd(pager);
        assertTrue(started(dashboard).contains(ArticleSubscriptionActivity.class.getName()));

        science.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the premium item in the row, and the premium banner at index 2, each start the
        // subscription screen too.
        science.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.news_image).performClick();
        assertTrue(started(dashboard).contains(ArticleSubscriptionActivity.class.getName()));
        tapBanner(dashboard, 2);
        assertTrue(started(dashboard).contains(ArticleSubscriptionActivity.class.getName()));
    }

    @Test
    public void anEmptyPageEndsTheFreePagerAndAnEmptyBookmarkListSaysSo() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        RecyclerView artsRow = row(dashboard, 3);
        waitUntil(() -> artsRow.getAdapter().getItemCount() == 6);
        // Scrolling the Arts row to its end loads a seventh article. Scrolling back to 0 brings
        // the first item on screen again before it is tapped.
        artsRow.scrollToPosition(5);
        waitUntil(() -> artsRow.getAdapter().getItemCount() == 7);
        artsRow.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager arts = openArticle(dashboard, 3, 0);
        assertEquals(7, arts.getAdapter().getCount());
        page(arts);
        started(dashboard);
        // the last page asks for the next one, which is empty (its answer sets the last page)
        swipePastTheEnd(arts);
        // The empty reply sets the activity's mLastPage field to 3. The pager stays at seven
        // articles and on the last one, and no subscription screen starts.
        waitUntil(() -> (int) ReflectionHelpers.getField(arts.getContext(), "mLastPage") == 3);
        assertEquals(7, arts.getAdapter().getCount());
        assertEquals("A comic about a brave snail wins a prize", text(page(arts), R.id.news_title));
        assertFalse(started(dashboard).contains(ArticleSubscriptionActivity.class.getName()));

        View bookmarks = tab(dashboard, R.id.action_bookmark).getView();
        // With nothing bookmarked, the tab shows empty_view and hides the pager.
        waitUntil(() -> bookmarks.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bookmarks.findViewById(R.id.article_view_pager).getVisibility());
    }

    @Test
    public void aDoubleUpAnswerWithoutChancesIsRefusedAndASecondAnswerIsScoredAlone() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        completeProfile(dashboard);
        View owls = page(openArticle(dashboard, 0, 0));
        started(dashboard);
        // Submitting with double-up when the learner has no chances starts DoubleupActivity and
        // shows no result dialog.
        answer(owls, R.id.option2, R.id.submit_with_doubleup);
        waitUntil(() -> started(dashboard).contains(DoubleupActivity.class.getName()));
        assertNull(FragmentManager.findFragment(owls).getChildFragmentManager().findFragmentByTag("QuizResultDialogFragment"));

        // A plain submit afterwards is scored on its own: 10 points.
        owls.findViewById(R.id.submit_btn).performClick();
        assertEquals("Well done! You earned 10 points.",
                text(dialog(owls, "QuizResultDialogFragment").getView(), R.id.quiz_message));
    }
}
