/*
 * pause takes the paused state to set, rather than toggling it.
 */
package com.calbeto.pdk.state.api;

/**
 * Supplied by the library's caller: the content player.
 */
public interface PlaybackPlayer {
    void pause(boolean paused);
}
