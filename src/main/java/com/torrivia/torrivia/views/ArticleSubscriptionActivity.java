/*
 * Runs the subscription plans screen. onCreate binds the toolbar and panel views, logs an
 * analytics event and requests plan details from the server. The asynchronous reply fills the
 * images, panel texts, panel link URLs and the plan list. The plan adapters receive this activity
 * as purchase listener, along with the billing client, so Play Billing reports purchases to
 * onPurchasesUpdated. That method consumes each purchase on a freshly built client and posts its
 * JSON receipt through saveSubscriptionPurchase. A coupon typed into the all-access field is
 * checked by its own request; a valid coupon, or a server reply marking the user subscribed, sets
 * the stored subscription flag to 1, opens ReviewSubcriptionPlans and finishes this screen.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.SubscriptionNewPlansAdapter;
import com.torrivia.torrivia.adapters.SubscriptionPlanFeatureAdapter;
import com.torrivia.torrivia.adapters.SubscriptionPlansAdapter;
import com.torrivia.torrivia.pojo.ReqPurchaseData;
import com.torrivia.torrivia.pojo.ResPurchaseData;
import com.torrivia.torrivia.pojo.ResPurchaseFields;
import com.torrivia.torrivia.pojo.UserSubcptnPlanFeaturePanel;
import com.torrivia.torrivia.pojo.UserSubcptnPlanPlansPanel;
import com.torrivia.torrivia.pojo.UserSubscriptionPlans;
import com.torrivia.torrivia.pojo.request.ReqSubscriptionCouponApply;
import com.torrivia.torrivia.pojo.request.ReqSubscriptionPlanDetails;
import com.torrivia.torrivia.pojo.response.ResSubscriptionCouponApply;
import com.torrivia.torrivia.pojo.response.ResSubscriptionPlanDetails;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click handler for the toolbar, panel, coupon, terms and payment-link views, as the
 * purchase listener of every billing client it builds, and as a billing state listener whose two
 * callbacks are empty. User id, user type and session id are re-read from SharedPrefUtils on each
 * request rather than kept in fields.
 */
public class ArticleSubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener, View.OnClickListener, BillingClientStateListener {

    ImageView introductory_image, subscribe_features, banner_image;
    NestedScrollView nestedscroll;
    private Toolbar mtoolbar;
    RelativeLayout mBannerImageRel;
    ImageView backbutton, kbTvImage;
    GifImageView powerupImage;
    TextView doubleuptext;
    LinearLayout doubleupintent, planslinear;
    EditText allaccess_edit;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static text and buttons; subsTextOne, subsTextTwo and subsTextThree receive HTML-rendered
     * notes in the plan reply, and otplan_btn and text_tc open pages in BrowserActivity.
     */
    TextView allaccess_subscribe, adminEmail, subsTextOne, subsTextTwo, subsTextThree, otplan_btn, preOneTimePlan, text_tc;
    /**
     * Panel images; campus, corporate and gift are loaded by position from the plan reply and each
     * opens its own stored link URL when tapped.
     */
    ImageView image, campus, corporate, gift;
    TextView campustext, corporatetext, gifttext;
    ArrayList<UserSubcptnPlanFeaturePanel> featurePanelImages;
    /**
     * The three panel URLs and the coupon success message are set only inside the plan reply
     * callback, so they are null until that reply has been handled.
     */
    String campusURL, corporateURL, giftURL, fullAccessPlanSuccessMessage;
    /**
     * The two plan lists use vertical layout managers and the feature strip a horizontal one, all
     * set in onCreate before any adapter is attached.
     */
    RecyclerView subcription_plans_recyclerview, new_subcription_plans_recyclerview, subscription_feature_recyclerview;
    SubscriptionPlansAdapter mSubscriptionPlansAdapter;
    SubscriptionNewPlansAdapter mSubscriptionNewPlansAdapter;
    /**
     * Created in onCreate and handed to each plan adapter; onPurchasesUpdated overwrites this
     * field with a new client for every purchase, so adapters created earlier keep the instance
     * they were given.
     */
    BillingClient mBillingClient;
    SubscriptionPlanFeatureAdapter mSubscriptionPlanFeature;
    /**
     * Starts empty in onCreate and is replaced by whichever list updatePlans or updateNewPlans was
     * given last.
     */
    ArrayList<UserSubscriptionPlans> plansArrayList;
    LinearLayout all_access_linear;
    private static final String TAG = ArticleSubscriptionActivity.class.getSimpleName();

