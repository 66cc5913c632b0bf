/*
 * Parses SMIL text into a Playlist; any failure surfaces as a thrown exception.
 */
package com.calbeto.pdk.smil.api.server;

import com.calbeto.pdk.smil.api.shared.data.Playlist;

/**
 * Turns a SMIL document into a playlist. Given by the caller's ParserSelector.
 */
public interface Parser {
    Playlist parse(String smil) throws Exception;
}
