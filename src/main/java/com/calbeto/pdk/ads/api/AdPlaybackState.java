/*
 * Wraps one State value; ON_AD_POD_END, the only state defined, marks the end of an ad pod.
 */
package com.calbeto.pdk.ads.api;

/**
 * A playback event sent by an advertiser plugin.
 */
public class AdPlaybackState {
    private final State state;

    public AdPlaybackState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public static enum State {
        ON_AD_POD_END
    }
}
