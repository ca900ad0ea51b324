/*
 * Forwards each new Firebase Cloud Messaging token to Adjust as the push token, after the base
 * class has handled it.
 */
package com.callevex.plugin;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Adjust.setPushToken(token, this);
    }
}
