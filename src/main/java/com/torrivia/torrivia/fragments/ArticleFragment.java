/*
 * Shows one article page inside a pager. It fetches the full article for the argument article's
 * id, fills the title, body, source, quiz and assignment views, and turns the server's dictionary
 * words and link words into clickable spans in the text. Like, bookmark, share, read-aloud and
 * quiz submits post requests through ApiClient and log Firebase Analytics events; like and
 * bookmark then refetch the article so that updateView redraws the new state. Text-to-speech
 * starts with a system voice-data check, and the engine is created only in onActivityResult, so
 * isTTSReady gates every speaking path. setUserVisibleHint and the lifecycle callbacks pause the
 * player and stop speech when the page leaves view. Autoplay, view height, subscription flag,
 * session id and saved video time all pass through SharedPrefUtils.
 */
package com.torrivia.torrivia.fragments;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.dialogs.QuizAttemptedDialogFragment;
import com.torrivia.torrivia.dialogs.QuizResultDialogFragment;
import com.torrivia.torrivia.dialogs.UpdateDetailsNotificationDialogFragment;
import com.torrivia.torrivia.listeners.OnDoubleupValueChanged;
import com.torrivia.torrivia.pojo.Answer;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.OxfordLexicalDefination;
import com.torrivia.torrivia.pojo.oxford.Entry;
import com.torrivia.torrivia.pojo.oxford.LexicalEntry;
import com.torrivia.torrivia.pojo.oxford.OxfordDefinition;
import com.torrivia.torrivia.pojo.oxford.ResDictionary;
import com.torrivia.torrivia.pojo.oxford.Sense;
import com.torrivia.torrivia.pojo.request.ReqArticle;
import com.torrivia.torrivia.pojo.request.ReqArticleActivity;
import com.torrivia.torrivia.pojo.request.ReqArticlePagination;
import com.torrivia.torrivia.pojo.request.ReqDoubleupQuiz;
import com.torrivia.torrivia.pojo.request.ReqQuiz;
import com.torrivia.torrivia.pojo.response.ResArticle;
import com.torrivia.torrivia.pojo.response.ResArticleActivity;
import com.torrivia.torrivia.pojo.response.ResDoubleupQuiz;
import com.torrivia.torrivia.pojo.response.ResQuiz;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.service.OxfordApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.torrivia.torrivia.views.BrowserActivity;
import com.torrivia.torrivia.views.DashboardActivity;
import com.torrivia.torrivia.views.DoubleupActivity;
import com.torrivia.torrivia.views.ExoPlayerFullScrnActivity;
import com.torrivia.torrivia.views.JuniorJournalistActivity;
import com.torrivia.torrivia.views.PowerupActivity;
import com.torrivia.torrivia.views.ReferFriendActivity;
import com.torrivia.torrivia.views.ReviewSubcriptionPlans;
import com.torrivia.torrivia.views.YoutubeActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own TextToSpeech.OnInitListener. The engine created in onActivityResult
 * passes this fragment in and later reports to onInit, which decides whether speech may be used.
 */
public class ArticleFragment extends BaseFragment implements TextToSpeech.OnInitListener, YouTubePlayer.OnInitializedListener {
    private static final String TAG = "ArticleFragment";
    private ImageView mNewsImage;
    private PlayerView mPlayerView;
    private TextView mNewsTitle, mArticleContentTv;
    private ImageView mLikeImage;
    private ImageView mBookmarkImage;
    private TextView mArticlePublishDateTv,mImageSourceLabelTV;
    private TextView image_source_label;
    private TextView mArticleSourceValueTv;
    private TextView mArticleImageSourceTv;
    private TextView mQuizQuestionTv;
    private TextToSpeech mTTS;
    /**
     * Turns true either when the voice-data check passes in onActivityResult or when onInit
     * succeeds with US English. Every speaking path checks it before touching mTTS. It only turns
     * true after the engine object exists, so it also guards against a null engine.
     */
    private boolean isTTSReady = false;
    /**
     * Request code for the voice-data check started in checkITSExists; onActivityResult matches on
     * it. The full-screen video activities use request code 1000, so the two results never
     * collide.
     */
    private int TTS_CHECK_CODE = 0;
    private Toolbar mToolbar;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mQuizOptionLayout;
    private AppCompatRadioButton radioButton1,radioButton2,radioButton3,radioButton4;
    /**
     * Holds the four options in answer order. Index i in this list maps to answer number i + 1 in
     * both quiz submit requests.
     */
    private ArrayList<AppCompatRadioButton> radioButtons;
    private TextView mAssignmentTitleTv;
    private AppCompatButton mSubmitBtn;
    private ImageView mVolumeIcon;
    private PlayerControlView mControlView;
    private ImageView mFullScreenIcon;
    private FrameLayout mVolumeButton;
    private TextView mLikeTV;
    private FrameLayout mFullScreenButton;
    /**
     * Static, so every ArticleFragment instance shares one listener, and the last setListener call
     * wins. A successful double-up submit with popup text calls it directly, so it must be set
     * before that path can run.
     */
    static OnDoubleupValueChanged mListener;
    private boolean isFullScreen = false;
    private RelativeLayout mLikeRelativeLayout,mReadToMeRelativeLayout,mShareRelativeLayout,mShareScreenShotRelativeLayout,mShareFooterRelativeLayout;
    private RelativeLayout mBookmarkRelativeLayout;
    /**
     * Static and public, so after several pages have run initView it points at the swipe image of
     * whichever instance ran last, not necessarily the page on screen.
     */
    public static ImageView leftswipe;
    private ImageView rightswipe;
    private SimpleExoPlayer mSimpleExoPlayer;
    private ImageView mPlayBtnImage;
    private ImageView mReadToMe;
    private LinearLayout submit_with_doubleup;
    private ImageView mArticleSampleImage;
    /**
     * Read from preferences in initView. A value of 0 makes updateView show the sample banner on
     * tag type 2 articles, and internal link code 11 uses it to choose between the plan review and
     * subscription screens.
     */
    private int userSubscriptionFlag;

    LinearLayout powerupPoints,quiz_layout,assignment_layout,sourceLinear;
    ReqArticlePagination reqArticlePagination;
    /**
     * Filled asynchronously once the messaging token task completes. Like, bookmark, share,
     * read-aloud or quiz requests built before then send a null device token.
     */
    private String mDeviceToken;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String mUserIp;
    private int mUserId;
    private int mUserTypeRole;
    /**
     * Full article returned by the server. updateView and every user action read from this object,
     * not from the argument article, and a refetch after like or bookmark replaces it.
     */
    private Article mResponseArticle;
    /**
     * Article passed in through newInstance. Its id is used for the fetch, and its tag type
     * decides the sample banner. It is null for ad pages built by adInstance, which makes
     * getArticleInfo send nothing.
     */
    private Article mArgumentArticle;
    private String mExtractedDownloadUrl;
    private boolean isMute = false;
    /**
     * Copied from the AUTOPLAY_VIDEO_KEY preference in onCreate. Like, bookmark and share clear
     * it, so after those actions a return to the page no longer starts playback in
     * setUserVisibleHint.
     */
    private boolean isAutoPlayOn = false;
    private float currentvolume = 0;
    private boolean isFirstTimeRefresh = true;
    /**
     * Remaining quiz attempts, as the server last reported them. At 0, both submit buttons show
     * the already-attempted dialog instead of sending a request.
     */
    private int mQuizAttemptAvailable = 0;
    UserSession session;
    int categoryid;
    ImageView ad_app_icon;
    TextView ad_headline;
    TextView ad_body;
    /**
     * Pager position read from the arguments; in this class it is only logged.
     */
    private int position;
    int articleSelection,flag;
    /**
     * Video position in milliseconds, read back from the currenttimevedio preference when a
     * full-screen activity returns. The banner play button passes it to the next full-screen
     * launch as its start time, so it is 0 before the first visit.
     */
    long vTime;

