/*
 * Shows the outcome of one quiz answer. newInstance stores the message, the result flag, the
 * power-up subscription flag, the power-up points and the double-up points in the arguments, and
 * onCreate copies them into fields. onCreateView picks the correct-answer layout when the result
 * is 1 and the incorrect one for any other value. initView then fills in the message and shows or
 * hides the power-up and double-up rows from those values. The okay button only dismisses.
 */
package com.torrivia.torrivia.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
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

public class QuizResultDialogFragment extends AppCompatDialogFragment {

    private String mQuizMessage;
    private int mQuizResult;
    private View mView;
    private AppCompatButton mOkayBtn;
    private TextView mQuizMessageTv;

    int dnum;

    private LinearLayout poweruppoints,doubleuppointslinear;
    private TextView poweruptext,doubleuppointstext;
    private int powerupPoints,doubleuppoints;
    private int ispowerupsubscribed;

    public static QuizResultDialogFragment newInstance(String quizMessage, int quizResult,int IsPowerupSubscribed,int powerupPoints,int doubleupPoints) {

        Bundle args = new Bundle();
        args.putString("QuizMessage", quizMessage);
        args.putInt("QuizResult", quizResult);
        args.putInt("IsPowerupSubscribed",IsPowerupSubscribed);
        args.putInt("PowerupPoints",powerupPoints);
        args.putInt("DoubleupPoints",doubleupPoints);
        QuizResultDialogFragment fragment = new QuizResultDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set before the dialog is built, which is why it is applied in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.QuizDialogStyle);
        if ( getArguments() != null ) {
            mQuizMessage = getArguments().getString("QuizMessage");
            mQuizResult = getArguments().getInt("QuizResult");
            powerupPoints = getArguments().getInt("PowerupPoints");
            ispowerupsubscribed = getArguments().getInt("IsPowerupSubscribed");
            doubleuppoints = getArguments().getInt("DoubleupPoints");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any result other than 1, including the 0 left when there are no arguments, inflates the
        // incorrect layout.
        if ( mQuizResult == 1 ) {
            mView = inflater.inflate(R.layout.dialog_quiz_correct, container, false);
        } else {
            mView = inflater.inflate(R.layout.dialog_quiz_incorrect, container, false);
        }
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
        mQuizMessageTv = mView.findViewById(R.id.quiz_message);
        poweruppoints = mView.findViewById(R.id.poweruppoints);
        poweruptext = mView.findViewById(R.id.poweruptext);
        mOkayBtn = mView.findViewById(R.id.okay_btn);
        doubleuppointslinear = mView.findViewById(R.id.doubleuppointslinear);
        // A null or empty message keeps whatever text the layout defines.
        if ( !TextUtils.isEmpty(mQuizMessage)) {
            mQuizMessageTv.setText(mQuizMessage);
        }

        if (ispowerupsubscribed == 1){
            // count the digits to pad single-digit values
            int i=0;
            num = powerupPoints;
            while (num != 0) {
                num /= 10;
                ++i;
            }
            poweruppoints.setVisibility(View.VISIBLE);

            // With 0 power-up points the row is still visible but keeps the layout's own text.
            if (powerupPoints != 0){
                // A one-digit value gets three leading spaces, so 7 shows as "   7 Points" and 42
                // as "42 Points".
                if (i <= 1){
                    poweruptext.setText("   "+ String.valueOf(powerupPoints) + " Points");
                }else {
                    poweruptext.setText(String.valueOf(powerupPoints) + " Points");
                }

            }
        }else{
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            poweruppoints.setVisibility(View.INVISIBLE);
        }

        // Non-zero double-up points show their row with the value, e.g. 10 shows "10 Points".
        if (doubleuppoints != 0){
            doubleuppointslinear = mView.findViewById(R.id.doubleuppointslinear);
            doubleuppointslinear.setVisibility(View.VISIBLE);
            doubleuppointstext = mView.findViewById(R.id.doubleuppointstext);
            doubleuppointstext.setText(String.valueOf(doubleuppoints) + " Points");

        }else {
            // With no double-up points the row is hidden only on the correct-answer layout. On the
            // incorrect layout it keeps whatever visibility its XML gives it.
            if ((mQuizResult == 1)&&(mQuizResult != 0)){
                doubleuppointslinear = mView.findViewById(R.id.doubleuppointslinear);
                if (doubleuppointslinear.getVisibility() == View.VISIBLE){
                    doubleuppointslinear.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Scratch value for the digit count in initView; it holds 0 once that loop ends.
     */
    int num;
    /**
     * Initialize listeners.
     */
    private void initListeners() {
        mOkayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }

}
