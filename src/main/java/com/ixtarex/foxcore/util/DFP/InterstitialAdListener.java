/*
 * Listens to interstitial ad events and shows the ad through AdsManager as soon as it finishes
 * loading. The other callbacks take no action, and failure codes are turned into readable reasons.
 */
package com.ixtarex.foxcore.util.DFP;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class InterstitialAdListener extends AdListener {

    @Override
    public void onAdLoaded() {
        // Shows AdsManager's shared latest ad, which is the one this listener belongs to unless a
        // newer request has replaced it.
        AdsManager.showInterstitial();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    /**
     * Maps codes from both request classes; any other code yields "Unknown error".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
            case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case PublisherAdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
            default:
                errorReason="Unknown error";
                break;
        }
        return errorReason;
    }
}
