/*
 * Shows the signed-in user's progress card. After the view is inflated, it looks up its views and
 * wires the banner taps to an in-app browser. It then requests the card from the server using the
 * stored user id and session id, fills the text fields from the reply and animates the score bar
 * and its "current / total" counter. The profile picture is fetched by user id and cropped to a
 * circle. Tapping share builds a second, off-screen copy of the layout from the values now on
 * screen, waits for its profile picture, renders it to a display-sized bitmap, saves it to the
 * media store and offers it through a share chooser.
 */
package com.torrivia.torrivia.fragments;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.firebase.storage.FirebaseStorage;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.DataProgressCard;
import com.torrivia.torrivia.pojo.request.ReqProgressCard;
import com.torrivia.torrivia.pojo.response.ResProgressCard;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.ProgressBarAnimation;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.BrowserActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class ProgressReportFragment extends BaseFragment {

    private static final String TAG = ProgressReportFragment.class.getSimpleName();
    private TextView mNameTV;
    private TextView mProgressValueTV;
    private TextView mGlobalRankTV;
    private TextView mGlobalLevelTV;
    private TextView mPiggyBankTV;
    private TextView mAttendanceDaysValueTV;
    private TextView mAttendancePointTV;
    private TextView mNumberOfReferalsTV;
    private TextView mReferalPointsTV;
    private ImageView mShareIV;
    private ImageView mProfileIV;
    private ProgressBar mScoreProgressBar;
    /**
     * Created again for each applied reply; it animates mScoreProgressBar from 0 up to the current
     * score.
     */
    private ProgressBarAnimation mProgressBarAnimation;
    private FirebaseStorage mFirebaseStorage;
    /**
     * Read from preferences in initData, defaulting to 0 when the key is absent. It is used both
     * as the request's user id and as the last segment of the profile image path.
     */
    private int mUserId;
    /**
     * Stays null until a server reply with data has been applied. captureProgressReportScreen and
     * drawProgressReportView do nothing while it is null, so sharing has no effect before the card
     * loads.
     */
    private DataProgressCard mProgressCardData;
    /**
     * Only shareProgressScreenshot renders this container; the share button goes through
     * captureProgressReportScreen, which draws a separately inflated layout instead.
     */
    private LinearLayout mScreenshotContainer;
    /**
     * Shown or hidden in updateProgressCardView according to the subscription flags in the reply.
     */
    Button progresscarddoubleup,progresscardpowerup;
    ImageView contest,premium,offer,junior;
    /**
     * Default method for creating Fragment here views are Inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_progress_report, container, false);

        return mView;
    }

    /**
     * Callback called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.<br>
     * Use this callback to initialize views, list, intents here etc.
     *
     * @param view               the View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: views must be looked up before initData starts loading images and the
        // request whose reply writes into them, and listeners are attached last, once mShareIV
        // exists.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListeners();
    }

    /**
     * Initialize listeners.
     */
    private void initListeners() {
        mShareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Does nothing visible until mProgressCardData has been set by a successful reply.
               captureProgressReportScreen();
            }
        });
    }

    /**
     * Initialize layout views.
     */
    private void initView() {
        mNameTV = (TextView) mView.findViewById(R.id.name);
        mProgressValueTV = (TextView) mView.findViewById(R.id.progress_value);
        mGlobalRankTV = (TextView) mView.findViewById(R.id.global_rank);
        mGlobalLevelTV = (TextView) mView.findViewById(R.id.global_level);
        mPiggyBankTV = (TextView) mView.findViewById(R.id.piggy_bank_value);
        mAttendanceDaysValueTV = (TextView) mView.findViewById(R.id.days_value);
        mAttendancePointTV = (TextView) mView.findViewById(R.id.points_value);
        mNumberOfReferalsTV = (TextView) mView.findViewById(R.id.referral_value);
        mReferalPointsTV = (TextView) mView.findViewById(R.id.referral_points_value);
        mShareIV = (ImageView) mView.findViewById(R.id.share);
        mProfileIV = (ImageView) mView.findViewById(R.id.profile_image);
        mScoreProgressBar = (ProgressBar) mView.findViewById(R.id.score_progressbar);
        mScreenshotContainer = (LinearLayout)mView.findViewById(R.id.screen_shot_container);
        progresscarddoubleup = (Button)mView.findViewById(R.id.progresscarddoubleup);
        progresscardpowerup = (Button)mView.findViewById(R.id.progresscardpowerup);

        junior =(ImageView)mView.findViewById(R.id.junior);
        offer =(ImageView)mView.findViewById(R.id.offer);
        premium =(ImageView)mView.findViewById(R.id.premium);
        contest =(ImageView)mView.findViewById(R.id.contest);

        // All three banners get the same stored height in pixels. A missing key gives a height of
        // 0. The offer banner is not resized and keeps the height from its layout.
        premium.getLayoutParams().height = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay15",0);
        junior.getLayoutParams().height = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay15",0);
        contest.getLayoutParams().height = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay15",0);
        // Each banner tap opens BrowserActivity with a fixed page address under the "URL" extra.
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition.
        premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, BrowserActivity.class);
                intent.putExtra("URL", "https://www.app.example/premium.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);


            }
        });

        junior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, BrowserActivity.class);
                intent.putExtra("URL", "https://www.app.example/junior.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);


            }
        });
        contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, BrowserActivity.class);
                intent.putExtra("URL", "https://www.app.example/contest.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);


            }
        });
        offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, BrowserActivity.class);
                intent.putExtra("URL", "https://www.app.example/offers.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);


            }
        });
    }

    /**
     *  Initialize data to views
     */
    private void initData() {
        // isAdded guards against a detached fragment, because the calls below need the host
        // activity and its resources.
        if(mActivity != null && isAdded()){
            mFirebaseStorage = FirebaseStorage.getInstance();
            mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);

            // The request runs asynchronously, so the image loads below start without waiting for
            // the card data.
            getProgressReport();
            String path = "https://s3.amazonaws.com/example-app/profile_images/" + mUserId;

            // Dropping Picasso's cached copy of this path forces a fresh download. The profile
            // image keeps the same address when it changes, so a cached copy could be out of date.
            Picasso.with(getActivity()).invalidate(path);

            Picasso.with(getActivity()).load(path).placeholder(R.drawable.achivment_profile_picture).into(mProfileIV, new Callback() {
                @Override
                public void onSuccess() {
                    // In onSuccess the ImageView holds the downloaded bitmap, so the cast to
                    // BitmapDrawable gives access to the raw image to re-wrap.
                    Bitmap imageBitmap = ((BitmapDrawable) mProfileIV.getDrawable()).getBitmap();
                    RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                    // setCircular crops the bitmap to a circle that fits its smaller side.
                    imageDrawable.setCircular(true);
                    mProfileIV.setImageDrawable(imageDrawable);
                }

                @Override
                public void onError() {



                    // A failed download leaves the default picture, square and uncropped.
                    mProfileIV.setImageResource(R.drawable.achivment_profile_picture);


                }
            });


            // The banners are loaded without a placeholder, so each view stays empty until its
            // image arrives.
            Picasso.with(getActivity()).load("https://app.example/images/Contests-Banner_Achievement-banner_1.jpg").into(offer);
            Picasso.with(getActivity()).load("https://static.app.example/asset_images/Achievements-page-banner.png").into(premium);
            Picasso.with(getActivity()).load("https://static.app.example/asset_images/JJ-page-banner.jpg").into(junior);
            Picasso.with(getActivity()).load("https://static.app.example/asset_images/Contest-page-banner.jpg").into(contest);
        }
    }

    /**
     * get progerss report details from the server
     */
    private void getProgressReport() {
        // The loader is hidden again in both onResponse and onFailure.
        mActivity.showLoader();
        // An empty string is sent if no session id has been stored.
        String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");

        ReqProgressCard reqProgressCard = new ReqProgressCard();
        reqProgressCard.setuId(mUserId);
        reqProgressCard.setUserIp(Utils.getIPAddress(true));
        reqProgressCard.setSessionId(sessionId);

        Call<ResProgressCard> call = ApiClient.getInstance().getProgressCard(reqProgressCard);
        call.enqueue(new retrofit2.Callback<ResProgressCard>() {
            @Override
            public void onResponse(Call<ResProgressCard> call, Response<ResProgressCard> response) {
                // The loader is hidden before the isAdded check, so it is removed even when the
                // fragment has been detached meanwhile.
                mActivity.hideLoader();
                // After the fragment has been detached, getString and the view updates below would
                // fail, so the reply is dropped.
                if (!isAdded()) return;
                // Only an unsuccessful HTTP reply that carries an error body shows the generic
                // error. Every other reply falls through to the else branch, where a missing body
                // or missing data shows the "not found" message instead.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    ResProgressCard resProgressCard = response.body();
                    if (resProgressCard != null && resProgressCard.getData() != null) {

                        // Example: a 200 reply whose body has data fills the card and starts the
                        // score animation.
                        updateProgressCardView(resProgressCard.getData());
                    } else {
                        Toast.makeText(mActivity, getString(R.string.progress_report_not_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResProgressCard> call, Throwable t) {
                mActivity.hideLoader();
                // Only timeouts and unresolved hosts produce a toast. Every other failure is only
                // logged.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    // show no internet connection error view
                    if(getActivity()!=null||getContext()!=null){
                        Toast.makeText(mActivity, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                    }

                }
                // Every failure is logged with its stack trace, whatever its type.
                Log.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * update progress card details to view.
     * @param progressCardData
     */
    private void updateProgressCardView(DataProgressCard progressCardData) {
        if (progressCardData != null && mActivity != null && mActivity.getResources() != null && isAdded()) {

            // The walkthrough dialog appears on every applied reply while the app-level flag is 1.
            // Tapping it sets the flag to 0.
            if (mApp != null && mApp.getAchivementScreenDemo() == 1) {
                showDemoScreen();
            }

            // Stored before the views are filled. From here on the share button is active.
            mProgressCardData = progressCardData;
            // Only 0 and 1 are handled. Any other value leaves the button's visibility as it
            // already was.
            if(progressCardData.getIsDoubleupSubscribed()==1){
                progresscarddoubleup.setVisibility(View.VISIBLE);
            }else if(progressCardData.getIsDoubleupSubscribed()==0){
                progresscarddoubleup.setVisibility(View.INVISIBLE);
            }

            if(progressCardData.getIsPowerupSubscribed()==1){
                progresscardpowerup.setVisibility(View.VISIBLE);
            }else if(progressCardData.getIsPowerupSubscribed()==0){
                progresscardpowerup.setVisibility(View.INVISIBLE);
            }
            // A null or empty field keeps whatever text the view already shows instead of blanking
            // it.
            if (!TextUtils.isEmpty(progressCardData.getFullName())) {
                mNameTV.setText(progressCardData.getFullName());
            }
            if (!TextUtils.isEmpty(progressCardData.getRank())) {
                mGlobalRankTV.setText(progressCardData.getRank());
            }
            if (!TextUtils.isEmpty(progressCardData.getProgressLevel())) {
                mGlobalLevelTV.setText(progressCardData.getProgressLevel());
            }
            if (!TextUtils.isEmpty(progressCardData.getPiggyBank())) {
                mPiggyBankTV.setText(progressCardData.getPiggyBank());
            }
            // The value is converted with String.valueOf before both the check and setText, so a
            // numeric value, 0 included, is always written.
            if (!TextUtils.isEmpty(String.valueOf(progressCardData.getAttendanceDays()))) {
                mAttendanceDaysValueTV.setText(String.valueOf(progressCardData.getAttendanceDays()));
            }
            if (!TextUtils.isEmpty(progressCardData.getAttendancePoints())) {
                mAttendancePointTV.setText(progressCardData.getAttendancePoints());
            }
            if (!TextUtils.isEmpty(String.valueOf(progressCardData.getReferalNumber()))) {
                mNumberOfReferalsTV.setText(String.valueOf(progressCardData.getReferalNumber()));
            }
            if (!TextUtils.isEmpty(progressCardData.getReferralPoints())) {
                mReferalPointsTV.setText(progressCardData.getReferralPoints());
            }

            // The bar's maximum is the total score and the animation runs from 0 to the current
            // score over 2000 ms. Example: total 500 and current 320 fill the bar to 320/500,
            // while the counter text runs from "0 / 500" to "320 / 500".
            mScoreProgressBar.setMax(progressCardData.getTotalScore());
            mProgressBarAnimation = new ProgressBarAnimation(mScoreProgressBar, 0, progressCardData.getCurrentScore());
            mProgressBarAnimation.setDuration(2000);
            mScoreProgressBar.startAnimation(mProgressBarAnimation);
            animateTextView(0, progressCardData.getCurrentScore() , progressCardData.getTotalScore(), mProgressValueTV);
        }
    }

    /**
     * Counts an integer from initialValue to finalValue over 2000 ms. On each animation frame it
     * writes "value / totalScore" into textview, matching the progress bar's duration so both
     * finish together.
     */
    void animateTextView( int initialValue, int finalValue, final int  totalScore, final TextView  textview)
     {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(2000);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

             @Override
             public void onAnimationUpdate(ValueAnimator valueAnimator) {

                 // getAnimatedValue returns an Integer here because the animator was built with
                 // ofInt. For example, a frame at value 160 with a total of 500 shows "160 / 500".
                 String progressStr = valueAnimator.getAnimatedValue().toString() + " / " + String.valueOf(totalScore);
                 textview.setText(progressStr);
                }
        });

        valueAnimator.start();
    }

    /**
     * Take screenshot of progress report and share to other apps
     */
    private void shareProgressScreenshot() {
        // Any exception here is printed, and the user sees an error toast.
        try {
            // The bitmap comes from the on-screen container. The user's displayed name becomes the
            // media store title.
            Bitmap shareBitmap = Utils.viewToBitmap(mScreenshotContainer);
            String pathofBmp =
                    MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), shareBitmap,
                            String.valueOf(mNameTV.getText().toString()), null);

            // If the media store insert fails it returns null. Uri.parse then throws, which lands
            // in the catch and shows the error toast.
            Uri bmpUri = Uri.parse(pathofBmp);

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("image/jpeg");
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "- Via Example App\n\n");
            // Grants the receiving app read access to the shared content URI.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivity(Intent.createChooser(emailIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills a freshly inflated copy of the progress report with the current values,
     * loads the profile image into it and then shares it as an image.
     */
    private void captureProgressReportScreen() {

        // Nothing happens until the card data has been loaded.
        if (mProgressCardData != null && mActivity != null && mActivity.getResources() != null) {
            String progressMsg = mActivity.getResources().getString(R.string.please_wait);
            // The dialog is hidden in whichever Picasso callback runs.
            mActivity.showProgressDialog(progressMsg);
            // Inflated with no parent, so this copy is never attached to the window. It has to be
            // measured and laid out by hand in drawProgressReportView.
            final View theInflatedView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_progress_report, null);
            TextView nameTV = (TextView) theInflatedView.findViewById(R.id.name);
            TextView progressValueTV = (TextView) theInflatedView.findViewById(R.id.progress_value);
            TextView globalRankTV = (TextView) theInflatedView.findViewById(R.id.global_rank);
            TextView globalLevelTV = (TextView) theInflatedView.findViewById(R.id.global_level);
            TextView piggyBankTV = (TextView) theInflatedView.findViewById(R.id.piggy_bank_value);
            TextView attendanceDaysValueTV = (TextView) theInflatedView.findViewById(R.id.days_value);
            TextView attendancePointTV = (TextView) theInflatedView.findViewById(R.id.points_value);
            TextView numberOfReferalsTV = (TextView) theInflatedView.findViewById(R.id.referral_value);
            TextView referalPointsTV = (TextView) theInflatedView.findViewById(R.id.referral_points_value);
            final ImageView profileIV = (ImageView) theInflatedView.findViewById(R.id.profile_image);
            ProgressBar scoreProgressBar = (ProgressBar) theInflatedView.findViewById(R.id.score_progressbar);
            RelativeLayout shareFooter = (RelativeLayout)theInflatedView.findViewById(R.id.share_footer);
            // The footer is made visible only in this copy, so it appears in the shared image but
            // not on screen.
            shareFooter.setVisibility(View.VISIBLE);

            // Copies what the views show right now. If share is tapped while the counter is still
            // animating, the image carries the intermediate count.
            nameTV.setText(mNameTV.getText().toString());
            progressValueTV.setText(mProgressValueTV.getText().toString());
            globalRankTV.setText(mGlobalRankTV.getText().toString());
            globalLevelTV.setText(mGlobalLevelTV.getText().toString());
            piggyBankTV.setText(mPiggyBankTV.getText().toString());
            attendanceDaysValueTV.setText(mAttendanceDaysValueTV.getText().toString());
            attendancePointTV.setText(mAttendancePointTV.getText().toString());
            numberOfReferalsTV.setText(mNumberOfReferalsTV.getText().toString());
            referalPointsTV.setText(mReferalPointsTV.getText().toString());
            scoreProgressBar.setMax(mScoreProgressBar.getMax());
            scoreProgressBar.setProgress(mScoreProgressBar.getProgress());
            // Same address as in initData, so the shared copy shows the same picture as the
            // screen.
            final String  profileImgPath = "https://s3.amazonaws.com/example-app/profile_images/" + mUserId;

            Log.d(TAG, "Crated Path:" + profileImgPath);
            if (profileImgPath == null) {


                Toast.makeText(mApp, "imagenull", Toast.LENGTH_SHORT).show();

            }
            if (mActivity != null && mActivity.getResources() != null) {

                // Cleared again so the copy gets a fresh download rather than a cached image.
                Picasso.with(getActivity()).invalidate(profileImgPath);

                Picasso.with(getActivity()).load(profileImgPath).placeholder(R.drawable.achivment_profile_picture).into(profileIV, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The picture is made circular before drawing, as on screen.
                        Bitmap imageBitmap = ((BitmapDrawable) profileIV.getDrawable()).getBitmap();
                        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                        imageDrawable.setCircular(true);
                        profileIV.setImageDrawable(imageDrawable);
                        mActivity.hideProgressDialog();
                        // The image is rendered only after the picture has settled, whether it
                        // loaded or failed, so the copy never shows a half-loaded picture.
                        drawProgressReportView(theInflatedView);


                    }

                    @Override
                    public void onError() {

                        // On failure the copy still gets drawn and shared, with the default
                        // picture.
                        profileIV.setImageResource(R.drawable.achivment_profile_picture);
                        mActivity.hideProgressDialog();
                        Log.d("profileimage", "noimage");
                        drawProgressReportView(theInflatedView);
                    }
                });
            }
            }

    }

    /**
     * Renders the given view into a screen-sized bitmap and shares it as an image.
     *
     * @param theInflatedView
     */
    private void drawProgressReportView(View theInflatedView) {
        if (theInflatedView != null && mActivity != null && mActivity.getResources() != null
                && mProgressCardData != null && isAdded()) {
            // Shows the wait dialog again while rendering. It is hidden on insert failure and just
            // before the chooser opens.
            String progressMsg = mActivity.getResources().getString(R.string.please_wait);
            mActivity.showProgressDialog(progressMsg);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // One ARGB_8888 pixel takes 4 bytes, so a 1080×1920 display needs about 8.3 MB for
            // this bitmap.
            Bitmap bmp = Bitmap.createBitmap(displaymetrics.widthPixels,displaymetrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            theInflatedView.setDrawingCacheEnabled(true);
            // The detached view has no size of its own, so it is measured to exactly the display
            // size and then laid out. Only after that does the drawing cache hold a full
            // rendering.
            theInflatedView.measure(View.MeasureSpec.makeMeasureSpec(c.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec
                    .makeMeasureSpec(c.getHeight(), View.MeasureSpec.EXACTLY));
            theInflatedView.layout(0, 0, theInflatedView.getMeasuredWidth(), theInflatedView.getMeasuredHeight());
            // The cached rendering of the view is copied onto the screen-sized bitmap at its
            // top-left corner.
            c.drawBitmap(theInflatedView.getDrawingCache(), 0f, 0f, new Paint());
            if (bmp != null && mActivity != null && mActivity.getContentResolver() != null) {
                // The title is the current time in whole seconds. For example, 1,700,000,000,123
                // ms becomes "1700000000".
                int epochSeconds = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
                String pathofBmp =
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bmp,
                                String.valueOf(epochSeconds), null);
                // A null result means the insert failed. The dialog is closed and nothing is
                // shared.
                if (pathofBmp == null) {
                    mActivity.hideProgressDialog();
                    Log.d(TAG, "Image insert failed");
                    return;
                }

                Uri bmpUri = Uri.parse(pathofBmp);

                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("image/jpeg");
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
                // Featch share texts from string resource file and assign to share intent.
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_achievement_text));
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The dialog is closed before the chooser opens so it does not stay up behind it.
                mActivity.hideProgressDialog();
                mActivity.startActivity(Intent.createChooser(emailIntent, "Share via"));

            } else {
                Log.d(TAG, "Bitmap is null");
            }
        }
    }

    /**
     * Showing demo screen
     */
    private void showDemoScreen() {
        if (mActivity != null) {
            // A translucent dialog without a title bar overlays the screen with the walkthrough
            // layout.
            final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);//custom dialog
            dialog.setContentView(R.layout.demo_achievement);
            RelativeLayout achievementLayout = (RelativeLayout)dialog.findViewById(R.id.achievement);
            achievementLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mApp != null) {
                        // Clearing the flag keeps the walkthrough from showing again on later
                        // replies.
                        mApp.setAchivementScreenDemo(0);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs, in addition to the default teardown; no listeners or pending requests are
        // cleared here.
        Log.d("juniorondestroy","yes");

    }
}
