/*
 * Prompts the user to update their details. When the view is created it reads the stored user id
 * and user type, each defaulting to 0. The update button finishes the hosting activity and opens
 * DashboardActivity with "DashboardFrag" set to 7. The cancel button only dismisses.
 */
package com.torrivia.torrivia.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseDialogFragment;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.DashboardActivity;

public class UpdateDetailsNotificationDialogFragment extends BaseDialogFragment {
    private static final String TAG = UpdateDetailsNotificationDialogFragment.class.getSimpleName();

    private AppCompatButton mUpdateBtm, mCancelBtn;

    //SharedPreference for user details
    private int mUserId = 0;
    /**
     * Filled in onViewCreated from the "APP_USER_TYPE" preference, the same key QuizDialog reads.
     */
    private int mUserTypeRole = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_update_details_notifiaction, container, false);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values fall back to 0 when the preference is missing.
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);

        initView();
        initListeners();
    }

    /**
     * Initialize all views.
     */
    private void initView() {
        mUpdateBtm = mView.findViewById(R.id.update_btn);
        mCancelBtn = mView.findViewById(R.id.cancel_btn);
    }

    /**
     * Initialize listeners.
     */
    private void initListeners() {

        mUpdateBtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchProfileDetails();

            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


    private void fetchProfileDetails() {
        // Calls onStop directly and then finishes the hosting activity. The dialog is not
        // dismissed first, so it goes away together with the activity.
        onStop();
        getActivity().finish();
        // finish() only schedules the activity to close, so starting the dashboard through
        // mActivity afterwards still launches it.
        Intent intent = new Intent(mActivity, DashboardActivity.class);
        // DashboardActivity receives 7 as "DashboardFrag"; QuizDialog sends its own fragment
        // number under the same key.
        intent.putExtra("DashboardFrag",7);
        mActivity.startActivity(intent);
    }

}
