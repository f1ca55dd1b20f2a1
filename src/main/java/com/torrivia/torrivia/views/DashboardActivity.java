/*
 * Hosts the main tabbed screen: a toolbar showing the doubleup balance and subscription icons, a
 * bottom navigation bar, and one fragment at a time in the frame container. onCreate measures the
 * screen, reads flags from SharedPrefUtils, builds the views, opens the tab chosen by the
 * "DashboardFrag" intent extra, and then asks for write permission until the stored status says it
 * was granted. Most toolbar state is read from shared preferences: onResume re-reads it, and
 * relaunches the activity when the stored subscription flag has changed since the last resume. Tab
 * taps swap fragments and log a Firebase Analytics event carrying the user id. Purchase updates
 * from Play Billing are consumed through a freshly connected BillingClient.
 */
package com.torrivia.torrivia.views;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.fragments.AchievementFragment;
import com.torrivia.torrivia.fragments.AchievementInformationFragment;
import com.torrivia.torrivia.fragments.ArticleFragment;
import com.torrivia.torrivia.fragments.BookmarkFragment;
import com.torrivia.torrivia.fragments.HomeFragment;
import com.torrivia.torrivia.fragments.LeaderboardsFragment;
import com.torrivia.torrivia.fragments.LevelsFragment;
import com.torrivia.torrivia.fragments.ProfileFragment;
import com.torrivia.torrivia.fragments.ProgressReportFragment;
import com.torrivia.torrivia.fragments.QuizFragment;
import com.torrivia.torrivia.listeners.OnDoubleupValueChanged;
import com.torrivia.torrivia.utils.BottomNavigationViewHelper;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as its own listener for tab selection, toolbar clicks, doubleup balance changes announced
 * by ArticleFragment, and Play Billing purchase updates.
 */
public class DashboardActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, OnDoubleupValueChanged, PurchasesUpdatedListener {

