/*
 * Two calls that switch the content player's visibility on screen.
 */
package com.calbeto.pdk.state.api;

/**
 * Supplied by the library's caller: shows and hides the content player.
 */
public interface CanShowPlayer {
    void show();

    void hide();
}
