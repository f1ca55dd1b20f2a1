/*
 * Shows three grids of in-app chance packs (knock-two, double trouble and combo deals) loaded from
 * the app server, and runs the Play Billing purchase flow for them. onViewCreated builds one
 * BillingClient and sets this fragment as its purchase listener. It then starts the billing
 * connection and product query and, in parallel, requests the shop list. Each non-empty plan group
 * in the reply gets its own adapter, which shares the BillingClient and a computed cell width.
 * Purchases made through that client come back to onPurchasesUpdated. Each purchased item is
 * consumed, logged to analytics and posted as raw JSON to the server, and a reply with data makes
 * the parent QuizFragment refresh.
 */
package com.torrivia.torrivia.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.ComboDealsAdapter;
import com.torrivia.torrivia.adapters.DoubleTroubleAdapter;
import com.torrivia.torrivia.adapters.KnockTwoAdapter;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.listeners.OnShopListener;
import com.torrivia.torrivia.pojo.ReqPurchaseData;
import com.torrivia.torrivia.pojo.ReqQuizShop;
import com.torrivia.torrivia.pojo.ResPurchaseData;
import com.torrivia.torrivia.pojo.ResQuizShop;
import com.torrivia.torrivia.pojo.ShopPlanDetails;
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

public class QuizShopFragment extends BaseFragment implements PurchasesUpdatedListener {
    OnShopListener mOnShopListener;
    RecyclerView knock_two_recyclerview, combo_deals_recyclerview, double_trouble_recyclerview;
    /**
     * Cell width in pixels given to all three adapters; it stays 0 until onViewCreated computes
     * it.
     */
    int itemWidth;
    KnockTwoAdapter knockTwoAdapter;
    DoubleTroubleAdapter doubleTroubleAdapter;
    ComboDealsAdapter comboDealsAdapter;
    /**
     * Backing lists for the three adapters; getShopList appends to them, so they are created
     * before the shop request is sent.
     */
    ArrayList<ShopPlanDetails> knockList, comboList, doubleTroubleList;
    /**
     * Single billing connection used by this fragment and passed to every adapter; its purchase
     * listener is this fragment.
     */
    BillingClient mBillingClient;
    private FirebaseAnalytics mFirebaseAnalytics;

