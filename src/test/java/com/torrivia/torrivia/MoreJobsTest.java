/*
 * Robolectric tests that take a new learner through JobTestBase's sign-in path to the dashboard,
 * then check video playback and its logged events, the in-app browser, referral codes, static
 * screens, push notifications and session tracking against StandInServer. Results are checked in
 * two places: the app's preferences and private fields of the server (mVideoLogs, mSessions,
 * mUsers), read by reflection. Helpers open an article page and answer its voice-data checks, tap
 * text spans, and hand a finished screen's result back by hand, because Robolectric does not pass
 * results between activities. The referral tests sign up a first learner only to get a code that
 * belongs to someone else.
 */
package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.torrivia.torrivia.fcm.KBFirebaseMessageService;
import com.torrivia.torrivia.fragments.ArticleFragment;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.AdDisplay;
import com.torrivia.torrivia.views.ArticleActivity;
import com.torrivia.torrivia.views.ArticleDetailActivity;
import com.torrivia.torrivia.views.BrowserActivity;
import com.torrivia.torrivia.views.ContestPrizesActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.ExoPlayerFullScrnActivity;
import com.torrivia.torrivia.views.JuniorJournalistActivity;
import com.torrivia.torrivia.views.ReferFriendActivity;
import com.torrivia.torrivia.views.YoutubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** Video, browser, referral, static pages, push and session tracking. */
public class MoreJobsTest extends JobTestBase {

    /**
     * The application must already have built the instance, because getInstance uses its context
     * argument only to build one.
     */
    private static SharedPrefUtils prefs() {
        return SharedPrefUtils.getInstance(null);
    }

    private static int uid() {
        // 0 until the splash's saveUid has stored the server's id for this user.
        return prefs().fetchIntegerPrefernce("SERVER_USER_UID", 0);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward, unlike
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RemoteMessage.Builder message() {
        return new RemoteMessage.Builder("100000000000@fcm.googleapis.com");
    }

    /** A private field of the app or the stand-in server, where the result is kept. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass is not found and getDeclaredField throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Taps the first article of the home row, then pages to the article and waits for it. */
    private static ArticleFragment openArticle(DashboardActivity dashboard, int row, int articleId) throws Exception {
        RecyclerView categories = dashboard.findViewById(R.id.category_list_view);
        // Rows and cards are filled in after the server answers, so each level is waited for
        // before it is read.
        waitUntil(() -> categories.getChildCount() > row);
        RecyclerView news = categories.getChildAt(row).findViewById(R.id.horizontal_news);
        waitUntil(() -> news.getChildCount() > 0);
        news.getChildAt(0).findViewById(R.id.news_image).performClick();
        ArticleActivity articles = follow(dashboard, ArticleActivity.class);
        // The list ArticleActivity received after the parcel copy; the loop assumes the id is in
        // it, and an absent id ends in IndexOutOfBoundsException.
        ArrayList<Article> list = articles.getIntent().getParcelableArrayListExtra("ARTICLE_LIST");
        int index = 0;
        while (list.get(index).getArticleId() != articleId) {
            index++;
        }
        ((ViewPager) articles.findViewById(R.id.article_view_pager)).setCurrentItem(index);
        ArticleFragment page = null;
        // The pager also keeps neighbouring pages alive, so the fragment is chosen by the article
        // id in its arguments rather than by position; if several match, the last one wins.
        for (Fragment f : articles.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleFragment && ((Article) f.getArguments().get("article")).getArticleId() == articleId) {
                page = (ArticleFragment) f;
            }
        }
        // Copied to an effectively final local so the lambda below may use it.
        ArticleFragment shown = page;
        waitUntil(() -> ((TextView) shown.getView().findViewById(R.id.news_title)).length() > 0);
        // each page asks the speech engine to check its voice data; the host's engine answers
        ShadowActivity.IntentForResult check;
        // Drains every pending result request and also pops it from the started-activity queue, so
        // a later follow sees only real screen changes.
        while ((check = shadowOf(articles).getNextStartedActivityForResult()) != null) {
            shadowOf(articles).getNextStartedActivity();
            shadowOf(articles).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        }
        return shown;
    }

