/*
 * Turns the extras of an incoming push broadcast into a map of strings. It stores that map, with
 * its send time, in Cache, where the notification screen later reads it.
 */
package in.belrotec.rajasthangk.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.belrotec.rajasthangk.Utils.Cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the GCM push broadcast and keeps its message for NotificationActivity.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A broadcast with no extras is dropped.
        if (extras == null) return;
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // String.valueOf turns every value, numbers included, into text, and a null value into
            // "null".
            data.put(key, String.valueOf(extras.get(key)));
        }
        // The sent time also stays in the map under its own key. If it is missing, the time of
        // receipt is used.
        Cache.addNotificationCache(new AppNotification(data, extras.getLong("google.sent_time", System.currentTimeMillis())));
    }
}
