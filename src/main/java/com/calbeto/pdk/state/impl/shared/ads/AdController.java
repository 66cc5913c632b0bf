/*
 * The contract for the ad flow around content: onPlay takes the playlist, chapter changes and the
 * content's end run ad groups, and each finished group is announced as an AdGroupFinish event.
 */
package com.calbeto.pdk.state.impl.shared.ads;

import com.calbeto.event.HasValueChangeHandlers;
import com.calbeto.pdk.smil.api.shared.data.Playlist;
import com.calbeto.pdk.state.api.event.AdGroupFinish;

public interface AdController {
    /**
     * True when ads stand before the chapter at this SMIL index.
     */
    boolean hasAds(int chapterSmilIndex);

    void onPlay(Playlist playlist);

    /**
     * Runs the ads standing before the chapter at this SMIL index.
     */
    void onChapterChange(int chSmilIndex);

    /**
     * Runs the ads standing after the content.
     */
    void onFinish();

    /**
     * Handlers added here receive an AdGroupFinish event each time a group of ads ends.
     */
    HasValueChangeHandlers<AdGroupFinish> getAdGroupFinishHandler();
}
