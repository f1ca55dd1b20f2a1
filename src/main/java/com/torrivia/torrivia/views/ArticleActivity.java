/*
 * Full-screen pager that shows the articles handed over in the starting intent, one fragment per
 * article, and fetches further pages from the server when the reader swipes to the last loaded
 * article. The intent supplies the list, start index, category and page number; onCreate builds
 * the fragment list and wires the pager, and onPageSelected drives both paging and swipe
 * analytics. For non-subscribers the fragment list stops before the first premium article, and the
 * scroll-state listener then opens the subscription screen at the edges of what is shown.
 * mLoadingMore, mPageId, mLastPage and mTotalItems are shared between the page listener and the
 * network callback so that one page request runs at a time.
 */
package com.torrivia.torrivia.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.adapters.ArticleStatePagerAdapter;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.fragments.ArticleFragment;
import com.torrivia.torrivia.listeners.ArticlePositionListener;
import com.torrivia.torrivia.listeners.OnDoubleupValueChanged;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.request.ReqArticlePagination;
import com.torrivia.torrivia.pojo.response.ResArticlePagination;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleActivity extends BaseActivity implements OnDoubleupValueChanged{

    private static final String TAG = ArticleActivity.class.getSimpleName();
    /**
     * Public and static, so the reference outlives this instance until onDestroy clears it.
     */
    public static ViewPager mArticleViewPager;
    private ArrayList<Article> mArticleList;
    private ArrayList<ArticleFragment> mArticleFragmentList;
    private ArticleStatePagerAdapter mArticleStatePagerAdapter;
    /**
     * Start index from the intent; the pager opens on this page.
     */
    private int mCurrentPosition = 0;
    private int mCategoryId;
    /**
     * Next page number to request; it advances by one only after a non-empty page arrives.
     */
    private int mPageId = 0;
    /**
     * Starts unbounded so paging is allowed until a response reports the real last page.
     */
    private int mLastPage = Integer.MAX_VALUE;
    /**
     * Size of mArticleList, used to detect when the reader reaches the last loaded article.
     */
    private int mTotalItems = 0;
    /**
     * True while a page request is outstanding; set before loadMore and cleared in both Retrofit
     * callbacks.
     */
    private boolean mLoadingMore = false;
    int currentposition = 0;
    private int currentScrolledPosition = 1;
    private AlertDialog.Builder builder;
    private AlertDialog mDialog;
    private LayoutInflater mLayoutInflater;
    private AnimationDrawable loaderFrameAnimation;
    private FirebaseAnalytics mFirebaseAnalytics;
    int uId;
    private int mIsBanner;
    private int showedAd;
    /**
     * Set to 1 when makeArticleFragmentList stops at a premium article, which arms the
     * subscription prompts in onPageScrollStateChanged.
     */
    int primiumArticleIdFlag = 0;
    /**
     * Two-step latch for the last page: the first idle state there sets it to 1, the second opens
     * the subscription screen.
     */
    int subsActivityFlag = 0;
    int oldPosition = 0;
    /**
     * One-shot guard for the prompt at position 0; once cleared it is not set again in this
     * instance.
     */
    int subsActivityFlag1 = 1;
    /**
     * Last page reported by onPageSelected; it stays 0 until the first swipe because the listener
     * is attached after the initial setCurrentItem.
     */
    int currentPosition = 0;
    /**
     * Read once when the activity object is constructed; it decides both the premium cutoff and
     * the subscription flag sent with page requests.
     */
    int userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag",0);
    static ArticlePositionListener positionListener;
    private Window mWindow;
    UserSession session;
    int selectFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolBar();
        setContentView(R.layout.activity_article);
        Log.d("articleactivity","true");
        init();
         session=new UserSession(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        uId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);


    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still holds this activity's own pager, so a
        // newer instance's pager is left in place.
        if (mArticleViewPager != null && mArticleViewPager == findViewById(R.id.article_view_pager)) {
            mArticleViewPager = null;
        }
        super.onDestroy();
    }

    private void init() {
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Both extras are required; without them no list, fragments or adapter are set up and
            // the pager stays empty.
            if (intent.hasExtra("CURRENT_VIEWPAGER_INDEX") && intent.hasExtra("ARTICLE_LIST")) {
                mCurrentPosition = intent.getIntExtra("CURRENT_VIEWPAGER_INDEX", 0);
                mArticleList = intent.getParcelableArrayListExtra("ARTICLE_LIST");
                mCategoryId = intent.getIntExtra("CATEGORY_ID", 0);
                mPageId = intent.getIntExtra("PAGE_ID", 0);
                mIsBanner=intent.getIntExtra("ARTICLE_BANNER",0);
                Log.d("pageId", String.valueOf(mPageId));
                // Counts every article received, including any past the premium cutoff that get no
                // fragment.
                mTotalItems = mArticleList.size();
                Log.d(TAG, "Size of articles:" + mTotalItems);
                makeArticleFragmentList(mArticleList);
                updateView();
            }
        }
    }

    /**
     * Appends one fragment per article onto the existing list, so it serves both the first build
     * and each loaded page. For non-subscribers it stops at the first article whose tag type is 3:
     * with types 1, 1, 3, 1 it adds two fragments and sets primiumArticleIdFlag. The index given
     * to each fragment is the position inside the passed list, so for a loaded page it restarts at
     * 0, and mArticleList can end up longer than the fragment list.
     */
    private void makeArticleFragmentList(ArrayList<Article> mArticleList) {
        if (mArticleFragmentList == null) {
            mArticleFragmentList = new ArrayList<>();
        }
        for (int i = 0; i < mArticleList.size();i++) {
            // Non-subscribers stop at the first premium article
            if (userSubscriptionFlag==0 && mArticleList.get(i).getArticleTagType() == 3) {
                primiumArticleIdFlag = 1;
                break;
            }

            Article article = mArticleList.get(i);
            mArticleFragmentList.add(ArticleFragment.newInstance(article,i));
        }

    }

    private void updateView() {
        mArticleStatePagerAdapter = new ArticleStatePagerAdapter(mFragmentManager, mArticleFragmentList);
        mArticleViewPager.setAdapter(mArticleStatePagerAdapter);
        // Keeps every page alive instead of recreating fragments as the reader swipes; the limit
        // is raised again after each load.
        mArticleViewPager.setOffscreenPageLimit(mArticleList.size());
        mArticleViewPager.setCurrentItem(mCurrentPosition);
        // Added after setCurrentItem, so the jump to the start index does not fire onPageSelected.
        mArticleViewPager.addOnPageChangeListener(mOnPageChangeListener);
        new ArticleFragment();

        Log.d(TAG, "Size_of_article1s:" + mCurrentPosition);

    }


    @Override
    public void onValuechanged() {

    }

    private void initView() {
        mArticleViewPager = (ViewPager) findViewById(R.id.article_view_pager);

    }


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int currentPosition) {
            selectFlag++;
            Log.d("inpos", String.valueOf(selectFlag));
            currentScrolledPosition++;
            // Resets the stored "currenttimeinmillis" value to 0 on every page change.
            SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce("currenttimeinmillis", 0);

            Log.d("yes", "yes");
            ArticleFragment articleFragment = new ArticleFragment();
            articleFragment.releasePlayer();

            // The parameter shadows the field here. With 10 articles, selecting index 9 gives 9 >=
            // 9, and a request goes out if mPageId has not passed mLastPage and none is already in
            // flight.
            if (currentPosition >= mTotalItems - 1) {
                if (mPageId <= mLastPage && !mLoadingMore) {
                    mLoadingMore = true;
                    loadMore(mCategoryId, mPageId);
                }
            } else {
                Log.i(TAG, "Did not called loadMoreArticles in ArticlePager");
            }

            // Copies the parameter into the same-named field, which onPageScrollStateChanged
            // reads.
            ArticleActivity.this.currentPosition = currentPosition;

            Bundle params = new Bundle();
            // Non-positive user ids are reported as "0".
            if(uId<=0){
                params.putString("user_id","0");
            }else{
                params.putString("user_id",String.valueOf(uId));
            }

            // Reads the article id at the pager position from mArticleList; ids of zero or below
            // are reported as "0".
            if(mArticleList.get(currentPosition).getArticleId()<=0){
                params.putString("article_id","0");
            }else{
                params.putString("article_id",String.valueOf(mArticleList.get(currentPosition).getArticleId()));
            }

            // mIsBanner picks the event name: 1 logs the banner swipe event, 0 the other one, and
            // any other value logs nothing.
            if(mIsBanner==1){
                mFirebaseAnalytics.logEvent("h_b_article_swipe",params);
            }else if(mIsBanner==0){
                mFirebaseAnalytics.logEvent("h_c_article_swipe",params);
            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            // Either branch copies currentPosition into oldPosition, so the idle checks below see
            // them equal.
            if(oldPosition>currentPosition){
                oldPosition = currentPosition;
            }else if(oldPosition<currentPosition){
                oldPosition = currentPosition;
            }

            if(state == ViewPager.SCROLL_STATE_IDLE) {

                // With a premium cutoff, settling on the first page opens the subscription screen
                // once per activity instance, since subsActivityFlag1 is cleared and never set
                // back.
                if(currentPosition==0&&oldPosition==0&&primiumArticleIdFlag==1&&subsActivityFlag1==1) {
                    subsActivityFlag1=0;
                    subsActivityFlag =0;
                    Intent intent = new Intent(getApplicationContext(), ArticleSubscriptionActivity.class);
                    startActivity(intent);
                }

                // On the last fragment with a premium cutoff, the first idle state only arms
                // subsActivityFlag; the next idle there, for instance after the reader tries to
                // swipe past the end and the pager springs back, opens the subscription screen and
                // disarms it. An idle state on any other page disarms it.
                if(mArticleFragmentList.size()-1==currentPosition&& primiumArticleIdFlag==1)
                {
                    // A second idle state on the last page opens the subscription screen
                    if (subsActivityFlag==1) {

                        Intent intent = new Intent(getApplicationContext(), ArticleSubscriptionActivity.class);
                        startActivity(intent);
                        subsActivityFlag =0;

                    }

                else {
                        subsActivityFlag =1;
                    }
                }
                else {
                    subsActivityFlag=0;
                }
            }
        }
    };



    /**
     * Builds a page request from stored session values plus the caller's category and page, with
     * device type fixed at 1 and bookmarks at 0, then sends it asynchronously; Retrofit delivers
     * the callbacks on the main thread, where the lists and pager are updated.
     */
    private void loadMoreArticles(final int categoryId, int pageId) {
        int uId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        String sessionId = SharedPrefUtils.getInstance(this).fetchStringPrefernce("sessionId", "");
        int userType = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        String userIp = Utils.getIPAddress(true);

        ReqArticlePagination articlePagination = new ReqArticlePagination();
        articlePagination.setCategoryId(categoryId);
        articlePagination.setPageId(pageId);
        articlePagination.setDeviceType(1);
        articlePagination.setuId(uId);
        articlePagination.setUserType(userType);
        articlePagination.setIsBookmark(0);
        articlePagination.setIsUserSubscribed(userSubscriptionFlag);
        articlePagination.setUserIp(userIp);
        articlePagination.setSessionId(sessionId);

        Call<ResArticlePagination> articlePaginationCall = ApiClient.getInstance().getArticlesForPagination(articlePagination);

        articlePaginationCall.enqueue(new Callback<ResArticlePagination>() {
            @Override
            public void onResponse(Call<ResArticlePagination> call, Response<ResArticlePagination> response) {
                // Cleared first so a later swipe can request again whatever the outcome.
                mLoadingMore = false;
                if (response == null || response.isSuccessful() || response.errorBody() == null) {
                    Log.d(TAG, "Extra Articles available");
                    ArrayList<Article> extraArticles = null;

                    ResArticlePagination resArticlePagination = response.body();
                    if (resArticlePagination != null) {
                        if (resArticlePagination.getData() != null) {
                            // The last page number is taken from any response with data, even one
                            // that carries no articles.
                            mLastPage = resArticlePagination.getData().getLastPage();
                            Log.d("lastpage", String.valueOf(resArticlePagination.getData().getLastPage()));
                        }
                    }
                    // An empty or missing article list leaves mPageId unchanged, so the next
                    // trigger asks for the same page again.
                    if (resArticlePagination != null && resArticlePagination.getData() != null && resArticlePagination.getData().getArticles() != null && !resArticlePagination.getData().getArticles().isEmpty()) {
                        extraArticles = resArticlePagination.getData().getArticles();
                        if (extraArticles.size() > 0) {

                            Log.i(TAG, " Size of newslist before:" + mArticleList.size());
                            // The whole batch goes into mArticleList, while
                            // makeArticleFragmentList may stop early at a premium article.
                            mArticleList.addAll(extraArticles);
                            makeArticleFragmentList(extraArticles);

                            Log.i(TAG, " Size of newslist after:" + mArticleList.size());
                            mPageId = mPageId + 1;
                            mTotalItems = mArticleList.size();
                            // Tells the pager the fragment list grew, then widens the offscreen
                            // limit to the new article count.
                            mArticleStatePagerAdapter.notifyDataSetChanged();
                            mArticleViewPager.setOffscreenPageLimit(mArticleList.size());

                        }
                    } else {
                        Log.e(TAG, "No more Articles available!");
                    }
                } else {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(ArticleActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                }
            }

            @Override
            public void onFailure(Call<ResArticlePagination> call, Throwable t) {
                // A network failure is only logged; mPageId stays, so the next swipe to the end
                // retries the same page.
                mLoadingMore = false;
                Log.e(TAG, t.getMessage(), t);
            }
        });
    }


    /**
     * Wraps loadMoreArticles in an AsyncTask that shows a loader dialog first. doInBackground only
     * enqueues the Retrofit call, which returns at once, so onPostExecute dismisses the dialog
     * once the request is queued, independent of the response. The parameters shadow the fields of
     * the same names and are the values the request uses.
     */
    void loadMore(int mCategoryId, int mPageId) {

        class LoadMoreArticles extends AsyncTask<String, Void, String> {


            @Override
            protected String doInBackground(String... Str) {

                loadMoreArticles(mCategoryId, mPageId);

                return null;
            }

            @Override
            protected void onPreExecute() {
                builder = new AlertDialog.Builder(ArticleActivity.this);
                mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = mLayoutInflater.inflate(R.layout.dialog_loader, null);
                builder.setView(view);
                mDialog = builder.create();
                mDialog.getWindow().setLayout(100, 100);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setCanceledOnTouchOutside(false);

                ImageView imgLoader = (ImageView) view.findViewById(R.id.loader);
                imgLoader.setBackgroundResource(R.drawable.custom_loader);
                // The animation is read from the background set on the line above, so
                // setBackgroundResource must run first.
                loaderFrameAnimation = (AnimationDrawable) imgLoader.getBackground();
                if (mDialog != null) {
                    if (!mDialog.isShowing()) {
                        mDialog.show();
                        loaderFrameAnimation.start();
                    }
                }
            }

            @Override
            protected void onPostExecute(String nothing) {
                if (mDialog != null) {
                    // Stops the animation and closes the dialog only while it is still showing;
                    // any exception here is only printed.
                    if (mDialog.isShowing() && loaderFrameAnimation != null) {
                        try {
                            if (loaderFrameAnimation != null) {
                                loaderFrameAnimation.stop();
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        LoadMoreArticles loadMoreFoodItems = new LoadMoreArticles();
        loadMoreFoodItems.execute();
    }

    /**
     * Removes the title and makes the window full screen; onCreate calls it before setContentView,
     * as requestWindowFeature requires.
     */
    void hideToolBar() {
        mWindow = getWindow();
        // Hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }




}
