/*
 * Shows the power-up plan screen. On creation it reads cached balance and subscription flags from
 * shared preferences, logs an analytics event, asks the server for the user's plan state, and
 * connects to Google Play Billing to fill in the title and price of the monthly, half-yearly and
 * yearly products. The plan buttons query the products again and launch the purchase flow.
 * Purchase results arrive in onPurchasesUpdated, which consumes each purchase and posts its JSON
 * to the server through savepurchase. The server's answer is stored under the subscribeflag
 * preference, which onResume reads to pick the header image before it refreshes the plan state.
 */
package com.torrivia.torrivia.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.PowerupAdapter;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.pojo.ReqPurchaseData;
import com.torrivia.torrivia.pojo.ReqSubscribeDetails;
import com.torrivia.torrivia.pojo.ResPurchaseData;
import com.torrivia.torrivia.pojo.ResPurchaseFields;
import com.torrivia.torrivia.pojo.ResSubscribeDetails;
import com.torrivia.torrivia.pojo.SubscribeData;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every tappable view and as the billing client's purchase
 * listener, so user taps and purchase results both arrive in this class.
 */
public class PowerupActivity extends BaseActivity implements View.OnClickListener,PurchasesUpdatedListener {
    private Toolbar mtoolbar;

    ImageView backbutton;
    TextView monthlytext,halfyearlytext,yearlytext,jsontext,planvaliditytext,firstdigit,
            seconddigit,thirddigit,doubleuptext;
    Button halfyearlybtn,yearlybtn,monthlybtn;
    LinearLayout planvalidity,plancards,doubleupintent;
    ImageView pointstable,kbTvImage;
    RecyclerView tablerecyclerviw;
    PowerupAdapter powerupAdapter;
    BillingClient mBillingClient;
    /**
     * sku, price and title are overwritten for each product in the billing loop, so after it
     * finishes they hold whichever product was handled last.
     */
    String sku;
    String price;
    String title;
    SkuDetails skuDetails;
    GifImageView powerupImage;
    GifImageView premium_tag;
    SkuDetails halfyeardetail,yeardetail;
    /**
     * Read once in onCreate; it picks the premium tag icon and decides which screen a tap on that
     * tag opens.
     */
    int userSubscriptionFlag;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.powerup);

        mtoolbar=(Toolbar)findViewById(R.id.doubleuptoolbar);
        setSupportActionBar(mtoolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }


        backbutton=(ImageView)mtoolbar.findViewById(R.id.backbutton);
        backbutton.setOnClickListener(this);
        doubleuptext=(TextView)mtoolbar.findViewById(R.id.doubleuptext);
        doubleupintent=(LinearLayout) mtoolbar.findViewById(R.id.doubleupintent);
        kbTvImage=(ImageView) mtoolbar.findViewById(R.id.kb_tv);
        kbTvImage.setOnClickListener(this);
        doubleupintent.setOnClickListener(this);
        // A missing balance shows as 0.
        int doubleupValue=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance",0);
        doubleuptext.setText(String.valueOf(doubleupValue));
        userSubscriptionFlag = SharedPrefUtils.getInstance(PowerupActivity.this).
                fetchIntegerPrefernce("userSubscriptionFlag", 0);
        premium_tag=(GifImageView) mtoolbar.findViewById(R.id.premium_tag);
        // Only the value 1 gets the static icon; the default 0 or any other value gets the
        // blinking one.
        if(userSubscriptionFlag==1){
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }
        else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        premium_tag.setOnClickListener(this);
        int userId = SharedPrefUtils.getInstance(PowerupActivity.this).fetchIntegerPrefernce("SERVER_USER_UID",0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // A missing or non-positive id, including the default 0, is logged as "0" so the event
        // always carries a user_id.
        if (userId <= 0) bundle.putString("user_id", "0");
        else bundle.putString("user_id", String.valueOf(userId));
        Log.d("powerupclicked","yes");
        mFirebaseAnalytics.logEvent("powerup_btn_clk", bundle);
        monthlytext=(TextView)findViewById(R.id.monthlytext);
        halfyearlytext=(TextView)findViewById(R.id.halfyearlytext);
        yearlytext=(TextView)findViewById(R.id.yearlytext);
        monthlybtn=findViewById(R.id.monthlybtn);
        halfyearlybtn=(Button)findViewById(R.id.halfyearlybtn);
        yearlybtn=(Button)findViewById(R.id.yearlybtn);
        jsontext=(TextView)findViewById(R.id.jsontext);
        planvalidity=(LinearLayout)findViewById(R.id.validityplan);
        plancards=(LinearLayout) findViewById(R.id.plancards);
        pointstable=(ImageView)findViewById(R.id.pointstable);
        powerupImage=(GifImageView)findViewById(R.id.powerupimage);
        planvaliditytext=(TextView)findViewById(R.id.planvaliditytext);
        firstdigit=(TextView)findViewById(R.id.firstdigit);
        seconddigit=(TextView)findViewById(R.id.seconddigit);
        thirddigit=(TextView)findViewById(R.id.thirddigit);

        monthlybtn.setOnClickListener(this);
        halfyearlybtn.setOnClickListener(this);
        yearlybtn.setOnClickListener(this);
        // initData starts an asynchronous request whose callback writes into the views looked up
        // above, so it has to run after those findViewById calls.
        initData(PowerupActivity.this);
        jsontext.setOnClickListener(this);

        // to get the data of plans from google

        mBillingClient = BillingClient.newBuilder(PowerupActivity.this).setListener(this).enablePendingPurchases().build();

        // The client registers this activity as its purchase listener and enables pending
        // purchases. The product query below runs only when setup reports OK; any other code is
        // just logged and the labels keep their layout text.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {

                    Log.d("responsecode", "hi");

                    List<String> skuList = new ArrayList<>();
                    // These are the same three ids onClick queries. The loop below matches each
                    // returned SkuDetails against them by string, so the order of the returned
                    // list does not matter here.
                    skuList.add("monthly");
                    skuList.add("halfyearly");
                    skuList.add("yearly");

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // The products are queried as one-time in-app products (INAPP), the same type
                    // onClick uses. This is why onPurchasesUpdated consumes them rather than
                    // acknowledging a subscription.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                            Log.d("skulistresponse", String.valueOf(billingResult.getResponseCode()));

                            Log.d("skulistsize", String.valueOf(skuDetailsList.size()) + skuDetailsList);

                            // The billing library answers on its own thread; the views are written on the main thread.
                            runOnUiThread(() -> {
                            // A product whose id matches none of the three is read but updates no
                            // view.
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                sku = skuDetailsList.get(i).getSku();
                                Log.d("sku", sku);
                                // The label keeps only the first four space-separated words of the
                                // store title. For example, "Monthly Plan 30 Days (App)" becomes
                                // "Monthly Plan 30 Days". The code expects every title to have at
                                // least four words.
                                String[] arr=skuDetailsList.get(i).getTitle().split(" ");
                                title = arr[0]+" " +arr[1]+" " +arr[2]+" " +arr[3];
                                price = skuDetailsList.get(i).getPrice();
                                String description=skuDetailsList.get(i).getTitle();
                                if (sku.equals("halfyearly")) {
                                    halfyearlytext.setText(title);
                                    halfyearlybtn.setText(price);
                                }
                                if (sku.equals("yearly")) {
                                    yearlytext.setText(title);
                                    yearlybtn.setText(price);
                                }
                                if (sku.equals("monthly")) {
                                    monthlytext.setText(title);
                                    monthlybtn.setText(price);
                                }
                            }
                            });
                            // This runs on the billing thread and can log before the posted UI
                            // loop has run.
                            Log.d("size", String.valueOf(skuDetailsList.size()));
                        }
                    });
                }

                else
                {
                    Log.d("responsecode", String.valueOf(billingResult.getResponseCode()));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logs. After a disconnect isReady() reports false, so the plan buttons in
                // onClick start no purchase until a new connection is made.
                Log.d("disconnected", "disconnected");
            }
        });
    }

    //method to fetch the data from server related to plan from server
    public void initData(Context context) {
        // The request carries the user id, the device IP and the session id from preferences.
        // Missing values are sent as 0 and "".
        ReqSubscribeDetails subscribeData = new ReqSubscribeDetails();
        int userId=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("SERVER_USER_UID",0);
        String sessionId=SharedPrefUtils.getInstance(getApplicationContext()).fetchStringPrefernce("sessionId","");
        subscribeData.setuId(userId);
        subscribeData.setUserIp(Utils.getIPAddress(true));
        subscribeData.setsessionId(sessionId);
        // Retrofit's enqueue calls back on the Android main thread, so the callbacks below write
        // to views directly.
        ApiClient.getInstance().getPowerupDetails(subscribeData).enqueue(new Callback<ResSubscribeDetails>() {
            @Override
            public void onResponse(Call<ResSubscribeDetails> call, Response<ResSubscribeDetails> response) {
                Log.d("successful", String.valueOf(response.isSuccessful()));
                // An unsuccessful reply that has an error body stops here. Any other reply falls
                // through to the null checks on the body and its data.
                if(response!=null&&!(response.isSuccessful())&&(response.errorBody()!=null)){
                    return;
                }
                ResSubscribeDetails details = response.body();
                if(details!=null && details.getData()!=null){
                    SubscribeData subscribeData1=details.getData();
                    Log.d("powerupdata", String.valueOf(subscribeData1));
                    int subscribed= subscribeData1.getIsPowerupSubscribed();
                    Log.d("subscribed", String.valueOf(subscribed));
                    String daysRemaining = subscribeData1.getRemainingDays();
                    Log.d("daysRemaining", daysRemaining);
                    String planValidity=subscribeData1.getPlanValidity();
                    String pointstableimage=subscribeData1.getPointsTableImage();
                    // Picasso fetches the points-table image from the returned address and sets it
                    // on the view asynchronously, using the context passed to initData.
                    Picasso.with(context)
                            .load(pointstableimage)
                            .into(pointstable);
                    subscribeData1.getPowerupTable();

                    // A value of 0 shows the plan cards and the animated header, and 1 shows the
                    // validity panel with the remaining days. Any other value leaves the layout as
                    // it was.
                    if(subscribed==0){
                        planvalidity.setVisibility(View.GONE);
                        plancards.setVisibility(View.VISIBLE);
                        powerupImage.setImageResource(R.drawable.powerupheadericonanimated);

                        // The scale animation is loaded from resources and plays on the header
                        // image each time an unsubscribed state arrives.
                        Animation powerUpImage = AnimationUtils.loadAnimation(PowerupActivity.this.getApplicationContext(), R.anim.scale);
                        powerupImage.startAnimation(powerUpImage);
                    }
                    else if (subscribed==1){
                        planvalidity.setVisibility(View.VISIBLE);
                        plancards.setVisibility(View.GONE);
                        powerupImage.setImageResource(R.drawable.powerup_header);

                        planvaliditytext.setText(planValidity);

                        // The code expects daysRemaining to hold at least three characters, and
                        // each one fills one digit box. For example, "045" shows 0, 4 and 5, and a
                        // longer string shows only its first three characters.
                        char firstdigitofdays=daysRemaining.charAt(0);
                        firstdigit.setText(String.valueOf(firstdigitofdays));
                        char seconddigitofdays=daysRemaining.charAt(1);
                        seconddigit.setText(String.valueOf(seconddigitofdays));
                        char thirddigitofdays=daysRemaining.charAt(2);
                        thirddigit.setText(String.valueOf(thirddigitofdays));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResSubscribeDetails> call, Throwable t) {
                Log.e("", t.getMessage(), t);
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        // The query parameters are built on every click, including clicks that never reach the
        // billing cases.
        List<String> skuList = new ArrayList<>();
        skuList.add("monthly");
        skuList.add("halfyearly");
        skuList.add("yearly");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        switch (v.getId())
        {
            case R.id.backbutton:
                finish();
                break;
            case R.id.doubleupintent:
                // finish() after starting the next screen takes this activity off the back stack,
                // so Back from there does not return here.
                startActivity(new Intent( PowerupActivity.this,DoubleupActivity.class));
                finish();
                break;
            case R.id.monthlybtn:
                // The query and purchase run only while the billing connection is ready; otherwise
                // the tap does nothing.
                if (mBillingClient.isReady()) {

                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    // The purchase outcome is delivered to onPurchasesUpdated, not
                                    // through this return value.
                                    BillingResult responseCode = mBillingClient.launchBillingFlow(PowerupActivity.this, flowParams);
                                }
                            });
                }


                break;
            case R.id.halfyearlybtn:
                // Same readiness guard as the monthly case, written as an early break.
                if (!mBillingClient.isReady()) break;
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(1))
                                        .build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(PowerupActivity.this, flowParams);
                            }
                        });
                break;
            case R.id.yearlybtn:
                if (!mBillingClient.isReady()) break;
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(2))
                                        .build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(PowerupActivity.this, flowParams);
                            }
                        });

                break;
            case R.id.jsontext:
                // Opens the terms page in the in-app browser screen with the transition animation
                // suppressed.
                Intent intent=new Intent( PowerupActivity.this,BrowserActivity.class);
                intent.putExtra("URL","https://www.learnapp.example/terms-conditions.html");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
            case R.id.premium_tag:
                // A subscribed user (flag 1) is sent to the plan review screen and anyone else to
                // the subscription screen. This activity then finishes in both cases.
                if(userSubscriptionFlag==1)startActivity(new Intent( PowerupActivity.this,ReviewSubcriptionPlans.class));
                else startActivity(new Intent( PowerupActivity.this,ArticleSubscriptionActivity.class));
                finish();
                break;
            case R.id.kb_tv:
                // Opens an external page in the same in-app browser screen, also without the
                // transition animation.
                Intent intent1=new Intent( PowerupActivity.this,BrowserActivity.class);
                intent1.putExtra("URL","https://pages.razorpay.com/SampleStoreTV");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent1);
                break;


        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only an OK result with a non-null list is handled. Cancelled or failed flows are
        // ignored.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases!=null)
        {
            Log.d("purchase", String.valueOf(purchases));
            for(int i=0;i<purchases.size();i++) {
                // The purchase JSON is read before consumption and is what the server receives.
                String jsonstring = purchases.get(i).getOriginalJson();
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchases.get(i).getPurchaseToken())
                                .build();
                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    }
                };
                // Consuming the purchase lets the same in-app product be bought again. The
                // listener ignores the outcome, and savepurchase runs straight away without
                // waiting for it.
                mBillingClient.consumeAsync(consumeParams, listener);
                savepurchase(jsonstring);
            }
        }
    }

    // save the json data to the sever
    public void savepurchase(String jsondata)
    {
        // The request is built from the same preference values initData uses, plus the raw
        // purchase JSON.
        ReqPurchaseData purchaseData = new ReqPurchaseData();
        int userId=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("SERVER_USER_UID",0);
        String sessionId=SharedPrefUtils.getInstance(getApplicationContext()).fetchStringPrefernce("sessionId","");
        purchaseData.setuId(userId);
        purchaseData.setTransactionData(jsondata);
        purchaseData.setSessionId(sessionId);

        // The app version is sent as the numeric versionCode in text form. If the package lookup
        // fails, an empty string is sent.
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        String finalversion="";
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            if(info!=null)
                finalversion=String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        purchaseData.setAppVersion(finalversion);
        purchaseData.setUserIp(Utils.getIPAddress(true));
        ApiClient.getInstance().savePurchaseData(purchaseData).enqueue(new Callback<ResPurchaseData>() {
            @Override
            public void onResponse(Call<ResPurchaseData> call, Response<ResPurchaseData> response) {
                Log.d("issuccessful", String.valueOf(response.isSuccessful()));
                // An error reply is logged and ends here, so the stored subscribeflag and the
                // header stay unchanged.
                if(response!=null&&!(response.isSuccessful())&&(response.errorBody()!=null)){
                    Log.d("purchaseerror",response.message());
                    return;
                }
                ResPurchaseData resPurchaseData=response.body();
                if(resPurchaseData!=null && resPurchaseData.getData()!=null){
                    ResPurchaseFields resPurchaseFields=resPurchaseData.getData();
                    Log.d("respurchase", String.valueOf(resPurchaseFields.getIsPowerupSubscribed()));
                    // The server's flag is saved under "subscribeflag", the key onResume reads.
                    // This key is separate from "userSubscriptionFlag", which drives the premium
                    // tag.
                    SharedPrefUtils.getInstance(PowerupActivity.this.getApplicationContext()).saveIntegerPrefernce("subscribeflag",resPurchaseFields.getIsPowerupSubscribed());
                    // Updates the header right away, because onResume will not run again until the
                    // activity returns to the foreground.
                    if(resPurchaseFields.getIsPowerupSubscribed()== 0){
                        powerupImage.setImageResource(R.drawable.powerupheadericonanimated);
                    }
                    else if(resPurchaseFields.getIsPowerupSubscribed()==1){
                        powerupImage.setImageResource(R.drawable.powerup_header);
                    }
                }


            }

            @Override
            public void onFailure(Call<ResPurchaseData> call, Throwable t) {
                Log.e("", t.getMessage(), t);
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The saved flag sets the header before the server answers. Any value other than 0 or 1
        // leaves the current image.
        int subscribeflag=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag",0);
        if(subscribeflag==0){
            powerupImage.setImageResource(R.drawable.powerupheadericonanimated);
        }
        else if(subscribeflag==1){
            powerupImage.setImageResource(R.drawable.powerup_header);
        }
        // onResume also runs right after onCreate, so the plan request is sent again on each
        // return to the foreground, and its callback may replace the header chosen above.
        initData(PowerupActivity.this);

    }

}
