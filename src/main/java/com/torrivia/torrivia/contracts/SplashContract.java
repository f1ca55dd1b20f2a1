/*
 * Declares the splash screen contract. The presenter fetches app configuration and handles the
 * current Firebase user. The view can save user details, type and uid, route to login, role
 * selection, plan selection or the dashboard, and show a configuration or no-internet error.
 */
package com.torrivia.torrivia.contracts;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.pojo.DataRegisterUser;
import com.torrivia.torrivia.pojo.request.ReqAppConfig;

public interface SplashContract {

    interface Presenter extends BasePresenter<View> {
        void getAppConfig(ReqAppConfig reqAppConfig);
        void handleUser(FirebaseUser user, Context ctx);
    }

    interface View {
        void navigateToRoleActivity();
        void saveDetailsToSharedPref(DataRegisterUser data);
        void navigateToPlanSelectActivity();
        void navigateToDashboard();
        void saveUserType(int userType);
        void navigateToLogin();
        void showNoInternetDialog();
        void showAppConfigError();
        void saveUid(int uid);
    }
}
