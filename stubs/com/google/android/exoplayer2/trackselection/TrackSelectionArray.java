// Stand-in for the video library's track selection list: an empty marker, only named in listener
// signatures.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
