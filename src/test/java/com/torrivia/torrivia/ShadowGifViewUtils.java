package com.torrivia.torrivia;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable decodes GIFs in a native library that has no build for this JVM host, so
 * under Robolectric a GifImageView shows its resource as a plain drawable, as the library itself
 * does for a resource it cannot decode.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils")
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean source, int resId) {
        return false;
    }
}
