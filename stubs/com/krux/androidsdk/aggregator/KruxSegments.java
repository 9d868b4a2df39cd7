// Stand-in for the Krux analytics SDK, which no registry here serves (see KruxEventAggregator).
package com.krux.androidsdk.aggregator;

public interface KruxSegments {
    /** getSegments */
    void a(String formattedSegments);
}