    // Stops reading aloud once the video actually starts playing
    private Player.EventListener mExoPlayerListener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            // Play-when-ready together with STATE_READY means playback is actually advancing.
            // Buffering, ended or paused states leave speech running.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                stopSpeaking();
                // Guards against the icon view not having been found yet.
                if (mReadToMe != null) {
                    mReadToMe.setImageResource(R.drawable.ic_read_to_me_inactive);
                }
            }
        }
    };

    /**
     * Builds a page for a real article. The article and its pager position travel in the arguments
     * bundle, and onCreate reads them back under the same keys, article and position.
     */
    public static ArticleFragment newInstance(Article article, int position) {
        Bundle args = new Bundle();
        args.putParcelable("article", article);
        args.putInt("position",position);
        ArticleFragment articleFragment = new ArticleFragment();
        articleFragment.setArguments(args);
        Log.d("articleInstance",String.valueOf(position));
        return articleFragment;
    }
    /**
     * Builds a page with no article. With a null article, getArticleInfo sends no request and
     * updateView never runs, so the page keeps the inflated layout.
     */
    public static ArticleFragment adInstance(int position) {
        ArticleFragment articleFragment = new ArticleFragment();
        articleFragment.setArguments(null);
        Bundle args = new Bundle();
        args.putParcelable("article", null);
        args.putInt("position",position);
        articleFragment.setArguments(args);
        return articleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories always set arguments; the check only matters for an instance created some
        // other way.
        if (getArguments() != null) {
            mArgumentArticle = (Article) getArguments().get("article");
            // Unboxing needs a stored position, which both factories always provide.
            position = (Integer) getArguments().get("position");
            Log.d("artposition",String.valueOf(position));

        }
        // User id and role default to 0 when never stored. Analytics bundles later send any
        // non-positive user id as the string 0.
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        mUserIp = Utils.getIPAddress(true);
        // The token task completes later on the main thread. Until it does, mDeviceToken stays
        // null, and a failed fetch only logs a warning and leaves it null.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        mDeviceToken = task.getResult();
                    }
                });
        // Kept for building the dictionary dialog in constructDataForView, which inflates
        // dialog_dictionary through it.
        mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("activitynamearticle",getActivity().getClass().toString());
        // The default of 1 means autoplay is on for a user who never chose.
        int userSelectionVal = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 1);
        if(userSelectionVal == 1) {
            Log.d(TAG, "Video Autoplay on");
            isAutoPlayOn = true;
        } else {
            Log.d(TAG, "Video Autoplay off");
            isAutoPlayOn = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader only appears for the page the user is looking at. The article request hides
        // it on success, error or failure.
        if(mActivity != null && isAdded() && getUserVisibleHint()) {
            mActivity.showLoader();
        }
        Log.d("onviewcreatedpos",String.valueOf(position));
        // All setup is skipped once the fragment manager has saved its state. Order matters:
        // initView must find the views before initListeners wires them, and getArticleInfo comes
        // last because its reply calls updateView, which writes to those views.
        if(!getFragmentManager().isStateSaved()){
            initView();
            checkITSExists();
            initListeners();
            getArticleInfo();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity.getApplicationContext());
        Log.d("onviewcreatepos",String.valueOf(position));
        // initView and captureArticleScreen read every view through mView, so it must be set here
        // before onViewCreated runs.
        mView = inflater.inflate(R.layout.fragment_news, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity.getApplicationContext());
        session = new UserSession(getContext());

        // A fresh request object, so the category id and page id read here are whatever
        // ReqArticlePagination starts with, not values from the pager.
        reqArticlePagination = new ReqArticlePagination();
        categoryid = reqArticlePagination.getCategoryId();
        Log.d("pageID",String.valueOf(reqArticlePagination.getPageId()));
        return mView;
    }
    /**
     * Looks up every view from mView and gathers the four options into radioButtons. It must run
     * before initListeners, updateView or any click handler, all of which use these fields without
     * null checks.
     */
    private void initView() {

        mNewsTitle = (TextView) mView.findViewById(R.id.news_title);
        mNewsImage = (ImageView) mView.findViewById(R.id.news_image);
        mArticleContentTv = (TextView) mView.findViewById(R.id.news_content);
        mLikeImage = (ImageView) mView.findViewById(R.id.like_action);
        mBookmarkImage = (ImageView) mView.findViewById(R.id.bookmark_action);
        mArticlePublishDateTv = (TextView) mView.findViewById(R.id.news_date);
        mArticleSourceValueTv = (TextView) mView.findViewById(R.id.news_source_value);
        mImageSourceLabelTV = (TextView) mView.findViewById(R.id.image_source_label);
        mArticleImageSourceTv = (TextView) mView.findViewById(R.id.image_source_value);
        mQuizQuestionTv = (TextView) mView.findViewById(R.id.quiz_question);
        sourceLinear = (LinearLayout) mView.findViewById(R.id.sourceLinear);
        mAssignmentTitleTv = (TextView) mView.findViewById(R.id.assignment_message);
        mSubmitBtn = (AppCompatButton) mView.findViewById(R.id.submit_btn);
        submit_with_doubleup = (LinearLayout) mView.findViewById(R.id.submit_with_doubleup);
        mLikeRelativeLayout = (RelativeLayout) mView.findViewById(R.id.like_relative_layout);
        mShareRelativeLayout = (RelativeLayout) mView.findViewById(R.id.share_relative_layout);
        mReadToMeRelativeLayout = (RelativeLayout) mView.findViewById(R.id.read_to_me_relative_layout);
        mShareScreenShotRelativeLayout = (RelativeLayout) mView.findViewById(R.id.screen_shot_relative_layout);
        mShareFooterRelativeLayout = (RelativeLayout) mView.findViewById(R.id.share_footer);
        mBookmarkRelativeLayout = (RelativeLayout) mView.findViewById(R.id.bookmark_relative_layout);
        mQuizOptionLayout = (LinearLayout) mView.findViewById(R.id.quiz_option_layout);
        mLikeTV = (TextView) mView.findViewById(R.id.like_tv);
        mReadToMe = (ImageView) mView.findViewById(R.id.read_to_me);
        radioButton1 = (AppCompatRadioButton) mView.findViewById(R.id.option1);
        radioButton2 = (AppCompatRadioButton) mView.findViewById(R.id.option2);
        radioButton3 = (AppCompatRadioButton) mView.findViewById(R.id.option3);
        radioButton4 = (AppCompatRadioButton) mView.findViewById(R.id.option4);
        mPlayerView = (PlayerView) mView.findViewById(R.id.exo_player_view);
        // The control view and its full-screen and volume controls live inside the player view's
        // controller layout, so they are found through mPlayerView and mControlView rather than
        // through mView.
        mControlView = (PlayerControlView) mPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = (ImageView) mControlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = (FrameLayout) mControlView.findViewById(R.id.exo_fullscreen_button);
        mVolumeIcon = (ImageView) mControlView.findViewById(R.id.exo_volume_icon);
        mVolumeButton = (FrameLayout) mControlView.findViewById(R.id.exo_volume_button);
        leftswipe = (ImageView) mView.findViewById(R.id.leftswipe);
        rightswipe = (ImageView) mView.findViewById(R.id.rightswipe);
        mArticleSampleImage = (ImageView) mView.findViewById(R.id.article_banner_sample_image);
        quiz_layout = (LinearLayout) mView.findViewById(R.id.quiz_layout);
        assignment_layout = (LinearLayout) mView.findViewById(R.id.assignment_layout);
        mPlayBtnImage = (ImageView) mView.findViewById(R.id.play_btn);

        // The inline player starts hidden, and updateView keeps it hidden for both article types.
        // The banner image is shown instead.
        mPlayerView.setVisibility(View.GONE);
        // The share footer stays hidden on the live page; only the separate layout drawn for
        // sharing shows it.
        mShareFooterRelativeLayout.setVisibility(View.GONE);
        radioButtons = new ArrayList<>();
        radioButtons.add(radioButton1);
        radioButtons.add(radioButton2);
        radioButtons.add(radioButton3);
        radioButtons.add(radioButton4);

        // Both media views take the pixel height stored under heightDisplay30. With no stored
        // value, the height becomes 0 and the views collapse.
        mPlayerView.getLayoutParams().height= SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay30",0);
        mNewsImage.getLayoutParams().height= SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("heightDisplay30",0);



        // Read once per view creation, so a subscription change made elsewhere only shows after
        // the view is rebuilt.
        userSubscriptionFlag = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("userSubscriptionFlag",0);
    }



    private void initListeners() {
      // The four options are kept mutually exclusive by hand: checking one unchecks the other
      // three. Unchecking fires their listeners with isChecked false, which do nothing.
      // setChecked(true) on a button that is already checked fires no callback, so these listeners
      // never recurse.
      radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if(isChecked) {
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
              if(isChecked) {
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
              if(isChecked) {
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
                if(isChecked) {
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                    radioButton4.setChecked(true);

                }
            }
        });

        // The banner play button opens the video in a separate activity with request code 1000
        // instead of playing it inline. A last path segment containing m3u8 goes to
        // ExoPlayerFullScrnActivity along with the article id and title; any other URL goes to
        // YoutubeActivity. The start time is vTime, the position saved from the previous
        // full-screen visit.
        mPlayBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"FullScreen");
                if (mResponseArticle != null && mResponseArticle.getVideoUrl() != null) {
                    isFullScreen = true;
                    mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
                    String videoUrl = mResponseArticle.getVideoUrl();
                    Uri uri = Uri.parse(videoUrl);
                    // For a URL ending in /live/index.m3u8, the last segment is index.m3u8, so the
                    // ExoPlayer branch is taken. A query string is not part of the path segment.
                    String pathSegment = uri.getLastPathSegment();
                    if (pathSegment.contains("m3u8")) {
                        Intent intent1 = new Intent(mActivity, ExoPlayerFullScrnActivity.class);
                        intent1.putExtra("YOUTUBE_URL", videoUrl);
                        // The millisecond position is cast to int before it goes into the extras.
                        intent1.putExtra("YOUTUBE_CURRENTTIME_INMILLIS", (int)vTime);
                        intent1.putExtra("VIDEO_ARTICLE_ID",String.valueOf(mResponseArticle.getArticleId()));
                        intent1.putExtra("VIDEO_ARTICLE_TITLE",String.valueOf(mResponseArticle.getTitle()));
                        startActivityForResult(intent1, 1000);

                    } else {
                        Intent intent1 = new Intent(mActivity, YoutubeActivity.class);
                        intent1.putExtra("YOUTUBE_URL", videoUrl);
                        intent1.putExtra("YOUTUBE_CURRENTTIME_INMILLIS", (int)vTime);
                        startActivityForResult(intent1, 1000);
                    }
                }
            }
        });

        // Same routing as the play button, but the start time is the inline player's current
        // content position, so this path reads mSimpleExoPlayer.
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"FullScreen");
                if (mResponseArticle != null && mResponseArticle.getVideoUrl() != null) {
                    isFullScreen = true;
                    mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
                    String videoUrl = mResponseArticle.getVideoUrl();
                    Uri uri = Uri.parse(videoUrl);
                    String pathSegment = uri.getLastPathSegment();
                    if (pathSegment.contains("m3u8")) {
                        Intent intent1 = new Intent(mActivity, ExoPlayerFullScrnActivity.class);
                        intent1.putExtra("YOUTUBE_URL", videoUrl);
                        intent1.putExtra("YOUTUBE_CURRENTTIME_INMILLIS", (int)mSimpleExoPlayer.getContentPosition());
                        // Releasing stops inline playback and sets the player field to null before
                        // the full-screen activity starts. onActivityResult later sees the null
                        // player and calls resumePlayer.
                        releasePlayer();
                        startActivityForResult(intent1, 1000);

                        // The value read here is only logged; vTime itself is refreshed from the
                        // same preference in onActivityResult.
                        long videoCurrentTime = SharedPrefUtils.getInstance(mActivity).fetchLongPrefernce("currenttimevedio",0);
                        Log.d("currenttime",String.valueOf(videoCurrentTime));
                        resumePlayer();

                    } else {
                        Intent intent1 = new Intent(mActivity, YoutubeActivity.class);
                        intent1.putExtra("YOUTUBE_URL", videoUrl);
                        intent1.putExtra("YOUTUBE_CURRENTTIME_INMILLIS", (int)mSimpleExoPlayer.getContentPosition());
                        startActivityForResult(intent1, 1000);
                    }
                }
            }
        });

        // Mute is a volume toggle: muting sets the volume to 0, and unmuting restores
        // currentvolume. The icon follows isMute, so the two always flip together.
        mVolumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMute) {
                    isMute = false;
                    mVolumeIcon.setImageResource(R.drawable.ic_unmute_white_24dp);
                    mSimpleExoPlayer.setVolume(currentvolume);
                }
                else {
                    isMute = true;
                    mVolumeIcon.setImageResource(R.drawable.ic_mute_white_24dp);
                    mSimpleExoPlayer.setVolume(0);
                }
            }
        });

        // Opens the article's source URL in the in-app browser with no transition animation and
        // logs a news_source event. Nothing happens until the article has been fetched or when the
        // source has no URL.
        mArticleSourceValueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResponseArticle != null) {
                    if (mResponseArticle.getArticleSource() != null && mResponseArticle.getArticleSource().getUrl() != null) {
                        String url = mResponseArticle.getArticleSource().getUrl();
                        if (url != null) {

                            Log.d("ArticleSource","yes");

                            Bundle params = new Bundle();
                            if (mResponseArticle != null) {
                                // A non-positive article id is logged as the string 0, so
                                // analytics never sees a negative id.
                                if (mResponseArticle.getArticleId() <= 0) {
                                    params.putString("article_id", "0");
                                } else {
                                    params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                                }
                            }
                            mFirebaseAnalytics.logEvent("news_source", params);

                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                            intent.putExtra("URL", url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            mActivity.startActivity(intent);
                        }
                    }
                }
            }
        });

        // Same flow as the source link, but it uses the image source URL and logs image_source.
        mArticleImageSourceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResponseArticle != null) {
                    if (mResponseArticle.getImageSource() != null && mResponseArticle.getImageSource().getUrl() != null) {
                        String url = mResponseArticle.getImageSource().getUrl();
                        if (url != null) {

                            Log.d("ArticleMedia","yes");

                            Bundle params = new Bundle();
                            if (mResponseArticle != null) {
                                if (mResponseArticle.getArticleId() <= 0) {
                                    params.putString("article_id", "0");
                                } else {
                                    params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                                }
                            }
                            mFirebaseAnalytics.logEvent("image_source", params);

                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                            intent.putExtra("URL", url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            mActivity.startActivity(intent);
                        }
                    }
                }
            }
        });

        // Like, bookmark and share all turn autoplay off and pause first, so the video does not
        // start again when the page next becomes visible.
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

        // Only the page the user can see reacts, so a neighbouring page kept alive by the pager
        // cannot start reading aloud.
        mReadToMeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getUserVisibleHint()) {
                    performTTSAction();
                }
            }
        });

        // Both submit buttons pause the video first. They differ only in the endpoint and in how
        // the double-up reply is handled.
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseVideo();
                performQuizSubmitAction();
            }
        });
        // Submits the same answer through the double-up path, which can also change the stored
        // double-up balance.
        submit_with_doubleup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pauseVideo();
               performQuizSubmitActionWithDoubleup();
            }
        });
    }

    /**
     * Static setter for the listener shared by every instance; see mListener.
     */
    public static void setListener(OnDoubleupValueChanged listener) {
       mListener=listener;

    }

    /**
     * The pager calls this as pages come and go, and it may run before the view or player exists,
     * hence the null checks. Becoming visible lets playback follow isAutoPlayOn. Leaving view
     * always pauses the player, stops speech and resets the read-aloud icon.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(mSimpleExoPlayer != null) {
                // Passing isAutoPlayOn both starts and pauses, so a page whose autoplay was
                // cleared by an action stays paused when it comes back.
                mSimpleExoPlayer.setPlayWhenReady(isAutoPlayOn);
            }
        }
        if(!isVisibleToUser) {
            if(mSimpleExoPlayer != null) {
                mSimpleExoPlayer.setPlayWhenReady(false);
            }
        }
        if(!isVisibleToUser) {
            stopSpeaking();
            if(mReadToMe != null) {
                mReadToMe.setImageResource(R.drawable.ic_read_to_me_inactive);
            }
        }
    }

    /**
     * Posts the argument article's id with the user id, role, IP, device type 1 and the stored
     * session id. A reply with data is stored in mResponseArticle and drawn through updateView.
     * Like and bookmark also call this after a confirmed change, to refresh the flags and counts.
     */
    private void getArticleInfo() {
        if(mArgumentArticle != null) {
            String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
            ReqArticle reqArticle = new ReqArticle();
            reqArticle.setArticleId(mArgumentArticle.getArticleId());
            reqArticle.setuId(mUserId);
            reqArticle.setUserType(mUserTypeRole);
            reqArticle.setUserIp(mUserIp);
            reqArticle.setDeviceType(1);
            reqArticle.setSessionId(sessionId);
            Call<ResArticle> resArticleCall = ApiClient.getInstance().getArticle(reqArticle);
            resArticleCall.enqueue(new Callback<ResArticle>() {
                @Override
                public void onResponse(Call<ResArticle> call, Response<ResArticle> response) {
                    // The loader is hidden on every outcome, as long as the activity is still
                    // attached.
                    if(mActivity != null) {
                        mActivity.hideLoader();
                    }
                    // Only an unsuccessful reply with an error body counts as an error here. An
                    // unsuccessful reply without one falls into the else branch, where body() is
                    // null, so the not-found toast shows instead.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(mActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    }
                    else {
                        ResArticle resArticle = response.body();
                        if (resArticle != null && resArticle.getData() != null) {
                            Article article = resArticle.getData();
                            mResponseArticle = article;
                            // updateView itself also requires the fragment to be visible, so a
                            // reply that arrives after the page is gone only updates
                            // mResponseArticle.
                            if(mResponseArticle != null && mActivity != null) {
                                updateView();
                            }
                        }
                        else {
                            Toast.makeText(mActivity, "Article info not found", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Article info not found");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResArticle> call, Throwable t) {
                    if(mActivity != null) {
                        mActivity.hideLoader();
                    }
                    Log.e(TAG, "Article Not found");
                }
            });
        }
    }

    /**
     * Copies every field of mResponseArticle into the views. It then rebuilds the clickable spans,
     * dictionary words first and link words second. It runs after each fetch, including refetches
     * after like and bookmark.
     */
    private void updateView() {
        if(mResponseArticle != null && mActivity != null && isVisible()) {

            // The demo overlay appears only when the app flag is 1 and this page is on screen.
            // Tapping the overlay in showDemoScreen sets the flag to 0, so it shows once.
            if (mApp != null && mApp.getArtcileScreenDemo() == 1 && getUserVisibleHint()) {
                Log.d(TAG, "Shown Demo Dialog");
                showDemoScreen();
            }

            // For users with subscription flag 0, the sample banner shows on tag type 2 articles
            // and is made invisible otherwise; subscribers keep the layout default. The tag type
            // comes from the argument article, not the fetched one.
            if(userSubscriptionFlag == 0) {
                if (mArgumentArticle.getArticleTagType() == 2) {
                    mArticleSampleImage.setVisibility(View.VISIBLE);
                }
                else {
                    mArticleSampleImage.setVisibility(View.INVISIBLE);
                }
            }
            Log.d("schoolflag",String.valueOf(mResponseArticle.getIsSchoolArticle()));
            // Type 1 is shown as an image article: the banner loads from the image base URL plus
            // the image name, and the play button is hidden.
            if(mResponseArticle.getArticleType() == 1) {
                Log.d(TAG, "Article Type is News");

                mNewsImage.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                // School articles hide the image source label, the source row, the quiz and the
                // assignment, for both article types.
                if(mResponseArticle.getIsSchoolArticle() == 1) {
                    mImageSourceLabelTV.setVisibility(View.INVISIBLE);
                    sourceLinear.setVisibility(View.INVISIBLE);
                    quiz_layout.setVisibility(View.GONE);
                    assignment_layout.setVisibility(View.GONE);
                }else {
                    mImageSourceLabelTV.setText(getString(R.string.image_source_label));
                }
                mPlayBtnImage.setVisibility(View.GONE);
                // Setting the label text again does not undo the INVISIBLE state set for school
                // articles; only visibility hides the label.
                mImageSourceLabelTV.setText(getString(R.string.image_source_label));
                String imageBaseUrl = "https://static.newsapp.example/slider_images/900x450/";
                // For example, an image name of a1.jpg is appended directly to the base URL, which
                // already ends in a slash. Picasso loads the image asynchronously into the banner.
                String fullImageUrl = imageBaseUrl + mResponseArticle.getImageName();
                Picasso.with(getActivity()).load(fullImageUrl).into(mNewsImage);

                Log.d("articleBaseImageUrl", imageBaseUrl);
            }
            // Type 2 is a video article. The banner image and a play button are shown, and the
            // video only plays in the full-screen activities reached from that button. Any other
            // type value leaves the media area as it was.
            if(mResponseArticle.getArticleType() == 2) {
                if (mResponseArticle.getIsSchoolArticle() == 1) {
                    mImageSourceLabelTV.setVisibility(View.INVISIBLE);
                    sourceLinear.setVisibility(View.INVISIBLE);
                    quiz_layout.setVisibility(View.GONE);
                    assignment_layout.setVisibility(View.GONE);
                } else {
                    mImageSourceLabelTV.setText(getString(R.string.video_source_label));
                }
                String videoUrl = mResponseArticle.getVideoUrl();
                Log.d("videourl", videoUrl);

                Log.d(TAG, "Article Type is Video");
                mNewsImage.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.GONE);
                mImageSourceLabelTV.setText(getString(R.string.video_source_label));
                String imageBaseUrl = "https://static.newsapp.example/slider_images/900x450/";
                String fullImageUrl = imageBaseUrl + mResponseArticle.getImageName();
                Picasso.with(getActivity()).load(fullImageUrl).into(mNewsImage);
                mPlayBtnImage.setVisibility(View.VISIBLE);
            }

            // Every text field falls back to an empty string. Because updateView runs again after
            // like and bookmark, a field that disappears from the reply clears the old text
            // instead of keeping it.
            if(!TextUtils.isEmpty(mResponseArticle.getTitle())) {
                mNewsTitle.setText(mResponseArticle.getTitle());
            }
            else {
                mNewsTitle.setText("");
            }

            if(!TextUtils.isEmpty(mResponseArticle.getBody())) {
                mArticleContentTv.setText(mResponseArticle.getBody());
            }
            else {
                mArticleContentTv.setText("");
            }
            if(!TextUtils.isEmpty(mResponseArticle.getPublishDate())) {
                mArticlePublishDateTv.setText(mResponseArticle.getPublishDate());
            }
            else {
                mArticlePublishDateTv.setText("");
            }
            if(mResponseArticle.getArticleSource() != null && !TextUtils.isEmpty(mResponseArticle.getArticleSource().getSource())) {
                mArticleSourceValueTv.setText(mResponseArticle.getArticleSource().getSource());
            }
            else {
                mArticleSourceValueTv.setText("");
            }
            if(mResponseArticle.getImageSource() != null && !TextUtils.isEmpty(mResponseArticle.getImageSource().getSource())) {
                mArticleImageSourceTv.setText(mResponseArticle.getImageSource().getSource());
            }
            else {
                mArticleImageSourceTv.setText("");
            }
            if(mResponseArticle.getQuiz() != null && !TextUtils.isEmpty(mResponseArticle.getQuiz().getQuestion())) {
                mQuizQuestionTv.setText(mResponseArticle.getQuiz().getQuestion());
            }
            else {
                mQuizQuestionTv.setText("");
            }
            if(mResponseArticle.getActivityText() != null && !TextUtils.isEmpty(mResponseArticle.getActivityText())) {
                mAssignmentTitleTv.setText(mResponseArticle.getActivityText());
            }
            else {
                mAssignmentTitleTv.setText("");
            }
            // A flag of 1 means liked or bookmarked; any other value shows the neutral icon.
            if(mResponseArticle.getLikeFlag() == 1) {
                mLikeImage.setImageResource(R.drawable.ic_like_active);
            }
            else {
                mLikeImage.setImageResource(R.drawable.ic_like_neutral);
            }

            if(mResponseArticle.getBookmarkFlag() == 1) {
                mBookmarkImage.setImageResource(R.drawable.ic_bookmark_active);
            }
            else {
                mBookmarkImage.setImageResource(R.drawable.ic_bookmark_neutral);
            }

            // A count of 5 gives the like string followed by (5), and a count of 0 gives the plain
            // like string. A negative count matches neither branch and leaves the label as it was.
            if(mResponseArticle.getLikeCount() > 0 ) {
                String tempLikeText = getString(R.string.like);
                String finaLikeText =  tempLikeText + "(" + String.valueOf(mResponseArticle.getLikeCount()) + ")";
                mLikeTV.setText(finaLikeText);
            }
            if(mResponseArticle.getLikeCount() == 0) {
                mLikeTV.setText(getString(R.string.like));
            }

            // With no attempts left, the correct option is pre-selected. The count is copied so
            // that a submit can be refused locally without another request.
            if(mResponseArticle.getQuiz() != null) {
                if (mResponseArticle.getQuiz().getAttemptAvailable() == 0) {
                    showCorrectAnswer();
                }
                mQuizAttemptAvailable = mResponseArticle.getQuiz().getAttemptAvailable();
            }

            // Options are filled in server order. With fewer than four answers, get throws
            // IndexOutOfBoundsException at the first missing index and the catch stops the filling
            // there. With two answers, options 1 and 2 get text and options 3 and 4 keep the
            // layout text.
            if (mResponseArticle.getQuiz() != null && mResponseArticle.getQuiz().getAnswers() != null && !mResponseArticle.getQuiz().getAnswers().isEmpty()) {
                ArrayList<Answer> answers = mResponseArticle.getQuiz().getAnswers();
                try {
                    radioButton1.setText(answers.get(0).getAnswer());
                    radioButton2.setText(answers.get(1).getAnswer());
                    radioButton3.setText(answers.get(2).getAnswer());
                    radioButton4.setText(answers.get(3).getAnswer());


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Both passes build a SpannableString from the view's current text, and that copy
            // keeps existing spans, so the link spans added second sit beside the dictionary spans
            // added first.
            performDictionaryAction();
            performLinkAction();
        }
    }

    /**
     * Checks the option whose 1-based number is in correctAns; for example, 3 checks the third
     * option, whose listener then clears the other three. Numbers outside 1 to 4 check nothing.
     * The string must parse as a decimal integer.
     */
    private void showCorrectAnswer() {
        if(mResponseArticle != null && mResponseArticle.getQuiz() != null && !TextUtils.isEmpty(mResponseArticle.getQuiz().getCorrectAns())) {
            int correctAnswerNum = Integer.parseInt(mResponseArticle.getQuiz().getCorrectAns());
            if(correctAnswerNum == 1) {
                radioButton1.setChecked(true);
            }
            if(correctAnswerNum == 2) {
                radioButton2.setChecked(true);
            }
            if(correctAnswerNum == 3) {
                radioButton3.setChecked(true);
            }
            if(correctAnswerNum == 4) {
                radioButton4.setChecked(true);
            }
        }
    }

    /**
     * Sends activity type 1 with status 0 when the article is already liked and status 1
     * otherwise, so each tap toggles. Only a reply with isUpdated 1 logs art_like and refetches
     * the article. The local like flag is not changed before the refetch, so the icon and count
     * come from the server.
     */
    private void performLikeAction() {
        if(mResponseArticle != null) {
            String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
            ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
            reqArticleActivity.setSessionId(sessionId);
            reqArticleActivity.setDeviceType(1);
            reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
            reqArticleActivity.setuId(mUserId);
            reqArticleActivity.setUserType(mUserTypeRole);
            reqArticleActivity.setDeviceToken(mDeviceToken);
            reqArticleActivity.setActivityType(1);
            reqArticleActivity.setUserIp(Utils.getIPAddress(true));
            // The new status is derived from the last fetched flag. Two quick taps before the
            // refetch lands therefore send the same status twice.
            if(mResponseArticle.getLikeFlag() == 1) {
                reqArticleActivity.setActivityStatus(0);
            }
            else {
                reqArticleActivity.setActivityStatus(1);
            }
            Call<ResArticleActivity> resArticleActivityCall = ApiClient.getInstance().saveArticleActivity(reqArticleActivity);
            resArticleActivityCall.enqueue(new Callback<ResArticleActivity>() {
                @Override
                public void onResponse(Call<ResArticleActivity> call, Response<ResArticleActivity> response) {
                    // An unsuccessful reply with an error body shows the generic error toast.
                    // Without an error body, the reply falls through, and a null body only logs.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    }
                    else {
                        ResArticleActivity resArticleActivity = response.body();
                        if (resArticleActivity != null && resArticleActivity.getData() != null) {
                            if(resArticleActivity.getData().getIsUpdated() == 1) {
                                Log.d(TAG, "Save Article Activity success");
                                Bundle params = new Bundle();
                                // Analytics ids: any non-positive user id or article id is sent as
                                // the string 0.
                                if(mUserId <= 0) {
                                    params.putString("user_id", "0");
                                }
                                else {
                                    params.putString("user_id", String.valueOf(mUserId));
                                }

                                if(mResponseArticle.getArticleId() <= 0) {
                                    params.putString("article_id", "0");
                                }
                                else {
                                    params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                                }

                                mFirebaseAnalytics.logEvent("art_like", params);

                                getArticleInfo();
                            }
                            else {
                                Log.d(TAG, "Save Article Activity failed");
                            }

                        }
                        else {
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
     * Same toggle as performLikeAction, using activity type 2 and the bookmark flag. A confirmed
     * change logs art_fav and refetches the article, which redraws the bookmark icon.
     */
    private void performBookmarkAction() {
        if(mResponseArticle != null) {
            String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
            ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
            reqArticleActivity.setDeviceType(1);
            reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
            reqArticleActivity.setuId(mUserId);
            reqArticleActivity.setUserType(mUserTypeRole);
            reqArticleActivity.setDeviceToken(mDeviceToken);
            reqArticleActivity.setActivityType(2);
            reqArticleActivity.setUserIp(Utils.getIPAddress(true));
            reqArticleActivity.setSessionId(sessionId);
            if(mResponseArticle.getBookmarkFlag() == 1) {
                reqArticleActivity.setActivityStatus(0);
            }
            else {
                reqArticleActivity.setActivityStatus(1);
            }
            Call<ResArticleActivity> resArticleActivityCall = ApiClient.getInstance().saveArticleActivity(reqArticleActivity);
            resArticleActivityCall.enqueue(new Callback<ResArticleActivity>() {
                @Override
                public void onResponse(Call<ResArticleActivity> call, Response<ResArticleActivity> response) {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Error in response");
                    }
                    else {
                        ResArticleActivity resArticleActivity = response.body();
                        if (resArticleActivity != null && resArticleActivity.getData() != null) {
                            if(resArticleActivity.getData().getIsUpdated() == 1) {
                                Log.d(TAG, "Save Article Activity success");
                                Bundle params = new Bundle();
                                if(mUserId <= 0) {
                                    params.putString("user_id", "0");
                                }
                                else {
                                    params.putString("user_id", String.valueOf(mUserId));
                                }

                                if(mResponseArticle.getArticleId() <= 0) {
                                    params.putString("article_id", "0");
                                }
                                else {
                                    params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                                }

                                mFirebaseAnalytics.logEvent("art_fav", params);
                                getArticleInfo();
                            }
                            else {
                                Log.d(TAG, "Save Article Activity failed");
                            }

                        }
                        else {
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
     * Records the share as activity type 3 with status 1 through saveArticleActivity and logs
     * art_share. An exception while building the request is logged and does not stop the analytics
     * event.
     */
    private void performShareAction() {
        if(mResponseArticle != null) {
            try {
                ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
                reqArticleActivity.setActivityType(3);
                reqArticleActivity.setActivityStatus(1);
                reqArticleActivity.setDeviceType(1);
                reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
                reqArticleActivity.setuId(mUserId);
                reqArticleActivity.setUserType(mUserTypeRole);
                reqArticleActivity.setDeviceToken(mDeviceToken);
                reqArticleActivity.setUserIp(Utils.getIPAddress(true));
                // The share activity is sent right after the chooser is started, whether or not
                // the user completes a share.
                saveArticleActivity(reqArticleActivity);
            }
            catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }

            Bundle params = new Bundle();
            if(mUserId <= 0) {
                params.putString("user_id", "0");
            }
            else {
                params.putString("user_id", String.valueOf(mUserId));
            }

            if(mResponseArticle.getArticleId() <= 0) {
                params.putString("article_id", "0");
            }
            else {
                params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
            }

            mFirebaseAnalytics.logEvent("art_share", params);
        }
    }

    /**
     * Adds the stored session id and posts the activity. Unlike like and bookmark, the reply only
     * produces log lines or the error toast, and the article is not refetched.
     */
    void saveArticleActivity(ReqArticleActivity reqArticleActivity) {
        if(reqArticleActivity != null) {
            String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
            reqArticleActivity.setSessionId(sessionId);
            Call<ResArticleActivity> resArticleActivityCall = ApiClient.getInstance().saveArticleActivity(reqArticleActivity);
            resArticleActivityCall.enqueue(new Callback<ResArticleActivity>() {
                @Override
                public void onResponse(Call<ResArticleActivity> call, Response<ResArticleActivity> response) {
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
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
     * Checks three cases in order. A profile flag of 0 shows the update-details dialog and sends
     * nothing. Otherwise, if attempts remain, the first checked option is sent. With no attempts
     * left, the already-attempted dialog shows. If no option is checked, nothing happens at all.
     */
    private void performQuizSubmitAction() {
        if(mResponseArticle != null) {
            // The profile flag defaults to 0, so a user with no stored value is always sent to the
            // update-details dialog first.
            int updateProfileFlag = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("UPDATE_PROFILE_FLAG",0);
            if(updateProfileFlag == 0) {
                UpdateDetailsNotificationDialogFragment updateDetailsNotificationDialogFragment = new UpdateDetailsNotificationDialogFragment();
                updateDetailsNotificationDialogFragment.show(mFragmentManager, "UpdateDetailsNotificationDialogFragment");
            }
            else if(mQuizAttemptAvailable != 0) {
                // Walks the options in answer order and sends only the first checked one.
                for(int i = 0; i < radioButtons.size(); i++) {
                    AppCompatRadioButton button = radioButtons.get(i);
                    if (button.isChecked()) {
                        String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
                        ReqQuiz reqQuiz = new ReqQuiz();
                        reqQuiz.setArticleId(mResponseArticle.getArticleId());
                        reqQuiz.setuId(mUserId);
                        reqQuiz.setDeviceType(1);
                        reqQuiz.setUserType(mUserTypeRole);
                        reqQuiz.setDeviceToken(mDeviceToken);
                        // The answer number is 1-based: the third option, at index 2, is sent as
                        // 3.
                        reqQuiz.setQuizAnswer(i + 1);
                        reqQuiz.setQuizId(mResponseArticle.getQuiz().getQuizId());
                        reqQuiz.setUserIp(Utils.getIPAddress(true));
                        reqQuiz.setSessionId(sessionId);
                        Call<ResQuiz> resQuizCall = ApiClient.getInstance().saveQuizAnswer(reqQuiz);
                        resQuizCall.enqueue(new Callback<ResQuiz>() {
                            @Override
                            public void onResponse(Call<ResQuiz> call, Response<ResQuiz> response) {
                                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, "Error in response");
                                } else {
                                    ResQuiz resQuiz = response.body();
                                    if (resQuiz != null && resQuiz.getData() != null) {
                                        // The attempt count in the reply replaces the local one.
                                        // When it reaches 0, the correct option is checked, so the
                                        // page then shows the answer.
                                        mQuizAttemptAvailable = resQuiz.getData().getAttemptAvailable();
                                        if (resQuiz.getData().getAttemptAvailable() == 0) {
                                            showCorrectAnswer();
                                        }
                                        int correctAnswer = resQuiz.getData().getIsAnsCorrect();
                                        // The result dialog appears only when the server sends
                                        // popup text. This path always passes 0 as the double-up
                                        // points.
                                        if (!TextUtils.isEmpty(resQuiz.getData().getPopupText())) {
                                            int isPowerupSubscribed = resQuiz.getData().getIsPowerupSubscribed();
                                            int powerupPointsValue = resQuiz.getData().getPowerupPoints();
                                            QuizResultDialogFragment quizResultDialogFragment = QuizResultDialogFragment.newInstance(resQuiz.getData().getPopupText(), correctAnswer, isPowerupSubscribed, powerupPointsValue,0);
                                            if (quizResultDialogFragment.isAdded()) {
                                                return;
                                            }
                                            if (!quizResultDialogFragment.isVisible() && !quizResultDialogFragment.isAdded()) {
                                                quizResultDialogFragment.show(mFragmentManager, "QuizResultDialogFragment");
                                            }
                                        }

                                    } else {
                                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<ResQuiz> call, Throwable t) {
                                Log.e(TAG, t.getMessage(), t);
                            }
                        });
                        // One request per tap, even if more than one option were somehow checked.
                        break;
                    }
                }
            }
            else {
                showAlreadyAttemptedDialog();
            }
        }
    }

    /**
     * Same checks and answer numbering as performQuizSubmitAction, but the answer is posted to the
     * double-up endpoint and the reply can change the double-up balance.
     */
    private void performQuizSubmitActionWithDoubleup() {
        if(mResponseArticle != null) {
            int updateProfileFlag = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("UPDATE_PROFILE_FLAG",0);
            if(updateProfileFlag == 0) {
                UpdateDetailsNotificationDialogFragment updateDetailsNotificationDialogFragment = new UpdateDetailsNotificationDialogFragment();
                updateDetailsNotificationDialogFragment.show(mFragmentManager, "UpdateDetailsNotificationDialogFragment");
            }
            else if(mQuizAttemptAvailable != 0) {
                for(int i = 0; i < radioButtons.size(); i++) {
                    AppCompatRadioButton button = radioButtons.get(i);
                    // The session id is read on every loop pass, but only the checked option's
                    // request uses it.
                    String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");
                    if (button.isChecked()) {

                        ReqDoubleupQuiz reqQuiz = new ReqDoubleupQuiz();
                                reqQuiz.setSessionId(sessionId);
                                reqQuiz.setArticleId(mResponseArticle.getArticleId());

                        reqQuiz.setuId(mUserId);
                        reqQuiz.setDeviceType(1);
                        reqQuiz.setUserType(mUserTypeRole);
                        reqQuiz.setDeviceToken(mDeviceToken);
                        reqQuiz.setQuizAnswer(i + 1);
                        reqQuiz.setQuizId(mResponseArticle.getQuiz().getQuizId());
                        reqQuiz.setUserIp(Utils.getIPAddress(true));
                        Call<ResDoubleupQuiz> resQuizCall = ApiClient.getInstance().saveQuizAnswerDoubleup(reqQuiz);
                        resQuizCall.enqueue(new Callback<ResDoubleupQuiz>() {
                            @Override
                            public void onResponse(Call<ResDoubleupQuiz> call, Response<ResDoubleupQuiz> response) {
                                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, "Error in response");
                                } else {
                                    ResDoubleupQuiz resQuiz = response.body();
                                    if (resQuiz != null && resQuiz.getData() != null) {
                                        Log.d("doubleupdata", String.valueOf(resQuiz.getData()));
                                        // A success value of 0 sends the user to DoubleupActivity
                                        // and leaves the attempt count and the dialogs untouched.
                                        // Any other value is handled as a normal quiz result.
                                        if(resQuiz.getData().getSuccess() == 0){
                                            Intent intent = new Intent(getActivity().getApplicationContext(), DoubleupActivity.class);
                                            startActivity(intent);
                                        }else {
                                            mQuizAttemptAvailable = resQuiz.getData().getAttemptAvailable();
                                            if (resQuiz.getData().getAttemptAvailable() == 0) {
                                                showCorrectAnswer();
                                            }
                                            int correctAnswer = resQuiz.getData().getIsAnsCorrect();
                                            if (!TextUtils.isEmpty(resQuiz.getData().getPopupText())) {
                                                int isPowerupSubscribed = resQuiz.getData().getIsPowerupSubscribed();
                                                int powerupPointsValue = resQuiz.getData().getPowerupPoints();
                                                int doubleupPoints = resQuiz.getData().getDoubleupPoints();
                                                QuizResultDialogFragment quizResultDialogFragment = QuizResultDialogFragment.newInstance(resQuiz.getData().getPopupText(), correctAnswer, isPowerupSubscribed, powerupPointsValue, doubleupPoints);
                                                int amount = resQuiz.getData().getDoubleupBalance();
                                                // The new balance is stored under doubleupBalance
                                                // before the shared listener fires, so a listener
                                                // that reads that preference sees the new value.
                                                // Both steps happen only when popup text is present.
                                                SharedPrefUtils.getInstance(getActivity()).saveIntegerPrefernce("doubleupBalance", amount);
                                                Log.d("value updated", String.valueOf(amount));
                                                mListener.onValuechanged();

                                                if (quizResultDialogFragment.isAdded()) {
                                                    return;
                                                }
                                                if (!quizResultDialogFragment.isVisible() && !quizResultDialogFragment.isAdded()) {
                                                    quizResultDialogFragment.show(mFragmentManager, "QuizResultDialogFragment");
                                                }
                                            }
                                        }

                                    } else {
                                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<ResDoubleupQuiz> call, Throwable t) {
                                Log.e(TAG, t.getMessage(), t);
                            }
                        });
                        break;
                    }
                }
            }
            else {
                showAlreadyAttemptedDialog();
            }
        }
    }

    /**
     * Shown whenever the local attempt count is 0, without asking the server.
     */
    private void showAlreadyAttemptedDialog() {
        QuizAttemptedDialogFragment quizAttemptedDialogFragment = QuizAttemptedDialogFragment.newInstancee();
        quizAttemptedDialogFragment.show(mFragmentManager, "QuizAttemptedDialogFragment");
    }

    /**
     * Toggles read-aloud. When idle, it pauses the video, marks the icon active, speaks the title
     * and body, and records activity type 4. When already speaking, it stops and resets the icon.
     * The art_read event is logged on both start and stop. When isTTSReady is false, it only logs.
     */
    private void performTTSAction() {
        // This only logs. The isTTSReady check below is what keeps a missing engine from being
        // used, since the flag only turns true after mTTS is created.
        if(mTTS == null) {
            Log.e(TAG, "TTS is null");
        }
        if(isTTSReady) {
            if(mResponseArticle != null) {
                if(!mTTS.isSpeaking()) {
                    // Playback is paused before speaking; the player listener above also stops
                    // speech if the video starts again.
                    if (mSimpleExoPlayer != null) {
                        if (mSimpleExoPlayer.getPlayWhenReady()) {
                            mSimpleExoPlayer.setPlayWhenReady(false);
                        }
                    }
                    mReadToMe.setImageResource(R.drawable.ic_read_to_me_active);
                    // Reads the text as displayed, after updateView's empty-string fallbacks.
                    // toString drops any link or dictionary spans.
                    String articleTitle = mNewsTitle.getText().toString();
                    String articleContent = mArticleContentTv.getText().toString();
                    // Reads whatever the title and body views currently show, joined as title +
                    // ".\n " + body. For example, "Rain" and "It rained." become "Rain.\n It
                    // rained.", queued in pieces no longer than the engine accepts. QUEUE_FLUSH drops
                    // anything already queued, such as a dictionary word.
                    Utils.speakInPieces(mTTS, articleTitle + ".\n " + articleContent);
                    ReqArticleActivity reqArticleActivity = new ReqArticleActivity();
                    reqArticleActivity.setActivityType(4);
                    reqArticleActivity.setActivityStatus(1);
                    reqArticleActivity.setDeviceType(1);
                    reqArticleActivity.setArticleId(mResponseArticle.getArticleId());
                    reqArticleActivity.setuId(mUserId);
                    reqArticleActivity.setUserType(mUserTypeRole);
                    reqArticleActivity.setDeviceToken(mDeviceToken);
                    reqArticleActivity.setUserIp(Utils.getIPAddress(true));
                    saveArticleActivity(reqArticleActivity);
                }else if(mTTS.isSpeaking()) {
                    mReadToMe.setImageResource(R.drawable.ic_read_to_me_inactive);
                    mTTS.stop();
                }

                Bundle params = new Bundle();
                if(mUserId <= 0) {
                    params.putString("user_id", "0");
                }
                else {
                    params.putString("user_id", String.valueOf(mUserId));
                }

                if(mResponseArticle.getArticleId() <= 0) {
                    params.putString("article_id", "0");
                }
                else {
                    params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                }

                mFirebaseAnalytics.logEvent("art_read", params);
            }
        }
        else {
            Log.e(TAG, "TTS is not ready");
        }
    }

    /**
     * Walks the article's link words and skips any without a link. A banner entity makes the
     * banner image clickable. A word entity adds the word and a matching span to two parallel
     * lists at the same index, which makeLinksForWords then applies to both the body and the
     * assignment text.
     */
    private void performLinkAction() {
        if(mResponseArticle != null) {
            Log.d(TAG, "Article Id:" + mResponseArticle.getArticleId());
            // The first word is logged before any null checks, so this needs a non-empty list,
            // which the size check guarantees.
            if(mResponseArticle.getLinkWords() != null && mResponseArticle.getLinkWords().size() > 0) {
                Log.d("linkwords",String.valueOf(mResponseArticle.getLinkWords().get(0).getWord()));
                ArrayList<ClickableSpan> clickableSpanArrayList = new ArrayList<>();
                ArrayList<String> contents = new ArrayList<>();
                for(int i = 0 ; i < mResponseArticle.getLinkWords().size() ; i++){
                    // The click handlers capture this index, not the link word, and look the entry
                    // up again from mResponseArticle at click time. After a refetch, they read the
                    // new article's list at the same index.
                    final int  finalI1 = i;
                    String link = mResponseArticle.getLinkWords().get(i).getLink();
                    final String url = link;

                    // Words whose link is null get neither a span nor a banner handler.
                    if(url!=null)
                    {

                    // Only the entity values banner and word are handled; any other entity is
                    // ignored.
                    if(mResponseArticle.getLinkWords().get(i).getEntity().equals("banner")){

                        // Each banner link word replaces the banner's click listener, so when
                        // there are several, the last one wins.
                        if(mResponseArticle.getLinkWords().get(i).getLink()!= null){ mNewsImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("banner","clicked");
                                    if (mResponseArticle.getLinkWords().get(finalI1).getType().equals("external")) {
                                        Bundle params = new Bundle();
                                        if (mResponseArticle.getArticleId() <= 0) {
                                            params.putString("article_id", "0");
                                        } else {
                                            params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                                            Log.d("article_link","hi");
                                        }

                                        if (mUserId <= 0) {
                                            params.putString("user_id", "0");
                                        } else {
                                            params.putString("user_id", String.valueOf(mUserId));
                                        }
                                        params.putString("word", "banner");

                                        mFirebaseAnalytics.logEvent("external_links", params);


                                        // External banner links open the browser only when the
                                        // play button is hidden, which is the case for image
                                        // articles. On video articles the event is still logged,
                                        // but nothing opens.
                                        if(mPlayBtnImage.getVisibility()!= View.VISIBLE) {
                                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                                            intent.putExtra("URL", url);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            mActivity.startActivity(intent);
                                        }
                                    }

                                // Internal links carry a code in the link field instead of a URL.
                                // Codes 1, 2, 8 and 9 open PowerupActivity, DoubleupActivity,
                                // ReferFriendActivity and JuniorJournalistActivity. Codes 3 to 7
                                // open DashboardActivity with DashboardFrag set to the same
                                // number, and 12 opens it with DashboardFrag 1. Codes 10 and 13
                                // open fixed pages in the browser, and 11 depends on the
                                // subscription flag. Unknown codes do nothing.
                                if (mResponseArticle.getLinkWords().get(finalI1).getType().equals("internal")) {

                                    String code = mResponseArticle.getLinkWords().get(finalI1).getLink();
                                    Log.d("internal",String.valueOf(code));
                                    switch (code) {
                                        case "1": {
                                            Intent intentt=new Intent(mActivity,PowerupActivity.class);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "2": {
                                            Intent intentt=new Intent(mActivity,DoubleupActivity.class);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "3": {
                                            Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                            intentt.putExtra("DashboardFrag",3);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "4": {
                                            Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                            intentt.putExtra("DashboardFrag",4);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "5": {
                                            Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                            intentt.putExtra("DashboardFrag",5);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "6": {
                                            Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                            intentt.putExtra("DashboardFrag",6);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "7": {
                                            Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                            intentt.putExtra("DashboardFrag",7);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "8": {
                                            Intent intentt=new Intent(mActivity,ReferFriendActivity.class);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "9": {
                                            Intent intentt=new Intent(mActivity,JuniorJournalistActivity.class);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "10": {
                                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                                            intent.putExtra("URL", "https://www.newsapp.example/offers.html");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent);
                                            break;
                                        }
                                        case "11": {
                                            // A subscription flag of 1 goes to the plan review
                                            // screen; any other value goes to the subscription
                                            // screen.
                                            if(userSubscriptionFlag == 1) {
                                                Intent intentt=new Intent(mActivity,ReviewSubcriptionPlans.class);
                                                mActivity.startActivity(intentt);
                                            }else {
                                                Intent intentt=new Intent(mActivity,ArticleSubscriptionActivity.class);
                                                mActivity.startActivity(intentt);
                                            }
                                            break;
                                        }
                                        case "12": {
                                            Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                            intentt.putExtra("DashboardFrag",1);
                                            mActivity.startActivity(intentt);
                                            break;
                                        }
                                        case "13": {
                                            Intent intent = new Intent(mActivity, BrowserActivity.class);
                                            intent.putExtra("URL", "https://pages.razorpay.com/NewsAppTV");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            startActivity(intent);
                                            break;
                                        }

                                    }
                                }
                            }
                        });}
                    }


                    else  if(mResponseArticle.getLinkWords().get(i).getEntity().equals("word")) {
                        // The word text, not the link, is what makeLinksForWords searches for in
                        // the views.
                        contents.add(mResponseArticle.getLinkWords().get(i).getWord());
                        Log.d("Link",mResponseArticle.getLinkWords().get(i).getLink());
                        clickableSpanArrayList.add(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Log.d("spanclick","insideclickIn");
                                String type = mResponseArticle.getLinkWords().get(finalI1).getType();
                                String name=mResponseArticle.getLinkWords().get(finalI1).getWord();

                                // The type chooses the action. Phone and email use the word itself
                                // as the number or address, external opens the link URL in the
                                // in-app browser, and internal uses the same code table as banner
                                // links.
                                switch (type)
                                {
                                    case "phone":
                                        // For example, a word 5551234 opens the dialer with
                                        // tel:5551234 filled in; ACTION_DIAL does not place the
                                        // call.
                                        Uri phoneNo = Uri.parse("tel:" + name);
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, phoneNo);
                                        startActivity(callIntent);


                                        break;
                                    case "email": {
                                        // SENDTO with a mailto: data URI limits the chooser to
                                        // email apps. The word goes into EXTRA_EMAIL as the
                                        // recipient.
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{name});
                                        intent.setType("message/rfc822");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(Uri.parse("mailto:"));
                                        startActivity(Intent.createChooser(intent, "Choose an Email client :"));

                                        break;
                                    }
                                    case "external":
                                        Log.d("spanclick","insideclick");
                                        Bundle params = new Bundle();
                                        if(mResponseArticle.getArticleId() <= 0) {
                                            params.putString("article_id", "0");
                                        }
                                        else {
                                            params.putString("article_id", String.valueOf(mResponseArticle.getArticleId()));
                                            Log.d("external_link",String.valueOf(mResponseArticle.getArticleId()));
                                        }

                                        if(name != null) {
                                            params.putString("word",name);
                                        }

                                        else {
                                            params.putString("word", "blank_word");
                                        }
                                        if(mUserId <= 0) {
                                            params.putString("user_id", "0");
                                        }
                                        else {
                                            params.putString("user_id", String.valueOf(mUserId));
                                        }
                                        params.putString("word",name);
                                        mFirebaseAnalytics.logEvent("external_links", params);

                                        // The captured url is the link of the word at this index,
                                        // fixed when the span was built.
                                        Intent i = new Intent(mActivity, BrowserActivity.class);
                                        i.putExtra("URL",url);
                                        Log.d("url",url);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        mActivity.startActivity(i);
                                        break;
                                    case "internal":

                                        // Internal word links reuse the banner's code table, so a
                                        // new code has to be added in both switches.
                                        String code = mResponseArticle.getLinkWords().get(finalI1).getLink();
                                        Log.d("code", String.valueOf(code));
                                        switch (code) {
                                            case "1": {
                                                Intent intentt=new Intent(mActivity,PowerupActivity.class);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "2": {
                                                Intent intentt=new Intent(mActivity,DoubleupActivity.class);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "3": {
                                                Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                                intentt.putExtra("DashboardFrag",3);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "4": {
                                                Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                                intentt.putExtra("DashboardFrag",4);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "5": {
                                                Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                                intentt.putExtra("DashboardFrag",5);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "6": {
                                                Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                                intentt.putExtra("DashboardFrag",6);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "7": {
                                                Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                                intentt.putExtra("DashboardFrag",7);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "8": {
                                                Intent intentt=new Intent(mActivity,ReferFriendActivity.class);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "9": {
                                                Intent intentt=new Intent(mActivity,JuniorJournalistActivity.class);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "10": {
                                                Intent intent = new Intent(mActivity, BrowserActivity.class);
                                                intent.putExtra("URL", "https://www.newsapp.example/offers.html");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                startActivity(intent);
                                                break;
                                            }
                                            case "11": {
                                                if(userSubscriptionFlag == 1) {
                                                    Intent intentt=new Intent(mActivity,ReviewSubcriptionPlans.class);
                                                    mActivity.startActivity(intentt);
                                                }else {
                                                    Intent intentt=new Intent(mActivity,ArticleSubscriptionActivity.class);
                                                    mActivity.startActivity(intentt);
                                                }
                                                break;
                                            }
                                            case "12": {
                                                Intent intentt=new Intent(mActivity,DashboardActivity.class);
                                                intentt.putExtra("DashboardFrag",1);
                                                mActivity.startActivity(intentt);
                                                break;
                                            }
                                            case "13": {
                                                Intent intent = new Intent(mActivity, BrowserActivity.class);
                                                intent.putExtra("URL", "https://pages.razorpay.com/NewsAppTV");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                                startActivity(intent);
                                                break;
                                            }

                                        }


                                        break;




                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Link words and dictionary words share the blue colour; the base
                                // call keeps the default underline.
                                ds.setColor(getResources().getColor(R.color.blue));
                            }
                        });

                    }
                        }




                }

                // The same span objects go into both views. Each view gets only the first match of
                // each word in its own text.
                makeLinksForWords(mArticleContentTv,contents, clickableSpanArrayList);
                makeLinksForWords(mAssignmentTitleTv,contents, clickableSpanArrayList);

            }
        }
    }

    /**
     * Links only the first occurrence of each word, matched case-sensitively with indexOf. In
     * "Visit the museum", the word museum starts at 10, and the span covers 10 up to 16. A word
     * that is not found is logged and skipped. Spans are set on a copy of the current text, and
     * that copy then replaces the text.
     */
    public void makeLinksForWords(TextView textView,ArrayList<String> contents, ArrayList<ClickableSpan> clickableSpanArrayList) {

        SpannableString spannableString = new SpannableString(textView.getText());


        for(int i = 0; i< contents.size(); i++) {
            ClickableSpan clickableSpan = clickableSpanArrayList.get(i);
            String content = contents.get(i);
            try {
                // The lists are paired by index, so contents and clickableSpanArrayList must be
                // the same length; performLinkAction adds to both together.
                int startIndexOfLink = textView.getText().toString().indexOf(content);
                if(startIndexOfLink >= 0) {
                    Log.d(TAG, "Word:" + content + " Starting index: " + startIndexOfLink);
                    spannableString.setSpan(clickableSpan,startIndexOfLink, content.length() + startIndexOfLink,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else {
                    Log.d("Link", "word not found");
                }
            }
            catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }

        }

        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The transparent
        // highlight keeps a tapped word from being shaded.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds one span per dictionary word, each calling getWordDefinition with its own word, and
     * applies them to the body text only.
     */
    private void performDictionaryAction() {
        if(mResponseArticle != null) {
            Log.d(TAG, "Article Id:" + mResponseArticle.getArticleId());
            if(mResponseArticle.getDictionaryWords() != null && mResponseArticle.getDictionaryWords().size() > 0) {
                ArrayList<ClickableSpan> clickableSpanArrayList = new ArrayList<>();
                for(int i = 0 ; i < mResponseArticle.getDictionaryWords().size() ; i++){
                    // The word is captured per span, so each span looks up its own word.
                    final String word = mResponseArticle.getDictionaryWords().get(i);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            getWordDefinition(word);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.blue));
                        }
                    };
                    clickableSpanArrayList.add(clickableSpan);
                }
                // The dictionary words list serves both as the search terms and for indexing the
                // spans, so the two stay aligned.
                makeLinks(mArticleContentTv,mResponseArticle.getDictionaryWords(), clickableSpanArrayList);
            }
        }
    }

    /**
     * Works like makeLinksForWords but without the not-found check. A missing word gives index -1,
     * setSpan throws, and the catch logs the error and moves on to the next word.
     */
    public void makeLinks(TextView textView,ArrayList<String> contents, ArrayList<ClickableSpan> clickableSpanArrayList) {
        SpannableString spannableString = new SpannableString(textView.getText());
        for(int i = 0; i< contents.size(); i++) {
            ClickableSpan clickableSpan = clickableSpanArrayList.get(i);
            String content = contents.get(i);
            try {
                int startIndexOfLink = textView.getText().toString().indexOf(content);
                // The span ends content.length characters after the start, so the word beer at
                // index 4 covers 4 up to 8.
                spannableString.setSpan(clickableSpan, startIndexOfLink, content.length() + startIndexOfLink,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Looks the word up through OxfordApiClient. A 404 shows word not found, a 500 shows the
     * generic error, and other error codes only log. A successful reply uses only the first
     * result's lexical entries, and an empty result list also shows word not found.
     */
    private void getWordDefinition(final String word) {
        Call<ResDictionary> resDictionaryCall = OxfordApiClient.getInstance().getWordDefination(word);
        resDictionaryCall.enqueue(new Callback<ResDictionary>() {
            @Override
            public void onResponse(Call<ResDictionary> call, Response<ResDictionary> response) {
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    // Toasts show only for these two codes; every other error status is silent
                    // apart from the log.
                    if(response.code() == 404) {
                        Toast.makeText(mActivity, getString(R.string.word_not_found), Toast.LENGTH_SHORT).show();
                    }
                    else if(response.code() == 500) {
                        Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ResDictionary resDictionary = response.body();
                    // With results present but no lexical entries, nothing is shown and no toast
                    // appears.
                    if (resDictionary != null && resDictionary.getResults() != null && resDictionary.getResults().size() > 0) {
                        if(resDictionary.getResults().get(0).getLexicalEntries() != null &&
                                resDictionary.getResults().get(0).getLexicalEntries().size() > 0) {

                           // Any exception while building the dialog is logged instead of reaching
                           // the user.
                           try {
                               ArrayList<LexicalEntry> lexicalEntries = resDictionary.getResults().get(0).getLexicalEntries();
                               constructDataForView(lexicalEntries, word);
                           }
                           catch (Exception e) {
                               Log.e(TAG, e.getMessage(), e);
                           }

                        }
                    } else {
                        Toast.makeText(mActivity, getString(R.string.word_not_found), Toast.LENGTH_SHORT).show();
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
     * Turns each lexical entry into a category plus a list of definitions, then shows them all in
     * one dialog with a speak button for the word.
     */
    private void constructDataForView(ArrayList<LexicalEntry> lexicalEntries, String word) {
        ArrayList<OxfordLexicalDefination> oxfordLexicalDefinationList = new ArrayList<>();
        OxfordLexicalDefination oxfordLexicalDefination = null;
        for(int i = 0 ; i < lexicalEntries.size(); i++) {
            oxfordLexicalDefination = new OxfordLexicalDefination();
              Log.d("hi","hi");
            LexicalEntry lexicalEntry = lexicalEntries.get(i);
            Log.d("lexicalentry",lexicalEntries.get(i).getText());
            ArrayList<Entry> entries = lexicalEntry.getEntries();
            ArrayList<OxfordDefinition> oxfordDefinitions = new ArrayList<>();
            // Definitions from every entry and sense of one lexical entry are merged into a single
            // list for that category.
            for(Entry entry : entries) {
                ArrayList<Sense> senses = entry.getSenses();
                for(Sense sense : senses) {
                    if(sense.getSubsenses()!=null)
                    {
                        Log.d("subsenses","yes");
                    }
                    else
                    if(sense.getSubsenses()==null)
                    {
                        Log.d("subsenses","no");
                    }

                    // Only senses whose definitions and examples lists are both present count.
                    // Each contributes its first definition and its first example's text, with an
                    // empty example when there is none. A lexical entry with no such sense still
                    // appears, as a category heading with no numbered lines.
                    if(sense.getDefinitions() != null && sense.getExamples() != null) {
                        Log.d("defhi","hi");
                        OxfordDefinition oxfordDefinition = new OxfordDefinition();
                        if(sense.getDefinitions().size() > 0) {
                            oxfordDefinition.setDefinition(sense.getDefinitions().get(0));
                        }
                        if(sense.getExamples().size() > 0) {
                            if(sense.getExamples().get(0).getText() != null) {
                                oxfordDefinition.setExample(sense.getExamples().get(0).getText());
                            }
                            else {
                                oxfordDefinition.setExample("");
                            }
                        }
                        else {
                            oxfordDefinition.setExample("");
                        }
                        oxfordDefinitions.add(oxfordDefinition);
                    }
                }
            }
            // The category object is passed through unchanged; the dialog later reads its text.
            oxfordLexicalDefination.setLexicalCategory(lexicalEntry.getLexicalCategory());
            oxfordLexicalDefination.setOxfordDefinitions(oxfordDefinitions);
            oxfordLexicalDefinationList.add(oxfordLexicalDefination);
        }

        // The list is non-empty whenever there was at least one lexical entry, which
        // getWordDefinition checks before calling.
        if(oxfordLexicalDefinationList.size() > 0) {
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
            final View dialogView = mLayoutInflater.inflate(R.layout.dialog_dictionary, null);
            TextView wordTv = (TextView) dialogView.findViewById(R.id.word_tv);
            ImageView speakIcon = (ImageView) dialogView.findViewById(R.id.speak);
            wordTv.setText(word);
            speakIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mTTS != null && isTTSReady) {
                        if (!mTTS.isSpeaking()) {
                            // Speaks only when idle, so tapping during article reading does
                            // nothing instead of cutting the reading off.
                            mTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
                        }
                    }
                }
            });
            LinearLayout dictionayMeaningRootLayout = dialogView.findViewById(R.id.dictionary_meaning_root);
            for(int i = 0 ; i < oxfordLexicalDefinationList.size() ; i++) {
                // The four typefaces are loaded from the app's font resources for each category
                // block.
                Typeface googleSansMedium = ResourcesCompat.getFont(mActivity, R.font.roboto_light);
                Typeface googleSansBold = ResourcesCompat.getFont(mActivity, R.font.roboto_bold);
                Typeface googleSansItalic = ResourcesCompat.getFont(mActivity, R.font.roboto_italic);
                Typeface googleSansMediumItalic = ResourcesCompat.getFont(mActivity, R.font.roboto_light_italic);
                LinearLayout linearLayout = new LinearLayout(mActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 5, 0, 0);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setGravity(Gravity.TOP);
                //Lexical Category TV start
                TextView lexicalCategoryTv = new TextView(mActivity);
                // The category text is shown in lower case, so Noun becomes noun.
                lexicalCategoryTv.setText(oxfordLexicalDefinationList.get(i).getLexicalCategory().getText().toLowerCase());
                lexicalCategoryTv.setTextColor(ContextCompat.getColor(mActivity, R.color.font_black));
                lexicalCategoryTv.setTextSize(15);
                lexicalCategoryTv.setTypeface(googleSansItalic);
                LinearLayout.LayoutParams layoutParamsLC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsLC.setMargins(0, 0, 0, 0);
                lexicalCategoryTv.setLayoutParams(layoutParamsLC);
                //Lexical Category TV end
                linearLayout.addView(lexicalCategoryTv);
                // Numbering restarts at 1 for each lexical category, giving 1., 2. and so on under
                // each heading.
                int index = 1;
                //Definitions Loop
                for(OxfordDefinition oxfordDefinition : oxfordLexicalDefinationList.get(i).getOxfordDefinitions()) {
                    Log.d("inside","for");
                    //Inner Middle
                    LinearLayout innerLinearLayout = new LinearLayout(mActivity);
                    innerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParamsInnerLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsInnerLinearLayout.setMargins(0, 0, 0, 0);
                    innerLinearLayout.setLayoutParams(layoutParamsInnerLinearLayout);
                    innerLinearLayout.setGravity(Gravity.TOP);
                        //Number of definition TV
                        TextView definitionIndex = new TextView(mActivity);
                        definitionIndex.setText(String.valueOf(index) + ".");
                        definitionIndex.setTextColor(ContextCompat.getColor(mActivity, R.color.font_black));
                        LinearLayout.LayoutParams layoutParamsDT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsDT.setMargins(20, 0, 0, 0);
                        definitionIndex.setLayoutParams(layoutParamsDT);
                        definitionIndex.setTypeface(googleSansBold);
                        definitionIndex.setTextSize(15);
                        //Number of definition TV end
                        innerLinearLayout.addView(definitionIndex);

                        //Layout containing definition and example start
                        LinearLayout definitionExampleLayout = new LinearLayout(mActivity);
                        definitionExampleLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams definitionExampleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        definitionExampleParams.setMargins(0, 0, 0, 0);
                        definitionExampleLayout.setLayoutParams(definitionExampleParams);
                        definitionExampleLayout.setGravity(Gravity.TOP);
                        //definition TV
                        TextView definitionTv = new TextView(mActivity);
                        definitionTv.setText(oxfordDefinition.getDefinition());
                        definitionTv.setTextColor(ContextCompat.getColor(mActivity, R.color.font_black));
                        LinearLayout.LayoutParams layoutParamsDefinitionTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsDefinitionTv.setMargins(20, 0, 0, 0);
                        definitionTv.setLayoutParams(layoutParamsDefinitionTv);
                        definitionTv.setTypeface(googleSansMedium);
                        definitionTv.setTextSize(15);
                        //definition TV end
                        //Example TV
                        TextView exampleTv = new TextView(mActivity);
                        // The example is wrapped in double quotes, so an empty example shows as
                        // two quote marks.
                        exampleTv.setText("\"" +oxfordDefinition.getExample() + "\"");
                        exampleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.grey));
                        LinearLayout.LayoutParams layoutParamsExampleTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsExampleTv.setMargins(20, 5, 0, 0);
                        exampleTv.setLayoutParams(layoutParamsExampleTv);
                        exampleTv.setTypeface(googleSansMediumItalic);
                        exampleTv.setTextSize(15);
                        //Definition example end
                        definitionExampleLayout.addView(definitionTv);
                        definitionExampleLayout.addView(exampleTv);
                        //Layout containing definition and example end
                        innerLinearLayout.addView(definitionExampleLayout);
                    index++;
                    linearLayout.addView(innerLinearLayout);
                }
                dictionayMeaningRootLayout.addView(linearLayout);
            }
            dialogBuilder.setView(dialogView);
            // The title feature is removed before show, because window features must be requested
            // before the dialog's content is created.
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            if(alertDialog.getWindow() != null) {
                WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
                // The dialog is placed at the top centre, 30 pixels down from the top edge.
                lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lp.y = 30;
                alertDialog.getWindow().setAttributes(lp);
            }
            alertDialog.show();
        }
    }

    /**
     * Text To Speech Methods
     */

    private void checkITSExists() {
        // Asks the installed engine whether voice data is present. The answer arrives in
        // onActivityResult under TTS_CHECK_CODE, and the engine is created there.
        Intent checkITS = new Intent();
        checkITS.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkITS, TTS_CHECK_CODE);
    }

    /**
     * Called by the engine once it is bound. US English must be available; a missing or
     * unsupported language clears isTTSReady and opens the voice-data installer.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns a status code; only the missing-data and not-supported codes are
            // treated as failure.
            int result = mTTS.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(TAG, "TTS This Language is not supported");
                isTTSReady = false;
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            } else {
                Log.d(TAG, "TTS Ready");
                isTTSReady = true;
            }
        } else {
            Log.e(TAG, "TTS Initialization Failed!");
            isTTSReady = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A passing check creates the engine with this fragment as its init listener, using speech
        // rate and pitch from preferences, each 1.0 by default. isTTSReady turns true right away,
        // before onInit reports, and onInit can turn it back off.
        if (requestCode == TTS_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // The engine is bound by package name rather than through the system default
                // engine.
                mTTS = new TextToSpeech(mActivity, this,"com.google.android.tts");
                float currentSpeechRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce("DEFAULT_SPEECH_RATE_KEY", 1.0f);
                mTTS.setSpeechRate(currentSpeechRate);
                float currentPitch = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce("DEFAULT_PITCH_RATE_KEY", 1.0f);
                mTTS.setPitch(currentPitch);
                isTTSReady = true;
                Log.d(TAG, "onActivityResult TTS_CHECK_CODE");
            } else {
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
                isTTSReady = false;
            }
        }

        // Handles the return from either full-screen activity. The icon goes back to
        // enter-full-screen, and vTime takes the position stored under currenttimevedio, or 0 when
        // it is absent. resumePlayer is called only when the inline player is gone.
        if(requestCode == 1000) {
            isFullScreen = false;
            mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_white_24dp);

                vTime = SharedPrefUtils.getInstance(mActivity).fetchLongPrefernce("currenttimevedio", 0);
                // The full-screen button released the player before launching, so this branch runs
                // after that path. The play-button path never created or released one.
                if(null==mSimpleExoPlayer) {
                resumePlayer();
                Log.d("Message_after","Id is the mosr indacetedlL" );
            }
        }
    }

    /**
     * Speaks the text and replaces anything already queued. Empty text or an engine that is not
     * ready does nothing.
     */
    public void speakOut(String text) {
        if (isTTSReady && mTTS != null) {
            if (!TextUtils.isEmpty(text)) {
                mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }
    }

    /**
     * Stops speech only when the engine is ready; the engine stays usable afterwards.
     */
    public void stopSpeaking() {
        if(isTTSReady) {
            if (mTTS != null) {
                mTTS.stop();
            }
        }
    }

    /**
     * Fragment Lifecycle Methods
     */

    @Override
    public void onDestroy() {
        // After shutdown the engine cannot speak again for this instance. The player is released,
        // and the Articleselection and currenttimeinmillis preferences are reset to 0.
        super.onDestroy();
        if(mTTS != null) {
            mTTS.stop();
            mTTS.shutdown();
        }
        releasePlayer();
        SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("Articleselection",0);
        SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("currenttimeinmillis",0);
    }
    @Override
    public void onStop() {
        // Stops speech without shutting the engine down, so it can speak again after the page
        // restarts. The stored video position is then reset to 0.
        Log.d("onStop","yes");
        if(mTTS != null) {
            mTTS.stop();
        }
        super.onStop();
        SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("currenttimeinmillis",0);
    }

    @Override
    public void onPause() {
        // Pauses the player and stores its position under currenttimeinmillis as an int. onStop
        // and onDestroy later reset that value to 0.
        super.onPause();
        if(mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setPlayWhenReady(false);
            long currentPosition = mSimpleExoPlayer.getContentPosition();
            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("currenttimeinmillis",(int)currentPosition);
        }
        isFullScreen = false;
        stopSpeaking();
        if(mReadToMe != null) {
            mReadToMe.setImageResource(R.drawable.ic_read_to_me_inactive);
        }
    }

    /**
     * Nulls the field after release, so later null checks skip the player and onActivityResult
     * sees it as gone.
     */
    public void releasePlayer() {
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.stop();
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
         // Reads the stored selection and video position; the position is only logged here.
         articleSelection = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("Articleselection",0);

        long savedVideoPosition = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("currenttimeinmillis",0);
        Log.d("currenttime",String.valueOf(savedVideoPosition));
    }

    public void resumePlayer() {
    }

    /**
     * Drops the reference without stopping or releasing the player, unlike releasePlayer.
     */
    public void releaseExoPlayer() {
        mSimpleExoPlayer = null;
    }

    /**
     * Builds the share image from a separate layout rather than the live screen. It copies the
     * fragment's current texts into news_content_layout, shows the share footer, draws the layout
     * at full display size onto a bitmap, saves the bitmap to the media store and opens a share
     * chooser with the short URL.
     */
    private void captureArticleScreen() {
        if(mResponseArticle != null && mActivity != null) {

            Bitmap bitmap;
            //inflate a layout and add data into it
            View view = LayoutInflater.from(mActivity).inflate(R.layout.news_content_layout, null);
            ImageView newsImage = (ImageView) view.findViewById(R.id.news_image);
            ImageView play_btn = (ImageView) view.findViewById(R.id.play_btn);
            // These locals shadow the fields of the same name; the this. prefix below reads the
            // live views.
            TextView mNewsTitle = (TextView) view.findViewById(R.id.news_title);
            PlayerView playerView = (PlayerView) view.findViewById(R.id.exo_player_view);
            TextView mArticlePublishDateTv = (TextView) view.findViewById(R.id.news_date);
            TextView mArticleSourceValueTv = (TextView) view.findViewById(R.id.news_source_value);
            TextView mArticleImageSourceTv = (TextView) view.findViewById(R.id.image_source_value);
            TextView mArticleContentTv = (TextView) view.findViewById(R.id.news_content);
            RelativeLayout shareFooter = (RelativeLayout) view.findViewById(R.id.share_footer);

            //Set the footer layer to visible
            shareFooter.setVisibility(View.VISIBLE);

            // getText copies whatever the live views show, including the empty strings that
            // updateView sets for missing fields.
            mNewsTitle.setText(this.mNewsTitle.getText());
            mArticlePublishDateTv.setText(this.mArticlePublishDateTv.getText());
            mArticleSourceValueTv.setText(this.mArticleSourceValueTv.getText());
            mArticleImageSourceTv.setText(this.mArticleImageSourceTv.getText());
            mArticleContentTv.setText(this.mArticleContentTv.getText());

            // Same type rules as updateView: type 1 hides the play button, and type 2 shows it
            // over the banner.
            if(mResponseArticle.getArticleType() == 1) {

                newsImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                play_btn.setVisibility(View.GONE);
                String imageBaseUrl = "https://static.newsapp.example/slider_images/900x450/";
                String fullImageUrl = imageBaseUrl + mResponseArticle.getImageName();
                Picasso.with(getActivity()).load(fullImageUrl).into(newsImage);
            }
            if(mResponseArticle.getArticleType() == 2) {
                newsImage.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                play_btn.setVisibility(View.VISIBLE);
                String imageBaseUrl = "https://static.newsapp.example/slider_images/900x450/";
                String fullImageUrl = imageBaseUrl + mResponseArticle.getImageName();
                Picasso.with(getActivity()).load(fullImageUrl).into(newsImage);
            }


            //Get device dimensions
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            //Height and width
            int mWidthShare = displayMetrics.widthPixels;
            // The bitmap matches the display. A 1080 by 2160 screen gives 2,332,800 pixels, and at
            // 4 bytes each for ARGB_8888 that is 9,331,200 bytes.
            int mHeightShare = displayMetrics.heightPixels;

            //Create bitmap screen capture
            bitmap = Bitmap.createBitmap(mWidthShare, mHeightShare, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            view.setDrawingCacheEnabled(true);

            // The inflated view has no parent and was never laid out, so it is measured and laid
            // out by hand to exactly the bitmap size before its drawing cache exists. Content
            // taller than the screen is cut off.
            view.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // The drawing cache is drawn at the origin, filling the bitmap edge to edge.
            canvas.drawBitmap(view.getDrawingCache(),0f,0f, new Paint());

            if(bitmap != null && mActivity != null && mActivity.getContentResolver() != null) {
                // Save the capture to the media store so it can be shared
                String path = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, String.valueOf(mResponseArticle.getArticleId()), null);
                if (path == null) {
                    Log.d(TAG, "Image not saved");
                    return;
                }
                Uri imageUri = Uri.parse(path);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_article_text) + " " + mResponseArticle.getShortUrl());
                // Grants the receiving app read access to the stored image URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
            else {
                Log.d(TAG, "Bitmap is null");
            }
        }
        else {
            Log.d(TAG,"outside");
        }

    }

    /**
     * Changes state only while playing, and does nothing when no player exists.
     */
    private void pauseVideo() {
        if(mSimpleExoPlayer != null) {
            if(mSimpleExoPlayer.getPlayWhenReady()) {
                mSimpleExoPlayer.setPlayWhenReady(false);
            }
        }
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }
    /**
     * Shows the article demo overlay as a translucent full-screen dialog. A tap on its root clears
     * the app's demo flag, so updateView will not show it again, and then dismisses the dialog.
     */
    private void showDemoScreen() {
        if(mActivity != null) {
            final Dialog dialog = new Dialog(mActivity,android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.demo_article);

            RelativeLayout mArticleScreenDemo = (RelativeLayout) dialog.findViewById(R.id.article);

            mArticleScreenDemo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mApp != null) {
                        // The flag is cleared before dismissing; when mApp is null, the overlay
                        // still closes but may appear again on the next updateView.
                        mApp.setArtcileScreenDemo(0);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