    /**
     * Order matters here: the toolbar must be set as action bar before its title is hidden, and
     * all views must be bound before getSubScriptionPlans is called at the end, since its reply
     * writes straight into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_subscription);
        nestedscroll = findViewById(R.id.nestedscroll);
        mtoolbar = findViewById(R.id.doubleuptoolbar);
        setSupportActionBar(mtoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // These controls live inside the toolbar layout, so they are looked up through mtoolbar
        // rather than the activity root.
        backbutton = mtoolbar.findViewById(R.id.backbutton);
        backbutton.setOnClickListener(this);

        doubleuptext = mtoolbar.findViewById(R.id.doubleuptext);
        doubleupintent = mtoolbar.findViewById(R.id.doubleupintent);
        powerupImage = mtoolbar.findViewById(R.id.powerupimage);
        kbTvImage = mtoolbar.findViewById(R.id.kb_tv);

        doubleupintent.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);
        // The activity itself is the purchases listener; enablePendingPurchases is required by the
        // billing library before build succeeds. No connection is started on this client here.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        mBannerImageRel = findViewById(R.id.bannerImageRel);
        // The stored height is written into the existing layout params object; with no stored
        // value the default 0 is used.
        ViewGroup.LayoutParams params = mBannerImageRel.getLayoutParams();
        params.height = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("heightDisplay70", 0);

        // Flag 0 shows the animated header icon and 1 the static one; any other value leaves the
        // drawable from the layout. onResume repeats this choice.
        int powerupFlag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);
        if (powerupFlag == 0) {
            powerupImage.setImageResource(R.drawable.powerupheadericonanimated);
        } else if (powerupFlag == 1) {
            powerupImage.setImageResource(R.drawable.powerup_header);
        }
        powerupImage.setOnClickListener(this);
        // Shows the stored balance, 0 when none has been saved.
        int doubleupBalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupBalance));
        doubleupintent.setOnClickListener(this);

        // A missing or non-positive user id is logged to analytics as the string "0", so the event
        // always carries a user_id value.
        int userUid = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        planslinear = findViewById(R.id.planslinear);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        if (userUid <= 0) {
            bundle.putString("user_id", "0");
        } else {
            bundle.putString("user_id", String.valueOf(userUid));
        }
        mFirebaseAnalytics.logEvent("premium_plan_page", bundle);
        image = findViewById(R.id.image);
        campus = findViewById(R.id.campus);
        corporate = findViewById(R.id.corporate);
        gift = findViewById(R.id.gift);
        campus.setOnClickListener(this);
        corporate.setOnClickListener(this);
        gift.setOnClickListener(this);
        campustext = findViewById(R.id.campustext);
        corporatetext = findViewById(R.id.corporatetext);
        gifttext = findViewById(R.id.gifttext);
        subcription_plans_recyclerview = findViewById(R.id.subcription_plans_recyclerview);
        new_subcription_plans_recyclerview = findViewById(R.id.new_subcription_plans_recyclerview);
        subscription_feature_recyclerview = findViewById(R.id.subscription_feature_recyclerview);
        allaccess_edit = findViewById(R.id.allacces_edit);
        allaccess_edit.setOnClickListener(this);
        allaccess_subscribe = findViewById(R.id.allaccess_subscribe);
        introductory_image = findViewById(R.id.introductory_image);
        subscribe_features = findViewById(R.id.subscribe_features);
        banner_image = findViewById(R.id.bannerImage);
        text_tc = findViewById(R.id.text_tc);
        text_tc.setOnClickListener(this);
        adminEmail = findViewById(R.id.adminEmail);
        subsTextOne = findViewById(R.id.subs_text_one);
        subsTextTwo = findViewById(R.id.subs_text_two);
        subsTextThree = findViewById(R.id.subs_text_three);
        otplan_btn = findViewById(R.id.otplan_btn);
        otplan_btn.setOnClickListener(this);
        preOneTimePlan = findViewById(R.id.pre_one_time_plan);

        // Opens a chooser of email apps through a mailto: send intent, with the support address in
        // the recipient extra.
        adminEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@company.example"});
                emailIntent.setType("message/rfc822");
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setData(Uri.parse("mailto:"));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });

        // The first three characters are the label prefix; substring(3) is the bare address, so
        // start is 3 and the blue span covers index 3 up to the full length, leaving the prefix
        // uncolored.
        String adminEmailText = "E: admin@company.example";
        adminEmail.setText(adminEmailText, TextView.BufferType.SPANNABLE);
        int start = adminEmail.getText().toString().indexOf(adminEmailText.substring(3, adminEmailText.length()));
        // The cast is valid because the text was set with BufferType.SPANNABLE on the line above.
        Spannable adminEmailSpn = (Spannable) adminEmail.getText();
        adminEmailSpn.setSpan(new ForegroundColorSpan(Color.BLUE), start, adminEmailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Coupon path: only signed-in users, with a positive stored id, send a request; others see
        // a generic error toast and nothing is sent.
        allaccess_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int uId = SharedPrefUtils.getInstance(getApplicationContext())
                        .fetchIntegerPrefernce("SERVER_USER_UID", 0);

                int userType = SharedPrefUtils.getInstance(getApplicationContext())
                        .fetchIntegerPrefernce("APP_USER_TYPE", 0);

                if (uId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", String.valueOf(uId));
                    mFirebaseAnalytics.logEvent("vip_pass_click", bundle);

                    String sessionId = SharedPrefUtils.getInstance(getApplicationContext())
                            .fetchStringPrefernce("sessionId", "");
                    // The request carries the user, session and device IP plus fixed device type,
                    // plan id and full-access values that are sent exactly as written.
                    ReqSubscriptionCouponApply apply = new ReqSubscriptionCouponApply();
                    apply.setuId(uId);
                    apply.setUserType(userType);
                    apply.setDeviceType(1);
                    apply.setSubscriptionPlanId(14);
                    apply.setIsFullAccessFlag(1);
                    // The coupon is trimmed, so surrounding spaces are ignored; an empty field is
                    // still sent as an empty code and left to the server to reject.
                    apply.setCouponCode(allaccess_edit.getText().toString().trim());
                    apply.setUserIp(Utils.getIPAddress(true));
                    apply.setSessionId(sessionId);

                    Call<ResSubscriptionCouponApply> call = ApiClient.getInstance().getIsCouponValid(apply);
                    call.enqueue(new Callback<ResSubscriptionCouponApply>() {
                        @Override
                        public void onResponse(Call<ResSubscriptionCouponApply> call, Response<ResSubscriptionCouponApply> response) {
                            // An unsuccessful response with an error body only shows a toast; any
                            // other response goes on to read the body.
                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Log.d(TAG, "Error Response:" +
                                        response.errorBody().toString());
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "Error in response");

                            } else {
                                ResSubscriptionCouponApply resSubscriptionCouponApply = response.body();
                                // A null body or null data is only logged, with no message to the
                                // user.
                                if (resSubscriptionCouponApply != null && resSubscriptionCouponApply.getData() != null) {
                                    // Validity arrives as a string and is compared with "true";
                                    // any other value is treated as an invalid coupon.
                                    if (resSubscriptionCouponApply.getData().getIsCouponValid().equals("true")) {
                                        Toast.makeText(getApplicationContext(), fullAccessPlanSuccessMessage, Toast.LENGTH_LONG).show();
                                        // On success the flag is saved before navigating, so the
                                        // next screen reads the subscribed state; finish removes
                                        // this screen from the back stack.
                                        SharedPrefUtils.getInstance(getApplicationContext())
                                                .saveIntegerPrefernce("userSubscriptionFlag", 1);
                                        Intent intent = new Intent(ArticleSubscriptionActivity.this, ReviewSubcriptionPlans.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Enter valid coupon code", Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Log.e(TAG, "data empty");
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<ResSubscriptionCouponApply> call, Throwable e) {
                            Log.e(TAG, e.getMessage(), e);
                            // Only timeouts and unresolved hosts produce the no-connection toast;
                            // every other failure is only logged.
                            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                                Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The manager named linearLayoutManager serves the new plans list and
        // newLinearLayoutManager the older list; only the feature strip scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        new_subcription_plans_recyclerview.setLayoutManager(linearLayoutManager);
        LinearLayoutManager newLinearLayoutManager = new LinearLayoutManager(this);
        newLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        subcription_plans_recyclerview.setLayoutManager(newLinearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        subscription_feature_recyclerview.setLayoutManager(linearLayoutManager1);
        //linear layout for full access
        all_access_linear = findViewById(R.id.all_access_linear);
        //Arraylist
        plansArrayList = new ArrayList<>();
        // Issued last so every view and the plan list already exist when the callback runs on the
        // main thread.
        getSubScriptionPlans();


    }

    //get SubscriptionPlans
    public void getSubScriptionPlans() {

        // Builds the plan-details request from the stored user id, user type and session id, with
        // the app version and device IP, then fills the screen from the reply.
        int uId = SharedPrefUtils.getInstance(this)
                .fetchIntegerPrefernce("SERVER_USER_UID", 0);

        int userType = SharedPrefUtils.getInstance(this)
                .fetchIntegerPrefernce("APP_USER_TYPE", 0);
        String sessionId = SharedPrefUtils.getInstance(this)
                .fetchStringPrefernce("sessionId", "");

        ReqSubscriptionPlanDetails details = new ReqSubscriptionPlanDetails();
        details.setuId(uId);
        details.setUserType(userType);
        // The device type is a fixed value sent as written, matching the coupon and purchase
        // requests.
        details.setDeviceType(1);
        details.setAppVersion(Utils.getAppVersion(this));
        details.setUserIp(Utils.getIPAddress(true));
        details.setSessionId(sessionId);

        Call<ResSubscriptionPlanDetails> call = ApiClient.getInstance().getSubScriptionPlans(details);
        // Retrofit delivers these callbacks on the main thread on Android, which lets them touch
        // views directly.
        call.enqueue(new Callback<ResSubscriptionPlanDetails>() {
            @Override
            public void onResponse(Call<ResSubscriptionPlanDetails> call, Response<ResSubscriptionPlanDetails> response) {
                // Body handling runs when the response succeeded or carries no error body; an
                // unsuccessful reply with an error body is dropped without any log or message.
                if (response == null || response.isSuccessful() || response.errorBody() == null) {
                    ResSubscriptionPlanDetails resSubscriptionPlanDetails = response.body();
                    if (resSubscriptionPlanDetails != null && resSubscriptionPlanDetails.getData() != null) {
                        // Each image path is the file name from the config data appended to a
                        // fixed base path; Picasso loads it asynchronously into the view.
                        Picasso.with(getApplicationContext()).load("https://static.company.example/subscription_images/" + resSubscriptionPlanDetails.getData()
                                .getSubscriptionPlansConfigData().getRedTagImageOne())
                                .into(introductory_image);
                        Picasso.with(getApplicationContext()).load("https://static.company.example/subscription_images/" + resSubscriptionPlanDetails.getData()
                                .getSubscriptionPlansConfigData().getRedTagImageTwo())
                                .into(subscribe_features);

                        resSubscriptionPlanDetails.getData()
                                .getSubscriptionPlansConfigData().getAutoRenewText();

                        // Kept for the coupon path, which shows it as a toast after a valid
                        // coupon.
                        fullAccessPlanSuccessMessage = resSubscriptionPlanDetails.getData()
                                .getSubscriptionPlansConfigData().getFullAccessPlanSuccessMessage();

                        //Custom Panels
                        ArrayList<UserSubcptnPlanPlansPanel> planPanelImages = resSubscriptionPlanDetails.getData()
                                .getSubscriptionPlansConfigData().getPlanPanelImages();

                        //Campus
                        Picasso.with(getApplicationContext())
                                .load("https://static.company.example/subscription_images/plan_images/" + planPanelImages.get(0).getPlanImage())
                                .into(campus);
                        //Corporate
                        Picasso.with(getApplicationContext())
                                .load("https://static.company.example/subscription_images/plan_images/" + planPanelImages.get(1).getPlanImage())
                                .into(corporate);
                        //Gift - More Info
                        Picasso.with(getApplicationContext())
                                .load("https://static.company.example/subscription_images/plan_images/" + planPanelImages.get(2).getPlanImage())
                                .into(gift);

                        // Panels are read by position, 0 for campus, 1 for corporate and 2 for
                        // gift, so the reply must hold at least three entries or get throws
                        // IndexOutOfBoundsException and the rest of this callback is skipped.
                        campustext.setText(planPanelImages.get(0).getPlanImagetext());
                        corporatetext.setText(planPanelImages.get(1).getPlanImagetext());
                        gifttext.setText(planPanelImages.get(2).getPlanImagetext());

                        // Stored for onClick, which passes them to showBrowserActivity when the
                        // matching panel is tapped.
                        campusURL = planPanelImages.get(0).getPlanLinkUrl();
                        corporateURL = planPanelImages.get(1).getPlanLinkUrl();
                        giftURL = planPanelImages.get(2).getPlanLinkUrl();

                        // The br tag makes Html.fromHtml break the payment-method list onto two
                        // lines.
                        preOneTimePlan.setText(Html.fromHtml("Google Pay, PhonePe, UPI, Credit/Debit Card, <br/>Net Banking, Others"));

                        // Fixed text rendered through Html.fromHtml, so any markup it contains
                        // becomes spans.
                        String premiumOneTimePlans = "Premium One-time Plans:  Top up when you want. Does not auto-renew. No free trial period.";
                        if (premiumOneTimePlans != "") {
                            subsTextTwo.setText(Html.fromHtml(premiumOneTimePlans));
                        } else {
                            subsTextTwo.setVisibility(View.GONE);
                        }


                        // The bold tags become bold spans when rendered, which is how the trial
                        // length and once-per-account notes stand out.
                        String premiumSubscriptionPlansString = "Premium Subscription Plans: To start your <b>7-day</b> free trial, you just have to add your card information. This is only to verify your account and we will not debit your card during the trial. Free trial is available <b>only once</b> per account. When the trial period ends, your subscription will automatically turn into a permanent subscription. Your plan will auto-renew upon expiry of the subscription. Of course, you can cancel your subscription at any time on <b>Google Play</b>. No refunds or credits for partial billing periods.";
                        if (premiumSubscriptionPlansString != "") {
                            subsTextOne.setText(Html.fromHtml(premiumSubscriptionPlansString));
                        } else {
                            subsTextOne.setVisibility(View.GONE);
                        }

                        // The phone number is appended after the HTML text, so it sits at the end
                        // of the rendered string.
                        String supportString = "For any support or details on alternate payment options, please email <b>admin@company.example</b> or call ";
                        String whatsappNo = "+15550100000";
                        if (supportString != "") {
                            supportString += whatsappNo;
                            // SPANNABLE makes getText return a Spannable, which the cast below
                            // relies on.
                            subsTextThree.setText(Html.fromHtml(supportString), TextView.BufferType.SPANNABLE);
                            String adminEmailText = "admin@company.example";
                            // indexOf searches the rendered text, after the bold tags have been
                            // stripped, so the offsets match what is shown; end is start plus the
                            // address length.
                            int startIndexValueOfMail = subsTextThree.getText().toString().indexOf(adminEmailText);
                            int endIndexValueOfMail = startIndexValueOfMail + adminEmailText.length();
                            Spannable mailspans = (Spannable) subsTextThree.getText();
                            // Tapping the address opens the same email chooser as the adminEmail
                            // view.
                            ClickableSpan adminEmailClickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@company.example"});
                                    emailIntent.setType("message/rfc822");
                                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    emailIntent.setData(Uri.parse("mailto:"));
                                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                                }
                            };
                            // Both spans share the same range, so the address is blue and
                            // tappable; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                            // outside the spans.
                            mailspans.setSpan(adminEmailClickableSpan, startIndexValueOfMail, endIndexValueOfMail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mailspans.setSpan(new ForegroundColorSpan(Color.BLUE), startIndexValueOfMail, endIndexValueOfMail, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The number is found the same way; since it was appended last, its
                            // end index equals the full text length.
                            int startIndexValueOfMob = subsTextThree.getText().toString().indexOf(whatsappNo);
                            int endIndexValueOfMob = startIndexValueOfMob + whatsappNo.length();
                            Log.d("endIndexOfMob", endIndexValueOfMob + "");
                            ClickableSpan adminMobclickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still has to place the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + whatsappNo));
                                    startActivity(intent);
                                }
                            };
                            // The number gets a click span, blue color and bold style over the
                            // same range.
                            mailspans.setSpan(adminMobclickableSpan, startIndexValueOfMob, endIndexValueOfMob, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mailspans.setSpan(new ForegroundColorSpan(Color.BLUE), startIndexValueOfMob, endIndexValueOfMob, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mailspans.setSpan(new StyleSpan(Typeface.BOLD), startIndexValueOfMob, endIndexValueOfMob, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // LinkMovementMethod is what routes taps to the ClickableSpans;
                            // without it the spans are drawn but do nothing.
                            subsTextThree.setText(mailspans);
                            subsTextThree.setClickable(true);
                            subsTextThree.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            subsTextThree.setVisibility(View.GONE);
                        }


                        // The guard tests the subscription-plan list, and the adapter is then
                        // given the new-subscription list from the same data.
                        if (resSubscriptionPlanDetails.getData().getSubscriptionPlans() != null &&
                                !resSubscriptionPlanDetails.getData().getSubscriptionPlans().isEmpty() &&
                                resSubscriptionPlanDetails.getData().getSubscriptionPlans().size() > 0) {

                            updateNewPlans(resSubscriptionPlanDetails.getData().getNewSubscriptionPlans());
                        }
                        // The feature strip is filled only when its image list is non-null and
                        // non-empty, which updateFeatureImages depends on when it reads the first
                        // entry.
                        if (resSubscriptionPlanDetails.getData().getSubscriptionPlansConfigData().getFeaturePanelImages() != null &&
                                !resSubscriptionPlanDetails.getData().getSubscriptionPlansConfigData().getFeaturePanelImages().isEmpty() &&
                                resSubscriptionPlanDetails.getData().getSubscriptionPlansConfigData().getFeaturePanelImages().size() > 0) {

                            updateFeatureImages(resSubscriptionPlanDetails.getData()
                                    .getSubscriptionPlansConfigData().getFeaturePanelImages());
                        }

                    } else {
                        Log.e(TAG, "Banners and Posters are empty");
                    }
                }
            }

            // On a network or parse failure only a log entry is written; the screen keeps its
            // layout defaults and the panel URLs stay null.
            @Override
            public void onFailure(Call<ResSubscriptionPlanDetails> call, Throwable e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });


    }

    /**
     * Reads the first entry for logging, so it needs a non-empty list, which the only caller
     * checks; a new adapter replaces any earlier one on the horizontal strip.
     */
    private void updateFeatureImages(ArrayList<UserSubcptnPlanFeaturePanel> featurePanelImages) {
        Log.d("images", featurePanelImages.get(0).getFeatureImage());
        mSubscriptionPlanFeature = new SubscriptionPlanFeatureAdapter(featurePanelImages, this);
        subscription_feature_recyclerview.setAdapter(mSubscriptionPlanFeature);
    }

