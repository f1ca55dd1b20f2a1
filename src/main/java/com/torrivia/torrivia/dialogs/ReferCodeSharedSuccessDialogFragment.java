/*
 * Congratulates the user after a referral code is shared. The points, a power-up subscription flag
 * and the power-up points travel through the arguments bundle. initView writes the points followed
 * by the R.string.points text. It shows the power-up row with its points when the flag is 1 and
 * hides it when the flag is 0. The okay button only dismisses.
 */
package com.torrivia.torrivia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.torrivia.torrivia.R;

public class ReferCodeSharedSuccessDialogFragment extends AppCompatDialogFragment {
    private AppCompatButton mSharingCaringBtn;
    private View mView;
    /**
     * Defaults to 0, so without arguments the text reads "0" followed by the points string.
     */
    private int mPoints = 0;
    private TextView mPointsTV;

    private LinearLayout poweruppoints;
    private TextView poweruptext;
    private int powerupPoints;
    private int ispowerupsubscribed;

    public static ReferCodeSharedSuccessDialogFragment newInstance(int points, int isPowerupSubscribed,int powerupPoints) {
        Bundle args = new Bundle();
        args.putInt("Points", points);
        args.putInt("IsPowerupSubscribed",isPowerupSubscribed);
        args.putInt("PowerupPoints",powerupPoints);
        ReferCodeSharedSuccessDialogFragment fragment = new ReferCodeSharedSuccessDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same no-title QuizDialogStyle as QuizResultDialogFragment, set before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.QuizDialogStyle);
        if ( getArguments() != null ) {
            mPoints = getArguments().getInt("Points");
            powerupPoints=getArguments().getInt("PowerupPoints");
            ispowerupsubscribed=getArguments().getInt("IsPowerupSubscribed");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_refer_code_shared_success, container, false);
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
        mSharingCaringBtn = mView.findViewById(R.id.okay_btn);
        mPointsTV = mView.findViewById(R.id.points);
        poweruppoints = mView.findViewById(R.id.poweruppoints);
        poweruptext = mView.findViewById(R.id.poweruptext);
        String pointStr = String.valueOf(mPoints) + " " +getString(R.string.points);
        mPointsTV.setText(pointStr);


    // A flag other than 0 or 1 leaves the row at the visibility its layout gives it.
    if (ispowerupsubscribed==1){
        poweruppoints.setVisibility(View.VISIBLE);
        // With 0 power-up points the row is shown but keeps the layout's text; otherwise, e.g., 15
        // shows "15 Points".
        if (powerupPoints!=0)
            poweruptext.setText(powerupPoints+" "+"Points");
    }else if (ispowerupsubscribed==0){
        // INVISIBLE hides the row but keeps its space in the layout.
        poweruppoints.setVisibility(View.INVISIBLE);
    }
    }

    /**
     * Initialize listeners.
     */
    private void initListeners() {
        mSharingCaringBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
