// Stand-in for the Marketing Cloud SDK's push message (see MarketingCloudSdk).
package com.salesforce.marketingcloud.notifications;

public class NotificationMessage {
    public String title;
    public String alert;
}
