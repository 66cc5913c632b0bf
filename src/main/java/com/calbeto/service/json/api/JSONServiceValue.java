/*
 * Carries a parsed JSON object together with both release URIs given to the request, so a callback
 * can tell which release a result belongs to under either form of its URI.
 */
package com.calbeto.service.json.api;

import org.json.JSONObject;

import java.net.URI;

/**
 * A parsed JSON document with the URIs it was requested under. The value is null when the request
 * was cancelled.
 */
public class JSONServiceValue {
    private final JSONObject value;
    private final URI convertedReleaseURI;
    /**
     * Passed through untouched from the request; MarshalReleaseTask never fetches it.
     */
    private final URI originalReleaseURI;

    public JSONServiceValue(JSONObject value, URI convertedReleaseURI, URI originalReleaseURI) {
        this.value = value;
        this.convertedReleaseURI = convertedReleaseURI;
        this.originalReleaseURI = originalReleaseURI;
    }

    public JSONObject getValue() {
        return value;
    }

    public URI getConvertedReleaseURI() {
        return convertedReleaseURI;
    }

    public URI getOriginalReleaseURI() {
        return originalReleaseURI;
    }
}
