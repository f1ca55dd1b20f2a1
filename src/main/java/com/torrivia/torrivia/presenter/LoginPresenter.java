/*
 * Builds a registration request from a FirebaseUser plus device and app details, posts it through
 * ApiClient, and routes the attached view from the reply. attach has to run before handleUser or
 * registerUserOnServer, since their branches call view directly, while the Retrofit callbacks
 * check view first and return after detach. State shared with other classes goes through
 * SharedPrefUtils: the "refreshedtoken" preference is read into the request, and the reply's
 * session id and doubleup balance are written back, with the session id later read by
 * RolePresenter.
 */
package com.torrivia.torrivia.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.contracts.LoginContract;
import com.torrivia.torrivia.pojo.request.ReqRegisterUser;
import com.torrivia.torrivia.pojo.response.ResRegisterUser;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the signed-in Firebase user with the app server, then picks the next screen from the
 * server's reply. Every path calls into view; a request callback that arrives after detach does
 * nothing.
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Set by attach and nulled by detach; the callbacks read it when the reply arrives, so it may
     * have changed since the request was sent.
     */
    private LoginContract.View view;
    private static final String TAG = "LoginPresenter";

    @Override
    public void attach(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void handleUser(FirebaseUser firebaseUser, boolean signin) {
        // No server call happens here: a present user goes straight to the dashboard, and for a
        // null user signin picks a login error over a user-creation error.
        if (firebaseUser != null)
            view.navigateToDashboard();
        else {
            if (signin) {
                view.showLoginError();
            } else {
                view.showUserCreationError();
            }
        }
    }

    @Override
    public void registerUserOnServer(final FirebaseUser firebaseUser, final int provider,
                                     final boolean signin, final Context mContext) {
        ReqRegisterUser req = null;
        // With a null user no request is built or sent, and the final else branch makes the same
        // signin-based error choice as handleUser.
        if (firebaseUser != null) {
            Log.d(TAG, "Provider ID:" + firebaseUser.getProviderId());

            req = new ReqRegisterUser();
            req.setUserUid(firebaseUser.getUid());
            req.setRegProvider(provider);

            // Verification flags are sent as the ints 1 and 0.
            if (firebaseUser.isEmailVerified()) {
                req.setEmailVerified(1);
            } else {
                req.setEmailVerified(0);
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing email or phone is sent as
            // an empty string, and mobileVerified is 1 only when a phone number is present.
            if (!TextUtils.isEmpty(firebaseUser.getEmail())) {
                req.setEmail(firebaseUser.getEmail());
            } else {
                req.setEmail("");
            }

            if (!TextUtils.isEmpty(firebaseUser.getPhoneNumber())) {
                req.setMobile(firebaseUser.getPhoneNumber());
                req.setMobileVerified(1);
            } else {
                req.setMobile("");
                req.setMobileVerified(0);
            }

            if (!TextUtils.isEmpty(firebaseUser.getDisplayName())) {
                try {
                    // The split parts are assigned by count: one part fills the first name, two
                    // fill first and last, and three fill first, middle and last in order. Any
                    // other count sets nothing, and an exception while splitting is logged and
                    // leaves the name fields unset.
                    String fullName[] = Utils.getSplitName(firebaseUser.getDisplayName());

                    if (fullName.length == 2) {
                        req.setUserFirstName(fullName[0]);
                        req.setUserLastName(fullName[1]);
                    }

                    if (fullName.length == 3) {
                        req.setUserFirstName(fullName[0]);
                        req.setUserMiddleName(fullName[1]);
                        req.setUserLastName(fullName[2]);
                    }

                    if (fullName.length == 1) {
                        req.setUserFirstName(fullName[0]);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            // Any name part still unset becomes "", so the request never carries a null name; a
            // one-part name, for example, sends "" as middle and last name.
            if (TextUtils.isEmpty(req.getUserFirstName())) {
                req.setUserFirstName("");
            }

            if (TextUtils.isEmpty(req.getUserMiddleName())) {
                req.setUserMiddleName("");
            }

            if (TextUtils.isEmpty(req.getUserLastName())) {
                req.setUserLastName("");
            }

            // appVersion is the integer versionCode turned into a string, e.g. 42 becomes "42"; if
            // the package lookup throws, it stays "".
            PackageManager pm = mContext.getPackageManager();
            String pkgVersionName = "";
            try {
                PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(),
                        0);
                if (pInfo != null) {
                    pkgVersionName = String.valueOf(pInfo.versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The device token comes from the "refreshedtoken" preference and is "" when nothing
            // was stored.
            String refreshedToken = SharedPrefUtils.getInstance(
                    mContext).fetchStringPrefernce("refreshedtoken", "");

            // Send token to your app server.
            req.setDeviceToken(refreshedToken);

            String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            req.setAndroidId(android_id);
            req.setDeviceSerial(android.os.Build.SERIAL);
            req.setDeviceModel(Build.MODEL);
            req.setDeviceBrand(Build.BRAND);
            req.setDeviceManufacturer(android.os.Build.MANUFACTURER);
            req.setDeviceName(android.os.Build.DEVICE);
            req.setDeviceProduct(android.os.Build.PRODUCT);
            // Integer division drops the milliseconds, e.g. 12,345,678 ms becomes 12,345 seconds.
            req.setDeviceTimestamp(System.currentTimeMillis() / 1000);

            // IMEI and phone number are always sent as empty strings.
            req.setDeviceImei("");
            req.setDevicePhoneNo("");

            req.setAppVersion(pkgVersionName);
            req.setUserIp(Utils.getIPAddress(true));

            ApiClient.getInstance().registerUser(req).enqueue(new Callback<ResRegisterUser>() {
                @Override
                public void onResponse(Call<ResRegisterUser> call, Response<ResRegisterUser> response) {
                    // The reply can arrive after detach; returning here keeps the callback from
                    // using a cleared view.
                    if (view == null) {
                        return;
                    }
                    // Body handling runs when the reply succeeded or has no error body; only an
                    // unsuccessful reply that carries an error body reaches the logging branch
                    // below.
                    if (response == null || response.isSuccessful() || response.errorBody() == null) {
                        ResRegisterUser res = response.body();

                        // A missing body or data object counts as a registration failure.
                        if (res != null && res.getData() != null) {
                            String sessionId = res.getData().getSessionId();
                            // set the SessionId getting from server to SharedPref
                            SharedPrefUtils.getInstance(mContext).saveStringPrefernce(
                                    "sessionId", sessionId);

                            // Session id, uid, balance, user type and full details are all stored
                            // before any navigation, so the next screen finds them saved.
                            int uid = res.getData().getUid();
                            view.saveUid(uid);
                            Log.d(TAG, "Uid:" + uid);

                            SharedPrefUtils.getInstance(mContext).saveIntegerPrefernce("doubleupBalance",
                                    res.getData().getDoubleupBalance());

                            view.saveUserType(res.getData().getUserType());

                            view.saveDetailsToSharedPref(res.getData());

                            /* Checking if user's Role is required or not.
                            If yes then navigate to Role Activity
                            else check if Subscription Plan is required or not */

                            if (res.getData().getUserTypeRequired() == 1) {
                                //isUserTypeRequired is true
                                view.setDemoGuideFlags();
                                // Only this role-required path sets the demo guide flags, and it
                                // sets them before the role screen opens.
                                view.navigateToRoleActivity();
                            } else {
                                //isUserTypeRequired is false
                                int isSkip = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("planSelectionNav", 0);
                                // isSkip = 0 means User did not skip Plan Select Screen
                                // isUserSubscribed = 1 means User is subscribed to any Plan
                                if (isSkip == 0 && res.getData().getIsUserSubscribed() == 0) {
                                    // Reached when userTypeRequired is not 1, the
                                    // "planSelectionNav" preference is 0 (also its default when
                                    // never stored) and isUserSubscribed is 0; a stored skip value
                                    // of 1 or a subscribed user goes to the dashboard instead.
                                    view.navigateToPlanSelectActivity();
                                } else {
                                    view.navigateToDashboard();
                                }
                            }

                        } else {
                            view.showRegisterUserError();
                        }
                    } else {
                        //handle errors
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        view.showRegisterUserError();
                    }
                }

                @Override
                public void onFailure(Call<ResRegisterUser> call, Throwable t) {
                    if (view == null) {
                        return;
                    }
                    // Timeouts and unresolved hosts are shown as a missing connection; any other
                    // failure gets the generic registration error.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        view.showNoInternetDialog();
                    } else {
                        view.showRegisterUserError();
                    }
                }
            });
        } else {
            if (signin) {
                view.showLoginError();
            } else {
                view.showUserCreationError();
            }
        }
    }
}
