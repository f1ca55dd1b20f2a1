/*
 * Loads one article by id and shows it with its image or video thumbnail, source credits, a
 * four-option quiz, like and bookmark state, a read-aloud control and tappable dictionary words.
 * onCreate calls init, which reads the autoplay preference and then runs initData, initView,
 * initListeners, handleIntent and checkForTTS in that order. handleIntent takes the id from an
 * extra or from the last path segment of a view link and calls getArticle. getArticle's callback
 * stores mResponseArticle and calls updateView, which fills the screen and then turns dictionary
 * words into links. Like, bookmark, share, quiz and read-aloud actions all read mResponseArticle
 * and the user ids and device token cached by initData. Like and bookmark refetch the article
 * after a confirmed update, so the refreshed response redraws the icons and counts.
 */
package com.torrivia.torrivia.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.dialogs.QuizAttemptedDialogFragment;
import com.torrivia.torrivia.dialogs.QuizResultDialogFragment;
import com.torrivia.torrivia.dialogs.UpdateDetailsNotificationDialogFragment;
import com.torrivia.torrivia.listeners.AlertDialogListener;
import com.torrivia.torrivia.pojo.Answer;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.oxford.Entry;
import com.torrivia.torrivia.pojo.oxford.LexicalEntry;
import com.torrivia.torrivia.pojo.oxford.OxfordDefinition;
import com.torrivia.torrivia.pojo.oxford.ResDictionary;
import com.torrivia.torrivia.pojo.oxford.Sense;
import com.torrivia.torrivia.pojo.request.ReqArticle;
import com.torrivia.torrivia.pojo.request.ReqArticleActivity;
import com.torrivia.torrivia.pojo.request.ReqQuiz;
import com.torrivia.torrivia.pojo.response.ResArticle;
import com.torrivia.torrivia.pojo.response.ResArticleActivity;
import com.torrivia.torrivia.pojo.response.ResQuiz;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.service.OxfordApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the text-to-speech init listener: the engine created in onActivityResult reports
 * back through onInit.
 */
public class ArticleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener {
    private static final String TAG = "ArticleDetailActivity";
    private TextView mArticleContentTv;
    private TextView mNewsTitle;
    private ImageView mNewsImage;
    private TextView mArticlePublishDateTv;
    private TextView mArticleSourceValueTv;
    private TextView mArticleImageSourceTv;
    private TextView mQuizQuestionTv;
    /**
     * Holds the four options in screen order, so index i stands for answer number i + 1 when the
     * quiz is submitted.
     */
    private ArrayList<AppCompatRadioButton> mRadioButtons = new ArrayList<>();
    private AppCompatRadioButton radioButton1, radioButton2, radioButton3, radioButton4;
    private TextToSpeech mTTS;
    private RadioGroup mRadioGroup1, mRadioGroup2;
    /**
     * Request code for the speech-data check. It differs from 1000 and 2000, which the video
     * launches use, so onActivityResult reacts to the check result alone.
     */
    private int TTS_CHECK_CODE = 0;
    /**
     * Gates speakOut, stopSpeaking and the read-aloud button. Set true once the engine is built
     * and cleared when language setup or data checks fail.
     */
    private boolean isTTSReady = false;
    private AppCompatButton mSubmitBtn;
    /**
     * Null until the first successful fetch; every action handler checks it before building a
     * request, so taps before loading do nothing.
     */
    private Article mResponseArticle;
    private int mArticleId = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView mAssignmentTitleTv;
    private RelativeLayout mShareRelativeLayout;
    private RelativeLayout mLikeRelativeLayout;
    private RelativeLayout mBookmarkRelativeLayout;
    private RelativeLayout mReadToMeRelativeLayout;
    private ImageView mLikeImage;
    private ImageView mBookmarkImage;
    private ImageView mPlayBtnImage;
    /**
     * Filled asynchronously by the messaging token task in initData; requests sent before that
     * task completes, or after it fails, carry null.
     */
    private String mDeviceToken;
    private int mUserTypeRole;
    private int mUserId;
    private LayoutInflater mLayoutInflater;
    private TextView mLikeTV;
    private ImageView mReadToMe;
    private RelativeLayout mShareScreenShotRelativeLayout;
    private RelativeLayout mShareFooterRelativeLayout;
    private Window mWindow;
    private String mExtractedDownloadUrl;

