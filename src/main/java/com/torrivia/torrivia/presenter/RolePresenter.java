/*
 * Sends the chosen user role to the server and, from the reply, has the attached view either save
 * the role and open the dashboard or show an error. updateUserRole stamps the request with the
 * session id stored under the "sessionId" preference, which LoginPresenter writes after
 * registration; if nothing was stored, the id sent is "".
 */
package com.torrivia.torrivia.presenter;

import android.content.Context;
import android.util.Log;

import com.torrivia.torrivia.contracts.RoleContract;
import com.torrivia.torrivia.pojo.request.ReqUpdateUserRole;
import com.torrivia.torrivia.pojo.response.ResUpdateUserRole;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RolePresenter implements RoleContract.Presenter {

    private RoleContract.View view;
    private Context mContext;
    private static final String TAG = "RolePresenter";

    @Override
    public void attach(RoleContract.View view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void updateUserRole(ReqUpdateUserRole req) {

        // The stored session id replaces whatever session id req already held.
        String sessionId = SharedPrefUtils.getInstance(mContext)
                .fetchStringPrefernce("sessionId", "");
        req.setSessionId(sessionId);

        ApiClient.getInstance().updateUserRole(req).enqueue(new Callback<ResUpdateUserRole>() {
            @Override
            public void onResponse(Call<ResUpdateUserRole> call, Response<ResUpdateUserRole> response) {
                // As in registration, a successful reply or one without an error body goes to body
                // handling, where a null body or data shows the error.
                if (response == null || response.isSuccessful() || response.errorBody() == null) {
                    ResUpdateUserRole res = response.body();

                    if (res != null && res.getData() != null) {
                        Log.d(TAG, "Value of isUpdated: " +res.getData().getIsUpdated());
                        // isUpdated 0 means the role was not stored; any other value saves the
                        // role on the view and then navigates, in that order.
                        if (res.getData().getIsUpdated() == 0) {
                            view.showError();
                        } else {
                            view.saveUserRole();
                            view.navigateToDashboard();
                        }
                    } else {
                        view.showError();
                    }
                }
                else {
                    //handle errors
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    view.showError();
                }
            }

            @Override
            public void onFailure(Call<ResUpdateUserRole> call, Throwable t) {
                // Timeouts and unknown hosts open the no-internet dialog; other failures show the
                // generic error.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    view.showNoInternetDialog();
                } else {
                    view.showError();
                }
            }
        });
    }
}
