/*
 * Lets the player choose single or friends mode for one quiz category and start a single-player
 * game. onViewCreated reads the category id from the QUIZ_CATEGORY_ID argument, and Play Now
 * forwards it to QuizActivity. The game starts only when the stored UPDATE_PROFILE_FLAG is
 * non-zero; otherwise an update-details dialog is shown. Choosing friends mode places
 * MyFriendsFragment in mode_frame, and the plan button opens the shop in the parent QuizFragment.
 */
package com.torrivia.torrivia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.dialogs.UpdateDetailsNotificationDialogFragment;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.QuizActivity;

public class SelectModeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays 0 when no arguments are supplied, and that 0 is then passed on to QuizActivity.
     */
    int categoryId;
    AppCompatButton playnow_btn, active_now_plan_btn;
    TextView single_mode_tv, friends_mode_tv, play_now_active_now;
    LinearLayout single_mode_linear;
    FrameLayout mode_frame;
    /**
     * 1 for single mode and 2 for friends mode; the two mode cards set it, and it starts as
     * single.
     */
    int selectflag = 1;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Server user id read once in onViewCreated; it is 0 when none is stored.
     */
    int mUserId;

    public SelectModeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_select_mode, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("QUIZ_CATEGORY_ID");
        }
        Log.d("categoryId", String.valueOf(categoryId));
        playnow_btn = mView.findViewById(R.id.playnow_btn);
        active_now_plan_btn = mView.findViewById(R.id.active_now_plan_btn);
        single_mode_tv = mView.findViewById(R.id.single_mode_tv);
        friends_mode_tv = mView.findViewById(R.id.friends_mode_tv);
        single_mode_linear = mView.findViewById(R.id.single_mode_linear);
        mode_frame = mView.findViewById(R.id.mode_frame);
        play_now_active_now = mView.findViewById(R.id.active_now_plan_txt);
        playnow_btn.setOnClickListener(this);
        active_now_plan_btn.setOnClickListener(this);
        mView.findViewById(R.id.single_mode_card).setOnClickListener(this);
        mView.findViewById(R.id.friends_mode_card).setOnClickListener(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        SharedPrefUtils spUtils = SharedPrefUtils.getInstance(getActivity());
        mUserId = spUtils.fetchIntegerPrefernce("SERVER_USER_UID", 0);
        // Html.fromHtml renders any markup in the string resource as styled text.
        play_now_active_now.setText(Html.fromHtml(getString(R.string.playnowactivenow)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.active_now_plan_btn:
                ((QuizFragment) getParentFragment()).onShopSelect();
                break;
            case R.id.single_mode_card:
                // The two tabs swap colours, with the chosen one set to app_yellow and the other
                // to grey, and the matching panel is shown.
                single_mode_tv.setBackgroundColor(getResources().getColor(R.color.app_yellow));
                friends_mode_tv.setBackgroundColor(getResources().getColor(R.color.grey_for_quizbg));
                selectflag = 1;
                single_mode_linear.setVisibility(View.VISIBLE);
                mode_frame.setVisibility(View.GONE);
                break;
            case R.id.friends_mode_card:
                single_mode_tv.setBackgroundColor(getResources().getColor(R.color.grey_for_quizbg));
                friends_mode_tv.setBackgroundColor(getResources().getColor(R.color.app_yellow));
                selectflag = 2;
                single_mode_linear.setVisibility(View.GONE);
                mode_frame.setVisibility(View.VISIBLE);
                SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(getContext());
                sharedPrefUtils.saveIntegerPrefernce("CHANGE_MODE_FRIENDS_TEXT_FLAG", 1);
                // Uses the activity's fragment manager, not the child manager, to put
                // MyFriendsFragment into mode_frame; each tap replaces the instance already there.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mode_frame, new MyFriendsFragment()).commit();
                break;
            case R.id.playnow_btn:
                SharedPrefUtils sp = SharedPrefUtils.getInstance(getContext());
                int profileFlag = sp.fetchIntegerPrefernce("UPDATE_PROFILE_FLAG", 0);
                // A stored 0, which is also the default when nothing is stored, shows the
                // update-details dialog instead of starting the game.
                if (profileFlag == 0) {
                    new UpdateDetailsNotificationDialogFragment().show(mFragmentManager, "UpdateDetailsNotificationDialogFragment");
                } else {
                    Bundle params = new Bundle();
                    // Analytics sends "0" for any id of 0 or less.
                    if (mUserId <= 0) {
                        params.putString("user_id", "0");
                    } else {
                        params.putString("user_id", String.valueOf(mUserId));
                    }
                    mFirebaseAnalytics.logEvent("quiz_game_start_game", params);
                    Intent intent=new Intent(getActivity(), QuizActivity.class);
                    // This always starts single-player mode, whatever selectflag holds.
                    intent.putExtra("PLAYER_MODE", "SINGLE_PLAYER_MODE");
                    intent.putExtra("QUIZ_CATEGORY_ID", categoryId);
                    startActivity(intent);
                }
                break;
        }
    }
}
