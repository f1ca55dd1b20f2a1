/*
 * Drives the quiz screens through Robolectric against the server that serves
 * StandInServer.DEFAULT_DATA, following the path a user takes: the Quiz tab, a category tile, the
 * mode choice, QuizActivity's loading screen, five questions and the result screen. Before each
 * test, soundsAndAnswers reads the same data file into RIGHT, so card can find the right or a
 * wrong option by its text, and it records a shadow for each MediaPlayer the app creates, so
 * sounding can tell which sound started. Virtual time only moves through pass and await. From
 * startRound on, the Choreographer is paused, so frames and timers advance only in those 20 ms
 * steps. The helpers build on each other: tab, then tile, then startRound, then untilOptions,
 * answer and nextQuestion, and finally playRound.
 */
package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrivia.torrivia.dialogs.UpdateDetailsNotificationDialogFragment;
import com.torrivia.torrivia.fragments.HomeFragment;
import com.torrivia.torrivia.fragments.LoadQuizFragment;
import com.torrivia.torrivia.fragments.MyFriendsFragment;
import com.torrivia.torrivia.fragments.ProfileFragment;
import com.torrivia.torrivia.fragments.QuizCategoriesFragment;
import com.torrivia.torrivia.fragments.QuizFragment;
import com.torrivia.torrivia.fragments.QuizInformationFragment;
import com.torrivia.torrivia.fragments.QuizResultFragment;
import com.torrivia.torrivia.fragments.QuizShopFragment;
import com.torrivia.torrivia.fragments.QuizquestionFragment;
import com.torrivia.torrivia.fragments.SelectModeFragment;
import com.torrivia.torrivia.fragments.StatsFragment;
import com.torrivia.torrivia.fragments.SwitchingQuizFragment;
import com.torrivia.torrivia.pojo.QuizStat_CategoryPoints;
import com.torrivia.torrivia.pojo.ReqQuizStats;
import com.torrivia.torrivia.pojo.ResQuizStats;
import com.torrivia.torrivia.pojo.request.ReqGameQuiz;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.EditProfileDetails;
import com.torrivia.torrivia.views.QuizActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** The quiz game: hub, categories, a round, its result, stats and information. */
public class QuizGameJobsTest extends JobTestBase {

    /**
     * The four option cards in screen order: card scans them by index, and the power-up test
     * counts how many stay visible.
     */
    private static final int[] CARDS = {R.id.firstanswer, R.id.secondanswer, R.id.thirdanswer, R.id.fourthanswer};

    /** Question text to the text of its right option, from the stand-in server's data. */
    private static final Map<String, String> RIGHT = new HashMap<>();
    /**
     * One entry per player the app creates, in creation order. As an instance field it starts
     * empty for each test, while RIGHT is static and put simply overwrites the same keys again.
     */
    private final List<ShadowMediaPlayer> mPlayers = new ArrayList<>();

