package com.torrivia.torrivia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the screens.
 */
public class Utils {

    private static final String TAG = "Utils";

    /** Largest width or height of a picked or captured picture after sampling. */
    private static final int MAX_IMAGE_SIZE = 1024;

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})");

    /**
     * The first non-loopback address of this device, IPv4 or IPv6 as asked; "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        // Drops the zone suffix, e.g. "fe80::1%wlan0" gives "FE80::1".
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.ROOT);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return "";
    }

    /**
     * The words of a display name, split on runs of white space: "Asha  K Rao" gives
     * {"Asha", "K", "Rao"}.
     */
    public static String[] getSplitName(String name) {
        return name.trim().split("\\s+");
    }

    /**
     * The 11-character video id of a watch, short, embed or youtu.be link. Anything else is
     * returned unchanged, taken to be an id already.
     */
    public static String getYouTubeVideoId(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url.trim();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The version code as text, as the other requests send it; "" if the lookup fails.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
            return "";
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the text aloud, queued in pieces no longer than the engine accepts. The first piece
     * flushes anything still queued.
     */
    public static void speakInPieces(TextToSpeech tts, String text) {
        int maxLength = TextToSpeech.getMaxSpeechInputLength();
        for (int start = 0; start < text.length(); start += maxLength) {
            tts.speak(text.substring(start, Math.min(text.length(), start + maxLength)),
                    start == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    /**
     * Draws a laid-out view into a new bitmap of its size.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * A picture file named after the given number, in the app's files directory (shared through
     * the FileProvider's "files" path); null if the directory cannot be made.
     */
    public static File getOutputMediaFile(int userId) {
        File dir = new File(SharedPrefUtils.getAppContext().getFilesDir(), "images");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Cannot create " + dir);
            return null;
        }
        return new File(dir, "IMG_" + userId + ".jpg");
    }

    /**
     * Decodes the picture at the uri scaled down to at most MAX_IMAGE_SIZE on its longer side and
     * turned upright by its EXIF orientation; null if it cannot be decoded.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        if (in != null) {
            in.close();
        }
        int sampleSize = 1;
        while (options.outWidth > MAX_IMAGE_SIZE * sampleSize
                || options.outHeight > MAX_IMAGE_SIZE * sampleSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        if (in != null) {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }
        return rotateImageIfRequired(context, bitmap, uri);
    }

    private static Bitmap rotateImageIfRequired(Context context, Bitmap bitmap, Uri uri) throws IOException {
        // Reading EXIF from a stream needs API 24; older devices keep the picture as decoded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return bitmap;
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return bitmap;
        }
        int orientation;
        try {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } finally {
            in.close();
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache directory and returns its file uri; null if
     * it cannot be written.
     */
    public static Uri getImageUriFromBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }
}