    /**
     * Binds the given plans to the older plan list with this activity as purchase listener and the
     * current billing client, and replaces plansArrayList.
     */
    public void updatePlans(ArrayList<UserSubscriptionPlans> newSubscriptionPlans) {
        this.plansArrayList = newSubscriptionPlans;
        mSubscriptionPlansAdapter = new SubscriptionPlansAdapter(newSubscriptionPlans, this, this, mBillingClient);

        mSubscriptionPlansAdapter.setPurchaseListener(this);
        subcription_plans_recyclerview.setAdapter(mSubscriptionPlansAdapter);
    }

    /**
     * Called from the plan reply; binds the given plans to the new plan list the same way, so
     * purchases started from its rows report to onPurchasesUpdated.
     */
    public void updateNewPlans(ArrayList<UserSubscriptionPlans> newSubscriptionPlans) {
        this.plansArrayList = newSubscriptionPlans;
        mSubscriptionNewPlansAdapter = new SubscriptionNewPlansAdapter(newSubscriptionPlans, this, this, mBillingClient);

        mSubscriptionNewPlansAdapter.setPurchaseListener(this);
        new_subcription_plans_recyclerview.setAdapter(mSubscriptionNewPlansAdapter);
    }


    /**
     * Setup results for the client built in onCreate are not acted on here.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    /**
     * Handles a purchase result: nothing happens unless the code is OK and the list is non-null,
     * so cancelled or failed purchases are ignored. Each purchase is consumed on a new client and
     * its receipt is posted to the server.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            // Every purchase in the batch is handled separately, each getting its own client and
            // its own save request.
            for (int i = 0; i < purchases.size(); i++) {
                //iterate here for all purchases

                final String receipt = purchases.get(i).getOriginalJson();
                // Any exception while building or connecting is caught and ignored, so the save
                // below still runs.
                try {
                    // The field is overwritten on each pass, so after the loop it holds the client
                    // built for the last purchase.
                    mBillingClient = BillingClient.newBuilder(this)
                            .setListener(this)
                            .enablePendingPurchases()
                            .build();

                    // A freshly built client has not connected yet, so this branch runs and the
                    // consume waits for setup to finish.
                    if (!mBillingClient.isReady()) {
                        // The loop counter is copied into a final local so the anonymous listener
                        // can capture it.
                        final int purchaseIndex = i;
                        mBillingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(final BillingResult billingResult) {
                                // The consume is sent whatever code the setup result carries;
                                // consuming a one-time product lets it be bought again.
                                ConsumeParams consumeParams =
                                        ConsumeParams.newBuilder()
                                                .setPurchaseToken(purchases.get(purchaseIndex)
                                                        .getPurchaseToken())
                                                .build();

                                // Consume results are not checked, so a failed consume goes
                                // unnoticed.
                                ConsumeResponseListener listener = new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                                    }
                                };

                                mBillingClient.consumeAsync(consumeParams, listener);
                            }

                            @Override
                            public void onBillingServiceDisconnected() {

                            }
                        });
                    }
                } catch (Exception ex) {


                }

                // Runs right after the connection is started, without waiting for the consume, so
                // the server receives the receipt whatever the consume outcome.
                saveSubscriptionPurchase(receipt);
            }
        }

    }

    /**
     * Dispatches clicks by view id. Panel taps open the URLs from the plan reply, while the terms
     * and payment-link views open fixed pages in BrowserActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.campus:
                showBrowserActivity(campusURL);
                break;
            case R.id.corporate:
                showBrowserActivity(corporateURL);
                break;
            case R.id.gift:
                showBrowserActivity(giftURL);
                break;
            case R.id.backbutton:
                finish();
                break;
            case R.id.doubleupintent:
                Intent doubleupintent = new Intent(ArticleSubscriptionActivity.this, DoubleupActivity.class);
                startActivity(doubleupintent);
                break;
            case R.id.powerupimage:
                startActivity(new Intent(ArticleSubscriptionActivity.this, PowerupActivity.class));
                break;
            // Restores the cursor that onResume hides, so it shows only once the user taps the
            // coupon field.
            case R.id.allacces_edit:
                allaccess_edit.setCursorVisible(true);
                break;
            case R.id.text_tc:
                Intent intent = new Intent(ArticleSubscriptionActivity.this, BrowserActivity.class);
                intent.putExtra("URL", "https://www.company.example/terms-conditions.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
            case R.id.otplan_btn:
                Intent paymentlinkintent = new Intent(ArticleSubscriptionActivity.this, BrowserActivity.class);
                paymentlinkintent.putExtra("URL", "https://pages.razorpay.com/ExamplePremium");
                paymentlinkintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(paymentlinkintent);
                break;
            case R.id.kb_tv:
                Intent kbtvpaymentlinkintent = new Intent(ArticleSubscriptionActivity.this, BrowserActivity.class);
                kbtvpaymentlinkintent.putExtra("URL", "https://pages.razorpay.com/ExampleTV");
                kbtvpaymentlinkintent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(kbtvpaymentlinkintent);
                break;
        }
    }

    /**
     * Passes the URL to BrowserActivity under the "URL" extra and suppresses the transition
     * animation; a null URL is passed on as it is.
     */
    private void showBrowserActivity(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("URL", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Hides the coupon cursor and re-reads the header flag, so a value saved while another screen
     * was on top is shown on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        allaccess_edit.setCursorVisible(false);
        int powerupFlag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);
        if (powerupFlag == 0) {
            powerupImage.setImageResource(R.drawable.powerupheadericonanimated);
        } else if (powerupFlag == 1) {
            powerupImage.setImageResource(R.drawable.powerup_header);
        }
    }

