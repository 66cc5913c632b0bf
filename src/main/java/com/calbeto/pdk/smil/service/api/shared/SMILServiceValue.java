/*
 * Pairs a playlist with the release URI it was requested under, so a callback can match a result
 * to its request.
 */
package com.calbeto.pdk.smil.service.api.shared;

import com.calbeto.pdk.smil.api.shared.data.Playlist;

import java.net.URI;

/**
 * A parsed playlist with the URI it was requested under. The value is null when the request was
 * cancelled.
 */
public class SMILServiceValue {
    private final Playlist value;
    /**
     * The URI as it was passed to the request; it is kept even when the playlist is null.
     */
    private final URI releaseURI;

    public SMILServiceValue(Playlist value, URI releaseURI) {
        this.value = value;
        this.releaseURI = releaseURI;
    }

    public Playlist getValue() {
        return value;
    }

    public URI getReleaseURI() {
        return releaseURI;
    }
}
