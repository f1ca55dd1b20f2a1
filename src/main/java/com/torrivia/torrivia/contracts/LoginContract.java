/*
 * Defines the contract between the login presenter and its view. The presenter takes a Firebase
 * user and decides the outcome. The view exposes the error messages, local saves and navigation
 * targets the presenter can trigger. The presenter is bound to a view through attach and detach.
 */
package com.torrivia.torrivia.contracts;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.pojo.DataRegisterUser;

public interface LoginContract {

    interface Presenter extends BasePresenter<View> {
        void registerUserOnServer(FirebaseUser firebaseUser, int userType, boolean isLogin,Context ctx);
        void handleUser(FirebaseUser firebaseUser, boolean isLogin);
    }

    interface View {
        void showUserCreationError();

        void showUserDoesNotExistsError();

        void showLoginError();

        void showNetworkError();

        void showNoInternetDialog();

        void showError();

        void showRegisterUserError();

        void saveUid(int uid);

        void navigateToRoleActivity();

        void navigateToPlanSelectActivity();

        void navigateToDashboard();

        void saveDetailsToSharedPref(DataRegisterUser data);

        void saveUserType(int userType);

        void setDemoGuideFlags();
    }
}
