// Stand-in for the video library's HLS source: it only remembers the stream address; nothing is
// fetched or decoded.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class HlsMediaSource implements MediaSource {

    private final Uri mUri;

    private HlsMediaSource(Uri uri) {
        mUri = uri;
    }

    @Override
    public String toString() {
        return "HlsMediaSource(" + mUri + ")";
    }

    public static final class Factory {

        private boolean mAllowChunklessPreparation;

        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
        }

        /** Accepted and kept; it changes nothing here, since nothing is loaded. */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            mAllowChunklessPreparation = allowChunklessPreparation;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
