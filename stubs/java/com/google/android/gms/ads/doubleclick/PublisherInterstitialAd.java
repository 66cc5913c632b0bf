// Stand-in for the ad service's interstitial (ads can't be had here): a load reports onAdLoaded on
// the main thread; show() reports the ad opened and then closed, and the ad is then used up. A load
// without an ad unit id fails as an invalid request.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PublisherInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request goes unused and no ad is fetched; the real SDK fetches one and can fail.
     */
    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.length() == 0) {
                    if (adListener != null)
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                loaded = true;
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opened fires at once and closed a main-loop turn later, with nothing drawn.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        if (adListener != null)
            adListener.onAdOpened();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null)
                    adListener.onAdClosed();
            }
        });
    }
}
