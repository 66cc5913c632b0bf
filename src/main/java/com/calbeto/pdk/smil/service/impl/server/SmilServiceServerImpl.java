/*
 * Serves SMIL lookups by downloading and parsing each release on a background AsyncTask. get()
 * starts a DownloadSMILTask, built with the callback, URI and parser selector, and returns a
 * handle whose cancel() stops that task.
 */
package com.calbeto.pdk.smil.service.impl.server;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.calbeto.pdk.smil.api.server.ParserSelector;
import com.calbeto.pdk.smil.service.api.shared.SMILService;
import com.calbeto.pdk.smil.service.api.shared.SMILServiceValue;

import java.net.URI;

import javax.inject.Inject;

public class SmilServiceServerImpl implements SMILService {

    private final ParserSelector parserSelector;

    @Inject
    public SmilServiceServerImpl(ParserSelector parserSelector) {
        this.parserSelector = parserSelector;
    }

    @Override
    public CallbackRegistration get(final URI releaseURI, final Callback callback) {
        final DownloadSMILTask downloadSMILTask = new DownloadSMILTask(callback, releaseURI, parserSelector);
        AsyncTaskInstrumentation.execute(downloadSMILTask);
        return new SMILService.CallbackRegistration() {
            @Override
            public void cancel() {
                // AsyncTask.cancel returns false when the task cannot be cancelled, for example
                // because it has already finished. In that case the callback is given onCancelled
                // directly, with a null value and the release URI.
                boolean cancelled = downloadSMILTask.cancel(true);
                if (!cancelled) {
                    callback.onCancelled(new SMILServiceValue(null, releaseURI));
                }
            }
        };
    }
}
