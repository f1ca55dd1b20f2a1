/*
 * Shows a titleless dialog with the points earned, plus a powerup points row when the user is
 * subscribed. Values enter through newInstance, which packs them into the argument bundle, and
 * onCreate reads them back. After onCreateView inflates the layout, onViewCreated binds the views
 * and the dismiss button.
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

public class AttendanceDialogFragment extends AppCompatDialogFragment {

    private View mView;
    private int mPoints = 0;
    private int powerupPoints;
    private int ispowerupsubscribed;
    private AppCompatButton mKeepComingBackBtn;
    private TextView mPointsTV;
    private LinearLayout poweruppoints;
    private TextView poweruptext;

    /**
     * These keys must match the ones read in onCreate. Fragment arguments are restored when the
     * system recreates the fragment.
     */
    public static AttendanceDialogFragment newInstance(int points, int ispowerupsubscribed, int powerupPoints) {
        Bundle args = new Bundle();
        args.putInt("Points", points);
        args.putInt("IsPowerupSubscribed", ispowerupsubscribed);
        args.putInt("PowerupPoints", powerupPoints);
        AttendanceDialogFragment fragment = new AttendanceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.QuizDialogStyle);
        // Without arguments all three values stay 0, so the dialog shows 0 points and hides the
        // powerup row.
        if (getArguments() != null) {
            mPoints = getArguments().getInt("Points");
            powerupPoints = getArguments().getInt("PowerupPoints");
            ispowerupsubscribed = getArguments().getInt("IsPowerupSubscribed");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_attendance, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
    }

    private void initView() {
        mKeepComingBackBtn = mView.findViewById(R.id.okay_btn);
        mPointsTV = mView.findViewById(R.id.points);
        poweruppoints = mView.findViewById(R.id.poweruppoints);
        poweruptext = mView.findViewById(R.id.poweruptext);
        // For 10 points this reads as 10, a space, then the localized points word.
        mPointsTV.setText(String.valueOf(mPoints + " " + getString(R.string.points)));
        // Only the value 1 counts as subscribed. INVISIBLE, unlike GONE, keeps the row's space. A
        // powerup value of 0 leaves the layout's own text in place.
        if(ispowerupsubscribed == 1){
            poweruppoints.setVisibility(View.VISIBLE);
            if(powerupPoints != 0) poweruptext.setText(powerupPoints+" Points");
        } else poweruppoints.setVisibility(View.INVISIBLE);
    }

    private void initListeners() {
        mKeepComingBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
