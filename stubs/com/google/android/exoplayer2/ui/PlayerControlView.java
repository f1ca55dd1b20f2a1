// Stand-in for the video library's playback controls: a FrameLayout whose buttons are its XML
// children. After inflation it wires the children with the ids named exo_play (play), exo_pause
// (pause), exo_rew (back 5 s) and exo_ffwd (forward 5 s), found by name at run time, to the player
// given by setPlayer; a click listener the app sets on one of them later replaces that wiring.
// While the player plays, exo_play is gone and exo_pause shown, and the other way round.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerControlView extends FrameLayout {

    private static final long SEEK_STEP_MS = 5000;

    private Player mPlayer;
    private View mPlayButton;
    private View mPauseButton;

    private final Player.EventListener mPlayerListener = new Player.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPause();
        }
    };

    public PlayerControlView(Context context) {
        super(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPlayButton = findChild("exo_play");
        mPauseButton = findChild("exo_pause");
        View rewindButton = findChild("exo_rew");
        View forwardButton = findChild("exo_ffwd");
        if (mPlayButton != null) {
            mPlayButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) {
                        mPlayer.setPlayWhenReady(true);
                    }
                }
            });
        }
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) {
                        mPlayer.setPlayWhenReady(false);
                    }
                }
            });
        }
        if (rewindButton != null) {
            rewindButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) {
                        mPlayer.seekTo(Math.max(0, mPlayer.getCurrentPosition() - SEEK_STEP_MS));
                    }
                }
            });
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPlayer != null) {
                        // the player keeps the position within the duration
                        mPlayer.seekTo(mPlayer.getCurrentPosition() + SEEK_STEP_MS);
                    }
                }
            });
        }
        updatePlayPause();
    }

    public void setPlayer(Player player) {
        if (mPlayer != null) {
            mPlayer.removeListener(mPlayerListener);
        }
        mPlayer = player;
        if (mPlayer != null) {
            mPlayer.addListener(mPlayerListener);
        }
        updatePlayPause();
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void updatePlayPause() {
        boolean playing = mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() != Player.STATE_IDLE
                && mPlayer.getPlaybackState() != Player.STATE_ENDED;
        if (mPlayButton != null) {
            mPlayButton.setVisibility(playing ? GONE : VISIBLE);
        }
        if (mPauseButton != null) {
            mPauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
    }
}
