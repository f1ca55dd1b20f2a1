/*
 * Confirms a valid referral code by showing the points it earned. The value passed to newInstance
 * travels in the arguments and is read in onCreate. It is shown as the number followed by the
 * R.string.points text, and the okay button dismisses the dialog.
 */
package com.torrivia.torrivia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.torrivia.torrivia.R;

public class ReferCodeValidDialogFragment extends AppCompatDialogFragment {
    private AppCompatButton mThankFriendBtn;
    private View mView;
    /**
     * Stays 0 when the dialog is created without arguments.
     */
    private int mPoints = 0;
    private TextView mPointsTV;

    public static ReferCodeValidDialogFragment newInstance(int points) {
        Bundle args = new Bundle();
        // Kept in the arguments rather than only in a field, so the value survives the fragment
        // being re-created.
        args.putInt("Points", points);
        ReferCodeValidDialogFragment fragment = new ReferCodeValidDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.QuizDialogStyle);
        if ( getArguments() != null ) {
            mPoints = getArguments().getInt("Points");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_valid_refer_code, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initListeners();
    }

    /**
     * Initialize all views.
     */
    private void initView() {
        mThankFriendBtn = mView.findViewById(R.id.okay_btn);
        mPointsTV = mView.findViewById(R.id.points);
        // E.g. 50 points gives "50", a space, then the points string.
        String pointStr = String.valueOf(mPoints) + " " +getString(R.string.points);
        mPointsTV.setText(pointStr);
    }

    /**
     * Initialize listeners.
     */
    private void initListeners() {
        mThankFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
