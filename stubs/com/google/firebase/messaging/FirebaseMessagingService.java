// Stand-in for Firebase Cloud Messaging (push service, not available here): the service base class the host starts
// for messaging events; it prints each new token it is given.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
        Log.i("FirebaseMessaging", "onNewToken " + token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