    BroadcastReceiver receiver;
    GifImageView powerup, premium_tag;
    TextView doubleuptext;
    ImageView junior, kbTvImage;
    ImageView contest;
    private BottomNavigationView mBottomNavigationView;
    private Toolbar mToolbar;
    private Window mWindow;
    /**
     * userSubscriptionFlag is read once in onCreate and drives both the premium icon and where a
     * premium_tag tap leads. Nothing else in this class reassigns it, so onResume relaunches the
     * activity to pick up a new value.
     */
    int subscribeflag, userSubscriptionFlag = 0;
    TextView adtext;
    /**
     * The two request codes let onRequestPermissionsResult tell the write-storage result apart
     * from the contacts result.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 5000;
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACT = 6000;
    private FirebaseAnalytics mFirebaseAnalytics;
    int uId;

    String userId, userName, phoneNumber, emailId;
    ImageView plus;
    LinearLayout doubleupintent;
    int doubleupbalance;
    BillingClient mBillingClient;
    int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and uses only the application context, so the screen
        // measurements are in preferences before any view or fragment is created.
        getDeviceSize();
        // Read before setContentView and init because initView picks the premium_tag image from
        // this value.
        userSubscriptionFlag = SharedPrefUtils.getInstance(DashboardActivity.this).fetchIntegerPrefernce("userSubscriptionFlag", 0);

        super.onCreate(savedInstanceState);

        mWindow = getWindow();
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        uId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);

        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        mWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.black));

        // Must come before init, since initView looks up every view with findViewById on this
        // layout.
        setContentView(R.layout.activity_dashboard);

        init();

        // Status 0 means the permission was never granted or the last request was refused or
        // interrupted, so the request is repeated on each onCreate until a grant stores 1.
        if(SharedPrefUtils.getInstance(DashboardActivity.this).fetchIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS",0)==0){
            checkWritePermission();
        }
        subscribeflag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);

        // Only value 1 switches the powerup icon to the static header image here; onResume sets
        // the icon again for both 0 and 1.
        if (subscribeflag != 0 && subscribeflag == 1) {
            powerup.setImageResource(R.drawable.powerup_header);
        }

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // Registers this activity on the ArticleFragment class, which then calls onValuechanged
        // when the doubleup balance changes so the toolbar count can be refreshed.
        ArticleFragment.setListener(this);
    }

    /**
     * Does nothing when the permission is already held. Both branches send the same request, and
     * the rationale branch only shows a toast first. The answer arrives in
     * onRequestPermissionsResult under request code 5000.
     */
    private void checkWritePermission() {
        if (ContextCompat.checkSelfPermission(DashboardActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(DashboardActivity.this, "Please grant the Write permission!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(DashboardActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(DashboardActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Public so other code can ask for contacts access. It follows the same pattern as
     * checkWritePermission but uses request code 6000.
     */
    public void read_contact() {
        if (ContextCompat.checkSelfPermission(DashboardActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(DashboardActivity.this, "Please grant the contact permission!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(DashboardActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACT);
            } else {
                ActivityCompat.requestPermissions(DashboardActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACT);
            }
        }
    }

    private void init() {
        initView();
        initListeners();
    }


    private void initView() {
        // The bottom navigation's shift mode is turned off by BottomNavigationViewHelper right
        // after lookup, before any item is selected.
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar children are looked up through mToolbar, and the toolbar is installed as the
        // action bar before its title is hidden below.
        plus = (ImageView) mToolbar.findViewById(R.id.plus);
        powerup = (GifImageView) mToolbar.findViewById(R.id.powerup);
        doubleupintent = (LinearLayout) mToolbar.findViewById(R.id.doubleupintent);
        premium_tag = mToolbar.findViewById(R.id.premium_tag);
        kbTvImage = mToolbar.findViewById(R.id.kb_tv);
        setSupportActionBar(mToolbar);

        // A flag of 1 shows the static premium icon. Any other value, including the default 0,
        // shows the blinking one.
        if(userSubscriptionFlag == 1){
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }else{
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }

        // To Remove app name in Custom Tool Bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        doubleuptext = (TextView) mToolbar.findViewById(R.id.doubleuptext);
        // The balance comes from preferences rather than from a server call. onResume and
        // onValuechanged re-read the same "doubleupBalance" key to keep the text current.
        doubleupbalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);

        doubleuptext.setText(String.valueOf(doubleupbalance));

        // A missing extra gives 0, which opens HomeFragment without touching the selected tab.
        int DashboardFrag = getIntent().getIntExtra("DashboardFrag", 0);

        try {
            // setSelectedItemId runs here before initListeners attaches this activity as the
            // navigation listener, so it only moves the highlight. Each case therefore loads its
            // fragment explicitly. Values not listed, such as 2, load nothing and leave the
            // container empty.
            switch (DashboardFrag) {
                case 0:
                    loadFragment(new HomeFragment());
                    break;
                case 1:
                    // The quiz tab is highlighted at once, but the container stays empty for the
                    // one second until the timer's onFinish loads QuizFragment.
                    mBottomNavigationView.setSelectedItemId(R.id.action_quiz);
                    // load the quiz tab after a one second delay
                    new CountDownTimer(1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            loadFragment(new QuizFragment());
                        }
                    }.start();
                    break;
                // Values 3, 4, 5, 6 and 44 all highlight the achievement tab but open different
                // screens. For example, 5 opens LevelsFragment and 44 opens AchievementFragment.
                case 5:
                    mBottomNavigationView.setSelectedItemId(R.id.action_achievement);
                    loadFragment(new LevelsFragment());
                    break;
                case 6:
                    mBottomNavigationView.setSelectedItemId(R.id.action_achievement);
                    loadFragment(new AchievementInformationFragment());
                    break;
                case 3:
                    mBottomNavigationView.setSelectedItemId(R.id.action_achievement);
                    loadFragment(new ProgressReportFragment());
                    break;
                case 4:
                    mBottomNavigationView.setSelectedItemId(R.id.action_achievement);
                    loadFragment(new LeaderboardsFragment());
                    break;
                case 7:
                    mBottomNavigationView.setSelectedItemId(R.id.action_profile);
                    loadFragment(new ProfileFragment());
                    break;
                // Codes 11, 22, 33, 44 and 55 load the same fragment as tapping the matching tab.
                // 7 and 55 both open ProfileFragment.
                case 11:
                    mBottomNavigationView.setSelectedItemId(R.id.action_home);
                    loadFragment(new HomeFragment());
                    break;
                case 22:
                    mBottomNavigationView.setSelectedItemId(R.id.action_bookmark);
                    loadFragment(new BookmarkFragment());
                    break;
                case 33:
                    mBottomNavigationView.setSelectedItemId(R.id.action_quiz);
                    loadFragment(new QuizFragment());
                    break;
                case 44:
                    mBottomNavigationView.setSelectedItemId(R.id.action_achievement);
                    loadFragment(new AchievementFragment());
                    break;
                case 55:
                    mBottomNavigationView.setSelectedItemId(R.id.action_profile);
                    loadFragment(new ProfileFragment());
                    break;
            }
        } catch (Exception e) {
            // Any exception from selecting a tab or committing the transaction is logged under tag
            // "exceptionfrag" and the dashboard stays up.
            Log.d("exceptionfrag", e.getMessage());
        }
    }

    private void initListeners() {
        // Attached only after initView has picked the starting tab, so that selection does not
        // trigger analytics or a second fragment load.
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        doubleupintent.setOnClickListener(this);
        powerup.setOnClickListener(this);
        premium_tag.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);

    }

    /**
     * Handling bottom navigation tabs intent here
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.action_home:
                // Each case acts only when the tapped tab differs from the current one. Tapping
                // the selected tab again reaches return false with no reload and no analytics
                // event.
                if (mBottomNavigationView.getSelectedItemId() != R.id.action_home) {
                    loadFragment(new HomeFragment());
                    bundle = new Bundle();
                    // A uId of zero or below (the preference default is 0) is logged as "0", so
                    // each event always carries a user_id. For example, uId 42 is logged as "42".
                    if(uId<=0){
                        bundle.putString("user_id", "0");
                    }else{
                        bundle.putString("user_id", String.valueOf(uId));
                    }
                    mFirebaseAnalytics.logEvent("home_btm", bundle);
                    // Returning true lets the bottom bar mark the tapped item as selected.
                    return true;
                }
                break;
            case R.id.action_quiz:
                if (mBottomNavigationView.getSelectedItemId() != R.id.action_quiz) {
                    loadFragment(new QuizFragment());
                    bundle = new Bundle();
                    if(uId<=0){
                        bundle.putString("user_id", "0");
                    }else{
                        bundle.putString("user_id", String.valueOf(uId));
                    }
                    mFirebaseAnalytics.logEvent("quiz_btm", bundle);
                    return true;
                }
                break;
            case R.id.action_achievement:
                if (mBottomNavigationView.getSelectedItemId() != R.id.action_achievement) {
                    loadFragment(new AchievementFragment());
                    bundle = new Bundle();
                    if(uId<=0){
                        bundle.putString("user_id", "0");
                    }else{
                        bundle.putString("user_id", String.valueOf(uId));
                    }
                    mFirebaseAnalytics.logEvent("achieve_btm", bundle);
                    return true;
                }
                break;
            case R.id.action_profile:
                if (mBottomNavigationView.getSelectedItemId() != R.id.action_profile) {
                    loadFragment(new ProfileFragment());
                    bundle = new Bundle();
                    if(uId<=0){
                        bundle.putString("user_id", "0");
                    }else{
                        bundle.putString("user_id", String.valueOf(uId));
                    }
                    mFirebaseAnalytics.logEvent("prfl_btm", bundle);
                    return true;
                }
                break;
            case R.id.action_bookmark:
                if (mBottomNavigationView.getSelectedItemId() != R.id.action_bookmark) {
                    loadFragment(new BookmarkFragment());
                    bundle = new Bundle();
                    if(uId<=0){
                        bundle.putString("user_id", "0");
                    }else{
                        bundle.putString("user_id", String.valueOf(uId));
                    }
                    mFirebaseAnalytics.logEvent("fav_btm", bundle);
                    return true;
                }
                break;
        }
        return false;
    }

    private void loadFragment(Fragment fragment) {
        // replace drops whatever fragment the frame container held, so only one tab screen exists
        // at a time. commit schedules the change instead of running it at once. mFragmentManager
        // is supplied by BaseActivity.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    //method to show junior intent in toolbar
    public void showJunior(int juniorflag) {
        Log.d("junior", "yes");
        // Returns early while no junior view is set. A flag of 0 hides it, 1 shows it and makes a
        // tap open JuniorJournalistActivity, and any other value leaves it unchanged.
        if (junior == null) {
            return;
        }
        if (juniorflag == 0) {
            Log.d("juniorflag", String.valueOf(juniorflag));
            junior.setVisibility(View.GONE);
        } else if (juniorflag == 1) {
            Log.d("juniorflag", String.valueOf(juniorflag));
            junior.setVisibility(View.VISIBLE);
            if (junior.getVisibility() == View.VISIBLE) {
                junior.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(DashboardActivity.this, JuniorJournalistActivity.class);
                        startActivity(i);
                    }
                });
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Contact permission results (MY_PERMISSIONS_REQUEST_READ_CONTACT) are not recorded.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as refused and stores 0, so onCreate asks again next time.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SharedPrefUtils.getInstance(this).saveIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS",1);
            } else {
                SharedPrefUtils.getInstance(this).saveIntegerPrefernce("WRITE_EXTERNAL_STORAGE_PERMISSION_STATUS",0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the shared back-press counter to 1 on each resume means onBackPressed needs
        // two presses from here to close the screen.
        mApp.backpress = 1;
        // A local copy is used here, so the subscribeflag field keeps the value read in onCreate.
        // Flag 0 shows the animated powerup icon, 1 the static one, and other values keep the
        // current image.
        int subscribeflag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);
        if (subscribeflag == 0) {
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        } else if (subscribeflag == 1) {
            powerup.setImageResource(R.drawable.powerup_header);
        }
        doubleupbalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupbalance));
        // Reads the preference directly instead of the userSubscriptionFlag field, so the icon
        // reflects a subscription change made in another screen.
        if (SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("userSubscriptionFlag", 0) == 1) {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        } else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        // SubscriptionResumeFlag keeps the subscription flag seen at the last check. When they
        // differ, for example 0 stored and 1 now, the new value is saved first, so the relaunched
        // instance finds them equal and does not restart again.
        if (SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SubscriptionResumeFlag", 0) != SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0)) {
            SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce("SubscriptionResumeFlag", SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0));
            // Relaunching with getIntent() runs onCreate again, which refreshes
            // userSubscriptionFlag and reopens the tab named by the same DashboardFrag extra.
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    public void onBackPressed() {
        // With onResume leaving the counter at 1, the first press makes it 2 and shows the warning
        // toast. The second makes it 3 and closes the activity.
        mApp.backpress++;
        if (mApp.backpress < 3) {
            Toast.makeText(this, R.string.backmessage, Toast.LENGTH_SHORT).show();
        }
        if (mApp.backpress >= 3) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doubleupintent:
                Intent doubleupIntent = new Intent(DashboardActivity.this, DoubleupActivity.class);
                startActivity(doubleupIntent);
                break;
            case R.id.powerup:
                Intent it = new Intent(DashboardActivity.this, PowerupActivity.class);
                startActivity(it);
                break;
            case R.id.premium_tag:
                // Uses the flag captured in onCreate. Subscribers go to the plan review screen and
                // everyone else to the subscription offer.
                if(userSubscriptionFlag == 1){
                    Intent reviewpurchase = new Intent(DashboardActivity.this, ReviewSubcriptionPlans.class);
                    startActivity(reviewpurchase);
                }else{
                    Intent article = new Intent(DashboardActivity.this, ArticleSubscriptionActivity.class);
                    startActivity(article);
                }
                break;
            case R.id.kb_tv:
                Intent intent = new Intent(this,BrowserActivity.class);
                intent.putExtra("URL", "https://pages.razorpay.com/TorriViaTV");
                // Opens the fixed page inside the app's BrowserActivity, passed as the "URL"
                // extra, without a transition animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);

                break;
        }

    }

    @Override
    public void onValuechanged() {
        // Reads the balance from preferences into a local variable, so the doubleupbalance field
        // keeps its older value.
        int doubleupbalance = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupbalance));

        Log.d("doubleupbalancebookmark",String.valueOf(doubleupbalance));
    }

    public void getDeviceSize(){
        Context context2 = getApplicationContext();
        DisplayMetrics displayMetrics = context2.getResources().getDisplayMetrics();

        // Converts the screen size from pixels to dp and rounds to whole dp. For example, 1920 px
        // tall at density 3.0 gives 640 dp, and 1080 px wide gives 360 dp.
        int dpHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        int dpWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);

        float pixels = dpHeight;
        // Multiplying back by density and adding 0.5 before truncating rounds to whole pixels.
        // With the numbers above this gives 1920 and 1080 again, so the stored pixel sizes can
        // differ slightly from the real ones only when density does not divide evenly.
        int finalPixelsHeight = (int) ((pixels * displayMetrics.density) + 0.5f);
        int pixels2 = (int) ((dpWidth * displayMetrics.density) + 0.5f);

        float dps1 = dpWidth;

        int dpi = Math.round(dps1);

        int dpi_100_width = Math.round(pixels2);
        int dpi_100_height = Math.round(finalPixelsHeight);


        // Each share is taken from the rounded pixel height. For 1920 px: 0.90 gives 1728, 0.60
        // gives 1152, 0.30 gives 576, 0.18 gives 345.6 rounded to 346, 0.20 gives 384, and 0.15
        // gives 288.
        int dpi_90 = (int) Math.round(finalPixelsHeight * 0.90);
        int dpi_70 = (int) Math.round(finalPixelsHeight * 0.60);
        int dpi_30 = (int) Math.round(finalPixelsHeight * 0.30);
        int dpi_18 = (int) Math.round(finalPixelsHeight * 0.18);
        int dpi_20 = (int) Math.round(finalPixelsHeight * 0.20);

        int dpi_15 = (int) Math.round(finalPixelsHeight * 0.15);

        // widthDisplayFull stores the width in dp, such as 360. The other keys store pixel values
        // for other screens to read from SharedPrefUtils.
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("widthDisplayFull", dpi);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("widthDisplay100", dpi_100_width);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay100", dpi_100_height);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay70", dpi_70);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay30", dpi_30);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay18", dpi_18);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay20", dpi_20);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay15", dpi_15);
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("heightDisplay90", dpi_90);

    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Only a successful update with a non-null list is handled. Cancelled or failed updates
        // and a null list are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                purchases.get(i).getOriginalJson();
                try {
                    // A new BillingClient is built for each purchase and registered with this same
                    // listener. Since a new client is not connected yet, the isReady check passes
                    // and a connection is started.
                    mBillingClient = BillingClient.newBuilder(DashboardActivity.this)
                            .setListener(this).enablePendingPurchases().build();
                    if (!mBillingClient.isReady()) {
                        // The anonymous listener below can only read effectively final locals, so
                        // the loop index is copied here to pick the right purchase's token later.
                        int finalI = i;
                        // consume the purchase once the billing service is connected
                        mBillingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                // The purchase token is looked up only once setup has finished,
                                // because consumeAsync needs a connected client. Consuming a
                                // one-time product lets the user buy it again.
                                ConsumeParams consumeParams =
                                        ConsumeParams.newBuilder()
                                                .setPurchaseToken(purchases.get(finalI).getPurchaseToken())
                                                .build();

                                ConsumeResponseListener listener = new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                                    }
                                };

                                // The result of the consume request is not acted on. The response
                                // listener above is empty.
                                mBillingClient.consumeAsync(consumeParams, listener);
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                            }
                        });
                    }


                } catch (Exception e) {
                }

            }
        }
    }
}
