/*
 * Static helpers that request publisher ads from the Google Mobile Ads SDK. They cover three
 * kinds: a throttled interstitial shown as soon as it loads, bottom banners placed into layouts or
 * list rows, and one ToastedAd per context class kept in a shared map. The banner helpers decide
 * from a row position whether that row gets a banner. The ToastedAd helpers look the ad up by the
 * context's class name, so resume, pause, hide, show and destroy reach the ad created for that
 * screen. All state is static and shared across the process.
 */
package com.ixtarex.foxcore.util.DFP;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtarex.foxcore.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AdsManager extends AdListener{

    public static final String LOG_TAG = "DfpBannerSample";

    /**
     * Keyed by the context's class name, so two instances of the same Activity class share one ad.
     */
    private static Map<String, ToastedAd> map = new HashMap<String, ToastedAd>();

    /**
     * Only the latest interstitial is kept; each accepted request replaces it.
     */
    private static PublisherInterstitialAd interstitialAd;

    private static long lastInterstitialTime = 0;
    public static long showInterstitialTime =  1000*10; // 10 secs

    public static void addInterstitial(Context context, String tag){
        long currentTimestamp = System.currentTimeMillis();
        //if lastInterstitialTime == 0 => is first Interstitial ever
        if(lastInterstitialTime == 0 || currentTimestamp - lastInterstitialTime >= showInterstitialTime ){
            // With the default 10 s window, a call 4 s after the last accepted one is ignored, and
            // one 12 s after loads a new ad. The time is recorded when loading starts, whether or
            // not the ad ever loads or shows.
            lastInterstitialTime = currentTimestamp;
            interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(tag);
            // The listener calls showInterstitial on load, so the ad appears as soon as it
            // arrives.
            interstitialAd.setAdListener(new InterstitialAdListener());

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

    }

    public static void showInterstitial(){
        // Reads the shared static ad, so addInterstitial must have run at least once before this.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            Log.e("ads", "interstitialAd Size: " + interstitialAd.getAdUnitId());
        }
    }

    public static BannerAd addNewBanner(Context context, RelativeLayout layout, String tag, View convertView){
        BannerAd bannerAd = new BannerAd(context);
        // The unit id is stored before initAd so the inner ad view is created with it. convertView
        // is shown or hidden later by the banner's load callbacks.
        bannerAd.setUnidId(tag);
        bannerAd.initAd(layout);
        bannerAd.setConvertView(convertView);
        return bannerAd;
    }

    public static void addBanner(Context context, RelativeLayout layout, String tag, View convertView){
        //Check if tag is not empty
        if(tag.equals(""))
            return;

        BannerAd adView = addNewBanner(context, layout, tag, convertView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    public static boolean addBannerToAdapter(Context context, RelativeLayout layout, String tag, int position, int length) {
        int nextNumber = 5;
        // getNextRandom(5, 1) always gives 5, so this overload puts a banner on every fifth row.
        return addBannerToAdapter(context, layout, tag, position, length, nextNumber,1);
    }

    public static boolean addBannerToAdapter(Context context, RelativeLayout layout, String tag, int position, int length, int randomMin, int randomMax) {
        int nextNumber = getNextRandom(randomMin,randomMax);

        return addBannerToAdapter(context, layout, tag, position, length, nextNumber);
    }

    public static boolean addBannerToAdapter(Context context, RelativeLayout layout, String tag, int position, int length, int nextNumber) {
        return addBannerToAdapter(context, layout, tag, position, length, nextNumber, null);
    }

    public static boolean addBannerToAdapter(Context context, RelativeLayout layout, String tag, int position, int length, int nextNumber, View convertView) {
        // With nextNumber 5, positions 5, 10 and 15 get a banner. A list of length below 5 gets
        // one only where position equals length, e.g. position 3 of length 3. Position 0 never
        // does.
        if((position % nextNumber == 0 && position != 0) || (position == length && position < nextNumber)){
            addBanner(context, layout, tag, convertView);
            return true;
        }else{
            // Clears any banner left in this layout by an earlier call, so a row that should be
            // empty shows none.
            layout.removeAllViews();
            return false;
        }
    }

    public static int getNextRandom(int min, int max){
        Random rnd = new Random();
        // The result lies in [min, min + max) after truncation: min 3, max 4 gives 3 to 6.
        return (int)(rnd.nextDouble() * max + min);
    }

    public static ToastedAd addNewToasted(Context context, RelativeLayout layout, String tag, int closeImageResource){

        ToastedAd ad = new ToastedAd(context);
        ad.setUnidId(tag);
        ad.initAd(layout, closeImageResource);
        return ad;
    }

    public static ToastedAd createContextToasted(Context context, RelativeLayout layout, String tag, int closeImageResource){

        ToastedAd adView;

        // An existing ad is reused and only its unit id is updated; the layout and close image
        // from the first call are kept.
        if(map.containsKey(context.getClass().getName())){
            adView = map.get(context.getClass().getName());
            if(!adView.getUnidId().equals(tag))
                adView.setUnidId(tag);
        }else {
            adView = addNewToasted(context, layout, tag, closeImageResource);
            map.put(context.getClass().getName(), adView);
        }
        return adView;
    }

    public static ToastedAd getContextToasted(Context context){
        ToastedAd adView=null;
        if(map.containsKey(context.getClass().getName())){
            adView = map.get(context.getClass().getName());
        }
        return adView;
    }

    public static void addToasted(Context context, RelativeLayout layout, String tag, int closeImageResource){
        //Check if tag is not empty
        if(tag.equals(""))
            return;

        ToastedAd adView = createContextToasted(context, layout, tag, closeImageResource);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        adView.loadAd(adRequest);

    }

    public static void addToasted(Context context,  RelativeLayout layout, String tag){
        // Uses the library's default close-button image.
        addToasted(context, layout, tag, R.drawable.btn_close_ad);
    }

    public static void hideToasted(Context context){
        ToastedAd adView = getContextToasted(context);
        if(adView != null)
            adView.hideToasted();
    }

    public static void showToasted(Context context){
        ToastedAd adView = getContextToasted(context);
        if(adView != null)
            adView.showToasted();
    }

    public static void onResume(Context context){
        ToastedAd adView = getContextToasted(context);
        if(adView != null)
            adView.resume();
    }

    public static void onPause(Context context){
        ToastedAd adView = getContextToasted(context);
        if(adView != null)
            adView.pause();
    }

    public static void onDestroy(Context context){
        ToastedAd adView = getContextToasted(context);
        if(adView != null) {
            adView.destroy();
            // Dropping the entry makes the next createContextToasted for this class build a new
            // ad.
            map.remove(context.getClass().getName());
        }
    }


}
