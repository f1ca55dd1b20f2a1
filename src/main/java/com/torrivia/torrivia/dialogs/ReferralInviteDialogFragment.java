/*
 * Invites the user to refer friends. The update button dismisses the dialog and then opens
 * ReferFriendActivity without a transition animation. The cancel button only dismisses. The dialog
 * takes no arguments and holds no state beyond its two buttons.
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
import com.torrivia.torrivia.views.ReferFriendActivity;

public class ReferralInviteDialogFragment extends BaseDialogFragment {
    private static final String TAG = ReferralInviteDialogFragment.class.getSimpleName();

    private AppCompatButton mUpdateBtm, mCancelBtn;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_referral_invite, container, false);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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

                showReferFriendActivity();

            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void showReferFriendActivity() {
        // Dismisses first so the dialog is not still showing when the user returns from
        // ReferFriendActivity.
        dismiss();

        // mActivity is inherited from BaseDialogFragment and serves as the context for the intent.
        Intent intent = new Intent(mActivity, ReferFriendActivity.class);
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NO_ANIMATION alone, so the new
        // activity opens without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

}
