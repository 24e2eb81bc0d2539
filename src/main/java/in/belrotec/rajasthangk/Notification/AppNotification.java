/*
 * Value holder that PushReceiver fills from the push extras, with every value turned into a
 * String. sentTime is in milliseconds: either the sender's google.sent_time or the time the
 * message arrived.
 */
package in.belrotec.rajasthangk.Notification;

import java.util.Map;

/**
 * A received push message: its data ("alert", "bicon", ...) and the time it was sent.
 */
public class AppNotification {
    private Map<String, String> data;
    private long sentTime;

    public AppNotification(Map<String, String> data, long sentTime) {
        this.data = data;
        this.sentTime = sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getSentTime() {
        return sentTime;
    }
}
