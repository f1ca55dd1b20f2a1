package com.torrivia.torrivia.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torrivia.torrivia.fragments.ArticleFragment;

import java.util.ArrayList;

/**
 * One ArticleFragment per page. The list is the caller's own: after appending to it, the caller
 * calls notifyDataSetChanged. Pages get setUserVisibleHint, which ArticleFragment relies on.
 */
public class ArticleStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ArticleFragment> mArticleFragmentList;

    public ArticleStatePagerAdapter(FragmentManager fragmentManager, ArrayList<ArticleFragment> articleFragmentList) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mArticleFragmentList = articleFragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mArticleFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mArticleFragmentList.size();
    }
}
