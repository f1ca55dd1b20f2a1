// Stand-in for the video library's constants class: only the constants the app and the
// stand-in player use. Values are this stand-in's own.
package com.google.android.exoplayer2;

public final class C {

    /** A time or duration that is not known yet (e.g. the duration before prepare). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    private C() {
    }
}
