// Stand-in for the analytics service's logger (tracking can't be had here): at VERBOSE it writes
// each recorded hit to the log.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {

    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    /**
     * Only VERBOSE exists here; the real Logger has more levels.
     */
    private int logLevel = -1;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    void verbose(String message) {
        if (logLevel == LogLevel.VERBOSE)
            Log.v("Tracker", message);
    }
}
