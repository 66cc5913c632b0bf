/*
 * Asynchronous SMIL fetch: get starts a request for a release URI and returns a registration whose
 * cancel stops it, and the callback reports success, failure or cancellation.
 */
package com.calbeto.pdk.smil.service.api.shared;

import java.net.URI;

/**
 * Fetches and parses a release's SMIL playlist asynchronously; the callback gets the playlist.
 */
public interface SMILService {
    CallbackRegistration get(URI releaseURI, Callback callback);

    public static interface CallbackRegistration {
        void cancel();
    }

    public static interface Callback {
        void onSuccess(SMILServiceValue value);

        void onFailure(Throwable caught);

        void onCancelled(SMILServiceValue value);
    }
}
