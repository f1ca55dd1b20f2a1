/*
 * Runs one timed quiz round inside its host activity. It loads the player's profile and power-up
 * counts, fetches one category's questions from the server, then shows them one at a time on a
 * 17-second CountDownTimer that reveals the question and four option cards a second apart. A tap
 * compares the option text with the question's answer, plays a sound, colours the card and posts
 * the choice to the server, whose reply drives updateView to add points and mark the correct
 * option. Shared fields such as count, selected, attended, correct and the two power-up flags link
 * the click handler, the timers and the network callbacks, and updateQuestion resets them for each
 * question. After the fifth question the result fragment takes over.
 */
package com.torrivia.torrivia.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.dialogs.QuizDialog;
import com.torrivia.torrivia.listeners.OnQuizButtonSelectedListener;
import com.torrivia.torrivia.pojo.DataGameQuiz;
import com.torrivia.torrivia.pojo.QuizQuestion;
import com.torrivia.torrivia.pojo.request.ReqGame;
import com.torrivia.torrivia.pojo.request.ReqGameQuiz;
import com.torrivia.torrivia.pojo.request.ReqQuizUserInfo;
import com.torrivia.torrivia.pojo.response.ResGame;
import com.torrivia.torrivia.pojo.response.ResGameQuiz;
import com.torrivia.torrivia.pojo.response.ResQuizUserInfo;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.service.Serv;
import com.torrivia.torrivia.utils.BottomNavigationViewHelper;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.QuizActivity;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click, touch and bottom-navigation listener, so each handler switches on the id
 * of the view or menu item that triggered it.
 */
public class QuizquestionFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, BottomNavigationView.OnNavigationItemSelectedListener{

    /**
     * Holds only the current question's 17-second timer. It is static, so every instance of this
     * fragment shares it, and onDestroyView cancels and clears it. The 2-second helper timers are
     * kept in locals and are not held here.
     */
    public static CountDownTimer countDownTimer;
    /**
     * The four answer cards in display order; their ids map to options 1 to 4 in onClick and
     * hideTextview.
     */
    MaterialCardView firstanswer, secondanswer, thirdanswer, fourthanswer;
    /**
     * Text of the option tapped for the current question. updateQuestion sets it back to null, so
     * a question that times out is posted with a null response option.
     */
    String answer;
    TextView  firstanswer_tv, secondanswer_tv, thirdanswer_tv, fourthanswer_tv, quizquestiontv, loadingtext, countdown_tv;

    //bottom navigation
    private BottomNavigationView mBottomNavigationView;

    /**
     * Index of the question being shown, starting at 0. It only moves forward in the question
     * timer's onFinish, and reaching 5 ends the round.
     */
    int count = 0;
    /**
     * Running total of the points returned by the server, added in updateView and shown in
     * score_tv.
     */
    int score = 0;
    /**
     * Number of ticks of the current question timer, reset to 0 by updateQuestion. Its value from
     * 1 to 7 selects which reveal step onTick performs.
     */
    int seconds_remaining = 0;
    ArrayList<QuizQuestion> quizQuestions;

    /**
     * Set to 1 by the first tap on an option, which blocks any further tap on this question until
     * updateQuestion sets it back to 0.
     */
    int selected;
    /**
     * 1 when the tapped option matched the answer, otherwise 0. It is sent to the server and
     * decides the colour of the points label in updateView.
     */
    int correct;
    /**
     * 1 once the player has answered this question. It chooses between the tap path and the
     * time-out path in the timer's onFinish and in updateView, and it blocks power-ups after a
     * tap.
     */
    int attended;
    MediaPlayer wrongMP, correctMP, zeroMP, doubleMP, knockMP;
    /**
     * Set by onPause so that the next onResume discards the five players and creates new ones.
     */
    boolean playersReleaseOnCompletion;
    LinearLayout options_linear;
    /**
     * Measured height of the options container, set by the layout listener in init.
     */
    float linearheight;
    Animation animation;

    /**
     * A quarter of linearheight in whole pixels; each answer card is made 50 px shorter than this.
     */
    int height;

    OnQuizButtonSelectedListener onQuizButtonSelectedListener;

    /**
     * score_tv shows the running total; plus_tv briefly shows the points awarded for the last
     * question.
     */
    TextView score_tv, plus_tv, knocktwo_tv, doubletrouble_tv;

    MaterialCardView knock_two_new, doubl_tr_new;
    ImageView knocktwo_image, doubletrouble_image, quiz_profile_image;
    /**
     * Uses left for each power-up. getUserProfile loads them, and onClick decrements one when it
     * is spent.
     */
    int knock_two_chances = 0, doubl_tr_chances = 0;
    /**
     * Per-question flags that are set to 1 when a power-up is used on the current question. They
     * block each other in onClick, are sent with the answer and are cleared by updateQuestion.
     */
    int knock_two_flag = 0, doubl_tr_flag = 0, doubl_tr_count= 0;
    /**
     * Drawable ids for the knock-two button in its normal and pressed states. onTouch swaps
     * between them, so every change to the button's look must update both ids.
     */
    int k_drawable;
    int k_drawable_p;
    /**
     * Drawable ids for the double-trouble button in its normal and pressed states, kept in step
     * the same way as the knock-two pair.
     */
    int d_drawable;
    int d_drawable_p;

    /**
     * Server user id read from shared preferences; it is used to build the profile image URL.
     */
    private int mUserId;
    private FirebaseUser mFirebaseUser;
    /**
     * Quiz category id for which the questions are to be fetched
     */
    int mCategoryId;
    TextView name,points,progress_level;

    /**
     * Quiz game id to be passed when user saves response for the question
     */
    int quiz_game_id;

    public QuizquestionFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout and keeps it in mView. All view lookups happen later in init, which
     * reads from mView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_quizquestion, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*
         * Save to sharedpreferences that AS is in quizfragment
         */
        SharedPrefUtils.getInstance(getContext()).saveIntegerPrefernce("QUIZ_FRAGMENT", 1);

