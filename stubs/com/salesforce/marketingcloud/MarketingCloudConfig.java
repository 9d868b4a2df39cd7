// Stand-in for the Marketing Cloud SDK's configuration (see MarketingCloudSdk): it keeps what the
// builder is given.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class MarketingCloudConfig {
    String applicationId;
    String accessToken;
    String serverUrl;
    String mid;
    String senderId;
    final boolean[] features = new boolean[5];
    NotificationCustomizationOptions notificationOptions;

    /** builder */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final MarketingCloudConfig config = new MarketingCloudConfig();

        public Builder a(String applicationId) { config.applicationId = applicationId; return this; }
        public Builder b(String accessToken) { config.accessToken = accessToken; return this; }
        public Builder c(String serverUrl) { config.serverUrl = serverUrl; return this; }
        public Builder e(String mid) { config.mid = mid; return this; }
        public Builder f(String senderId) { config.senderId = senderId; return this; }

        public Builder a(boolean enabled) { config.features[0] = enabled; return this; }
        public Builder b(boolean enabled) { config.features[1] = enabled; return this; }
        public Builder c(boolean enabled) { config.features[2] = enabled; return this; }
        public Builder d(boolean enabled) { config.features[3] = enabled; return this; }
        public Builder e(boolean enabled) { config.features[4] = enabled; return this; }

        public Builder a(NotificationCustomizationOptions options) { config.notificationOptions = options; return this; }

        /** build */
        public MarketingCloudConfig a(Context context) {
            // Returns the one config with no checks; the SDK's build throws when required values
            // such as the application id are missing.
            return config;
        }
    }
}
