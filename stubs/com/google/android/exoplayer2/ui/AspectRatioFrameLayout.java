// Stand-in for the video library's aspect-ratio layout: only its resize mode constants, which
// PlayerView.setResizeMode accepts. Values are this stand-in's own.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {

    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FILL = 1;

    private AspectRatioFrameLayout() {
    }
}
