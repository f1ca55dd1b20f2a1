/*
 * Shows a single message with an okay button that dismisses it. The button is found in
 * onCreateView and gets its listener in onViewCreated, which relies on onCreateView having run
 * first.
 */
package com.torrivia.torrivia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseDialogFragment;

public class UpdateProfileDialog extends BaseDialogFragment {

    AppCompatButton okaybtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_updateprofile, container, false);
        // Looked up here rather than in onViewCreated, so okaybtn is already set when the listener
        // is attached.
        okaybtn = mView.findViewById(R.id.okay_btn);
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