        // The fragment must be created with an arguments bundle that holds QUIZ_CATEGORY_ID. The
        // id selects which questions are fetched and is handed on to the result fragment.
        mCategoryId = getArguments().getInt("QUIZ_CATEGORY_ID");
        Log.d("mCategoryId_inn",String.valueOf(mCategoryId));

        // init must run first, because the three calls after it use the views, the list and the
        // listeners it sets up. getUserProfile and getQuestionList only start network requests, so
        // their results arrive later in the callbacks.
        init();
        getUserProfile();
        setProfileImage();
        getQuestionList();

    }

    /**
     * Looks up every view from mView, wires the listeners, loads the scale animation and creates
     * the sound players. The empty quizQuestions list created here is filled by getQuestionList.
     */
    public void init(){
        quizQuestions = new ArrayList<>();
        quizquestiontv = (TextView) mView.findViewById(R.id.quizquestiontv);
        firstanswer = (MaterialCardView) mView.findViewById(R.id.firstanswer);
        secondanswer = (MaterialCardView) mView.findViewById(R.id.secondanswer);
        thirdanswer = (MaterialCardView) mView.findViewById(R.id.thirdanswer);
        fourthanswer = (MaterialCardView) mView.findViewById(R.id.fourthanswer);
        firstanswer_tv = (TextView) mView.findViewById(R.id.firstanswer_tv);
        secondanswer_tv = (TextView) mView.findViewById(R.id.secondanswer_tv);
        thirdanswer_tv = (TextView) mView.findViewById(R.id.thirdanswer_tv);
        fourthanswer_tv = (TextView) mView.findViewById(R.id.fourthanswer_tv);
        options_linear = (LinearLayout) mView.findViewById(R.id.options_linear);
        countdown_tv = (TextView) mView.findViewById(R.id.countdown_tv);
        loadingtext = (TextView) mView.findViewById(R.id.loadingtext);


        //bottom navigation
        mBottomNavigationView = (BottomNavigationView) mView.findViewById(R.id.bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);


        name = mView.findViewById(R.id.name);
        points = mView.findViewById(R.id.points);
        progress_level = mView.findViewById(R.id.progress_level);
        score_tv = mView.findViewById(R.id.score_tv);
        plus_tv = mView.findViewById(R.id.plus_tv);
        knocktwo_tv = mView.findViewById(R.id.knocktwo_tv);
        doubletrouble_tv = mView.findViewById(R.id.doubletrouble_tv);
        knock_two_new = (MaterialCardView) mView.findViewById(R.id.knock_two);
        knocktwo_image = (ImageView) mView.findViewById(R.id.knocktwo_myImageView);
        doubl_tr_new = (MaterialCardView)mView.findViewById(R.id.doubl_tr);
        doubletrouble_image = (ImageView)mView.findViewById(R.id.doubletrouble_ImageView);
        quiz_profile_image = (ImageView)mView.findViewById(R.id.quiz_profile_image);

        // The same scale animation is reused by the question text, each card and the points label.
        // A repeat count of 0 makes it play once each time it is started.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale);
        animation.setRepeatCount(0);
        animation.setRepeatMode(0);



        // Card heights depend on the container's measured height, which is only known after
        // layout, so they are set from a global layout listener. The listener stays registered, so
        // it recomputes on every layout pass.
        ViewTreeObserver vto = options_linear.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                linearheight = options_linear.getHeight();
                // The cast applies before the division, so this is integer division. A container
                // 1203 px tall gives 1203 / 4 = 300, and each card then gets 300 - 50 = 250 px.
                height = (int) linearheight /4;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height - 50);
                // Margins are in pixels: 40 on the left and right and 20 on top. One LayoutParams
                // object is shared by all four cards.
                layoutParams.setMargins(40,20,40,0);
                firstanswer.setLayoutParams(layoutParams);
                secondanswer.setLayoutParams(layoutParams);
                thirdanswer.setLayoutParams(layoutParams);
                fourthanswer.setLayoutParams(layoutParams);

            }
        });
        // Runs before the listener above has fired, so it logs whatever height holds at this
        // point, which is 0 on first creation.
        Log.d("height",String.valueOf(height));

        /*
         * Initialize object for the quiz button clicks
         */
        onQuizButtonSelectedListener = new QuizActivity();

        // All six tappable cards share this class's onClick. The two power-up cards also get
        // onTouch, which only swaps their pressed images.
        firstanswer.setOnClickListener(this);
        secondanswer.setOnClickListener(this);
        thirdanswer.setOnClickListener(this);
        fourthanswer.setOnClickListener(this);
        knock_two_new.setOnClickListener(this);
        knock_two_new.setOnTouchListener(this);
        doubl_tr_new.setOnClickListener(this);
        doubl_tr_new.setOnTouchListener(this);


        createPlayers();

    }

    /**
     * Creates the five sound players from raw resources. init calls it, and onResume calls it
     * again after releasePlayers when the fragment had been paused.
     */
    private void createPlayers(){
        wrongMP=MediaPlayer.create(getContext(), R.raw.wrong_answer_sound);
        correctMP=MediaPlayer.create(getContext(), R.raw.correct_answer_sound);
        zeroMP=MediaPlayer.create(getContext(), R.raw.zero_pressed_sound);
        doubleMP = MediaPlayer.create(getContext(), R.raw.double_trouble_active_pressed);
        knockMP = MediaPlayer.create(getContext(), R.raw.knock_two_active_pressed);
    }


    /**
     * Shows the user's profile picture in quiz_profile_image and crops it to a circle once it has
     * loaded. The first URL is built by appending the stored user id to a fixed prefix, so it is
     * never empty, and the branch taken depends only on quiz_profile_image being non-null.
     */
    public void setProfileImage(){


        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "SERVER_USER_UID", 0);

        final String profileImageUrl = "https://s3.amazonaws.com/example-app/profile_images/" + mUserId;
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();


        if(!TextUtils.isEmpty(profileImageUrl)&&quiz_profile_image!=null) {
            Log.d("profileimage",profileImageUrl);
            // Invalidating first drops any cached copy of this URL, so a changed picture is
            // fetched again instead of being served from Picasso's cache.
            Picasso.with(getActivity()).invalidate(profileImageUrl);
            Picasso.with(getActivity()).load(profileImageUrl).placeholder(R.drawable.default_profile_pic).into(quiz_profile_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Picasso has just placed a BitmapDrawable on the view, so its bitmap is taken
                    // from there and rewrapped as a circular RoundedBitmapDrawable.
                    Bitmap bm=((BitmapDrawable)QuizquestionFragment.this.quiz_profile_image.getDrawable()).getBitmap();
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), bm);
                    roundedBitmapDrawable.setCircular( true );
                    QuizquestionFragment.this.quiz_profile_image.destroyDrawingCache();
                    QuizquestionFragment.this.quiz_profile_image.setImageDrawable(roundedBitmapDrawable );
                }

                @Override
                public void onError() {

                    // Any load failure falls back to the bundled default picture, which is also
                    // the placeholder shown while loading.
                    QuizquestionFragment.this.quiz_profile_image.setImageResource(R.drawable.default_profile_pic);
                }
            });
        }
        else {
            // Uses the photo URL of the Firebase user who is currently signed in, with the same
            // circular crop and fallback as the first branch.
            Uri uri = mFirebaseUser.getPhotoUrl();
            Picasso.with(getActivity()).invalidate(uri);
            Picasso.with(getActivity()).load(uri).placeholder(R.drawable.default_profile_pic).into(QuizquestionFragment.this.quiz_profile_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    Log.d("uri",String.valueOf(uri));
                    Bitmap bm = ((BitmapDrawable) QuizquestionFragment.this.quiz_profile_image.getDrawable()).getBitmap();
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), bm);
                    roundedBitmapDrawable.setCircular(true);
                    QuizquestionFragment.this.quiz_profile_image.destroyDrawingCache();
                    QuizquestionFragment.this.quiz_profile_image.setImageDrawable(roundedBitmapDrawable);
                }

                @Override
                public void onError() {

                    QuizquestionFragment.this.quiz_profile_image.setImageResource(R.drawable.default_profile_pic);
                }
            });
        }
    }



    /**
     * Handles the four answer cards and the two power-up cards. The answer cases differ only in
     * which card and text view they use: each records the tap, judges it, starts waitForAnswer and
     * posts the choice together with this question's power-up flags.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.firstanswer:
                // A tap only counts while nothing is chosen yet and the fourth card is not GONE,
                // which the reveal sequence makes true last. The answer is judged by comparing the
                // option text with the question's answer text.
                if(selected==0 && fourthanswer.getVisibility()!=View.GONE) {
                    // answer keeps the tapped text for the server request. attended marks the
                    // question as answered for the timer's onFinish, for updateView and for the
                    // power-up checks.
                    answer = firstanswer_tv.getText().toString();
                    String fanswer = firstanswer_tv.getText().toString();
                    selected = 1;
                    attended=1;
                    // Plain string equality: the option counts as correct only if its text matches
                    // getAnswer() exactly, including case and spacing.
                    if (fanswer.equals(quizQuestions.get(count).getAnswer())) {
                        correctMP.start();
                        firstanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                        firstanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=1;
                    }
                    else {
                        wrongMP.start();
                        firstanswer.setBackground(getContext().getResources().getDrawable(R.drawable.red_rounded_bg));
                        firstanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=0;
                    }
                    waitForAnswer();
                    // The request carries the current flags, so a power-up used before the tap is
                    // reported together with this answer.
                    getQuestionResponse(quizQuestions.get(count).getQuiz_id(),answer,correct,knock_two_flag,doubl_tr_flag);


                }
                break;

            case R.id.secondanswer:
                // Same gate and steps as the first card, using the second card's views.
                if(selected==0 && fourthanswer.getVisibility()!=View.GONE) {
                    answer= secondanswer_tv.getText().toString();
                    String fanswer = secondanswer_tv.getText().toString();
                    selected = 1;
                    attended=1;
                    if (fanswer.equals(quizQuestions.get(count).getAnswer())) {
                        correctMP.start();
                        secondanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                        secondanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=1;
                    }
                    else {
                        wrongMP.start();
                        secondanswer.setBackground(getContext().getResources().getDrawable(R.drawable.red_rounded_bg));
                        secondanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=0;
                    }
                    waitForAnswer();
                    getQuestionResponse(quizQuestions.get(count).getQuiz_id(),answer,correct,knock_two_flag,doubl_tr_flag);


                }
                break;

            case R.id.thirdanswer:
                // Same gate and steps as the first card, using the third card's views.
                if(selected==0 && fourthanswer.getVisibility()!=View.GONE) {
                    answer = thirdanswer_tv.getText().toString();
                    String fanswer = thirdanswer_tv.getText().toString();
                    selected = 1;
                    attended=1;
                    if (fanswer.equals(quizQuestions.get(count).getAnswer())) {
                        correctMP.start();
                        thirdanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                        thirdanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=1;
                    }
                    else {
                        wrongMP.start();
                        thirdanswer.setBackground(getContext().getResources().getDrawable(R.drawable.red_rounded_bg));
                        thirdanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=0;
                    }
                    waitForAnswer();
                    getQuestionResponse(quizQuestions.get(count).getQuiz_id(),answer,correct,knock_two_flag,doubl_tr_flag);


                }
                break;



            case R.id.fourthanswer:
                // Same gate and steps as the first card, using the fourth card's views.
                if(selected==0 && fourthanswer.getVisibility()!=View.GONE) {
                    answer= fourthanswer_tv.getText().toString();
                    String fanswer = fourthanswer_tv.getText().toString();
                    selected = 1;
                    attended=1;
                    if (fanswer.equals(quizQuestions.get(count).getAnswer())) {
                        correctMP.start();
                        fourthanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                        fourthanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=1;
                    }
                    else {
                        wrongMP.start();
                        fourthanswer.setBackground(getContext().getResources().getDrawable(R.drawable.red_rounded_bg));
                        fourthanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                        correct=0;
                    }
                    waitForAnswer();
                    getQuestionResponse(quizQuestions.get(count).getQuiz_id(),answer,correct, knock_two_flag,doubl_tr_flag);


                }
                break;



            // Knock two hides two wrong options. The outer test needs a use left and no power-up
            // used yet on this question. The inner test needs the options fully shown and no
            // answer yet. If either test fails, only the zero sound plays.
            case R.id.knock_two:
                if(knock_two_chances > 0 && doubl_tr_flag == 0 && knock_two_flag == 0){
                    if(fourthanswer.getVisibility()!=View.GONE && attended ==0){
                        knockMP.start();
                        // After a use, both power-ups are shown as inactive for this question,
                        // because each blocks the other. The double-trouble image is changed only
                        // if it still has uses, so a zero image stays as it is. Both drawable
                        // pairs are updated so that onTouch keeps matching.
                        knocktwo_image.setImageResource(R.drawable.knock_two_inactive);
                        k_drawable = R.drawable.knock_two_inactive;
                        k_drawable_p = R.drawable.knock_two_inactive_pressed;
                        if(doubl_tr_chances > 0){
                            doubletrouble_image.setImageResource(R.drawable.double_trouble_inactive);
                            d_drawable = R.drawable.double_trouble_inactive;
                            d_drawable_p = R.drawable.double_trouble_inactive_pressed;
                        }
                        // The count is spent locally and the label is updated at once; the server
                        // learns about the use only through the flag sent with the answer.
                        knock_two_chances--;
                        knock_two_flag = 1;
                        knocktwo_tv.setText("(" + String.valueOf(knock_two_chances) + ")");

                        // Two distinct option numbers are drawn, and the second is re-drawn until
                        // it differs. hideTextview draws again when its pick is the correct card
                        // or an already hidden one, so two different wrong cards end up hidden.
                        // For example, with the answer on card 2, picks 3 and 2 hide card 3, and
                        // then the 2 draws again until it lands on card 1 or 4.
                        int rand = getRandomNum();
                        int rand_ = getRandomNum();
                        Log.d("randomnum",String.valueOf(rand) + " " + String.valueOf(rand_));
                        while (rand == rand_){
                            rand_ = getRandomNum();
                        }
                        hideTextview(rand);
                        hideTextview(rand_);
                    }
                    else{
                        zeroMP.start();
                    }

                }
                else
                {
                    zeroMP.start();
                }

                break;



            // Double trouble only sets doubl_tr_flag, which goes to the server with this
            // question's response; locally only the images and the count change. It is refused
            // after knock two was used on this question, and the inner test also refuses it before
            // all options are shown, after a tap, or on a second use.
            case R.id.doubl_tr:
                if(doubl_tr_chances > 0 && knock_two_flag == 0){
                    if(fourthanswer.getVisibility()!=View.GONE && attended ==0 && doubl_tr_flag==0){
                        doubleMP.start();
                        doubletrouble_image.setImageResource(R.drawable.double_trouble_inactive);
                        d_drawable = R.drawable.double_trouble_inactive;
                        d_drawable_p = R.drawable.double_trouble_inactive_pressed;
                        // Knock two is greyed out too, because its outer test rejects any use
                        // while doubl_tr_flag is set.
                        if(knock_two_chances > 0){

                            knocktwo_image.setImageResource(R.drawable.knock_two_inactive);
                            k_drawable = R.drawable.knock_two_inactive;
                            k_drawable_p = R.drawable.knock_two_inactive_pressed;
                        }
                        doubl_tr_chances--;
                        doubl_tr_flag =1;
                        doubletrouble_tv.setText("(" + String.valueOf(doubl_tr_chances) + ")");

                    }
                    else{
                        zeroMP.start();
                    }

                }
                else
                {
                    zeroMP.start();
                }
                break;

        }
    }

    /**
     * nextInt's upper bound is exclusive, so this returns 1, 2, 3 or 4.
     */
    public int getRandomNum(){
        return ThreadLocalRandom.current().nextInt(1, 5);
    }

    /**
     * Tries the hide again with a fresh random option; hideTextview calls it when its pick cannot
     * be hidden.
     */
    public void hideAnotherRandomOption(){

        hideTextview(getRandomNum());
    }

    /**
     * Hides the card with the given number, or draws again through hideAnotherRandomOption. It
     * keeps drawing until it hides some card, so it needs at least one visible card that holds a
     * wrong answer. With four visible cards each draw succeeds 3 times in 4; on the second hide, 2
     * in 4. Numbers outside 1 to 4 do nothing.
     */
    public void hideTextview(int num){

        switch(num){
            case 1:
                // A card is skipped if it holds the correct answer or is not VISIBLE, which covers
                // a card already hidden by the first pick.
                if(firstanswer_tv.getText().toString().equals(quizQuestions.get(count).getAnswer()) || firstanswer.getVisibility()!=View.VISIBLE ) {
                    hideAnotherRandomOption();
                }
                else{
                    // Cards are made INVISIBLE rather than GONE, so the layout keeps its four
                    // slots. The onClick gate only rejects a GONE fourth card, so taps are still
                    // accepted when the fourth card is the one hidden.
                    firstanswer.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                if(secondanswer_tv.getText().toString().equals(quizQuestions.get(count).getAnswer()) || secondanswer.getVisibility()!=View.VISIBLE) {
                    hideAnotherRandomOption();
                }
                else{
                    secondanswer.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                if(thirdanswer_tv.getText().toString().equals(quizQuestions.get(count).getAnswer()) || thirdanswer.getVisibility()!=View.VISIBLE) {
                    hideAnotherRandomOption();
                }
                else{
                    thirdanswer.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if(fourthanswer_tv.getText().toString().equals(quizQuestions.get(count).getAnswer())  || fourthanswer.getVisibility()!=View.VISIBLE) {
                    hideAnotherRandomOption();
                }
                else{
                    fourthanswer.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Every bottom-navigation item opens the same QuizDialog, passing a different number for each
     * item, instead of navigating.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                Log.d("bottomid", String.valueOf(mBottomNavigationView.getSelectedItemId()));
                QuizDialog.newInstance(11).show(mFragmentManager, "QuizDialog");
                break;

            case R.id.action_bookmark:
                QuizDialog.newInstance(22).show(mFragmentManager, "QuizDialog");
                break;
            case R.id.action_quiz:
                Log.d("bottomid", String.valueOf(mBottomNavigationView.getSelectedItemId()));
                QuizDialog.newInstance(33).show(mFragmentManager, "QuizDialog");
                break;
            case R.id.action_achievement:
                Log.d("bottomid", String.valueOf(mBottomNavigationView.getSelectedItemId()));
                QuizDialog.newInstance(44).show(mFragmentManager, "QuizDialog");
                break;
            case R.id.action_profile:
                Log.d("bottomid", String.valueOf(mBottomNavigationView.getSelectedItemId()));
                QuizDialog.newInstance(55).show(mFragmentManager, "QuizDialog");
                break;
        }
        // Returning false leaves the tapped item unselected in the bar, so the bar's selection
        // does not change while the quiz runs.
        return false;
    }

    /**
     * This method is to convert dp to px
     * @param context context
     * @param dp dp value
     * @return px value
     */
    public float convertDpToPx(Context context, float dp) {
        // For example, at a density of 2.0, 16 dp becomes 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * This method is to convert px to dp
     * @param context context
     * @param px px value
     * @return dp value
     */
    public float convertPxToDp(Context context,float px) {
        Log.d("density", String.valueOf(context.getResources().getDisplayMetrics().density));
        // For example, at a density of 3.0, 90 px becomes 30 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }


    /**
     * Waits 2 seconds after a tap, then opens the result screen only if count has reached the size
     * of the question list and is still below 5, where the question timer opens it instead.
     */
    void waitForAnswer(){
        // A new 2-second timer is started for each tap. Its ticks do nothing; only onFinish
        // matters.
        CountDownTimer timer=new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {

                if(count >= quizQuestions.size() && count < 5){
                    Bundle bundle = new Bundle();
                    bundle.putInt("QUIZ_CATEGORY_ID", mCategoryId);
                    onQuizButtonSelectedListener.onButtonSelected(bundle, new QuizResultFragment(), getFragmentManager());
                }
            }

        }.start();
    }

    /**
     * Puts all four cards back to a white background with black text, undoing the green or red set
     * by onClick and updateView.
     */
    public void resetBackgroundColor(){
        firstanswer.setBackground(getContext().getResources().getDrawable(R.drawable.white_rounded_corner));
        firstanswer_tv.setTextColor(getContext().getResources().getColor(R.color.black));

        secondanswer.setBackground(getContext().getResources().getDrawable(R.drawable.white_rounded_corner));
        secondanswer_tv.setTextColor(getContext().getResources().getColor(R.color.black));

        thirdanswer.setBackground(getContext().getResources().getDrawable(R.drawable.white_rounded_corner));
        thirdanswer_tv.setTextColor(getContext().getResources().getColor(R.color.black));

        fourthanswer.setBackground(getContext().getResources().getDrawable(R.drawable.white_rounded_corner));
        fourthanswer_tv.setTextColor(getContext().getResources().getColor(R.color.black));
    }

    /**
     * Prepares the next question after count has been advanced. It clears the per-question state,
     * starts the timer through setCountDown and restores the power-up images from the uses left.
     * count must still be a valid index, because setCountDown reads quizQuestions.get(count).
     */
    void updateQuestion(){
        seconds_remaining=0;
        resetBackgroundColor();
        // Clearing selected, attended and the flags here reopens answer taps and both power-ups
        // for the new question.
        selected = 0;
        knock_two_flag = 0;
        Log.d("knocktwoflag",String.valueOf(knock_two_flag));
        doubl_tr_flag = 0;
        Log.d("doubltrflag",String.valueOf(doubl_tr_flag));
        correct=0;
        attended=0;
        answer = null;
        setCountDown(quizQuestions.get(count));

        // The power-up images were set inactive when one was used. Here they go back to active if
        // uses remain, or to the zero image otherwise, with the pressed drawables kept in step for
        // onTouch.
        if(knock_two_chances > 0){
            knocktwo_image.setImageResource(R.drawable.knock_two_active);
            k_drawable = R.drawable.knock_two_active;
            k_drawable_p = R.drawable.knock_two_active_pressed;
        }
        else{
            knocktwo_image.setImageResource(R.drawable.knock_two_zero);
            k_drawable = R.drawable.knock_two_zero;
            k_drawable_p = R.drawable.knock_two_zero_pressed;
        }
        if(doubl_tr_chances > 0){
            doubletrouble_image.setImageResource(R.drawable.double_trouble_active);
            d_drawable = R.drawable.double_trouble_active;
            d_drawable_p = R.drawable.double_trouble_active_pressed;
        }
        else{
            doubletrouble_image.setImageResource(R.drawable.double_trouble_zero);
            d_drawable = R.drawable.double_trouble_zero;
            d_drawable_p = R.drawable.double_trouble_zero_pressed;

        }

    }
    /**
     * Fills the question and options from q and runs its 17-second timer, which ticks once a
     * second. The cards start unclickable and only accept taps from the 7th tick, after the
     * reveal; the rest of the 17 seconds is the answer window.
     */
    void setCountDown(QuizQuestion q) {
        Log.d("attended",String.valueOf(attended));
        quizquestiontv.setText(q.getQuestion());
        firstanswer_tv.setText(q.getFirstanswer());
        secondanswer_tv.setText(q.getSecondanswer());
        thirdanswer_tv.setText(q.getThirdanswer());
        fourthanswer_tv.setText(q.getFourthanswer());
        firstanswer.setClickable(false);
        secondanswer.setClickable(false);
        thirdanswer.setClickable(false);
        fourthanswer.setClickable(false);

        // Stored in the static field so that onDestroyView can cancel it. Starting a new timer
        // replaces the reference.
        countDownTimer = new CountDownTimer(17000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, with the fraction dropped, so 9500 ms shows as 9. Single
                // digits get a leading zero, so 9 shows as 09 while 12 stays 12.
                long secondstime = millisUntilFinished/1000;
                String check = String.valueOf(secondstime);
                Log.d("millis", String.valueOf(secondstime));
                // The label only updates while the fourth card is not GONE, so it stays unchanged
                // during the gap between questions.
                if(fourthanswer.getVisibility()!=View.GONE) {
                    if (check.length() >= 2) {
                        countdown_tv.setText(String.valueOf(secondstime));
                    } else {
                        countdown_tv.setText("0" + String.valueOf(secondstime));
                    }
                }
                // Counts ticks since this timer started. The switch below bases the reveal on this
                // count, not on the time left.
                seconds_remaining+=1;
                Log.d("secondddd",String.valueOf(seconds_remaining));

                // Reveal the question and the options one second after another
                switch (seconds_remaining){
                    case 1 :
                        // On the first question the loading text is hidden at once; on later
                        // questions it shows for one tick between questions.
                        if(count == 0) {
                            loadingtext.setVisibility(View.INVISIBLE);
                        }
                        else {
                            loadingtext.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2 :
                        loadingtext.setVisibility(View.INVISIBLE);
                        // Each reveal step animates one view and clears the previous view's
                        // animation, so the scale effect moves from view to view.
                        quizquestiontv.startAnimation(animation);
                        quizquestiontv.setVisibility(View.VISIBLE);
                        break;
                    case 3 :
                        quizquestiontv.clearAnimation();
                        firstanswer.startAnimation(animation);
                        firstanswer.setVisibility(View.VISIBLE);
                        break;
                    case 4 :
                        firstanswer.clearAnimation();
                        secondanswer.startAnimation(animation);
                        secondanswer.setVisibility(View.VISIBLE);
                        break;
                    case 5 :
                        secondanswer.clearAnimation();
                        thirdanswer.startAnimation(animation);
                        thirdanswer.setVisibility(View.VISIBLE);
                        break;
                    case 6 :
                        thirdanswer.clearAnimation();
                        fourthanswer.startAnimation(animation);
                        fourthanswer.setVisibility(View.VISIBLE);
                        break;
                    // Cards become clickable only now, after all four are shown. setCountDown made
                    // them unclickable, so earlier taps never reach onClick.
                    case 7:
                        fourthanswer.clearAnimation();
                        firstanswer.setClickable(true);
                        secondanswer.setClickable(true);
                        thirdanswer.setClickable(true);
                        fourthanswer.setClickable(true);
                        break;
                }

            }

            // Time is up, so the cards are locked first. Without a tap (attended 0), the question
            // is posted with a null answer and 0 for correct, and the move to the next question
            // waits 2 seconds so updateView can show the correct option. After a tap the move is
            // immediate, because the tap has already sent its own response.
            @Override
            public void onFinish() {
                countdown_tv.setText(String.valueOf(10));
                Log.d("attended",String.valueOf(attended));
                Log.d("attcorrect",String.valueOf(correct));

                firstanswer.setClickable(false);
                secondanswer.setClickable(false);
                thirdanswer.setClickable(false);
                fourthanswer.setClickable(false);
                if(attended==0){

                    Log.d("attcalled","yes");
                    getQuestionResponse(quizQuestions.get(count).getQuiz_id(),answer,correct,knock_two_flag,doubl_tr_flag);

                    CountDownTimer timer=new CountDownTimer(2000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                        @Override
                        public void onFinish() {
                            // The cards go GONE, which clears the screen and, through the GONE
                            // checks, blocks taps and power-ups until the next reveal makes the
                            // fourth card VISIBLE again.
                            quizquestiontv.setVisibility(View.GONE);
                            firstanswer.setVisibility(View.GONE);
                            secondanswer.setVisibility(View.GONE);
                            thirdanswer.setVisibility(View.GONE);
                            fourthanswer.setVisibility(View.GONE);
                            // The round has five questions: a count of 1 to 4 loads the next one,
                            // and 5 or more opens the result fragment with the category id.
                            count=count+1;
                            if (count < 5) {
                                updateQuestion();
                            }
                            if(count >= 5){
                                Bundle bundle = new Bundle();
                                bundle.putInt("QUIZ_CATEGORY_ID", mCategoryId);
                                onQuizButtonSelectedListener.onButtonSelected(bundle, new QuizResultFragment(), getFragmentManager());
                            }
                        }

                    }.start();
                }
                else {
                    // Same move to the next question as on the time-out path, but without the
                    // 2-second wait.
                    quizquestiontv.setVisibility(View.GONE);
                    firstanswer.setVisibility(View.GONE);
                    secondanswer.setVisibility(View.GONE);
                    thirdanswer.setVisibility(View.GONE);
                    fourthanswer.setVisibility(View.GONE);
                    count=count+1;
                    if (count < 5) {
                        updateQuestion();
                    }
                    if(count >= 5){
                        Bundle bundle = new Bundle();
                        bundle.putInt("QUIZ_CATEGORY_ID", mCategoryId);
                        onQuizButtonSelectedListener.onButtonSelected(bundle, new QuizResultFragment(), getFragmentManager());
                    }
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        // Restarts the Serv background service each time the fragment becomes active, and rebuilds
        // the sound players if onPause marked them for release.
        super.onResume();
        //Start background service after resuming quiz activity
        getActivity().startService(new Intent(getContext(), Serv.class));

        // releasePlayers runs first so that each old player is freed, including any that was not
        // playing at pause time and so never reached its completion listener. New players then
        // replace them.
        if(playersReleaseOnCompletion){
            releasePlayers();
            createPlayers();
            playersReleaseOnCompletion = false;
        }

    }

    @Override
    public void onPause() {
        // Each player gets a completion listener that releases it when its current sound ends, and
        // the flag makes onResume rebuild the whole set.
        super.onPause();

        //Stop background service
        getActivity().stopService(new Intent(getContext(), Serv.class));
        // Set before the listeners are attached. A player released by its listener cannot be
        // started again, which is why onResume needs new players.
        playersReleaseOnCompletion = true;


        wrongMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });

        correctMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });

        zeroMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });

        doubleMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });
        knockMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }

        });

    }

    /**
     * Frees all five players. onResume calls it before creating new ones, and onDestroyView calls
     * it before the views are torn down.
     */
    private void releasePlayers(){
        wrongMP.release();
        correctMP.release();
        zeroMP.release();
        doubleMP.release();
        knockMP.release();
    }

    @Override
    public void onDestroyView() {
        // Cancels the question timer before the views go away, so its ticks and onFinish stop
        // running.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        releasePlayers();
        super.onDestroyView();
    }

    /**
     * Writes 0 to the same key that onViewCreated sets to 1.
     */
    @Override
    public void onStop() {
        super.onStop();
        /*
         * Save that AS has switched into background
         */
        SharedPrefUtils.getInstance(getContext()).saveIntegerPrefernce("QUIZ_FRAGMENT", 0);

    }

    /**
     * Applies the server's result for one question: it adds the points to the score, flashes them
     * in plus_tv for 2 seconds and turns green the card whose text equals the correct option.
     * After a time-out the points always use the email_btn_bg colour; after a tap they are green
     * if correct, otherwise email_btn_bg. For example, a score of 20 plus 10 points gives 30 in
     * score_tv and 10 in plus_tv.
     */
    public void updateView(DataGameQuiz quiz){

        if(attended == 0){
            String refanswer = quiz.getCorrect_option();
                // Matching is by exact text and stops at the first card that matches. If no card's
                // text equals the correct option, nothing is highlighted.
                if(firstanswer_tv.getText().toString().equals(refanswer)){
                    firstanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                    firstanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                } else if(secondanswer_tv.getText().toString().equals(refanswer)){
                    secondanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                    secondanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                } else if(thirdanswer_tv.getText().toString().equals(refanswer)){
                    thirdanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                    thirdanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                } else if(fourthanswer_tv.getText().toString().equals(refanswer)){
                    fourthanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                    fourthanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
                }
                score = score + quiz.getPoints();
                Log.d("Score", String.valueOf(score) + " " + String.valueOf(quiz.getPoints()));
                score_tv.setText(String.valueOf(score));
                plus_tv.setText(String.valueOf(quiz.getPoints()));
                plus_tv.setTextColor(getResources().getColor(R.color.email_btn_bg));
                Log.d("attredcalledfor0","yes" + String.valueOf(attended));
                plus_tv.setVisibility(View.VISIBLE);
                plus_tv.startAnimation(animation);
                // Hides the points label again 2 seconds after it appears.
                CountDownTimer timer1=new CountDownTimer(2000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        plus_tv.setVisibility(View.INVISIBLE);

                    }

                }.start();

        }
        else{

            // On the tap path the score and label are updated before the highlight, and the points
            // are added whether or not the answer was correct; their size comes from the server.
            score = score + quiz.getPoints();
            score_tv.setText(String.valueOf(score));
            Log.d("score", String.valueOf(score));
            plus_tv.setText(String.valueOf(quiz.getPoints()));
            if(correct==1) {
                plus_tv.setTextColor(getResources().getColor(R.color.green));
            }
            else {
                Log.d("attredcalled","yes");
                plus_tv.setTextColor(getResources().getColor(R.color.email_btn_bg));
            }
            plus_tv.setVisibility(View.VISIBLE);
            plus_tv.startAnimation(animation);
            CountDownTimer timer1=new CountDownTimer(2000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    plus_tv.setVisibility(View.INVISIBLE);

                }

            }.start();

            // Marks the correct card green; if the player tapped a different option, that card
            // keeps its red from onClick.
            String refanswer = quiz.getCorrect_option();
            Log.d("attredcalled","yes" + String.valueOf(attended));
            if(firstanswer_tv.getText().toString().equals(refanswer)){
                firstanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                firstanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
            } else if(secondanswer_tv.getText().toString().equals(refanswer)){
                secondanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                secondanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
            } else if(thirdanswer_tv.getText().toString().equals(refanswer)){
                thirdanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                thirdanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
            } else if(fourthanswer_tv.getText().toString().equals(refanswer)){
                fourthanswer.setBackground(getContext().getResources().getDrawable(R.drawable.green_rounded_bg));
                fourthanswer_tv.setTextColor(getResources().getColor(R.color.white_text));
            }
        }

    }

    //get question list
    private void getQuestionList() {
        /*
         * Get user id
         */
        int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "SERVER_USER_UID", 0);

        /*
         * Get app user id
         */
        int appId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "APP_USER_TYPE", 0);


        // Requests the question set for this user and category, including the device IP address
        // from Utils.
        ReqGame req = new ReqGame();

        req.setuId(userId);
        req.setCategoryId(mCategoryId);
        req.setUserIp(Utils.getIPAddress(true));

        // Retrofit delivers the result later. The quiz starts only on a successful response with
        // data, because this is where setCountDown first runs, for the question at count (0 on a
        // new fragment).
        ApiClient.getInstance().getGameDetails(req).enqueue(new retrofit2.Callback<ResGame>() {
            @Override
            public void onResponse(@NonNull Call<ResGame> call,@NonNull Response<ResGame> response) {

                //hide loader
                mActivity.hideLoader();

                // An HTTP error that has a body shows a toast and stops there. Otherwise body() is
                // read, and a null body or null data falls through to the log below.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    /*
                     * Get the response
                     */
                    ResGame res = response.body();
                    if (res != null && res.getData() != null) {
                        // Questions are appended in server order, and count indexes them in that
                        // order.
                        for(int i=0;i<res.getData().getQuestion_data().size();i++) {
                            quizQuestions.add(res.getData().getQuestion_data().get(i));
                        }

                        //get quiz game id to be used as a parameter to save response for each question
                        quiz_game_id = res.getData().getQuiz_game_id();

                        //save quiz game id to shared preferences
                        SharedPrefUtils.getInstance(getContext()).saveIntegerPrefernce("GAME_QUIZ_ID", quiz_game_id);
                        Log.d("game_id", String.valueOf(quiz_game_id));

                        //set timer for quiz question
                        setCountDown(quizQuestions.get(count));

                    } else {
                         /*
                          * Response is null, handle your error here.
                          */
                        Log.e(TAG, "shop details are empty");
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResGame> call,@NonNull Throwable t) {
                // Failure handling runs only while the fragment is still added. Only timeouts and
                // unknown hosts get a toast; other failures are just logged.
                if (mActivity != null && isAdded()) {
                    /** Hide loader*/
                    mActivity.hideLoader();

                    /**Log error */
                    Log.e(TAG, t.getMessage(), t);

                    /**Show error toast */
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    //get response for particular question
    private void getQuestionResponse(int quiz_id,String response_option,int correct_response_yn, int is_knock_two_applied, int is_double_trouble_applied) {
        /*
         * Get user id
         */
        int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "SERVER_USER_UID", 0);

        /*
         * Get app user id
         */
        int appId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "APP_USER_TYPE", 0);


        // Builds the save request for one answer. quiz_game_id comes from the question-list
        // response, which is always in place before any answer, since the first question timer
        // starts only there.
        ReqGameQuiz req = new ReqGameQuiz();

        req.setuId(userId);
        req.setQuiz_game_id(quiz_game_id);
        req.setQuiz_id(quiz_id);
        // response_option is null when the question timed out without a tap.
        req.setResponse_option(response_option);
        req.setCorrect_response_yn(correct_response_yn);
        req.setIs_knock_two_applied(is_knock_two_applied);
        req.setIs_double_trouble_applied(is_double_trouble_applied);
        req.setUserIp(Utils.getIPAddress(true));

        ApiClient.getInstance().gameQuizSaveOption(req).enqueue(new retrofit2.Callback<ResGameQuiz>() {
            @Override
            public void onResponse(@NonNull Call<ResGameQuiz> call,@NonNull Response<ResGameQuiz> response) {

                //hide loader
                mActivity.hideLoader();

                // Same error test as the question-list request. On a failed save, updateView does
                // not run, so the score and the highlight stay as they were.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    /*
                     * Get the response
                     */
                    ResGameQuiz res = response.body();

                    // updateView receives the server's points and correct option for this
                    // question.
                    if (res != null && res.getData() != null) {

                        updateView(res.getData());

                    } else {
                         /*
                          * Response is null, handle your error here.
                          */
                        Log.e(TAG, "shop details are empty");
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResGameQuiz> call,@NonNull Throwable t) {
                // Same failure handling as the question-list request.
                if (mActivity != null && isAdded()) {
                    /** Hide loader*/
                    mActivity.hideLoader();

                    /**Log error */
                    Log.e(TAG, t.getMessage(), t);

                    /**Show error toast */
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    private void getUserProfile() {
        /*
         * Get user id
         */
        int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "SERVER_USER_UID", 0);

        /*
         * Get app user id
         */
        int appId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce(
                "APP_USER_TYPE", 0);


        // Fetches the player's display name, totals and power-up counts.
        ReqQuizUserInfo req = new ReqQuizUserInfo();

        req.setuId(userId);
        req.setUserIp(Utils.getIPAddress(true));

        ApiClient.getInstance().getQuizUserInfo(req).enqueue(new retrofit2.Callback<ResQuizUserInfo>() {
            @Override
            public void onResponse(@NonNull Call<ResQuizUserInfo> call,@NonNull Response<ResQuizUserInfo> response) {

                //hide loader
                mActivity.hideLoader();

                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    /*
                     * Get the response
                     */
                    ResQuizUserInfo res = response.body();

                    if (res != null && res.getData() != null) {
                        Log.d("userprofile",res.getData().getUsername());

                        name.setText(res.getData().getUsername());
                        points.setText(res.getData().getAlltime_xp());
                        progress_level.setText(res.getData().getProgress_level());
                        // The labels and the counters are filled from the same values, so each
                        // label shows the uses left in brackets, for example (3).
                        knocktwo_tv.setText("("+String.valueOf(res.getData().getKnock_two_chances())+")");
                        doubletrouble_tv.setText("("+String.valueOf(res.getData().getDouble_trouble())+")");
                        knock_two_chances = res.getData().getKnock_two_chances();
                        doubl_tr_chances = res.getData().getDouble_trouble();
                        // Sets the first button images and drawable pairs. The question timer may
                        // already be running by now, and updateQuestion repeats this choice for
                        // every later question.
                        if(knock_two_chances > 0){
                            knocktwo_image.setImageResource(R.drawable.knock_two_active);
                            k_drawable = R.drawable.knock_two_active;
                            k_drawable_p = R.drawable.knock_two_active_pressed;
                        }
                        else{
                            knocktwo_image.setImageResource(R.drawable.knock_two_zero);
                            k_drawable = R.drawable.knock_two_zero;
                            k_drawable_p = R.drawable.knock_two_zero_pressed;
                        }
                        if(doubl_tr_chances > 0){
                            doubletrouble_image.setImageResource(R.drawable.double_trouble_active);
                            d_drawable = R.drawable.double_trouble_active;
                            d_drawable_p = R.drawable.double_trouble_active_pressed;
                        }
                        else{
                            doubletrouble_image.setImageResource(R.drawable.double_trouble_zero);
                            d_drawable = R.drawable.double_trouble_zero;
                            d_drawable_p = R.drawable.double_trouble_zero_pressed;

                        }

                    } else {
                         /*
                          * Response is null, handle your error here.
                          */
                        Log.e(TAG, "Info empty");
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResQuizUserInfo> call,@NonNull Throwable t) {
                // Same failure handling as the other two requests.
                if (mActivity != null && isAdded()) {
                    /** Hide loader*/
                    mActivity.hideLoader();

                    /**Log error */
                    Log.e(TAG, t.getMessage(), t);

                    /**Show error toast */
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Swaps a power-up button to its pressed drawable on touch down and back to its normal
     * drawable on touch up, using the ids kept current by onClick, updateQuestion and
     * getUserProfile. Returning false lets the card carry on handling the touch, so its click
     * listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.doubl_tr:
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        doubletrouble_image.setImageResource(d_drawable_p);
                        break;
                    case MotionEvent.ACTION_UP:
                        doubletrouble_image.setImageResource(d_drawable);
                        break;
                }
                break;

            case R.id.knock_two:
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        knocktwo_image.setImageResource(k_drawable_p);
                        break;
                    case MotionEvent.ACTION_UP:
                        knocktwo_image.setImageResource(k_drawable);
                        break;
                }
                break;
        }
        return false;
    }
}
