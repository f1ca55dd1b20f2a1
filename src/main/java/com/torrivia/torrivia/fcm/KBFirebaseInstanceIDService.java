/*
 * Keeps the app's Firebase messaging token in preferences and holds code to register that token
 * with Amazon SNS. When a new token is reported, onNewToken ignores the value passed in and asks
 * FirebaseMessaging for the current token. Once that asynchronous fetch succeeds, the result is
 * kept in refreshedToken and saved under refreshedtoken; a failed fetch is only logged. register
 * runs on a background AsyncTask and reads refreshedToken, so it sees a token only after that
 * callback has run.
 */
package com.torrivia.torrivia.fcm;

import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.torrivia.torrivia.utils.SharedPrefUtils;

public class KBFirebaseInstanceIDService extends FirebaseMessagingService {
    private static final String TAG = KBFirebaseInstanceIDService.class.getSimpleName();

    /**
     * Written only by the token callback and read by register's background thread; it starts
     * empty.
     */
    String refreshedToken = "";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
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
     * Builds an SNS client from the access key and secret stored in preferences, sets region
     * US_EAST_1 and creates a platform endpoint for the token under the application ARN saved as
     * ApplicationArn.
     */
    private void register() {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                Log.d("in kb", "true");
                try {
                    String registrationId = refreshedToken;
                    Log.i("registrationId", registrationId);
                    String arnEndPoint = SharedPrefUtils.getInstance(getApplicationContext()).fetchStringPrefernce("ApplicationArn", "");
                    String key = SharedPrefUtils.getInstance(getApplicationContext()).fetchStringPrefernce("AWSaccesskey", "");
                    String secret = SharedPrefUtils.getInstance(getApplicationContext()).fetchStringPrefernce("AWSsecretkey", "");
                    BasicAWSCredentials awsCreds = new BasicAWSCredentials(key, secret);
                    AmazonSNSClient amazonSns = new AmazonSNSClient(awsCreds);

                    CreatePlatformEndpointRequest request = new CreatePlatformEndpointRequest();
                    request.setToken(registrationId);
                    request.setPlatformApplicationArn(arnEndPoint);
                    Region awsRegion = Region.getRegion(Regions.US_EAST_1);
                    amazonSns.setRegion(awsRegion);

                    CreatePlatformEndpointResult response1 = amazonSns.createPlatformEndpoint(request);
                    Log.e("Registration result", response1.toString());

                } catch (Exception e) {
                    Log.i("Registration Error", e.getMessage());
                }
                // Any exception, including a network error from createPlatformEndpoint, is only
                // logged, and the task returns true whether or not registration succeeded.
                return true;
            }
        }.execute(null, null, null);

    }
}