    private SimpleExoPlayer mSimpleExoPlayer;
    private PlayerView mPlayerView;
    private PlayerControlView mControlView;
    private ImageView mVolumeIcon;
    private FrameLayout mFullScreenButton;
    private FrameLayout mVolumeButton;
    private ImageView mFullScreenIcon;
    private boolean isMute = false;
    /**
     * Volume restored when the mute toggle is switched off; it starts at 0f.
     */
    private float currentvolume = 0f;
    private boolean isFullScreen = false;
    /**
     * Read from the autoplay preference in init; every like, bookmark, submit and share tap clears
     * it together with isFirstTimeRefresh.
     */
    private boolean isAutoPlayOn = false;
    private boolean isFirstTimeRefresh = true;
    /**
     * Copied from the quiz in updateView and from each quiz answer response; 0 means no attempts
     * remain, and submitting then shows the already-attempted dialog.
     */
    private int mQuizAttemptAvailable = 0;
    private FirebaseAuth mAuth;
    /**
     * Playback position in milliseconds handed to the full-screen players, narrowed to int when
     * put into the intent.
     */
    long vTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hideToolBar runs before setContentView because Window.requestFeature must be called
        // before content is added, otherwise Android throws.
        super.onCreate(savedInstanceState);
        hideToolBar();
        setContentView(R.layout.fragment_news);
        Log.d("articledetailactivity", "true");
        // The loader stays up until getArticle answers or an error path in handleIntent or onStart
        // hides it.
        showLoader();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mAuth is assigned in init during onCreate, so this check sees it on normal starts; a
        // missing signed-in user sends the user to the login screen.
        if (mAuth != null) {
            FirebaseUser user = mAuth.getCurrentUser();
            if (user == null) {
                Log.d(TAG, " The User is not logged in. Redirecting the user to the Login Activity");
                hideLoader();
                showLoginScreen();
            } else {
                Log.d(TAG, " The user is logged in. Loading the Article page");
            }
        }
    }

    /**
     * finish() removes this screen so back from login does not return to an article for a
     * signed-out user.
     */
    private void showLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void init() {
        mAuth = FirebaseAuth.getInstance();
        //Check for Auto Play Flag
        int autoplayVideo = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 1);
        if (autoplayVideo == 1) {
            Log.d(TAG, "Video Autoplay on");
            isAutoPlayOn = true;
        } else {
            Log.d(TAG, "Video Autoplay off");
            isAutoPlayOn = false;
        }
        // initView must run before initListeners, which attach to the bound views, and before
        // handleIntent, whose fetch callback writes into them.
        initData();
        initView();
        initListeners();
        handleIntent(getIntent());
        checkForTTS();
    }

    private void initData() {
        // Both ids default to 0 when not stored and are reused by every like, bookmark, quiz and
        // share request.
        mUserId = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        // The token arrives later on the task's callback; on failure only a warning is logged and
        // mDeviceToken stays null.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        mDeviceToken = token;
                    }
                });
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void initListeners() {
        // The four listeners enforce single choice by hand: checking one option unchecks the other
        // three. Unchecking fires the others' listeners with isChecked false, which do nothing,
        // and setChecked(true) on an already checked button changes no state, so there is no loop.
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(false);
                    radioButton1.setChecked(true);
                }
            }
        });

        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioButton1.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(false);
                    radioButton2.setChecked(true);
                }
            }
        });

        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton4.setChecked(false);
                    radioButton3.setChecked(true);
                }
            }
        });

        radioButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(true);
                }
            }
        });

        // Opens the video full screen. A stream whose last path segment contains "m3u8", for
        // example ".../live/index.m3u8", goes to the stream player with id and title; any other
        // URL goes to the web video screen. Both receive the current position.
        mPlayBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "FullScreen");
                if (mResponseArticle != null && mResponseArticle.getVideoUrl() != null) {
                    isFullScreen = true;
                    mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
                    String youtubeURL = mResponseArticle.getVideoUrl();
                    Uri uri = Uri.parse(youtubeURL);
                    // getLastPathSegment must return a segment here; the play button is only made
                    // visible for article type 2.
                    if (uri.getLastPathSegment().contains("m3u8")) {
                        Intent intent = new Intent(ArticleDetailActivity.this, ExoPlayerFullScrnActivity.class);
                        intent.putExtra("YOUTUBE_URL", youtubeURL);
                        intent.putExtra("YOUTUBE_CURRENTTIME_INMILLIS", (int) vTime);
                        intent.putExtra("VIDEO_ARTICLE_ID", String.valueOf(mResponseArticle.getArticleId()));
                        intent.putExtra("VIDEO_ARTICLE_TITLE", String.valueOf(mResponseArticle.getTitle()));
                        // Request code 1000; onActivityResult only handles the speech-check code,
                        // so this result is ignored.
                        startActivityForResult(intent, 1000);
                    } else {
                        Intent intent = new Intent(ArticleDetailActivity.this, YoutubeActivity.class);
                        intent.putExtra("YOUTUBE_URL", youtubeURL);
                        intent.putExtra("YOUTUBE_CURRENTTIME_INMILLIS", (int) vTime);
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        });

        // Unlike the play button, this control always opens the web video screen, uses request
        // code 2000 and passes no start position.
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "FullScreen");
                if (mResponseArticle != null && mResponseArticle.getVideoUrl() != null) {
                    isFullScreen = true;
                    mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
                    String youtubeURL = mResponseArticle.getVideoUrl();
                    Intent intent = new Intent(ArticleDetailActivity.this, YoutubeActivity.class);
                    intent.putExtra("YOUTUBE_URL", youtubeURL);
                    startActivityForResult(intent, 2000);
                }
            }
        });

        // The icon shows the state the tap will switch to: muting shows the unmute icon and sets
        // volume 0, unmuting restores currentvolume.
        mVolumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMute) {
                    isMute = false;
                    mVolumeIcon.setImageResource(R.drawable.ic_mute_white_24dp);
                    mSimpleExoPlayer.setVolume(currentvolume);
                } else {
                    isMute = true;
                    mVolumeIcon.setImageResource(R.drawable.ic_unmute_white_24dp);
                    mSimpleExoPlayer.setVolume(0f);
                }
            }
        });

        mArticleSourceValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the story source in the in-app browser only when the article has a source
                // object with a URL.
                if (mResponseArticle != null && mResponseArticle.getArticleSource() != null && mResponseArticle.getArticleSource().getUrl() != null) {
                    String url = mResponseArticle.getArticleSource().getUrl();
                    if (url != null) {
                        Intent intent = new Intent(ArticleDetailActivity.this, BrowserActivity.class);
                        intent.putExtra("URL", url);
                        // setFlags replaces any earlier flags, leaving only the no-animation flag
                        // on this launch.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                }
            }
        });

        mArticleImageSourceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mResponseArticle != null && mResponseArticle.getImageSource() != null && mResponseArticle.getImageSource().getUrl() != null) {
                    String url = mResponseArticle.getImageSource().getUrl();
                    if (url != null) {
                        Intent intent = new Intent(ArticleDetailActivity.this, BrowserActivity.class);
                        intent.putExtra("URL", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    }
                }
            }
        });


        // Each engagement tap first stops autoplay and pauses playback so the video does not keep
        // running behind the request or dialog that follows.
        mLikeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAutoPlayOn = false;
                isFirstTimeRefresh = false;
                pauseVideo();
                performLikeAction();
            }
        });

        mBookmarkRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAutoPlayOn = false;
                isFirstTimeRefresh = false;
                pauseVideo();
                performBookmarkAction();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAutoPlayOn = false;
                isFirstTimeRefresh = false;
                pauseVideo();
                performQuizSubmitAction();
            }
        });


        // captureArticleScreen builds the image and opens the share chooser; performShareAction
        // then records the share on the server. The record is sent whether or not the user
        // completes the share.
        mShareRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAutoPlayOn = false;
                isFirstTimeRefresh = false;
                pauseVideo();
                captureArticleScreen();
                performShareAction();
            }
        });

        // Toggles reading: starts speech when idle and stops it when speaking.
        mReadToMeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performTTSAction();
            }
        });
    }

    private void initView() {
        mNewsTitle = findViewById(R.id.news_title);
        mArticleContentTv = findViewById(R.id.news_content);
        mNewsImage = findViewById(R.id.news_image);
        mArticlePublishDateTv = findViewById(R.id.news_date);
        mArticleSourceValueTv = findViewById(R.id.news_source_value);
        mArticleImageSourceTv = findViewById(R.id.image_source_value);
        mQuizQuestionTv = findViewById(R.id.quiz_question);
        mAssignmentTitleTv = findViewById(R.id.assignment_message);
        radioButton1 = findViewById(R.id.option1);
        radioButton2 = findViewById(R.id.option2);
        radioButton3 = findViewById(R.id.option3);
        radioButton4 = findViewById(R.id.option4);
        mReadToMe = findViewById(R.id.read_to_me);
        mLikeImage = findViewById(R.id.like_action);
        mBookmarkImage = findViewById(R.id.bookmark_action);
        mPlayBtnImage = findViewById(R.id.play_btn);
        mRadioButtons.add(radioButton1);
        mRadioButtons.add(radioButton2);
        mRadioButtons.add(radioButton3);
        mRadioButtons.add(radioButton4);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mShareRelativeLayout = findViewById(R.id.share_relative_layout);
        mLikeRelativeLayout = findViewById(R.id.like_relative_layout);
        mBookmarkRelativeLayout = findViewById(R.id.bookmark_relative_layout);
        mReadToMeRelativeLayout = findViewById(R.id.read_to_me_relative_layout);
        mShareScreenShotRelativeLayout = findViewById(R.id.screen_shot_relative_layout);
        mShareFooterRelativeLayout = findViewById(R.id.share_footer);
        // The share footer stays hidden on screen; only the off-screen copy built in
        // captureArticleScreen shows it.
        mShareFooterRelativeLayout.setVisibility(View.GONE);
        mLikeTV = findViewById(R.id.like_tv);
        mReadToMe = findViewById(R.id.read_to_me);

        //Initialise player view and controls
        mPlayerView = findViewById(R.id.exo_player_view);
        // The fullscreen and volume controls live inside the player's controller view, so they are
        // looked up from it rather than from the activity.
        mControlView = mPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = mControlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = mControlView.findViewById(R.id.exo_fullscreen_button);
        mVolumeIcon = mControlView.findViewById(R.id.exo_volume_icon);
        mVolumeButton = mControlView.findViewById(R.id.exo_volume_button);
        // The controller starts hidden; updateView also keeps the player view gone for both
        // article types.
        mControlView.setVisibility(View.GONE);

        mShareFooterRelativeLayout.setVisibility(View.GONE);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to this running screen loads the newly requested article in
        // place.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        if (intent != null) {
            // The analytics event below is logged for every non-null intent, with an empty bundle
            // when no id could be read.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            //Log to google analytics that a notification has been clicked
            Bundle bundle = new Bundle();
            if (intent.hasExtra("ARTICLE_ID")) {
                // getIntExtra returns -1 when the extra is not an int, and only ids above 0
                // trigger a fetch.
                mArticleId = intent.getIntExtra("ARTICLE_ID", -1);
                bundle.putString("article_id", String.valueOf(mArticleId));
                if (mArticleId > 0) {
                    //Fetch the article
                    getArticle(mArticleId);
                }
            } else {
                // Deep-link path: for an ACTION_VIEW intent with data such as ".../article/4521",
                // the last segment "4521" becomes the id.
                String articleUrl = intent.getAction();
                Uri data = intent.getData();
                if (Intent.ACTION_VIEW.equals(articleUrl) && data != null) {
                    String path = data.getLastPathSegment();
                    try {
                        Log.d(TAG, "Article Id:" + path);
                        // A non-numeric or missing segment makes parseInt throw
                        // NumberFormatException; the catch logs it and hides the loader.
                        mArticleId = Integer.parseInt(path);
                        //Fetch the article
                        getArticle(mArticleId);
                        bundle.putString("article_id", String.valueOf(mArticleId));
                    } catch (Exception exception) {
                        Log.e(TAG, exception.getMessage(), exception);
                        hideLoader();
                    }
                }
            }
            mFirebaseAnalytics.logEvent("notify_open", bundle);
        } else {
            Log.d(TAG, "Intent Data is Null");
            hideLoader();
            // Leaving through onBackPressed opens the dashboard, since that method is overridden
            // below.
            onBackPressed();
        }
    }

    private void getArticle(int articleId) {
        // Ids of 0 or below send no request.
        if (articleId > 0) {
            String sessionId = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchStringPrefernce("sessionId", "");
            ReqArticle reqArticle = new ReqArticle();
            reqArticle.setSessionId(sessionId);
            reqArticle.setArticleId(articleId);
            reqArticle.setuId(SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchIntegerPrefernce("SERVER_USER_UID", 0));
            reqArticle.setUserType(SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchIntegerPrefernce("APP_USER_TYPE", 0));
            // Device type 1 is sent by every request this screen builds.
            reqArticle.setDeviceType(1);
            reqArticle.setUserIp(Utils.getIPAddress(true));
            Call<ResArticle> getArticleCall = ApiClient.getInstance().getArticle(reqArticle);
            getArticleCall.enqueue(new Callback<ResArticle>() {
                @Override
                public void onResponse(Call<ResArticle> call, Response<ResArticle> response) {
                    // The loader is hidden first so it goes away on every response path.
                    hideLoader();
                    // A failed HTTP response with an error body shows a toast; a failed response
                    // without one falls to the else branch, where body() is null and the not-found
                    // toast appears.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    } else {
                        ResArticle resArticleSignUp = response.body();
                        if (resArticleSignUp != null && resArticleSignUp.getData() != null) {
                            // Replacing the stored article and redrawing is how a refetch after
                            // like or bookmark updates the icons and like count.
                            mResponseArticle = resArticleSignUp.getData();
                            updateView();
                        } else {
                            Toast.makeText(ArticleDetailActivity.this, getString(R.string.article_info_not_found), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Article info not found");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResArticle> call, Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                    hideLoader();
                    // The dialog is skipped when the activity is already finishing, since showing
                    // it then would fail.
                    if (!isFinishing()) {
                        // Both dialog buttons dismiss and close the screen, so a network failure
                        // always ends in leaving the article.
                        showAlertDialog(new AlertDialogListener() {
                            @Override
                            public void negativeButtonClikced(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                exit();
                            }

                            @Override
                            public void positiveButtonClicked(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                exit();
                            }
                        }, getString(R.string.error), getString(R.string.error_fetching_article), "", "", false);
                    }
                }
            });
        }
    }

    private void updateView() {
        if (mResponseArticle != null) {
            // Type 1 is a text story: image only, no play button. Type 2 shows the image as a
            // thumbnail with the play button over it. Any other type leaves visibility as set by
            // the layout.
            if (mResponseArticle.getArticleType() == 1) {
                Log.d(TAG, "Article Type is News");
                mNewsImage.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                mPlayBtnImage.setVisibility(View.GONE);
                // The image URL is the fixed 900x450 image folder joined with the article's image
                // name; Picasso loads it asynchronously into the view.
                String url = "https://static.newsapp.example/slider_images/900x450/" + mResponseArticle.getImageName();
                Picasso.with(ArticleDetailActivity.this).load(url).into(mNewsImage);
            }
            if (mResponseArticle.getArticleType() == 2) {
                Log.d(TAG, "Article Type is YouTube");

                mNewsImage.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);

                String url = "https://static.newsapp.example/slider_images/900x450/" + mResponseArticle.getImageName();
                Picasso.with(ArticleDetailActivity.this).load(url).into(mNewsImage);
                mPlayBtnImage.setVisibility(View.VISIBLE);
            }

            // Every text field is reset to "" when missing so a refetch never leaves text from an
            // earlier state.
            if (!TextUtils.isEmpty(mResponseArticle.getTitle())) {
                mNewsTitle.setText(mResponseArticle.getTitle());
            } else {
                mNewsTitle.setText("");
            }

            if (!TextUtils.isEmpty(mResponseArticle.getBody())) {
                mArticleContentTv.setText(mResponseArticle.getBody());
            } else {
                mArticleContentTv.setText("");
            }

            if (!TextUtils.isEmpty(mResponseArticle.getPublishDate())) {
                mArticlePublishDateTv.setText(mResponseArticle.getPublishDate());
            } else {
                mArticlePublishDateTv.setText("");
            }
            if (mResponseArticle.getArticleSource() != null && !TextUtils.isEmpty(mResponseArticle.getArticleSource().getSource())) {
                mArticleSourceValueTv.setText(mResponseArticle.getArticleSource().getSource());
            } else {
                mArticleSourceValueTv.setText("");
            }
            if (mResponseArticle.getImageSource() != null && !TextUtils.isEmpty(mResponseArticle.getImageSource().getSource())) {
                mArticleImageSourceTv.setText(mResponseArticle.getImageSource().getSource());
            } else {
                mArticleImageSourceTv.setText("");
            }
            if (mResponseArticle.getQuiz() != null && !TextUtils.isEmpty(mResponseArticle.getQuiz().getQuestion())) {
                mQuizQuestionTv.setText(mResponseArticle.getQuiz().getQuestion());
            } else {
                mQuizQuestionTv.setText("");
            }
            if (mResponseArticle.getActivityText() != null && !TextUtils.isEmpty(mResponseArticle.getActivityText())) {
                mAssignmentTitleTv.setText(mResponseArticle.getActivityText());
            } else {
                mAssignmentTitleTv.setText("");
            }

            // Only flag value 1 counts as liked or bookmarked; any other value shows the neutral
            // icon.
            if (mResponseArticle.getLikeFlag() == 1) {
                mLikeImage.setImageResource(R.drawable.ic_like_active);
            } else {
                mLikeImage.setImageResource(R.drawable.ic_like_neutral);
            }
            if (mResponseArticle.getBookmarkFlag() == 1) {
                mBookmarkImage.setImageResource(R.drawable.ic_bookmark_active);
            } else {
                mBookmarkImage.setImageResource(R.drawable.ic_bookmark_neutral);
            }
            // A count above 0 is shown after the label; a count of 0 shows the plain label.
            if (mResponseArticle.getLikeCount() > 0) {
                String likes = getString(R.string.like) + "(" + String.valueOf(mResponseArticle.getLikeCount()) + ")";
                mLikeTV.setText(likes);
            }
            // A negative count matches neither branch and leaves the label unchanged.
            if (mResponseArticle.getLikeCount() == 0) {
                mLikeTV.setText(getString(R.string.like));
            }
            if (mResponseArticle.getQuiz() != null) {
                // With no attempts left the correct option is pre-checked, so the user sees the
                // answer instead of a blank quiz.
                if (mResponseArticle.getQuiz().getAttemptAvailable() == 0) {
                    showCorrectAnswer();
                }
                mQuizAttemptAvailable = mResponseArticle.getQuiz().getAttemptAvailable();
            }

            // Options fill in order; with fewer than four answers, get() throws
            // IndexOutOfBoundsException after the available ones are set, the catch prints it, and
            // the remaining buttons keep their earlier text. For example two answers set options 1
            // and 2 only.
            if (mResponseArticle.getQuiz() != null && mResponseArticle.getQuiz().getAnswers() != null && !mResponseArticle.getQuiz().getAnswers().isEmpty()) {
                ArrayList<Answer> answerArrayList = mResponseArticle.getQuiz().getAnswers();
                try {
                    radioButton1.setText(answerArrayList.get(0).getAnswer());
                    radioButton2.setText(answerArrayList.get(1).getAnswer());
                    radioButton3.setText(answerArrayList.get(2).getAnswer());
                    radioButton4.setText(answerArrayList.get(3).getAnswer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs last because makeLinks reads the body text already placed in the content view.
            performDictionaryAction();
        }
    }

    private void showDashboardScreen() {
        // finish() drops this screen so the dashboard becomes the only screen left from this flow.
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    private void exit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the dashboard rather than to whatever screen opened the article.
        showDashboardScreen();
    }

    void hideToolBar() {
        mWindow = getWindow();
        // Must run before setContentView; onCreate calls it first.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void checkForTTS() {
        Intent intent = new Intent();
        // Asks the speech engine whether voice data is installed; the answer comes back to
        // onActivityResult under TTS_CHECK_CODE.
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(intent, TTS_CHECK_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super.onActivityResult is not called and the 1000 and 2000 video results are not handled
        // here.
        if (requestCode == TTS_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Creating the engine starts asynchronous setup that ends in onInit, which may
                // still clear isTTSReady if the language is unavailable.
                mTTS = new TextToSpeech(this, this, "com.google.android.tts");
                // success, configure the TTS instance
                float sppedRate = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchFloatPrefernce("DEFAULT_SPEECH_RATE_KEY", 1.0f);
                mTTS.setSpeechRate(sppedRate);
                mTTS.setPitch(SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchFloatPrefernce("DEFAULT_PITCH_RATE_KEY", 1.0f));
                isTTSReady = true;
            } else {
                // missing data, install it
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
                // The install screen is opened but nothing rechecks afterward, so reading stays
                // off for this screen instance.
                isTTSReady = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        //Shutting down the instance of TTS
        if (mTTS != null) {
            // Stopping before shutdown cuts any speech in progress before the engine's resources
            // are freed.
            mTTS.stop();
            mTTS.shutdown();
        }
        super.onDestroy();
        // Releasing after super.onDestroy is safe here because releasePlayer only touches the
        // player field.
        releasePlayer();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Reading always uses US English; setLanguage returns a status code rather than
            // throwing when data is missing.
            int result = mTTS.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(TAG, "TTS This Language is not supported");
                isTTSReady = false;
                //Language data is missing or the language is not supported.
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            } else {
                isTTSReady = true;
            }
        } else {
            Log.e(TAG, "TTS Initialization Failed!");
            isTTSReady = false;
        }
    }

    public void speakOut(String text) {
        // QUEUE_FLUSH drops anything still queued, so a new call replaces speech rather than
        // adding to it. Empty text and an unready engine are ignored.
        if (isTTSReady && mTTS != null && !TextUtils.isEmpty(text)) {
            mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    public void stopSpeaking() {
        if (isTTSReady && mTTS != null) {
            mTTS.stop();
        }
    }

    /**
     * Shared sender for share and read-aloud records. It fills in the session id itself, so
     * callers leave it out. The outcome is only logged, with an error toast for HTTP errors, and
     * the screen is not refetched.
     */
    void saveArticleActivity(ReqArticleActivity reqArticleActivity) {
        if (reqArticleActivity != null) {
            String sessionId = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchStringPrefernce("sessionId", "");
            reqArticleActivity.setSessionId(sessionId);
            Call<ResArticleActivity> resSaveArticleActivity = ApiClient.getInstance().saveArticleActivity(reqArticleActivity);
            resSaveArticleActivity.enqueue(new Callback<ResArticleActivity>() {
                @Override
                public void onResponse(Call<ResArticleActivity> call, Response<ResArticleActivity> response) {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    } else {
                        ResArticleActivity resArticleActivity = response.body();
                        if (resArticleActivity != null && resArticleActivity.getData() != null) {
                            if (resArticleActivity.getData().getIsUpdated() == 0) {
                                Log.d(TAG, "Save Article Activity success");
                            } else {
                                Log.d(TAG, "Save Article Activity failed");
                            }
                        } else {
                            Log.e(TAG, "Save Article Activity object is null");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResArticleActivity> call, Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                }
            });
        }
    }


    /**
     * Sends activity type 1 with the opposite of the current like flag: liked (1) sends status 0
     * to remove it, anything else sends 1. The flag is not changed locally; the refetch after a
     * confirmed update brings the new flag and count.
     */
    private void performLikeAction() {
        if (mResponseArticle != null) {
            String sessionId = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchStringPrefernce("sessionId", "");
            ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
            reqArticleActivity.setSessionId(sessionId);
            reqArticleActivity.setDeviceType(1);
            reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
            reqArticleActivity.setuId(mUserId);
            reqArticleActivity.setUserType(mUserTypeRole);
            reqArticleActivity.setDeviceToken(mDeviceToken);
            reqArticleActivity.setActivityType(1);
            reqArticleActivity.setUserIp(Utils.getIPAddress(true));
            if (mResponseArticle.getLikeFlag() == 1) {
                //un like
                reqArticleActivity.setActivityStatus(0);
            } else {
                reqArticleActivity.setActivityStatus(1);
            }

            Call<ResArticleActivity> resSaveArticleActivity = ApiClient.getInstance().saveArticleActivity(reqArticleActivity);
            resSaveArticleActivity.enqueue(new Callback<ResArticleActivity>() {
                @Override
                public void onResponse(Call<ResArticleActivity> call, Response<ResArticleActivity> response) {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    } else {
                        ResArticleActivity resArticleActivity = response.body();
                        if (resArticleActivity != null && resArticleActivity.getData() != null) {
                            // An isUpdated of 1 confirms the change, and only then is the article
                            // refetched; getArticle also hides the loader, which is already
                            // hidden.
                            if (resArticleActivity.getData().getIsUpdated() == 1) {
                                Log.d(TAG, "Save Article Activity success");
                                //Like Success
                                int articleId = mResponseArticle.getArticleId();
                                getArticle(articleId);
                            } else {
                                Log.d(TAG, "Save Article Activity failed");
                            }
                        } else {
                            Log.e(TAG, "Save Article Activity object is null");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResArticleActivity> call, Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                }
            });
        }
    }

    /**
     * Same toggle as like, with activity type 2: a bookmarked article (flag 1) sends status 0,
     * otherwise 1, and a confirmed update triggers a refetch.
     */
    private void performBookmarkAction() {
        if (mResponseArticle != null) {
            String sessionId = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchStringPrefernce("sessionId", "");
            ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
            reqArticleActivity.setSessionId(sessionId);
            reqArticleActivity.setDeviceType(1);
            reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
            reqArticleActivity.setuId(mUserId);
            reqArticleActivity.setUserType(mUserTypeRole);
            reqArticleActivity.setDeviceToken(mDeviceToken);
            reqArticleActivity.setActivityType(2);
            reqArticleActivity.setUserIp(Utils.getIPAddress(true));
            if (mResponseArticle.getBookmarkFlag() == 1) {
                //Remove bookmark
                reqArticleActivity.setActivityStatus(0);
            } else {
                reqArticleActivity.setActivityStatus(1);
            }

            Call<ResArticleActivity> resSaveArticleActivity = ApiClient.getInstance().saveArticleActivity(reqArticleActivity);
            resSaveArticleActivity.enqueue(new Callback<ResArticleActivity>() {
                @Override
                public void onResponse(Call<ResArticleActivity> call, Response<ResArticleActivity> response) {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    } else {
                        ResArticleActivity resArticleActivity = response.body();
                        if (resArticleActivity != null && resArticleActivity.getData() != null) {
                            if (resArticleActivity.getData().getIsUpdated() == 1) {
                                Log.d(TAG, "Save Article Activity success");
                                //Bookmark Success
                                int articleId = mResponseArticle.getArticleId();
                                getArticle(articleId);
                            } else {
                                Log.d(TAG, "Save Article Activity failed");
                            }
                        } else {
                            Log.e(TAG, "Save Article Activity object is null");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResArticleActivity> call, Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                }
            });
        }
    }

    private void performQuizSubmitAction() {
        if (mResponseArticle != null) {
            // Submission has two preconditions checked in order: a profile-update flag of 0 shows
            // the update-details dialog, and zero attempts left shows the already-attempted
            // dialog. Either returns before any request.
            int updateProfileFlag = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchIntegerPrefernce("UPDATE_PROFILE_FLAG", 0);
            if (updateProfileFlag == 0) {
                UpdateDetailsNotificationDialogFragment updateDetailsNotificationDialogFragment = new UpdateDetailsNotificationDialogFragment();
                updateDetailsNotificationDialogFragment.show(mFragmentManager, "UpdateDetailsNotificationDialogFragment");
                return;
            }

            if (mQuizAttemptAvailable == 0) {
                showAlreadyAttemptedDialog();
                return;
            }

            // Finds the first checked option; its index plus one is the answer number, so the
            // third option sends 3. With none checked no request is sent and no message appears.
            for (int i = 0; i < mRadioButtons.size(); i++) {
                if (mRadioButtons.get(i).isChecked()) {
                    String sessionId = SharedPrefUtils.getInstance(ArticleDetailActivity.this).fetchStringPrefernce("sessionId", "");
                    ReqQuiz reqQuiz = new ReqQuiz();
                    reqQuiz.setArticleId(mResponseArticle.getArticleId());
                    reqQuiz.setuId(mUserId);
                    reqQuiz.setDeviceType(1);
                    reqQuiz.setUserType(mUserTypeRole);
                    reqQuiz.setDeviceToken(mDeviceToken);
                    reqQuiz.setQuizAnswer(i + 1);
                    // Assumes the article has a quiz; getQuiz() is dereferenced without a null
                    // check.
                    reqQuiz.setQuizId(mResponseArticle.getQuiz().getQuizId());
                    reqQuiz.setUserIp(Utils.getIPAddress(true));
                    reqQuiz.setSessionId(sessionId);
                    Call<ResQuiz> resSaveQuizCall = ApiClient.getInstance().saveQuizAnswer(reqQuiz);
                    resSaveQuizCall.enqueue(new Callback<ResQuiz>() {
                        @Override
                        public void onResponse(Call<ResQuiz> call, Response<ResQuiz> response) {
                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Log.d(TAG, "Error Response:" + response.errorBody().toString());
                                Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                Log.e(TAG, "Error in response");
                            } else {
                                ResQuiz resQuiz = response.body();
                                if (resQuiz != null && resQuiz.getData() != null) {
                                    // The server's remaining-attempt count replaces the local one,
                                    // so the next submit sees the updated limit; at 0 the correct
                                    // option is shown.
                                    mQuizAttemptAvailable = resQuiz.getData().getAttemptAvailable();
                                    if (resQuiz.getData().getAttemptAvailable() == 0) {
                                        showCorrectAnswer();
                                    }
                                    resQuiz.getData().getIsAnsCorrect();
                                    // The result dialog appears only when the server sends popup
                                    // text; the answer flag, power-up status and points are passed
                                    // along with it.
                                    if (!TextUtils.isEmpty(resQuiz.getData().getPopupText())) {
                                        QuizResultDialogFragment quizResultDialogFragment = QuizResultDialogFragment.newInstance(resQuiz.getData().getPopupText(), resQuiz.getData().getIsAnsCorrect(), resQuiz.getData().getIsPowerupSubscribed(), resQuiz.getData().getPowerupPoints(), 0);
                                        quizResultDialogFragment.show(mFragmentManager, "QuizResultDialogFragment");
                                    }
                                } else {
                                    Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResQuiz> call, Throwable t) {
                            Log.e(TAG, t.getMessage(), t);
                        }
                    });
                    // Stops after the first checked option so one tap sends at most one answer.
                    break;
                }
            }
        }
    }

    private void performShareAction() {
        if (mResponseArticle != null) {
            try {
                ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
                // Activity type 3 with status 1 records a share; saveArticleActivity adds the
                // session id.
                reqArticleActivity.setActivityType(3);
                reqArticleActivity.setActivityStatus(1);
                reqArticleActivity.setDeviceType(1);
                reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
                reqArticleActivity.setuId(mUserId);
                reqArticleActivity.setUserType(mUserTypeRole);
                reqArticleActivity.setDeviceToken(mDeviceToken);
                reqArticleActivity.setUserIp(Utils.getIPAddress(true));
                saveArticleActivity(reqArticleActivity);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    private void performTTSAction() {
        // Only logs; the isTTSReady check below keeps mTTS from being used, since the flag is only
        // set true after the engine exists.
        if (mTTS == null) {
            Log.e(TAG, "TTS is null");
        }
        if (isTTSReady) {
            if (mResponseArticle != null) {
                // The button toggles on isSpeaking: idle starts reading and speaking stops it.
                if (!mTTS.isSpeaking()) {
                    // Playback is paused first so speech and video sound do not overlap.
                    if (mSimpleExoPlayer != null && mSimpleExoPlayer.getPlayWhenReady()) {
                        mSimpleExoPlayer.setPlayWhenReady(false);
                    }
                    mReadToMe.setImageResource(R.drawable.ic_read_to_me_active);
                    String newsHeading = mNewsTitle.getText().toString();
                    String newsContent = mArticleContentTv.getText().toString();
                    // Title and body are joined, for example "Heading.\n Body text", and queued in
                    // pieces no longer than the engine accepts. QUEUE_FLUSH drops anything still queued.
                    Utils.speakInPieces(mTTS, newsHeading + ".\n " + newsContent);
                    ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
                    // Activity type 4 records a read-aloud start; only starts are recorded, stops
                    // are not.
                    reqArticleActivity.setActivityType(4);
                    reqArticleActivity.setActivityStatus(1);
                    reqArticleActivity.setDeviceType(1);
                    reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
                    reqArticleActivity.setuId(mUserId);
                    reqArticleActivity.setUserType(mUserTypeRole);
                    reqArticleActivity.setDeviceToken(mDeviceToken);
                    reqArticleActivity.setUserIp(Utils.getIPAddress(true));
                    saveArticleActivity(reqArticleActivity);
                } else if (mTTS.isSpeaking()) {
                    // The icon goes back to inactive only on a manual stop; speech that finishes
                    // by itself leaves the active icon.
                    mReadToMe.setImageResource(R.drawable.ic_read_to_me_inactive);
                    mTTS.stop();
                }
            }
        } else {
            Log.e(TAG, "TTS is not ready");
        }
    }


    private void performDictionaryAction() {

        if (mResponseArticle != null && mResponseArticle.getDictionaryWords() != null && mResponseArticle.getDictionaryWords().size() > 0) {
            // Builds one span per dictionary word at the same index, since makeLinks pairs words
            // and spans by position.
            ArrayList<ClickableSpan> clickableSpanArrayList = new ArrayList<>();
            for (int i = 0; i < mResponseArticle.getDictionaryWords().size(); i++) {
                // Each span captures its own word, so a tap looks up the word it covers.
                String dicEntry = mResponseArticle.getDictionaryWords().get(i);
                clickableSpanArrayList.add(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        getWordDefinition(dicEntry);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Colors only the link text; the underline and other defaults come from
                        // super.updateDrawState.
                        ds.setColor(getResources().getColor(R.color.blue));
                    }
                });

            }

            makeLinks(mArticleContentTv, mResponseArticle.getDictionaryWords(), clickableSpanArrayList);
        }
    }

    /**
     * The two lists must be the same length and in the same order. Each word links only its first,
     * case-sensitive occurrence: for "Rain fell, rain stayed" and the word "rain", only the second
     * "rain" (index 11 to 15) gets a span.
     */
    public void makeLinks(TextView textView, ArrayList<String> links,
                          ArrayList<ClickableSpan> clickableSpans) {
        // Copies the current text so existing text, and any spans it carries, are kept while new
        // spans are added.
        SpannableString spannableString = new SpannableString(
                textView.getText());
        for (int i = 0; i < links.size(); i++) {

            ClickableSpan clickableSpan = clickableSpans.get(i);
            String link = links.get(i);
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            // Skip words that do not occur in the text
            if (startIndexOfLink < 0) {
                continue;
            }

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
            // edge.
            spannableString.setSpan(clickableSpan, startIndexOfLink,
                    startIndexOfLink + link.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight stops the link area from flashing a colored box on tap.
        textView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the words are
        // colored but inert.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private void getWordDefinition(String word) {
        // Asks the dictionary client for the tapped word; the response is handled on the callback
        // below.
        Call<ResDictionary> resDictionaryCall = OxfordApiClient.getInstance().getWordDefination(word);
        resDictionaryCall.enqueue(new Callback<ResDictionary>() {
            @Override
            public void onResponse(Call<ResDictionary> call, Response<ResDictionary> response) {
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    // A 404 shows word-not-found and a 500 shows the generic error; other error
                    // codes are only logged.
                    if (response.code() == 404) {
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.word_not_found), Toast.LENGTH_SHORT).show();
                    } else if (response.code() == 500) {
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ResDictionary resDictionary = response.body();
                    // Only the first result's lexical entries are used; an empty or missing result
                    // list shows word-not-found.
                    if (resDictionary != null && resDictionary.getResults() != null && resDictionary.getResults().size() > 0) {
                        if (resDictionary.getResults().get(0).getLexicalEntries() != null && resDictionary.getResults().get(0).getLexicalEntries().size() > 0) {
                            try {
                                ArrayList<LexicalEntry> lexicalEntryArrayList = resDictionary.getResults().get(0).getLexicalEntries();
                                //Find definition and example for the all senses attached.
                                constructDataForView(lexicalEntryArrayList);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        }
                    } else {
                        Toast.makeText(ArticleDetailActivity.this, getString(R.string.word_not_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResDictionary> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
            }
        });
    }

    /**
     * Flattens lexical entries, their entries and senses into one list and shows it in a dialog. A
     * sense is kept only when both its definition and example lists are non-null; it takes the
     * first definition and the first example's text, using "" when the example is missing.
     */
    private void constructDataForView(ArrayList<LexicalEntry> lexicalEntryArrayList) {
        ArrayList<OxfordDefinition> oxfordDefinitionArrayList = new ArrayList<>();
        for (int i = 0; i < lexicalEntryArrayList.size(); i++) {

            ArrayList<Entry> entryArrayList = lexicalEntryArrayList.get(i).getEntries();
            for (Entry entry : entryArrayList) {
                ArrayList<Sense> senseArrayList = entry.getSenses();
                for (Sense sense : senseArrayList) {
                    if (sense.getDefinitions() != null && sense.getExamples() != null) {
                        OxfordDefinition oxfordDefinition = new OxfordDefinition();
                        // An empty definitions list leaves the definition unset, so that row shows
                        // no definition text.
                        if (sense.getDefinitions().size() > 0) {
                            String definition = sense.getDefinitions().get(0);
                            oxfordDefinition.setDefinition(definition);
                        }
                        if (sense.getExamples().size() > 0) {
                            if (sense.getExamples().get(0).getText() != null) {
                                String example = sense.getExamples().get(0).getText();
                                oxfordDefinition.setExample(example);
                            }else{
                                oxfordDefinition.setExample("");
                            }
                        }else{
                            //set example as blank
                            oxfordDefinition.setExample("");
                        }
                        oxfordDefinitionArrayList.add(oxfordDefinition);
                    }
                }
            }

        }

        // With no usable sense nothing is shown at all, not even a not-found message.
        if (oxfordDefinitionArrayList != null && oxfordDefinitionArrayList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ArticleDetailActivity.this);
            // The inflated dialog layout supplies the container; each definition adds a definition
            // row and an example row to it.
            View view = mLayoutInflater.inflate(R.layout.dialog_dictionary, null);
            LinearLayout linearLayout = view.findViewById(R.id.dictionary_meaning_root);
            for (OxfordDefinition oxfordDefinition : oxfordDefinitionArrayList) {
                Log.d(TAG, "Definition: " + oxfordDefinition.getDefinition() + " Example:" + oxfordDefinition.getExample());
                Typeface fontFamilyLight = ResourcesCompat.getFont(ArticleDetailActivity.this, R.font.roboto_light);
                Typeface fontFamilyBold = ResourcesCompat.getFont(ArticleDetailActivity.this, R.font.roboto_bold);
                LinearLayout definitionRowLayout = new LinearLayout(ArticleDetailActivity.this);
                definitionRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so these 10 and 15 gaps vary with screen density;
                // setTextSize(15) is in sp.
                parms.setMargins(0, 10, 0, 0);
                definitionRowLayout.setLayoutParams(parms);
                definitionRowLayout.setGravity(Gravity.TOP);
                {
                    TextView definitionTv = new TextView(ArticleDetailActivity.this);
                    definitionTv.setText(getString(R.string.def_key));
                    definitionTv.setTextColor(ContextCompat.getColor(ArticleDetailActivity.this, R.color.font_black));
                    definitionTv.setTextSize(15);
                    definitionTv.setTypeface(fontFamilyBold);
                    LinearLayout.LayoutParams definitionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    definitionParams.setMargins(0, 15, 0, 0);
                    definitionTv.setLayoutParams(definitionParams);

                    TextView definition = new TextView(ArticleDetailActivity.this);
                    definition.setText(oxfordDefinition.getDefinition());
                    definition.setTextColor(ContextCompat.getColor(ArticleDetailActivity.this, R.color.font_black));
                    definitionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    definitionParams.setMargins(20, 15, 0, 0);
                    definition.setLayoutParams(definitionParams);
                    definition.setTypeface(fontFamilyLight);
                    definition.setTextSize(15);
                    definitionRowLayout.addView(definitionTv);
                    definitionRowLayout.addView(definition);
                }

                //Example
                LinearLayout exampleRowLayout = new LinearLayout(ArticleDetailActivity.this);
                exampleRowLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams exampleRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                exampleRowParams.setMargins(0, 10, 0, 5);
                exampleRowLayout.setLayoutParams(exampleRowParams);
                exampleRowLayout.setGravity(Gravity.TOP);
                {
                    TextView exampleLabelTv = new TextView(ArticleDetailActivity.this);
                    exampleLabelTv.setText(getString(R.string.example_key));
                    exampleLabelTv.setTextColor(ContextCompat.getColor(ArticleDetailActivity.this, R.color.font_black));
                    exampleLabelTv.setTextSize(15);
                    exampleLabelTv.setTypeface(fontFamilyBold);
                    LinearLayout.LayoutParams exampleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exampleParams.setMargins(0, 15, 0, 0);
                    exampleLabelTv.setLayoutParams(exampleParams);

                    TextView exampleTextTv = new TextView(ArticleDetailActivity.this);
                    exampleTextTv.setText(oxfordDefinition.getExample());
                    exampleTextTv.setTextColor(ContextCompat.getColor(ArticleDetailActivity.this, R.color.font_black));
                    exampleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    exampleParams.setMargins(20, 15, 0, 0);
                    exampleTextTv.setLayoutParams(exampleParams);
                    exampleTextTv.setTypeface(fontFamilyLight);
                    exampleTextTv.setTextSize(15);
                    exampleRowLayout.addView(exampleLabelTv);
                    exampleRowLayout.addView(exampleTextTv);
                }

                // Rows are added in list order, so the dialog reads definition, example,
                // definition, example.
                linearLayout.addView(definitionRowLayout);
                linearLayout.addView(exampleRowLayout);
            }
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // Title removal is requested on the created dialog before show(), which is when such
            // features can still be requested.
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
                // Places the dialog at the top center of the screen, 30 pixels down, instead of
                // the default center.
                wlp.gravity = Gravity.TOP | Gravity.CENTER;
                wlp.y = 30;
                dialog.getWindow().setAttributes(wlp);
            }
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused, not released, so the player can continue after returning; release
        // happens in onDestroy.
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setPlayWhenReady(false);
        }
        // Cleared because leaving the screen, including for a full-screen player, ends this
        // screen's full-screen state.
        isFullScreen = false;
    }

    private void releasePlayer() {
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.stop();
            mSimpleExoPlayer.release();
            // Nulling the field makes later calls, and the null checks elsewhere, treat the player
            // as gone.
            mSimpleExoPlayer = null;
        }
    }

    private void showCorrectAnswer() {
        // The correct answer is a text number; Integer.parseInt throws NumberFormatException for
        // non-numeric text, and numbers outside 1 to 4 check nothing. Checking a button fires its
        // listener, which unchecks the others.
        if (mResponseArticle != null && mResponseArticle.getQuiz() != null && !TextUtils.isEmpty(mResponseArticle.getQuiz().getCorrectAns())) {
            String answer = mResponseArticle.getQuiz().getCorrectAns();
            int ans = Integer.parseInt(answer);
            if (ans == 1) {
                radioButton1.setChecked(true);
            }
            if (ans == 2) {
                radioButton2.setChecked(true);
            }
            if (ans == 3) {
                radioButton3.setChecked(true);
            }
            if (ans == 4) {
                radioButton4.setChecked(true);
            }

        }
    }

    private void showAlreadyAttemptedDialog() {
        QuizAttemptedDialogFragment quizAttemptedDialogFragment = QuizAttemptedDialogFragment.newInstancee();
        quizAttemptedDialogFragment.show(mFragmentManager, "QuizAttemptedDialogFragment");
    }

    private void captureArticleScreen() {
        if (mResponseArticle != null) {
            // Builds a separate off-screen copy of the article layout for the share image, so the
            // live screen and its hidden footer are left untouched.
            LayoutInflater mInflater = LayoutInflater.from(this);
            View view = mInflater.inflate(R.layout.news_content_layout, null);
            ImageView newsImage = view.findViewById(R.id.news_image);
            ImageView playButton = view.findViewById(R.id.play_btn);
            TextView newsTitle = view.findViewById(R.id.news_title);
            PlayerView youtubePlayer = view.findViewById(R.id.exo_player_view);
            TextView newsDate = view.findViewById(R.id.news_date);
            TextView storySource = view.findViewById(R.id.news_source_value);
            TextView imgSource = view.findViewById(R.id.image_source_value);
            TextView newsContent = view.findViewById(R.id.news_content);
            RelativeLayout footer = view.findViewById(R.id.share_footer);
            // The footer is shown only in this copy, so the shared image carries it while the
            // screen does not.
            footer.setVisibility(View.VISIBLE);
            newsTitle.setText(mNewsTitle.getText());
            newsDate.setText(mArticlePublishDateTv.getText());
            storySource.setText(mArticleSourceValueTv.getText());
            imgSource.setText(mArticleImageSourceTv.getText());
            // getText copies the displayed text, including the dictionary-link spans set on the
            // body.
            newsContent.setText(mArticleContentTv.getText());
            // Same type rules as updateView: type 1 hides the play button, type 2 shows it over
            // the thumbnail.
            if (mResponseArticle.getArticleType() == 1) {
                newsImage.setVisibility(View.VISIBLE);
                youtubePlayer.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                String url = "https://static.newsapp.example/slider_images/900x450/" + mResponseArticle.getImageName();
                Picasso.with(ArticleDetailActivity.this).load(url).into(newsImage);
            }
            if (mResponseArticle.getArticleType() == 2) {
                newsImage.setVisibility(View.VISIBLE);
                youtubePlayer.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                String url = "https://static.newsapp.example/slider_images/900x450/" + mResponseArticle.getImageName();
                Picasso.with(ArticleDetailActivity.this).load(url).into(newsImage);
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The image is exactly one screen in size; ARGB_8888 uses 4 bytes per pixel, so a
            // 1080x2340 screen needs about 10 MB.
            Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.setDrawingCacheEnabled(true);
            // The view was never attached to a window, so it must be measured and laid out by
            // hand; EXACTLY forces it to the bitmap's size, and content taller than the screen is
            // cut off.
            view.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Draws the view's drawing cache, which is enabled just above, onto the bitmap's
            // canvas.
            canvas.drawBitmap(view.getDrawingCache(), 0, 0, new Paint());
            if (bitmap != null && getContentResolver() != null) {
                // Stores the image in the shared media collection, titled with the article id;
                // insertImage returns the new item's URI as a string, or null when storing fails.
                String imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, String.valueOf(mResponseArticle.getArticleId()), null);
                if (imagePath == null) {
                    Log.e(TAG, "Share image could not be stored");
                    Toast.makeText(ArticleDetailActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bitmapUri = Uri.parse(imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The stored image is sent as the stream, with the share text and the article's
                // short URL as accompanying text.
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_article_text) + " " + mResponseArticle.getShortUrl());
                // Grants receivers read access to the image URI passed in the share intent.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick the target app each time instead of using a saved
                // default.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else {
                Log.d(TAG, "Bitmap is null");
            }
        } else {
            Log.d(TAG, "outside");
        }
    }

    private void pauseVideo() {
        // Only acts when playback is running, so calling it with no player or a paused one does
        // nothing.
        if (null != mSimpleExoPlayer && mSimpleExoPlayer.getPlayWhenReady()) {
            mSimpleExoPlayer.setPlayWhenReady(false);
        }
    }


}
