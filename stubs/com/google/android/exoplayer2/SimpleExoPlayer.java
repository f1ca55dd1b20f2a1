// Stand-in for the video library's player: no decoding and no network, but real state.
// prepare() goes to STATE_BUFFERING at once and to STATE_READY in a message posted on the main
// looper (as a load would finish later), with the stand-in duration STANDIN_DURATION_MS; before
// that getDuration() is C.TIME_UNSET. While ready and set to play, the position advances with
// SystemClock.elapsedRealtime() and the player reaches STATE_ENDED at the duration (also posted on
// the main looper). Listener calls are made directly on the calling thread, except those two
// posted transitions.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private static final String TAG = "SimpleExoPlayer";

    /** Duration every prepared source gets: two minutes. */
    public static final long STANDIN_DURATION_MS = 120000;

    private final CopyOnWriteArrayList<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private long mDurationMs = C.TIME_UNSET;
    /** Position at mPositionTime (elapsedRealtime); it advances from there while playing. */
    private long mPositionMs;
    private long mPositionTime;
    private float mVolume = 1f;
    private int mVideoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean mReleased;

    private final Runnable mReadyRunnable = new Runnable() {
        @Override
        public void run() {
            syncPosition();
            mDurationMs = STANDIN_DURATION_MS;
            mPositionMs = Math.min(mPositionMs, mDurationMs);
            setState(mPositionMs >= mDurationMs ? STATE_ENDED : STATE_READY);
        }
    };

    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            syncPosition();
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer(Context context) {
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (mReleased) {
            return;
        }
        Log.d(TAG, "prepare " + mediaSource);
        mHandler.removeCallbacks(mReadyRunnable);
        syncPosition();
        if (resetPosition) {
            mPositionMs = 0;
        }
        mDurationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        mHandler.post(mReadyRunnable);
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mReleased || mPlayWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        mPlayWhenReady = playWhenReady;
        scheduleEnd();
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void seekTo(long positionMs) {
        if (mReleased) {
            return;
        }
        syncPosition();
        long position = Math.max(0, positionMs);
        if (mDurationMs != C.TIME_UNSET) {
            position = Math.min(position, mDurationMs);
        }
        mPositionMs = position;
        for (EventListener listener : mListeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (mState == STATE_READY && mPositionMs >= mDurationMs) {
            setState(STATE_ENDED);
        } else if (mState == STATE_ENDED && mPositionMs < mDurationMs) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (EventListener listener : mListeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return mPositionMs;
        }
        long position = mPositionMs + SystemClock.elapsedRealtime() - mPositionTime;
        return Math.min(position, mDurationMs);
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public long getDuration() {
        return mDurationMs;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        mVideoScalingMode = videoScalingMode;
    }

    public void stop() {
        if (mReleased) {
            return;
        }
        mHandler.removeCallbacks(mReadyRunnable);
        syncPosition();
        setState(STATE_IDLE);
    }

    public void release() {
        mHandler.removeCallbacks(mReadyRunnable);
        mHandler.removeCallbacks(mEndRunnable);
        syncPosition();
        mListeners.clear();
        mReleased = true;
    }

    private boolean isAdvancing() {
        return mState == STATE_READY && mPlayWhenReady;
    }

    /** Freezes the advancing position into mPositionMs, from now on. */
    private void syncPosition() {
        mPositionMs = getCurrentPosition();
        mPositionTime = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEndRunnable);
        if (isAdvancing()) {
            mHandler.postDelayed(mEndRunnable, mDurationMs - mPositionMs);
        }
    }

    private void setState(int state) {
        mState = state;
        scheduleEnd();
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
