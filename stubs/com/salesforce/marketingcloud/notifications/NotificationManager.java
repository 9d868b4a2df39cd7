// Stand-in for the Marketing Cloud SDK's notification helpers (see MarketingCloudSdk).
package com.salesforce.marketingcloud.notifications;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationManager {

    public interface NotificationBuilder {
        NotificationCompat.Builder a(Context context, NotificationMessage message);
    }

    /** createDefaultNotificationChannel */
    public static String a(Context context) {
        // Creates no channel, unlike the SDK, which registers one on Android 8 and later.
        return "default";
    }

    /** getDefaultNotificationBuilder */
    public static NotificationCompat.Builder a(Context context, NotificationMessage message, String channelId, int smallIcon) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(message.title)
                .setContentText(message.alert)
                .setAutoCancel(true);
    }
}
