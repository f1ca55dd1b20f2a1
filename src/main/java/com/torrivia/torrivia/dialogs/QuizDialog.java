/*
 * Asks the user to confirm leaving a running quiz. The yes button first sends an abort-game
 * request built from the stored user id, the stored quiz game id and the device IP. Without
 * waiting for the reply, it then cancels the countdown timer held statically by
 * QuizquestionFragment and finishes the hosting activity. For any fragment number other than 33 it
 * also opens DashboardActivity with that number as the "DashboardFrag" extra. The no button only
 * dismisses. The network reply can arrive after the activity is gone, so both callbacks check that
 * the dialog is still attached before touching the UI.
 */
package com.torrivia.torrivia.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseDialogFragment;
import com.torrivia.torrivia.fragments.QuizquestionFragment;
import com.torrivia.torrivia.pojo.request.ReqGameQuiz;
import com.torrivia.torrivia.pojo.response.ResCompleteGame;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.DashboardActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizDialog extends BaseDialogFragment {
    private Context mContext;
    private static final String TAG = "ForceUpdateDialog";
    private AppCompatButton no_btn, yes_btn;

    /**
     * Fragment number read from the "mFragmentnum" argument. It stays 0 when the dialog is created
     * without arguments, and it selects the branch the yes button takes.
     */
    private int mFragmentnum = 0;
    /**
     * Puts the fragment number in the arguments bundle so it survives the framework re-creating
     * the fragment; onCreate reads it back.
     */
    public static QuizDialog newInstance(int fragmentnum ) {
        Bundle args = new Bundle();
        args.putInt("mFragmentnum", fragmentnum);
        QuizDialog fragment = new QuizDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
        if ( getArguments() != null ) {
            mFragmentnum = getArguments().getInt("mFragmentnum");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is the field inherited from BaseDialogFragment. initView finds the buttons through
        // it, so it must be set here before onViewCreated runs.
        mView = inflater.inflate(R.layout.dialog_quiz, container, false);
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
       no_btn = (AppCompatButton ) mView.findViewById(R.id.no_btn);
       yes_btn = (AppCompatButton ) mView.findViewById(R.id.yes_btn);
    }

    /**
     * Initialize listeners.
     */
    private void initListeners() {
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The abort request is only enqueued here. The activity is finished below before
                // its reply comes back.
                getScore();
                // With 33 the user is not sent to the dashboard; the activity is closed and the
                // timer stopped.
                if ( mFragmentnum == 33 ){
                    onStop();
                    getActivity().finish();
                    // The timer is a static field, so it is cancelled through the class rather
                    // than through an instance.
                    QuizquestionFragment.countDownTimer.cancel();
                } else {
                    onStop();
                    getActivity().finish();
                    QuizquestionFragment fragment = new QuizquestionFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(fragment);
                    ft.commit();
                    QuizquestionFragment.countDownTimer.cancel();
                    // Reopens the dashboard and passes the fragment number on unchanged, e.g.
                    // newInstance(5) arrives there as "DashboardFrag" 5.
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("DashboardFrag",mFragmentnum);
                    startActivity(intent);
                    onStop();
                    getActivity().finish();

                }
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void getScore() {
        // The user id read here and the game id read below both default to 0 when nothing is
        // stored, and 0 is then sent as is.
        final int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE",0);
        int game_id = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("GAME_QUIZ_ID",0);
        final ReqGameQuiz reqGameQuiz = new ReqGameQuiz();
        reqGameQuiz.setuId(userId);
        reqGameQuiz.setQuiz_game_id(game_id);
        Log.d("game_id", String.valueOf(game_id));
        reqGameQuiz.setUserIp(Utils.getIPAddress(true));
        ApiClient.getInstance().abortGame(reqGameQuiz)
                .enqueue(new Callback<ResCompleteGame>() {
                    @Override
                    public void onResponse(@NonNull Call<ResCompleteGame> call,
                                           @NonNull Response<ResCompleteGame> response) {
                        // Drops the reply once the dialog is detached. This is likely, because the
                        // yes handler finishes the activity right after enqueuing.
                        if ((mActivity == null) || (isAdded() == false)) {
                            return;
                        }
                        mActivity.hideLoader();
                        // Only an unsuccessful reply that carries an error body shows the toast.
                        // An unsuccessful reply without one falls into the else branch, where
                        // body() is null, so it is logged as "Info empty".
                        if ( response != null && !response.isSuccessful() && response.errorBody() != null ) {
                            Log.d(TAG, "Error Response:" + response.errorBody().toString());
                            Toast.makeText(getActivity(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Error in response");
                        } else {
                            ResCompleteGame resQuizGame = response.body();
                            if ((resQuizGame != null)&&(resQuizGame.getData()!=null)) {
                                // The returned total XP is only logged; the dialog neither
                                // displays nor stores it.
                                int score = resQuizGame.getData().getTotal_game_xp();
                                Log.d("score",String.valueOf(score));
                                Log.d("getscore","yes called");
                            }else {
                                Log.e(TAG, "Info empty");
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResCompleteGame> call, @NonNull Throwable t) {
                        if ((mActivity != null) && (isAdded() == true)) {
                            mActivity.hideLoader();
                            Log.e(TAG, t.getMessage(), t);
                            // Only a timeout or an unresolved host shows the no-connection toast;
                            // any other failure is just logged.
                            if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                                Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
