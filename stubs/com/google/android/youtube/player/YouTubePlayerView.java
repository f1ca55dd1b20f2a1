// Stand-in for the video service's player view: a FrameLayout usable from XML that shows nothing.
// initialize() answers on the main looper: onInitializationFailure(INVALID_DEVELOPER_KEY) for an
// empty key, else onInitializationSuccess with a stand-in player that keeps the video id and a
// position that advances with SystemClock.elapsedRealtime() while playing. loadVideo starts
// playing at the given offset; play/pause call the PlaybackEventListener directly.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private static final String TAG = "YouTubePlayerView";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StandInPlayer mPlayer;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only an empty key fails here; any other key succeeds unchecked, whereas the real
                // player validates the key with the video service.
                if (TextUtils.isEmpty(developerKey)) {
                    Log.d(TAG, "No developer key");
                    listener.onInitializationFailure(YouTubePlayerView.this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
                    return;
                }
                if (mPlayer == null) {
                    mPlayer = new StandInPlayer();
                }
                listener.onInitializationSuccess(YouTubePlayerView.this, mPlayer, false);
            }
        });
    }

    private static class StandInPlayer implements YouTubePlayer {

        private String mVideoId;
        private boolean mPlaying;
        /** Position at mPositionTime (elapsedRealtime); it advances from there while playing. */
        private int mPositionMillis;
        private long mPositionTime;
        private boolean mFullscreen;
        private boolean mShowFullscreenButton = true;
        private PlayerStyle mPlayerStyle = PlayerStyle.DEFAULT;
        private PlaybackEventListener mListener;

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            Log.d(TAG, "loadVideo " + videoId + " at " + timeMillis);
            mVideoId = videoId;
            mPositionMillis = Math.max(0, timeMillis);
            mPositionTime = SystemClock.elapsedRealtime();
            mPlaying = false;
            play();
        }

        @Override
        public void play() {
            if (mPlaying || mVideoId == null) {
                return;
            }
            mPositionTime = SystemClock.elapsedRealtime();
            mPlaying = true;
            if (mListener != null) {
                mListener.onPlaying();
            }
        }

        @Override
        public void pause() {
            if (!mPlaying) {
                return;
            }
            mPositionMillis = getCurrentTimeMillis();
            mPlaying = false;
            if (mListener != null) {
                mListener.onPaused();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            mFullscreen = fullscreen;
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            mShowFullscreenButton = show;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            mPlayerStyle = style;
        }

        @Override
        public int getCurrentTimeMillis() {
            if (!mPlaying) {
                return mPositionMillis;
            }
            // The position grows without end while playing, as there is no video length;
            // onStopped, onBuffering and onSeekTo are never called.
            return (int) (mPositionMillis + SystemClock.elapsedRealtime() - mPositionTime);
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            mListener = listener;
        }
    }
}
