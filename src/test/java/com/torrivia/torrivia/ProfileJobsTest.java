/*
 * Drives the dashboard's achievement pages, profile tab, edit-profile and edit-account screens,
 * avatar picker, leaderboard and details dialog under Robolectric, each test starting from a newly
 * signed-in learner on the dashboard. Helpers switch bottom-navigation tabs and idle the main
 * looper so the fragment transaction has run, read the shown fragment and its text views, and poll
 * for the next started activity while skipping permission requests. Saves are checked twice: on
 * screen, and by asking the server's getProfile for the stored user directly, so a pass proves the
 * server holds the value. Shared state is the app's preference singleton and, in one test, the
 * default locale, which is restored before the test continues.
 */
package com.torrivia.torrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.dialogs.ChangeAvatarDialogFragment;
import com.torrivia.torrivia.dialogs.UpdateProfileDialog;
import com.torrivia.torrivia.dialogs.UpdateUserDetailsDialogFragment;
import com.torrivia.torrivia.dialogs.profileCompletedPoints;
import com.torrivia.torrivia.fragments.AchievementFragment;
import com.torrivia.torrivia.fragments.AchievementInformationFragment;
import com.torrivia.torrivia.fragments.LeaderboardsFragment;
import com.torrivia.torrivia.fragments.LevelsFragment;
import com.torrivia.torrivia.fragments.ProfileFragment;
import com.torrivia.torrivia.fragments.ProgressReportFragment;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.BrowserActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.EditAccountDetails;
import com.torrivia.torrivia.views.EditProfileDetails;
import com.torrivia.torrivia.views.LoginActivity;
import com.torrivia.torrivia.views.ReferFriendActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** Achievements, profile and settings, edit profile, edit account and change avatar. */
public class ProfileJobsTest extends JobTestBase {

    /**
     * Preferences the app and these tests share; SERVER_USER_UID, APP_USER_TYPE and
     * UPDATE_PROFILE_FLAG are all read or written through this instance.
     */
    private static SharedPrefUtils prefs() {
        return SharedPrefUtils.getInstance(null);
    }

