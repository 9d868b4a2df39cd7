// Stand-in for the Marketing Cloud SDK's registration record (see MarketingCloudSdk).
package com.salesforce.marketingcloud.registration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * deviceId is fixed at "local-device" in this stub, unlike the Marketing Cloud SDK, which reports
 * an identifier for each device.
 */
public class Registration {
    private final Map<String, String> attributes;
    private final Set<String> tags;

    Registration(Map<String, String> attributes, Set<String> tags) {
        this.attributes = new HashMap<>(attributes);
        this.tags = new HashSet<>(tags);
    }

    /** deviceId */
    public String b() { return "local-device"; }

    /** systemToken */
    public String c() { return null; }

    /** contactKey */
    public String l() { return attributes.get("CardNumber"); }

    /** attributes */
    public Map<String, String> r() { return attributes; }

    /** tags */
    public Set<String> q() { return tags; }

    /** locale */
    public String p() { return Locale.getDefault().toString(); }
}
