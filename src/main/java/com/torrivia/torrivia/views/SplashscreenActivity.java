/*
 * Launch screen that fetches the app config and then hands the signed-in user to the presenter.
 * onCreate wires a SplashPresenter to this activity and sends one config request built from stored
 * ids and device details. The other public methods are the callbacks of SplashContract.View and
 * OnAppConfigResponseListener: storing the answers, routing to the next screen, or showing a
 * dialog. A good config is copied into mApp and the preferences before handleUser runs, so the
 * user step can read the freshly saved keys. Each navigate method starts one screen and finishes
 * this one. The presenter is detached in onDestroy.
 */
package com.torrivia.torrivia.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.contracts.SplashContract;
import com.torrivia.torrivia.listeners.AlertDialogListener;
import com.torrivia.torrivia.listeners.OnAppConfigResponseListener;
import com.torrivia.torrivia.pojo.DataAppConfig;
import com.torrivia.torrivia.pojo.DataRegisterUser;
import com.torrivia.torrivia.pojo.request.ReqAppConfig;
import com.torrivia.torrivia.presenter.SplashPresenter;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

/**
 * Launcher. It asks the server for the app config and keeps it (App and preferences), then hands
 * the signed-in user to the presenter, which registers them and picks the next screen: role,
 * plan selection, dashboard or login.
 */
public class SplashscreenActivity extends BaseActivity implements SplashContract.View, OnAppConfigResponseListener {

    private static final String TAG = "SplashscreenActivity";

