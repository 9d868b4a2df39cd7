// Stand-in for the Krux analytics SDK, which no registry here serves. Members carry the letter
// names the app calls them by. It keeps the events it is given in memory and sends nothing.
package com.krux.androidsdk.aggregator;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class KruxEventAggregator {

    static final List<String> events = new ArrayList<>();

    /** initialize */
    public static void a(Context context, String configId, KruxSegments segments, boolean debug) {
        // The segments callback is never called here; the SDK passes fetched segments to it.
        events.add("init " + configId);
    }

    /** trackPageView */
    public static void a(String pageName, Bundle pageAttributes, Bundle userAttributes) {
        events.add("page " + pageName + " " + pageAttributes + " " + userAttributes);
    }

    /** fireEvent */
    public static void a(String eventName, Bundle attributes) {
        events.add("event " + eventName + " " + attributes);
    }
}
