/*
 * copyPlaylist builds a new Playlist from a new list of new Clip objects carrying the same index
 * and ad flag, so the copy shares neither its list nor any clip with the source.
 */
package com.calbeto.pdk.state.impl.shared.player.contentutil;

import com.calbeto.pdk.smil.api.shared.data.Clip;
import com.calbeto.pdk.smil.api.shared.data.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies content so that the copy can be handed on without the original changing with it.
 */
public class ContentCopier {

    public Playlist copyPlaylist(Playlist playlist) {
        List<Clip> clips = new ArrayList<Clip>();
        for (Clip clip : playlist.getBaseClips()) {
            clips.add(new Clip(clip.getClipIndex(), clip.isAd()));
        }
        return new Playlist(clips);
    }
}
