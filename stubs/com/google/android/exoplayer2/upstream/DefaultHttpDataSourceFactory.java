// Stand-in for the video library's HTTP data source factory: keeps the user agent, opens nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory {

    private final String mUserAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public String toString() {
        return "DefaultHttpDataSourceFactory(" + mUserAgent + ")";
    }
}
