/*
 * Shows a home screen made of a banner carousel above a category list, both filled from one
 * combined request. The request is sent at creation, on pull-to-refresh, and on resume when the
 * stored subscription flag has changed. init may show a one-time demo overlay, then builds the
 * views, starts the request and attaches listeners. The response callback updates the subscription
 * flag (restarting the host activity if the server disagrees), passes banners to updateBanners and
 * categories to the adapter's list, then shows pending reward dialogs. Carousel listeners index
 * mBannerList and mBannerImageList, which updateBanners keeps aligned with the carousel pages.
 */
package com.torrivia.torrivia.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.adapters.CategoryAdapter;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.dialogs.AttendanceDialogFragment;
import com.torrivia.torrivia.dialogs.ReferCodeSharedSuccessDialogFragment;
import com.torrivia.torrivia.dialogs.ReferralInviteDialogFragment;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.Banner;
import com.torrivia.torrivia.pojo.Category;
import com.torrivia.torrivia.pojo.request.ReqArticleBannerCombine;
import com.torrivia.torrivia.pojo.response.ResArticleBannerCombined;
import com.torrivia.torrivia.pojo.response.ResCategory;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.ArticleActivity;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.CirclePageIndicator;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mView, mActivity, mApp and mFragmentManager are not declared here and come from BaseFragment;
 * most methods below dereference mActivity and mApp, so they rely on the fragment being attached.
 */
