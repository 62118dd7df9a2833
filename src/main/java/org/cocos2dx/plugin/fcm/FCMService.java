/*
 * Turns each FCM message into a notification. It makes sure the notification channel exists,
 * builds a tap target that launches the app, and hands the message's data map to
 * CustomNotification on the main looper. onMessageReceived returns at once, and the notification
 * is built later from the main thread.
 */
package org.cocos2dx.plugin.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evvito.dummy.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns each push's data into a CustomNotification on the "evvito" channel; tapping it opens the
 * app.
 */
public class FCMService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // The channel is created once. Later messages reuse it, so its name and importance keep
        // their first values.
        if (manager.getNotificationChannel("evvito") == null) {
            manager.createNotificationChannel(new NotificationChannel("evvito", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 0 with the same launch intent makes every notification reuse one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        Map<String, String> data = remoteMessage.getData();
        // CustomNotification counts its downloads right only when it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> new CustomNotification(this, data).generateNotification(pendingIntent));
    }
}
