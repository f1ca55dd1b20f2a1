// Stand-in for the video library's timeline type: an empty marker, only named in listener
// signatures (the stand-in player never reports a timeline change).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
