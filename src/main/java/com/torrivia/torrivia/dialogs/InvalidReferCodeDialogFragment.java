/*
 * Shows a notice that a referral code is invalid, with two buttons: retry only closes the dialog,
 * and report opens an email chooser whose subject is the code, then closes. The code travels
 * through the arguments bundle built by newInstance and is read back in onCreate.
 */
package com.torrivia.torrivia.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;

import com.torrivia.torrivia.R;

public class InvalidReferCodeDialogFragment extends AppCompatDialogFragment {

    private View mView;
    private AppCompatButton mReportBtn, mRetryBtn;
    /**
     * Stays empty when there are no arguments. Otherwise it takes the stored value, which is null
     * if newInstance was given null.
     */
    private String mVerificationCode = "";

    public static InvalidReferCodeDialogFragment newInstance(String verificationCode) {

        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putString("VerificationCode", verificationCode);
        InvalidReferCodeDialogFragment fragment = new InvalidReferCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.QuizDialogStyle);
        if(getArguments() !=null) {
            mVerificationCode = getArguments().getString("VerificationCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_invalid_refer_code, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
    }

    private void initView() {
        mReportBtn = mView.findViewById(R.id.report_btn);
        mRetryBtn = mView.findViewById(R.id.retry_btn);
    }

    private void initListeners() {
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This MIME type limits the chooser to apps that declare they handle it.
                intent.setType("vnd.android.cursor.item/email");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@app.example"});
                // The subject line carries the verification code passed to newInstance.
                intent.putExtra(Intent.EXTRA_SUBJECT, mVerificationCode);
                startActivity(Intent.createChooser(intent, "Send mail using..."));
                // The dialog closes immediately after the chooser starts, without waiting for the
                // mail to be sent.
                dismiss();
            }
        });
    }
}
