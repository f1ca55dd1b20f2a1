package com.torrivia.torrivia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;

/**
 * "Get ready" screen shown for the 3 s before a quiz round starts. It receives the same arguments
 * as the round's question screen (PLAYER_MODE, QUIZ_CATEGORY_ID) and needs none of them.
 */
public class LoadQuizFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_load_quiz, container, false);
        return mView;
    }
}
