package com.torrivia.torrivia.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torrivia.torrivia.app.App;

/**
 * Base of the app's fragments. mFragmentManager is this fragment's child manager: fragments it
 * shows (tab pages, pager pages, dialogs) are its children, so they reach it through
 * getParentFragment(). mActivity stays set after detach, for callbacks that arrive late.
 */
public class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";

    protected View mView;
    protected BaseActivity mActivity;
    protected App mApp;
    protected FragmentManager mFragmentManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        mApp = (App) context.getApplicationContext();
        mFragmentManager = getChildFragmentManager();
    }
}
