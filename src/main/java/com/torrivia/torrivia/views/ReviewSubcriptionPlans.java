/*
 * Shows the current subscription: the plan name, a review message, the days left as three
 * single-character boxes, a tag image and a horizontal strip of feature images. onCreate derives
 * the box sizes from screen dimensions stored in shared preferences. It then finds the views,
 * sizes them and queues the plan request last. The asynchronous callback fills the views, so they
 * must already be found and sized. Toolbar icons take their look from stored flags, and onClick
 * dispatches every click by view id.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.SubscriptionPlanFeatureAdapter;
import com.torrivia.torrivia.pojo.UserSubcptnPlanFeaturePanel;
import com.torrivia.torrivia.pojo.request.ReqSubscribedUser;
import com.torrivia.torrivia.pojo.response.ResSubscribedUserDetails;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewSubcriptionPlans extends AppCompatActivity implements View.OnClickListener{
    LinearLayout mdaysDisplayLinear;
    LinearLayout mdaysDisplayImage;
    LinearLayout mDaysDisplayPlanName;
    LinearLayout mDaysDisplayPlanDays;
    LinearLayout mDaysDisplayPlanDaysIner;
    LinearLayout mDaysDisplayDay1;
    LinearLayout mDaysDisplayDay2;
    LinearLayout mDaysDisplayDay3;
    TextView mplanReviewMsg;
    TextView mTextPlanName;
    TextView mTextDay1;
    TextView mTextDay2;
    TextView mTextDay3;
    ImageView mFeatureTagImage;
    ImageView plus;
    /**
     * Found from the same id as mFeatureTagImage, so both fields point at one view: one gets its
     * height set, the other receives the loaded image.
     */
    ImageView feature_tag_image;
    LinearLayout doubleupintent;
    TextView doubleuptext;
    int doubleupbalance;
    GifImageView powerup;
    GifImageView premium_tag;
    ImageView kbTvImage;
    int subscribeflag;
    int userSubscriptionFlag;
    TextView text_tc;
    private Toolbar mToolbar;
    /**
     * Laid out horizontally in onCreate, but it gets an adapter only when a response brings
     * feature images.
     */
    RecyclerView mFeatureImges;
    SubscriptionPlanFeatureAdapter mSubscriptionPlanFeature;
    LinearLayout mFeatureImagePanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Worked example: a stored 1000 gives 550 for the row, 137 for the image (137.5 truncated
        // by the cast) and 110 for the tag. The default 0 makes all three heights 0.
        int mDayLinearHeight = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("heightDisplay100", 0);
        mDayLinearHeight = (int) (mDayLinearHeight * 0.55);
        // get the width of device
        int widthDisplay = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("widthDisplay100", 0);
        int mDayImageHeight = (int) (mDayLinearHeight * .25);
        int mFeatureTagHeight = (int) (mDayLinearHeight * .20);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_subcription_plans);
        // Must come after setContentView, because it looks up views inside the inflated toolbar.
        setUpToolBar();
        mdaysDisplayLinear = (LinearLayout) findViewById(R.id.days_display_linear);
        mdaysDisplayImage = (LinearLayout) findViewById(R.id.days_display_image);
        mDaysDisplayPlanName = (LinearLayout) findViewById(R.id.days_display_plan_name);
        mDaysDisplayPlanDays = (LinearLayout) findViewById(R.id.days_display_plan_days);
        mDaysDisplayPlanDaysIner = (LinearLayout) findViewById(R.id.days_display_plan_days_iner);
        mDaysDisplayDay1 = (LinearLayout) findViewById(R.id.days_display_day_1);
        mDaysDisplayDay2 = (LinearLayout) findViewById(R.id.days_display_day_2);
        mDaysDisplayDay3 = (LinearLayout) findViewById(R.id.days_display_day_3);
        mTextPlanName = (TextView) findViewById(R.id.text_plan_name);
        mTextDay1 = (TextView) findViewById(R.id.text_day_1);
        mTextDay2 = (TextView) findViewById(R.id.text_day_2);
        mTextDay3 = (TextView) findViewById(R.id.text_day_3);
        mFeatureImagePanel = (LinearLayout) findViewById(R.id.feature_image_panel);
        mFeatureTagImage = (ImageView) findViewById(R.id.feature_tag_image);
        mFeatureImges = (RecyclerView) findViewById(R.id.feature_images);
        feature_tag_image=(ImageView)findViewById(R.id.feature_tag_image);
        mplanReviewMsg=(TextView)findViewById(R.id.plan_review_msg);
        text_tc = (TextView) findViewById(R.id.text_tc);
        text_tc.setOnClickListener(this);


        // Set linear Hight here
        mdaysDisplayLinear.getLayoutParams().height = mDayLinearHeight;
        mdaysDisplayImage.getLayoutParams().height = mDayImageHeight;
        mFeatureTagImage.getLayoutParams().height = mFeatureTagHeight;

        // Calculate the size of each day box from the display width

        int leftRight = (widthDisplay - 200);
        // now divide it into three part
        leftRight = leftRight / 3;

        //set the lenft raight invisible width of each section
        int LeftRightWitth1 = (int) (leftRight / (1.5));
        // set the width and hightof items with margin left
        mDaysDisplayDay1.setLayoutParams(new LinearLayout.LayoutParams(LeftRightWitth1, LeftRightWitth1));
        mDaysDisplayDay2.setLayoutParams(new LinearLayout.LayoutParams(LeftRightWitth1, LeftRightWitth1));
        mDaysDisplayDay3.setLayoutParams(new LinearLayout.LayoutParams(LeftRightWitth1, LeftRightWitth1));

        //set the margin here now set the layout parms for all three four the first set here
        LinearLayout.LayoutParams layoutParamsMargin = (LinearLayout.LayoutParams) mDaysDisplayDay1.getLayoutParams();
        layoutParamsMargin.setMargins(0, 0, 20, 0);
        mDaysDisplayDay1.setLayoutParams(layoutParamsMargin);
        //set the margin here now set the layout parms for all three four the first set here
        layoutParamsMargin = (LinearLayout.LayoutParams) mDaysDisplayDay2.getLayoutParams();
        layoutParamsMargin.setMargins(25, 0, 25, 0);
        mDaysDisplayDay2.setLayoutParams(layoutParamsMargin);
        // Day3 is given the same LayoutParams object as Day2, so both boxes have 25 pixel side
        // margins, and a later change to that object affects both.
        mDaysDisplayDay3.setLayoutParams(layoutParamsMargin);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFeatureImges.setLayoutManager(gridLayoutManager);
        // Queued last, so every view the callback touches has already been found and sized.
        getSubScribedPlans();

    }


    public void setUpToolBar() {
        // Unlike the referral screen, premium_tag gets no click listener here, and onClick has no
        // case for it.
        userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        subscribeflag=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag",0);
        doubleupbalance=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance",0);
        mToolbar = findViewById(R.id.toolbar);
        plus=mToolbar.findViewById(R.id.plus);
        powerup=mToolbar.findViewById(R.id.powerup);
        doubleupintent=mToolbar.findViewById(R.id.doubleupintent);
        premium_tag=mToolbar.findViewById(R.id.premium_tag);
        doubleuptext=mToolbar.findViewById(R.id.doubleuptext);
        kbTvImage=mToolbar.findViewById(R.id.kb_tv);

        // check the subcription flag and set the powerup background
        if(subscribeflag==0){
            // A value of 0 shows the animated icon and 1 the static one; any other value keeps the
            // layout's image.
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        }
        else if (subscribeflag==1){
            powerup.setImageResource(R.drawable.powerup_header);

        }
        // show the double up balance
        doubleuptext.setText(String.valueOf(doubleupbalance));
        // Only 1 shows the static premium icon; every other value shows the blinking one.
        if(userSubscriptionFlag==1) {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }
        else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        doubleupintent.setOnClickListener(this);
        powerup.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.doubleupintent:
                Intent intent=new Intent(ReviewSubcriptionPlans.this,DoubleupActivity.class);
                startActivity(intent);
                // This screen finishes after opening the double-up or power-up screen, so Back
                // does not return here. The two browser links keep it open.
                finish();
                break;
            case R.id.powerup:
                Intent intent1=new Intent(ReviewSubcriptionPlans.this,PowerupActivity.class);
                startActivity(intent1);
                finish();
                break;

            case R.id.text_tc:
                Intent intent2 = new Intent(ReviewSubcriptionPlans.this, BrowserActivity.class);
                intent2.putExtra("URL", "https://www.app.example/terms-conditions.html");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);
                break;

            case R.id.kb_tv:
                Intent intent3 =new Intent(ReviewSubcriptionPlans.this, BrowserActivity.class);
                intent3.putExtra("URL", "https://pages.payments.example/ExampleTV");
                intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
                break;
        }
    }
    public void getSubScribedPlans(){
        // Missing values are sent as 0 for the ids and as an empty session id.
        int uId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int userType = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        String sessionId = SharedPrefUtils.getInstance(this).fetchStringPrefernce("sessionId", "");
        // Create post object
        ReqSubscribedUser reqSubscribedUser = new ReqSubscribedUser();
        reqSubscribedUser.setuId(uId);
        reqSubscribedUser.setUserType(userType);
        reqSubscribedUser.setDeviceType(1);
        reqSubscribedUser.setAppVersion(Utils.getAppVersion(this));
        reqSubscribedUser.setUserIp(Utils.getIPAddress(true));
        reqSubscribedUser.setSessionId(sessionId);
        ApiClient.getInstance().viewSubscribedPlanDetails(reqSubscribedUser).enqueue(new Callback<ResSubscribedUserDetails>() {
            @Override
            public void onResponse(Call<ResSubscribedUserDetails> call, Response<ResSubscribedUserDetails> response) {
                // A non-success response that carries an error body is dropped here with no log
                // and no message.
                if (response == null || response.isSuccessful() || response.errorBody() == null) {
                    ResSubscribedUserDetails resSubscribedUserDetails = response.body();
                    if (resSubscribedUserDetails != null && resSubscribedUserDetails.getData() != null) {
                        ArrayList<UserSubcptnPlanFeaturePanel> featureImages = resSubscribedUserDetails.getData().getFeaturePanelImages();
                        String daysLeft = resSubscribedUserDetails.getData().getDaysLeft();
                        String planName = resSubscribedUserDetails.getData().getPlanName();
                        String planReviewMsg = resSubscribedUserDetails.getData().getPlanReviewMsg();
                         String autoRenewText=resSubscribedUserDetails.getData().getAutoRenewText();
                        String tagImage = resSubscribedUserDetails.getData().getRedTag2Image();
                        // Picasso loads the image asynchronously, so it can arrive after the text
                        // fields below are filled.
                        Picasso.with(getApplicationContext()).load("https://static.app.example/subscription_images/" + tagImage).into(feature_tag_image);
                        // A null plan name or review message shows empty text.
                        if(planName != null){
                            mTextPlanName.setText(planName);
                        }else {
                            mTextPlanName.setText("");
                        }

                        if (planReviewMsg != null) {
                             mplanReviewMsg.setText(planReviewMsg);
                        }else {
                            mplanReviewMsg.setText("");
                        }
                        // One character goes to each box, so "027" shows 0, 2, 7. Shorter values
                        // are padded with leading zeros. A missing or empty value shows 0 in every
                        // box.
                        if (daysLeft != null && !daysLeft.isEmpty()) {
                            // Values longer than three characters are not trimmed, so only their
                            // first three characters are shown; "1234" shows 1, 2, 3.
                            while (daysLeft.length() < 3) {
                                daysLeft = "0" + daysLeft;
                            }
                            mTextDay1.setText(String.valueOf(daysLeft.charAt(0)));
                            mTextDay2.setText(String.valueOf(daysLeft.charAt(1)));
                            mTextDay3.setText(String.valueOf(daysLeft.charAt(2)));
                        }else {
                            mTextDay1.setText(String.valueOf("0"));
                            mTextDay2.setText(String.valueOf("0"));
                            mTextDay3.setText(String.valueOf("0"));
                        }
                        // The size check repeats the isEmpty test. An empty or null list leaves
                        // the strip without an adapter.
                        if(featureImages != null && !featureImages.isEmpty()){
                            if(featureImages.size() > 0){
                                updateFeatureImages(featureImages);
                            }
                        }
                    }else {
                        Log.e("", "Data Empty");
                    }

                }
            }

            @Override
            public void onFailure(Call<ResSubscribedUserDetails> call, Throwable t) {
                // Failures are only logged, so the views keep whatever the layout gives them.
                Log.e("", t.getMessage(), t);
            }
        });
    }

    private void updateFeatureImages(ArrayList<UserSubcptnPlanFeaturePanel> featureImages) {
        // Each call builds a new adapter and replaces the previous one, rather than updating it.
        mSubscriptionPlanFeature = new SubscriptionPlanFeatureAdapter(featureImages, ReviewSubcriptionPlans.this);
        mFeatureImges.setAdapter(mSubscriptionPlanFeature);
    }
}
