package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;

/**
 * The friends-mode panel of the quiz mode screen. It shows its heading only.
 */
public class MyFriendsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_friends, container, false);
        return mView;
    }
}
