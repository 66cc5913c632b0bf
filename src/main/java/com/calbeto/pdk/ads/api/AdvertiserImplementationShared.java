/*
 * The contract an advertiser plugin meets: it prepares a playlist's ads, preloads pods clip by
 * clip, and reports playback states and errors through value-change handlers.
 */
package com.calbeto.pdk.ads.api;

import com.calbeto.event.ValueChangeHandler;
import com.calbeto.pdk.smil.api.shared.data.Clip;
import com.calbeto.pdk.smil.api.shared.data.Playlist;

/**
 * An advertiser plugin, supplied by the library's caller.
 */
public interface AdvertiserImplementationShared {
    /**
     * Readies the ads of a playlist before it plays.
     */
    void prepareAds(Playlist playlist);

    /**
     * Loads the pod of an ad clip; false when the plugin will not play it.
     */
    boolean preloadPod(Clip clip);

    /**
     * Handlers receive AdPlaybackState events such as ON_AD_POD_END.
     */
    void addEventListener(ValueChangeHandler<AdPlaybackState> handler);

    /**
     * Handlers receive each AdErrorException the plugin reports.
     */
    void addErrorListener(ValueChangeHandler<AdErrorException> handler);
}
