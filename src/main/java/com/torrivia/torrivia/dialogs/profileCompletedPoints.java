/*
 * Shows the profile-completed layout as a dialog whose only action, the okay button, closes it.
 */
package com.torrivia.torrivia.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseDialogFragment;
import com.torrivia.torrivia.fragments.ProfileFragment;

public class profileCompletedPoints extends BaseDialogFragment {
    AppCompatButton okaybtn;
    Context context;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.dialog_profilecompleted, container, false);
        context= new ProfileFragment().getContext();
        // The button is looked up here so that onViewCreated, which runs after this returns, can
        // attach its click listener.
        okaybtn=(AppCompatButton)mView.findViewById(R.id.okay_btn);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
