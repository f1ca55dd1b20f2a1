package com.torrivia.torrivia.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Shows the news notifications that the FCM service builds from data messages.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();
    private static final String CHANNEL_ID = "news";
    private static final String CHANNEL_NAME = "News";

    private Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Shows one notification that opens the given intent when tapped. With an image URL the picture
     * is downloaded and shown expanded; without one, or if it cannot be loaded, the text is shown
     * expanded instead. timeStamp ("yyyy-MM-dd HH:mm:ss") is the time shown; now if it is missing.
     * The download blocks, so call this off the main thread, as onMessageReceived runs.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Each notification has its own id and request code, so a newer one neither replaces an
        // older one nor changes the extras of its intent.
        int id = (int) System.currentTimeMillis();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, flags);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        Bitmap bitmap = TextUtils.isEmpty(imageUrl) ? null : getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .setBigContentTitle(title)
                            .setSummaryText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        notificationManager.notify(id, builder.build());
    }

    private Bitmap getBitmapFromURL(String imageUrl) {
        try (InputStream in = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, "Image not loaded: " + imageUrl, e);
            return null;
        }
    }

    private static long getTimeMilliSec(String timeStamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timeStamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * True unless one of this app's processes is running in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
