/*
 * Hosts the quiz flow in a single container. It first shows LoadQuizFragment, then replaces it
 * with QuizquestionFragment after a three-second countdown, and both fragments get the player mode
 * and category id from the launching intent. Fragments ask for further screen changes through
 * onButtonSelected. Back opens a confirmation dialog while the QUIZ_FRAGMENT preference is 1.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.dialogs.QuizDialog;
import com.torrivia.torrivia.fragments.LoadQuizFragment;
import com.torrivia.torrivia.fragments.QuizquestionFragment;
import com.torrivia.torrivia.listeners.OnQuizButtonSelectedListener;
import com.torrivia.torrivia.utils.SharedPrefUtils;

public class QuizActivity extends BaseActivity implements OnQuizButtonSelectedListener {

    private CountDownTimer startTimer;
    /**
     * Becomes true once the countdown has fired, which stops onStart from restarting it and
     * loading the question screen a second time.
     */
    private boolean questionLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Intent quizIntent = getIntent();
        String playerMode = quizIntent.getStringExtra("PLAYER_MODE");
        int mApiCategoryId = quizIntent.getIntExtra("QUIZ_CATEGORY_ID", 0);
        //Create a bundle
        final Bundle bundle = new Bundle();
        bundle.putString("PLAYER_MODE", playerMode);
        bundle.putInt("QUIZ_CATEGORY_ID", mApiCategoryId);

        Log.d("categoryId", String.valueOf(mApiCategoryId));

        // Keeps the category id in preferences as well as in the fragment arguments, with 0 when
        // the intent has none.
        SharedPrefUtils.getInstance(this).saveIntegerPrefernce("QUIZ_CATEGORY_ID",mApiCategoryId);

        loadFragment(bundle, new LoadQuizFragment(), getSupportFragmentManager());

        // The countdown runs 3000 ms with 1000 ms ticks. The ticks do nothing; only onFinish
        // matters.
        startTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                questionLoaded = true;
                loadFragment(bundle, new QuizquestionFragment(), getSupportFragmentManager());
            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, so the first start restarts a countdown that has
        // just begun. After a stop, the countdown starts again from the full three seconds.
        if (startTimer != null && !questionLoaded) {
            startTimer.cancel();
            startTimer.start();
        }
    }

    @Override
    protected void onStop() {
        // Cancelling while stopped keeps the question fragment from being committed while the
        // activity is not visible.
        if (startTimer != null) {
            startTimer.cancel();
        }
        super.onStop();
    }

    private void loadFragment(Bundle bundle, Fragment fragment, FragmentManager fragmentManager){
        if(fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The arguments are attached before the replace so the fragment can read them when it
            // is created.
            fragment.setArguments(bundle);
            transaction.replace(R.id.frame_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onButtonSelected(Bundle bundle, Fragment fragment, FragmentManager fragmentManager) {
        loadFragment(bundle, fragment, fragmentManager);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is called in neither branch, so Back does not finish this activity
        // by itself. When the flag is anything but 1, Back does nothing here.
        if(SharedPrefUtils.getInstance(QuizActivity.this).fetchIntegerPrefernce("QUIZ_FRAGMENT",0) == 1){
            QuizDialog.newInstance(33).show(mFragmentManager, "QuizDialog");
        }
    }
}
