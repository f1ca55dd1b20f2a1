// Stand-in for the video service's player interface: the calls and listeners the app uses. The
// stand-in player behind it is in YouTubePlayerView.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId, int timeMillis);

    void play();

    void pause();

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void setPlayerStyle(PlayerStyle style);

    int getCurrentTimeMillis();

    void setPlaybackEventListener(PlaybackEventListener listener);

    enum PlayerStyle {
        DEFAULT, MINIMAL
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
