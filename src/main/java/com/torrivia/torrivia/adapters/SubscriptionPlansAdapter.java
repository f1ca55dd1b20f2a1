/*
 * Shows subscription plans as selectable RecyclerView rows, lets the user check a promo coupon
 * with the backend, and starts a Google Play purchase for the chosen plan. Each bind schedules a
 * delayed store lookup for the row's product id and writes the returned localized price into the
 * row's amount view on the UI thread. Two pieces of adapter-wide state drive the rows:
 * selectedPosition picks the highlighted row that gets subscribe and coupon controls, and
 * couponPlanName, set when the server accepts a coupon, replaces the plan's own product id in the
 * price lookup and the purchase. A subscribe click builds a new BillingClient wired to the
 * listener from setPurchaseListener, so that listener has to be set before the user can buy. Until
 * a row is tapped, row 0 is drawn as the selected one.
 */
package com.torrivia.torrivia.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.UserSubscriptionPlans;
import com.torrivia.torrivia.pojo.request.ReqSubscriptionCouponApply;
import com.torrivia.torrivia.pojo.response.ResSubscriptionCouponApply;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every row shares the adapter fields below, so a coupon or selection made in one row affects what
 * the other rows do on their next bind or click.
 */
public class SubscriptionPlansAdapter extends RecyclerView.Adapter<SubscriptionPlansAdapter.MyViewHolder> {
    /**
     * Backing rows in display order; getItemCount returns its size and onBindViewHolder reads the
     * entry at the bound position.
     */
    ArrayList<UserSubscriptionPlans> subscriptionPlans;
    Context mContext;
    /**
     * Starts as the client given to the constructor and serves the delayed price lookups; each
     * subscribe click replaces it with a newly built client, and every later lookup from any row
     * then goes through that newer one.
     */
    BillingClient mBillingClient;
    /**
     * Index of the tapped row, or -1 before any tap; at -1 the block at the end of
     * onBindViewHolder draws row 0 as selected.
     */
    int selectedPosition = -1;
    /**
     * Product id picked by the last subscribe click: the coupon product when a coupon was
     * accepted, else the plan's own.
     */
    String planName;
    /**
     * Filled in onCreateViewHolder, which runs before any bind, so the click handlers set up in
     * onBindViewHolder can log events with it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    Activity activity;
    /**
     * Receives purchase results only through the client built in a subscribe click; it stays null
     * until setPurchaseListener is called.
     */
    PurchasesUpdatedListener mPurchaseUpdatedListener;
    /**
     * Written only by getPriceFun(String), which stores the latest price returned by the store.
     */
    String palnAmnt;
    /**
     * Product id returned by the server for an accepted coupon; cleared whenever a row is tapped,
     * so a coupon checked on one plan does not carry over to another.
     */
    String couponPlanName;
    String OldSubPlan;

    /**
     * The list is kept by reference, so changes the caller makes to it show up after the next
     * notifyDataSetChanged.
     */
    public SubscriptionPlansAdapter(ArrayList<UserSubscriptionPlans> subscriptionPlans, Context mContext, Activity activity, BillingClient mBillingClient) {
        this.subscriptionPlans = subscriptionPlans;
        this.mContext = mContext;
        this.activity = activity;
        this.mBillingClient = mBillingClient;
    }
    /**
     * The listener is not attached to the existing client; it is read only when a subscribe click
     * builds a new BillingClient, so it must be set before that click to receive the purchase
     * result.
     */
    public void setPurchaseListener(PurchasesUpdatedListener mPurchaseUpdatedListener) {
        this.mPurchaseUpdatedListener = mPurchaseUpdatedListener;
    }

