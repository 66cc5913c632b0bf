/*
 * Declares the handler through which the FreeWheel ad player reports errors back to its caller.
 */
package com.calbeto.adk.plugins.ads.freewheel.adplayer;

/**
 * The FreeWheel ad player plugin. Its handler is supplied by the library's caller.
 */
public interface FreewheelAdPlayer {

    public static interface FWAdHandler {
        void onError(Exception e);
    }
}
