// Stand-in for the video library's track selection type: only its Factory is named by the app.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
