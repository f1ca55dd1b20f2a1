/*
 * Hosts the quiz screens inside a single container, R.id.quiz_frame_container. On view creation it
 * loads QuizCategoriesFragment into that container, then acts as a router. Category clicks,
 * quiz-button selections and category selections all hand in a fragment plus a FragmentManager,
 * and each is routed through loadFragment to replace the container's content. Category selection
 * is honoured only while this fragment is visible.
 */
package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.CategoryGridAdapter;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.listeners.OnQuizButtonSelectedListener;
import com.torrivia.torrivia.listeners.SelectCategoryListener;
import com.torrivia.torrivia.listeners.ViewPagerListener;
import com.torrivia.torrivia.utils.SharedPrefUtils;

public class SwitchingQuizFragment extends BaseFragment implements CategoryGridAdapter.OnCategorySelectedListener, OnQuizButtonSelectedListener, ViewPagerListener, SelectCategoryListener {

    int setCategoryflag;
    FragmentManager mFragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quiz_switching, container, false);
        // Stores 1 in the app-wide static backpress field every time this view is inflated.
        App.backpress=1;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads SET_CATEGORY_FLAG from preferences, which gives 0 if it was never saved.
        setCategoryflag = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("SET_CATEGORY_FLAG", 0);
        if (getActivity() != null) {
            QuizCategoriesFragment quizCategoriesFragment = new QuizCategoriesFragment();
            // getFragmentManager() returns the manager this fragment belongs to, not its child
            // manager, so the container id is resolved in that manager's host views.
            loadFragment(quizCategoriesFragment, getFragmentManager());
        }
    }

    /**
     * replace removes whatever fragment occupies the container before adding the new one. No
     * back-stack entry is made, so Back does not return to the previous screen. A commit after the
     * state is saved throws IllegalStateException; here it is caught and only logged, so that
     * switch is dropped.
     */
    private void loadFragment(Fragment fragment, FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
            transaction.replace(R.id.quiz_frame_container, fragment);
            transaction.commit();
        } catch (Exception e) {
            Log.d("frag", e.toString());
        }
    }

    @Override
    public void onCategoryClicked(Fragment fragment, FragmentManager fragmentManager) {
        loadFragment(fragment, fragmentManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onButtonSelected(Bundle data, Fragment fragment, FragmentManager fragmentManager) {
        loadFragment(fragment, fragmentManager);
    }

    @Override
    public void onViewPagerSelection(ViewPager viewPager) {
    }

    @Override
    public void SelectCategory(Fragment fragment, FragmentManager fragmentManager) {
        // isVisible is false while this fragment is hidden, detached or has no attached view, so a
        // selection arriving then is ignored.
        if (isVisible()) {
            loadFragment(fragment, fragmentManager);
        }
    }
}
