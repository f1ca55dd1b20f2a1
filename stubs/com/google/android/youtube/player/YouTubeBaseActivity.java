// Stand-in for the video service's base activity: a plain Activity (no player service to bind).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
