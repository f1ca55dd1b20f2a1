// Stand-in for the image-crop library's entry point: builds the Intent for UCropActivity (source
// and output Uri, aspect ratio, options) and reads its result back. Request and result codes and
// extra names are this stand-in's own.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UCrop {

    public static final int REQUEST_CROP = 3101;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormat";
    static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";

    private final Bundle mExtras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mExtras.putParcelable(EXTRA_INPUT_URI, source);
        mExtras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mExtras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mExtras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mExtras.putAll(options.mOptionBundle);
        return this;
    }

    /** The result arrives in the fragment's onActivityResult with REQUEST_CROP. */
    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(new Intent(context, UCropActivity.class).putExtras(mExtras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {

        private final Bundle mOptionBundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        /** Accepted and ignored: the stand-in crop screen draws no circle over the picture. */
        public void setCircleDimmedLayer(boolean isCircle) {
        }

        /** Background colour of the stand-in crop screen. */
        public void setToolbarColor(int color) {
            mOptionBundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }
    }
}
