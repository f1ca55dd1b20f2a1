/*
 * Plays one HLS video full screen in landscape and reports its playback life cycle both to
 * Firebase Analytics and to the server video-log endpoint. onCreate hides the system bars and
 * action bar, reads the user id from preferences, then runs init, which binds the control views,
 * builds and prepares the player from the launching intent, and attaches listeners. Flags
 * vStartPlaying, isPause and vStopPlaying are shared between the player listener and the exit
 * path, so that start, pause, resume, end and screen-off are each sent with their own event id. On
 * exit, the playback position is saved to preferences before the player is released.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.pojo.request.ReqVideologs;
import com.torrivia.torrivia.pojo.response.ResVideologs;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Event ids sent by setVideoLog are 1 screen on, 2 screen off, 3 first play, 4 pause, 5 resume and
 * 6 ended; each is paired with a Firebase event carrying the same three parameters.
 */
public class ExoPlayerFullScrnActivity extends BaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    private FrameLayout mFullScreenButton;
    private PlayerControlView mControlView;
    private ImageView mFullScreenIcon, mVolumeIcon;
    private FrameLayout mVolumeButton;
    private TextView mTitle;
    private ImageButton mPlayButton, mPauseButton, mBackwardBtn, mForwardBtn;
    private FrameLayout mTitileBox;
    /**
     * Seek step in milliseconds, used by both the forward and the backward button.
     */
    private int vSeekTime = 5000;
    /**
     * Set to 1 on the first ready-and-playing callback; the pause branch only logs once this is 1.
     */
    private int vStartPlaying = 0;
    /**
     * Set to 1 when the screen is left, which keeps any later pause callback from logging a pause.
     */
    private int vStopPlaying = 0;
    boolean fullscreen = false;

    private int mUserId;
    private String categoryId;
    private String videoUrl, articleId, articleTitle;
    /**
     * Start position in milliseconds taken from the intent; 0 when the extra is absent.
     */
    private int currentTime;

    SimpleExoPlayer player;
    PlayerView playerView;

    boolean isMute = false;
    /**
     * True between a logged pause and the next ready-and-playing callback, which then logs a
     * resume instead of a start.
     */
    boolean isPause = false;

    /**
     * Counts onCreate calls of this instance. The screen-on event is logged only when it equals 1.
     */
    private int vScreenOn = 0;
    /**
     * Player volume captured after prepare; unmuting restores this value rather than a fixed 1.0.
     */
    private float currentvolume = (float) 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        vScreenOn = vScreenOn + 1;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Immersive sticky mode lets a swipe show the bars briefly before they hide again;
        // onResume sets the same flags, since they can be cleared while the activity is in the
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_exo_player_fullscren_view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ExoPlayerFullScrnActivity.this);
        mUserId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    /**
     * Order matters: initData creates the player, and initListeners attaches a listener to it, so
     * swapping these calls would leave player null there.
     */
    private void init() {
        initView();
        initData();
        initListeners();
    }

    private void initView() {

        playerView = findViewById(R.id.exo_player_full_view);
        mControlView = playerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = mControlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = mControlView.findViewById(R.id.exo_fullscreen_button);

        mVolumeIcon = mControlView.findViewById(R.id.exo_volume_icon);
        mVolumeButton = mControlView.findViewById(R.id.exo_volume_button);

        mPlayButton = (ImageButton) mControlView.findViewById(R.id.exo_play);
        mPauseButton = (ImageButton) mControlView.findViewById(R.id.exo_pause);
        mBackwardBtn = (ImageButton) mControlView.findViewById(R.id.exo_rew);
        mForwardBtn = (ImageButton) mControlView.findViewById(R.id.exo_ffwd);
        mTitle = (TextView) mControlView.findViewById(R.id.exo_video_title);
        mTitileBox = (FrameLayout) mControlView.findViewById(R.id.exo_title_txt);
        // Stretches the title box to the full screen width in pixels, read from the system display
        // metrics.
        mTitileBox.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;

    }


    private void initListeners() {
        // Toggles mute by setting the volume to 0 or back to currentvolume, and swaps the icon to
        // match.
        mVolumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMute) {
                    isMute = false;
                    mVolumeIcon.setImageResource(R.drawable.volume_white_btn_1);
                    player.setVolume(currentvolume);
                } else {
                    isMute = true;
                    mVolumeIcon.setImageResource(R.drawable.mute_white_btn_1);
                    player.setVolume(0);
                }
            }

        });

        // The full-screen button leaves the screen through onBackPressed, so the position is saved
        // just as it is on a system back press.
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mForwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: duration 60000 and position 57000 gives 62000, past the end, so it
                // seeks to 60000; at position 20000 it seeks to 25000.
                if (player.getDuration() <  player.getCurrentPosition() + vSeekTime) {  //difference between duration and current is less than 5 seconds
                    player.seekTo(player.getDuration());      //just jump to the end of the media
                } else {
                    //if difference >= 5 seconds, just jump 5 seconds
                    player.seekTo(player.getCurrentPosition() + vSeekTime);  //just forward to 5 seconds
                }
            }
        });

        mBackwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at 12000 it seeks to 7000; at 3000, which is not past the step, the
                // else branch seeks to position minus itself, which is 0.
                if (( player.getCurrentPosition() > vSeekTime)) {      //if current is greater than 5 seconds
                    player.seekTo( player.getCurrentPosition() - vSeekTime);     //just go back 5 seconds
                } else {
                    //if current < 5 seconds, just go back to the beginning (jump to 0)
                    player.seekTo( player.getCurrentPosition() - player.getCurrentPosition());
                }
            }
        });

        player.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            // playWhenReady true with STATE_READY means frames are playing; a first occurrence
            // logs start, and one after a logged pause logs resume. playWhenReady false, which
            // onPause also causes, logs a pause only after a start, before exit and when not
            // already paused.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    // media actually playing
                    if (vStartPlaying == 0) {
                        // video start playing
                        vStartPlaying = 1;
                        Bundle params = new Bundle();
                        params.putString("article_id", String.valueOf(articleId));
                        params.putString("user_id", String.valueOf(mUserId));
                        params.putString("video_current_position", String.valueOf(player.getContentPosition()));
                        mFirebaseAnalytics.logEvent("video_state_playing_start", params);
                        // set video log to server.
                        setVideoLog(params, 3);
                    } else if (isPause) {
                        // video resume
                        isPause = false;
                        Bundle params = new Bundle();
                        params.putString("article_id", String.valueOf(articleId));
                        params.putString("user_id", String.valueOf(mUserId));
                        params.putString("video_current_position", String.valueOf(player.getContentPosition()));
                        mFirebaseAnalytics.logEvent("video_state_playing_resume", params);
                        // set video log to server.
                        setVideoLog(params, 5);
                    }
                } else if (playWhenReady) {
                    // might be idle (plays after prepare()),
                    // buffering (plays when data available)
                    // or ended (plays when seek away from end)
                } else {
                    // player paused in any state
                    if (vStartPlaying == 1 && vStopPlaying == 0 && !isPause) {
                        // video pause event
                        isPause = true;
                        Bundle params = new Bundle();
                        params.putString("article_id", String.valueOf(articleId));
                        params.putString("user_id", String.valueOf(mUserId));
                        params.putString("video_current_position", String.valueOf(player.getContentPosition()));
                        mFirebaseAnalytics.logEvent("video_state_playing_paused", params);
                        // set video log to server.
                        setVideoLog(params, 4);
                    }
                }
                // Checked separately from the branches above, so an ended state is logged on every
                // callback that reports it, whether or not playWhenReady is set.
                if (playbackState == Player.STATE_ENDED) {
                    // video completed
                    Bundle params = new Bundle();
                    params.putString("article_id", String.valueOf(articleId));
                    params.putString("user_id", String.valueOf(mUserId));
                    params.putString("video_current_position", String.valueOf(player.getContentPosition()));
                    mFirebaseAnalytics.logEvent("video_state_playing_ended", params);
                    // set video log to server.
                    setVideoLog(params, 6);
                }

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

    }

    /**
     * Reads the URL, article id, title and start time from the intent, logs screen on, then builds
     * an HLS source over HTTP with adaptive track selection driven by a bandwidth meter.
     */
    private void initData() {
        Intent intentBundle = getIntent();
        if (intentBundle != null) {
            videoUrl = intentBundle.getStringExtra("YOUTUBE_URL");
            articleId = intentBundle.getStringExtra("VIDEO_ARTICLE_ID");
            articleTitle = intentBundle.getStringExtra("VIDEO_ARTICLE_TITLE");
            currentTime = intentBundle.getIntExtra("YOUTUBE_CURRENTTIME_INMILLIS", 0);
            // Only the first creation of this activity logs screen on.
            if (vScreenOn == 1) {
                // Screen on event trigger
                Bundle params = new Bundle();
                params.putString("article_id", String.valueOf(articleId));
                params.putString("user_id", String.valueOf(mUserId));
                params.putString("video_current_position", String.valueOf(0));
                mFirebaseAnalytics.logEvent("video_screen_on", params);
                // set video log to server.
                setVideoLog(params, 1);
            }
            String userAgent = "exoplayer-codelab";
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            // Chunkless preparation lets the HLS source prepare from the playlist alone, without
            // first loading media segments.
            HlsMediaSource mediaSourceVideo = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .createMediaSource(Uri.parse(videoUrl));
            TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(getBaseContext(), trackSelector);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            playerView.setPlayer(player);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

            // Playback starts by itself once the player is ready, and that first ready-and-playing
            // callback logs the start event.
            player.setPlayWhenReady(true);
            // Example: a start time of 42000 from the intent makes playback begin 42 seconds in.
            player.seekTo(currentTime);
            // Example: a 20-character title shows its first 15 characters followed by "...";
            // titles of 15 characters or fewer show unchanged. The title extra must be present,
            // since length() is called on it.
            mTitle.setText(articleTitle.length() > 15 ? articleTitle.substring(0, 15) + "..." : articleTitle);
            // Prepare the player with the source.
            player.prepare(mediaSourceVideo, false, true);
            //set current volume information
            currentvolume = player.getVolume();
        }
    }

    @Override
    public void onBackPressed() {
        // Stores the content position under a preference key before release, because the result
        // intent carries no data.
        SharedPrefUtils.getInstance(this).saveLongPrefernce("currenttimevedio", player.getContentPosition());
        performBackButtonAction();
    }

    /**
     * Logs screen off with the current position, releases the player and closes with RESULT_OK and
     * no data. Setting vStopPlaying first blocks a pause log for this exit.
     */
    private void performBackButtonAction() {
        // Screen off event trigger
        vStopPlaying = 1;
        Bundle params = new Bundle();
        params.putString("article_id", String.valueOf(articleId));
        params.putString("user_id", String.valueOf(mUserId));
        params.putString("video_current_position", String.valueOf(player.getContentPosition()));
        mFirebaseAnalytics.logEvent("video_screen_off", params);
        // set video log to server.
        setVideoLog(params, 2);

        // Clearing player here lets onDestroy skip a second release.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Only pauses; the listener turns this into a pause log, and playback resumes when the
            // user presses play.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the server request from the Bundle made for Firebase, so the user id and article id
     * strings must hold decimal integers, or Integer.parseInt throws. The call is queued
     * asynchronously, and the callbacks ignore both its result and any failure.
     */
    private void setVideoLog(Bundle logParams, int videoEventId) {
        ReqVideologs request = new ReqVideologs();
        request.setuId(Integer.parseInt(logParams.getString("user_id")));
        request.setArticleId(Integer.parseInt(logParams.getString("article_id")));
        request.setCategoryId(0);
        request.setVideoEventId(videoEventId);
        request.setVideoEvetnTiming(logParams.getString("video_current_position"));
        ApiClient.getInstance().setvideologs(request).enqueue(new Callback<ResVideologs>() {
            @Override
            public void onResponse(Call<ResVideologs> call, Response<ResVideologs> response) {
            }

            @Override
            public void onFailure(Call<ResVideologs> call, Throwable t) {
            }
        });
    }
}
