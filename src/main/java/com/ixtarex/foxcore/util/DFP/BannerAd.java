/*
 * Wraps one publisher ad view from the Google Mobile Ads SDK, adds it to the bottom centre of a
 * given RelativeLayout, and keeps it collapsed until an ad arrives. initAd must run before loadAd:
 * it creates the ad view, sets its height to zero and clears the layout's padding. It then
 * installs a listener that restores the height and padding on load, or collapses the view again on
 * failure. An optional convertView is shown or hidden in step with the ad.
 */
package com.ixtarex.foxcore.util.DFP;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class BannerAd extends View {
    private PublisherAdView adView;
    private String unitId;
    private RelativeLayout layout;
    private View convertView;

    public BannerAd(Context context) {
        super(context);
    }

    /**
     * Can be called before initAd; initAd then applies the stored id.
     */
    public void setUnidId(String strId){
        unitId = strId;
        if(adView!=null)
            adView.setAdUnitId(unitId);
    }

    public void setConvertView(View convertView){
        this.convertView = convertView;
    }

    public String getUnidId(){
        return unitId;
    }



    /**
     * Set by the load callbacks and read by resume.
     */
    private boolean adAlreadyLoaded = false;

    /**
     * Records whether the layout had bottom padding before initAd cleared it; it decides the
     * padding restore on load.
     */
    private Boolean addPadding = false;

    public void initAd(RelativeLayout layout){

        // Create the banner view.
        adView = new PublisherAdView(getContext());
        adView.setAdUnitId(unitId);
        adView.setAdSizes(AdSize.BANNER);

        RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lay.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The banner is pinned to the bottom centre of the layout.
        layout.addView(adView, lay);

        adView.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup.LayoutParams lp = adView.getLayoutParams( );
        // The height the layout params had when added, here WRAP_CONTENT, restored once an ad
        // loads.
        final int oldHeight = lp.height;

        // Zero height keeps the empty slot from taking space until content arrives.
        lp.height = 0;
        adView.setLayoutParams(lp);

        // The parent is the layout just passed in, so this reads its bottom padding before it is
        // zeroed.
        ViewGroup vg = ((ViewGroup)adView.getParent());

        if(vg!=null){
            if( vg.getPaddingBottom() > 0)
                addPadding = true;
            else
                addPadding = false;

            vg.setPadding(0, 0, 0, 0);
        }
        layout.setPadding(0,0,0,0);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adAlreadyLoaded = true;

                ViewGroup.LayoutParams lp = adView.getLayoutParams( );
                lp.height = oldHeight;
                adView.setLayoutParams(lp);

                ViewGroup vg = ((ViewGroup)adView.getParent());

                // Restores a fixed 20 px bottom padding, not the original value.
                if(addPadding && vg!=null)
                    vg.setPadding(0, 0, 0, 20);

                if(convertView!=null){
                    convertView.setVisibility(VISIBLE);
                    // convertView must carry LinearLayout params, or this cast throws.
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)convertView.getLayoutParams();
                    lp1.height = oldHeight;
                    convertView.setLayoutParams(lp1);
                    convertView.setPadding(0,0,0,0);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adAlreadyLoaded = false;

                ViewGroup.LayoutParams lp = adView.getLayoutParams( );
                // On failure the slot collapses again and the layout loses its padding, even after
                // an earlier successful load.
                lp.height = 0;
                adView.setLayoutParams(lp);

                ViewGroup vg = ((ViewGroup)adView.getParent());
                if(vg!=null){
                    vg.setPadding(0, 0, 0, 0);
                }

                if(convertView!=null){
                    convertView.setVisibility(GONE);
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)convertView.getLayoutParams();
                    lp1.height = 0;
                    convertView.setLayoutParams(lp1);
                    convertView.setPadding(0,0,0,0);
                }
            }
        });

    }

    public void showBanner(){

        if(adView != null){
        }
    }

    public static int dpToPixels(Context context, float dp) {
        Resources r = context.getResources();
        float density = r.getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp * density + 0.5f);
    }

    public void hideBanner(){

        if(adView != null) {
            int visibility = adView.getVisibility();
            if(visibility == VISIBLE){
            }
        }

    }

    /**
     * initAd must have run first; otherwise adView is null.
     */
    public AdSize getAdSize() {
        return adView.getAdSize();
    }

    public void loadAd(PublisherAdRequest publisherAdRequest) {
        if(adView!=null)
            adView.loadAd(publisherAdRequest);
    }

    public void destroy(){
        if(adView!=null)
            adView.destroy();
    }

    public void pause(){
        if(adView!=null)
            adView.pause();
    }

    public void resume() {
        if(adView!=null) {
            adView.resume();

            if(adAlreadyLoaded && adView.getVisibility() == View.GONE)
                showBanner();
        }
    }
}
