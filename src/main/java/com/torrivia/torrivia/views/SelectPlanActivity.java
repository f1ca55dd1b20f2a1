/*
 * Shows the plan choice after role selection and records display sizes for later layouts.
 * getDeviceSize runs first in onCreate and writes pixel and dp measurements of the screen into
 * shared preferences. onCreate then reads one of them back at once to size the banner. A tap on
 * the free plan card stores planSelectionNav as 1 and replaces this screen with the dashboard. The
 * seven-day trial button stores 0 and opens the subscription screen on top.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.utils.SharedPrefUtils;

public class SelectPlanActivity extends BaseActivity implements  View.OnClickListener {

    private static final String TAG = SelectPlanActivity.class.getSimpleName();

    private Button msevenDayTryBtn;
    private RelativeLayout mBannerImageRel;

    private CardView mfree_plan_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_start_select_plan);
        // Must come before the heightDisplay70 read below, so that value is written in this launch
        // rather than falling back to 0.
        getDeviceSize();

        mBannerImageRel = (RelativeLayout)findViewById(R.id.palnImageRel);
        ViewGroup.LayoutParams params = mBannerImageRel.getLayoutParams();
        // Changes the height on the banner's existing layout params object, to 60 percent of the
        // screen height in pixels.
        params.height = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("heightDisplay70",0);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        msevenDayTryBtn = findViewById(R.id.sevenDayTryBtn);
        mfree_plan_card = findViewById(R.id.free_plan_card);
    }

    private void initListener() {
        msevenDayTryBtn.setOnClickListener(this);
        mfree_plan_card.setOnClickListener(this);
    }

    public void navigateToDashboard() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    public void navigateToSubscription() {
        // Unlike the free plan path, this screen is not finished, so back returns here.
        startActivity(new Intent(this, ArticleSubscriptionActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.free_plan_card:
                // planSelectionNav records which path was taken: 1 for the free plan, 0 for the
                // trial.
                SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce("planSelectionNav", 1);
                navigateToDashboard();
                break;

            case R.id.sevenDayTryBtn:
                SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce("planSelectionNav", 0);
                navigateToSubscription();
                break;
        }
    }

    /**
     * Converts the screen size to dp, rounds it, and converts it back to pixels with +0.5
     * rounding. Example: 1920 px at density 3.0 gives 640 dp, then 1920 px; heightDisplay70 =
     * round(1920 × 0.6) = 1152 and heightDisplay15 = 288.
     */
    public void getDeviceSize(){
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int dpHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        int dpWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        int dpHeight1 = (int) (dpHeight * displayMetrics.density + 0.5f);
        int dpWidth1 = (int) (dpWidth * displayMetrics.density + 0.5f);

        // widthDisplayFull is stored in dp, while widthDisplay100 and every height key are in
        // pixels.
        int WidthDisplayFull = Math.round(dpWidth);
        int heightDisplay100 = Math.round(dpHeight1);
        int widthDisplay100 = Math.round(dpWidth1);
        int heightDisplay90 = (int)Math.round(dpHeight1*0.9);
        // The key says 70 but the factor is 0.6; onCreate reads this key for the banner.
        int heightDisplay70 = (int)Math.round(dpHeight1*0.6);
        int heightDisplay30 = (int)Math.round(dpHeight1*0.3);
        int heightDisplay18 = (int)Math.round(dpHeight1*0.18);
        int heightDisplay20 = (int)Math.round(dpHeight1*0.2);
        int heightDisplay15 = (int)Math.round(dpHeight1*0.15);

        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("widthDisplayFull", WidthDisplayFull);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("widthDisplay100", widthDisplay100);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay100", heightDisplay100);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay70", heightDisplay70);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay30", heightDisplay30);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay18", heightDisplay18);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay20", heightDisplay20);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay15", heightDisplay15);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay90", heightDisplay90);
    }
}
