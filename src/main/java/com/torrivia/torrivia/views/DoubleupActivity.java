/*
 * Shows the one-time products that buy doubleup chances and records each purchase with the server.
 * onCreate reads cached flags and the balance from shared preferences, wires the toolbar and
 * footer clicks, and logs an analytics event. It then connects the Play Billing client. Once
 * connected, it queries eight INAPP SKUs, sorts the returned details by their numeric prefix and
 * hands them to the RecyclerView adapter together with the client. This activity is the client's
 * purchases listener, so results arrive in onPurchasesUpdated, which consumes each purchase and
 * posts its JSON through saveDoubleupPurchase. The server reply carries the new balance, which is
 * cached and shown in the toolbar.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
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
import com.torrivia.torrivia.adapters.DoubleupRecycleview;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.pojo.ReqDoubleupData;
import com.torrivia.torrivia.pojo.ResDoubleupData;
import com.torrivia.torrivia.pojo.ResDoubleupFields;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the toolbar and footer views and as the purchases listener of
 * its own billing client.
 */
public class DoubleupActivity extends BaseActivity implements View.OnClickListener,PurchasesUpdatedListener {

    private Toolbar mtoolbar;
    ImageView backbutton;
    LinearLayout doubleupintent;
    TextView doubleuptext;
    GifImageView powerupimage;
    GifImageView  premium_tag;
    ImageView kbTvImage;
    /**
     * Loaded from the doubleupBalance preference in onCreate and overwritten after each purchase
     * the server confirms.
     */
    int doubleupbalance;
    /**
     * Only the value 1 changes the UI, by switching the power-up icon.
     */
    int subscribeflag;
    RecyclerView doubleuprecycleview;
    DoubleupRecycleview doubleupAdapter;
    /**
     * Built and connected in onCreate, and used by the SKU query, the adapter and the consume
     * calls.
     */
    BillingClient mBillingClient;
    TextView doubleuptc;
    /**
     * A value of 1 means subscribed; it picks both the premium icon and the screen the premium tag
     * opens.
     */
    int userSubscriptionFlag = 0;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_doubleup );
        mtoolbar = (Toolbar) findViewById( R.id.doubleuptoolbar );
        setSupportActionBar( mtoolbar );
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled( false );
        }

        backbutton = mtoolbar.findViewById(R.id.backbutton);
        powerupimage = mtoolbar.findViewById( R.id.powerupimage );
        kbTvImage = mtoolbar.findViewById( R.id.kb_tv );

        backbutton.setOnClickListener( this );
        powerupimage.setOnClickListener( this );
        kbTvImage.setOnClickListener( this );

        doubleupintent = mtoolbar.findViewById( R.id.doubleupintent );
        doubleuptc = findViewById( R.id.doubleuptc );
        doubleuptc.setOnClickListener( this );
        subscribeflag = SharedPrefUtils.getInstance( getApplicationContext() ).fetchIntegerPrefernce( "subscribeflag", 0 );
        // With the default 0, or any value other than 1, the layout's own power-up image stays.
        if (subscribeflag != 0) {
            if (subscribeflag == 1) {
                powerupimage.setImageResource( R.drawable.powerup_header );
            }
        }
        userSubscriptionFlag = SharedPrefUtils.getInstance(DoubleupActivity.this).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        premium_tag = mtoolbar.findViewById(R.id.premium_tag);
        // A subscribed user sees the static premium icon and anyone else sees the blinking one.
        if(userSubscriptionFlag == 1)
        {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }
        else
        {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        premium_tag.setOnClickListener( this );
        int SERVER_USER_UID = SharedPrefUtils.getInstance( this ).fetchIntegerPrefernce( "SERVER_USER_UID", 0 );
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(DoubleupActivity.this);
        Bundle params = new Bundle();
        // A missing or non-positive uid is reported as "0", so the event always carries a user_id.
        if(SERVER_USER_UID <= 0) {
            params.putString("user_id", "0");
        }else{
            params.putString("user_id", String.valueOf(SERVER_USER_UID));
        }
        // Logged each time onCreate runs, which includes recreation after a configuration change.
        mFirebaseAnalytics.logEvent("doubleup_btn_clk", params);
        doubleuptext = mtoolbar.findViewById( R.id.doubleuptext );
        // Shows the cached balance at once; it changes here only after the server answers a saved
        // purchase.
        doubleupbalance = SharedPrefUtils.getInstance( getApplicationContext() ).fetchIntegerPrefernce( "doubleupBalance", 0 );
        doubleuptext.setText( String.valueOf( doubleupbalance ) );
        doubleuprecycleview = findViewById( R.id.doubleuprecyclerview );
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager( this );
        ((LinearLayoutManager) layoutmanager).setOrientation( LinearLayoutManager.VERTICAL );
        doubleuprecycleview.setLayoutManager( layoutmanager );
        // The billing library requires enablePendingPurchases before build, and setListener routes
        // purchase results to this activity.
        mBillingClient =
                BillingClient.newBuilder( DoubleupActivity.this ).setListener( this ).enablePendingPurchases().build();
        // The connection is asynchronous, so the list stays without an adapter until setup
        // finishes; a disconnect only writes a log line and nothing here reconnects.
        mBillingClient.startConnection( new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult responseCode) {
                if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    Log.d( "responsecode", "hi" );
                    List<String> skulist = new ArrayList<>();
                    // Each id has the form number_chances, and the sort below parses the part
                    // before the first underscore as an int.
                    skulist.add( "10_chances" );
                    skulist.add( "20_chances" );
                    skulist.add( "50_chances" );
                    skulist.add( "100_chances" );
                    skulist.add( "300_chances" );
                    skulist.add( "500_chances" );
                    skulist.add( "750_chances" );
                    skulist.add( "1000_chances" );

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // INAPP marks these as one-time products, which onPurchasesUpdated consumes so
                    // that they can be bought again.
                    params.setSkusList( skulist ).setType( BillingClient.SkuType.INAPP );
                    mBillingClient.querySkuDetailsAsync( params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
                            Log.d( "skulistresponse", String.valueOf( result.getResponseCode() ) );

                            Log.d( "skulistsize", String.valueOf( skuDetailsList.size() ) );
                            List<SkuDetails> sorteddetails = new ArrayList<>();
                            List<SkuDetails> mskuDetailsList = new ArrayList<>();
                            List<SkuDetails> mskuDetailsList2 = new ArrayList<>();
                            Log.d( "skudetails", String.valueOf( skuDetailsList ) );
                            // Insertion sort by the numeric prefix of the SKU id
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                // Walks element i leftward while its predecessor has a larger
                                // prefix; for example, 100_chances, 20_chances, 50_chances gives
                                // 20, 100, 50 after i=1 and 20, 50, 100 after i=2. Equal prefixes
                                // stop the walk, so they keep their order.
                                for (int j = i; j > 0; j--) {

                                    String skucomp = ((SkuDetails) skuDetailsList.get( j - 1 )).getSku();
                                    String skucomp2 = ((SkuDetails) skuDetailsList.get( j )).getSku();
                                    // The limit of 2 splits only at the first underscore; an id
                                    // whose prefix is not an integer makes parseInt throw
                                    // NumberFormatException.
                                    String[] skuArray = skucomp.split( "_", 2 );
                                    String[] skuArray2 = skucomp2.split( "_", 2 );
                                    int skuval = Integer.parseInt( skuArray[0] );
                                    int skuval2 = Integer.parseInt( skuArray2[0] );


                                    if (skuval > skuval2) {
                                        // Index 0 of the scratch list acts as the temporary while
                                        // positions j-1 and j trade places.
                                        mskuDetailsList2.add( 0, (SkuDetails) skuDetailsList.get( j - 1 ) );
                                        skuDetailsList.set( j - 1, (SkuDetails) skuDetailsList.get( j ) );
                                        skuDetailsList.set( j, mskuDetailsList2.get( 0 ) );


                                    } else {
                                        break;

                                    }

                                }

                            }

                            // The adapter gets the same list object, now sorted in place.
                            // The billing library answers on its own thread; the views are written on the main thread.
                            runOnUiThread(() -> {
                            // A new adapter is built on each successful query, and setAdapter
                            // replaces any earlier one.
                            doubleupAdapter = new DoubleupRecycleview( skuDetailsList, mBillingClient, DoubleupActivity.this );

                            doubleupAdapter.notifyDataSetChanged();

                            doubleuprecycleview.setAdapter( doubleupAdapter );
                            });
                        }
                    } );

                } else {
                    // Any non-OK setup code leaves the list without an adapter.
                    Log.d( "responsecode", String.valueOf( responseCode.getResponseCode() ) );
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d( "disconnected", "disconnected" );
            }
        } );

    }

    @Override
    public void onClick(View v) {
        // Each listener registered in onCreate arrives here and is told apart by view id.
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;

            // Subscribed users go to plan review and others go to the subscription offer; this
            // screen closes either way.
            case R.id.premium_tag:
                if(userSubscriptionFlag == 1){
                    startActivity(new Intent(DoubleupActivity.this, ReviewSubcriptionPlans.class));
                }
                else
                {
                    startActivity(new Intent(DoubleupActivity.this, ArticleSubscriptionActivity.class));
                }

                finish();
                break;

            // Replaces this screen with the power-up screen instead of stacking the new screen on
            // top.
            case R.id.powerupimage:
                Intent intent = new Intent( this, PowerupActivity.class );
                startActivity( intent );
                finish();
                break;

            // Opens an external page in the in-app browser without animation, and this screen
            // stays open beneath it.
            case R.id.kb_tv:

                Intent TvIntent = new Intent(this, BrowserActivity.class);
                TvIntent.putExtra("URL", "https://pages.razorpay.com/ExampleTV");
                TvIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(TvIntent);

                break;

            // The terms page opens the same way, and this screen stays in the back stack.
            case R.id.doubleuptc:
                Intent mtcIntent = new Intent(this, BrowserActivity.class);
                mtcIntent.putExtra("URL", "https://www.app.example/terms-conditions.html");
                mtcIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mtcIntent);
                break;
        }
    }





    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or a null list, is ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            Log.d( "purchase", String.valueOf( purchases ) );
            for (int i = 0; i < purchases.size(); i++) {
                // The purchase's original JSON is what the server receives as transaction data.
                String mtransactiondata = purchases.get( i ).getOriginalJson();

                // Consuming by purchase token lets the same product be bought again.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken( purchases.get( i ).getPurchaseToken() )
                                .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                    }
                };

                // The consume result is not awaited, so the server save starts right after the
                // request is issued, one purchase at a time.
                mBillingClient.consumeAsync( consumeParams, listener );
                saveDoubleupPurchase( mtransactiondata );

            }
        }
    }

    /**
     * Builds the request from the cached uid and session, the app's version code and the device
     * IP, then posts it asynchronously; it is called once per purchase from onPurchasesUpdated.
     */
    public void saveDoubleupPurchase(String data) {

        ReqDoubleupData purchasedata = new ReqDoubleupData();

        int SERVER_USER_UID = SharedPrefUtils.getInstance( getApplicationContext() ).fetchIntegerPrefernce( "SERVER_USER_UID", 0 );
        // An empty session id is sent when none is cached.
        String sessionId = SharedPrefUtils.getInstance( getApplicationContext() ).fetchStringPrefernce( "sessionId", "" );
        purchasedata.setuId( SERVER_USER_UID );
        purchasedata.setTransactionData( data );
        purchasedata.setSessionId( sessionId );
        String versionName = "";
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            if (info != null) {
                // The integer versionCode is sent as the app version; if the package lookup fails,
                // an empty string is sent.
                versionName = String.valueOf(info.versionCode);
            }
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        purchasedata.setAppVersion( versionName );
        purchasedata.setUserIp(Utils.getIPAddress(true));

        // Retrofit runs the call off the main thread and, on Android, delivers the callback on the
        // main thread, so the text view can be written there.
        Call<ResDoubleupData> call = ApiClient.getInstance().saveDoubleupData( purchasedata );
        call.enqueue( new Callback<ResDoubleupData>() {
            @Override
            public void onResponse(Call<ResDoubleupData> call, Response<ResDoubleupData> response) {
                Log.d("issuccessful", String.valueOf(response.isSuccessful()));
                // An unsuccessful response with an error body is only logged, and the shown
                // balance stays as it was.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d( "purchaseerror", response.message());

                } else {
                    ResDoubleupFields resdouble = response.body().getData();
                    Log.d("respurchase", String.valueOf(resdouble.getDoubleupBalance()));

                    // The server's balance replaces the cached value instead of being added to it,
                    // so the preference, the field and the toolbar all end up with the server's
                    // count.
                    SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce("doubleupBalance", resdouble.getDoubleupBalance());
                    doubleupbalance = SharedPrefUtils.getInstance( DoubleupActivity.this).fetchIntegerPrefernce("doubleupBalance", 0);
                    doubleuptext.setText( String.valueOf( resdouble.getDoubleupBalance() ) );
                }
            }

            @Override
            public void onFailure(Call<ResDoubleupData> call, Throwable t) {
                // Network or conversion failures are only logged, with no retry.
                Log.e("", t.getMessage(), t);
            }
        } );
    }


}
