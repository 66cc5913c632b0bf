/*
 * A checked exception carrying only a message, delivered to advertiser error listeners.
 */
package com.calbeto.pdk.ads.api;

/**
 * An error reported by an advertiser plugin while it loads or plays an ad.
 */
public class AdErrorException extends Exception {
    public AdErrorException(String message) {
        super(message);
    }
}
