// Stand-in for the video library's media source type: a marker that the stand-in player accepts.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
