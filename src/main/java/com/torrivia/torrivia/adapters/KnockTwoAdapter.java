/*
 * Lists in-app purchase plans as square price tiles and starts a billing purchase when a tile's
 * price button is tapped. onBindViewHolder sizes each tile from the width passed to the
 * constructor and shows the plan's multiplier and stored amount. It then connects the shared
 * BillingClient and, once the SKU query answers, replaces the amount with the store's formatted
 * price. The click handler logs an analytics event, replaces mBillingClient with a new client
 * wired to the listener from setPurchaseListener, then connects, queries the plan and launches the
 * billing flow. setPurchaseListener must therefore be called before a tap for purchase results to
 * reach the caller.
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

public class KnockTwoAdapter extends RecyclerView.Adapter<KnockTwoAdapter.MyViewHolder>  {

    ArrayList<ShopPlanDetails> knock;

    Activity activity;
    /**
     * Tile width in pixels supplied by the caller; it is used for both the tile and its white
     * background.
     */
    int width;
    Context context;
    PurchasesUpdatedListener mPurchaseUpdatedListener;
    BillingClient mBillingClient;
    private int mUserId;
    private FirebaseAnalytics mFirebaseAnalytics;

    public KnockTwoAdapter(ArrayList<ShopPlanDetails> knock, BillingClient mBillingClient, int width, Context context, Activity activity) {
        this.knock = knock;
        this.mBillingClient=mBillingClient;
        this.width = width;
        this.context = context;
        this.activity = activity;
        // Read once at construction from shared preferences, defaulting to 0.
        mUserId = SharedPrefUtils.getInstance(activity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    @NonNull
    @Override
    public KnockTwoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.knocktwo_row_item, parent, false);

        KnockTwoAdapter.MyViewHolder vh = new KnockTwoAdapter.MyViewHolder(view);
        return vh;
         }


    public  void setPurchaseListener(PurchasesUpdatedListener purchaseListener) {
        this.mPurchaseUpdatedListener=purchaseListener;
    }


    @Override
    public void onBindViewHolder(@NonNull final KnockTwoAdapter.MyViewHolder myViewHolder, final int position) {

        myViewHolder.knocktwo_linear.setGravity(Gravity.CENTER);
        myViewHolder.knocktwo_linear.setBackgroundResource(R.drawable.knocktwo_priceunit_bg);
        final String product_name =knock.get(position).getPlan_name();
        final String no = knock.get(position).getplan_config().getMultiplebyno();

        // Converts dp to pixels for the tile height. For example, at density 2 with width 300:
        // height is 100, extra is 20, sqr is (300 - 40) + 100 = 360, and linear is 380.
        float height = convertDpToPx(context, 50);
        float extra = convertDpToPx(context, 10);
        int sqr = (int) ((width-40) + height);
        int linear = (int) (sqr + extra);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,linear);
        myViewHolder.knocktwo_linear.setLayoutParams(params);
        myViewHolder.chances.setText(" X "+ no);

        // The white background is width by width - 50 pixels; with width 300 that is 300 by 250.
        myViewHolder.knocktwo_white_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width-50));
        // Adds a 5-pixel margin on every side to the params just set on the tile.
        LinearLayout.LayoutParams unitparams = (LinearLayout.LayoutParams) myViewHolder.knocktwo_linear.getLayoutParams();
        int pad =5;
        unitparams.setMargins(pad, pad, pad, pad);
        myViewHolder.knocktwo_linear .setLayoutParams(unitparams);
        String amt = knock.get(position).getPlan_amount();
        // The stored plan amount is shown until the store price arrives.
        myViewHolder.price_btn.setText(amt);

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    SkuDetailsParams.Builder params;
                    List<String> skuList = new ArrayList<String>();
                    // The plan name is used as the SKU id and queried as a one-time in-app
                    // product.
                    skuList.add(knock.get(position).getPlan_name());
                    params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);



                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.

                                    if (!skuDetailsList.isEmpty()) {
                                        // The billing library answers on its own thread; the views are written on the main thread.
                                        activity.runOnUiThread(() -> {
                                        // Only the first returned SKU's price is shown.
                                        myViewHolder.price_btn.setText(skuDetailsList.get(0).getPrice());
                                        });
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
            }
        });

        myViewHolder.price_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle params = new Bundle();
                // A missing or non-positive user id is logged as "0".
                if (mUserId <= 0) {
                    params.putString("user_id", "0");
                } else {
                    params.putString("user_id", String.valueOf(mUserId));
                }
                mFirebaseAnalytics.logEvent("quiz_game_knock_two_plan_click", params);

                // Builds a new client on each tap, with pending purchases enabled and purchase
                // results routed to mPurchaseUpdatedListener. This replaces the field, so later
                // binds connect this client instead of the one passed to the constructor.
                mBillingClient = BillingClient.newBuilder(context)
                        .setListener(mPurchaseUpdatedListener)
                        .enablePendingPurchases()
                        .build();
                // A newly built client is not connected until startConnection completes, so this
                // branch runs on each tap.
                if(!mBillingClient.isReady()){
                    SkuDetailsParams.Builder skuDetailsParams;
                    List<String> skuList = new ArrayList<String>();
                    skuList.add(knock.get(position).getPlan_name());
                    skuDetailsParams = SkuDetailsParams.newBuilder();
                    skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            // The query is sent whatever the setup response code is, unlike the
                            // bind path, which requires OK.
                            mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                                         List<SkuDetails> skuDetailsList) {
                                            // With no details returned, no purchase screen is
                                            // shown and the tap has no further effect.
                                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                return;
                                            }
                                            BillingFlowParams purchaseParams =
                                                    BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetailsList.get(0))
                                                            .build();
                                            // Launches the purchase for the first returned SKU;
                                            // the outcome is delivered to the listener set on this
                                            // client.
                                            mBillingClient.launchBillingFlow(activity, purchaseParams);


                                        }
                                    });
                        }
                        @Override
                        public void onBillingServiceDisconnected() {
                            // Try to restart the connection on the next request to
                            // Google Play by calling the startConnection() method.
                        }
                    });



                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile for each plan in the list.
        return knock.size();
    }

    /**
     * Caches the views of knocktwo_row_item; binding uses chances, knocktwo_white_bg, price_btn
     * and knocktwo_linear.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView chances;
        RelativeLayout knocktwo_relative;
        ImageView knocktwo_white_bg;
        Button price_btn;
        LinearLayout knocktwo_linear,knocktwo_product_linear,doubletrouble_product_linear,combodeals_product_linear;
        ImageView colorful_bg;
        public MyViewHolder(View v) {

            super(v);
            chances = v.findViewById(R.id.chances);
            knocktwo_relative =itemView.findViewById(R.id.knocktwo_relative);
            knocktwo_white_bg =itemView.findViewById(R.id.knocktwo_white_bg);
            price_btn = itemView.findViewById(R.id.price_btn);
            knocktwo_linear = itemView.findViewById(R.id.knocktwo_linear);
            knocktwo_product_linear = itemView.findViewById(R.id.knocktwo_product_linear);
            doubletrouble_product_linear = itemView.findViewById(R.id.doubletrouble_product_linear);
            combodeals_product_linear = itemView.findViewById(R.id.combodeals_product_linear);


        }
    }



    /**
     * Multiplies dp by the display density; for example, 50 dp at density 3 gives 150 pixels.
     */
    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
