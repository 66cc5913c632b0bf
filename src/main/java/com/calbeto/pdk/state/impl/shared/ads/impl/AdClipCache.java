/*
 * setClips walks the playlist once, giving each chapter the run of ads just before it and keeping
 * the trailing run as post ads; the queue methods then copy one run into the group queue, which
 * nextQueued drains in order.
 */
package com.calbeto.pdk.state.impl.shared.ads.impl;

import com.calbeto.pdk.smil.api.shared.data.Clip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The ad clips of a playlist by place: the ads standing right before each chapter, and those after
 * the last chapter. Holds the queue of the group being played.
 */
public class AdClipCache {
    /**
     * Keyed by chapter SMIL index; every chapter gets an entry, empty when no ad stands before it.
     */
    private final Map<Integer, List<Clip>> adsPrior = new HashMap<Integer, List<Clip>>();
    private final List<Clip> adsPost = new ArrayList<Clip>();
    private final Queue<Clip> group = new LinkedList<Clip>();

    void setClips(List<Clip> baseClips) {
        adsPrior.clear();
        adsPost.clear();
        group.clear();
        List<Clip> ads = new ArrayList<Clip>();
        for (Clip clip : baseClips) {
            if (clip.isAd()) {
                ads.add(clip);
            } else {
                // Example: ad0, ch1, ad2, ad3, ch4, ad5 gives ch1 [ad0], ch4 [ad2, ad3] and post
                // [ad5]; a fresh list is started each time, so no two entries share one.
                adsPrior.put(clip.getClipIndex(), ads);
                ads = new ArrayList<Clip>();
            }
        }
        // These are the ads after the last chapter, or all the ads when the playlist has no
        // chapter.
        adsPost.addAll(ads);
    }

    boolean hasAdsPrior(int chapterSmilIndex) {
        List<Clip> ads = adsPrior.get(chapterSmilIndex);
        return ads != null && !ads.isEmpty();
    }

    void queueAdsPrior(int chapterSmilIndex) {
        group.clear();
        // An unknown index leaves the group empty, so nextQueued returns null at once.
        if (adsPrior.containsKey(chapterSmilIndex)) {
            group.addAll(adsPrior.get(chapterSmilIndex));
        }
    }

    void queueAdsPost() {
        group.clear();
        group.addAll(adsPost);
    }

    Clip nextQueued() {
        return group.poll();
    }

    void clearQueue() {
        group.clear();
    }
}
