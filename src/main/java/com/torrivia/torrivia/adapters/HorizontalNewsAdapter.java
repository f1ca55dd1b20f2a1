/*
 * Shows a horizontal strip of article poster images and loads more articles page by page as the
 * last item is bound. A tap opens either the article reader or the subscription screen.
 * onCreateViewHolder captures the Context, the poster base URL, the analytics instance and the
 * session, and onBindViewHolder and the click handler use them later, so binding relies on a
 * holder having been created first. When the last position is bound and no request is pending,
 * loadMore shows a loader dialog from an AsyncTask whose background step enqueues a Retrofit
 * pagination request through loadMoreArticles. The callback appends the returned articles,
 * advances mPageId, records the last page and redraws; mLoading and mLastPage are shared between
 * binder and callback to stop repeated or out-of-range requests.
 */
package com.torrivia.torrivia.adapters;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.request.ReqArticlePagination;
import com.torrivia.torrivia.pojo.response.ResArticlePagination;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.ArticleActivity;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HorizontalNewsAdapter extends RecyclerView.Adapter<HorizontalNewsAdapter.MyViewHolder> {

    private static final String TAG = "HorizontalNewsAdapter";
    /**
     * Page number sent with the next pagination request and passed to ArticleActivity; it is
     * incremented only after a response brings a non-empty article list.
     */
    private int mPageId = 0;
    private int mCategoryId;
    private String mCategoryName;
    /**
     * Last page reported by the server; it starts at Integer.MAX_VALUE so paging is allowed until
     * the first response sets it. For example, with mLastPage 3, requests are still sent while
     * mPageId is 0 through 3.
     */
    private int mLastPage = Integer.MAX_VALUE;
    /**
     * True while a paging request is in flight, so the same page is not requested again.
     */
    private boolean mLoading = false;
    private ArrayList<Article> mArticleList;
    private Context mContext;
    private String mArticleImageUrl;
    private FirebaseAnalytics mFirebaseAnalytics;
    UserSession session;
    /**
     * Read once when the adapter instance is constructed, defaulting to 0, so later changes to
     * this preference are not seen by this adapter; 0 enables the sample/premium badges and sends
     * tag-type 3 taps to the subscription screen.
     */
    int userSubscriptionFlag = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("userSubscriptionFlag", 0);
    App mApp;
    private AlertDialog mDialog;
    private AlertDialog.Builder builder;
    private LayoutInflater mLayoutInflater;
    private AnimationDrawable loaderFrameAnimation;

    /**
     * To reference the Child Views for each data item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView sampleImage;
        ImageView premiumImage;



        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.news_image);
            sampleImage = view.findViewById(R.id.article_sample_image);
            premiumImage =  view.findViewById(R.id.article_premium_image);
        }
    }

    /**
     * This constructor leaves mArticleList null, so addAll or addMore must run before
     * getItemCount, which calls size() on the list.
     */
    public HorizontalNewsAdapter(App application){
        this.mApp=application;
    }

    /**
     * Stores the caller's list reference, so the caller and the adapter share and mutate the same
     * list object.
     */
    public HorizontalNewsAdapter(ArrayList<Article> list) {
        mArticleList = list;
    }

    public void setPageId(int mPageId) {
        this.mPageId = mPageId;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setCategoryName(String categoryName){
        this.mCategoryName =categoryName;

    }
    /**
     * Replaces the contents in place without notifying the adapter; the caller must call a notify
     * method for the change to appear.
     */
    public void addAll(ArrayList<Article> list) {
        if (mArticleList == null)
            mArticleList = new ArrayList<>();

        mArticleList.clear();
        mArticleList.addAll(list);
    }

    /**
     * Appends without clearing and without notifying; as with addAll, the caller is responsible
     * for notifying the adapter.
     */
    public void addMore(ArrayList<Article> list) {
        if (mArticleList == null)
            mArticleList = new ArrayList<>();

        mArticleList.addAll(list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_horizontal_item, parent, false);

        // These values are set here rather than in a constructor; onBindViewHolder, the click
        // handler and loadMore all depend on mContext being assigned first.
        mContext = parent.getContext();
        // Reassigned each time a holder is created, so a URL given earlier through
        // setArticleImageUrl is overwritten at that point.
        mArticleImageUrl = "https://static.media-host.example/poster_images/400x500/";
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        if (mFirebaseAnalytics != null) {
            Log.d("firebaseanalytics", "not null");
        } else if (mFirebaseAnalytics == null) {
            Log.d("firebaseanalytics", "null");
        }
        session=new UserSession(mContext);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        if (!mArticleList.isEmpty()) {
            final Article article = mArticleList.get(position);
            // The poster URL is the base path with the article's image name appended.
            String imageUrl = mArticleImageUrl + article.getImageName();
            Picasso.with(mContext)
                    .load(imageUrl)
                    .into(holder.imageView);


            // Badge visibility is changed only for non-subscribers: tag type 2 shows the sample
            // badge, 3 shows the premium badge, and any other value hides both. For subscribers,
            // the holder keeps whatever visibility it had, from the layout or from a previous
            // bind.
            if (userSubscriptionFlag==0) {
                if (article.getArticleTagType() == 2) {
                    holder.premiumImage.setVisibility(View.INVISIBLE);
                    holder.sampleImage.setVisibility(View.VISIBLE);

                } else if (article.getArticleTagType() == 3) {

                    holder.sampleImage.setVisibility(View.INVISIBLE);

                    holder.premiumImage.setVisibility(View.VISIBLE);

                } else {

                    holder.premiumImage.setVisibility(View.INVISIBLE);
                    holder.sampleImage.setVisibility(View.INVISIBLE);

                }
            }

            Log.d("imageurl",imageUrl);
            Log.d("articleurl",mArticleImageUrl);

            //firebase event implementation
           int uId = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID",0);


            // add the click listener
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A non-subscriber tapping a tag-type 3 article is sent to the subscription
                    // screen. Every other tap opens ArticleActivity with the whole list and the
                    // tapped position, so the reader can page from there.
                    if ((userSubscriptionFlag==0)&&(article.getArticleTagType()== 3)){
                        Intent intent = new Intent(mContext,ArticleSubscriptionActivity.class);
                        mContext.startActivity(intent);


                    }else {

                        Log.d(TAG, "Size of Articles for Viewpager : " + mArticleList.size());

                        Intent intent = new Intent(mContext, ArticleActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("CURRENT_VIEWPAGER_INDEX", position);
                        intent.putExtra("CATEGORY_ID", mCategoryId);
                        intent.putExtra("PAGE_ID", mPageId);
                        // ArrayList resolves to the Serializable overload of putExtra, so every
                        // Article in the list must be serializable when the intent is delivered.
                        intent.putExtra("ARTICLE_LIST", mArticleList);
                        intent.putExtra("ARTICLE_BANNER", 0);
                        mContext.startActivity(intent);
                    }
                    Bundle bundle = new Bundle();

                    Log.d("category_name",String.valueOf(mCategoryName));
                    // The category_click event stores the category name, not the numeric id, under
                    // the key category_id.
                    bundle.putString("category_id",String.valueOf(mCategoryName));
                    bundle.putString("article_id",String.valueOf(article.getArticleId()));

                    mFirebaseAnalytics.logEvent("category_click",bundle);

                    //firebase event implementation
                    Bundle params = new Bundle();
                    // A missing or non-positive user id is logged as "0"; for example, the default
                    // 0 or -1 both become "0".
                    if (uId <= 0) {
                        params.putString("user_id", "0");
                    } else {
                        params.putString("user_id", String.valueOf(uId));
                    }
                    if (article.getArticleId() <= 0) {
                        Log.d("h_c_clicked", "value is null");
                        params.putString("article_id", "0");
                    } else {
                        Log.d("h_c_clicked", "value is notnull");
                        params.putString("article_id", String.valueOf(article.getArticleId()));
                    }
                    mFirebaseAnalytics.logEvent("h_c_clicked", params);

                }


            });
        }

        // Paging is triggered when the last item is bound. For example, with 10 items, binding
        // position 9 meets 9 >= 10 - 1.
        if (position >= getItemCount() - 1) {
            /*Calling loadMoreArticles method*/
            Log.d("mpageId", String.valueOf(mPageId));
            // mLoading is set before the request so that rebinding the last item does not send the
            // same page twice; both Retrofit callbacks clear it.
            if (mPageId <=mLastPage && !mLoading) {
                mLoading = true;
                loadMore(mCategoryId, mPageId);
            }
        } else {
            Log.i(TAG, "Did not called loadMoreArticles");
        }
    }

    @Override
    public int getItemCount() {
        return mArticleList.size();
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
    }

    public void setArticleImageUrl(String url) {
        mArticleImageUrl = url;
    }

    /**
     * Builds the pagination request from the category, the page and the user data stored in shared
     * preferences, then enqueues it. Enqueue returns at once, and Retrofit later runs the
     * callbacks on the main thread.
     */
    private void loadMoreArticles(int categoryId, int pageId) {
        SharedPrefUtils sharedPrefUtilsInstance = SharedPrefUtils.getInstance(mContext);
        ReqArticlePagination data = new ReqArticlePagination();
        int userId = sharedPrefUtilsInstance.fetchIntegerPrefernce("SERVER_USER_UID",0);
        String sessionId = sharedPrefUtilsInstance.fetchStringPrefernce("sessionId","");
        int userType = sharedPrefUtilsInstance.fetchIntegerPrefernce("APP_USER_TYPE",0);
        String ip = Utils.getIPAddress(true);
        data.setCategoryId(categoryId);
        data.setPageId(pageId);
        data.setDeviceType(1);//Android = 1
        data.setuId(userId);
        data.setUserType(userType);
        data.setIsUserSubscribed(userSubscriptionFlag);
        data.setUserIp(ip);
        data.setSessionId(sessionId);

        Call<ResArticlePagination> call = ApiClient.getInstance().getArticlesForPagination(data);
        call.enqueue(new Callback<ResArticlePagination>() {
            @Override
            public void onResponse(Call<ResArticlePagination> call, Response<ResArticlePagination> response) {
                // Cleared first so that any outcome allows the next request.
                mLoading = false;
                // Only an unsuccessful response with an error body takes this branch. An
                // unsuccessful response without one falls through to the else branch, where body()
                // is null and nothing is appended.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");

                } else {
                    Log.d(TAG, "Extra Articles available");
                    ResArticlePagination res = response.body();
                    if (res != null && res.getData() != null)
                        mLastPage = res.getData().getLastPage();
                    if (res != null && res.getData() != null && res.getData().getArticles() != null && !res.getData().getArticles().isEmpty()) {
                        if (res.getData().getArticles().size() > 0) {
                            ArrayList<Article> newsList = res.getData().getArticles();
                            Log.i(TAG, " Size of newslist before:" + mArticleList.size());
                            mArticleList.addAll(newsList);
                            Log.i(TAG, " Size of newslist after:" + mArticleList.size());
                            // The page advances only after articles are added.
                            // notifyDataSetChanged rebinds the items, and binding the new last
                            // item can request the next page.
                            mPageId++;
                            notifyDataSetChanged();
                        }
                    } else {
                        Log.e(TAG, "No more Articles available!");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResArticlePagination> call, Throwable t) {
                // The page is not advanced on failure, so the next bind of the last item asks for
                // the same page again.
                mLoading = false;
                Log.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * onPreExecute runs on the main thread and shows the loader. doInBackground only enqueues the
     * request, so onPostExecute dismisses the dialog once enqueue returns, without waiting for the
     * network callback.
     */
    void loadMore(final int categoryId, final int pageId) {
        class LoadMoreArticles extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                loadMoreArticles(categoryId, pageId);
                return null;
            }

            @Override
            protected void onPreExecute() {
                // Any loader still showing is dismissed before a new one is built, so only one is
                // visible.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                builder = new AlertDialog.Builder(mContext);
                mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View customLayout = mLayoutInflater.inflate(R.layout.dialog_loader, null);
                builder.setView(customLayout);
                mDialog = builder.create();
                // Sizes the dialog window to 100 by 100 pixels and makes its background
                // transparent, so only the animated loader shows.
                mDialog.getWindow().setLayout(100, 100);
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.setCanceledOnTouchOutside(false);
                ImageView loaderImage = customLayout.findViewById(R.id.loader);
                loaderImage.setBackgroundResource(R.drawable.custom_loader);
                loaderFrameAnimation = (AnimationDrawable) loaderImage.getBackground();
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                    loaderFrameAnimation.start();
                }
            }

            @Override
            protected void onPostExecute(String s) {
                // Stops the animation and dismisses the dialog only if both still exist and the
                // dialog is showing; exceptions are printed rather than thrown.
                if (mDialog != null && mDialog.isShowing() && loaderFrameAnimation != null) {
                    try {
                        loaderFrameAnimation.stop();
                        mDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        LoadMoreArticles lv = new LoadMoreArticles();
        lv.execute();
    }
}
