// Stand-in for the video library's track selector base type: a marker handed to the factory.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
