/*
 * An immutable clip record holding its SMIL index and whether it is an ad; the ad code groups
 * clips by these two fields.
 */
package com.calbeto.pdk.smil.api.shared.data;

/**
 * One clip of a playlist: a chapter of the content or an ad, at its index in the SMIL document.
 */
public class Clip {
    private final int clipIndex;
    private final boolean ad;

    public Clip(int clipIndex, boolean ad) {
        this.clipIndex = clipIndex;
        this.ad = ad;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public boolean isAd() {
        return ad;
    }
}
