/*
 * Shows a player's quiz statistics: per-category points in a vertical list, totals for quizzes
 * played and points earned, and a horizontal contacts strip. Once the view exists, init binds the
 * views, sets up both lists and sends a Retrofit request built from the stored server user id. The
 * request is sent again on every resume. The asynchronous reply either feeds updatePoints and the
 * two total labels, or ends in a log line and possibly a toast. A contact's challenge button asks
 * the parent QuizFragment to switch to its first tab.
 */
package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.card.MaterialCardView;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.ContactsListAdapter;
import com.torrivia.torrivia.adapters.StatsAdapter;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.listeners.GetQuizTabSelectedListener;
import com.torrivia.torrivia.listeners.OnQuizButtonSelectedListener;
import com.torrivia.torrivia.pojo.FriendInfo;
import com.torrivia.torrivia.pojo.QuizStat_CategoryPoints;
import com.torrivia.torrivia.pojo.ReqQuizStats;
import com.torrivia.torrivia.pojo.ResQuizStats;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatsFragment extends BaseFragment implements View.OnClickListener, ContactsListAdapter.ChallengeButtonClickListener,PurchasesUpdatedListener {

    StatsAdapter mStatsAdapter;
    RecyclerView stats_recyclerview;
    RecyclerView contacts_recyclerview;
    TextView friends_mode_tv;
    TextView single_mode_tv;
    MaterialCardView single_mode_card;
    MaterialCardView friends_mode_card;
    TextView quizes_played_tv, total_points;
    ArrayList<QuizStat_CategoryPoints> mQuizStatsList;
    RelativeLayout contactsRelative;
    RelativeLayout total_relative;
    private static final String TAG = "HomeFragment";
    QuizFragment mQuizFragment;
    GetQuizTabSelectedListener getQuizTabSelectedListener;
    OnQuizButtonSelectedListener buttonSelectedListener;
    ArrayList<FriendInfo> contactList;
    ContactsListAdapter mContactListAdapter;


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

    }


    /**
     * Fragments need a public no-argument constructor so the system can recreate them, for example
     * after a configuration change.
     */
    public StatsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in the inherited mView because init looks up every child view through
        // it. attachToRoot is false because the container attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_quizstats, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public void init() {

        stats_recyclerview = mView.findViewById(R.id.stats_recyclerview);
        contactsRelative = mView.findViewById(R.id.contactsRelative);
        total_relative = mView.findViewById(R.id.total_relative);
        quizes_played_tv = mView.findViewById(R.id.quizes_played_tv);
        total_points = mView.findViewById(R.id.total_points);
        buttonSelectedListener = new SwitchingQuizFragment();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        stats_recyclerview.setLayoutManager(layoutManager);
        mQuizStatsList = new ArrayList<>();
        getStatistics();
        contactList = new ArrayList<>();
        contacts_recyclerview = mView.findViewById(R.id.contacts_recyclerview);
        LinearLayoutManager layoutManager_contacts = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,false);
        contacts_recyclerview.setLayoutManager(layoutManager_contacts);
        // Contacts start out empty. Registering this fragment as the adapter's listener routes
        // challenge clicks to onChallengeButtonClicked.
        mContactListAdapter = new ContactsListAdapter(contactList, getContext(), 0);
        mContactListAdapter.setListener(this);
        contacts_recyclerview.setAdapter(mContactListAdapter);
    }


    public void setGetQuizTabSelectedListener(GetQuizTabSelectedListener getQuizTabSelectedListener) {
        this.getQuizTabSelectedListener = getQuizTabSelectedListener;
    }

    @Override
    public void onClick(View v) {
        // Highlights the tapped mode card's label in yellow and greys the other. The contacts and
        // totals sections are shown only for the friends card and hidden for the single card.
        switch (v.getId()) {
            case R.id.friends_mode_card:
                single_mode_tv.setBackgroundColor(getResources().getColor(R.color.grey_for_quizbg));
                friends_mode_tv.setBackgroundColor(getResources().getColor(R.color.app_yellow));
                contactsRelative.setVisibility(View.VISIBLE);
                total_relative.setVisibility(View.VISIBLE);
                break;
            case R.id.single_mode_card:
                single_mode_tv.setBackgroundColor(getResources().getColor(R.color.app_yellow));
                friends_mode_tv.setBackgroundColor(getResources().getColor(R.color.grey_for_quizbg));
                contactsRelative.setVisibility(View.GONE);
                total_relative.setVisibility(View.GONE);

                break;
        }
    }

    private void getStatistics(){
        // The user id is read from preferences under SERVER_USER_UID, and 0 is sent when nothing
        // has been stored.
        int uidFromSP = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        ReqQuizStats quizStat = new ReqQuizStats();
        quizStat.setuId(uidFromSP);
        quizStat.setPlayer_mode("1");
        quizStat.setUserIp(Utils.getIPAddress(true));
        Call<ResQuizStats> quizStatsCall = ApiClient.getInstance().getQuizStats(quizStat);
        quizStatsCall.enqueue(new Callback<ResQuizStats>() {
            @Override
            public void onResponse(Call<ResQuizStats> call, Response<ResQuizStats> response) {
                // The error path is taken only for a completed non-2xx reply that has an error
                // body. Every other reply falls to the else branch, where a missing body only
                // produces a log line.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    // The reply can arrive after the fragment has been detached, so the toast is
                    // shown only while an activity is still attached.
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(getActivity(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }
                    Log.e(TAG, "Error in response");
                } else {
                    ResQuizStats resQuizStats = response.body();
                    if (resQuizStats != null && resQuizStats.getData() != null) {
                        Log.d("statistics","yes");
                        updatePoints(resQuizStats.getData().getCategory_points());
                        quizes_played_tv.setText(String.valueOf(resQuizStats.getData().getTotal_quiz_paid()));
                        total_points.setText(String.valueOf(resQuizStats.getData().getTotal_points_earned()));
                    } else {
                        Log.e(TAG, "List empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResQuizStats> call, Throwable t) {
                // Same guard as the success path: no loader call or toast once the fragment has
                // left its activity. Only timeouts and unresolved hosts produce the no-connection
                // toast; other failures are only logged.
                if (mActivity != null && isAdded()) {
                    mActivity.hideLoader();
                    Log.e(TAG, t.getMessage(), t);
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Replaces the list contents with the server's categories. Any existing adapter is told about
     * the cleared list first, so if statsData is empty the screen ends up showing no rows.
     */
    public void updatePoints(ArrayList<QuizStat_CategoryPoints> statsData) {
        mQuizStatsList.clear();
        if (mStatsAdapter != null) {
            mStatsAdapter.notifyDataSetChanged();
        }
        // A new adapter is built and attached on each pass, and the one left attached is the last.
        // For example, with three categories, three adapters are created, and the final one is
        // built once the list holds all three entries.
        for (int i = 0; i < statsData.size(); i++) {
            mQuizStatsList.add(statsData.get(i));
            mStatsAdapter = new StatsAdapter(mQuizStatsList, getContext());
            stats_recyclerview.setAdapter(mStatsAdapter);
            mStatsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChallengeButtonClicked() {
        // Requires this fragment to sit as a child of a QuizFragment; any other parent makes the
        // cast throw. Tab 0 is requested on the parent.
        mQuizFragment = (QuizFragment) getParentFragment();
        mQuizFragment.getTabSelected(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the statistics whenever the fragment returns to the foreground, so changed
        // figures appear. On first display this follows the request already made in init.
        getStatistics();
    }

}
