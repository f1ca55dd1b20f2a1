// Stand-in for the video library's bandwidth meter: measures nothing (nothing is downloaded).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
