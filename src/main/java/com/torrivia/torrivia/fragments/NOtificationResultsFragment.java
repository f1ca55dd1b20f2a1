/*
 * Shows the signed-in user's quiz results in a vertical list and switches between a results panel
 * and a challenge/notification panel. After inflation, onViewCreated calls init(), which binds the
 * views, attaches the layout manager and starts getQuizResult(). That request runs asynchronously
 * through ApiClient, and its callback hands the returned list to displayResult(), which builds a
 * fresh adapter. onResume repeats the request, so the list is reloaded each time the fragment
 * comes back to the foreground. onClick recolours the two tab labels and swaps which panel is
 * visible.
 */
package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.QuizResultAdapter;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.QuizResultFields;
import com.torrivia.torrivia.pojo.request.ReqQuizUserInfo;
import com.torrivia.torrivia.pojo.response.ResQuizResult;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NOtificationResultsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    RecyclerView result_recyclerview;
    RecyclerView notification_recyclerview;
    QuizResultAdapter mQuizResultAdapter;
    /**
     * Starts as an empty list in init() and is replaced by the list from the latest successful
     * response.
     */
    ArrayList<QuizResultFields> mResultList;
    /**
     * notification_card is declared but never assigned, so it stays null unless set elsewhere.
     */
    MaterialCardView challenge_card, result_card, notification_card;
    TextView challenge_tv, result_tv;
    LinearLayout result;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notificationresult, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Uses mView, so it only works after onCreateView has run. The RecyclerView gets no adapter
     * until a response arrives.
     */
    public void init() {
        challenge_card = mView.findViewById(R.id.challenge_card);
        result_card = mView.findViewById(R.id.result_card);
        challenge_tv = mView.findViewById(R.id.challenge_tv);
        result_tv = mView.findViewById(R.id.result_tv);
        mResultList = new ArrayList<>();
        result_recyclerview = mView.findViewById(R.id.result_recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        result_recyclerview.setLayoutManager(mLayoutManager);
        result=mView.findViewById(R.id.result);
        result_card.setOnClickListener(this);
        getQuizResult();
    }

    /**
     * Builds a new adapter on every call rather than updating the old one, so each response fully
     * replaces what is shown.
     */
    void displayResult(ArrayList<QuizResultFields> mResultList) {
        mQuizResultAdapter = new QuizResultAdapter(mResultList, getContext());
        result_recyclerview.setAdapter(mQuizResultAdapter);
        mQuizResultAdapter.notifyDataSetChanged();
    }

    private void getQuizResult() {
        // Both preferences fall back to 0 when missing, so a user with no stored id is sent as uId
        // 0. appUserType is read but not placed in the request.
        int mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int appUserType = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        ReqQuizUserInfo reqQuizUserInfo = new ReqQuizUserInfo();
        reqQuizUserInfo.setuId(mUserId);
        reqQuizUserInfo.setUserIp(Utils.getIPAddress(true));
        // enqueue returns at once. Retrofit delivers the callbacks later on the main thread, by
        // which time the fragment may have been detached.
        ApiClient.getInstance().displayResult(reqQuizUserInfo).enqueue(new Callback<ResQuizResult>() {
            @Override
            public void onResponse(Call<ResQuizResult> call, Response<ResQuizResult> response) {
                // Skips any UI work if the fragment has been detached or has lost its activity
                // while the call was in flight.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                // The loader is hidden for every response that arrives while attached, good or
                // bad, before the result is inspected.
                mActivity.hideLoader();
                // A failed response with no error body does not match here. It falls to the else
                // branch, where body() is null, and only a log line is written.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResQuizResult resQuizResult = response.body();
                    if (resQuizResult != null && resQuizResult.getData() != null) {
                        mResultList = resQuizResult.getData().getResults();

                        displayResult(mResultList);

                    } else {
                        Log.e(TAG, "Banners and Posters are empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResQuizResult> call, Throwable t) {
                if (mActivity == null || !isAdded()) {
                    return;
                }
                Log.e(TAG, t.getMessage(), t);
                // Only timeouts and unresolved hosts show a toast. Every other failure is logged
                // and nothing is shown to the user.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    Toast.makeText(mActivity,
                            getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The two tabs are mutually exclusive. The selected tab's label turns app_yellow, the
        // other turns grey, and the matching panel is shown while the other is hidden.
        switch (view.getId()) {
            case R.id.challenge_card:
                challenge_tv.setBackgroundColor(getResources().getColor(R.color.app_yellow));
                result_tv.setBackgroundColor(getResources().getColor(R.color.grey_for_quizbg));
                // notification_card is never looked up in init()
                if (notification_card != null) {
                    notification_card.setVisibility(View.VISIBLE);
                }
                result.setVisibility(View.GONE);
                break;
            case R.id.result_card:
                challenge_tv.setBackgroundColor(getResources().getColor(R.color.grey_for_quizbg));
                result_tv.setBackgroundColor(getResources().getColor(R.color.app_yellow));
                if (notification_card != null) {
                    notification_card.setVisibility(View.GONE);
                }
                result.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onResume() {
       super.onResume();
        // This runs each time the fragment resumes, including the first resume right after init()
        // has already started a request.
        getQuizResult();
    }
}
