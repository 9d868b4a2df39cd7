// Stand-in for the Marketing Cloud SDK's init result (see MarketingCloudSdk).
package com.salesforce.marketingcloud;

public class InitializationStatus {
    private final boolean usable;

    InitializationStatus(boolean usable) {
        this.usable = usable;
    }

    /** isUsable */
    public boolean n() {
        return usable;
    }

    /** unrecoverableException */
    public Throwable d() {
        return null;
    }

    /** locationsError */
    public boolean e() {
        return false;
    }

    /** locationPlayServicesStatus */
    public int f() {
        return 0;
    }
}
