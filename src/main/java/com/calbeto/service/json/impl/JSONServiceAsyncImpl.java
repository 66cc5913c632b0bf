/*
 * Starts a MarshalReleaseTask built from the two URIs and the callback, then returns a
 * registration handle. Calling cancel on that handle either cancels the task or, if cancelling
 * fails, reports cancellation to the callback itself.
 */
package com.calbeto.service.json.impl;

import android.os.AsyncTask;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.calbeto.service.json.api.JSONService;
import com.calbeto.service.json.api.JSONServiceValue;

import java.net.URI;

public class JSONServiceAsyncImpl implements JSONService {
    @Override
    public CallbackRegistration get(final URI convertedReleaseURI, final URI originalReleaseURI, final Callback callback) {
        // An empty argument array, since the task receives its inputs through its constructor.
        Void[] params = new Void[0];
        final MarshalReleaseTask marshalReleaseTask = new MarshalReleaseTask(convertedReleaseURI, originalReleaseURI, callback);
        // Run through the New Relic instrumentation when the task is an AsyncTask
        if (!(marshalReleaseTask instanceof AsyncTask)) {
            marshalReleaseTask.execute(params);
        } else {
            AsyncTaskInstrumentation.execute(marshalReleaseTask, params);
        }

        return new CallbackRegistration() {
            @Override
            public void cancel() {
                // A false result from cancel(true) means the task was not cancelled now, so the
                // callback is told directly, with a null payload and both URIs.
                if (!marshalReleaseTask.cancel(true)) {
                    callback.onCancelled(new JSONServiceValue(null, convertedReleaseURI, originalReleaseURI));
                }
            }
        };
    }
}
