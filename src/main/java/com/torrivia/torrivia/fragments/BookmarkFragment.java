/*
 * Shows the user's bookmarked articles as swipeable pages, loaded from the server one page at a
 * time. onCreateView sets up an empty pager adapter and requests page 1 with the bookmark flag
 * set; each non-empty response appends articles to mArticleList, wraps them in ArticleFragment
 * instances, advances mPageId and refreshes the adapter. Swiping onto the last loaded article
 * requests the next page unless a request is in flight or mPageId has passed the server's last
 * page. An empty or missing result shows the empty view and hides the pager, and onResume shows
 * the stored double-up balance in the activity toolbar.
 */
package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.ArticleStatePagerAdapter;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.request.ReqArticlePagination;
import com.torrivia.torrivia.pojo.response.ResArticlePagination;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkFragment extends BaseFragment {

    private static final String TAG = BookmarkFragment.class.getSimpleName();

    /** Bookmark data */
    private int mPageId = 1;
    /**
     * Number of loaded articles, compared with the selected position to detect that the user
     * reached the last one.
     */
    private int mTotalItems = 0;
    /**
     * Starts at Integer.MAX_VALUE so the first page-change check never blocks loading; each
     * response with data replaces it with the server's last page.
     */
    private int mLastPage = Integer.MAX_VALUE;
    /**
     * True from enqueue until the response or failure arrives, so repeated swipes cannot start a
     * second concurrent request.
     */
    private boolean mIsLoading = false;
    private ArrayList<Article> mArticleList = new ArrayList<>();
    private ArrayList<ArticleFragment> mArticleFragmentList;

    private ArticleStatePagerAdapter mArticleStatePagerAdapter;

    /** Bookmark controls */
    private ViewPager mArticleViewPager;
    TextView doubleuptext;
    private TextView mEmptyTV;
    /**
     * Read once when the fragment object is created, with default 0, and sent unchanged with every
     * page request.
     */
    int userSubscriptionFlag= SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("userSubscriptionFlag",0);
    private Toolbar mToolbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        // Runs inside onCreateView, so views are looked up in the freshly inflated mView before it
        // is returned.
        init();
        return mView;
    }

    private void init() {

        initView();
        initData();
        initListeners();

    }

    private void initView() {

        mArticleViewPager = (ViewPager) mView.findViewById(R.id.article_view_pager);
        mEmptyTV = (TextView) mView.findViewById(R.id.empty_view);
        // The toolbar belongs to the host activity, not this layout; it must contain doubleuptext,
        // which onResume writes to.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        doubleuptext = mToolbar.findViewById(R.id.doubleuptext);

    }

    private void initData() {

        // The loader is hidden only inside the request callback, on response or failure.
        mActivity.showLoader();
        // On first creation mArticleList is empty, so this starts at 0.
        mTotalItems = mArticleList.size();

        mActivity.showLoader();


        // Nulling forces makeArticleFragmentList to create a new list; that list object goes to
        // the adapter and later pages are appended into it before notifyDataSetChanged.
        mArticleFragmentList = null;
        makeArticleFragmentList(mArticleList);

        mArticleStatePagerAdapter = new ArticleStatePagerAdapter(mFragmentManager, mArticleFragmentList);
        mArticleViewPager.setAdapter(mArticleStatePagerAdapter);


        // Kept equal to the number of loaded articles so every loaded page stays alive; updated
        // again after each page arrives.
        mArticleViewPager.setOffscreenPageLimit(mArticleList.size());
        mArticleViewPager.addOnPageChangeListener(mOnPageChangeListener);
        loadMoreArticles();
    }

    private void loadMoreArticles() {

        int userID=SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        String sessionID=SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId","");
        int userType=SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        String ipAddress = Utils.getIPAddress(true);

        // Category 0 and bookmark flag 1 request bookmarks, paged by mPageId; device type is fixed
        // at 1.
        ReqArticlePagination reqArticlePagination = new ReqArticlePagination();
        reqArticlePagination.setCategoryId(0);
        reqArticlePagination.setPageId(mPageId);
        reqArticlePagination.setDeviceType(1);
        reqArticlePagination.setuId(userID);
        reqArticlePagination.setUserType(userType);
        reqArticlePagination.setIsBookmark(1);
        reqArticlePagination.setIsUserSubscribed(userSubscriptionFlag);
        reqArticlePagination.setUserIp(ipAddress);
        reqArticlePagination.setSessionId(sessionID);

        Call<ResArticlePagination> call = ApiClient.getInstance().getArticlesForPagination(reqArticlePagination);
        // Set before enqueuing so the page listener sees the request as in flight immediately.
        mIsLoading = true;
        call.enqueue(new Callback<ResArticlePagination>() {
            @Override
            public void onResponse(Call<ResArticlePagination> call, Response<ResArticlePagination> response) {

                mActivity.hideLoader();
                mIsLoading = false;
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:"+ response.errorBody().toString());
                    Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG,"Error in response");
                } else {
                    Log.d(TAG,"Extra Articles available");
                    ResArticlePagination resArticlePagination = response.body();

                    if(resArticlePagination != null && resArticlePagination.getData() != null){
                        // The last page is updated even when the returned article list is empty.
                        mLastPage = resArticlePagination.getData().getLastPage();
                    }

                    // This branch runs for any page, so an empty later page also hides the pager
                    // and shows the empty view.
                    if(resArticlePagination != null && resArticlePagination.getData() != null && resArticlePagination.getData().getArticles() != null && !resArticlePagination.getData().getArticles().isEmpty()){

                        if(resArticlePagination.getData().getArticles().size() > 0){
                            mEmptyTV.setVisibility(View.GONE);
                            mArticleViewPager.setVisibility(View.VISIBLE);
                            ArrayList<Article> newArticleList = resArticlePagination.getData().getArticles();
                            Log.i(TAG," Size of Bookmarks before:"+mArticleList.size());
                            mArticleList.addAll(newArticleList);
                            // Only the new batch is wrapped, and its indexes start at 0, so a
                            // second page of 10 articles gets indexes 0 to 9, not 10 to 19.
                            makeArticleFragmentList(newArticleList);
                            Log.i(TAG," Size of Bookmarks after:"+mArticleList.size());
                            // The page advances only after a non-empty result, so an empty page
                            // leaves mPageId unchanged for the next trigger.
                            mPageId++;

                            mArticleStatePagerAdapter.notifyDataSetChanged();
                            mArticleViewPager.setOffscreenPageLimit(mArticleList.size());
                            // For example, after two pages of 10 articles this is 20, so selecting
                            // position 19 triggers the next load.
                            mTotalItems = mArticleList.size();
                        } else {
                            mEmptyTV.setVisibility(View.VISIBLE);
                            mArticleViewPager.setVisibility(View.GONE);
                        }


                    } else {
                        Log.e(TAG,"No more Articles available!");
                        mEmptyTV.setVisibility(View.VISIBLE);
                        mArticleViewPager.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResArticlePagination> call, Throwable t) {
                mActivity.hideLoader();
                mIsLoading = false;
                Log.e(TAG,t.getMessage(), t);
                // Only a timeout or an unresolved host shows the no-internet toast; other failures
                // are just logged.
                if(t instanceof SocketTimeoutException || t instanceof UnknownHostException ) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Appends to mArticleFragmentList, creating it on first use, one fragment per article in the
     * given batch.
     */
    private void makeArticleFragmentList(ArrayList<Article> articleList) {

        if(mArticleFragmentList == null){
            mArticleFragmentList = new ArrayList<>();
        }

        for(int index = 0; index < articleList.size(); index++){
            Article article = articleList.get(index);
            mArticleFragmentList.add(ArticleFragment.newInstance(article, index));
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        App.backpress = 1;
        // The balance is read from preferences with default 0 and shown in the toolbar on every
        // resume.
        int doubleupbalance= SharedPrefUtils.getInstance(getActivity().getApplicationContext()).fetchIntegerPrefernce("doubleupBalance",0);
        Log.d("bookmark",mActivity.getClass().getName());
        doubleuptext.setText(String.valueOf(doubleupbalance));
        Log.d("doubleupbalancebookmark",String.valueOf(doubleupbalance));
    }
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            // Load the next page once the last loaded article is reached
            if(i >= mTotalItems - 1){
                // With a last page of 3, loading page 3 moves mPageId to 4, after which no further
                // requests are made.
                if(mPageId  <=  mLastPage && !mIsLoading){
                    loadMoreArticles();
                }
            } else {
                Log.i(TAG,"Did not called loadMoreArticles in ArticlePager");
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void initListeners() {

    }

}
