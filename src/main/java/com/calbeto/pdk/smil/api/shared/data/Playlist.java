/*
 * Holds the list of base clips as it is given, without copying it; ContentCopier builds
 * independent copies when they are needed.
 */
package com.calbeto.pdk.smil.api.shared.data;

import java.util.List;

/**
 * A parsed SMIL playlist: its clips, ads and chapters, in document order.
 */
public class Playlist {
    private final List<Clip> baseClips;

    public Playlist(List<Clip> baseClips) {
        this.baseClips = baseClips;
    }

    public List<Clip> getBaseClips() {
        return baseClips;
    }
}