    /**
     * The fragment now in the frame container, which is where both tab switches and the
     * DashboardFrag extra place their screen.
     */
    private static Fragment shown(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Selecting the item only queues a fragment transaction; idling the main looper runs it, so
     * shown returns the new tab's fragment instead of the previous one.
     */
    private static Fragment tab(DashboardActivity dashboard, int item) {
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        return shown(dashboard);
    }

    /**
     * Throws ClassCastException when the id is not a TextView and NullPointerException when root
     * has no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Any fragment of the activity's manager that is an instance of the class counts, subclasses
     * included; dialog fragments join the manager when shown and leave it when dismissed, so this
     * reports whether one is open.
     */
    private static boolean showing(DashboardActivity dashboard, Class<?> dialog) {
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f)) return true;
        }
        return false;
    }

    /** The profile tab once getProfile has filled it, its first-time popup answered with OK. */
    private static ProfileFragment openProfile(DashboardActivity dashboard) throws Exception {
        ProfileFragment profile = (ProfileFragment) tab(dashboard, R.id.action_profile);
        // getProfile answers off the main thread, so the name field is polled until the server's
        // value has landed.
        waitUntil(() -> text(profile.getView(), R.id.full_name_ed).equals("Alex Learner"));
        // The first profile visit raises UpdateProfileDialog; its OK is clicked and the looper
        // idled so the dismissal has run before the caller taps anything else.
        assertTrue(showing(dashboard, UpdateProfileDialog.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.okay_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    /** The next screen the activity starts, past the host's permission requests; runs the clock. */
    private static Intent started(Activity from) throws Exception {
        // Up to 300 rounds, each moving the main looper clock 100 ms and sleeping 10 ms, so
        // background work gets about 30 s of looper time and 3 s of wall time;
        // getNextStartedActivity removes each intent it returns, so skipped permission requests
        // are gone for later calls.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) return next;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    /** What the server holds for the signed-in user, as getProfile answers it. */
    private static JsonObject serverProfile() throws Exception {
        // Asks the server directly, not through the app, with the signed-in user's server uid as
        // the body; for uid 42 the body is {"uId":42}, and an unset uid sends 0.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/getProfile").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"uId\":" + prefs().fetchIntegerPrefernce("SERVER_USER_UID", 0) + "}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Only the data member of the answer is returned; if it is absent this yields null and
            // the callers' get calls throw.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("data");
        }
    }

    /**
     * getAsString also turns a number into its text, so numeric fields such as readToMePitch
     * compare as strings; a missing key throws NullPointerException.
     */
    private static String stored(String key) throws Exception {
        return serverProfile().get(key).getAsString();
    }

    @Test
    public void achievementTabsShowProgressLeaderboardLevelsAndInformation() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        AchievementFragment achievement = (AchievementFragment) tab(dashboard, R.id.action_achievement);
        ViewPager pager = achievement.getView().findViewById(R.id.viewpager);
        // The child fragments are listed once; indexes 0 to 3 are read below as the progress,
        // leaderboard, levels and information pages, the same order the direct array checks.
        List<Fragment> pages = achievement.getChildFragmentManager().getFragments();

        View progress = pages.get(0).getView();
        // The progress page fills from a server answer, so the name is awaited before the other
        // fields are compared.
        waitUntil(() -> text(progress, R.id.name).equals("Alex Learner"));
        assertEquals("Level 1", text(progress, R.id.global_level));
        assertEquals("5", text(progress, R.id.piggy_bank_value));
        assertEquals("1", text(progress, R.id.days_value));
        // the host's gallery, where MediaStore.insertImage writes the shared picture
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The image insertImage writes is expected at row 1 of the images table; the output stream
        // registered for that uri captures the bytes written.
        Uri image = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(dashboard.getContentResolver()).registerOutputStream(image, gallery);
        progress.findViewById(R.id.share).performClick();
        // The share is wrapped in a chooser, so the actual share intent is the chooser's
        // EXTRA_INTENT.
        Intent share = started(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Every JPEG stream starts with the byte 0xFF, so this shows a JPEG, not an empty or PNG
        // file, reached the gallery.
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);

        pager.setCurrentItem(1);
        View board = pages.get(1).getView();
        waitUntil(() -> text(board, R.id.current_user_name).equals("Alex Learner"));
        assertEquals("5 Points - Level 1", text(board, R.id.user_points_n_level));
        assertTrue(((RecyclerView) board.findViewById(R.id.leaderboard_listview)).getAdapter().getItemCount() > 0);

        pager.setCurrentItem(2);
        RecyclerView levels = pages.get(2).getView().findViewById(R.id.levels_recycle_view);
        // Five level rows must be bound, the first carrying the lowest level's name.
        waitUntil(() -> levels.getChildCount() == 5);
        assertEquals("Newcomer", text(levels.getChildAt(0), R.id.level_name_tv));

        pager.setCurrentItem(3);
        LinearLayout info = pages.get(3).getView().findViewById(R.id.information_container);
        // Five information rows, each a group whose second child is the text view checked.
        waitUntil(() -> info.getChildCount() == 5);
        assertTrue(((TextView) ((ViewGroup) info.getChildAt(0)).getChildAt(1)).getText().toString().startsWith("Answer the quiz"));

        // DashboardFrag values 3 to 6 open an achievement page directly; frag - 3 maps 3 to
        // ProgressReportFragment, 4 to LeaderboardsFragment, 5 to LevelsFragment and 6 to
        // AchievementInformationFragment.
        Class<?>[] direct = {ProgressReportFragment.class, LeaderboardsFragment.class, LevelsFragment.class, AchievementInformationFragment.class};
        for (int frag = 3; frag <= 6; frag++) {
            DashboardActivity opened = Robolectric.buildActivity(DashboardActivity.class,
                    new Intent(dashboard, DashboardActivity.class).putExtra("DashboardFrag", frag)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(direct[frag - 3], shown(opened).getClass());
        }
    }

    @Test
    public void profileSavesSettingsOnPauseOpensItsLinksAndSignsOut() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // the rates are read and stepped the same where a comma is the decimal separator
        Locale locale = Locale.getDefault();
        // Only opening the tab and the rate taps run under the German locale, whose decimal
        // separator is a comma; the finally restores the default even if openProfile throws, so
        // later tests do not inherit it.
        Locale.setDefault(Locale.GERMANY);
        ProfileFragment profile;
        View v;
        try {
            profile = openProfile(dashboard);
            v = profile.getView();
            // Two speech-rate steps up and one pitch step down; the server later holds 1.4 and 0.8
            // for them.
            v.findViewById(R.id.increase_speech).performClick();
            v.findViewById(R.id.increase_speech).performClick();
            v.findViewById(R.id.reduce_pitch).performClick();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber(), text(v, R.id.mobile_ed));
        // Each click toggles its setting; the server later holds 0 for both autoplay and news
        // notifications.
        v.findViewById(R.id.autoplay_setting).performClick();
        v.findViewById(R.id.notification_display_setting).performClick();
        ((Spinner) v.findViewById(R.id.user_type_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs().fetchIntegerPrefernce("APP_USER_TYPE", 0));

        v.findViewById(R.id.rate_app).performClick();
        // The rating link opens the store through its market scheme for this package.
        assertEquals("market://details?id=com.torrivia.torrivia", started(dashboard).getDataString());
        v.findViewById(R.id.feedback).performClick();
        // Feedback goes through a chooser too, so the mail intent is unwrapped from EXTRA_INTENT.
        Intent mail = started(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("admin@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        v.findViewById(R.id.refer_a_friend).performClick();
        assertEquals(ReferFriendActivity.class.getName(), started(dashboard).getComponent().getClassName());
        v.findViewById(R.id.junior_journalist).performClick();
        Intent junior = started(dashboard);
        assertEquals(BrowserActivity.class.getName(), junior.getComponent().getClassName());
        assertEquals("https://www.app.example/junior.html", junior.getStringExtra("URL"));

        // leaving the tab pauses the screen, which saves the settings
        tab(dashboard, R.id.action_home);
        // The save runs asynchronously, so the pitch is polled on the server first; the other
        // fields are then read from one later snapshot.
        waitUntil(() -> "0.8".equals(stored("readToMePitch")));
        JsonObject saved = serverProfile();
        assertEquals("1.4", saved.get("readToMeSpeechRate").getAsString());
        assertEquals(0, saved.get("videoAutoplay").getAsInt());
        assertEquals(0, saved.get("newsNotification").getAsInt());
        assertEquals(2, saved.get("userType").getAsInt());

        // Signing out must finish the dashboard, clear the Firebase user and leave the stored uid
        // at 0; the default read also gives 0 if the key was removed.
        tab(dashboard, R.id.action_profile).getView().findViewById(R.id.sign_out).performClick();
        follow(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, prefs().fetchIntegerPrefernce("SERVER_USER_UID", 0));
    }

    @Test
    public void editProfileSavesTheDetailsAndTheProfileShowsThem() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        ProfileFragment profile = openProfile(dashboard);
        profile.getView().findViewById(R.id.edit_profile_details_layout).performClick();
        EditProfileDetails edit = follow(dashboard, EditProfileDetails.class);
        assertEquals("Alex Learner", ((EditText) edit.findViewById(R.id.full_name_ed)).getText().toString());
        ((Spinner) edit.findViewById(R.id.gender_spinner)).setSelection(1);
        edit.findViewById(R.id.birthday_ed).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 4 appears as 05 in the profile's
        // day-month-year text.
        picker.updateDate(2012, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppCompatAutoCompleteTextView school = edit.findViewById(R.id.school_name_ed);
        school.requestFocus();
        // Typing a prefix makes the field fetch school suggestions; the adapter count is polled
        // until they arrive.
        school.setText("maple");
        waitUntil(() -> school.getAdapter().getCount() > 0);
        // the suggestions show once the window has focus, which Robolectric never gives it
        school.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The first suggestion is picked through the popup as a tap would, which fills the full
        // school name.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("Maple Hill Primary School", school.getText().toString());
        ((Spinner) edit.findViewById(R.id.grade_spinner)).setSelection(4);
        ((Spinner) edit.findViewById(R.id.reading_level_spinner)).setSelection(2);
        edit.findViewById(R.id.submit_btn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.profile_details_updated), ShadowToast.getTextOfLatestToast());
        // A successful save leaves UPDATE_PROFILE_FLAG at 1.
        assertEquals(1, prefs().fetchIntegerPrefernce("UPDATE_PROFILE_FLAG", 0));

        // Robolectric records the finished screen's result but does not deliver it, so it is
        // handed to the dashboard, which makes the profile refresh its fields.
        shadowOf(dashboard).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        View v = profile.getView();
        waitUntil(() -> text(v, R.id.grade_ed).equals("Grade 5"));
        assertEquals("Female", text(v, R.id.gender_name_ed));
        assertEquals("09-05-2012", text(v, R.id.birthday_ed));
        assertEquals("Maple Hill Primary School", text(v, R.id.school_name_ed));
        assertEquals("Confident", text(v, R.id.reading_level_ed));
        // Filling in every detail raises the profile-completed points dialog.
        assertTrue(showing(dashboard, profileCompletedPoints.class));

        // once the profile is complete only the grade can change, and the gender stays as saved
        v.findViewById(R.id.edit_profile_details_layout).performClick();
        EditProfileDetails again = follow(dashboard, EditProfileDetails.class);
        ((Spinner) again.findViewById(R.id.grade_spinner)).setSelection(3);
        again.findViewById(R.id.submit_btn).performClick();
        waitUntil(again::isFinishing);
        // The gender stored earlier is still 2 after a save that only changed the grade.
        assertEquals(2, serverProfile().get("gender").getAsInt());
    }

    @Test
    public void editAccountSavesTheEmailBesideTheSignedInMobile() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        ProfileFragment profile = openProfile(dashboard);
        profile.getView().findViewById(R.id.edit_account_details_layout).performClick();
        EditAccountDetails edit = follow(dashboard, EditAccountDetails.class);
        shadowOf(Looper.getMainLooper()).idle();
        String phone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
        EditText mobile = edit.findViewById(R.id.mobile_ed);
        // The signed-in number is shown without its first two characters, the +1 prefix matching
        // the United States entry, and the field is disabled.
        assertEquals(phone.substring(2), mobile.getText().toString());
        assertFalse(mobile.isEnabled());
        assertEquals("United States (+1)", ((TextView) edit.findViewById(R.id.country_list)).getText().toString());
        ((EditText) edit.findViewById(R.id.email_ed)).setText("alex@school.example");
        edit.findViewById(R.id.submit_btn).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.profile_details_updated), ShadowToast.getTextOfLatestToast());

        shadowOf(dashboard).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        View v = profile.getView();
        waitUntil(() -> text(v, R.id.email_ed).equals("alex@school.example"));
        // Once the result is delivered, the profile shows the new e-mail beside the full number
        // with its prefix.
        assertEquals(phone, text(v, R.id.mobile_ed));
    }

    @Test
    public void changeAvatarShowsABuiltInOrCroppedPictureAndHandsItToTheUpload() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // the user grants the storage the dashboard asks for (write implies read)
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric records the permission request but never answers it, so the grant is
        // reported back by calling onRequestPermissionsResult.
        dashboard.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ProfileFragment profile = openProfile(dashboard);
        ImageView picture = profile.getView().findViewById(R.id.profile_image);
        // The upload file is named from the server uid, so uid 7 gives images/IMG_7.jpg under the
        // app's files directory.
        File upload = new File(dashboard.getFilesDir(), "images/IMG_" + prefs().fetchIntegerPrefernce("SERVER_USER_UID", 0) + ".jpg");

        profile.getView().findViewById(R.id.edit_profile_image_card_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView avatars = ShadowDialog.getLatestDialog().findViewById(R.id.avatar_recycle_view);
        // The second avatar (index 1) must show as drawable av2, close the dialog and write a
        // non-empty upload file.
        avatars.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.av2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertFalse(showing(dashboard, ChangeAvatarDialogFragment.class));
        assertTrue(upload.length() > 0);
        // the real AWS SDK takes the file; its credentials come from Cognito, which cannot be had here
        waitUntil(() -> ShadowToast.showedToast("Unable to execute HTTP request: cognito-identity.us-east-1.amazonaws.com"), 30000);

        profile.getView().findViewById(R.id.edit_profile_image_card_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_picture).performClick();
        Intent pick = started(dashboard);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 60 by 40 PNG is written as the picked photo; the crop keeps a 40 by 40 square, which
        // the size checks below expect.
        File picked = new File(dashboard.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The earlier upload file is deleted so the final length check proves the cropped picture
        // was written anew.
        upload.delete();
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        UCropActivity crop = follow(dashboard, UCropActivity.class);
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The crop result is delivered by hand, as with the other finished screens.
        shadowOf(dashboard).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shownPicture = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(40, shownPicture.getWidth());
        assertEquals(40, shownPicture.getHeight());
        assertTrue(upload.length() > 0);
    }

    @Test
    public void leaderboardPagesFollowTheLastWeekFlagAndAnEmptyWeekShowsNobody() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // DashboardFrag 4 opens the leaderboard page directly in a second dashboard.
        DashboardActivity opened = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(dashboard, DashboardActivity.class).putExtra("DashboardFrag", 4)).setup().get();
        View board = shown(opened).getView();
        RecyclerView grid = board.findViewById(R.id.leaderboard_listview);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);

        // nobody scored last week, so sign-in left the flag at 0
        board.findViewById(R.id.last_week).performClick();
        assertEquals("Last Week Leaderboard details not available", ShadowToast.getTextOfLatestToast());
        board.findViewById(R.id.all_time).performClick();
        // Choosing all time hides the countdown, taken here as the sign that the all-time list has
        // loaded.
        waitUntil(() -> board.findViewById(R.id.countdown_layout).getVisibility() == View.INVISIBLE);
        assertTrue(grid.getAdapter().getItemCount() > 0);

        ((App) opened.getApplication()).setShowLastWeekLeaderBoardScreen(1);
        board.findViewById(R.id.last_week).performClick();
        waitUntil(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals("0 Points - Level 1", text(board, R.id.user_points_n_level));
    }

    /** Shows the details dialog on the screen, fills in an e-mail and a name and taps update. */
    private static UpdateUserDetailsDialogFragment sendDetails(DashboardActivity screen) {
        // The dialog is shown in the given screen and the looper idled so its view exists before
        // the fields are filled.
        UpdateUserDetailsDialogFragment details = UpdateUserDetailsDialogFragment.newInstance(null);
        details.show(screen.getSupportFragmentManager(), "details");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) details.getView().findViewById(R.id.email_ed)).setText("alex@example.com");
        ((EditText) details.getView().findViewById(R.id.full_name_ed)).setText("Alex Details");
        details.getView().findViewById(R.id.update_btn).performClick();
        return details;
    }

    @Test
    public void theDetailsDialogTakesAnAnswerThatComesAfterItsScreenStoppedOrItClosed() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        // A second dashboard whose lifecycle is driven by hand, so it can be stopped while the
        // update is in flight.
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class).setup();
        // The flag starts at 1 so the later check can see the update set it back to 0.
        prefs().saveIntegerPrefernce("UPDATE_PROFILE_FLAG", 1);
        UpdateUserDetailsDialogFragment details = sendDetails(screen.get());
        // Stopping the host right after the tap means the answer arrives to a stopped screen; the
        // dialog must still show the success toast and remove itself.
        screen.pause().stop();
        String updated = screen.get().getString(R.string.profile_details_updated);
        waitUntil(() -> updated.equals(ShadowToast.getTextOfLatestToast()) && !details.isAdded());
        // The -1 default tells a removed key apart from a stored 0.
        assertEquals(0, prefs().fetchIntegerPrefernce("UPDATE_PROFILE_FLAG", -1));
        assertEquals("alex@example.com Alex Details", stored("userEmail") + " " + stored("fullName"));

        breakServer(true);
        // The toast count is taken first so the wait below needs a new toast, not the earlier
        // success one.
        int shown = ShadowToast.shownToastCount();
        // The dialog is dismissed before the answer arrives, yet the failure must still reach the
        // user as the something_wrong toast.
        sendDetails(dashboard).dismiss();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(dashboard.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedUpdatesKeepWhatWasStored() throws Exception {
        DashboardActivity dashboard = newLearnerOnDashboard();
        ProfileFragment profile = openProfile(dashboard);
        profile.getView().findViewById(R.id.edit_account_details_layout).performClick();
        EditAccountDetails account = follow(dashboard, EditAccountDetails.class);
        ((EditText) account.findViewById(R.id.email_ed)).setText("alex@");
        account.findViewById(R.id.submit_btn).performClick();
        // the code warns and sends nothing: the screen stays open for the user to mend the e-mail
        assertTrue(ShadowToast.showedToast(account.getString(R.string.invalid_email)));
        // Half a second of wall time plus an idle gives any request time to run, so the
        // still-empty stored e-mail shows none was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(account.isFinishing());
        assertEquals("", stored("userEmail"));

        profile.getView().findViewById(R.id.edit_profile_details_layout).performClick();
        EditProfileDetails edit = follow(dashboard, EditProfileDetails.class);
        ((Spinner) edit.findViewById(R.id.grade_spinner)).setSelection(4);
        // The server is broken only after the edit screen is open, so the grade save is the
        // request that fails; the screen stays open and the flag stays 0.
        breakServer(true);
        edit.findViewById(R.id.submit_btn).performClick();
        String refused = edit.getString(R.string.something_wrong);
        waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(0, prefs().fetchIntegerPrefernce("UPDATE_PROFILE_FLAG", -1));
    }
}
