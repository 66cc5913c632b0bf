/*
 * Exposes the collection of advertiser plugins for the ad code to work with.
 */
package com.calbeto.pdk.ads.api;

import java.util.Collection;

/**
 * Supplied by the library's caller: the advertiser plugins it has.
 */
public interface HasAdvertiserImplementations {
    Collection<AdvertiserImplementationShared> getAdvertiserImplementations();
}
