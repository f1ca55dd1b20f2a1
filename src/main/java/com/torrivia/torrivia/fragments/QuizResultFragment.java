/*
 * Shows the result screen after a quiz round. On view creation it reads the category id from the
 * arguments, logs a result analytics event and reports the finished game to the server. On success
 * it shows the game XP and only then requests the user's profile to fill in the name, all-time XP,
 * level and power-up badges. It also loads a profile image and crops it to a circle. Each of the
 * three buttons logs an analytics event tagged with the user id. They then start the quiz again,
 * hand off to category selection, or return to the dashboard.
 */
package com.torrivia.torrivia.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.listeners.SelectCategoryListener;
import com.torrivia.torrivia.pojo.request.ReqGameQuiz;
import com.torrivia.torrivia.pojo.request.ReqQuizUserInfo;
import com.torrivia.torrivia.pojo.response.ResCompleteGame;
import com.torrivia.torrivia.pojo.response.ResQuizUserInfo;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.QuizActivity;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class QuizResultFragment extends BaseFragment implements View.OnClickListener{

    AppCompatButton playagain_btn, select_category_btn, select_home_btn;
    /**
     * Category of the finished quiz, passed back to QuizActivity when playing again. getInt
     * returns 0 if the argument key is absent.
     */
    int mCategoryId;
    TextView name, points, progress_level, quizpoints;
    ImageView knock_two_icon, doubl_tr_icon, quiz_profile_image;
    QuizFragment mQuizFragment;
    SelectCategoryListener selectCategoryListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Server user id read in init, where 0 means none was stored. The analytics bundles and the
     * image URL both use it.
     */
    private int mUserId;

    private BottomNavigationView mBottomNavigationView;
    private FirebaseUser mFirebaseUser;


    MaterialCardView firstanswer, secondanswer, thirdanswer, fourthanswer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quizresult, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectCategoryListener = new SwitchingQuizFragment();
        // getArguments must be non-null here, otherwise this line throws before init runs.
        mCategoryId =  getArguments().getInt("QUIZ_CATEGORY_ID");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // init must run before setProfileImage, because the image URL is built from mUserId, which
        // init reads.
        init();
        setProfileImage();

    }

    public void init(){
        playagain_btn = mView.findViewById(R.id.playagain_btn);
        select_category_btn = mView.findViewById(R.id.select_category_btn);
        select_home_btn = mView.findViewById(R.id.select_home_btn);
        name = mView.findViewById(R.id.name);
        points = mView.findViewById(R.id.points);
        progress_level = mView.findViewById(R.id.progress_level);
        quizpoints = mView.findViewById(R.id.quizpoints);
        knock_two_icon = mView.findViewById(R.id.knock_two_icon);
        doubl_tr_icon = mView.findViewById(R.id.doubl_tr_icon);
        quiz_profile_image = mView.findViewById(R.id.quiz_profile_image);

        playagain_btn.setOnClickListener(this);
        select_category_btn.setOnClickListener(QuizResultFragment.this);
        select_home_btn.setOnClickListener(QuizResultFragment.this);

        // The id defaults to 0 when no server id has been stored.
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);

        Bundle sBundle = new Bundle();
        // Ids that are zero or negative are reported as "0", so the parameter is always a string.
        // For example, a stored 42 is sent as "42" and a stored -1 as "0".
        if (mUserId <= 0){
            sBundle.putString("user_id", "0");
        } else {
            sBundle.putString("user_id", String.valueOf(mUserId));
        }
        mFirebaseAnalytics.logEvent("quiz_game_result_generated", sBundle);

        // Starts the request chain: getScore calls getUserProfile only after the game has been
        // recorded.
        getScore();

    }

    public void setProfileImage() {

        // The URL ends with mUserId, so a user without an id gets a path ending in "/0". Because
        // the string always contains a fixed prefix, the first branch runs whenever the image view
        // was found.
        String savedImageURL = "https://storage.example/profile_images/"+mUserId;
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(savedImageURL) && quiz_profile_image != null) {
            Log.d("profileimage", savedImageURL);

            // Removing the cached entry makes Picasso fetch the image again, so a profile picture
            // replaced at the same URL is shown fresh.
            Picasso.with(getActivity()).invalidate(savedImageURL);
            Picasso.with(getActivity()).load(savedImageURL).placeholder(R.drawable.default_profile_pic).into(quiz_profile_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // The cast relies on the loaded drawable being a BitmapDrawable. Its bitmap is
                    // rewrapped in a RoundedBitmapDrawable with setCircular so it displays as a
                    // circle.
                    Bitmap imageBitmap = ((BitmapDrawable) quiz_profile_image.getDrawable()).getBitmap();
                    RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                    imageDrawable.setCircular(true);
                    quiz_profile_image.destroyDrawingCache();
                    quiz_profile_image.setImageDrawable(imageDrawable);
                }

                @Override
                public void onError() {
                    // On a load error the default picture replaces the placeholder, and no
                    // circular crop is applied.
                    quiz_profile_image.setImageResource(R.drawable.default_profile_pic);
                }
            });

        } else {

            // This branch uses the signed-in Firebase user's photo URL, with the same caching,
            // circular crop and fallback as above.
            final Uri photoUri  = mFirebaseUser.getPhotoUrl();

            Picasso.with(getActivity()).invalidate(photoUri);
            Picasso.with(getActivity()).load(photoUri).placeholder(R.drawable.default_profile_pic).into(quiz_profile_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Log.d("uri", String.valueOf(photoUri));
                    Bitmap imageBitmap = ((BitmapDrawable) quiz_profile_image.getDrawable()).getBitmap();
                    RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                    imageDrawable.setCircular(true);
                    quiz_profile_image.destroyDrawingCache();
                    quiz_profile_image.setImageDrawable(imageDrawable);
                }

                @Override
                public void onError() {
                    quiz_profile_image.setImageResource(R.drawable.default_profile_pic);
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        Bundle sBundle = new Bundle();
        // Every click builds this intent, but only the play-again case starts it.
        Intent intent = new Intent(getContext(), QuizActivity.class);

        switch (view.getId()){
            case R.id.playagain_btn:
                if (mUserId <= 0){
                    sBundle.putString("user_id", "0");
                } else{
                    sBundle.putString("user_id", String.valueOf(mUserId));
                }
                mFirebaseAnalytics.logEvent("quiz_game_from_result_to_play_again", sBundle);
                // Restarts QuizActivity in single-player mode on the same category.
                intent.putExtra("PLAYER_MODE", "SINGLE_PLAYER_MODE");
                intent.putExtra("QUIZ_CATEGORY_ID", mCategoryId);
                startActivity(intent);

                break;

            case R.id.select_category_btn:
                if (mUserId <= 0){
                    sBundle.putString("user_id", "0");
                } else {
                    sBundle.putString("user_id", String.valueOf(mUserId));
                }
                mFirebaseAnalytics.logEvent("quiz_game_from_result_to_select_category", sBundle);
                QuizCategoriesFragment mQuizCategeoryFragment = new QuizCategoriesFragment();
                // Hands a new StatsFragment and the fragment manager to the listener, then
                // finishes the hosting activity.
                selectCategoryListener.SelectCategory(new StatsFragment(), getFragmentManager());
                getActivity().finish();
                break;

            case R.id.select_home_btn:
                if (mUserId <= 0){
                    sBundle.putString("user_id", "0");
                } else {
                    sBundle.putString("user_id", String.valueOf(mUserId));
                }
                mFirebaseAnalytics.logEvent("quiz_game_from_result_to_app_home", sBundle);
                Intent intent1 = new Intent(getContext(), DashboardActivity.class);
                // Finishes the current activity and starts the dashboard with the DashboardFrag
                // extra set to 11.
                intent1.putExtra("DashboardFrag", 11);
                getActivity().finish();
                startActivity(intent1);
                break;

        }
    }

    /**
     * Fetches the user's profile by server id and fills in the header views and badges. getScore
     * calls it only after a successful completion response.
     */
    private void getUserProfile() {

        int userID = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int userType = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        ReqQuizUserInfo requestObj = new ReqQuizUserInfo();


        requestObj.setuId(userID);
        requestObj.setUserIp(Utils.getIPAddress(true));

        Call<ResQuizUserInfo> call = ApiClient.getInstance().getQuizUserInfo(requestObj);

        call.enqueue(new retrofit2.Callback<ResQuizUserInfo>() {
            @Override
            public void onResponse(Call<ResQuizUserInfo> call, Response<ResQuizUserInfo> response) {

                // The loader is hidden first, whatever the response turns out to be.
                mActivity.hideLoader();

                if (response != null && !response.isSuccessful()
                        && response.errorBody() != null) {

                    Log.d(TAG, "Error Response:" + response.errorBody().toString());

                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResQuizUserInfo resInfo = response.body();

                    if (resInfo != null && resInfo.getData() != null) {
                        Log.d("userprofile", resInfo.getData().getUsername());
                        name.setText(resInfo.getData().getUsername());
                        points.setText(resInfo.getData().getAlltime_xp());
                        progress_level.setText(resInfo.getData().getProgress_level());
                        // A badge image is swapped in only when its count is above zero. Otherwise
                        // the layout's default image stays.
                        if (resInfo.getData().getKnock_two_chances() > 0 ){
                            knock_two_icon.setImageResource(R.drawable.knock_master);
                        }
                        if (resInfo.getData().getDouble_trouble() > 0){
                            doubl_tr_icon.setImageResource(R.drawable.double_trouble_master);
                        }


                    } else {
                        Log.e(TAG, "Info empty");
                    }

                }

            }

            @Override
            public void onFailure(Call<ResQuizUserInfo> call, Throwable e) {

                // The fragment must still be attached because getString needs it. Only timeouts
                // and unknown-host errors show the no-internet toast; other failures are only
                // logged.
                if (mActivity != null && isAdded()) {
                    mActivity.hideLoader();
                    Log.e(TAG, e.getMessage(), e);

                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });

    }

    /**
     * Reports the finished game using the stored server user id and quiz game id (each 0 if never
     * stored) plus the device IP. It shows the XP earned in that game.
     */
    private void getScore(){

        int userID = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int userType = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        int game_quiz_id = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("GAME_QUIZ_ID", 0);
        ReqGameQuiz requestObj = new ReqGameQuiz();


        requestObj.setuId(userID);
        requestObj.setQuiz_game_id(game_quiz_id);
        requestObj.setUserIp(Utils.getIPAddress(true));

        Call<ResCompleteGame> call = ApiClient.getInstance().completeGame(requestObj);

        call.enqueue(new retrofit2.Callback<ResCompleteGame>() {
            @Override
            public void onResponse(Call<ResCompleteGame> call, Response<ResCompleteGame> response) {

                mActivity.hideLoader();

                if (response != null && !response.isSuccessful()
                        && response.errorBody() != null) {

                    Log.d(TAG, "Error Response:" + response.errorBody().toString());

                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResCompleteGame resInfo = response.body();

                    // The profile request is issued only inside this branch. If the body or its
                    // data is null, the header views keep their layout values.
                    if (resInfo != null && resInfo.getData() != null) {

                        quizpoints.setText(String.valueOf(resInfo.getData().getTotal_game_xp()));
                        Log.d("score", String.valueOf(resInfo.getData().getTotal_game_xp()));
                        getUserProfile();

                    } else {
                        Log.e(TAG, "Info empty");
                    }

                }

            }

            @Override
            public void onFailure(Call<ResCompleteGame> call, Throwable e) {

                if (mActivity != null && isAdded()) {
                    mActivity.hideLoader();
                    Log.e(TAG, e.getMessage(), e);

                    // The same attachment guard and network-error toast are used as in
                    // getUserProfile's failure handler.
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
