/*
 * Lets the user pick a role and sends it to the server through the presenter. Each tap on one of
 * three buttons sets a numeric role code. It then builds a ReqUpdateUserRole from the stored
 * server UID, the app version code, a fixed device type and the device IP. RolePresenter receives
 * the request. The activity implements RoleContract.View, so the presenter can call back to show
 * errors, persist the role or move on to plan selection. The presenter is attached in init and
 * detached in onDestroy.
 */
package com.torrivia.torrivia.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.contracts.RoleContract;
import com.torrivia.torrivia.listeners.AlertDialogListener;
import com.torrivia.torrivia.pojo.request.ReqUpdateUserRole;
import com.torrivia.torrivia.presenter.RolePresenter;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

public class RoleActivity extends BaseActivity implements RoleContract.View, View.OnClickListener {

    private RolePresenter mPresenter;
    private Button mLearnerBtn;
    private Button mParentBtn;
    private Button mEducatorBtn;
    /**
     * Starts as 1, the same code the learner button sets, so saveUserRole stores 1 if it runs
     * before any tap.
     */
    private int mRole = 1;

    private static final String TAG = RoleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);
        init();
    }

    private void init() {
        mPresenter = new RolePresenter();
        // Attached before the listeners are set, so the presenter already has its view when the
        // first click sends a request.
        mPresenter.attach(this);
        initView();
        initListener();
    }

    private void initView() {
        mLearnerBtn = findViewById(R.id.learner_button);
        mParentBtn = findViewById(R.id.parent_button);
        mEducatorBtn = findViewById(R.id.educator_button);
    }

    private void initListener() {
        mLearnerBtn.setOnClickListener(this);
        mParentBtn.setOnClickListener(this);
        mEducatorBtn.setOnClickListener(this);
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError() {
        Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToDashboard() {
        // Despite the method name, this opens the plan selection screen; finish removes the role
        // screen from the back stack.
        Intent intent = new Intent(this, SelectPlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNoInternetDialog() {
        if (!isFinishing()) {
            AlertDialogListener alertListener = new AlertDialogListener() {
                @Override
                public void negativeButtonClikced(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }

                @Override
                public void positiveButtonClicked(DialogInterface dialogInterface, int which) {
                    // The positive button dismisses and then leaves the screen through
                    // onBackPressed, while the negative button only dismisses.
                    dialogInterface.dismiss();
                    onBackPressed();
                }
            };
            showAlertDialog(alertListener, getString(R.string.alert), getString(R.string.no_internet_connection), "", "", false);
        }
    }

    @Override
    public void saveUserRole() {
        // Persists the code from the most recent tap, 1, 2 or 3, for other screens to read.
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("APP_USER_TYPE", mRole);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from holding the destroyed activity.
        mPresenter.detach();
    }

    @Override
    public void onClick(View v) {
        // Maps learner, parent and educator to codes 1, 2 and 3; any other view id leaves the
        // previous code in place.
        switch (v.getId()) {
            case R.id.learner_button:
                mRole = 1;
                break;
            case R.id.parent_button:
                mRole = 2;
                break;
            case R.id.educator_button:
                mRole = 3;
                break;
        }

        // Falls back to 0 when no server UID has been stored yet.
        int uid = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        Log.d(TAG, "Fetched  UID:" + uid);

        PackageManager manager = this.getPackageManager();
        // Stays an empty string if the package lookup fails or returns null, and the request is
        // still sent.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            if (info != null) {
                version = String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ReqUpdateUserRole role = new ReqUpdateUserRole();
        role.setuId(uid);
        role.setUserType(mRole);
        role.setAppVersion(version);
        role.setDeviceType(1);
        role.setUserIp(Utils.getIPAddress(true));
        // Every tap sends a new request, so repeated taps produce repeated updates.
        mPresenter.updateUserRole(role);
    }
}
