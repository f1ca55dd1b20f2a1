package com.torrivia.torrivia.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The four tabs of the quiz screen: categories, stats, shop and info. The tabs show icons only, so
 * every page title is empty. Pass the hosting fragment's child fragment manager: the pages reach
 * that fragment through getParentFragment().
 */
public class QuizTabViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList;

    public QuizTabViewPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<Fragment> fragmentList) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
