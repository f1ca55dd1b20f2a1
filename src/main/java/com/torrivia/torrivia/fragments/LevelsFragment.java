/*
 * Loads the list of levels from the server once the view is created and shows it in a vertical
 * list. initView binds the list, then initData reads the stored user id, shows the loader,
 * attaches an adapter to an empty list, and sends the request. The response callback refills that
 * same list in place and notifies the adapter. When no levels come back, it shows a toast instead.
 */
package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.LevelsAdapter;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.Levelmaster;
import com.torrivia.torrivia.pojo.request.ReqLevelMaster;
import com.torrivia.torrivia.pojo.response.ResLevelMaster;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LevelsFragment extends BaseFragment {

    private static final String TAG = "LevelsFragment";
    private RecyclerView mLevelsRecycleView;
    private LevelsAdapter mLevelsAdapter;
    private ArrayList<Levelmaster> mLevelmaster;
    /**
     * Server user id from shared preferences, 0 when none is stored.
     */
    private int mUserId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_levels, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must run first because initData uses the list view it binds.
        initData();
    }

    /**
     * Method is used to initialize views.
     */
    private void initView() {
        // Both init methods return early when detached, which leaves the list unbound and sends no
        // request.
        if (mActivity == null || !isAdded()) return;
        mLevelsRecycleView = mView.findViewById(R.id.levels_recycle_view);
    }

    /**
     * Method is used to initialize data
     */
    private void initData() {
        if (mActivity == null || !isAdded()) return;
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        // The loader shown here is hidden at the start of both callbacks.
        mActivity.showLoader();
        mLevelmaster = new ArrayList<>();
        mLevelmaster.clear();

        mLevelsRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Disables nested scrolling for this list, so it does not take part in nested scrolling
        // with a scrolling parent.
        mLevelsRecycleView.setNestedScrollingEnabled(false);
        // The adapter keeps this list object; the callback refills it in place, so it must not be
        // reassigned.
        mLevelsAdapter = new LevelsAdapter(mLevelmaster);
        mLevelsRecycleView.setAdapter(mLevelsAdapter);
        getLevelMasterData();
    }

    /**
     * Method is used to add the webservice for level master API
     */
    private void getLevelMasterData() {
        String mSessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
        ReqLevelMaster reqLevelMaster = new ReqLevelMaster();
        reqLevelMaster.setSessionId(mSessionId);
        reqLevelMaster.setuId(mUserId);
        reqLevelMaster.setUserIp(Utils.getIPAddress(true));
        Call<ResLevelMaster> apiResponse = ApiClient.getInstance().getLevelMaster(reqLevelMaster);
        apiResponse.enqueue(new Callback<ResLevelMaster>() {
            @Override
            public void onResponse(@NonNull Call<ResLevelMaster> call, @NonNull Response<ResLevelMaster> response) {
                // The loader is hidden before the detach check so that a late response still
                // clears it.
                if (mActivity != null) mActivity.hideLoader();
                if (mActivity == null || !isAdded()) return;
                // An unsuccessful response with an error body gives a generic error toast; every
                // other response falls through to the body check.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:"+response.errorBody().toString());
                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    ResLevelMaster resLevelMaster  = response.body();
                    // A missing or empty level list shows a toast and keeps any entries already
                    // shown.
                    if (resLevelMaster != null && resLevelMaster.getData() != null && resLevelMaster.getData().getLevelmaster() != null && resLevelMaster.getData().getLevelmaster().size() > 0) {
                       mLevelmaster.clear();
                       mLevelmaster.addAll(resLevelMaster.getData().getLevelmaster());
                       mLevelsAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mActivity, getString(R.string.no_levels_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResLevelMaster> call, @NonNull Throwable t) {
                mActivity.hideLoader();
                Log.e(TAG, t.getMessage(), t);
            }
        });

    }

}
