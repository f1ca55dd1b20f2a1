/*
 * Shows a dialog where the signed-in user edits an email address and full name and sends them,
 * with stored settings, to the server's profile update call. onCreate takes the Profile from the
 * arguments. onViewCreated reads the Firebase user and, unless state is already saved, binds the
 * views, fills them and wires the button, in that order because each step uses what the one before
 * it set. A tap validates the form, builds the request and enqueues it. The callback hides the
 * activity's loader, shows a toast, clears the UPDATE_PROFILE_FLAG preference on success and
 * closes the dialog once the server answers with data.
 */
package com.torrivia.torrivia.dialogs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseDialogFragment;
import com.torrivia.torrivia.pojo.Profile;
import com.torrivia.torrivia.pojo.request.ReqUpdateProfile;
import com.torrivia.torrivia.pojo.response.ResUpdateProfile;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUserDetailsDialogFragment extends BaseDialogFragment {
    private static final String TAG = UpdateUserDetailsDialogFragment.class.getSimpleName();
    private AppCompatButton mUpdateBtn;
    private EditText mEmailET;
    private EditText mFullNameET;
    private FirebaseAuth mAuth;
    private FirebaseUser mCurrentUser;
    /**
     * Server-side user id and user type come from preferences in initData; if no activity was
     * present then, they stay 0 and -1 and are sent as they are.
     */
    private int mUserId = 0;
    private int mUserTypeRole = -1;
    private Profile mProfile;
    /**
     * Version code of the installed package, sent as a string; it stays 0 if the package lookup
     * fails.
     */
    private int mAppVersion = 0;

    /**
     * Puts the profile into the arguments under PROFILE_DATA, which onCreate reads back; a null
     * profile leaves the form filled only from the Firebase account.
     */
    public static UpdateUserDetailsDialogFragment newInstance(Profile profile) {
        Bundle args = new Bundle();
        args.putParcelable("PROFILE_DATA", profile);
        UpdateUserDetailsDialogFragment fragment = new UpdateUserDetailsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UpdateUserDetailsDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProfile stays null and initData skips the profile values.
        if (getArguments() != null) {
            mProfile = getArguments().getParcelable("PROFILE_DATA");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.dialog_user_update_details, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        mCurrentUser = mAuth.getCurrentUser();
        // Initialization is skipped when the fragment manager has already saved its state; in that
        // case the button gets no listener and the fields stay empty.
        if (!getFragmentManager().isStateSaved()) {
            initView();
            initData();
            initListeners();
        }
    }

    private void initView() {
        mUpdateBtn = mView.findViewById(R.id.update_btn);
        mEmailET = mView.findViewById(R.id.email_ed);
        mFullNameET = mView.findViewById(R.id.full_name_ed);
    }

    private void initListeners() {
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput()) {
                    updateProfile();
                }
            }
        });
    }

    private void initData() {
        // The Firebase account email wins over the profile email and is then locked. With no
        // account email the profile email is shown and stays editable, and with neither the field
        // stays empty for validation to catch.
        if(mCurrentUser!=null && !TextUtils.isEmpty(mCurrentUser.getEmail())) {
            mEmailET.setText(mCurrentUser.getEmail());
            // Email of the signed-in account cannot be changed here
            mEmailET.setEnabled(false);
        } else if(mProfile!=null && !TextUtils.isEmpty(mProfile.getUserEmail())) {
            mEmailET.setText(mProfile.getUserEmail());
        }
        if(mProfile!=null && !TextUtils.isEmpty(mProfile.getFullName())) {
            mFullNameET.setText(mProfile.getFullName());
        }
        if(mActivity!=null) {
            // Both preferences default to 0 when unset.
            mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
            mUserTypeRole = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
            try {
                // On NameNotFoundException the error is logged and mAppVersion keeps 0.
                mAppVersion = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG,e.getMessage(), e);
            }
        }
    }

    /**
     * This method validate update profile form
     * @return true if all inputs are valid, otherwise return false indiacating Invalid Inputs
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mEmailET.getText().toString())) {
            mEmailET.requestFocus();
            mEmailET.setError(getString(R.string.email_required));
            return false;
        } else if(!Utils.isValidEmail(mEmailET.getText().toString())) {
            mEmailET.requestFocus();
            mEmailET.setError(getString(R.string.invalid_email));
            return false;
        } else if (TextUtils.isEmpty(mFullNameET.getText().toString())) {
            mFullNameET.requestFocus();
            mFullNameET.setError(getString(R.string.full_name_required));
            return false;
        }
        return true;
    }

    private void updateProfile() {
        if(mActivity!=null) {
            // Serverside session id for user
            String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
            ReqUpdateProfile reqUpdateProfile = new ReqUpdateProfile();
            reqUpdateProfile.setuId(mUserId);
            reqUpdateProfile.setDeviceType(1);
            reqUpdateProfile.setUserType(mUserTypeRole);
            reqUpdateProfile.setAppVersion(String.valueOf(mAppVersion));
            // Stored autoplay, pitch, speech rate and notification settings are sent with defaults
            // 1, 1.0, 1.0 and 1 when unset; the floats go out as text, so a default pitch becomes
            // "1.0".
            int videoAutoPlayKey = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 1);
            reqUpdateProfile.setVideoAutoplay(videoAutoPlayKey);
            float pitch = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce("DEFAULT_PITCH_RATE_KEY", 1.0F);
            reqUpdateProfile.setPitch(String.valueOf(pitch));
            float rate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce("DEFAULT_SPEECH_RATE_KEY", 1.0F);
            reqUpdateProfile.setSpeechRate(String.valueOf(rate));
            int newsNotificationFlag = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 1);
            reqUpdateProfile.setNewsNotification(newsNotificationFlag);
            reqUpdateProfile.setSessionId(sessionId);
            // Seconds since the epoch: the integer division drops the milliseconds, e.g. 12345 ms
            // becomes "12".
            reqUpdateProfile.setTimestamp(String.valueOf(System.currentTimeMillis()/ 1000));
            // Set Email Id if entered
            if(!TextUtils.isEmpty(mEmailET.getText().toString())) {
                reqUpdateProfile.setEmailId(mEmailET.getText().toString());
            }
            // Set Fullname if entered
            if(!TextUtils.isEmpty(mFullNameET.getText().toString())) {
                reqUpdateProfile.setFullName(mFullNameET.getText().toString());
            }
            reqUpdateProfile.setUserIp(Utils.getIPAddress(true));
            ApiClient.getInstance().updateProfile(reqUpdateProfile).enqueue(new Callback<ResUpdateProfile>() {
                @Override
                public void onResponse(Call<ResUpdateProfile> call, Response<ResUpdateProfile> response) {
                    // A failed HTTP status with an error body hides the loader, shows a generic
                    // error and stops. A failed status without an error body falls through, and
                    // Retrofit's null body for it leads to the update_profile_failed branch.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        if (mActivity != null && mActivity.getResources() != null) {
                            mActivity.hideLoader();
                            Toast.makeText(mActivity, mActivity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    if (mActivity != null && mActivity.getResources() != null) {
                        mActivity.hideLoader();
                    }

                    // Only data with isUpdated equal to 1 counts as success, which also clears
                    // UPDATE_PROFILE_FLAG; any other value shows the failure toast, and both cases
                    // close the dialog.
                    ResUpdateProfile resUpdateProfile = response.body();
                    if(resUpdateProfile!=null && resUpdateProfile.getData()!=null) {
                        if(resUpdateProfile.getData().getIsUpdated()==1) {
                            if(mActivity!=null && mActivity.getResources()!=null) {
                                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.profile_details_updated), Toast.LENGTH_SHORT).show();
                                SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("UPDATE_PROFILE_FLAG", 0);
                            }
                        } else {
                            if(mActivity!=null && mActivity.getResources()!=null) {
                                Toast.makeText(mActivity, mActivity.getString(R.string.update_profile_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The answer may come after the dialog was closed or its screen stopped.
                        if (isAdded()) {
                            // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                            // once the host's state is saved.
                            dismissAllowingStateLoss();
                        }
                    } else {
                        // A missing body or missing data leaves the dialog open with the values
                        // the user entered.
                        if(mActivity!=null && mActivity.getResources()!=null) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.update_profile_failed), Toast.LENGTH_SHORT).show();
                        }
                        Log.e(TAG, "Updating profile failed");
                    }
                }

                @Override
                public void onFailure(Call<ResUpdateProfile> call, Throwable t) {
                    if (mActivity != null && mActivity.getResources() != null) {
                        mActivity.hideLoader();
                        // Only timeouts and unknown hosts get a toast, which uses the
                        // error_fetching_article text; other failures are only logged, and nothing
                        // is logged when the activity is gone.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                        }
                        Log.e(TAG, t.getMessage(), t);
                    }
                }
            });
        }
    }
}
