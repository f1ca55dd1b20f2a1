// Stand-in for the video library's adaptive track selection: only its Factory, which selects
// nothing (there are no tracks in the stand-in player).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
