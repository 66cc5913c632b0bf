/*
 * The single trigger the ad flow calls to start playing a pod.
 */
package com.calbeto.pdk.state.impl.shared.ads;

/**
 * Supplied by the library's caller: starts playback of the preloaded ad pod.
 */
public interface AdPlaybackControl {
    void start();
}
