/*
 * Shows each subscription plan as a selectable card in a RecyclerView. It fetches each plan's
 * store price through Google Play Billing, lets the user apply a promo code against a backend
 * endpoint, and starts the Play purchase flow for the chosen plan. Binding a row posts delayed and
 * timed billing queries that write the formatted store price into the row, and paints the row as
 * selected or not from the shared selectedPosition. Tapping a card records its position, clears
 * any coupon product and redraws every row; while nothing has been tapped, row 0 is drawn as
 * selected. A valid coupon stores its store product name in couponPlanName, which the subscribe
 * button prefers over the plan's own name, and the host must call setPurchaseListener before any
 * subscribe tap.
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

public class SubscriptionNewPlansAdapter extends RecyclerView.Adapter<SubscriptionNewPlansAdapter.MyViewHolder> {
    /**
     * Plans backing the rows; getItemCount returns its size and onBindViewHolder reads it by
     * adapter position.
     */
    ArrayList<UserSubscriptionPlans> subscriptionPlans;
    Context mContext;
    /**
     * Used to hop billing callbacks back to the main thread before touching views, and as the host
     * for launchBillingFlow.
     */
    Activity activity;
    /**
     * Position of the last tapped card, shared by all rows. The value -1 means no card has been
     * tapped yet, and in that case row 0 is drawn as selected by the block near the end of
     * onBindViewHolder.
     */
    int selectedPosition = -1;
    /**
     * Assigned in onCreateViewHolder, so it is set before any click listener attached during
     * binding can run.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Billing client supplied by the caller and used for every price lookup. A subscribe tap
     * replaces it with a newly built client that carries mPurchaseUpdatedListener, so lookups
     * after that tap go through the replacement.
     */
    BillingClient mBillingClient;
    /**
     * Receives purchase results from the client built on a subscribe tap; it stays null until
     * setPurchaseListener is called.
     */
    PurchasesUpdatedListener mPurchaseUpdatedListener;

    /**
     * planName is the SKU chosen on the last subscribe tap. couponPlanName is the store product
     * returned by the last valid coupon; it is one value for the whole adapter, not per row, and
     * any card tap clears it.
     */
    String planName,couponPlanName;
    String OldSubPlan;
    /**
     * Holds the formatted price written by getPriceFun(String).
     */
    String palnAmnt;

    /**
     * Only stores references; the billing client passed here serves price queries until the first
     * subscribe tap replaces it.
     */
    public SubscriptionNewPlansAdapter(ArrayList<UserSubscriptionPlans> subscriptionPlans,
                                       Context mContext,Activity activity,BillingClient mBillingClient) {
        this.subscriptionPlans = subscriptionPlans;
        this.mContext = mContext;
        this.activity = activity;
        this.mBillingClient=mBillingClient;

    }

    /**
     * Must run before a subscribe tap, because the client built on that tap registers whatever
     * listener is held at that moment.
     */
    public void setPurchaseListener(PurchasesUpdatedListener purchaseListener)
    {
        mPurchaseUpdatedListener=purchaseListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.subscription_row_item, viewGroup, false);
        // Obtained with the adapter's context each time a holder is created; the same analytics
        // instance serves every row's listeners.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Binding does nothing for a null or empty list, so the row keeps whatever it showed
        // before.
        if (subscriptionPlans != null && subscriptionPlans.size() > 0) {
            final UserSubscriptionPlans plan = subscriptionPlans.get(i);

            // Load the store price of the plan after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starts the lookup for this row's plan; the answer arrives asynchronously and
                    // is written to the amount view later.
                    getPriceFun();
                    if (myViewHolder.amount.getText() == "") {
                        getPriceFun();
                    }
                }

                // Local helper inside the runnable, separate from the adapter's
                // getPriceFun(String). It queries this row's plan name as a subscription SKU.
                public void getPriceFun() {
                    // Connects the shared client and continues only when setup reports OK; any
                    // other code, or a disconnect, leaves the amount view unchanged.
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingServiceDisconnected() {

                        }

                        @Override
                        public void onBillingSetupFinished(final BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                List<String> skuList = new ArrayList<>();
                                // The plan name is used directly as the store product id for a
                                // subscription SKU.
                                skuList.add(plan.getPlanName());
                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                                // Only the first returned detail is shown; a null or empty list
                                // leaves the price unset.
                                mBillingClient.querySkuDetailsAsync(params.build(),
                                        new SkuDetailsResponseListener() {
                                            @Override
                                            public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {

                                                // Process the result.
                                                if (skuDetailsList != null && !skuDetailsList.isEmpty()) {

                                                    // getPrice() is the formatted price with its
                                                    // currency symbol as the store shows it, so it is
                                                    // displayed unchanged.
                                                    // The billing library answers on its own thread; the views are written on the main thread.
                                                    activity.runOnUiThread(() -> {
                                                    myViewHolder.amount.setText(skuDetailsList.get(0).getPrice());
                                                    });
                                                    Log.d("resp","resp5");
                                                }

                                            }
                                        });
                            }
                        }
                    });


                }


            }, 2000);
            // The unselected look is applied first on every bind, because rows are recycled; the
            // selection checks below then override it for the chosen row.
            myViewHolder.plan_text.setText(plan.getPlanDurationtext());
            myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.grey_roundedcorner));
            myViewHolder.save_on_linear.setVisibility(View.VISIBLE);
            myViewHolder.save_on_linear.setText(plan.getPlanSaving());
            // textwithline shows the display price from plan data, while amount receives the store
            // price once the billing query answers.
            myViewHolder.textwithline.setText(plan.getPlanDisplayPrice());
            myViewHolder.save_inside_linear.setVisibility(View.GONE);

            // The listener captures the position i from this bind, so a tap selects whatever plan
            // was at that position when the row was bound.
            myViewHolder.plan_text_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every visible row, so the previously selected
                    // card falls into the unselected branch and this card takes the selected
                    // branch. Clearing couponPlanName means a coupon applies only until another
                    // card is tapped.
                    selectedPosition = i;
                    couponPlanName = null;
                    notifyDataSetChanged();
                }
            });

            // Selected branch: green card, savings shown inside, subscribe button visible, and a
            // coupon box when the plan allows coupons.
            if(selectedPosition == i){
                myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.green_roundedcorner_bg));
                myViewHolder.save_inside_linear.setVisibility(View.VISIBLE);
                myViewHolder.save_inside_linear.setText(plan.getPlanSaving());
                myViewHolder.save_on_linear.setVisibility(View.INVISIBLE);
                myViewHolder.subscribe_btn.setVisibility(View.VISIBLE);
                // The coupon entry appears only when the plan's flag equals 1; for any other value
                // the box keeps its prior visibility.
                if(plan.getApplyCouponFlag() == 1){
                    myViewHolder.promocode_linear.setVisibility(View.VISIBLE);
                    // Clears the code box on each bind of the selected row, so a redraw discards
                    // any typed code.
                    myViewHolder.promocode.getText().clear();
                    // Any edit to the code turns the apply button green; nothing resets the
                    // background in this adapter.
                    myViewHolder.promocode.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                            myViewHolder.code_apply_btn.setBackground(mContext.getResources().getDrawable(R.drawable.green_rightside_roundedcorner));
                        }
                    });
                    // Sends the typed code to the backend and, if the code is valid, switches this
                    // row to the coupon's store product and price.
                    myViewHolder.code_apply_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Preference reads default to 0 when nothing is stored; this path
                            // sends the request even when the id is 0.
                            int uID = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID",0);
                            int USER_TYPE = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("APP_USER_TYPE",0);
                            Bundle params = new Bundle();

                            // Analytics receives "0" as the user id when the stored id is not
                            // positive.
                            if (uID <= 0)
                                params.putString("user_id","0");
                            else
                                params.putString("user_id",String.valueOf(uID));

                            mFirebaseAnalytics.logEvent("promo_code_apply",params);

                            // The session id defaults to an empty string when no session has been
                            // stored.
                            String sessionId = SharedPrefUtils.getInstance(mContext).fetchStringPrefernce("sessionId","");
                            ReqSubscriptionCouponApply couponApply = new ReqSubscriptionCouponApply();
                            couponApply.setuId(uID);
                            couponApply.setUserType(USER_TYPE);
                            // Device type and the full-access flag are sent as fixed values; the
                            // plan id comes from this row's plan.
                            couponApply.setDeviceType(1);
                            couponApply.setSubscriptionPlanId(plan.getPlanId());
                            couponApply.setIsFullAccessFlag(0);
                            // The code is sent exactly as typed, with no trimming or case change.
                            couponApply.setCouponCode(myViewHolder.promocode.getText().toString());
                            couponApply.setUserIp(Utils.getIPAddress(true));
                            couponApply.setSessionId(sessionId);
                            // The call runs asynchronously, and Retrofit on Android delivers
                            // callbacks on the main thread, so the toasts and view writes below
                            // run there.
                            ApiClient.getInstance()
                                    .getIsCouponValid(couponApply)
                                    .enqueue(new Callback<ResSubscriptionCouponApply>() {
                                        @Override
                                        public void onResponse(Call<ResSubscriptionCouponApply> call,
                                                               Response<ResSubscriptionCouponApply> response) {

                                            // The error branch runs only for an unsuccessful
                                            // response that has an error body. An unsuccessful
                                            // response without one falls to the else branch, where
                                            // body() is null, so only "data empty" is logged.
                                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                                Log.d(BaseFragment.TAG, "Error Response:" + response.errorBody().toString());
                                                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                                Log.e(BaseFragment.TAG, "Error in response");
                                            } else {
                                                // Data is served from API.
                                                ResSubscriptionCouponApply resSubscriptionCouponApply = response.body();
                                                if (resSubscriptionCouponApply != null && resSubscriptionCouponApply.getData() != null ){

                                                    // Validity is an exact string match; a flag such as
                                                    // "TRUE" or "1" counts as invalid and shows the
                                                    // invalid-code toast.
                                                    if(resSubscriptionCouponApply.getData().getIsCouponValid().equals("true")){

                                                        // Replaces the plan's savings text with the coupon's
                                                        // text in this row.
                                                        myViewHolder.save_inside_linear.setText(resSubscriptionCouponApply.getData().getPlanSavingText());
                                                        Toast.makeText(mContext, "Coupon applied", Toast.LENGTH_SHORT).show();
                                                        // The store product name returned for the coupon is
                                                        // the SKU the subscribe button buys until another
                                                        // card is tapped.
                                                        couponPlanName =  resSubscriptionCouponApply.getData().getProductPlanName();
                                                        // Reconnects the shared client to fetch the coupon
                                                        // product's price, so the amount view switches from
                                                        // the plan's price to the coupon's price.
                                                        mBillingClient.startConnection(new BillingClientStateListener() {
                                                            @Override
                                                            public void onBillingServiceDisconnected() {

                                                            }

                                                            @Override
                                                            public void onBillingSetupFinished(final BillingResult billingResult) {
                                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                    List<String> skuList = new ArrayList<>();
                                                                    // Clearing planName has no effect on purchase,
                                                                    // because a subscribe tap assigns it again before
                                                                    // use.
                                                                    planName=null;
                                                                    skuList.add(couponPlanName);
                                                                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                                                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                                                                    mBillingClient.querySkuDetailsAsync(params.build(),
                                                                            new SkuDetailsResponseListener() {
                                                                                @Override
                                                                                public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {

                                                                                    // Process the result.
                                                                                    if (skuDetailsList !=null && !skuDetailsList.isEmpty()) {

                                                                                        activity.runOnUiThread(() -> {
                                                                                        myViewHolder.amount.setText(skuDetailsList.get(0).getPrice());
                                                                                        });
                                                                                    }

                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        });
                                                    }else{
                                                        Toast.makeText(mContext, "Enter valid coupon code", Toast.LENGTH_SHORT).show();
                                                    }

                                                } else {
                                                    Log.e(BaseFragment.TAG, "data empty");
                                                }
                                            }

                                        }
                                        @Override
                                        public void onFailure(Call<ResSubscriptionCouponApply> call, Throwable t) {
                                            // Every failure is logged, but only a timeout or an
                                            // unknown host shows the no-internet toast; other
                                            // failures stay silent for the user.
                                            Log.e(BaseFragment.TAG, t.getMessage(), t);
                                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                                Toast.makeText(mContext, mContext.getText(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });
                        }
                    });
                }

                // Buys the coupon product if one was applied, otherwise this row's plan, and only
                // for a positive stored user id.
                myViewHolder.subscribe_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int uID = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID",0);
                        if(uID >0) {
                            // Example: with plan name "planA" and no coupon, planName becomes
                            // "planA" and the event "planA_click" is logged; after a valid coupon
                            // returning "planA_promo", the SKU and event become "planA_promo" and
                            // "planA_promo_click".
                            planName=null;
                            if(couponPlanName != null){
                                planName=couponPlanName;

                            }else{
                                planName=plan.getPlanName();
                            }
                            Bundle params = new Bundle();

                            params.putString("user_id",String.valueOf(uID));
                            mFirebaseAnalytics.logEvent(planName + "_click", params);

                            // Builds a fresh client wired to mPurchaseUpdatedListener with pending
                            // purchases enabled, and overwrites the shared field. Price lookups
                            // started after this tap therefore use this client.
                            mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchaseUpdatedListener)
                                    .enablePendingPurchases().build();

                            // A freshly built client has not connected, so isReady() is false and
                            // this branch runs; the SKU query is prepared before connecting.
                            if (!mBillingClient.isReady()) {
                                List<String> skuList = new ArrayList<>();
                                skuList.add(planName);
                                SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                                skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                                mBillingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingServiceDisconnected() {

                                    }

                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {

                                        // The query runs without checking the setup response code;
                                        // a null or empty result returns quietly, and the user
                                        // sees nothing.
                                        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                                                new SkuDetailsResponseListener() {
                                                    @Override
                                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                     List<SkuDetails> skuDetailsList) {
                                                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                            return;
                                                        }
                                                        // Set skudetails here
                                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetailsList.get(0))
                                                                .build();
                                                        // Opens the Play purchase sheet over the activity
                                                        // for the first returned detail; the outcome goes to
                                                        // mPurchaseUpdatedListener, not back to this
                                                        // adapter.
                                                        mBillingClient.launchBillingFlow(activity, billingFlowParams);


                                                    }
                                                });
                                    }
                                });
                            }

                        }else{
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {

                // Unselected branch: grey card, savings shown outside, and both the subscribe
                // button and the coupon box hidden. Row 0 also passes through here while
                // selectedPosition is -1, and the default-selection block below repaints it.
                myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.grey_roundedcorner));
                myViewHolder.save_on_linear.setVisibility(View.VISIBLE);
                myViewHolder.save_on_linear.setText(plan.getPlanSaving());
                myViewHolder.save_inside_linear.setVisibility(View.GONE);
                myViewHolder.subscribe_btn.setVisibility(View.GONE);
                myViewHolder.promocode_linear.setVisibility(View.GONE);
            }
            // A flag value of 1 shows a banner with a fixed title; any other value hides it, which
            // also resets recycled rows.
            if(plan.getBestDeal() == 1){
                myViewHolder.bestdeal_tv.setVisibility(View.VISIBLE);
                myViewHolder.bestdeal_tv.setText("Premium Subscription Plans");
            }else{
                myViewHolder.bestdeal_tv.setVisibility(View.GONE);
            }

            // A one-second timer whose single tick interval equals its length; when it finishes,
            // it connects the current shared client and queries this row's plan SKU. Each bind
            // starts a new timer.
            new CountDownTimer(1000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingServiceDisconnected() {

                        }

                        @Override
                        public void onBillingSetupFinished(final BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                List<String> skuList = new ArrayList<>();
                                skuList.add(plan.getPlanName());
                                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                                mBillingClient.querySkuDetailsAsync(params.build(),
                                        new SkuDetailsResponseListener() {
                                            @Override
                                            public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {

                                                // Process the result.
                                                if (skuDetailsList != null) {
                                                    skuDetailsList.isEmpty();
                                                }

                                            }
                                        });
                            }
                        }
                    });
                }
            }.start();
            // Default selection: until a card is tapped, row 0 is drawn as selected with the same
            // look as the tapped branch, so a subscribe button is visible from the start.
            if(selectedPosition < 0 && i == 0 ){
                myViewHolder.plan_text_linear.setBackground(mContext.getResources().getDrawable(R.drawable.green_roundedcorner_bg));
                myViewHolder.save_inside_linear.setVisibility(View.VISIBLE);
                myViewHolder.save_inside_linear.setText(plan.getPlanSaving());
                myViewHolder.save_on_linear.setVisibility(View.INVISIBLE);
                myViewHolder.subscribe_btn.setVisibility(View.VISIBLE);

                // Only the box's visibility depends on the coupon flag; clearing the code and
                // adding the watcher happen for row 0 either way.
                if(plan.getApplyCouponFlag() == 1){
                    myViewHolder.promocode_linear.setVisibility(View.VISIBLE);

                }
                myViewHolder.promocode.getText().clear();
                myViewHolder.promocode.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        myViewHolder.code_apply_btn.setBackground(mContext.getResources().getDrawable(R.drawable.green_rightside_roundedcorner));
                    }
                });

                // Same coupon request as the tapped-row path, except that it is sent only for a
                // positive stored user id; otherwise a generic error toast appears.
                myViewHolder.code_apply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int uID = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID",0);
                        if(uID > 0) {
                            int USER_TYPE = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("APP_USER_TYPE", 0);
                            Bundle params = new Bundle();

                            // Inside the positive-id check, this condition is never true, so the
                            // analytics id is always the stored id.
                            if (uID <= 0)
                                params.putString("user_id", "0");
                            else
                                params.putString("user_id", String.valueOf(uID));

                            mFirebaseAnalytics.logEvent("promo_code_apply", params);

                            String sessionId = SharedPrefUtils.getInstance(mContext).fetchStringPrefernce("sessionId", "");
                            ReqSubscriptionCouponApply couponApply = new ReqSubscriptionCouponApply();
                            couponApply.setuId(uID);
                            couponApply.setUserType(USER_TYPE);
                            couponApply.setDeviceType(1);
                            couponApply.setSubscriptionPlanId(plan.getPlanId());
                            couponApply.setIsFullAccessFlag(0);
                            couponApply.setCouponCode(myViewHolder.promocode.getText().toString());
                            couponApply.setUserIp(Utils.getIPAddress(true));
                            couponApply.setSessionId(sessionId);
                            ApiClient.getInstance()
                                    .getIsCouponValid(couponApply)
                                    .enqueue(new Callback<ResSubscriptionCouponApply>() {
                                        @Override
                                        public void onResponse(Call<ResSubscriptionCouponApply> call,
                                                               Response<ResSubscriptionCouponApply> response) {

                                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                                Log.d(BaseFragment.TAG, "Error Response:" + response.errorBody().toString());
                                                Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                                Log.e(BaseFragment.TAG, "Error in response");
                                            } else {
                                                // Data is served from API.
                                                ResSubscriptionCouponApply resSubscriptionCouponApply = response.body();
                                                // A null body or null data, including an
                                                // unsuccessful response without an error body, only
                                                // logs "data empty".
                                                if (resSubscriptionCouponApply != null && resSubscriptionCouponApply.getData() != null) {

                                                    // The same exact-match rule applies here: only the
                                                    // string "true" marks the code as valid.
                                                    if (resSubscriptionCouponApply.getData().getIsCouponValid().equals("true")) {

                                                        myViewHolder.save_inside_linear.setText(resSubscriptionCouponApply.getData().getPlanSavingText());
                                                        Toast.makeText(mContext, "Coupon applied", Toast.LENGTH_SHORT).show();
                                                        // Setting the shared coupon product here also
                                                        // changes what the subscribe button of row 0 buys,
                                                        // until any card is tapped.
                                                        couponPlanName = resSubscriptionCouponApply.getData().getProductPlanName();
                                                        mBillingClient.startConnection(new BillingClientStateListener() {
                                                            @Override
                                                            public void onBillingServiceDisconnected() {

                                                            }

                                                            @Override
                                                            public void onBillingSetupFinished(final BillingResult billingResult) {
                                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                    List<String> skuList = new ArrayList<>();
                                                                    skuList.add(couponPlanName);

                                                                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                                                                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                                                                    mBillingClient.querySkuDetailsAsync(params.build(),
                                                                            new SkuDetailsResponseListener() {
                                                                                @Override
                                                                                public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {

                                                                                    // Process the result.
                                                                                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {

                                                                                        activity.runOnUiThread(() -> {
                                                                                        myViewHolder.amount.setText(skuDetailsList.get(0).getPrice());
                                                                                        });
                                                                                    }

                                                                                }
                                                                            });
                                                                }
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
                                            // As in the tapped-row path, only timeout and
                                            // unknown-host failures show the no-internet toast.
                                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                                Toast.makeText(mContext, mContext.getText(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });
                        }else{
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The default-selected row's subscribe button behaves like the tapped-row version,
                // except that the click event is logged only when no coupon product is set.
                myViewHolder.subscribe_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int uID = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID",0);
                        if(uID >0) {
                            // Example: with couponPlanName "planA_promo", planName becomes
                            // "planA_promo" and no analytics event is logged; with no coupon,
                            // "planA" and "planA_click" are used.
                            planName=null;
                            if(couponPlanName != null){
                                planName=couponPlanName;

                            }else{
                                planName=plan.getPlanName();
                                String planNametoUse = planName+"_click";
                                Bundle params = new Bundle();

                                params.putString("user_id",String.valueOf(uID));
                                mFirebaseAnalytics.logEvent(planNametoUse, params);
                            }


                            // The SKU parameters capture planName now, before the client is
                            // rebuilt, so a later change to the field does not affect this
                            // purchase.
                            List<String> skuList = new ArrayList<>();
                            skuList.add(planName);
                            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                            skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

                            // Replaces the shared client with one wired to the purchase listener;
                            // later price lookups from any row use it.
                            mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchaseUpdatedListener)
                                    .enablePendingPurchases().build();

                            if (!mBillingClient.isReady()) {
                                mBillingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingServiceDisconnected() {

                                    }

                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {

                                        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                                                new SkuDetailsResponseListener() {
                                                    @Override
                                                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                                                     List<SkuDetails> skuDetailsList) {
                                                        // A null or empty detail list ends the tap silently,
                                                        // without launching a purchase.
                                                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                                            return;
                                                        }
                                                        // Set skudetails here
                                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetailsList.get(0))
                                                                .build();
                                                        // The purchase sheet is launched for the first
                                                        // detail; results are delivered to
                                                        // mPurchaseUpdatedListener.
                                                        mBillingClient.launchBillingFlow(activity, billingFlowParams);


                                                    }
                                                });
                                    }
                                });
                            }

                        }else{
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }

    }

    @Override
    public int getItemCount() {
        // Returns the size of the list supplied to the constructor.
        return subscriptionPlans.size();
    }

    /**
     * Connects the shared client and queries the subscription SKU held in the planName field. On a
     * non-empty result it stores the formatted price in palnAmnt, then shows a toast on the main
     * thread whose text ends with that price.
     */
    public final void getPriceFun(String plaName) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    // The SKU comes from the planName field, which holds the product chosen on the
                    // last subscribe tap, or null before any tap.
                    skuList.add(planName);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {

                                    // Process the result.
                                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                        palnAmnt=skuDetailsList.get(0).getPrice();
                                        // The billing callback is not on the main thread, so the
                                        // toast is posted through the activity.
                                        activity.runOnUiThread(() -> {
                                        Toast.makeText(mContext, "Something went wrong!"+palnAmnt, Toast.LENGTH_SHORT).show();
                                        });

                                    }

                                }
                            });
                }
            }
        });


    }

    public void isValidCoupon(String s, String s1){

    }



    /**
     * Looks up the row's views once per inflated layout; recycled holders keep these references
     * across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView plan_text, textwithline, amount;
        TextView save_inside_linear;
        EditText promocode;
        TextView code_apply_btn;
        TextView bestdeal_tv;
        TextView subscribe_btn;
        LinearLayout plan_text_linear;
        LinearLayout promocode_linear;
        TextView save_on_linear;


        public MyViewHolder(View view) {
            super(view);
            plan_text = (TextView) view.findViewById(R.id.plan_text);
            textwithline = (TextView) view.findViewById(R.id.textwithline);
            amount = (TextView) view.findViewById(R.id.amount);
            save_inside_linear = (TextView) view.findViewById(R.id.save_inside_linear);
            // The promo code box is an EditText, so its text is cleared through getText() during
            // binding.
            promocode = (EditText) view.findViewById(R.id.promocode);
            code_apply_btn = (TextView) view.findViewById(R.id.code_apply_btn);
            bestdeal_tv = (TextView) view.findViewById(R.id.bestdeal_tv);
            subscribe_btn = (TextView) view.findViewById(R.id.subscribe_btn);

            plan_text_linear = (LinearLayout) view.findViewById(R.id.plan_text_linear);
            promocode_linear = (LinearLayout) view.findViewById(R.id.promocode_linear);
            save_on_linear = (TextView) view.findViewById(R.id.save_on_linear);
            // Tapping the code box makes its cursor visible; nothing in this adapter hides the
            // cursor again.
            promocode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promocode.setCursorVisible(true);
                }
            });
        }

    }


}