public class HomeFragment extends BaseFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();
    ArrayList<String> sampleURL = new ArrayList<>();
    private CarouselView mCarouselView;
    private RelativeLayout mCarouselViewRelative;
    private RecyclerView mCategoryListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private CirclePageIndicator indicator;

    /**
     * Full image URLs, one per carousel page, in the same order as mBannerList; rebuilt by
     * updateBanners and read by the carousel's image listener by page position.
     */
    private ArrayList<String> mBannerImageList = new ArrayList<>();

    private Handler mHandler;
    private Runnable mRunnable;
    private ArrayList<Article> mArticleList = new ArrayList<>();
    /**
     * Banners from the latest response, held by reference so the click and page-change listeners
     * see the same order as the carousel pages.
     */
    private ArrayList<Banner> mBannerList = new ArrayList<>();
    private CategoryAdapter mCategoryAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Starts at 1 and is incremented once per carousel page selection, so after three swipes it
     * holds 4.
     */
    private int currentScrolledPosition = 1;
    /**
     * Server user id read in onCreateView and used only for analytics parameters; values of 0 or
     * below are logged as "0".
     */
    int uId;
    /**
     * Backing list shared with mCategoryAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same object.
     */
    ArrayList<Category> categories;
    ImageView premium_image, sample_image;
    /**
     * Read once when the fragment object is constructed; later changes to the stored preference
     * only reach this field when a new fragment is created, which the activity restart in the
     * response callback brings about.
     */
    int userSubscriptionFlag = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("userSubscriptionFlag", 0);

    public ArrayList<String> getSampleURL() {
        return sampleURL;
    }

    UserSession session;

    int NUM_PAGES = 0;
    int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // init must run right after inflation because it looks up views inside mView and starts
        // the network request whose callback uses those views.
        init();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity.getApplicationContext());

        uId = (SharedPrefUtils.getInstance(getActivity()).fetchIntegerPrefernce("SERVER_USER_UID", 0));

        session = new UserSession(getContext());

        // The default locale and the activity's resource configuration are switched to this locale
        // after the views are built; updateConfiguration changes the shared Resources object, so
        // later string and resource lookups in the activity use it.
        Locale lang = new Locale("ma_IN");
        Locale.setDefault(lang);

        Locale[] systemlocals = Locale.getAvailableLocales();
        Log.d("french", String.valueOf(lang.getDisplayName() + lang.getDisplayLanguage()));
        Locale.setDefault(lang);
        Configuration config = getActivity().getResources().getConfiguration();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        config.locale = lang;
        getActivity().getResources().updateConfiguration(config, dm);


        return mView;
    }

    private void init() {
        // The demo overlay is shown only while the App-level flag equals 1; the overlay's own
        // click handler resets it to 0 so later calls of init skip it.
        if (mApp != null && mApp.getHomeScreenDemo() == 1) {
            showDemoScreen();
        }
        // Views and the adapter must exist before initListeners attaches to them and before the
        // request callback touches mSwipeRefreshLayout, categories and mCategoryAdapter.
        initView();
        initData();
        initListeners();
    }


    private void showDemoScreen() {
        if (mActivity != null) {
            // A full-screen translucent dialog without a title bar lays the demo layout over the
            // home screen; the single tap handler on its root both dismisses it and clears the
            // flag.
            final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.demo_home);
            RelativeLayout homepage_screen = (RelativeLayout) dialog.findViewById(R.id.homepage);
            homepage_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mApp != null) {
                        mApp.setHomeScreenDemo(0);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private void initData() {
        getArticlesBannersCombined();
    }

    /**
     * Builds the combined request from stored preferences and enqueues it with Retrofit; the
     * callback runs later on the main thread and may arrive after the fragment is detached, which
     * each callback checks first.
     */
    private void getArticlesBannersCombined() {
        // A local uId is read here instead of using the field so the request also works when
        // called before onCreateView has set the field, for example from onResume.
        final int uId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int userType = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        // Utils.getIPAddress is called with true; the resulting string goes into the request as
        // the user IP.
        String userIp = Utils.getIPAddress(true);
        String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");

        ReqArticleBannerCombine reqBanner = new ReqArticleBannerCombine();
        reqBanner.setuId(uId);
        reqBanner.setUserType(userType);
        // The device type is sent as the fixed value 1 on every request.
        reqBanner.setDeviceType(1);
        reqBanner.setAppVersion(Utils.getAppVersion(mActivity));
        // The current field value is sent so the server's reply can be compared with it in
        // onResponse.
        reqBanner.setIsUserSubscribed(userSubscriptionFlag);
        reqBanner.setUserIp(userIp);
        reqBanner.setSessionId(sessionId);

        ApiClient.getInstance().getArticlesBannersCombined(reqBanner).enqueue(new Callback<ResArticleBannerCombined>() {
            @Override
            public void onResponse(Call<ResArticleBannerCombined> call, Response<ResArticleBannerCombined> response) {
                // Returning here when the fragment is no longer attached avoids touching views and
                // calling getActivity or getString, which need an attached fragment.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                // Both the loader shown by initView or by a refresh and the swipe spinner are
                // cleared before any branch, so success, error and empty bodies all end the
                // loading state.
                mActivity.hideLoader();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Check if there is an error response or not
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResArticleBannerCombined responseBody = response.body();
                    if (responseBody != null && responseBody.getData() != null) {

                        // When the server's subscription state differs from the one sent, the new
                        // value is stored and the host activity is finished and restarted with its
                        // own intent, so a fresh fragment reads the new flag;
                        // overridePendingTransition(0, 0) around finish suppresses the exit and
                        // enter animations.
                        if (responseBody.getData().getIsUserSubscribed() != userSubscriptionFlag) {
                            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("userSubscriptionFlag", responseBody.getData().getIsUserSubscribed());
                            Intent intent = getActivity().getIntent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            getActivity().overridePendingTransition(0, 0);
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                            startActivity(intent);
                        }
                        // Update the banners
                        if (responseBody.getData().getBanners() == null || responseBody.getData().getBanners().isEmpty()) {
                            Log.e(TAG, "Banners are empty");
                        } else {
                            if (responseBody.getData().getBanners().size() > 0) {
                                updateBanners(responseBody.getData().getBanners());
                            }
                        }

                        // Update the categories
                        if (responseBody.getData().getCategory() == null || responseBody.getData().getCategory().isEmpty()) {
                            Log.e(TAG, "Articles are empty");
                        } else {
                            if (responseBody.getData().getCategory().size() > 0) {
                                // Clearing and refilling the shared list, then calling
                                // notifyDataSetChanged, keeps the adapter's reference valid;
                                // assigning a new list would leave the adapter showing the old
                                // one.
                                categories.clear();
                                categories.addAll(responseBody.getData().getCategory());
                                mCategoryAdapter.notifyDataSetChanged();
                            }
                        }


                        // Reward dialogs are checked only after a response with data, so they
                        // appear over a filled home screen.
                        verifyDialogStatus();
                    } else {
                        Log.e(TAG, "Banners and Posters are empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResArticleBannerCombined> call, Throwable t) {
                // Same detachment guard as onResponse; only timeouts and unknown hosts get a
                // user-facing message, while other failures are only logged.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                mActivity.hideLoader();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                Log.e(TAG, t.getMessage(), t);
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Method to update the banner view
     *
     * @param bannerList banners to show in the carousel
     */
    private void updateBanners(ArrayList<Banner> bannerList) {
        // The previous list is emptied before the field is pointed at the new one, so listeners
        // reading mBannerList never mix old and new banners.
        mBannerList.clear();
        mBannerList = bannerList;
        // The early return happens after mBannerList is already replaced, so on this path the
        // image list and page count keep their previous values.
        if (bannerList == null || bannerList.isEmpty() || TextUtils.isEmpty("https://static.banner-cdn.example/slider_images/900x450/") || getActivity() == null) {
            return;
        }
        mBannerImageList.clear();
        for (int counter = 0; counter < bannerList.size(); counter++) {
            Banner banner = bannerList.get(counter);
            // Each URL is the fixed base path followed by the banner's image name, so index i of
            // mBannerImageList always matches index i of mBannerList.
            String imageUrl = "https://static.banner-cdn.example/slider_images/900x450/" + banner.getImageName();

            mBannerImageList.add(imageUrl);
        }
        // Setting the page count makes the carousel ask the image listener for each position,
        // which reads mBannerImageList; the list must therefore be filled before this call.
        mCarouselView.setPageCount(mBannerImageList.size());
    }

    /**
     * Fetches categories alone and fills the same shared categories list in place; unlike the
     * combined request it shows a toast when the list is missing or empty and does not check
     * whether the fragment is attached.
     */
    private void getCategories() {
        ApiClient.getInstance().getCategories().enqueue(new Callback<ResCategory>() {
            @Override
            public void onResponse(Call<ResCategory> call, Response<ResCategory> response) {
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResCategory responseBody = response.body();
                    if (responseBody == null || responseBody.getData() == null || responseBody.getData().getCategory() == null || responseBody.getData().getCategory().isEmpty()) {
                        Toast.makeText(getActivity(), "Categories are empty", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Categories are empty");
                    } else {
                        if (responseBody.getData().getCategory().size() > 0) {
                            categories.clear();
                            categories.addAll(responseBody.getData().getCategory());
                            mCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResCategory> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
            }
        });
    }


    private void initView() {
        // The loader is shown before the first request is sent and is hidden by either callback of
        // getArticlesBannersCombined.
        mActivity.showLoader();

        mCarouselView = (CarouselView) mView.findViewById(R.id.carouselView);
        mCarouselViewRelative = (RelativeLayout) mView.findViewById(R.id.carouselView_relative);

        // The page indicator is looked up inside the carousel view, and its layout params are cast
        // to FrameLayout.LayoutParams, so its parent inside the carousel layout must be a
        // FrameLayout.
        indicator = (CirclePageIndicator) mCarouselView.findViewById(R.id.indicator);
        premium_image = (ImageView) mView.findViewById(R.id.premium_image);
        sample_image = (ImageView) mView.findViewById(R.id.sample_image);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        // Converts a 10 dp bottom margin to pixels by multiplying by the screen density and
        // truncating; at density 2.0 this gives 20 px, at 2.625 it gives 26 px.
        params.setMargins(0, 0, 0, (int) (10 * getResources().getDisplayMetrics().density));
        indicator.setLayoutParams(params);

        mCategoryListView = (RecyclerView) mView.findViewById(R.id.category_list_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_yellow, R.color.font_black);
        RecyclerView.LayoutManager mCategoryLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mCategoryListView.setLayoutManager(mCategoryLayoutManager);
        mCategoryListView.setItemAnimator(new DefaultItemAnimator());
        categories = new ArrayList<>();
        // The adapter receives the same list object kept in categories, which is why later updates
        // mutate that list instead of replacing it.
        mCategoryAdapter = new CategoryAdapter(categories, mApp);
        mCategoryListView.setAdapter(mCategoryAdapter);
        // Nested scrolling is turned off so the list scrolls with its enclosing scroll container
        // instead of on its own.
        mCategoryListView.setNestedScrollingEnabled(false);
        mCategoryListView.setHasFixedSize(false);


        // Both the carousel and its container take their height from the stored "heightDisplay30"
        // value, defaulting to 0 when it was never saved.
        mCarouselView.getLayoutParams().height = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay30", 0);
        mCarouselViewRelative.getLayoutParams().height = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay30", 0);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh shows the loader and repeats the combined request; its
                // callbacks hide the loader and stop the spinner.
                mActivity.showLoader();
                getArticlesBannersCombined();
            }
        });

        mCarouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                // The carousel can ask for a page before any banners arrive, so an empty image
                // list leaves the ImageView untouched.
                if (mBannerImageList == null || mBannerImageList.size() <= 0) {
                    return;
                }
                String imageUrl = mBannerImageList.get(position);

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.getLayoutParams().height = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay30", 0);
                // The first load uses NetworkPolicy.OFFLINE, so Picasso serves only from its
                // cache; the "h_banners" analytics event is logged only when that cached load
                // succeeds.
                Picasso.with(mActivity)
                        .load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("homebanners", "yes");
                        Bundle params = new Bundle();

                        mFirebaseAnalytics.logEvent("h_banners", params);

                    }

                    // When the cached load fails, the same URL is loaded again with the default
                    // network policy, and a second failure is only logged.
                    @Override
                    public void onError() {
                        //Try again online if cache failed
                        Picasso.with(mActivity)
                                .load(imageUrl)
                                .into(imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        Log.d(TAG, "Picasso Could not fetch image");
                                    }
                                });
                    }
                });


            }
        });

        mCarouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {

                // mArticleList is rebuilt from the banners on each click. The article screen then
                // gets the banner set and opens at the clicked banner.
                mArticleList.clear();

                // position comes from the carousel and indexes mBannerList, which works because
                // updateBanners sets the page count from the same list.
                if (mBannerList == null || mBannerList.size() <= 0)
                    return;

                Bundle params = new Bundle();

                if (uId <= 0) {
                    params.putString("user_id", "0");
                } else {
                    params.putString("user_id", String.valueOf(uId));
                }

                if (mBannerList.get(position).getArticleId() <= 0) {
                    params.putString("article_id", "0");
                } else {
                    params.putString("article_id", String.valueOf(mBannerList.get(position).getArticleId()));
                }
                mFirebaseAnalytics.logEvent("h_b_clicked", params);

                // Example for a non-subscriber with banners [A type 1, B type 3, C type 1, D type
                // 3] clicking position 2: B is skipped and index drops to 1, while D follows the
                // click and is kept, giving [A, C, D] with index 1 pointing at C.
                int index = position;
                for (int counter = 0; counter < mBannerList.size(); counter++) {
                    Banner banner = mBannerList.get(counter);
                    // A non-subscriber's pager stops at its first premium article, so premium
                    // banners before the clicked one are left out for the pager to reach it.
                    if (userSubscriptionFlag == 0 && banner.getBannerTagType() == 3 && counter < position) {
                        index--;
                        continue;
                    }
                    Article article = new Article();
                    article.setArticleId(banner.getArticleId());
                    article.setImageName(banner.getImageName());
                    article.setArticleTagType(banner.getBannerTagType());
                    mArticleList.add(article);
                }
                // A non-subscriber clicking a type 3 banner goes to the subscription screen
                // instead, and the list built above is not used.
                if (userSubscriptionFlag == 0 && mBannerList.get(position).getBannerTagType() == 3) {
                    Intent intent = new Intent(mActivity, ArticleSubscriptionActivity.class);
                    startActivity(intent);
                } else {
                    if (mArticleList == null || mArticleList.size() <= 0) {
                        return;
                    }
                    Log.d(TAG, "Category Id:" + 0);
                    Intent intent = new Intent(mActivity, ArticleActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The article screen opens at this adjusted index; CATEGORY_ID 0, PAGE_ID 2
                    // and ARTICLE_BANNER 1 are passed as fixed extras on every banner click.
                    intent.putExtra("CURRENT_VIEWPAGER_INDEX", index);
                    intent.putExtra("CATEGORY_ID", 0);
                    intent.putExtra("PAGE_ID", 2);
                    intent.putExtra("ARTICLE_LIST", mArticleList);
                    intent.putExtra("ARTICLE_BANNER", 1);

                    startActivity(intent);
                }
            }
        });


        mCarouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only non-subscribers see a badge: tag type 2 shows sample_image, tag type 3
                // shows premium_image, and any other type hides both. The check runs on every
                // scroll callback for the page at position.
                if (userSubscriptionFlag == 0) {
                    // mBannerList.get(position) assumes the banner list has an entry for every
                    // carousel page, which holds while updateBanners sets the page count from that
                    // list.
                    if (mBannerList.get(position).getBannerTagType() == 2) {
                        premium_image.setVisibility(View.INVISIBLE);
                        sample_image.setVisibility(View.VISIBLE);
                    } else if (mBannerList.get(position).getBannerTagType() == 3) {
                        sample_image.setVisibility(View.INVISIBLE);
                        premium_image.setVisibility(View.VISIBLE);
                    } else {
                        premium_image.setVisibility(View.INVISIBLE);
                        sample_image.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
                // h_b_swipe is logged once per page change.
                Bundle params = new Bundle();
                // The swipe event uses the same user_id and article_id rules as the click event,
                // with non-positive values reported as "0".
                if (uId <= 0) {
                    params.putString("user_id", "0");
                } else {
                    params.putString("user_id", String.valueOf(uId));
                }

                if (mBannerList.get(position).getArticleId() <= 0) {
                    params.putString("article_id", "0");
                } else {
                    params.putString("article_id", String.valueOf(mBannerList.get(position).getArticleId()));
                }

                mFirebaseAnalytics.logEvent("h_b_swipe", params);

                currentScrolledPosition++;
                int reminder = currentScrolledPosition % 5;
                int isDisplayAd = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("DisplayAd", 0);
                String strInterstitialAdCode = SharedPrefUtils.getInstance(getContext()).fetchStringPrefernce("InterstitialAdCode", "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Method to verify which dialog to be displayed
     */
    private void verifyDialogStatus() {

        // Each of the three dialogs is shown only while its App flag is 1 and the fragment is
        // resumed and not being removed. Its flag and point count are reset after showing so it
        // appears once, and several dialogs can be shown in one call. When the fragment is not
        // resumed the flags stay set and the dialogs remain pending.
        if (mApp.getShowReferralDialog() == 1 && mFragmentManager != null && isResumed() && !isRemoving()) {
            int subscribeFlag = (SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("subscribeflag", 0));
            int referralPowerUpPoints = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("referralPowerupPoints", 0);
            ReferCodeSharedSuccessDialogFragment referCodeSharedSuccessDialogFragment = ReferCodeSharedSuccessDialogFragment.newInstance(mApp.getReferralPointsDialog(), subscribeFlag, referralPowerUpPoints);
            referCodeSharedSuccessDialogFragment.show(mFragmentManager, "ReferCodeSharedSuccessDialogFragment");
            mApp.setShowReferralDialog(0);
            mApp.setReferralPointsDialog(0);
        }

        if (mApp.getShowAttendanceDialog() == 1 && mFragmentManager != null && isResumed() && !isRemoving()) {
            int subscribeFlag = (SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("subscribeflag", 0));
            int attendancePowerupPoints = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("attendancePowerupPoints", 0);
            AttendanceDialogFragment attendanceDialogFragment = AttendanceDialogFragment.newInstance(mApp.getAttendancePointsDialog(), subscribeFlag, attendancePowerupPoints);
            attendanceDialogFragment.show(mFragmentManager, "AttendanceDialogFragment");
            mApp.setShowAttendanceDialog(0);
            mApp.setAttendancePointsDialog(0);
        }

        if (mApp.getShowWelcomeDialog() == 1 && mFragmentManager != null && isResumed() && !isRemoving()) {
            ReferralInviteDialogFragment referralInviteDialogFragment = new ReferralInviteDialogFragment();
            referralInviteDialogFragment.show(mFragmentManager, "ReferralInviteDialogFragment");
            mApp.setShowWelcomeDialog(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // App.backpress is set to 1 each time this fragment resumes.
        App.backpress = 1;

        // "SubscriptionResumeFlag" holds the subscription value last seen on resume; when the
        // stored subscription flag has moved away from it, the marker is synced first and then the
        // banners and categories are fetched again, so the refetch runs only once per change.
        if (SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SubscriptionResumeFlag", 0) != SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("userSubscriptionFlag", 0)) {
            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("SubscriptionResumeFlag", SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("userSubscriptionFlag", 0));
            getArticlesBannersCombined();
        }
    }


}
