// Stand-in for the video library's playback error type (the stand-in player never raises one).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
