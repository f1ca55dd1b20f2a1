/*
 * Application subclass that sets up shared services at process start and keeps process-wide state
 * for the rest of the app. onCreate initialises preference storage, installs a configured Picasso
 * singleton, gets the Firebase Analytics instance, registers a lifecycle tracker and clears the
 * cache directory. The tracker counts started activities to detect when the whole app goes to the
 * background or returns, then calls onSessionEnd or onSessionResume, which post the stored user id
 * and session id through ApiClient. A session id returned on resume is saved in preferences and
 * read back by the next end call. The other fields are in-memory values that other code sets and
 * reads through plain getters and setters, lost when the process dies.
 */
package com.torrivia.torrivia.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.torrivia.torrivia.pojo.GradeMaster;
import com.torrivia.torrivia.pojo.ReadingLevelMaster;
import com.torrivia.torrivia.pojo.SchoolMaster;
import com.torrivia.torrivia.pojo.UserType;
import com.torrivia.torrivia.pojo.request.ReqSessionEnd;
import com.torrivia.torrivia.pojo.request.ReqSessionResume;
import com.torrivia.torrivia.pojo.response.ResSessionEnd;
import com.torrivia.torrivia.pojo.response.ResSessionResume;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class App extends Application {
    public static int backpress = 1;

    public String bannerImageUrl ="";
    public String articleImageUrl ="";
    public  App mapp;

    /**
     * Master lists are null until a setter is called; getters return the stored list itself, not a
     * copy.
     */
    private ArrayList<SchoolMaster> mSchoolMaster;
    private ArrayList<GradeMaster> mGradeMaster;
    private ArrayList<UserType> mUserTypeMaster;
    private ArrayList<ReadingLevelMaster> mReadingLevelMasters;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Integer flags default to 0 and hold whatever their setters store; nothing in this class
     * reads them.
     */
    private int mShowReferralDialog =0;
    private int mReferralPointsDialog =0;
    private int mShowAttendanceDialog=0;
    private int mAttendancePointsDialog=0;
    private int mShowLastWeekLeaderBoardScreen =0;
    private int mShowWelcomeDialog =0;
    private int mHomeScreenDemo=0;
    private int mArtcileScreenDemo=0;
    private int mAchivementScreenDemo=0;
    private int mForceUpdate=0;
    /**
     * These strings start empty and change only through their setters.
     */
    private String applicationArn ="";
    private String AWSaccesskey="";
    private String AWSsecretkey = "";



    @Override
    public void onCreate() {
        super.onCreate();
        // First: prefs and ApiClient's base address use the application context kept here.
        SharedPrefUtils.init(this);
        // Replaces Picasso's default downloader; the size argument is the disk cache limit, here
        // Integer.MAX_VALUE.
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttp3Downloader(this,Integer.MAX_VALUE));
        Picasso built = builder.build();
        built.setIndicatorsEnabled(false);
        built.setLoggingEnabled(true);
        // Installed before any Picasso.with call so the adapters get this configured instance;
        // setSingletonInstance throws if a singleton already exists.
        Picasso.setSingletonInstance(built);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());

        // Any exception while clearing the cache is ignored so startup continues; deleteDir also
        // removes the cache directory itself.
        try {
            deleteDir(getCacheDir());
        } catch (Exception e) {

        }
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getArticleImageUrl() {
        return articleImageUrl;
    }

    public void setArticleImageUrl(String articleImageUrl) {
        this.articleImageUrl = articleImageUrl;
    }

    public ArrayList<SchoolMaster> getSchoolMaster() {
        return mSchoolMaster;
    }

    public void setSchoolMaster(ArrayList<SchoolMaster> schoolMaster) {
        this.mSchoolMaster = schoolMaster;
    }

    public ArrayList<GradeMaster> getGradeMaster() {
        return mGradeMaster;
    }

    public void setGradeMaster(ArrayList<GradeMaster> gradeMaster) {
        this.mGradeMaster = gradeMaster;
    }

    public ArrayList<UserType> getUserTypeMaster() {
        return mUserTypeMaster;
    }

    public void setUserTypeMaster(ArrayList<UserType> userTypeMaster) {
        this.mUserTypeMaster = userTypeMaster;
    }

    public ArrayList<ReadingLevelMaster> getReadingLevelMasters() {
        return mReadingLevelMasters;
    }

    public void setReadingLevelMasters(ArrayList<ReadingLevelMaster> readingLevelMasters) {
        this.mReadingLevelMasters = readingLevelMasters;
    }

   public  int getShowReferralDialog(){return  mShowReferralDialog;}

   public void setShowReferralDialog(int mShowReferralDialog){
       this.mShowReferralDialog=mShowReferralDialog;
   }


    public  int getReferralPointsDialog(){
        return mReferralPointsDialog;
    }

    public void setReferralPointsDialog(int mReferralPointsDialog) {
        this.mReferralPointsDialog = mReferralPointsDialog;
    }

    public int getShowAttendanceDialog(){
        return mShowAttendanceDialog;
    }
   public void setShowAttendanceDialog(int mShowAttendanceDialog){
        this.mShowAttendanceDialog=mShowAttendanceDialog;
   }

    public int getAttendancePointsDialog(){
        return mAttendancePointsDialog;
    }

    public void setAttendancePointsDialog(int mAttendancePointsDialog) {
        this.mAttendancePointsDialog = mAttendancePointsDialog;
    }

    public int getShowLastWeekLeaderBoardScreen() {
        return mShowLastWeekLeaderBoardScreen;
    }

    public void setShowLastWeekLeaderBoardScreen(int mShowLastWeekLeaderBoardScreen) {
        this.mShowLastWeekLeaderBoardScreen = mShowLastWeekLeaderBoardScreen;
    }

    public int getShowWelcomeDialog() {
        return mShowWelcomeDialog;
    }

    public void setShowWelcomeDialog(int mShowWelcomeDialog) {
        this.mShowWelcomeDialog = mShowWelcomeDialog;
    }

    public int getHomeScreenDemo(){
        return mHomeScreenDemo;
    }

    public void setHomeScreenDemo(int mHomeScreenDemo) {
        this.mHomeScreenDemo = mHomeScreenDemo;
    }

    public int getArtcileScreenDemo(){
        return mArtcileScreenDemo;
    }

    public void setArtcileScreenDemo(int mArtcileScreenDemo) {
        this.mArtcileScreenDemo = mArtcileScreenDemo;
    }

    public int getAchivementScreenDemo() {
        return mAchivementScreenDemo;
    }

    public void setAchivementScreenDemo(int mAchivementScreenDemo) {
        this.mAchivementScreenDemo = mAchivementScreenDemo;
    }

    public  int getForceUpdate(){
        return mForceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.mForceUpdate = forceUpdate;
    }

    public void setApplicationArn(String appArn) {
        this.applicationArn = appArn;
    }

    public void setAWSaccesskey(String Accesskey) {
        this.AWSaccesskey = Accesskey;
    }

    public void setAWSsecretkey(String secretKey) {
        this.AWSsecretkey = secretKey;
    }

    public String getApplicationArn(){
        return this.applicationArn;
    }
    public String getAWSaccesskey(){return this.AWSaccesskey;}
    public String getAWSsecretkey(){return this.AWSsecretkey;}

    private final class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {

        /**
         * Number of activities between onStart and onStop; 0 means no activity is visible.
         */
        private int activityReferences = 0;
        /**
         * Stays 0 until the first start, so launching the app sends no resume request; only later
         * returns to the foreground do.
         */
        private int resumeFlag = 0;

        /**
         * Taken from the last stopped activity; true during a rotation or other configuration
         * change, when the activity is stopped and recreated.
         */
        private boolean isActivityChangingConfigurations = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Foreground is only the 0 to 1 step. Example: launching A goes 0 to 1 with resumeFlag
            // 0, so no call; Home stops A, 1 to 0, so onSessionEnd; reopening goes 0 to 1 with
            // resumeFlag 1, so onSessionResume. Moving from A to B starts B (2) before A stops
            // (1), so nothing fires.
            if (++activityReferences == 1 && !isActivityChangingConfigurations) {
                // App enters foreground
                if(resumeFlag == 1) {
                    Log.e("", "ForegroundApp:" + activity.getLocalClassName());
                    onSessionResume();
                }
            }
            resumeFlag = 1;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Read before the decrement so a rotation, which takes the count to 0 and back to 1,
            // sends neither an end nor a resume.
            isActivityChangingConfigurations = activity.isChangingConfigurations();
            if (--activityReferences == 0 && !isActivityChangingConfigurations) {
                // App enters background
                Log.e("", "backgroundApp:" + activity.getLocalClassName());
                onSessionEnd();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private void onSessionResume() {
        // Uses 0 when no user id is stored; the request is still sent.
        int uid = SharedPrefUtils.getInstance(App.this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        ReqSessionResume reqSessionResume = new ReqSessionResume();
        reqSessionResume.setuId(uid);

        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the main
        // thread on Android.
        ApiClient.getInstance().onSessionResume(reqSessionResume).enqueue(new Callback<ResSessionResume>() {
            @Override
            public void onResponse(Call<ResSessionResume> call, Response<ResSessionResume> response) {
                // A failed response with an error body is ignored; otherwise the body's session
                // id, when present, is saved for the next onSessionEnd.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {

                } else {
                    ResSessionResume data = response.body();
                    if (data != null && data.getData() != null) {
                        SharedPrefUtils.getInstance(getApplicationContext()).saveStringPrefernce("sessionId", data.getData().getSessionId());
                    }
                }
            }

            // Network failures are dropped, leaving any previously stored session id in place.
            @Override
            public void onFailure(Call<ResSessionResume> call, Throwable t) {
            }
        });
    }

    private void onSessionEnd() {
        int uid = SharedPrefUtils.getInstance(App.this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        // Sends the id saved by the last successful resume, or the default when none has been
        // stored.
        String sessionId = SharedPrefUtils.getInstance(App.this).fetchStringPrefernce("sessionId", "");
        ReqSessionEnd reqSessionEnd = new ReqSessionEnd();
        reqSessionEnd.setuId(uid);
        reqSessionEnd.setSessionId(sessionId);

        // The outcome is not checked: both callbacks are empty, so the stored session id is kept
        // either way.
        ApiClient.getInstance().onSessionEnd(reqSessionEnd).enqueue(new Callback<ResSessionEnd>() {
            @Override
            public void onResponse(Call<ResSessionEnd> call, Response<ResSessionEnd> response) {

            }

            @Override
            public void onFailure(Call<ResSessionEnd> call, Throwable t) {

            }
        });
    }

    /**
     * Deletes a file or a whole directory tree depth first, children before their parent, since
     * File.delete fails on a non-empty directory. Stops and returns false at the first entry that
     * cannot be deleted, leaving the rest in place, and returns false for null or a path that is
     * neither file nor directory. Example: for dir holding a and b/c, it deletes a, then c, then
     * b, then dir, in the order dir.list gives.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


}
