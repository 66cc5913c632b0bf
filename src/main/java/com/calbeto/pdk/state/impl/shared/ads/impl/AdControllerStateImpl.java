/*
 * Keeps only the current ad clip itself and hands all ad bookkeeping to the AdClipCache, so the
 * cache's group queue and currentAdClip together make up the whole ad state.
 */
package com.calbeto.pdk.state.impl.shared.ads.impl;

import com.calbeto.pdk.smil.api.shared.data.Clip;
import com.calbeto.pdk.state.impl.shared.ads.AdControllerState;

import java.util.List;

/**
 * Active while an ad clip of the queued group is current.
 */
public class AdControllerStateImpl implements AdControllerState {
    private final AdClipCache cache;
    /**
     * Null whenever no ad is current; isActive is just this null check.
     */
    private Clip currentAdClip;

    public AdControllerStateImpl(AdClipCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean isActive() {
        return currentAdClip != null;
    }

    @Override
    public void init(List<Clip> baseClips) {
        cache.setClips(baseClips);
        // Reset so that a new playlist starts inactive even if an ad of the old one was current.
        currentAdClip = null;
    }

    @Override
    public boolean hasAds(int chapterSmilIndex) {
        return cache.hasAdsPrior(chapterSmilIndex);
    }

    @Override
    public void loadAdClipsPrior(int chapterSmilIndex) {
        cache.queueAdsPrior(chapterSmilIndex);
    }

    @Override
    public void loadAdClipsPost() {
        cache.queueAdsPost();
    }

    @Override
    public Clip getAndIncrementNextAdClip() {
        // Polling an empty queue gives null, which also ends the active state.
        currentAdClip = cache.nextQueued();
        return currentAdClip;
    }

    @Override
    public Clip getCurrentAdClip() {
        return currentAdClip;
    }

    @Override
    public void exitAdPlayback() {
        // The queue is emptied as well, so a later getAndIncrementNextAdClip returns null until a
        // group is loaded again.
        cache.clearQueue();
        currentAdClip = null;
    }
}
