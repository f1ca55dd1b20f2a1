/*
 * Shows purchasable combo deals as fixed-size cards with a multiplier and a price button, and
 * wires each button to Google Play Billing. Each bind starts a connection on the current
 * BillingClient, queries the plan name as an in-app product, and once the store answers replaces
 * the plan amount on the button with the store's localized price. A tap logs an analytics event,
 * builds a fresh BillingClient with the listener from setPurchaseListener, connects, looks up the
 * same product and launches the purchase flow for the first match. Because mBillingClient is
 * shared, binds after a tap query prices through the newer client.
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

public class ComboDealsAdapter extends RecyclerView.Adapter<ComboDealsAdapter.MyViewHolder> {

    /**
     * Replaced on every price-button tap; the price lookup in binds and the purchase flow each use
     * whichever client it holds at that moment.
     */
    BillingClient mBillingClient;
    /**
     * Read when a button is tapped, so setPurchaseListener has to be called before any tap for
     * purchase results to reach the caller.
     */
    PurchasesUpdatedListener mPurchaseUpdatedListener;

    /**
     * Card width in pixels; the card height and white background size are derived from it.
     */
    int width;

    Context context;
    Activity activity;

    ArrayList<ShopPlanDetails> comboList;

    private int mUserId;
    private FirebaseAnalytics mFirebaseAnalytics;

    public ComboDealsAdapter(ArrayList<ShopPlanDetails> comboList, BillingClient mBillingClient, int width, Context context, Activity activity) {
        this.comboList = comboList;
        this.mBillingClient = mBillingClient;
        this.width = width;
        this.context = context;
        this.activity = activity;
        this.mUserId = SharedPrefUtils.getInstance(activity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView combodeals_knocktwo_chances, combodeals_doubletrouble_chances;
        RelativeLayout combodeals_relative;
        ImageView combodeals_white_bg,colorful_bg;
        Button price_btn;
        LinearLayout combodeals_linear, combodeals_product_linear;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            combodeals_knocktwo_chances = itemView.findViewById(R.id.combodeals_knocktwo_chances);
            combodeals_doubletrouble_chances = itemView.findViewById(R.id.combodeals_doubletrouble_chances);
            combodeals_relative = itemView.findViewById(R.id.combodeals_relative);
            combodeals_white_bg = itemView.findViewById(R.id.combodeals_white_bg);
            price_btn = itemView.findViewById(R.id.price_btn);
            combodeals_linear = itemView.findViewById(R.id.combodeals_linear);
            combodeals_product_linear = itemView.findViewById(R.id.combodeals_product_linear);


        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.combodeals_row_item, parent, false);
        return new MyViewHolder(itemView);

    }

    public void setPurchaseListener(PurchasesUpdatedListener mPurchaseUpdatedListener) {
        this.mPurchaseUpdatedListener = mPurchaseUpdatedListener;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        myViewHolder.combodeals_linear.setGravity(Gravity.CENTER);
        myViewHolder.combodeals_linear.setBackgroundResource(R.drawable.combo_priceunit_bg);
        // The same multiplier text is shown for both products on the card.
        final String multiplebyno1 = comboList.get(position).getplan_config().getMultiplebyno1();
        int heightDp = 50;
        // For width 300 at density 2.0: 50dp is 100px, so actual1 is 300 - 40 + 100 = 360; the
        // 10dp extra adds 20, giving a card 300 wide and 380 tall.
        float height = convertDpToPx(context, heightDp);
        int actual1 = (int) (width - 40 + height);

        int extraDp = 10;
        float extra = convertDpToPx(context, extraDp);
        int actual2 = (int) extra;
        myViewHolder.combodeals_linear.setLayoutParams(new LinearLayout.LayoutParams(width, actual1 + actual2));
        myViewHolder.combodeals_knocktwo_chances.setText(" X " + multiplebyno1);
        myViewHolder.combodeals_doubletrouble_chances.setText(" X " + multiplebyno1);
        // The white background is 50px shorter than the card width, for example 300 by 250.
        myViewHolder.combodeals_white_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width - 50));
        LinearLayout.LayoutParams marginparam = (LinearLayout.LayoutParams) myViewHolder.combodeals_linear.getLayoutParams();
        // These margins are in pixels, not dp.
        marginparam.setMargins(5, 5, 5, 5);
        myViewHolder.combodeals_linear.setLayoutParams(marginparam);
        // The plan amount stays on the button until the store price arrives, and remains if the
        // lookup finds no product.
        myViewHolder.price_btn.setText(comboList.get(position).getPlan_amount());
        // A connection is started on every bind, including rebinds of recycled cards.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready; show the store price for this plan.
                    List<String> skuList = new ArrayList<>();
                    // The plan name is used as the Play product id, here and in the purchase flow.
                    skuList.add(comboList.get(position).getPlan_name());
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    if (!skuDetailsList.isEmpty()){
                                        // The billing library answers on its own thread; the views are written on the main thread.
                                        activity.runOnUiThread(() -> {
                                        myViewHolder.price_btn.setText(skuDetailsList.get(0).getPrice());
                                        });
                                    }

                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        myViewHolder.price_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params =  new Bundle();
                if(mUserId <=0){
                    params.putString("user_id", "0");
                }else {
                    params.putString("user_id", String.valueOf(mUserId));
                }
                mFirebaseAnalytics.logEvent("quiz_game_combo_deals_plan_click", params);
                // A newly built client has not connected yet, so the connection branch below runs
                // on each tap.
                mBillingClient = BillingClient.newBuilder(context).setListener(mPurchaseUpdatedListener).enablePendingPurchases().build();
                if (!mBillingClient.isReady()) {
                    final List<String> skuList = new ArrayList<>();
                    skuList.add(comboList.get(position).getPlan_name());
                    final SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                    skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(), new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                    // No matching product means no purchase flow opens and nothing
                                    // is shown to the user.
                                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                        return;
                                    }
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    // The outcome of the purchase arrives through
                                    // mPurchaseUpdatedListener, not through this callback.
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
        return comboList.size();
    }

    /**
     * Multiplies by the screen density; 10dp at density 3.0 gives 30px.
     */
    public float convertDpToPx(Context ctx, float dp) {
        return dp * ctx.getResources().getDisplayMetrics().density;
    }
}
