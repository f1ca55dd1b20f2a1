// Stand-in for the video library's playback parameters: only the speed, always 1.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;

    public PlaybackParameters(float speed) {
        this.speed = speed;
    }
}
