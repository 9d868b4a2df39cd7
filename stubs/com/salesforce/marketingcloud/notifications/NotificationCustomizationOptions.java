// Stand-in for the Marketing Cloud SDK's notification options (see MarketingCloudSdk).
package com.salesforce.marketingcloud.notifications;

public class NotificationCustomizationOptions {
    final int smallIcon;

    private NotificationCustomizationOptions(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    /** create */
    public static NotificationCustomizationOptions a(int smallIcon) {
        return new NotificationCustomizationOptions(smallIcon);
    }
}
