// Stand-in for the video library's default track selector: built from a factory, selects nothing.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
