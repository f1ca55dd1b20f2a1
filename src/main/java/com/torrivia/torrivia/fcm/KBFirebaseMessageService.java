/*
 * Receives Firebase messages and turns each data payload into a notification that opens an article
 * when tapped. onNewToken saves the token it is given at once and replaces it with the one fetched
 * from FirebaseMessaging if that fetch succeeds. onMessageReceived copies articles_id, title, text
 * and image from the data map into a NotificationData. handleDataMessage wraps the article id and
 * text in an intent for ArticleDetailActivity, and showNotificationMessageWithBigImage passes that
 * intent with a formatted timestamp to NotificationUtils. Messages without data, or whose
 * articles_id is not an integer, produce no notification.
 */
package com.torrivia.torrivia.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.torrivia.torrivia.pojo.response.NotificationData;
import com.torrivia.torrivia.utils.NotificationUtils;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.ArticleDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KBFirebaseMessageService extends FirebaseMessagingService {
    private static final String TAG = KBFirebaseMessageService.class.getSimpleName();
    private NotificationUtils notificationUtils;
    /**
     * Holds the last token fetched by onNewToken's callback, which is also saved in preferences
     * under refreshedtoken.
     */
    String refreshedToken = "";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        SharedPrefUtils.getInstance(getApplicationContext()).saveStringPrefernce("refreshedtoken", s);
        // The fetched token replaces it on success. On failure the token handed in is kept.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
        {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                refreshedToken = task.getResult();
                // Log and save
                Log.d(TAG, "Refreshed token: " + refreshedToken);
                SharedPrefUtils.getInstance(getApplicationContext()).saveStringPrefernce("refreshedtoken", refreshedToken);
            }
        });
    }

    /**
     * Formats the current time with the pattern yyyy-MM-dd HH:mm:ss in the device's default time
     * zone and locale; if formatting throws, it returns null and NotificationUtils receives that
     * null.
     */
    public String getCurrentTimeStamp(){

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "onMessageReceived");
        Log.d(TAG, "onMessageReceived");
        Log.e(TAG, "onMessageReceived"+ remoteMessage.getData().toString());

        if (remoteMessage == null)
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                NotificationData notificationData = new NotificationData();
                Log.e(TAG, "Data Payload: " + notificationData.toString());
                // Integer.parseInt throws when articles_id is missing or not a whole number: "42"
                // gives 42 but "42a" throws. The catch below logs the error and no notification is
                // shown.
                notificationData.setArticleId(Integer.parseInt(remoteMessage.getData().get("articles_id")));
                notificationData.setTitle(remoteMessage.getData().get("title"));
                notificationData.setText(remoteMessage.getData().get("text"));
                notificationData.setImage(remoteMessage.getData().get("image"));
                Gson gson = new Gson();
                handleDataMessage(notificationData);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    private void handleDataMessage(NotificationData notificationData) {

        // Both branches build the same intent, so foreground and background messages open the
        // article the same way; only the background case logs.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

            // app is in foreground, show the notification opening the article
            Intent resultIntent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
            // The extras carry the notification text and the article id, under ARTICLE_ID, to the
            // article screen.
            resultIntent.putExtra("text", notificationData.getText());
            resultIntent.putExtra("ARTICLE_ID", notificationData.getArticleId());
            showNotificationMessageWithBigImage(getApplicationContext(), notificationData, resultIntent);
        } else {
            Log.d(TAG, "App in background");

            // app is in background, show the notification opening the article
            Intent resultIntent = new Intent(getApplicationContext(), ArticleDetailActivity.class);
            resultIntent.putExtra("text", notificationData.getText());
            resultIntent.putExtra("ARTICLE_ID", notificationData.getArticleId());
            showNotificationMessageWithBigImage(getApplicationContext(), notificationData, resultIntent);
        }
    }

    /**
     * Showing notification with text and image
     *
     * @param context context used to build the notification
     * @param notificationData title, text and image of the notification
     * @param notificationIntent intent started when the notification is tapped
     */
    private void showNotificationMessageWithBigImage(Context context, NotificationData notificationData, Intent notificationIntent) {
        Log.d(TAG, "showNotificationMessageWithBigImage");
        // A new NotificationUtils is built for every message and kept in the field.
        notificationUtils = new NotificationUtils(context);
        // setFlags replaces any flags already on the intent; NEW_TASK with CLEAR_TASK makes the
        // opened article screen the root of a fresh task and removes the activities already in it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(notificationData.getTitle(), notificationData.getText(), getCurrentTimeStamp(), notificationIntent, notificationData.getImage());
    }
}
