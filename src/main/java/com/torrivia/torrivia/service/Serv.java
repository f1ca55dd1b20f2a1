package com.torrivia.torrivia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started service kept running while a quiz round's question screen is in front: the screen
 * starts it in onResume and stops it in onPause. It does no work of its own and is not bound.
 */
public class Serv extends Service {

    private static final String TAG = "Serv";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Quiz service started");
        // Not restarted by the system if the process is killed: the fragment starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Quiz service stopped");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
