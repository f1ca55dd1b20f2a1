/*
 * Shows a notice that a quiz was already attempted; its single button only dismisses the dialog.
 */
package com.torrivia.torrivia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;

import com.torrivia.torrivia.R;

public class QuizAttemptedDialogFragment extends AppCompatDialogFragment {
    private View mView;
    private AppCompatButton mTryAnotherBtn;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static QuizAttemptedDialogFragment newInstancee() {

        QuizAttemptedDialogFragment fragment = new QuizAttemptedDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate so it is in place before the dialog is built;
        // STYLE_NO_TITLE removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.QuizDialogStyle);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_quiz_attempted, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initListeners, because the listener is attached to the button
        // that initView finds.
        initView();
        initListeners();
    }

    private void initView() {
        // mTryAnotherBtn is bound to the layout's okay_btn.
        mTryAnotherBtn = mView.findViewById(R.id.okay_btn);
    }

    private void initListeners() {
        mTryAnotherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
