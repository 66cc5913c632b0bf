// Stand-in for the ad service's banner view (ads can't be had here): a load reports onAdLoaded on
// the main thread and the view then shows a plain placeholder with the word "Ad". A load without
// an ad unit id fails as an invalid request.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private boolean paused;
    private boolean loadPending;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        if (destroyed)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing ad unit id is reported to the listener here, whereas the SDK's view
                // throws IllegalStateException from loadAd.
                if (adUnitId == null || adUnitId.length() == 0) {
                    if (adListener != null)
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else if (paused) {
                    loadPending = true;
                } else {
                    showPlaceholder();
                }
            }
        });
    }

    private void showPlaceholder() {
        if (getChildCount() == 0 && getAdSize() != null) {
            float density = getResources().getDisplayMetrics().density;
            AdSize size = getAdSize();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            int width = size.getWidth() == AdSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (size.getWidth() * density + 0.5f);
            addView(placeholder, new LayoutParams(width, (int) (size.getHeight() * density + 0.5f)));
        }
        if (adListener != null)
            adListener.onAdLoaded();
    }

    /** A load that completes while paused is reported on resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (loadPending && !destroyed) {
            loadPending = false;
            showPlaceholder();
        }
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
