// Stand-in for the video service's initialization result: the one failure the stand-in gives
// (no developer key), which the user cannot fix from a dialog.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {

    INVALID_DEVELOPER_KEY;

    public boolean isUserRecoverableError() {
        return false;
    }

    /** A plain dialog naming the failure; requestCode is unused, nothing is started from it. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
