/*
 * Plays one YouTube video full screen in a minimal player, starting at an offset passed in the
 * launching Intent, and reports back when the user leaves. onCreate builds the views, wires the
 * close button and starts player initialization with an API key read from shared preferences. The
 * player callbacks then either load the video or offer a recovery dialog, whose result triggers
 * another initialization attempt. Closing or pressing back stores the current playback position in
 * shared preferences, pauses the player and finishes with RESULT_OK.
 */
package com.torrivia.torrivia.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener {

    private static final String TAG = "YoutubeActivity";

    /**
     * Request code for the recovery error dialog; onActivityResult matches it to retry
     * initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayer mYouTubePlayer;

    private String videoUrl;

    private YouTubePlayerView youTubeView;

    /**
     * Set by either initialization callback; until then onBackPressed ignores the back key.
     */
    private boolean isInitializationComplete = false;

    /**
     * Start offset in milliseconds, passed to loadVideo.
     */
    private int currentTime;

    private ImageView mClose;

    /**
     * Key reused when initialization is retried after a recovery dialog; read from the same
     * preference as in initData.
     */
    String web_client_id;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_youtube_view);
        init();
        web_client_id = SharedPrefUtils.getInstance(YoutubeActivity.this).fetchStringPrefernce("YoutubeApiKey","");
    }

    /**
     * The order matters: initListeners and initData use the views that initView looks up.
     */
    private void init() {
        initView();
        initListeners();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            videoUrl = intent.getStringExtra("YOUTUBE_URL");
            // A missing extra gives 0, so playback starts from the beginning.
            currentTime = intent.getIntExtra("YOUTUBE_CURRENTTIME_INMILLIS",0);
            String apiKey = SharedPrefUtils.getInstance(YoutubeActivity.this).fetchStringPrefernce("YoutubeApiKey","");
            try {
                // The player view is made visible only now, just before initialize, after initView
                // hid it.
                youTubeView.setVisibility(View.VISIBLE);
                // Initialization is asynchronous; the outcome arrives in onInitializationSuccess
                // or onInitializationFailure.
                youTubeView.initialize(apiKey, this);
            } catch (Exception e) {
                Log.d(TAG,e.getLocalizedMessage(),e);
            }
        }
    }

    private void initListeners() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackButtonAction();
            }
        });
    }

    /**
     * The position is saved only if the player was created; the activity finishes with RESULT_OK
     * in every case.
     */
    private void performBackButtonAction() {
        if (mYouTubePlayer != null) {
            SharedPrefUtils.getInstance(YoutubeActivity.this).saveLongPrefernce("currenttimevedio", mYouTubePlayer.getCurrentTimeMillis());
            mYouTubePlayer.pause();
        }
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    private void initView() {
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Keeps the player hidden until initData starts initialization.
        if (youTubeView.getVisibility() == View.VISIBLE) {
            youTubeView.setVisibility(View.INVISIBLE);
        }
        mClose = (ImageView) findViewById(R.id.close);
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
        isInitializationComplete = true;
        mYouTubePlayer = youTubePlayer;
        /*
       This flag tells the player whether this is a recovered player or a brand new player. If the player is a recovered player, then the value of the parameter is true.
        This parameter is particularly useful if your activity implements the onSaveInstanceState(Bundle outState) method because the player will retain its state when your activity is destroyed.
        Thus, in onInitializationSuccess(), you can check to see if the player is recovered.
        If the player is recovered, you should not put it into a different state or change its queue of videos.
         */
        if (!restored) {
            String videoId = Utils.getYouTubeVideoId(videoUrl);
            mYouTubePlayer.loadVideo(videoId,currentTime);
            // Full screen is forced and its button is hidden below, so the user cannot leave full
            // screen.
            mYouTubePlayer.setFullscreen(true);
            mYouTubePlayer.play();
            mYouTubePlayer.setPlaybackEventListener(this);
            mYouTubePlayer.setShowFullscreenButton(false);
            mYouTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        isInitializationComplete = true;
        // Recoverable errors show a dialog whose result comes back to onActivityResult with
        // RECOVERY_DIALOG_REQUEST; other errors are shown as a long toast.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String error = String.format(
                    getString(R.string.error_player), result.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Looks up the same player view again so it can act as the Provider for a retry.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code triggers a retry, including a cancelled dialog.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(web_client_id, this);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isInitializationComplete) {
            return;
        }
        // The player is null when initialization failed
        if (mYouTubePlayer != null) {
            Log.d("currenttimeinmillis",String.valueOf(mYouTubePlayer.getCurrentTimeMillis()));
            // The position is written here and again in performBackButtonAction under the same
            // key, so the later value is the one kept.
            SharedPrefUtils.getInstance(YoutubeActivity.this).saveLongPrefernce("currenttimevedio", mYouTubePlayer.getCurrentTimeMillis());
        }
            performBackButtonAction();
    }


    @Override
    public void onPlaying() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeekTo(int i) {

    }

}
