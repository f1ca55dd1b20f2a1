/*
 * Pairs a role-selection view with a presenter that sends a role update request. The view can save
 * the role, go to the dashboard or show error dialogs.
 */
package com.torrivia.torrivia.contracts;

import com.torrivia.torrivia.pojo.request.ReqUpdateUserRole;

public interface RoleContract {

    interface View {
        void saveUserRole();
        void navigateToDashboard();
        void showError();
        void showNetworkError();
        void showNoInternetDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void updateUserRole(ReqUpdateUserRole reqUpdateUserRole);
    }
}