    /** The host plays the app's short sounds; Robolectric's player needs to be told they exist. */
    @Before
    public void soundsAndAnswers() throws Exception {
        // Every media source reports a 400 ms duration and no preparation delay, so the players
        // the app prepares can start instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Each new player's shadow is kept so sounding can later find the one in the STARTED
        // state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
        // The questions come from the same file the server answers from, so "right" here means
        // what the server judges right.
        JsonObject data = new JsonParser().parse(new FileReader(StandInServer.DEFAULT_DATA)).getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("quizCategories")) {
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject o = q.getAsJsonObject();
                // "a" is a 1-based position in the "o" array: a = 3 picks o[2]. The key is the
                // question text, so two questions with identical text keep only the last one read.
                RIGHT.put(o.get("q").getAsString(), o.getAsJsonArray("o").get(o.get("a").getAsInt() - 1).getAsString());
            }
        }
    }

    /**
     * Moves the clock on frame by frame: the round's screen lays out again on every frame (its
     * global-layout listener resizes the cards), so rounds run on a paused Choreographer.
     */
    private static void pass(long millis) {
        // Moves in whole 20 ms steps and rounds up: pass(50) idles at t = 0, 20 and 40, which is
        // 60 ms in all. pass(0) does nothing.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** waitUntil while the clock moves on. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Tries at most 500 times, which is about 10 s of virtual clock. Each try also sleeps 10
        // ms of real time so replies arriving on background threads can land. The last check runs
        // once more after the loop and fails the test if the condition is still false.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            pass(20);
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Unchecked cast to whatever view type the caller expects; fails if the fragment has no view
     * yet.
     */
    private static <T extends View> T find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    /**
     * Fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Selecting the item runs the navigation listener, and the 100 ms pass lets its fragment
     * transaction commit. The result is whatever fragment then sits in frame_container, which is
     * why callers cast it.
     */
    private static Fragment tab(DashboardActivity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        pass(100);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static QuizFragment quizTab(DashboardActivity dashboard) {
        return (QuizFragment) tab(dashboard, R.id.action_quiz);
    }

    /**
     * The quiz tab's own child container, which holds the category grid or the mode choice.
     */
    private static Fragment inQuizFrame(QuizFragment quiz) {
        return quiz.getChildFragmentManager().findFragmentById(R.id.quiz_frame_container);
    }

    private static Fragment page(QuizFragment quiz, int position) {
        // FragmentPagerAdapter tags each page it creates as "android:switcher:<pager
        // id>:<position>". The lookup gives null for a page that has not been created yet.
        return quiz.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.quiz_viewpager + ":" + position);
    }

    /** The tile of the named category, once the grid shows. */
    private static View tile(QuizFragment quiz, String name) throws Exception {
        // Waits for three things: the grid fragment is in the frame, its view exists, and the
        // RecyclerView has laid out at least one tile. Only then is there something to search.
        waitUntil(() -> inQuizFrame(quiz) instanceof QuizCategoriesFragment && inQuizFrame(quiz).getView() != null
                && ((RecyclerView) find(inQuizFrame(quiz), R.id.quiz_category_grid_recyclerview)).getChildCount() > 0);
        RecyclerView grid = find(inQuizFrame(quiz), R.id.quiz_category_grid_recyclerview);
        int i = 0;
        // Searches only the tiles currently laid out. A name that is not among them runs past the
        // last child, where getChildAt gives null and text throws, which fails the test.
        while (!name.equals(text(grid.getChildAt(i), R.id.category_text))) {
            i++;
        }
        return grid.getChildAt(i);
    }

    /** The next screen started through this context (permission requests aside). */
    private static Intent nextStarted(ContextWrapper context) {
        // The shadow holds the queue of intents started through this context; each read takes one
        // intent off the queue.
        ShadowContextWrapper shadow = Shadow.extract(context);
        Intent next;
        // Intents without an explicit component are dropped as they are read. The loop ends at the
        // first intent naming a screen, or with null once the queue is empty.
        do {
            next = shadow.getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** A new learner who filled in the profile details (Profile tab, edit, submit). */
    private static DashboardActivity learnerWithProfile() throws Exception {
        // The dashboard's Profile tab is the one filled in, so the result is the same dashboard
        // with its profile now complete.
        DashboardActivity dashboard = newLearnerOnDashboard();
        completeProfile(dashboard, tab(dashboard, R.id.action_profile));
        return dashboard;
    }

    private static void completeProfile(DashboardActivity dashboard, Fragment profile) throws Exception {
        assertTrue(profile instanceof ProfileFragment);
        // A non-empty full name shows that the profile fetch has come back, so the edit button
        // opens details already loaded.
        waitUntil(() -> text(profile, R.id.full_name_ed).length() > 0);
        dashboard.findViewById(R.id.edit_profile_details_layout).performClick();
        // The edit screen is the activity started by the tap.
        EditProfileDetails edit = follow(dashboard, EditProfileDetails.class);
        // Each of the three spinners takes its first entry, so every required field has a value.
        for (int id : new int[]{R.id.gender_spinner, R.id.grade_spinner, R.id.reading_level_spinner}) {
            ((Spinner) edit.findViewById(id)).setSelection(0);
        }
        ((TextView) edit.findViewById(R.id.birthday_ed)).setText("01/05/2013");
        ((TextView) edit.findViewById(R.id.school_name_ed)).setText("Hill School");
        // The edit screen finishes itself once the submit goes through, so waiting on isFinishing
        // makes sure the details are saved before the caller plays.
        edit.findViewById(R.id.submit_btn).performClick();
        waitUntil(edit::isFinishing);
    }

    /** Quiz tab, a category, "Play now": the round's first question, waiting for its options. */
    private static QuizquestionFragment startRound(DashboardActivity dashboard, String category) throws Exception {
        // Needs a learner whose profile is complete; otherwise Play now only shows the
        // update-details dialog and no QuizActivity follows.
        QuizFragment quiz = quizTab(dashboard);
        tile(quiz, category).findViewById(R.id.category_linear).performClick();
        // Gives the category tap time to replace the grid with the mode choice, which holds the
        // Play now button.
        pass(100);
        find(inQuizFrame(quiz), R.id.playnow_btn).performClick();
        // From here on, frames only run when pass moves the clock, because the round's layout
        // listener would otherwise keep relaying out.
        ShadowChoreographer.setPaused(true);
        QuizActivity game = follow(dashboard, QuizActivity.class);
        // The round opens on the loading screen; the 3000 ms pass lets it hand over to the first
        // question, and the cast fails if it has not.
        assertTrue(frame(game) instanceof LoadQuizFragment);
        pass(3000);
        QuizquestionFragment round = (QuizquestionFragment) frame(game);
        // The options' text comes from the server, so the round is handed back only once the first
        // option is filled in.
        await(() -> text(round, R.id.firstanswer_tv).length() > 0);
        return round;
    }

    private static Fragment frame(QuizActivity game) {
        return game.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Until the fourth option shows and the options take taps. */
    private static void untilOptions(QuizquestionFragment round) {
        // Polls in 100 ms steps because the options appear one after another; the fourth one being
        // visible is the signal that taps are taken.
        while (find(round, R.id.fourthanswer).getVisibility() != View.VISIBLE) {
            pass(100);
        }
    }

    /** The card of the question's right option (right = true) or of a wrong one. */
    private static View card(QuizquestionFragment round, boolean right) {
        // Looks up the right answer by the question on screen, then walks CARDS until a card's
        // first child, its text, matches or fails to match as asked. If the right option is on the
        // third card, card(round, true) gives thirdanswer and card(round, false) gives
        // firstanswer.
        String answer = RIGHT.get(text(round, R.id.quizquestiontv));
        int i = 0;
        while (answer.equals(((TextView) ((ViewGroup) find(round, CARDS[i])).getChildAt(0)).getText().toString()) != right) {
            i++;
        }
        return find(round, CARDS[i]);
    }

    /** Taps the right or a wrong option, waits for the server's verdict; gives the sound played. */
    private int answer(QuizquestionFragment round, boolean right) throws Exception {
        // The score is read before the tap. plus_tv is cleared so that a fresh "0" from a wrong
        // answer can be told apart from one left over from an earlier question.
        String score = text(round, R.id.score_tv);
        ((TextView) find(round, R.id.plus_tv)).setText("");
        card(round, right).performClick();
        // Read right after the click, before the clock moves, so the sound the tap started is
        // still playing.
        int sound = sounding();
        // A right tap is settled only when the score changes. A wrong tap also counts as settled
        // when plus_tv shows "0", because the score stays the same.
        await(() -> !score.equals(text(round, R.id.score_tv)) || !right && "0".equals(text(round, R.id.plus_tv)));
        return sound;
    }

    /** Until the next question shows (or the round's end). */
    private static void nextQuestion(QuizquestionFragment round) {
        // Stops either when the question text changes or when the fragment is removed at the end
        // of the round.
        String question = text(round, R.id.quizquestiontv);
        while (round.isAdded() && question.equals(text(round, R.id.quizquestiontv))) {
            pass(500);
        }
    }

    /** Plays the round's five questions, the first `right` of them right, the others wrong. */
    private QuizResultFragment playRound(QuizquestionFragment round, int right) throws Exception {
        // Kept before the loop, because after the fifth question the fragment leaves its activity
        // and could no longer report it.
        QuizActivity game = (QuizActivity) round.getActivity();
        // With right = 2, questions 0 and 1 are answered right and questions 2 to 4 wrong.
        for (int q = 0; q < 5; q++) {
            untilOptions(round);
            answer(round, q < right);
            nextQuestion(round);
        }
        // The result screen counts only once its points are filled in from the server.
        await(() -> frame(game) instanceof QuizResultFragment && text(frame(game), R.id.points).length() > 0);
        return (QuizResultFragment) frame(game);
    }

    /** The user is back on this activity (ActivityController.of would attach it again). */
    private static void comeBack(Activity activity) throws Exception {
        // ActivityController's constructor taking (Activity, Intent) is not public, so reflection
        // wraps the existing instance without attaching it again. The chain pause, stop, restart,
        // resume then replays a return to that screen.
        Constructor<?> controller = ActivityController.class.getDeclaredConstructor(Activity.class, Intent.class);
        controller.setAccessible(true);
        ((ActivityController<?>) controller.newInstance(activity, activity.getIntent())).pause().stop().restart().resume();
        pass(100);
    }

    /** The "+points" label and the score. */
    private static String shown(QuizquestionFragment round) {
        // For example "10 10" after the first right answer of a round.
        return text(round, R.id.plus_tv) + " " + text(round, R.id.score_tv);
    }

    private static int background(View card) {
        // Gives the drawable resource the background was inflated from, so it can be compared with
        // R.drawable ids.
        return shadowOf(card.getBackground()).getCreatedFromResId();
    }

    /** The sound that is playing now. */
    private int sounding() {
        // Gives the first player in creation order that is STARTED, or 0 when nothing is playing.
        for (ShadowMediaPlayer player : mPlayers) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                return player.getSourceResId();
            }
        }
        return 0;
    }

    @Test
    public void hubShowsTheUserAndOpensItsTabs() throws Exception {
        // A new learner with no profile filled in is enough to see the hub.
        QuizFragment quiz = quizTab(newLearnerOnDashboard());
        waitUntil(() -> text(quiz, R.id.name).length() > 0);
        // Name, points, level and the two power-up counters, as the server reports them for a new
        // learner.
        assertEquals(Arrays.asList("Alex Learner", "5", "Level 1", "0", "0"), Arrays.asList(text(quiz, R.id.name),
                text(quiz, R.id.points), text(quiz, R.id.progress_level), text(quiz, R.id.knocktwo_text), text(quiz, R.id.doubletrouble_text)));

        ViewPager pager = find(quiz, R.id.quiz_viewpager);
        Class<?>[] pages = {SwitchingQuizFragment.class, StatsFragment.class, QuizShopFragment.class, QuizInformationFragment.class};
        // Pages are visited from last to first, so the loop ends back on the first page. Each one
        // must be the expected class, resumed and marked visible, while the child frame keeps the
        // category grid.
        for (int i = 3; i >= 0; i--) {
            pager.setCurrentItem(i);
            pass(100);
            assertEquals(pages[i], page(quiz, i).getClass());
            assertTrue(page(quiz, i).getUserVisibleHint() && page(quiz, i).isResumed());
        }
        assertTrue(inQuizFrame(quiz) instanceof QuizCategoriesFragment);

        // Tapping the double-trouble counter jumps the pager to page 2, the shop.
        find(quiz, R.id.doubletrouble_linear).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void categoriesKeepPremiumClosedAndOpenTheModeChoice() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        QuizFragment quiz = quizTab(dashboard);
        // The premium tile shows its premium image; an ordinary tile has it GONE.
        View premium = tile(quiz, "Word Wizard");
        assertEquals(View.VISIBLE, premium.findViewById(R.id.category_premium_image).getVisibility());
        assertEquals(View.GONE, tile(quiz, "Science").findViewById(R.id.category_premium_image).getVisibility());

        premium.findViewById(R.id.category_linear).performClick();
        pass(100);
        // A premium tile starts the subscription screen through the application context and leaves
        // the grid in place.
        assertEquals(ArticleSubscriptionActivity.class.getName(), nextStarted(dashboard.getApplication()).getComponent().getClassName());
        assertTrue(inQuizFrame(quiz) instanceof QuizCategoriesFragment);

        tile(quiz, "Science").findViewById(R.id.category_linear).performClick();
        pass(100);
        assertTrue(inQuizFrame(quiz) instanceof SelectModeFragment);
        // Science opens the mode choice with category id 2 in its arguments, the same id Play
        // again carries later.
        assertEquals(2, inQuizFrame(quiz).getArguments().getInt("QUIZ_CATEGORY_ID"));

        // the two mode cards switch between the play panel and the friends panel
        Fragment mode = inQuizFrame(quiz);
        // The friends card hides the play panel and shows mode_frame. The MyFriendsFragment inside
        // it is found through the activity's fragment manager.
        find(mode, R.id.friends_mode_card).performClick();
        pass(100);
        assertEquals(View.GONE, find(mode, R.id.single_mode_linear).getVisibility());
        assertEquals(View.VISIBLE, find(mode, R.id.mode_frame).getVisibility());
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.mode_frame) instanceof MyFriendsFragment);
        // No clock is moved before these checks, because switching back to single mode changes
        // visibility at once.
        find(mode, R.id.single_mode_card).performClick();
        assertEquals(View.VISIBLE, find(mode, R.id.single_mode_linear).getVisibility());
        assertEquals(View.GONE, find(mode, R.id.mode_frame).getVisibility());
    }

    @Test
    public void aRoundWantsTheProfileThenPlaysFiveQuestions() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        QuizFragment quiz = quizTab(dashboard);
        tile(quiz, "General Knowledge").findViewById(R.id.category_linear).performClick();
        pass(100);
        SelectModeFragment mode = (SelectModeFragment) inQuizFrame(quiz);
        find(mode, R.id.playnow_btn).performClick();
        pass(100);
        // Without a complete profile, Play now starts no screen; it shows the update-details
        // dialog instead.
        assertNull(nextStarted(dashboard));
        DialogFragment ask = (DialogFragment) mode.getChildFragmentManager().findFragmentByTag("UpdateDetailsNotificationDialogFragment");
        assertTrue(ask instanceof UpdateDetailsNotificationDialogFragment && ask.getDialog().isShowing());
        ask.getDialog().findViewById(R.id.update_btn).performClick();
        // The dialog's update button opens a new dashboard on the profile screen, and the profile
        // is completed there.
        DashboardActivity profile = follow(dashboard, DashboardActivity.class);
        completeProfile(profile, profile.getSupportFragmentManager().findFragmentById(R.id.frame_container));

        QuizquestionFragment round = startRound(profile, "General Knowledge");
        QuizActivity game = (QuizActivity) round.getActivity();
        // Each right answer adds 10, so the score reads 10 × q: "30" after the third question.
        for (int q = 1; q <= 5; q++) {
            untilOptions(round);
            answer(round, true);
            assertEquals(String.valueOf(10 * q), text(round, R.id.score_tv));
            assertEquals(View.VISIBLE, find(round, R.id.plus_tv).getVisibility());
            assertEquals("10", text(round, R.id.plus_tv));
            nextQuestion(round);
        }
        // Five right answers end with 50 quiz points on the result screen.
        await(() -> frame(game) instanceof QuizResultFragment && text(frame(game), R.id.quizpoints).length() > 0);
        assertEquals("50", text(frame(game), R.id.quizpoints));
    }

    @Test
    public void resultGivesTheScoreAndLeadsOn() throws Exception {
        DashboardActivity dashboard = learnerWithProfile();
        QuizFragment quiz = quizTab(dashboard);
        // Two of the five answers are right, so the result shows 20.
        QuizResultFragment result = playRound(startRound(dashboard, "Science"), 2);
        QuizActivity game = (QuizActivity) result.getActivity();
        assertEquals("20", text(result, R.id.quizpoints));
        assertEquals("Alex Learner", text(result, R.id.name));

        // Play again starts a new QuizActivity with the same category id, 2 for Science.
        find(result, R.id.playagain_btn).performClick();
        Intent again = nextStarted(game);
        assertEquals(QuizActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("QUIZ_CATEGORY_ID", 0));

        // Choosing a category only finishes the game and starts no screen. Once the dashboard
        // comes back, its quiz tab shows the grid.
        find(result, R.id.select_category_btn).performClick();
        assertTrue(game.isFinishing());
        assertNull(nextStarted(game));
        comeBack(dashboard);
        assertTrue(inQuizFrame(quiz) instanceof QuizCategoriesFragment);

        // Home starts a new dashboard, which opens on the home tab.
        find(result, R.id.select_home_btn).performClick();
        DashboardActivity home = follow(game, DashboardActivity.class);
        pass(100);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
    }

    @Test
    public void statsAndInformationShowTheServersFigures() throws Exception {
        DashboardActivity dashboard = learnerWithProfile();
        // One right answer out of five gives the figures checked below: one quiz played, 10
        // points.
        QuizResultFragment result = playRound(startRound(dashboard, "Science"), 1);
        find(result, R.id.select_home_btn).performClick();
        QuizFragment quiz = quizTab(follow(result.getActivity(), DashboardActivity.class));
        ViewPager pager = find(quiz, R.id.quiz_viewpager);
        pager.setCurrentItem(1);
        Fragment stats = page(quiz, 1);
        RecyclerView rows = find(stats, R.id.stats_recyclerview);
        // The stats rows come from the server, and the check waits until all three are laid out;
        // Science is the second row.
        await(() -> rows.getChildCount() == 3);
        assertEquals("1 10", text(stats, R.id.quizes_played_tv) + " " + text(stats, R.id.total_points));
        View science = rows.getChildAt(1);
        assertEquals("Science 1 10", text(science, R.id.quiz_category_tv) + " " + text(science, R.id.quizes_played_tv)
                + " " + text(science, R.id.points_earned_tv));
        // the same figures handed on through a Parcel keep their category rows
        ReqQuizStats ask = new ReqQuizStats();
        // The request uses the user id the app stored, in the same player mode, so the server
        // gives the figures the page shows.
        ask.setuId(SharedPrefUtils.getInstance(dashboard).fetchIntegerPrefernce("SERVER_USER_UID", 0));
        ask.setPlayer_mode("1");
        // throughParcel writes the reply to a Parcel and reads it back through
        // ResQuizStats.CREATOR, so the nested category list must survive that round trip.
        ResQuizStats copy = throughParcel(ApiClient.getInstance().getQuizStats(ask).execute().body(), ResQuizStats.CREATOR);
        QuizStat_CategoryPoints copied = copy.getData().getCategory_points().get(1);
        assertEquals("Science 1 10", copied.getCategory_name() + " " + copied.getQuiz_played() + " " + copied.getPoints_earned());

        pager.setCurrentItem(3);
        ViewGroup info = find(page(quiz, 3), R.id.information_container);
        // the page asked the server when the tabs were made, and its answer may still be on the way
        await(() -> info.getChildCount() == 4);
        // Checks the text in the second child of the first information item.
        assertEquals("Each round has five questions from the category you pick.",
                ((TextView) ((ViewGroup) info.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    // Rules of a round

    @Test
    public void anAnswerOrTheTimeRunningOutIsJudgedShownAndSounded() throws Exception {
        // The learner has no power-ups bought, so knock-two is expected to do nothing here.
        QuizquestionFragment round = startRound(learnerWithProfile(), "General Knowledge");
        untilOptions(round);
        View right = card(round, true);
        find(round, R.id.knock_two).performClick();
        // With no power-ups, knock-two plays the zero-pressed sound and both the right card and a
        // wrong one stay shown.
        assertEquals(R.raw.zero_pressed_sound, sounding());
        assertTrue(right.isShown() && card(round, false).isShown());
        pass(500);
        View wrong = card(round, false);
        // A wrong answer plays the wrong-answer sound, turns the tapped card red, shows the right
        // card green and adds nothing: "0 0".
        assertEquals(R.raw.wrong_answer_sound, answer(round, false));
        assertEquals(R.drawable.red_rounded_bg, background(wrong));
        assertEquals(R.drawable.green_rounded_bg, background(right));
        assertEquals("0 0", shown(round));
        // A tap on the right card after the verdict does not score.
        right.performClick();
        pass(1000);
        assertEquals("0", text(round, R.id.score_tv));

        nextQuestion(round);
        String question = text(round, R.id.quizquestiontv);
        View rightOfTheMissed = card(round, true);
        ((TextView) find(round, R.id.plus_tv)).setText("");
        // Moves the clock 17 s with no tap, so the question's timer runs out. plus_tv was cleared
        // first so that the "0" awaited next comes from that timeout.
        pass(17000);
        await(() -> "0".equals(text(round, R.id.plus_tv)));
        // A timed-out question shows its right option green and adds no points.
        assertEquals(R.drawable.green_rounded_bg, background(rightOfTheMissed));
        assertEquals("0", text(round, R.id.score_tv));
        // Two more seconds bring the next question.
        pass(2000);
        assertFalse(question.equals(text(round, R.id.quizquestiontv)));

        untilOptions(round);
        right = card(round, true);
        // A right answer plays the correct sound, turns its card green and adds 10, so both
        // plus_tv and the score read "10 10".
        assertEquals(R.raw.correct_answer_sound, answer(round, true));
        assertEquals(R.drawable.green_rounded_bg, background(right));
        assertEquals("10 10", shown(round));
        assertEquals(View.VISIBLE, find(round, R.id.plus_tv).getVisibility());
    }

    @Test
    public void powerUpsBoughtInTheShopActAsTheCodeSays() throws Exception {
        DashboardActivity dashboard = learnerWithProfile();
        QuizFragment quiz = quizTab(dashboard);
        ViewPager pager = find(quiz, R.id.quiz_viewpager);
        pager.setCurrentItem(2);
        // The purchase token ends in System.nanoTime, so each run posts a different token.
        String paid = "{\"productId\":\"combo_deals_5_chances\",\"purchaseState\":0,\"purchaseToken\":\"t" + System.nanoTime() + "\"}";
        ((QuizShopFragment) page(quiz, 2)).onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Arrays.asList(new Purchase(paid, "signature")));
        // The combo purchase is fed straight into the shop's billing callback with an OK result;
        // it raises both power-up counters on the hub to 5.
        waitUntil(() -> "5 5".equals(text(quiz, R.id.knocktwo_text) + " " + text(quiz, R.id.doubletrouble_text)));
        pager.setCurrentItem(0);

        QuizquestionFragment round = startRound(dashboard, "General Knowledge");
        untilOptions(round);
        find(round, R.id.knock_two).performClick();
        // With power-ups, knock-two plays its active sound and leaves exactly two of the four
        // cards visible, the right one among them.
        assertEquals(R.raw.knock_two_active_pressed, sounding());
        int left = 0;
        for (int id : CARDS) {
            left += find(round, id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, left);
        assertTrue(card(round, true).isShown());
        pass(500);
        find(round, R.id.doubl_tr).performClick();
        // Double trouble on the same question plays the zero-pressed sound and leaves its counter
        // at 5, and the right answer then adds only 10.
        assertEquals(R.raw.zero_pressed_sound, sounding());
        assertEquals("(4) (5)", text(round, R.id.knocktwo_tv) + " " + text(round, R.id.doubletrouble_tv));
        answer(round, true);
        assertEquals("10", text(round, R.id.plus_tv));

        nextQuestion(round);
        untilOptions(round);
        find(round, R.id.doubl_tr).performClick();
        // On the next question double trouble plays its active sound and uses one: "(4) (4)". The
        // right answer adds 20, so the score goes from 10 to 30.
        assertEquals(R.raw.double_trouble_active_pressed, sounding());
        assertEquals("(4) (4)", text(round, R.id.knocktwo_tv) + " " + text(round, R.id.doubletrouble_tv));
        pass(500);
        answer(round, true);
        assertEquals("20 30", shown(round));
    }

    @Test
    public void backAsksAndYesAbortsTheGame() throws Exception {
        QuizquestionFragment round = startRound(learnerWithProfile(), "General Knowledge");
        QuizActivity game = (QuizActivity) round.getActivity();
        untilOptions(round);
        answer(round, true);
        // Back opens the "QuizDialog" confirmation instead of leaving the round.
        game.onBackPressed();
        pass(100);
        DialogFragment ask = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("QuizDialog");
        ask.getDialog().findViewById(R.id.no_btn).performClick();
        pass(100);
        // "No" dismisses the dialog and the round goes on.
        assertFalse(ask.isAdded() || game.isFinishing());

        game.onBackPressed();
        pass(100);
        ask = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("QuizDialog");
        // "Yes" finishes the game without starting another screen.
        ask.getDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(game.isFinishing());
        assertNull(nextStarted(game));
        String question = text(round, R.id.quizquestiontv);
        // The "getscore" log entry marks that the reply to the abort has arrived; only then is it
        // certain the round has stopped.
        await(() -> !ShadowLog.getLogsForTag("getscore").isEmpty()); // the answer to abortGame came
        // After 20 s more of the clock the same question is still shown, so its timer has stopped.
        pass(20000);
        assertEquals(question, text(round, R.id.quizquestiontv));
        // The server closed the game unscored: completing it now gives no points.
        ReqGameQuiz req = new ReqGameQuiz();
        req.setuId(SharedPrefUtils.getInstance(game).fetchIntegerPrefernce("SERVER_USER_UID", 0));
        req.setQuiz_game_id(SharedPrefUtils.getInstance(game).fetchIntegerPrefernce("GAME_QUIZ_ID", 0));
        // The game id is the one the app stored; completing that game after the abort gives 0 XP.
        assertEquals(0, ApiClient.getInstance().completeGame(req).execute().body().getData().getTotal_game_xp());
    }
}
