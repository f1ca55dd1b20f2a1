// Stand-in for the video library's track group list: an empty marker, only named in listener
// signatures.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
