// Stand-in for the analytics service's tracker (tracking can't be had here): it keeps each hit it
// is sent, with the screen name set at the time, and sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final Logger logger;
    /**
     * Every hit stays in memory for the tracker's life; the real tracker dispatches them instead.
     */
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId, Logger logger) {
        this.trackingId = trackingId;
        this.logger = logger;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("trackingId", trackingId);
        if (screenName != null)
            hit.put("screenName", screenName);
        hit.put("advertisingIdCollection", String.valueOf(advertisingIdCollection));
        hits.add(hit);
        logger.verbose("hit " + hits.size() + ": " + hit);
    }
}
