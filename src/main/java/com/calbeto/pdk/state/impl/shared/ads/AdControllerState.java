/*
 * Holds what the ad controller needs between calls: init indexes a playlist's clips, a load call
 * queues one group of ads, and getAndIncrementNextAdClip steps through that group until it returns
 * null.
 */
package com.calbeto.pdk.state.impl.shared.ads;

import com.calbeto.pdk.smil.api.shared.data.Clip;

import java.util.List;

/**
 * The ad controller's state: the ads of the playlist and the group being played.
 */
public interface AdControllerState {
    /**
     * True while an ad clip of the current group is being played.
     */
    boolean isActive();

    void init(List<Clip> baseClips);

    boolean hasAds(int chapterSmilIndex);

    void loadAdClipsPrior(int chapterSmilIndex);

    void loadAdClipsPost();

    /**
     * Takes the next ad clip of the group and makes it current; with none left the state becomes
     * inactive and null is returned.
     */
    Clip getAndIncrementNextAdClip();

    Clip getCurrentAdClip();

    void exitAdPlayback();
}