    /**
     * This needs to be invoked whenever we have an active purchase that needs to be updated
     */
    public void saveSubscriptionPurchase(String receipt) {
        // Builds the save request from the stored user id and session id and the raw purchase
        // JSON.
        ReqPurchaseData reqPurchaseData = new ReqPurchaseData();
        int uId = SharedPrefUtils.getInstance(getApplicationContext())
                .fetchIntegerPrefernce("SERVER_USER_UID", 0);
        String sessionId = SharedPrefUtils.getInstance(getApplicationContext())
                .fetchStringPrefernce("sessionId", "");
        reqPurchaseData.setuId(uId);
        reqPurchaseData.setTransactionData(receipt);
        reqPurchaseData.setSessionId(sessionId);


        // Stays empty when the package lookup fails, so the request then carries an empty version.
        String versionName = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            if (info != null) {
                // The numeric versionCode, not the version name, is sent, converted to a string.
                versionName = String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        reqPurchaseData.setAppVersion(versionName);
        reqPurchaseData.setUserIp(Utils.getIPAddress(true));
        // Sent asynchronously; its reply decides whether the user is now marked subscribed.
        Call<ResPurchaseData> call = ApiClient.getInstance().savePurchaseSubscriptionData(reqPurchaseData);
        call.enqueue(new Callback<ResPurchaseData>() {
            @Override
            public void onResponse(Call<ResPurchaseData> call, Response<ResPurchaseData> response) {

                boolean bool = response.isSuccessful();
                Log.d("issuccessful", String.valueOf(bool));

                // An unsuccessful reply with an error body only logs the HTTP message; the stored
                // flags are left unchanged.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d("purchaseerror", response.message());
                } else {
                    ResPurchaseData purchaseData = response.body();

                    if (purchaseData != null && purchaseData.getData() != null) {
                        ResPurchaseFields fields = purchaseData.getData();
                        int isUserSubscribed = fields.getIsUserSubscribed();

                        Log.d("respurchase", String.valueOf(isUserSubscribed));

                        // The raw server value is stored under its own key before being mapped
                        // onto userSubscriptionFlag.
                        SharedPrefUtils.getInstance(getApplicationContext())
                                .saveIntegerPrefernce("Subscriptionsubscribeflag", fields.getIsUserSubscribed());

                        // 0 clears the flag and keeps this screen open; 1 sets it, opens
                        // ReviewSubcriptionPlans and finishes. Any other value changes only the
                        // raw key stored above.
                        if (fields.getIsUserSubscribed() == 0) {
                            SharedPrefUtils.getInstance(getApplicationContext())
                                    .saveIntegerPrefernce("userSubscriptionFlag", 0);
                        } else if (fields.getIsUserSubscribed() == 1) {
                            SharedPrefUtils.getInstance(getApplicationContext())
                                    .saveIntegerPrefernce("userSubscriptionFlag", 1);

                            Intent intent = new Intent(ArticleSubscriptionActivity.this, ReviewSubcriptionPlans.class);
                            startActivity(intent);
                            finish();
                        }


                    }
                }

            }

            @Override
            public void onFailure(Call<ResPurchaseData> call, Throwable t) {
                // Network failures are only logged, so the purchase receipt is not resent from
                // here.
                Log.e("", t.getMessage(), t);
            }
        });
    }


}
