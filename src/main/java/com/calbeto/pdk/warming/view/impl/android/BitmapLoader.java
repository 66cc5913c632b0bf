/*
 * Executed with one URI, it reads and decodes the image in doInBackground and stores any exception
 * in error; onPostExecute then calls exactly one of the callback's two methods on the main thread.
 */
package com.calbeto.pdk.warming.view.impl.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Downloads and decodes the image at the given URI in the background, then hands the bitmap or the
 * error to the callback on the main thread.
 */
public class BitmapLoader extends AsyncTask<URI, Void, Bitmap> implements TraceFieldInterface {
    private final Callback callback;
    /**
     * Written on the background thread and read in onPostExecute; a non-null value means the load
     * failed.
     */
    private Exception error;

    public BitmapLoader(Callback callback) {
        this.callback = callback;
    }

    /**
     * New Relic's AsyncTaskInstrumentation hands the current trace here; it is not kept.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    protected Bitmap doInBackground(URI... uris) {
        // Only the first URI is used; executing with none throws ArrayIndexOutOfBoundsException
        // inside the try, which is caught and reported as a failure.
        try (InputStream in = uris[0].toURL().openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; turning that into an exception
            // means onSuccess is never handed a null bitmap.
            if (bitmap == null) {
                throw new IOException("No image at " + uris[0]);
            }
            return bitmap;
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // There is no onCancelled override, so a cancelled load calls neither callback method.
        if (error != null) {
            callback.onFailure(error);
        } else {
            callback.onSuccess(bitmap);
        }
    }

    public static interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }
}
