// Stand-in for the Marketing Cloud SDK's push switch (see MarketingCloudSdk): it keeps whether
// push is on.
package com.salesforce.marketingcloud.messages.push;

public class PushMessageManager {
    private boolean pushEnabled = true;

    /** enablePush */
    public void e() {
        pushEnabled = true;
    }

    /** isPushEnabled */
    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /** disablePush */
    public void f() {
        pushEnabled = false;
    }
}
