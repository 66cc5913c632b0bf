/*
 * Runs one JSON request as an AsyncTask: doInBackground reads the whole body at the converted URI
 * into memory and parses it as one JSON object, storing any exception in error instead of throwing
 * it. AsyncTask then calls either onPostExecute or onCancelled on the main thread, and each of
 * these makes one callback call carrying both URIs. The original URI is only passed through.
 */
package com.calbeto.service.json.impl;

import android.os.AsyncTask;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.calbeto.service.json.api.JSONService;
import com.calbeto.service.json.api.JSONServiceValue;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;

/**
 * Downloads the JSON document at the converted URI and parses it in the background, then hands the
 * value, the error or the cancellation to the callback on the main thread.
 */
public class MarshalReleaseTask extends AsyncTask<Void, Void, JSONObject> implements TraceFieldInterface {
    private final URI convertedReleaseURI;
    private final URI originalReleaseURI;
    private final JSONService.Callback callback;
    /**
     * Written on the background thread and read in onPostExecute; a non-null value means the
     * request failed.
     */
    private Exception error;

    public MarshalReleaseTask(URI convertedReleaseURI, URI originalReleaseURI, JSONService.Callback callback) {
        this.convertedReleaseURI = convertedReleaseURI;
        this.originalReleaseURI = originalReleaseURI;
        this.callback = callback;
    }

    /**
     * New Relic's AsyncTaskInstrumentation hands the current trace here; it is not kept.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        // Only the converted URI is fetched, and the stream is closed on every path.
        try (InputStream in = convertedReleaseURI.toURL().openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8; text that is not a single JSON object makes the constructor throw
            // JSONException, which is reported as a failure.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject release) {
        // The JSONObject constructor either returns an object or throws, so a success always
        // carries a non-null value.
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess(new JSONServiceValue(release, convertedReleaseURI, originalReleaseURI));
        }
    }

    @Override
    protected void onCancelled(JSONObject release) {
        // release is null when cancellation came before parsing finished.
        callback.onCancelled(new JSONServiceValue(release, convertedReleaseURI, originalReleaseURI));
    }
}
