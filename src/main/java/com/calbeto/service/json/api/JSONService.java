/*
 * Asynchronous release JSON fetch: get takes the converted URI and the original one, both of which
 * come back in the JSONServiceValue, and returns a registration whose cancel stops the request.
 */
package com.calbeto.service.json.api;

import java.net.URI;

/**
 * Fetches a release's JSON document asynchronously; the callback gets the parsed value.
 */
public interface JSONService {
    CallbackRegistration get(URI convertedReleaseURI, URI originalReleaseURI, Callback callback);

    public static interface CallbackRegistration {
        void cancel();
    }

    public static interface Callback {
        void onSuccess(JSONServiceValue value);

        void onFailure(Throwable caught);

        void onCancelled(JSONServiceValue value);
    }
}
