/*
 * Runs one SMIL request as an AsyncTask: doInBackground reads the whole response into memory,
 * decodes it, and parses it, storing any exception in error instead of throwing it. AsyncTask then
 * calls either onPostExecute or onCancelled on the main thread, and each of these makes one
 * callback call carrying the release URI.
 */
package com.calbeto.pdk.smil.service.impl.server;

import android.os.AsyncTask;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.calbeto.pdk.smil.api.server.ParserSelector;
import com.calbeto.pdk.smil.api.shared.data.Playlist;
import com.calbeto.pdk.smil.service.api.shared.SMILService;
import com.calbeto.pdk.smil.service.api.shared.SMILServiceValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;

/**
 * Downloads the SMIL document at the release URI and parses it in the background with the parser
 * the selector picks, then hands the playlist, the error or the cancellation to the callback on the
 * main thread.
 */
public class DownloadSMILTask extends AsyncTask<Void, Void, Playlist> implements TraceFieldInterface {
    private final SMILService.Callback callback;
    private final URI releaseURI;
    private final ParserSelector parserSelector;
    /**
     * Written on the background thread and read in onPostExecute; a non-null value means the
     * request failed.
     */
    private Exception error;

    public DownloadSMILTask(SMILService.Callback callback, URI releaseURI, ParserSelector parserSelector) {
        this.callback = callback;
        this.releaseURI = releaseURI;
        this.parserSelector = parserSelector;
    }

    /**
     * New Relic's AsyncTaskInstrumentation hands the current trace here; it is not kept.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    protected Playlist doInBackground(Void... params) {
        // try-with-resources closes the stream whether reading and parsing succeed or fail.
        try (InputStream in = releaseURI.toURL().openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8, whatever charset the server declares.
            String smil = out.toString("UTF-8");
            // The same text goes to the selector and to the chosen parser; a null parser ends in a
            // NullPointerException, which is caught below and reported as a failure.
            return parserSelector.getParser(smil).parse(smil);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Playlist playlist) {
        // A stored error always takes precedence; otherwise the playlist is passed on, and it is
        // still null if the parser itself returned null.
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess(new SMILServiceValue(playlist, releaseURI));
        }
    }

    @Override
    protected void onCancelled(Playlist playlist) {
        // The playlist is null when cancellation came before doInBackground finished.
        callback.onCancelled(new SMILServiceValue(playlist, releaseURI));
    }
}
