/*
 * Shows a bulleted list of information points fetched from the server. After the view is created,
 * the container and a light font are looked up, then getInformation is enqueued. On a usable
 * response each point becomes a row built in code, a small yellow rounded card as bullet plus a
 * text view, appended to the container in response order. An error body shows a "Something went
 * wrong!" toast, a missing body or data shows "empty", and a network failure is only logged.
 */
package com.torrivia.torrivia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.InformationPoint;
import com.torrivia.torrivia.pojo.response.ResInformation;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AchievementInformationFragment extends BaseFragment {
    private LinearLayout mInformationContainer;

    private String[] mInformationArray;
    /**
     * Top margin in pixels for each row's text; 0 by default and set to 20 when the stored display
     * width is at least 700.
     */
    private int textTopMargn=0;

    private Typeface mRobotoLight;
    private ArrayList<InformationPoint> informationPoints;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_achievement_information, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Must follow initView, since the response callback adds rows to mInformationContainer and
        // applies mRobotoLight.
        updateView();
    }

    private void initView() {
        //Tab Achievement Info
        mInformationContainer = (LinearLayout) mView.findViewById(R.id.information_container);
        mRobotoLight = ResourcesCompat.getFont(mActivity, R.font.roboto_light);
    }

    private void updateView() {


        Call<ResInformation> call = ApiClient.getInstance().getInformation();
        call.enqueue(new Callback<ResInformation>() {
            @Override
            public void onResponse(Call<ResInformation> call, Response<ResInformation> response) {
                // The error branch needs both an unsuccessful status and an error body; every
                // other response falls through to reading the body.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Width comes from preferences with default 0; for example 1080 gives a text
                    // top margin of 20, while 640 or an unset value leaves it at 0.
                    int width = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("widthDisplayFull", 0);
                    if (width >= 700) {
                        textTopMargn = 20;
                    }
                    ResInformation info = response.body();
                    Log.d("info","hi");
                    if(info != null && info.getData() != null){

                        // The server's list order is the order the rows appear on screen.
                        ArrayList<InformationPoint> getInformationPoint=info.getData().getInfoList();


                        if (!getInformationPoint.isEmpty()) {
                            Log.d("info",""+getInformationPoint.get(0).getInfo_text());
                        }
                        informationPoints=getInformationPoint;
                        // Rows are built only while attached, because they need mActivity as
                        // context and getResources throws on a detached fragment.
                        if(null != mActivity && isAdded()) {
                            for (int index = 0; index < informationPoints.size(); index++) {
                                LinearLayout infoRowLayout = new LinearLayout(mActivity);
                                LinearLayout.LayoutParams linearLayoutParamsTopInfoRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                infoRowLayout.setLayoutParams(linearLayoutParamsTopInfoRow);
                                infoRowLayout.setGravity(Gravity.TOP);
                                infoRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                                // The params are read back and given a 20 pixel top margin,
                                // separating consecutive points.
                                linearLayoutParamsTopInfoRow = (LinearLayout.LayoutParams) infoRowLayout.getLayoutParams();
                                linearLayoutParamsTopInfoRow.setMargins(0, 20, 0, 0);
                                infoRowLayout.setLayoutParams(linearLayoutParamsTopInfoRow);

                                CardView cardView = new CardView(mActivity);
                                // A 20 by 20 pixel card with corner radius 10 renders as a circle,
                                // used as the bullet; margins are 10 left and right, 20 top and 10
                                // bottom.
                                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(20, 20);
                                cardView.setLayoutParams(cardParams);
                                cardView.setRadius(10);
                                cardView.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_yellow));
                                cardParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                                cardParams.setMargins(10, 20, 10, 10);
                                cardView.setLayoutParams(cardParams);

                                TextView infoText = new TextView(mActivity);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                infoText.setLayoutParams(param);
                                infoText.setGravity(Gravity.START);
                                infoText.setTextColor(ContextCompat.getColor(mActivity, R.color.font_black));
                                infoText.setTypeface(mRobotoLight);
                                // getDimension already returns pixels, so the size is set in pixel
                                // units to avoid scaling it a second time.
                                infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
                                infoText.setText(informationPoints.get(index).getInfo_text());
                                param = (LinearLayout.LayoutParams) infoText.getLayoutParams();
                                // A 20 pixel left margin keeps the text clear of the bullet; the
                                // top margin follows the width check above.
                                param.setMargins(20, textTopMargn, 0, 0);
                                infoText.setLayoutParams(param);

                                infoRowLayout.addView(cardView);
                                infoRowLayout.addView(infoText);

                                // The container is not cleared first, so each call to updateView
                                // appends a full new set of rows.
                                mInformationContainer.addView(infoRowLayout);
                            }
                        }
                    }
                    else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),"empty",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResInformation> call, Throwable t) {
                // Failures are only logged; the screen stays without rows and no message is shown.
                Log.e("exception", t.getMessage(), t);
            }
        });

    }

    private void initData() {
    }
}