    public QuizShopFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_quizshop, container, false);
        App.backpress = 1;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOnShopListener = new QuizFragment();
        // Built here because it needs a Context. The billing library requires
        // enablePendingPurchases before build, and setListener(this) routes every purchase result
        // to onPurchasesUpdated.
        mBillingClient = BillingClient
                .newBuilder(getContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        knock_two_recyclerview = mView.findViewById(R.id.knock_two_recyclerview);
        double_trouble_recyclerview = mView.findViewById(R.id.double_trouble_recyclerview);
        combo_deals_recyclerview = mView.findViewById(R.id.combo_deals_recyclerview);
        // Each RecyclerView gets its own GridLayoutManager because a layout manager can be
        // attached to only one RecyclerView; all three use three columns.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 3);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 3);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Three columns with 10 px trimmed per cell, using integer division: a 1080 px wide screen
        // gives 1080 / 3 - 10 = 350.
        itemWidth = width / 3 - 10;
        knock_two_recyclerview.setLayoutManager(layoutManager1);
        double_trouble_recyclerview.setLayoutManager(layoutManager2);
        combo_deals_recyclerview.setLayoutManager(layoutManager3);
        knockList = new ArrayList<ShopPlanDetails>();
        comboList = new ArrayList<ShopPlanDetails>();
        doubleTroubleList = new ArrayList<ShopPlanDetails>();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Both calls are asynchronous and neither waits for the other, so the shop adapters can be
        // bound before billing setup or the product query has finished.
        loadKnockTwo();
        getShopList();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Only an OK result with a non-null list is handled; cancelled or failed results, and an
        // OK result with a null list, fall through with no action.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                // Items not yet in the PURCHASED state, such as pending payments, are skipped, so
                // nothing is consumed or reported for them.
                if (purchases.get(i).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // The raw purchase JSON is kept before consuming so the server gets the record
                // exactly as Play returned it.
                String data = purchases.get(i).getOriginalJson();
                // Consuming by purchase token makes the same product buyable again, as a
                // repeatable chance pack needs; consumeAsync returns at once.
                ConsumeParams params = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchases.get(i).getPurchaseToken())
                        .build();
                mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

                    }
                });
                // Called once per purchased item, so a batch of three purchases sends three
                // analytics events and three server requests.
                savepurchase(data);
            }
        }
    }

    /**
     * Reports one completed purchase: it logs an analytics event, then posts the user id, purchase
     * JSON, app version code and device IP, and refreshes the parent screen when the reply carries
     * data.
     */
    public void savepurchase(String data) {
        SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance(FacebookSdk.getApplicationContext());
        // A missing id reads as 0. The analytics event sends "0" for any id of 0 or less, while
        // the request carries the raw value.
        int mUserId = sharedPrefUtils.fetchIntegerPrefernce("SERVER_USER_UID", 0);
        Bundle params = new Bundle();
        if (mUserId <= 0) {
            params.putString("user_id", "0");
        } else {
            params.putString("user_id", String.valueOf(mUserId));
        }
        mFirebaseAnalytics.logEvent("quiz_game_plan_purchased", params);

        ReqPurchaseData reqPurchaseData = new ReqPurchaseData();
        reqPurchaseData.setuId(mUserId);
        reqPurchaseData.setTransactionData(data);
        // The version code comes from the package manager; if the lookup throws, appVersion stays
        // an empty string and the request is still sent.
        PackageManager manager = getContext().getPackageManager();
        PackageInfo info = null;
        String appVersion = "";
        try {
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
            if (info != null) {
                appVersion = String.valueOf(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        reqPurchaseData.setAppVersion(appVersion);
        String ip = Utils.getIPAddress(true);
        reqPurchaseData.setUserIp(ip);
        ApiClient.getInstance().savePurchaseData(reqPurchaseData).enqueue(new Callback<ResPurchaseData>() {
            @Override
            public void onResponse(Call<ResPurchaseData> call, Response<ResPurchaseData> response) {
                if (response == null || response.isSuccessful() || response.errorBody() == null) {
                    ResPurchaseData resPurchaseData = response.body();
                    resPurchaseData.getData();
                    // The parent refresh runs only when the body and its data object are both
                    // non-null.
                    if (resPurchaseData != null && resPurchaseData.getData() != null) {
                        refreshFregmnt();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResPurchaseData> call, Throwable t) {
            }
        });
    }

    /**
     * Calls the parent QuizFragment's onResume directly to reload it. This needs the fragment to
     * be a child of a QuizFragment, otherwise the cast throws.
     */
    public void refreshFregmnt() {
        ((QuizFragment) getParentFragment()).onResume();
    }


    /**
     * Opens the billing connection and, once setup reports OK, asks Play for the details of 18
     * fixed product IDs: six sizes (5, 10, 25, 50, 75 and 100 chances) for each of the three plan
     * groups.
     */
    public void loadKnockTwo() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("responsecode", "hi");
                    List<String> genres = new ArrayList<String>();
                    genres.add("knock_two_5_chances");
                    genres.add("knock_two_10_chances");
                    genres.add("knock_two_25_chances");
                    genres.add("knock_two_50_chances");
                    genres.add("knock_two_75_chances");
                    genres.add("knock_two_100_chances");
                    genres.add("double_trouble_5_chances");
                    genres.add("double_trouble_10_chances");
                    genres.add("double_trouble_25_chances");
                    genres.add("double_trouble_50_chances");
                    genres.add("double_trouble_75_chances");
                    genres.add("double_trouble_100_chances");
                    genres.add("combo_deals_5_chances");
                    genres.add("combo_deals_10_chances");
                    genres.add("combo_deals_25_chances");
                    genres.add("combo_deals_50_chances");
                    genres.add("combo_deals_75_chances");
                    genres.add("combo_deals_100_chances");
                    SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                    // INAPP marks these as one-time products, not subscriptions.
                    skuDetailsParams.setSkusList(genres).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                }
                            });
                } else {
                    // A setup code other than OK is only logged, and no product query is made.
                    Log.d("responsecode", String.valueOf(billingResponseCode));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection is only logged; nothing here reconnects the client.
                Log.d("disconnected", "disconnected");
            }
        });
    }

    /**
     * Fetches the user's plans from the server and fills the three lists and grids.
     */
    private void getShopList() {
        int mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int userType = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);

        ReqQuizShop reqQuizShop = new ReqQuizShop();
        reqQuizShop.setuId(mUserId);
        String ip = Utils.getIPAddress(true);
        reqQuizShop.setUserIp(ip);
        ApiClient.getInstance().getQuizShopDetails(reqQuizShop).enqueue(new Callback<ResQuizShop>() {
            @Override
            public void onResponse(Call<ResQuizShop> call, Response<ResQuizShop> response) {
                // The loader is hidden before branching, so it goes away on both error and success
                // replies.
                mActivity.hideLoader();
                // An unsuccessful HTTP reply with an error body shows a generic toast. The
                // getActivity check keeps a detached fragment from trying to toast.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResQuizShop resQuizShop = response.body();
                    // Each group is copied into its list and bound only if it is non-empty, so an
                    // empty group leaves its grid without an adapter. The lists are appended to,
                    // never cleared, so a second reply in the same view would add the same plans
                    // twice.
                    if (resQuizShop != null && resQuizShop.getData() != null) {
                        if (resQuizShop.getData().getKnock_plans().size() > 0) {
                            Log.d("quizplanid", String.valueOf(resQuizShop.getData().getKnock_plans().get(0).getPlan_id()));
                        }
                        if (resQuizShop.getData().getKnock_plans().size() > 0) {
                            for (int i = 0; i < resQuizShop.getData().getKnock_plans().size(); i++) {
                                knockList.add(resQuizShop.getData().getKnock_plans().get(i));
                            }
                            getKnock(knockList);
                        }
                        if (resQuizShop.getData().getCombo_plans().size() > 0) {
                            for (int i = 0; i < resQuizShop.getData().getCombo_plans().size(); i++) {
                                comboList.add(resQuizShop.getData().getCombo_plans().get(i));
                            }
                            getCombo(comboList);
                        }
                        if (resQuizShop.getData().getDouble_trouble_plans().size() > 0) {
                            for (int i = 0; i < resQuizShop.getData().getDouble_trouble_plans().size(); i++) {
                                doubleTroubleList.add(resQuizShop.getData().getDouble_trouble_plans().get(i));
                            }
                            getDT(doubleTroubleList);
                        }
                    } else {
                        Log.e(TAG, "shop details are empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResQuizShop> call, Throwable t) {
                // Runs only while the fragment is attached, since hideLoader, getString and the
                // toast need a live activity.
                if (mActivity != null && isAdded()) {
                    mActivity.hideLoader();
                    Log.e(TAG, t.getMessage(), t);
                    // Only timeouts and unknown-host errors are shown to the user as lost
                    // connectivity; other failures are only logged.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the given list with the shared BillingClient and cell width,
     * registers this fragment as its purchase listener and attaches it; getCombo and getDT do the
     * same for their grids.
     */
    void getKnock(ArrayList<ShopPlanDetails> knock_plans) {
        knockTwoAdapter = new KnockTwoAdapter(knock_plans, mBillingClient, itemWidth, getContext(), getActivity());
        knockTwoAdapter.notifyDataSetChanged();
        knockTwoAdapter.setPurchaseListener(this);
        knock_two_recyclerview.setAdapter(knockTwoAdapter);
    }

    /**
     * Same binding steps as getKnock, for the combo deals grid.
     */
    void getCombo(ArrayList<ShopPlanDetails> combo_plans) {
        comboDealsAdapter = new ComboDealsAdapter(combo_plans, mBillingClient, itemWidth, getContext(), getActivity());
        comboDealsAdapter.notifyDataSetChanged();
        comboDealsAdapter.setPurchaseListener(this);
        combo_deals_recyclerview.setAdapter(comboDealsAdapter);
    }

    /**
     * Same binding steps as getKnock, for the double trouble grid.
     */
    void getDT(ArrayList<ShopPlanDetails> doubletrouble_plans) {
        doubleTroubleAdapter = new DoubleTroubleAdapter(doubletrouble_plans, mBillingClient, itemWidth, getContext(), getActivity());
        doubleTroubleAdapter.notifyDataSetChanged();
        doubleTroubleAdapter.setPurchaseListener(this);
        double_trouble_recyclerview.setAdapter(doubleTroubleAdapter);
    }
}
