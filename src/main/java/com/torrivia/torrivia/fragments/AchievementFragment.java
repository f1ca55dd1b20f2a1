/*
 * Builds a four-tab achievement screen. onViewCreated links a TabLayout to a ViewPager, fills the
 * pager through an adapter with progress, leaderboard, levels and information pages, draws thin
 * dividers between tabs and sets one icon per tab. The fragment listens to its own tabs, and each
 * selection logs an analytics event carrying the stored server user id, or "0" when none is
 * stored. App.backpress is set to 1 when the view is created and again on every resume.
 */
package com.torrivia.torrivia.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.adapters.AchivementTabViewPagerAdapter;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.ArrayList;

public class AchievementFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private FirebaseAnalytics mFirebaseAnalytics;

    private ArrayList<Fragment> mFragmentList;
    private AchivementTabViewPagerAdapter mAchivementTabViewPagerAdapter;
    UserSession session;
    private static final String TAG = "AchievementFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is the inherited field that initView and initData read, so it must be assigned
        // here before onViewCreated runs.
        mView = inflater.inflate(R.layout.fragment_achievement, container, false);
        App.backpress=1;
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {

        mTabLayout = (TabLayout) mView.findViewById(R.id.tabs);
        // The fragment itself receives tab events, so onTabSelected below runs on every tab
        // selection.
        mTabLayout.addOnTabSelectedListener(this);

        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        // Tabs are generated from the pager's adapter, which is only set in initData, so tab icons
        // can be applied only after setAdapter there.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    private void initData() {

        // When the fragment is not attached or mActivity is null, no pages, dividers or icons are
        // set up at all.
        if(null != mActivity && isAdded()){
            mFragmentList = new ArrayList<>();
            mFragmentList.add(new ProgressReportFragment());
            mFragmentList.add(new LeaderboardsFragment());
            mFragmentList.add(new LevelsFragment());
            // List order fixes tab positions 0 to 3, which setupTabIcons and the switch in
            // onTabSelected rely on; reordering here means changing both.
            mFragmentList.add(new AchievementInformationFragment());

            mAchivementTabViewPagerAdapter = new AchivementTabViewPagerAdapter(getActivity(), mFragmentManager, mFragmentList);

            mViewPager.setAdapter(mAchivementTabViewPagerAdapter);
            // A limit equal to the page count (4) keeps every page alive, so switching tabs does
            // not rebuild them.
            mViewPager.setOffscreenPageLimit(mFragmentList.size());
            mViewPager.setOnPageChangeListener(mOnPagechange);

            try {
                // The first child of the TabLayout is treated as the strip holding the tab views;
                // the type check and catch keep any other layout from crashing the screen.
                View tabStrip = mTabLayout.getChildAt(0);
                if (tabStrip != null && tabStrip instanceof LinearLayout) {
                    ((LinearLayout) tabStrip).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(ContextCompat.getColor(mActivity, R.color.font_black));
                    // A 1 by 1 pixel drawable renders as a one-pixel divider line between
                    // neighbouring tabs.
                    drawable.setSize(1, 1);

                    ((LinearLayout) tabStrip).setDividerDrawable(drawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setupTabIcons();
        }
    }

    /**
     * Indexes must match mFragmentList order; a missing tab makes getTabAt return null, and the
     * caught exception leaves that tab and later ones without icons.
     */
    private void setupTabIcons() {
        try {
            mTabLayout.getTabAt(0).setIcon(R.drawable.ic_tab_achivement_profile);
            mTabLayout.getTabAt(1).setIcon(R.drawable.ic_tab_leaderboard);
            mTabLayout.getTabAt(2).setIcon(R.drawable.ic_tab_levels);
            mTabLayout.getTabAt(3).setIcon(R.drawable.ic_tab_achivement_info);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        App.backpress=1;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        session = new UserSession(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        int tabSelected = tab.getPosition();
        // Default 0 when nothing is stored; any id of zero or less is sent as "0", so a stored 42
        // logs "42" and a missing id logs "0".
        int id=SharedPrefUtils.getInstance(getActivity()).fetchIntegerPrefernce("SERVER_USER_UID", 0);


        // Position maps to an event: 0 progress, 1 leaderboard, 2 levels, 3 info; any other
        // position logs nothing.
        switch (tabSelected) {
            case 0:
                Log.d("case","0");
                Bundle bundleforProgress = new Bundle();
                if (id <= 0) {
                    bundleforProgress.putString("user_id", "0");
                } else {
                    bundleforProgress.putString("user_id", String.valueOf(id));
                }
                mFirebaseAnalytics.logEvent("a_t_progress", bundleforProgress);

                break;
            case 1:
                Log.d("case","1");

                Bundle bundle = new Bundle();
                if (id <= 0) {
                    bundle.putString("user_id", "0");
                } else {
                    bundle.putString("user_id", String.valueOf(id));
                }
                mFirebaseAnalytics.logEvent("a_t_leaderbd", bundle);

                break;
            case 2:
                Log.d("case","2");

                Bundle bundle2 = new Bundle();
                if (id <= 0) {
                    bundle2.putString("user_id", "0");
                } else {
                    bundle2.putString("user_id", String.valueOf(id));
                }
                mFirebaseAnalytics.logEvent("a_t_levels", bundle2);

                //Tab Achievement Level
                break;
            case 3:
                Log.d("case","3");
                Bundle bundle3 = new Bundle();
                if (id <= 0) {
                    bundle3.putString("user_id", "0");
                } else {
                    bundle3.putString("user_id", String.valueOf(id));
                }
                mFirebaseAnalytics.logEvent("a_t_info", bundle3);

                break;
            default:
                break;
        }


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Every callback is empty, so page changes do nothing here; analytics still fire because the
     * linked TabLayout selects the matching tab when the page changes.
     */
    private ViewPager.OnPageChangeListener mOnPagechange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