    /**
     * Created in onCreate and detached in onDestroy; the null check there covers an activity
     * destroyed before onCreate assigned it.
     */
    private SplashPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        mPresenter = new SplashPresenter();
        // The view and the config listener are set before getAppConfig is called, so the presenter
        // has somewhere to report the answer.
        mPresenter.attach(this);
        mPresenter.setOnAppConfigResponseListener(this);
        requestAppConfig();
    }

    /**
     * The presenter adds the stored session id before sending.
     */
    private void requestAppConfig() {
        ReqAppConfig reqAppConfig = new ReqAppConfig();
        // 0 on a first launch; saveUid stores the server's id later, and the next launch sends
        // that.
        reqAppConfig.setuId(SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0));
        reqAppConfig.setAppVersion(Utils.getAppVersion(this));
        // Whole seconds, as the registration request sends it.
        reqAppConfig.setDeviceTimestamp(System.currentTimeMillis() / 1000);
        // The stored push token, or "" when none has been saved yet.
        reqAppConfig.setDeviceToken(SharedPrefUtils.getInstance(this).fetchStringPrefernce("refreshedtoken", ""));
        reqAppConfig.setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        reqAppConfig.setDeviceSerial(Build.SERIAL);
        reqAppConfig.setDeviceModel(Build.MODEL);
        reqAppConfig.setDeviceBrand(Build.BRAND);
        reqAppConfig.setDeviceManufacturer(Build.MANUFACTURER);
        reqAppConfig.setDeviceName(Build.DEVICE);
        reqAppConfig.setDeviceProduct(Build.PRODUCT);
        reqAppConfig.setDeviceImei("");
        reqAppConfig.setDevicePhoneNo("");
        // IPv4 form; getIPAddress returns "" when the device has no non-loopback IPv4 address, so
        // that is what gets sent.
        reqAppConfig.setUserIp(Utils.getIPAddress(true));
        mPresenter.getAppConfig(reqAppConfig);
    }

    /**
     * A null config (the image addresses missing) counts as a config error. Otherwise the values
     * read later are kept, and the signed-in user, if any, goes to the presenter.
     */
    @Override
    public void onAppConfigSuccess(DataAppConfig appConfig) {
        if (appConfig == null) {
            showAppConfigError();
            return;
        }
        // ApplicationArn and the two AWS values go both to mApp and to the preferences below; the
        // other mApp values are not saved to the preferences.
        mApp.setBannerImageUrl(appConfig.getBannerImageUrl());
        mApp.setArticleImageUrl(appConfig.getArticleImageUrl());
        mApp.setSchoolMaster(appConfig.getSchoolMaster());
        mApp.setGradeMaster(appConfig.getGradeMaster());
        mApp.setUserTypeMaster(appConfig.getUserTypeMaster());
        mApp.setReadingLevelMasters(appConfig.getReadingLevelMaster());
        mApp.setForceUpdate(appConfig.getForceUpdate());
        mApp.setApplicationArn(appConfig.getApplicationArn());
        mApp.setAWSaccesskey(appConfig.getAWSaccesskey());
        mApp.setAWSsecretkey(appConfig.getAWSsecretkey());

        SharedPrefUtils prefs = SharedPrefUtils.getInstance(this);
        // Saved before handleUser below, so any request made while handling the user finds the new
        // header key; sign-out keeps this one value across clearAllData.
        prefs.saveStringPrefernce("headerApiKey", appConfig.getHeaderApiKey());
        prefs.saveStringPrefernce("YoutubeApiKey", appConfig.getYoutubeApiKey());
        prefs.saveStringPrefernce("MapApiKey", appConfig.getMapApiKey());
        prefs.saveStringPrefernce("ApplicationArn", appConfig.getApplicationArn());
        prefs.saveStringPrefernce("AWSaccesskey", appConfig.getAWSaccesskey());
        prefs.saveStringPrefernce("AWSsecretkey", appConfig.getAWSsecretkey());
        // DisplayAd is the one config value stored as an int; it is read back with
        // fetchIntegerPrefernce.
        prefs.saveIntegerPrefernce("DisplayAd", appConfig.getDisplayAd());
        prefs.saveStringPrefernce("InterstitialAdCode", appConfig.getInterstitialAdCode());

        // getCurrentUser returns null when nobody is signed in, and that null is passed on to the
        // presenter unchanged.
        mPresenter.handleUser(FirebaseAuth.getInstance().getCurrentUser(), this);
    }

    @Override
    public void saveUid(int uid) {
        Log.d(TAG, "Storing UID:" + uid);
        // Read back by requestAppConfig as the uId of the next config request.
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("SERVER_USER_UID", uid);
    }

    @Override
    public void saveUserType(int userType) {
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("APP_USER_TYPE", userType);
    }

    /**
     * The same values as at sign-in, plus the power-up points the home dialogs show.
     */
    @Override
    public void saveDetailsToSharedPref(DataRegisterUser data) {
        // A null body leaves every stored value as it was.
        if (data == null) {
            return;
        }
        SharedPrefUtils prefs = SharedPrefUtils.getInstance(this);
        // A code stored earlier is kept when the server sends none.
        if (!TextUtils.isEmpty(data.getReferralCode())) {
            prefs.saveStringPrefernce("APP_USER_REFERRAL_CODE", data.getReferralCode());
        }
        prefs.saveIntegerPrefernce("SHOW_REFERRAL_VERIFY_FIELD", data.getReferralVerifyFlag());
        prefs.saveIntegerPrefernce("UPDATE_PROFILE_FLAG", data.getUpdateProfilePopupStatus());
        prefs.saveIntegerPrefernce("subscribeflag", data.getIsPowerupSubscribed());
        // userSubscriptionFlag and SubscriptionResumeFlag both take getIsUserSubscribed, so they
        // start out equal.
        prefs.saveIntegerPrefernce("userSubscriptionFlag", data.getIsUserSubscribed());
        prefs.saveIntegerPrefernce("SubscriptionResumeFlag", data.getIsUserSubscribed());
        prefs.saveIntegerPrefernce("attendancePowerupPoints", data.getAttendancePowerupPoints());
        prefs.saveIntegerPrefernce("referralPowerupPoints", data.getReferralPowerupPoints());

        // These popup and leaderboard flags go only to mApp, not to the preferences.
        mApp.setShowAttendanceDialog(data.getAttendancePopupStatus());
        mApp.setAttendancePointsDialog(data.getAttendancePopupPoints());
        mApp.setShowReferralDialog(data.getReferralPopupStatus());
        mApp.setReferralPointsDialog(data.getReferralPopupPoints());
        mApp.setShowLastWeekLeaderBoardScreen(data.getLastWeekDisplayFlag());
        mApp.setShowWelcomeDialog(data.getNewUserReferralFlag());
    }

    @Override
    public void navigateToRoleActivity() {
        openAndFinish(RoleActivity.class);
    }

    @Override
    public void navigateToPlanSelectActivity() {
        openAndFinish(SelectPlanActivity.class);
    }

    @Override
    public void navigateToDashboard() {
        openAndFinish(DashboardActivity.class);
    }

    @Override
    public void navigateToLogin() {
        openAndFinish(LoginActivity.class);
    }

    /**
     * Retry starts over with the config request; Exit closes the app.
     */
    @Override
    public void showNoInternetDialog() {
        // Showing a dialog for an activity that is already finishing can fail on its window token,
        // so an answer arriving after finish shows nothing.
        if (isFinishing()) {
            return;
        }
        showAlertDialog(new AlertDialogListener() {
            @Override
            public void positiveButtonClicked(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Builds the request again from scratch, so a new timestamp and any token stored
                // since then go out.
                requestAppConfig();
            }

            @Override
            public void negativeButtonClikced(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        }, getString(R.string.alert), getString(R.string.no_internet_connection), "Retry", "Exit", false);
    }

    /**
     * Without a config the app cannot go on: OK closes it.
     */
    @Override
    public void showAppConfigError() {
        if (isFinishing()) {
            return;
        }
        showAlertDialog(new AlertDialogListener() {
            @Override
            public void positiveButtonClicked(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void negativeButtonClikced(DialogInterface dialog, int id) {
                // Dismisses only, leaving the activity open.
                dialog.dismiss();
            }
        }, getString(R.string.error), getString(R.string.data_error_restart_app), "", "", false);
    }

    private void openAndFinish(Class<?> activityClass) {
        // setFlags replaces any flags on the new Intent; the next screen opens without a
        // transition.
        startActivity(new Intent(this, activityClass).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        // The splash is left behind, so back from the next screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate stopped before the presenter was assigned.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
