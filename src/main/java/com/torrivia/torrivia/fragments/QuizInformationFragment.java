/*
 * Fetches a list of information points from the server and shows each one as a row with a small
 * round yellow dot followed by its text, appended to the container from the layout. onCreateView
 * inflates mView, and onViewCreated then calls init, which looks up the container, loads the light
 * font and enqueues the request. The response callback reads a stored display width to choose the
 * text's top margin. It builds rows only while the fragment is attached. A failed call is only
 * logged.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.InformationPoint;
import com.torrivia.torrivia.pojo.response.ResGameInformation;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizInformationFragment extends BaseFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    private LinearLayout mInformationContainer;
    private ArrayList<InformationPoint> informationPoints;
    private String[] mInformationArray;
    /**
     * Top margin in pixels for each row's text; it stays 0 unless the stored display width is at
     * least 700, and then it becomes 20 and is never reset.
     */
    private int textTopMargn = 0;
    private Typeface mRobotoLight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.fragment_quiz_information, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init relies on mView, which onCreateView has already assigned by this point.
        init();

    }

    public void init(){
        mInformationContainer = mView.findViewById(R.id.information_container);
        // Loaded once and reused as the typeface for every text row built in the callback.
        mRobotoLight = ResourcesCompat.getFont(mActivity, R.font.roboto_light);
        getQuizResult();
    }

    private void getQuizResult(){

        Call<ResGameInformation> call = ApiClient.getInstance().getGameInformation();
        call.enqueue(new Callback<ResGameInformation>() {
            @Override
            public void onResponse(Call<ResGameInformation> call, Response<ResGameInformation> response) {

                // A toast shows only when the response is unsuccessful and has an error body. An
                // unsuccessful response with no error body goes to the else branch, where body()
                // is null, so the "empty" toast shows instead.
                if (response != null && !response.isSuccessful()
                        && response.errorBody() != null) {

                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                } else {
                    // The width defaults to 0 when it was never stored, which keeps the margin at
                    // 0. For example, 720 gives a text margin of 20, while 600 leaves it at 0.
                    int nWidth = SharedPrefUtils.getInstance(mActivity)
                            .fetchIntegerPrefernce("widthDisplayFull", 0);
                    if (nWidth >= 700)
                    {
                        textTopMargn = 20;
                    }
                    ResGameInformation resInfo = response.body();

                    Log.d("info", "hi");
                    if (resInfo != null && resInfo.getData() != null) {

                        ArrayList<InformationPoint> informationPoint =
                                resInfo.getData().getInfoList();
                        // This guard keeps get(0) from throwing on an empty list; an empty list
                        // simply builds no rows.
                        if (!informationPoint.isEmpty()) {
                            Log.d("info", String.valueOf(informationPoint.get(0).getInfo_text()));
                        }

                        informationPoints = informationPoint;
                        // The callback can arrive after the fragment has left its activity.
                        // getResources needs the fragment to be attached, so no views are built in
                        // that case.
                        if (mActivity != null && isAdded())
                            for (int i=0; i<informationPoints.size(); i++)
                            {
                                LinearLayout informationContainer = new LinearLayout(mActivity);
                                informationContainer.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT));
                                informationContainer.setGravity(Gravity.TOP);
                                informationContainer.setOrientation(LinearLayout.HORIZONTAL);
                                // Margins are set on the params read back from the view, and then
                                // reapplied. Each row gets 20px of space above it.
                                LinearLayout.LayoutParams informationContainerParam = (LinearLayout.LayoutParams) informationContainer.getLayoutParams();
                                informationContainerParam.setMargins(0,20,0,0);
                                informationContainer.setLayoutParams(informationContainerParam);

                                // A 20x20 card with corner radius 10 (half the side) draws as a
                                // filled circle, which serves as the bullet.
                                CardView mInformationIcon = new CardView(mActivity);
                                mInformationIcon.setLayoutParams(new LinearLayout.LayoutParams
                                        (20,20));
                                mInformationIcon.setRadius(10);
                                mInformationIcon.setCardBackgroundColor(ContextCompat.getColor(mActivity, R.color.app_yellow));
                                LinearLayout.LayoutParams informationIconParam = (LinearLayout.LayoutParams) mInformationIcon.getLayoutParams();
                                // These margins keep the dot 10px from the left edge and from the
                                // text, and push it down 20px to line up with the first text line.
                                informationIconParam.setMargins(10,20,10,10);
                                mInformationIcon.setLayoutParams(informationIconParam);

                                TextView mInformationText = new TextView(mActivity);
                                mInformationText.setLayoutParams(new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT));
                                mInformationText.setGravity(Gravity.START);
                                mInformationText.setTextColor(ContextCompat.getColor(mActivity, R.color.font_black));
                                mInformationText.setTypeface(mRobotoLight);
                                // getDimension already returns pixels, so the size is applied as
                                // PX to avoid scaling it a second time.
                                mInformationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
                                mInformationText.setText(informationPoints.get(i).getInfo_text());
                                LinearLayout.LayoutParams informationTextParam = (LinearLayout.LayoutParams) mInformationText.getLayoutParams();
                                // The 20px left margin separates the text from the dot. The top
                                // margin depends on the width check above.
                                informationTextParam.setMargins(20,textTopMargn,0,0);
                                mInformationText.setLayoutParams(informationTextParam);

                                informationContainer.addView(mInformationIcon);
                                informationContainer.addView(mInformationText);
                                // Rows are appended in list order, and the container is not
                                // cleared here.
                                mInformationContainer.addView(informationContainer);
                            }
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "empty", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResGameInformation> call, Throwable e) {
                // Nothing is shown to the user on failure, so the container stays empty.
                Log.e("exception",e.getMessage(),e);
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();

    }

}
