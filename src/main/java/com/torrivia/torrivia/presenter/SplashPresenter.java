/*
 * Registers the signed-in Firebase user with the backend during the splash screen, then loads the
 * app configuration. handleUser builds a registration request from the account and the device,
 * sends it asynchronously, saves the returned session id and user details, and picks the next
 * screen through the view. getAppConfig reads that saved session id from shared preferences and
 * passes the result to the config listener or to the view. Run handleUser first, or the config
 * request is sent with an empty session id. Every network result arrives in a callback, so the
 * view may already be detached.
 */
package com.torrivia.torrivia.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.contracts.SplashContract;
import com.torrivia.torrivia.listeners.OnAppConfigResponseListener;
import com.torrivia.torrivia.pojo.DataAppConfig;
import com.torrivia.torrivia.pojo.request.ReqAppConfig;
import com.torrivia.torrivia.pojo.request.ReqRegisterUser;
import com.torrivia.torrivia.pojo.response.ResAppConfig;
import com.torrivia.torrivia.pojo.response.ResRegisterUser;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.SplashscreenActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenter implements SplashContract.Presenter {

    private static final String TAG = "SplashPresenter";
    /**
     * Set by attach or setsplashview and cleared by detach; the callbacks read it when they run,
     * not when the request was sent.
     */
    private SplashContract.View view;
    /**
     * Gives getAppConfig its shared-preference access, so it must hold a context before
     * getAppConfig is called.
     */
    private Context mContext;
    /**
     * Receives the config data when image URLs are present, or null when they are not.
     */
    private OnAppConfigResponseListener mOnAppConfigResponseListener;

    /**
     * Binds the view that later callbacks report to.
     */
    @Override
    public void attach(SplashContract.View view) {
        this.view = view;

    }

    /**
     * Clearing the view here is why the callbacks check it before use.
     */
    @Override
    public void detach() {
        this.view = null;

    }
    /**
     * Same binding as attach, but it also logs whether the view passed in was null.
     */
    public void setsplashview(SplashContract.View view){
        this.view=view;
        if (view == null)
        {
            Log.d("setSplashview","null");

        }
        else if (view != null)
        {
            Log.d("setSplashview","notnull");
        }
    }

    /**
     * A null user goes straight to login; otherwise the request is filled from the account and the
     * device, sent, and the reply decides the next screen.
     */
    @Override
    public void handleUser(FirebaseUser firebaseUser, final Context context) {
        if (firebaseUser != null) {
            Log.d("handle user","success inside handle user");

            ReqRegisterUser reqRegisterUser = new ReqRegisterUser();

            // Numeric provider code read from the first provider entry, as mapped in getProvider.
            int providerType = getProvider(firebaseUser);

            reqRegisterUser.setUserUid(firebaseUser.getUid());
            reqRegisterUser.setRegProvider(providerType);

            // The backend takes verification flags as 1 or 0, not booleans.
            if (firebaseUser.isEmailVerified())
                reqRegisterUser.setEmailVerified(1);
            else
                reqRegisterUser.setEmailVerified(0);

            // Missing values are sent as empty strings rather than null.
            if (!TextUtils.isEmpty(firebaseUser.getEmail()))
                reqRegisterUser.setEmail(firebaseUser.getEmail());
            else
                reqRegisterUser.setEmail("");

            // A phone number on the account is taken as proof the mobile is verified.
            if (!TextUtils.isEmpty(firebaseUser.getPhoneNumber())) {
                reqRegisterUser.setMobile(firebaseUser.getPhoneNumber());
                reqRegisterUser.setMobileVerified(1);
            } else {
                reqRegisterUser.setMobile("");
                reqRegisterUser.setMobileVerified(0);
            }

            // One, two or three name parts map to first, first+last, or first+middle+last; e.g.
            // three parts fill all three fields. Any other count sets no name, and a split failure
            // is only logged, so registration still goes ahead.
            if (!TextUtils.isEmpty(firebaseUser.getDisplayName())) {
                try {
                    String[] names = Utils.getSplitName(firebaseUser.getDisplayName());
                    if (names.length == 2) {
                        reqRegisterUser.setUserFirstName(names[0]);
                        reqRegisterUser.setUserLastName(names[1]);
                    }
                    if (names.length == 3) {
                        reqRegisterUser.setUserFirstName(names[0]);
                        reqRegisterUser.setUserMiddleName(names[1]);
                        reqRegisterUser.setUserLastName(names[2]);
                    }
                    if (names.length == 1) {
                        reqRegisterUser.setUserFirstName(names[0]);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            // Name fields left unset by the split are sent as empty strings.
            if (TextUtils.isEmpty(reqRegisterUser.getUserFirstName())) {
                reqRegisterUser.setUserFirstName("");
            }
            if (TextUtils.isEmpty(reqRegisterUser.getUserMiddleName())) {
                reqRegisterUser.setUserMiddleName("");
            }
            if (TextUtils.isEmpty(reqRegisterUser.getUserLastName())) {
                reqRegisterUser.setUserLastName("");
            }

            // The app version is sent as its versionCode in text, or as an empty string if package
            // info can't be read.
            PackageManager pManager = context.getPackageManager();
            String version = "";
            try {
                PackageInfo info = pManager.getPackageInfo(context.getPackageName(), 0);
                if (info != null)
                    version = String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Reads the messaging token saved under "refreshedtoken"; it is empty if none has been
            // saved yet.
            reqRegisterUser.setDeviceToken(SharedPrefUtils.getInstance(context).fetchStringPrefernce("refreshedtoken", ""));
            reqRegisterUser.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            reqRegisterUser.setDeviceSerial(Build.SERIAL);
            reqRegisterUser.setDeviceModel(Build.MODEL);
            reqRegisterUser.setDeviceBrand(Build.BRAND);
            reqRegisterUser.setDeviceManufacturer(Build.MANUFACTURER);
            reqRegisterUser.setDeviceName(Build.DEVICE);
            reqRegisterUser.setDeviceProduct(Build.PRODUCT);
            // Whole seconds since the epoch; integer division drops the milliseconds, e.g. 5,500
            // ms becomes 5.
            reqRegisterUser.setDeviceTimestamp(System.currentTimeMillis() / 1000);
            reqRegisterUser.setDeviceImei("");
            reqRegisterUser.setDevicePhoneNo("");
            reqRegisterUser.setAppVersion(version);
            reqRegisterUser.setUserIp(Utils.getIPAddress(true));

            Log.d("registerUserPost", String.valueOf(reqRegisterUser));
            // The call is asynchronous, so the callbacks may run after detach() has cleared the
            // view. Each callback checks for null before using it.
            ApiClient.getInstance().registerUser(reqRegisterUser).enqueue(new Callback<ResRegisterUser>() {
                @Override
                public void onResponse(Call<ResRegisterUser> call, Response<ResRegisterUser> response) {
                    // An unsuccessful reply with an error body sends the user to login; other
                    // replies fall through and are judged by their body.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        if (view != null)
                            view.navigateToLogin();
                    } else {
                        ResRegisterUser resRegisterUser = response.body();

                        // Only a body with data counts as a successful registration; anything else
                        // goes to login.
                        if (resRegisterUser != null && resRegisterUser.getData() != null) {
                            String sessionid=resRegisterUser.getData().getSessionId();
                            // Persisted so that getAppConfig can attach the session id to its
                            // request.
                            SharedPrefUtils.getInstance(context).saveStringPrefernce("sessionId",sessionid);
                            int uid = resRegisterUser.getData().getUid();
                            Log.d(TAG, "Uid:" + uid);
                            if (view==null){
                                Log.d("splashview","isnull");

                                Toast.makeText( context, "Updated google services required", Toast.LENGTH_SHORT).show();
                                view=new SplashscreenActivity();

                            } else {
                                Log.d("inview","yes");
                                // The uid, user type and other details are saved through the view
                                // before any navigation.
                                view.saveUid(uid);
                                view.saveUserType(resRegisterUser.getData().getUserType());
                                view.saveDetailsToSharedPref(resRegisterUser.getData());
                                Log.d("presenter","hi presenter");

                            // The balance is stored in shared preferences for other screens to
                            // read.
                            SharedPrefUtils.getInstance(context).saveIntegerPrefernce("doubleupBalance", resRegisterUser.getData().getDoubleupBalance());

                            // Routing: a required user type opens role selection. Otherwise, with
                            // the planSelectionNav preference still 0 and no subscription, plan
                            // selection opens; e.g. preference 1 and unsubscribed goes to the
                            // dashboard.
                            if (resRegisterUser.getData().getUserTypeRequired() == 1) {
                                view.navigateToRoleActivity();
                            } else {
                                if (SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("planSelectionNav", 0) == 0
                                        && resRegisterUser.getData().getIsUserSubscribed() == 0)
                                    view.navigateToPlanSelectActivity();
                                else
                                    view.navigateToDashboard();
                            }
                            }
                        } else {
                            if (view != null)
                                view.navigateToLogin();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResRegisterUser> call, Throwable t) {
                    // A timeout or unresolved host counts as no connectivity and shows a dialog;
                    // any other failure goes to login.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        if(view!=null)
                        view.showNoInternetDialog();
                    } else {
                        if (view != null)
                            view.navigateToLogin();
                    }
                }
            });
        } else {
            view.navigateToLogin();
        }
    }

    /**
     * Checks only the first provider entry: facebook.com gives 1, google.com 2, phone 4, and any
     * other id keeps the default 1.
     */
    private int getProvider(FirebaseUser user) {
        int providerType = 1;
        if (user.getProviderData().get(0).getProviderId().equals("facebook.com"))
            providerType = 1;
        if (user.getProviderData().get(0).getProviderId().equals("google.com"))
            providerType = 2;
        if (user.getProviderData().get(0).getProviderId().equals("phone"))
            providerType = 4;
        return providerType;
    }

    /**
     * Adds the stored session id to the request, or an empty string if none is saved, then routes
     * the reply to the listener or the view.
     */
    @Override
    public void getAppConfig(ReqAppConfig reqAppConfig) {
        String sessionid=SharedPrefUtils.getInstance(mContext).fetchStringPrefernce("sessionId","");

        reqAppConfig.setsessionId(sessionid);

        ApiClient.getInstance().getAppConfig(reqAppConfig).enqueue(new Callback<ResAppConfig>() {
            @Override
            public void onResponse(Call<ResAppConfig> call, Response<ResAppConfig> response) {
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    view.showAppConfigError();
                    Log.e(TAG, "AppConfig Error in response");
                }
                else {
                    ResAppConfig resAppConfig = response.body();
                    if (resAppConfig != null && resAppConfig.getData() != null) {
                        DataAppConfig dataAppConfig = resAppConfig.getData();
                        // Config counts as complete only when both the article and banner image
                        // URLs are non-empty; if not, the listener gets null instead of data.
                        if (!TextUtils.isEmpty(dataAppConfig.getArticleImageUrl()) && !TextUtils.isEmpty(dataAppConfig.getBannerImageUrl())) {
                            if (mOnAppConfigResponseListener != null) {
                                Log.d(TAG, "Success inside getAppConfig");
                                mOnAppConfigResponseListener.onAppConfigSuccess(dataAppConfig);
                            }
                        } else
                        {
                            mOnAppConfigResponseListener.onAppConfigSuccess(null);
                        }
                    } else {
                        view.showAppConfigError();
                        Log.e(TAG, "AppConfig fetching error");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResAppConfig> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
                // Network-unreachable failures show the no-internet dialog; all other failures
                // show the config error.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    if(view!=null)
                        view.showNoInternetDialog();
                } else {
                    if (view != null)
                        view.showAppConfigError();
                }
            }
        });
    }

    /**
     * Returns the listener that receives config results.
     */
    public OnAppConfigResponseListener getOnAppConfigResponseListener() {
        return mOnAppConfigResponseListener;
    }

    public void setOnAppConfigResponseListener(OnAppConfigResponseListener onAppConfigResponseListener) {
        mOnAppConfigResponseListener = onAppConfigResponseListener;
    }
}
