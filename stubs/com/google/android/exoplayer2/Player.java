// Stand-in for the video library's player interface: the playback states, the listener with the
// callbacks the app overrides, and the calls the stand-in controller view makes.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Reason given to onPositionDiscontinuity after seekTo. */
    int DISCONTINUITY_REASON_SEEK = 1;

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    long getCurrentPosition();

    /** Every callback does nothing unless overridden. */
    interface EventListener {

        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekProcessed() {
        }
    }

    /** A listener to extend when only some callbacks are wanted. */
    abstract class DefaultEventListener implements EventListener {
    }
}
