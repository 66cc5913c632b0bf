/*
 * A single shared logger reached through get(); every method writes straight to android.util.Log,
 * info and error take an optional tag that defaults to "Debug", and warn always uses that default.
 */
package com.calbeto.util.log.debug;

import android.util.Log;

/**
 * The library's logger: writes to the Android log, under the given tag or a default one.
 */
public class Debug {
    private static final String TAG = "Debug";
    private static final Debug instance = new Debug();

    public static Debug get() {
        return instance;
    }

    public void info(String message) {
        info(message, TAG);
    }

    public void info(String message, String tag) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        error(message, TAG);
    }

    public void error(String message, String tag) {
        Log.e(tag, message);
    }
}
