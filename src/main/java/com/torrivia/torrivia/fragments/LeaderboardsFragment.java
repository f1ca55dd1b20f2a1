/*
 * Shows a leaderboard with three tabs (last week, this week, all time), fetches each tab's data
 * from the server, and renders it as a three-column grid of profiles. Beside the grid it shows the
 * current user's rank, name, points, picture and subscription badges. onViewCreated binds the
 * views, sets up the grid and this-week tab, then sends the first request. Each tab click stores
 * its page number in mCurrentPage and requests again, and the response callback hands the data to
 * updateLeaderBoardView. For page 2 only, that method runs a one-second countdown to a time sent
 * by the server; the timer is cancelled before it is replaced and on pause. The share icon saves
 * an image of the screenshot container and opens a share chooser for it.
 */
package com.torrivia.torrivia.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.LeaderboardGridRecycleViewAdapter;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.DataLeaderBoard;
import com.torrivia.torrivia.pojo.LeaderBoard;
import com.torrivia.torrivia.pojo.request.ReqLeaderBoard;
import com.torrivia.torrivia.pojo.response.ResLeaderBoard;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderboardsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "tagactivity";
    private RecyclerView mLeaderBoardRecyclerView;
    private LeaderboardGridRecycleViewAdapter mLeaderboardGridRecycleViewAdapter;

    private TextView mLastWeekTV, mThisWeekTV, mAllTimeTV;
    private TextView mCurrentUserRankTV, mCurrentUserNameTV, mCurrentUserPointsNLevelTV;
    private ImageView mCurrentUserPictureIV;
    private ArrayList<LeaderBoard> mLeaderBoardProfiles;
    /**
     * Tab header views in the order last week, this week, all time; setSelectedStateTextView walks
     * this list to restyle every tab, so it must be filled before that method is first called.
     */
    ArrayList<TextView> mTextViewIds;
    private RelativeLayout mCountdownLayout;
    private TextView mDaysValueTV, mHoursValueTV, mMinuteValueTV, mSecondsValueTV;
    /**
     * At most one countdown is kept: a new one cancels this reference first, the non-weekly branch
     * cancels it, and onPause cancels it.
     */
    private CountDownTimer mCountDownTimer;
    private Typeface mRobotoBold, mRobotoLight;
    /**
     * Page number sent with each request: 1 for last week, 2 for this week, 3 for all time, as set
     * by the tab clicks.
     */
    private int mCurrentPage;
    private ImageView mShareLeaderBoardIV;
    /**
     * Server user id from shared preferences, 0 when none is stored; it goes into each request and
     * into the profile picture path.
     */
    private int mUserId;
    private LinearLayout mScreenshotContainer;
    private FirebaseStorage mFirebaseStorage;
    private Button leaderdoubleup,leaderpowerup ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is the BaseFragment field that initView searches with findViewById; the view is
        // inflated unattached and returned for the fragment manager to attach.
        mView = inflater.inflate(R.layout.fragment_leaderboards, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData reads the views bound by initView, and initListeners attaches to
        // those same views.
        initView();
        initData();
        initListeners();
    }

    /**
     * Method is used to initialize the views
     */
    private void initView() {
        mRobotoBold = ResourcesCompat.getFont(mActivity, R.font.roboto_bold);
        mRobotoLight = ResourcesCompat.getFont(mActivity, R.font.roboto_light);
        mLeaderBoardRecyclerView = mView.findViewById(R.id.leaderboard_listview);
        mLastWeekTV = mView.findViewById(R.id.last_week);
        mThisWeekTV = mView.findViewById(R.id.this_week);
        mAllTimeTV = mView.findViewById(R.id.all_time);
        mCurrentUserRankTV = mView.findViewById(R.id.current_user_rank);
        mCurrentUserNameTV = mView.findViewById(R.id.current_user_name);
        mCurrentUserPointsNLevelTV = mView.findViewById(R.id.user_points_n_level);
        mCurrentUserPictureIV = mView.findViewById(R.id.profile_image);
        mCountdownLayout = mView.findViewById(R.id.countdown_layout);
        mDaysValueTV = mView.findViewById(R.id.day_value);
        mHoursValueTV = mView.findViewById(R.id.hours_value);
        mMinuteValueTV = mView.findViewById(R.id.minute_value);
        mSecondsValueTV = mView.findViewById(R.id.seconds_value);
        mShareLeaderBoardIV = mView.findViewById(R.id.share_leaderboard);
        mScreenshotContainer = mView.findViewById(R.id.screen_shot_container);
        leaderdoubleup = mView.findViewById(R.id.leaderdoubleup);
        leaderpowerup = mView.findViewById(R.id.leaderpowerup);
    }

    /**
     * Method is used initialize the data
     */
    private void initData() {
        mTextViewIds = new ArrayList<>();
        mTextViewIds.add(mLastWeekTV);
        mTextViewIds.add(mThisWeekTV);
        mTextViewIds.add(mAllTimeTV);
        // The screen opens on the this-week tab; this only styles the headers, and the page number
        // is set just after.
        setSelectedStateTextView(mThisWeekTV.getId());
        mCurrentPage = 2;

        // The countdown and share icon are shown before any data arrives because the first page is
        // this week; updateLeaderBoardView later sets them from the page number the server
        // returns.
        if(mCurrentPage == 2)
        {
            mCountdownLayout.setVisibility(View.VISIBLE);
            mShareLeaderBoardIV.setVisibility(View.VISIBLE);

        }


        // Stops before the preference read, adapter setup and network call when the fragment has
        // no attached activity.
        if (mActivity == null || !isAdded()) return;

        mFirebaseStorage = FirebaseStorage.getInstance();
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mLeaderBoardProfiles = new ArrayList<>();
        mLeaderboardGridRecycleViewAdapter = new LeaderboardGridRecycleViewAdapter(mLeaderBoardProfiles);
        // Profiles are laid out three per row.
        mLeaderBoardRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mLeaderBoardRecyclerView.setAdapter(mLeaderboardGridRecycleViewAdapter);
        getLeaderBoard();
    }

    /**
     * Method is used to initialize the listeners
     */
    private void initListeners() {
        mLastWeekTV.setOnClickListener(this);
        mThisWeekTV.setOnClickListener(this);
        mAllTimeTV.setOnClickListener(this);
        mShareLeaderBoardIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets mCurrentPage before calling getLeaderBoard because the request reads that
        // field.
        switch (v.getId()) {
            case R.id.share_leaderboard:
                shareLeaderBoardScreenshot();
                break;
            case R.id.last_week:

                SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("lastweekdisplayflag",0);


                // The last-week tab loads only when the app flag is 1; for 0 it shows a toast and
                // keeps the current tab and page, and any other value does nothing.
                if(mApp.getShowLastWeekLeaderBoardScreen() == 1 )
                {
                    mCurrentPage = 1;
                    setSelectedStateTextView(v.getId());
                    getLeaderBoard();
                }
                else if(mApp.getShowLastWeekLeaderBoardScreen()==0)
                {
                    Toast.makeText(mApp,"Last Week Leaderboard details not available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.this_week:
                mCurrentPage = 2;
                setSelectedStateTextView(v.getId());
                getLeaderBoard();
                break;
            case R.id.all_time:
                mCurrentPage = 3;
                setSelectedStateTextView(v.getId());
                getLeaderBoard();
                break;
        }
    }

    /**
     * Method is used to share the leader board achievements.
     */
    private void shareLeaderBoardScreenshot() {
        try {
            // Renders the container to a bitmap, saves it to the device image store titled with
            // the shown user name, and shares the returned content URI.
            Bitmap b = Utils.viewToBitmap(mScreenshotContainer);
            String path = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), b, String.valueOf(mCurrentUserNameTV.getText().toString()), null);
            Uri screenshotUri = Uri.parse(path);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_achievement_text));
            // Lets the receiving app read the saved image through its URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast waits on isAdded because getString needs an attached fragment.
            if (mActivity != null && isAdded()) {
                Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Method is used to set the selected state for tab header
     *
     * @param selectedTextId id of the selected tab header
     */
    private void setSelectedStateTextView(int selectedTextId) {
        // The selected tab becomes bold, yellow and regular size; all others become light, white
        // and small. Clicking all time, for example, highlights mAllTimeTV and resets the other
        // two.
        for (TextView textView : mTextViewIds) {
            if (textView.getId() == selectedTextId) {
                textView.setTypeface(mRobotoBold);
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.app_yellow));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.regular_text));
            } else {
                textView.setTypeface(mRobotoLight);
                textView.setTextColor(ContextCompat.getColor(mActivity, android.R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_text));
            }
        }
    }

    /**
     * Method is used to call the web service for leader board data.
     */
    private void getLeaderBoard() {
        // The loader is hidden in onResponse whenever mActivity is set, even if detached;
        // onFailure hides it only while the fragment is attached.
        mActivity.showLoader();

        String mSessionId = SharedPrefUtils.getInstance(getContext()).fetchStringPrefernce("sessionId", "");
        ReqLeaderBoard reqLeaderBoard = new ReqLeaderBoard();
        reqLeaderBoard.setuId(mUserId);
        // The page number picks which board the server returns; the server sends it back through
        // getPagename, which drives the countdown branch.
        reqLeaderBoard.setPagename(mCurrentPage);
        reqLeaderBoard.setUserIp(Utils.getIPAddress(true));
        reqLeaderBoard.setSessionId(mSessionId);
        Call<ResLeaderBoard> apiResponse = ApiClient.getInstance().getLeaderboard(reqLeaderBoard);
        apiResponse.enqueue(new Callback<ResLeaderBoard>() {
            @Override
            public void onResponse(Call<ResLeaderBoard> call, Response<ResLeaderBoard> response) {
                if (mActivity == null) return;
                mActivity.hideLoader();
                if (!isAdded()) return;
                // An unsuccessful response with an error body gives a generic error toast; every
                // other response falls through to the body check.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d("tag", "Error Response:" + response.errorBody().toString());
                    if (mActivity != null) {
                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ResLeaderBoard resLeaderBoard = response.body();
                    // A missing body or data shows a not-found toast and leaves the shown board
                    // unchanged.
                    if (resLeaderBoard != null && resLeaderBoard.getData() != null) {
                        updateLeaderBoardView(resLeaderBoard.getData());
                        Log.d("data", "message");
                    } else {
                        if (mActivity != null) {
                            Toast.makeText(mActivity, getString(R.string.leaderboard_details_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResLeaderBoard> call, Throwable t) {
                if (mActivity == null || !isAdded()) return;
                mActivity.hideLoader();
                // Only timeouts and unknown-host errors show a toast; every failure is logged.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    {
                        if (mActivity != null) {
                            Toast.makeText(mActivity, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                Log.e("tagerror", t.getMessage(), t);
            }
        });

    }

    /**
     * Method is used to update the user interface.
     *
     * @param leaderboardData leader board data returned by the server
     */
    private void updateLeaderBoardView(DataLeaderBoard leaderboardData) {
        // Drops a response that arrives after the fragment has been detached.
        if (leaderboardData == null || mActivity == null || mActivity.getResources() == null || !isAdded())
            return;
        setCurrentUserPicture();

        // The countdown timer is shown for this week only

        if (leaderboardData.getPagename() == 2) {
            mCountdownLayout.setVisibility(View.VISIBLE);
            mShareLeaderBoardIV.setVisibility(View.VISIBLE);

        // Remaining time is the server's clock timestamp minus the device's current time, both in
        // milliseconds. If the end lies 90,061,000 ms ahead, the first tick shows 01 days, 01
        // hours, 01 minutes, 01 seconds.
        long start = Calendar.getInstance().getTimeInMillis();
        long end = leaderboardData.getClockTimestamp();
        long duration = end - start;

            Log.d(TAG, "Start Millis:" + start);
            Log.d(TAG, "End Millis:" + end);
            Log.d(TAG, "Total Millis:" + duration);

            // The old timer is cancelled first so that only one timer writes to the countdown
            // views.
            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
            // Ticks every 1000 ms; a zero or negative duration makes CountDownTimer call onFinish
            // at once, so the dashes appear.
            mCountDownTimer = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each unit is taken whole and subtracted before the next, so hours stay 0-23 and
                // minutes and seconds 0-59; days have no cap, and %02d pads only to two digits.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                mSecondsValueTV.setText(String.format(Locale.getDefault(), "%02d", seconds));
                mMinuteValueTV.setText(String.format(Locale.getDefault(), "%02d", minutes));
                mHoursValueTV.setText(String.format(Locale.getDefault(), "%02d", hours));
                mDaysValueTV.setText(String.format(Locale.getDefault(), "%02d", days));


            }

            public void onFinish() {
                mSecondsValueTV.setText("-");
                mMinuteValueTV.setText("-");
                mHoursValueTV.setText("-");
                mDaysValueTV.setText("-");
            }
        }.start();

    }
        else {
            // Other pages hide the countdown and share icon, keeping their space, and stop any
            // running timer.
            mCountdownLayout.setVisibility(View.INVISIBLE);
            mShareLeaderBoardIV.setVisibility(View.INVISIBLE);

            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
        }

        // DoubleUP subscription badge

        if(leaderboardData.getIsDoubleupSubscribed()== 1)
        {
            // Value 1 shows a badge and 0 hides it with its space kept; any other value leaves its
            // previous visibility.
            leaderdoubleup.setVisibility(View.VISIBLE);
        }else if(leaderboardData.getIsDoubleupSubscribed()==0)
        {
            leaderdoubleup.setVisibility(View.INVISIBLE);
        }


        // PowerUP subscription badge

        if(leaderboardData.getIsPowerupSubscribed()== 1)
        {
            leaderpowerup.setVisibility(View.VISIBLE);
        }else if(leaderboardData.getIsPowerupSubscribed()==0)
        {
            leaderpowerup.setVisibility(View.INVISIBLE);
        }



        // Rank is always rewritten; the name and points line change only for non-empty values, so
        // a tab without them keeps the previous tab's text.
        mCurrentUserRankTV.setText("Rank #" + String.valueOf(leaderboardData.getUserRank()));

        if (!TextUtils.isEmpty(leaderboardData.getFullName())) {
            mCurrentUserNameTV.setText(leaderboardData.getFullName());
        }

        if (!TextUtils.isEmpty(leaderboardData.getCurrentScore()) && !TextUtils.isEmpty(leaderboardData.getProgressLevel())) {
            // A score of "120" with level "Level 3" gives "120 Points - Level 3".
            String pointsNLevelText = leaderboardData.getCurrentScore() + " " + "Points" + " - " + leaderboardData.getProgressLevel();
            mCurrentUserPointsNLevelTV.setText(pointsNLevelText);
        }



        // The list is replaced whenever the server returns one, so an empty week shows no
        // profiles. A missing list keeps the profiles already shown. The adapter holds this same
        // list object, so it is refilled in place rather than reassigned.
        if (leaderboardData.getLeaderBoard() != null) {
            mLeaderBoardProfiles.clear();
            mLeaderBoardProfiles.addAll(leaderboardData.getLeaderBoard());
            mLeaderboardGridRecycleViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Method is used to load the current user image
     */
    private void setCurrentUserPicture() {
        // The picture path ends with mUserId, so it is 0 when no id is stored.
        String pictureUrl= "https://images.example/profile_images/" +mUserId;
        // The placeholder shows while loading; on success the loaded image is made circular, and
        // on error the default image is set again.
        Picasso.with(mActivity).load(pictureUrl).placeholder(R.drawable.default_leaderboard_ranking_image).into(mCurrentUserPictureIV, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                // Takes the bitmap Picasso placed in the view and wraps it in a circular drawable.
                Bitmap imageBitmap = ((BitmapDrawable) mCurrentUserPictureIV.getDrawable()).getBitmap();
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                roundedBitmapDrawable.setCircular(true);
                mCurrentUserPictureIV.setImageDrawable(roundedBitmapDrawable);
            }

            @Override
            public void onError() {
                mCurrentUserPictureIV.setImageResource(R.drawable.default_leaderboard_ranking_image);
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing here restarts the countdown; a new one starts only when the next page-2 response
        // arrives.
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }
}