    /** Taps the link on the word in the text, as a finger on its span does. */
    private static void tapLink(TextView text, String word) {
        // indexOf finds the first occurrence, and only spans starting exactly there are clicked,
        // so a longer link that merely covers the word is skipped.
        int at = text.getText().toString().indexOf(word);
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(at, at + word.length(), ClickableSpan.class)) {
            if (spanned.getSpanStart(span) == at) {
                span.onClick(text);
            }
        }
    }

    private static String loadedUrl(BrowserActivity browser) {
        // The last address the WebView was asked to load, as its Robolectric shadow records it.
        return shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The video events the server stored for the user, in ascending order. */
    private static List<Integer> videoEvents(int uid) throws Exception {
        List<Integer> events = new ArrayList<>();
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        synchronized (server) { // its handlers add under this lock
            for (JsonElement log : (Iterable<JsonElement>) field(server, "mVideoLogs")) {
                if (log.getAsJsonObject().get("uId").getAsInt() == uid) {
                    events.add(log.getAsJsonObject().get("videoEventId").getAsInt());
                }
            }
        }
        // Requests land on the server's threads in any order; sorting lets the tests compare
        // against ascending event ids.
        Collections.sort(events);
        return events;
    }

    private static boolean serverSession(String id) throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        synchronized (server) {
            // True while the server still holds the session id; read under the same lock that
            // videoEvents uses.
            return ((Map<?, ?>) field(server, "mSessions")).containsKey(id);
        }
    }

    /** Back from a screen started for a result: hands its result to the screen that asked. */
    private static void back(Activity from, Activity screen, ShadowActivity.IntentForResult request) {
        screen.onBackPressed();
        // Robolectric does not deliver a finished screen's result, so its code and intent are
        // handed to the asking screen here, and the looper then runs the caller's handling.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    private static Intent tapPlay(ArticleFragment page) {
        page.getView().findViewById(R.id.play_btn).performClick();
        // peek leaves the intent queued, so a follow afterwards can still take it.
        return shadowOf(page.getActivity()).peekNextStartedActivity();
    }

    @Test
    public void hlsVideoPlaysLogsEachEventAndReturnsItsPosition() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        int uid = uid();
        // Article 3 of the first row carries the video that opens the full-screen player.
        ArticleFragment page = openArticle(dashboard, 0, 3);
        Activity articles = page.getActivity();
        tapPlay(page);
        ExoPlayerFullScrnActivity exo = follow(articles, ExoPlayerFullScrnActivity.class);
        // Taken from the same start that follow consumed, so back can answer it.
        ShadowActivity.IntentForResult request = shadowOf(articles).getNextStartedActivityForResult();
        assertEquals("Watch a bean se...", ((TextView) exo.findViewById(R.id.exo_video_title)).getText().toString());
        // The pause control becomes visible once playback has started.
        waitUntil(() -> exo.findViewById(R.id.exo_pause).getVisibility() == View.VISIBLE);

        exo.findViewById(R.id.exo_pause).performClick();
        exo.findViewById(R.id.exo_play).performClick();
        exo.findViewById(R.id.exo_ffwd).performClick();
        exo.findViewById(R.id.exo_ffwd).performClick();
        exo.findViewById(R.id.exo_rew).performClick();
        exo.findViewById(R.id.exo_volume_button).performClick();
        // The volume button mutes, so the player's volume reads exactly 0.
        assertEquals(0f, ((SimpleExoPlayer) field(exo, "player")).getVolume(), 0f);

        back(articles, exo, request);
        // screen on, start, pause, resume, screen off
        waitUntil(() -> videoEvents(uid).size() == 5);
        // Each of ids 1 to 5 is logged once; the forward, rewind and volume taps add no events.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), videoEvents(uid));
        // forward twice and back once from the start, plus the few milliseconds played
        long position = prefs().fetchLongPrefernce("currenttimevedio", -1);
        assertTrue(position >= 5000 && position < 5500);
        // The next tap on play hands the saved position back to the player as an int extra.
        assertEquals(position, tapPlay(page).getIntExtra("YOUTUBE_CURRENTTIME_INMILLIS", -1));
    }

    @Test
    public void otherVideoPlaysInTheVideoServicePlayerAndReturnsItsPosition() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // Article 6 of the second row links a video that opens the other player instead.
        ArticleFragment page = openArticle(dashboard, 1, 6);
        Activity articles = page.getActivity();
        tapPlay(page);
        YoutubeActivity video = follow(articles, YoutubeActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(articles).getNextStartedActivityForResult();
        // The splash stored the config's key under YoutubeApiKey; the value is compared as
        // returned.
        assertEquals("stand-in-no-key", prefs().fetchStringPrefernce("YoutubeApiKey", ""));
        // The player's log line is the only sign that the id was taken from the link and loaded
        // from position 0.
        waitUntil(() -> ShadowLog.getLogsForTag("YouTubePlayerView").stream()
                .anyMatch(l -> l.msg.equals("loadVideo Mk7Lp2Qx9Za at 0")));

        // Advances the looper clock by seven seconds of play; the saved position is then checked
        // to fall between 7000 and 7500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        back(articles, video, request);
        assertTrue(video.isFinishing());
        long position = prefs().fetchLongPrefernce("currenttimevedio", -1);
        assertTrue(position >= 7000 && position < 7500);
        assertEquals(position, tapPlay(page).getIntExtra("YOUTUBE_CURRENTTIME_INMILLIS", -1));
    }

    @Test
    public void browserOpensItsUrlFromTheHeaderAndTheLinks() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // The header button opens BrowserActivity with its address in the URL extra, which must be
        // the address the WebView loaded.
        dashboard.findViewById(R.id.kb_tv).performClick();
        BrowserActivity tv = follow(dashboard, BrowserActivity.class);
        assertEquals(tv.getIntent().getStringExtra("URL"), loadedUrl(tv));
        assertTrue(((WebView) tv.findViewById(R.id.webview)).getSettings().getJavaScriptEnabled());

        ArticleFragment page = openArticle(dashboard, 0, 1);
        // The source label opens the article's source page.
        page.getView().findViewById(R.id.news_source_value).performClick();
        assertEquals("https://news.example/owls", loadedUrl(follow(page.getActivity(), BrowserActivity.class)));
        tapLink(page.getView().findViewById(R.id.news_content), "library");
        assertEquals("https://news.example/library", loadedUrl(follow(page.getActivity(), BrowserActivity.class)));

        // The junior journalist item on the profile tab opens a page whose address ends in
        // /junior.html.
        profile(dashboard, R.id.junior_journalist);
        assertTrue(loadedUrl(follow(dashboard, BrowserActivity.class)).endsWith("/junior.html"));
    }

    /** Taps the item on the profile tab. */
    private static void profile(DashboardActivity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_profile);
        // Lets the tab switch and its fragment lay out before the item is looked up.
        idle();
        dashboard.findViewById(item).performClick();
    }

    private static ReferFriendActivity referFromProfile(DashboardActivity dashboard) throws Exception {
        profile(dashboard, R.id.refer_a_friend);
        return follow(dashboard, ReferFriendActivity.class);
    }

    private static DialogFragment verify(ReferFriendActivity refer, String code, String tag) throws Exception {
        ((EditText) refer.findViewById(R.id.verify_share_code_et)).setText(code);
        refer.findViewById(R.id.verify_btn).performClick();
        // A tag that never appears fails the test when waitUntil times out after five seconds.
        waitUntil(() -> refer.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) refer.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void referAFriendSharesTheOwnCodeAndVerifiesAFriendsCode() throws Exception {
        // This first learner exists only to supply a referral code that is not the second user's
        // own.
        newLearnerOnDashboard();
        String friendCode = prefs().fetchStringPrefernce("APP_USER_REFERRAL_CODE", "");
        // After sign-out the next splash goes to login, so the next call creates a second user.
        FirebaseAuth.getInstance().signOut();
        ReferFriendActivity refer = referFromProfile(newLearnerOnDashboard());
        String ownCode = prefs().fetchStringPrefernce("APP_USER_REFERRAL_CODE", "");
        assertEquals(ownCode, ((TextView) refer.findViewById(R.id.code)).getText().toString());
        // the host's media store takes the promo image
        shadowOf(refer.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        refer.findViewById(R.id.mShareCodeButton).performClick();
        // The started intent is a chooser; the actual share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(ownCode));

        // An unknown code shows the invalid-code dialog; the first learner's code then shows the
        // valid one, which awards 25 points.
        verify(refer, "NOSUCH99", "InvalidReferCodeDialogFragment");
        DialogFragment valid = verify(refer, friendCode, "ReferCodeValidDialogFragment");
        assertEquals("25 " + refer.getString(R.string.points),
                ((TextView) valid.getDialog().findViewById(R.id.points)).getText().toString());
    }

    @Test
    public void staticPagesOpenFromTheirLinksAndAreRegistered() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        ArticleFragment page = openArticle(dashboard, 1, 7);
        tapLink(page.getView().findViewById(R.id.news_content), "class");
        JuniorJournalistActivity junior = follow(page.getActivity(), JuniorJournalistActivity.class);
        // kidzbytUrlOpn holds the link text that leads on to the browser.
        tapLink(junior.findViewById(R.id.kidzbytUrlOpn), "https://link.example/junior-journalist");
        assertEquals("https://link.example/junior-journalist", loadedUrl(follow(junior, BrowserActivity.class)));

        for (Class<? extends Activity> screen : Arrays.asList(JuniorJournalistActivity.class, ContestPrizesActivity.class, AdDisplay.class)) {
            // These screens must each be declared so an Intent resolves; they are then started
            // directly.
            assertNotNull(new Intent(dashboard, screen).resolveActivityInfo(dashboard.getPackageManager(), 0));
        }
        ContestPrizesActivity prizes = Robolectric.buildActivity(ContestPrizesActivity.class).setup().get();
        assertEquals("0", ((TextView) prizes.findViewById(R.id.doubleuptext)).getText().toString());
        prizes.findViewById(R.id.kb_tv).performClick();
        follow(prizes, BrowserActivity.class);
        // AdDisplay is only checked to get through setup.
        Robolectric.buildActivity(AdDisplay.class).setup();
    }

    @Test
    public void pushOpensTheArticleAndTheNewTokenGoesWithTheRegistration() throws Exception {
        // The token is delivered before sign-up, so the registration request carries it and the
        // server's user record keeps it.
        KBFirebaseMessageService service = Robolectric.buildService(KBFirebaseMessageService.class).create().get();
        service.onNewToken("token-for-this-device");
        newLearnerOnDashboard();
        // mUsers is keyed by the uid the server returned for this user.
        Object user = ((Map<?, ?>) field(StandInServer.start(StandInServer.DEFAULT_PORT), "mUsers")).get(uid());
        assertEquals("token-for-this-device", field(user, "deviceToken"));

        // The image is a local file uri, so the notification can carry a picture.
        service.onMessageReceived(message()
                .addData("articles_id", "5").addData("title", "New story").addData("text", "A library on a boat")
                .addData("image", new File("src/main/res/drawable/av6.png").toURI().toString()).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New story", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A library on a boat", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // Built from the notification's saved intent, as a tap on it would start.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, tapped).setup().get();
        waitUntil(() -> "A library on a boat visits river towns".equals(
                ((TextView) article.findViewById(R.id.news_title)).getText().toString()));
    }

    /** The host pauses and stops each shown screen but the one kept, as when the user leaves. */
    private static void leave(Activity kept) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // With kept set to null, every resumed screen is paused and stopped.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a != kept) {
                host.callActivityOnPause(a);
                host.callActivityOnStop(a);
            }
        }
    }

    @Test
    public void leavingEndsTheSessionAndComingBackResumesIt() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // The id stored under sessionId, which the server must know at this point.
        String first = prefs().fetchStringPrefernce("sessionId", "");
        assertTrue(serverSession(first));
        leave(null);
        // Once every screen has stopped, the server's session for that id must go away.
        waitUntil(() -> !serverSession(first));

        // Restart and then start, as the host does on return; a new id must replace the first one.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(dashboard);
        waitUntil(() -> !prefs().fetchStringPrefernce("sessionId", "").equals(first));
        assertTrue(serverSession(prefs().fetchStringPrefernce("sessionId", "")));
    }

    // The branches the jobs rest on

    @Test
    public void seekingPastTheEndEndsTheVideoAndLogsIt() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        int uid = uid();
        ArticleFragment page = openArticle(dashboard, 0, 3);
        tapPlay(page);
        ExoPlayerFullScrnActivity exo = follow(page.getActivity(), ExoPlayerFullScrnActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        waitUntil(() -> exo.findViewById(R.id.exo_pause).getVisibility() == View.VISIBLE);
        // Twenty-five forward skips pass the end of the video, after which the play control shows
        // again.
        for (int i = 0; i < 25; i++) {
            exo.findViewById(R.id.exo_ffwd).performClick();
        }
        assertEquals(View.VISIBLE, exo.findViewById(R.id.exo_play).getVisibility());
        back(page.getActivity(), exo, request);
        // screen on, screen off, start, ended
        waitUntil(() -> videoEvents(uid).size() == 4);
        assertEquals(Arrays.asList(1, 2, 3, 6), videoEvents(uid));
        // After the end, the saved position is the full length, 120000 ms, which the next play is
        // given.
        assertEquals(120000, tapPlay(page).getIntExtra("YOUTUBE_CURRENTTIME_INMILLIS", -1));
    }

    @Test
    public void referralVerifyStopsOnceVerifiedAndAServerErrorIsToasted() throws Exception {
        newLearnerOnDashboard();
        String friendCode = prefs().fetchStringPrefernce("APP_USER_REFERRAL_CODE", "");
        FirebaseAuth.getInstance().signOut();
        DashboardActivity dashboard = newLearnerOnDashboard();
        // One successful verification sets SHOW_REFERRAL_VERIFY_FIELD to 0, and the next visit
        // finds the button disabled.
        verify(referFromProfile(dashboard), friendCode, "ReferCodeValidDialogFragment");
        assertEquals(0, prefs().fetchIntegerPrefernce("SHOW_REFERRAL_VERIFY_FIELD", 1));
        ReferFriendActivity again = referFromProfile(dashboard);
        assertFalse(again.findViewById(R.id.verify_btn).isEnabled());

        FirebaseAuth.getInstance().signOut();
        ReferFriendActivity refer = referFromProfile(newLearnerOnDashboard());
        // breakServer(true) answers every call with HTTP 500, so the verification fails and the
        // generic message is toasted.
        breakServer(true);
        ((EditText) refer.findViewById(R.id.verify_share_code_et)).setText(friendCode);
        refer.findViewById(R.id.verify_btn).performClick();
        String expected = refer.getString(R.string.something_wrong);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMessageWithoutAnArticlePostsNothingAndOneWithoutItsImageShowsItsText() throws Exception {
        KBFirebaseMessageService service = Robolectric.buildService(KBFirebaseMessageService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message without articles_id posts no notification at all.
        service.onMessageReceived(message()
                .addData("title", "No article").addData("text", "Nothing to open").build());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Without a loaded image, the notification shows its text as big text instead.
        service.onMessageReceived(message()
                .addData("articles_id", "1").addData("title", "Owls").addData("text", "Eleven owls were found")
                .addData("image", "http://127.0.0.1:8089/images/articles/owls.jpg").build());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Eleven owls were found", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // ARTICLE_ID in the tapped intent is the int form of the articles_id string.
        assertEquals(1, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("ARTICLE_ID", 0));
    }

    @Test
    public void movingBetweenScreensKeepsTheSession() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        String first = prefs().fetchStringPrefernce("sessionId", "");
        dashboard.findViewById(R.id.kb_tv).performClick();
        BrowserActivity browser = follow(dashboard, BrowserActivity.class);
        // Only the dashboard is paused and stopped while the browser stays resumed, as when moving
        // from one screen to another.
        leave(browser);
        // A real sleep gives the server's threads time to end the session, had the app asked it
        // to.
        Thread.sleep(300);
        assertTrue(serverSession(first));
        leave(null);
        waitUntil(() -> !serverSession(first));
    }
}
