/*
 * Shows shop plans as cards sized from a pixel width given by the caller. Each bind lays out the
 * card, shows the plan's multiplier and stored amount, then connects the shared BillingClient to
 * look up the plan's store price by plan name and put it on the button. Tapping a card logs an
 * analytics event, then builds a new BillingClient wired to the listener from setPurchaseListener,
 * connects it, queries the plan and opens the purchase flow. Purchase results reach only that
 * listener, so it must be set before any tap. Each tap replaces mBillingClient, so later binds use
 * the newest client.
 */
package com.torrivia.torrivia.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.ShopPlanDetails;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class DoubleTroubleAdapter extends RecyclerView.Adapter<DoubleTroubleAdapter.MyViewHolder> {

    ArrayList<ShopPlanDetails> dtList ;
    int width;
    Context context;
    int flag;
    /**
     * Starts as the client given to the constructor and is used for price lookups. Each tap
     * overwrites it with a newly built client.
     */
    BillingClient mBillingClient;
    Activity activity;
    PurchasesUpdatedListener mPurchaseUpdatedListener;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read once when the adapter is built. It is 0 when no server user id is stored.
     */
    private int mUserId;

    public DoubleTroubleAdapter(ArrayList<ShopPlanDetails> dtList, BillingClient mBillingClient, int width, Context context,Activity activity) {
        this.dtList = dtList;
        this.mBillingClient = mBillingClient;
        this.width = width;
        this.context = context;
        this.flag = flag;
        this.activity = activity;
        mUserId = SharedPrefUtils.getInstance(activity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doubletrouble_row_item,parent,false);
        return new MyViewHolder(view);
    }

    public void setPurchaseListener(PurchasesUpdatedListener mPurchaseUpdatedListener){
        this.mPurchaseUpdatedListener = mPurchaseUpdatedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {


        myViewHolder.doubletrouble_linear.setGravity(Gravity.CENTER);

        myViewHolder.doubletrouble_linear.setBackgroundResource(R.drawable.doubletrouble_price_unit_bg);


        // Shown as " X " plus the value, so "2" displays as " X 2".
        String multiplebyno = dtList.get(position).getplan_config().getMultiplebyno();

        float black_bgwidth = 50f;

        // Converting black_bg width from dp to pixel
        float px_blackbg = convertDpToPx(context, black_bgwidth);

        // For example, a width of 300 px at density 2.0 gives 300 - 40 + 100 = 360. Adding the 10
        // dp top margin (20 px) makes the container 380 px tall.
        int doubletrouble_white_bg_height = (int)(width-40 + px_blackbg);

        float margintop= convertDpToPx(context,10f);

        LinearLayout.LayoutParams parms_linear = new LinearLayout.LayoutParams(width, doubletrouble_white_bg_height+(int)margintop);
        myViewHolder.doubletrouble_linear.setLayoutParams(parms_linear);

        myViewHolder.doubletrouble_chances.setText(" X "+multiplebyno);

        // Set the width and height
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width-50);
        // The background is width by width - 50 pixels, for example 300 by 250.
        myViewHolder.doubletrouble_white_bg.setLayoutParams(parms);

        // Reads back the params just set so the margins can be added. These margins are raw
        // pixels, not dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myViewHolder.doubletrouble_linear.getLayoutParams();
        params.setMargins(5, 5, 5, 5);
        myViewHolder.doubletrouble_linear.setLayoutParams(params);
        // The plan's own amount stays on the button until the store price replaces it, and stays
        // for good if the lookup fails.
        myViewHolder.price_btn.setText(dtList.get(position).getPlan_amount());

             // Runs on every bind, so scrolling a row back into view repeats the connection and
             // price lookup. Any setup result other than OK leaves the stored amount showing.
             mBillingClient.startConnection(new BillingClientStateListener() {
                 @Override
                 public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                     if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                         // The BillingClient is ready; look up the store price of this plan.

                         List<String> skuList = new ArrayList<>();
                         skuList.add(dtList.get(position).getPlan_name());

                         SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

                         params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                         mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                             @Override
                             public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                 // Only the first returned product's price is used.
                                 if (!skuDetailsList.isEmpty()){
                                     SkuDetails skuDetails = skuDetailsList.get(0);

                                     String price = skuDetails.getPrice();

                                     // The billing library answers on its own thread; the views are written on the main thread.
                                     activity.runOnUiThread(() -> {
                                     myViewHolder.price_btn.setText(price);
                                     });
                                 }
                             }
                         });

                     }
                 }
                 // A lost connection is ignored. No retry happens until the next bind.
                 @Override
                 public void onBillingServiceDisconnected() {
                 }
             });

            myViewHolder.price_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // Ids of 0 or below are logged as "0".
                    if (mUserId <= 0) {
                        bundle.putString("user_id", "0");
                    } else {
                        bundle.putString("user_id", String.valueOf(mUserId));
                    }
                    mFirebaseAnalytics.logEvent("quiz_game_double_trouble_plan_click", bundle);
                    // A newly built client is not yet connected, so the branch below runs on each
                    // tap.
                    mBillingClient = BillingClient.newBuilder(context)
                            .setListener(mPurchaseUpdatedListener)
                            .enablePendingPurchases()
                            .build();

                    if (!mBillingClient.isReady()) {

                        final List<String> skuList = new ArrayList<>();
                        skuList.add(dtList.get(position).getPlan_name());

                        final SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                        // The query runs as soon as setup finishes, whatever the setup's response
                        // code.
                        mBillingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                                mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                        // Takes the first returned product; none, as without a store, ends the tap.
                                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                            return;
                                        }
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                        // Opens the store's purchase screen. The outcome goes to
                                        // mPurchaseUpdatedListener.
                                        mBillingClient.launchBillingFlow(activity, flowParams);
                                    }
                                });
                            }

                            @Override
                            public void onBillingServiceDisconnected() {

                            }
                        });
                    }
                }
            });

    }

    @Override
    public int getItemCount() {
        // The count comes from the caller's list, which the adapter keeps as given.
        return dtList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView doubletrouble_white_bg,colorful_bg;
        TextView doubletrouble_chances;
        RelativeLayout doubletrouble_relative;
        Button price_btn;
        LinearLayout doubletrouble_linear;
        LinearLayout doubletrouble_product_linear;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            doubletrouble_chances = itemView.findViewById(R.id.doubletrouble_chances);
            doubletrouble_relative = itemView.findViewById(R.id.doubletrouble_relative);
            doubletrouble_white_bg = itemView.findViewById(R.id.doubletrouble_white_bg);
            price_btn = itemView.findViewById(R.id.price_btn);
            doubletrouble_linear = itemView.findViewById(R.id.doubletrouble_linear);
            doubletrouble_product_linear = itemView.findViewById(R.id.doubletrouble_product_linear);

        }
    }
    /**
     * Multiplies by screen density. For example, 10 dp at density 2.0 is 20 px.
     */
    public float convertDpToPx(Context context, float dp){
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
