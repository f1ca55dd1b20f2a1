/*
 * Lays out a vertical list of news categories, each row showing the category name above its own
 * horizontal list of articles. Every row holder owns a HorizontalNewsAdapter built from the shared
 * App, and binding fills it with that category's articles, id, name and a page id.
 * onCreateViewHolder sets the context, session and analytics fields that the bind step reads, so
 * binding relies on RecyclerView creating a holder first. Binding a row with articles also logs an
 * analytics event and attaches a scroll listener that logs a swipe event for that category.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.Category;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private static final String TAG = CategoryAdapter.class.getSimpleName();
    UserSession session;
    private ArrayList<Category> mCategoryList;
    private Context mContext;
    private RecyclerView.LayoutManager mLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    App mApp;
    /**
     * Shared by all rows; each bind of a row with articles sets it to 2 before handing it to that
     * row's horizontal adapter.
     */
    int pageId = 1;

    public CategoryAdapter(ArrayList<Category> mCategoryList, App mApp) {
        this.mCategoryList = mCategoryList;
        this.mApp = mApp;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView horizontalNewsRecycleView;
        /**
         * Built once per holder, so a recycled row reuses the same horizontal adapter for
         * whichever category it is bound to next.
         */
        private HorizontalNewsAdapter mHorizontalNewsAdapter;
        /**
         * Kept so the listener from an earlier bind can be removed before a new one is added.
         */
        private RecyclerView.OnScrollListener mScrollListener;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            horizontalNewsRecycleView =
                    view.findViewById(R.id.horizontal_news);
            mHorizontalNewsAdapter = new HorizontalNewsAdapter(mApp);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item, parent, false);
        // Stored on the adapter rather than the holder because onBindViewHolder reads it for
        // preferences and layout managers.
        mContext = parent.getContext();
        session = new UserSession(mContext);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Category category = mCategoryList.get(position);
        // A missing user id falls back to 0; the value is read once per bind and captured by the
        // scroll listener below.
        int uId = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        // A null entry binds nothing, so the row keeps whatever it showed from an earlier bind.
        if (category != null) {
            holder.title.setText(category.getCategoryName());
            ArrayList<Article> articles = category.getArticles();
            if (!articles.isEmpty()) {
                pageId++;
                // The value handed to setPageId is therefore always 2.
                pageId =2;
                holder.mHorizontalNewsAdapter.addAll(articles);
                holder.mHorizontalNewsAdapter.setCategoryId(category.getCategoryId());
                holder.mHorizontalNewsAdapter.setCategoryName(category.getCategoryName());
                holder.mHorizontalNewsAdapter.setPageId(pageId);
                Log.d("articlelistsize", String.valueOf(articles.size()));
                // A new horizontal layout manager is made per bind; the mLayoutManager field only
                // holds the most recent one.
                mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                holder.horizontalNewsRecycleView.setLayoutManager(mLayoutManager);
                holder.horizontalNewsRecycleView.setItemAnimator(new DefaultItemAnimator());
                holder.horizontalNewsRecycleView.setAdapter(holder.mHorizontalNewsAdapter);
                holder.mHorizontalNewsAdapter.notifyDataSetChanged();
                // Without removing the old listener, a recycled row would gather one listener per
                // bind and log several swipe events for one scroll, some naming a category it no
                // longer shows.
                if (holder.mScrollListener != null) {
                    holder.horizontalNewsRecycleView.removeOnScrollListener(holder.mScrollListener);
                }
                holder.mScrollListener = new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        Log.d("scrolled", "yes");
                        Bundle params =  new Bundle();
                        // Unknown or signed-out users (id 0 or below) are logged as "0".
                        if(uId <=0){
                            params.putString("user_id", "0");
                        }else {
                            params.putString("user_id", String.valueOf(uId));
                        }
                        // The category_id parameter carries the category name, not its numeric id.
                        params.putString("category_id", String.valueOf(category.getCategoryName()));
                        mFirebaseAnalytics.logEvent("h_c_swipe", params);
                    }

                };
                holder.horizontalNewsRecycleView.addOnScrollListener(holder.mScrollListener);
                Bundle params = new Bundle();
                if (uId <=0){
                    params.putString("user_id", "0");
                }else {
                    params.putString("user_id", String.valueOf(uId));
                }
                // Logged on every bind of a row with articles, so scrolling the vertical list back
                // over a row logs it again.
                mFirebaseAnalytics.logEvent("h_categories",params);
            } else {
                // Detaching the adapter clears articles a recycled row may still show from its
                // previous category.
                holder.horizontalNewsRecycleView.setAdapter(null);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }


}