    /**
     * Looks up each row view once when the holder is created, so binds can reuse the references
     * instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView plan_text;
        TextView amount;
        TextView save_inside_linear;
        EditText promocode;
        TextView code_apply_btn;
        TextView bestdeal_tv;
        TextView subscribe_btn;
        TextView save_on_linear;
        TextView textwithline;

        LinearLayout plan_text_linear;
        LinearLayout promocode_linear;


        public MyViewHolder(View view) {
            super(view);
            plan_text = view.findViewById(R.id.plan_text);
            textwithline = view.findViewById(R.id.textwithline);
            amount = view.findViewById(R.id.amount);
            save_inside_linear = view.findViewById(R.id.save_inside_linear);
            promocode = view.findViewById(R.id.promocode);
            code_apply_btn = view.findViewById(R.id.code_apply_btn);
            bestdeal_tv = view.findViewById(R.id.bestdeal_tv);
            subscribe_btn = view.findViewById(R.id.subscribe_btn);
            plan_text_linear = view.findViewById(R.id.plan_text_linear);
            promocode_linear = view.findViewById(R.id.promocode_linear);
            save_on_linear = view.findViewById(R.id.save_on_linear);
            // Tapping the code field turns its cursor on; no code here turns the cursor off again.
            promocode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promocode.setCursorVisible(true);
                }
            });

        }
    }

    @Override
    public SubscriptionPlansAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_row_item, parent, false);
        // Fetched here so the analytics field is set before any bind wires up click handlers that
        // log events.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        return new MyViewHolder(itemView);
    }

    /**
     * Binding draws the default unselected look, then overrides it for the selected row, then once
     * more for row 0 while nothing is selected; the order matters because each later block
     * replaces the backgrounds and visibilities set before it.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {

        // With a null or empty list nothing is drawn or scheduled for this holder.
        if (subscriptionPlans != null && subscriptionPlans.size() > 0) {
            final UserSubscriptionPlans plan = subscriptionPlans.get(position);
            // The Handler is created on the bind thread, which is the main thread, so the posted
            // Runnable runs there about 2000 ms after the bind.
            Handler myHander = new Handler();
            myHander.postDelayed(new Runnable() {
                public void run() {
                    getPriceFun();
                    // getPriceFun only starts the billing connection and returns; the price
                    // arrives later through the query callback, so this check reads the view
                    // before the first query can have answered.
                    if (myViewHolder.amount.getText() == "") {
                        getPriceFun();
                    }
                }

                // Connects the billing client and, only when setup answers OK, queries the row's
                // product id as an in-app product; the first result's formatted price becomes the
                // row's amount, and a failed setup or empty result leaves the amount unchanged.
                public void getPriceFun() {
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                List<String> skuList = new ArrayList<> ();
                                skuList.add(plan.getPlanName());

                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                // The same in-app type is used for the purchase query in the
                                // subscribe handlers, so a product id priced here can also be
                                // bought there.
                                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                mBillingClient.querySkuDetailsAsync(params.build(),
                                        new SkuDetailsResponseListener() {

                                            @Override
                                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                                             List<SkuDetails> skuDetailsList) {
                                                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                                    // The billing library answers on its own thread; the views are written on the main thread.
                                                    activity.runOnUiThread(() -> {
                                                    myViewHolder.amount.setText(skuDetailsList.get(0).getPrice());
                                                    });
                                                    Log.d("resp", "resp5");
                                                }
                                            }
                                        });
                            }
                        }

                        // A lost connection is ignored and nothing retries, so the amount keeps
                        // whatever text it had.
                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });
                }
            }, 2000);
            // The plan's own fields feed the visible texts, while amount is left for the store
            // price that arrives later from the delayed lookup.
            myViewHolder.plan_text.setText(plan.getPlanDurationtext());
            myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.grey_roundedcorner));
            myViewHolder.save_on_linear.setVisibility(View.VISIBLE);
            myViewHolder.save_on_linear.setText(plan.getPlanSaving());
            // textwithline shows the display price from the plan data, separate from the store
            // price written into amount.
            myViewHolder.textwithline.setText(plan.getPlanDisplayPrice());
            myViewHolder.save_inside_linear.setVisibility(View.GONE);

            // Tapping a row marks it selected, drops any accepted coupon and redraws every row, so
            // the old row loses its controls and the new one gains them. The position used is the
            // one captured at this bind; because notifyDataSetChanged rebinds every row, each
            // handler is replaced with a fresh index.
            myViewHolder.plan_text_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    couponPlanName = null;
                    notifyDataSetChanged();
                }
            });
            // Selected row: green background, saving text moved inside the card, subscribe button
            // shown.
            if (selectedPosition == position) {
                myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.green_roundedcorner_bg));
                myViewHolder.save_inside_linear.setVisibility(View.VISIBLE);
                myViewHolder.save_inside_linear.setText(plan.getPlanSaving());
                myViewHolder.save_on_linear.setVisibility(View.INVISIBLE);
                myViewHolder.subscribe_btn.setVisibility(View.VISIBLE);
                // Only a coupon flag of 1 shows the coupon area here; with any other flag this
                // branch leaves promocode_linear's visibility unchanged.
                if (plan.getApplyCouponFlag() == 1) {
                    myViewHolder.promocode_linear.setVisibility(View.VISIBLE);

                    // Clearing the field on each bind means any text typed is lost when the rows
                    // are redrawn, for example after a tap on another row.
                    myViewHolder.promocode.getText().clear();
                    myViewHolder.promocode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Any edit to the code turns the apply button green.
                            myViewHolder.code_apply_btn.setBackground(mContext.getResources().getDrawable(R.drawable.green_rightside_roundedcorner));

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    // Logs an analytics event, sends the typed code with the user's id, type,
                    // session and IP to the backend, and on an accepted coupon switches the row to
                    // the coupon's product id and price.
                    myViewHolder.code_apply_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A missing stored id reads as 0, which the analytics bundle below
                            // records as the string "0".
                            final int userId = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID", 0);
                            final int userType = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("APP_USER_TYPE", 0);
                            Bundle bundle = new Bundle();
                            if(userId <= 0){
                                bundle.putString("user_id", "0");
                            }else{
                                bundle.putString("user_id", String.valueOf(userId));
                            }
                            mFirebaseAnalytics.logEvent("promo_code_apply", bundle);
                            final String userSession = SharedPrefUtils.getInstance(mContext).fetchStringPrefernce("sessionId", "");
                            ReqSubscriptionCouponApply reqSubscriptionCouponApply = new ReqSubscriptionCouponApply();
                            reqSubscriptionCouponApply.setuId(userId);
                            reqSubscriptionCouponApply.setUserType(userType);
                            reqSubscriptionCouponApply.setDeviceType(1);
                            reqSubscriptionCouponApply.setSubscriptionPlanId(plan.getPlanId());
                            reqSubscriptionCouponApply.setIsFullAccessFlag(0);
                            // The code is sent exactly as typed, with no trimming, and an empty
                            // field is sent as an empty string.
                            reqSubscriptionCouponApply.setCouponCode(myViewHolder.promocode.getText().toString());
                            reqSubscriptionCouponApply.setUserIp(Utils.getIPAddress(true));
                            reqSubscriptionCouponApply.setSessionId(userSession);


                            // enqueue sends the request off the main thread; Retrofit on Android
                            // then delivers onResponse and onFailure on the main thread, so the
                            // toasts and setText calls below run there.
                            Call<ResSubscriptionCouponApply> call = ApiClient.getInstance().getIsCouponValid(reqSubscriptionCouponApply);
                            call.enqueue(new Callback<ResSubscriptionCouponApply>() {
                                @Override
                                public void onResponse(Call<ResSubscriptionCouponApply> call, Response<ResSubscriptionCouponApply> response) {
                                    // Only a failed response that carries an error body shows the
                                    // generic toast; a failed response without one falls into the
                                    // else branch, where body() is null and the "data empty" log
                                    // is written.
                                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                        Log.d(BaseFragment.TAG, "Error Response:" + response.errorBody().toString());
                                        Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                        Log.e(BaseFragment.TAG, "Error in response");
                                    } else {
                                        ResSubscriptionCouponApply resSubscriptionCouponApply = response.body();
                                        if (resSubscriptionCouponApply != null && resSubscriptionCouponApply.getData() != null) {
                                            // Validity is the string "true"; any other value, for
                                            // example "false" or "TRUE", shows the invalid-code
                                            // toast and leaves couponPlanName as it was.
                                            if (resSubscriptionCouponApply.getData().getIsCouponValid().equals("true")) {
                                                myViewHolder.save_inside_linear.setText(resSubscriptionCouponApply.getData().getPlanSavingText());
                                                Toast.makeText(mContext, "Coupon applied", Toast.LENGTH_SHORT).show();
                                                // Stored adapter-wide so the subscribe handler buys
                                                // this product instead of the plan's own.
                                                couponPlanName = resSubscriptionCouponApply.getData().getProductPlanName();

                                                // Looks up the coupon product's price so the row's
                                                // amount shows the discounted store price instead of
                                                // the original one.
                                                mBillingClient.startConnection(new BillingClientStateListener() {
                                                    @Override
                                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                                            List<String> skuList = new ArrayList<> ();
                                                            // Cleared so the next subscribe click picks the
                                                            // product id again, taking the coupon product now
                                                            // stored.
                                                            planName = null;

                                                            skuList.add(couponPlanName);
                                                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                                            mBillingClient.querySkuDetailsAsync(params.build(),
                                                                    new SkuDetailsResponseListener() {

                                                                        @Override
                                                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                                         List<SkuDetails> skuDetailsList) {
                                                                            // With an empty result the amount keeps showing the
                                                                            // plan's original price.
                                                                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                                                                activity.runOnUiThread(() -> {
                                                                                myViewHolder.amount.setText(skuDetailsList.get(0).getPrice());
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
                                            } else {
                                                Toast.makeText(mContext, "Enter valid coupon code", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Log.e(BaseFragment.TAG, "data empty");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResSubscriptionCouponApply> call, Throwable t) {
                                    // Every failure is logged, but only a timeout or an unknown
                                    // host shows the no-connection toast; other failures give the
                                    // user no message.
                                    Log.e(BaseFragment.TAG, t.getMessage(), t);
                                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                        Toast.makeText(mContext, mContext.getText(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }

                // Buys the coupon product when one was accepted, else the plan's own product, and
                // only for a user with a stored id above 0.
                myViewHolder.subscribe_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int userId = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID", 0);

                        if (userId > 0) {
                            planName = null;
                            // Example: a plan with its own product id and an accepted coupon whose
                            // product id differs leads to a purchase of the coupon product; after
                            // a row tap clears the coupon, the plan's own id is bought.
                            if (couponPlanName != null) {
                                planName = couponPlanName;
                            } else {
                                planName = plan.getPlanName();
                            }

                            // The analytics event name is built from the product id, so each
                            // product id yields its own event.
                            String eventName = planName + "_click";
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", String.valueOf(userId));
                            mFirebaseAnalytics.logEvent(eventName, bundle);

                            List<String> skuList = new ArrayList<> ();
                            skuList.add(planName);
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            // A new client is built on every click so purchase results reach
                            // mPurchaseUpdatedListener; it replaces the shared field used by every
                            // row's later price lookups.
                            mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchaseUpdatedListener).enablePendingPurchases().build();


                            // A newly built client has not connected yet, so isReady is false here
                            // and the connection is started.
                            if (!mBillingClient.isReady()) {
                                mBillingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                        // The query runs whatever result code setup returned; an
                                        // empty or null product list stops the purchase silently.
                                        mBillingClient.querySkuDetailsAsync(params.build(),
                                                new SkuDetailsResponseListener() {
                                                    @Override
                                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                     List<SkuDetails> skuDetailsList) {
                                                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                            return;
                                                        }
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetailsList.get(0))
                                                                .build();
                                                        // Opens the Play purchase screen over the activity;
                                                        // the outcome is reported to the listener attached
                                                        // when the client was built.
                                                        mBillingClient.launchBillingFlow(activity, flowParams);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onBillingServiceDisconnected() {
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            } else {
                // Unselected row: grey card, saving text outside the card, subscribe button and
                // coupon area hidden.
                myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.grey_roundedcorner));
                myViewHolder.save_on_linear.setVisibility(View.VISIBLE);
                myViewHolder.save_on_linear.setText(plan.getPlanSaving());
                myViewHolder.save_inside_linear.setVisibility(View.GONE);
                myViewHolder.subscribe_btn.setVisibility(View.GONE);
                myViewHolder.promocode_linear.setVisibility(View.GONE);

            }

            // Only a best-deal flag of 1 shows the badge; every other value hides it, so a
            // recycled holder does not keep a stale badge.
            if (plan.getBestDeal() == 1) {
                myViewHolder.bestdeal_tv.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.bestdeal_tv.setVisibility(View.GONE);
            }

            // With a one-second total and a one-second interval, onFinish runs once about a second
            // after the bind and connects the shared client again to query this row's product id.
            CountDownTimer timer = new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                List<String> skuList = new ArrayList<> ();
                                skuList.add(plan.getPlanName());
                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                mBillingClient.querySkuDetailsAsync(params.build(),
                                        new SkuDetailsResponseListener() {

                                            @Override
                                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                                             List<SkuDetails> skuDetailsList) {
                                                // The response is checked only for null and
                                                // emptiness; nothing from it is written to the row.
                                                if (skuDetailsList != null) {
                                                    if (!skuDetailsList.isEmpty()) {
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });
                }
            }.start();

            // Until the user picks a plan, the first one is shown as selected.
            if (selectedPosition < 0 && position == 0) {
                // Reached only when no row has been tapped, so row 0 was first drawn unselected by
                // the else branch above and is restyled here as selected.
                myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.green_roundedcorner_bg));
                myViewHolder.save_inside_linear.setVisibility(View.VISIBLE);
                myViewHolder.save_inside_linear.setText(plan.getPlanSaving());
                myViewHolder.save_on_linear.setVisibility(View.INVISIBLE);
                myViewHolder.subscribe_btn.setVisibility(View.VISIBLE);
                // Unlike the tapped-row branch, the coupon area is shown here whatever the plan's
                // coupon flag.
                myViewHolder.promocode_linear.setVisibility(View.VISIBLE);

                if (plan.getApplyCouponFlag() == 1) {
                    myViewHolder.promocode_linear.setVisibility(View.VISIBLE);
                }
                myViewHolder.promocode.getText().clear();
                myViewHolder.promocode.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        myViewHolder.code_apply_btn.setBackground(mContext.getResources().getDrawable(R.drawable.green_rightside_roundedcorner));

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                // Same coupon request as the tapped-row handler, except that it only runs for a
                // user with a stored id above 0 and otherwise shows the generic toast.
                myViewHolder.code_apply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int userId = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID", 0);

                        if (userId > 0) {

                            final int userType = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("APP_USER_TYPE", 0);

                            Bundle bundle = new Bundle();
                            if(userId <= 0){
                                bundle.putString("user_id", "0");
                            }else{
                                bundle.putString("user_id", String.valueOf(userId));
                            }
                            mFirebaseAnalytics.logEvent("promo_code_apply", bundle);
                            final String userSession = SharedPrefUtils.getInstance(mContext).fetchStringPrefernce("sessionId", "");
                            ReqSubscriptionCouponApply reqSubscriptionCouponApply = new ReqSubscriptionCouponApply();

                            reqSubscriptionCouponApply.setuId(userId);
                            reqSubscriptionCouponApply.setUserType(userType);
                            reqSubscriptionCouponApply.setDeviceType(1);
                            reqSubscriptionCouponApply.setSubscriptionPlanId(plan.getPlanId());
                            reqSubscriptionCouponApply.setIsFullAccessFlag(0);
                            // The code is sent as typed, with no trimming, so surrounding spaces
                            // reach the server.
                            reqSubscriptionCouponApply.setCouponCode(myViewHolder.promocode.getText().toString());
                            reqSubscriptionCouponApply.setUserIp(Utils.getIPAddress(true));
                            reqSubscriptionCouponApply.setSessionId(userSession);


                            Call<ResSubscriptionCouponApply> call = ApiClient.getInstance().getIsCouponValid(reqSubscriptionCouponApply);
                            call.enqueue(new Callback<ResSubscriptionCouponApply>() {
                                @Override
                                public void onResponse(Call<ResSubscriptionCouponApply> call, Response<ResSubscriptionCouponApply> response) {
                                    // A failed response without an error body reaches the else
                                    // branch, where body() is null and only "data empty" is
                                    // logged.
                                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                        Log.d(BaseFragment.TAG, "Error Response:" + response.errorBody().toString());
                                        Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                        Log.e(BaseFragment.TAG, "Error in response");
                                    } else {
                                        ResSubscriptionCouponApply resSubscriptionCouponApply = response.body();
                                        if (resSubscriptionCouponApply != null && resSubscriptionCouponApply.getData() != null) {
                                            // Only the exact string "true" counts as a valid
                                            // coupon; anything else shows the invalid-code toast.
                                            if (resSubscriptionCouponApply.getData().getIsCouponValid().equals("true")) {
                                                myViewHolder.save_inside_linear.setText(resSubscriptionCouponApply.getData().getPlanSavingText());
                                                Toast.makeText(mContext, "Coupon applied", Toast.LENGTH_SHORT).show();
                                                // The coupon product then replaces this plan's
                                                // product for both the price shown below and the
                                                // subscribe click.
                                                couponPlanName = resSubscriptionCouponApply.getData().getProductPlanName();

                                                mBillingClient.startConnection(new BillingClientStateListener() {
                                                    @Override
                                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                                            List<String> skuList = new ArrayList<> ();
                                                            skuList.add(couponPlanName);
                                                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                                                            mBillingClient.querySkuDetailsAsync(params.build(),
                                                                    new SkuDetailsResponseListener() {

                                                                        @Override
                                                                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                                         List<SkuDetails> skuDetailsList) {
                                                                            // With no store details for the coupon product,
                                                                            // amount keeps the plan's original price.
                                                                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                                                                activity.runOnUiThread(() -> {
                                                                                myViewHolder.amount.setText(skuDetailsList.get(0).getPrice());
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
                                            } else {
                                                Toast.makeText(mContext, "Enter valid coupon code", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Log.e(BaseFragment.TAG, "data empty");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResSubscriptionCouponApply> call, Throwable t) {
                                    Log.e(BaseFragment.TAG, t.getMessage(), t);
                                    // Other failure types are only logged, with no message shown.
                                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                        Toast.makeText(mContext, mContext.getText(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Same purchase path as the tapped-row subscribe handler, except for when the
                // click event is logged.
                myViewHolder.subscribe_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final int UID = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID", 0);

                        if (UID > 0) {
                            planName = null;
                            // Here the click event is logged only when no coupon was accepted,
                            // whereas the tapped-row handler logs it in both cases.
                            if (couponPlanName != null) {
                                planName = couponPlanName;
                            } else {
                                planName = plan.getPlanName();

                                String eventName = planName + "_click";
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", String.valueOf(UID));
                                mFirebaseAnalytics.logEvent(eventName, bundle);
                            }


                            List<String> skuList = new ArrayList<> ();
                            skuList.add(planName);
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                            // Rebuilt on each click so results reach mPurchaseUpdatedListener;
                            // later price lookups in every row then use this new client.
                            mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchaseUpdatedListener).enablePendingPurchases().build();


                            // A client built on the line above has not connected, so this branch
                            // always starts the connection.
                            if (!mBillingClient.isReady()) {
                                mBillingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                        // The query runs whatever result code setup returned; an
                                        // empty or null product list ends the click with no
                                        // message.
                                        mBillingClient.querySkuDetailsAsync(params.build(),
                                                new SkuDetailsResponseListener() {
                                                    @Override
                                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                     List<SkuDetails> skuDetailsList) {
                                                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                            return;
                                                        }
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetailsList.get(0))
                                                                .build();
                                                        // The purchase result goes to the listener attached
                                                        // when this client was built, not to anything in
                                                        // this adapter.
                                                        mBillingClient.launchBillingFlow(activity, flowParams);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onBillingServiceDisconnected() {
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly.
        return subscriptionPlans.size();
    }

    /**
     * Connects the shared client and, when setup answers OK, queries the given product id as an
     * in-app product; the first price is stored in palnAmnt and shown in a toast on the UI thread.
     */
    public final void getPriceFun(String plan) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<> ();
                    skuList.add(plan);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {

                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                        // Stored before the toast is posted, so palnAmnt already
                                        // holds the new price when the toast is built.
                                        palnAmnt = skuDetailsList.get(0).getPrice();
                                        activity.runOnUiThread(() -> {
                                        Toast.makeText(mContext, "Something went wrong!" + palnAmnt, Toast.LENGTH_SHORT).show();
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
    }

    public void isValidCoupon(String couponCode, String planName) {

    }

}
