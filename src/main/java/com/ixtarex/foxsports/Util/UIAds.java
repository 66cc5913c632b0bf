/*
 * Builds ad unit paths for banners, interstitials and video ads. Each UpdateTag method fills the
 * site id, app name and ad type into a path template and stores the result with {property} still
 * open. Each Get method fills {property} with the current ancestor tag, or with the caller's
 * default when the ancestor is empty, and lowercases the result. The update methods must therefore
 * run before the getters: an unbuilt tag is the empty string, and the getter then returns an empty
 * string.
 */
package com.ixtarex.foxsports.Util;

import android.content.Context;
import android.util.Log;

import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;

public class UIAds {

    public static String TAG = "UIAds_Debug";

    /**
     * Set by UpdateTagAncestor; when it is not empty it overrides every getter's default property.
     */
    public static  String tag_Ancestor = "";
    public static  String tag_interstitialAd = "";
    public static  String tag_interstitialAd_reference = "";
    public static  String tag_BannerAd = "";
    public static  String tag_VideoAd = "";

    public static  String ad_type_pre = "pre-roll";
    public static String ad_type_mid = "mid-roll";
    public static String ad_type_post = "post-roll";
    public static String ad_type_intestital = "interstitial";
    public static String ad_type_banner = "banner";
    public static String video_type_clip = "clip";
    public static String video_type_full = "full-episode";
    public static String video_type_live = "live-event";
    public static String video = "video";

    public static String def_news_tag = "news";
    /**
     * The home default is empty, so a home banner path gets an empty section between two slashes.
     */
    public static String def_home_tag = "";
    public static String def_results_tag = "results";
    public static String def_gallery_tag = "gallery";
    public static String def_match_tag = "match";

    public interface UI_tags{
        void update_tags();
    }

    public static void UpdateTagAncestor(String ancestor){
        Log.d(TAG,"update ancestor: "+ancestor);
        tag_Ancestor = ancestor;
    }

    public static void UpdateTagBanner(Context context){
        tag_BannerAd = "/{siteid}/{appname}/{property}/{ad-type}";
        // Concatenating with an empty string turns the site id into text so it can be passed to
        // replace.
        tag_BannerAd = tag_BannerAd.replace("{siteid}", "" + ConfigFoxPlay.getSiteID(context));
        tag_BannerAd = tag_BannerAd.replace("{appname}", ConfigFoxPlay.getAppName(context));
        tag_BannerAd = tag_BannerAd.replace("{ad-type}", ad_type_banner);
    }

    public static String GetBanner(String defaultTag){
        String banner;
        // For example, site id 123, app name FoxApp, an empty ancestor and the default news give
        // /123/foxapp/news/banner.
        if(!tag_Ancestor.equals("")) banner = tag_BannerAd.replace("{property}", tag_Ancestor);
        else banner = tag_BannerAd.replace("{property}", defaultTag);
        // Lowercasing happens after substitution, so an ancestor such as News still yields news.
        Log.d(TAG,"banner "+banner.toLowerCase());
        return banner.toLowerCase();
    }

    public static void UpdateTagVideos(Context context){
        // Video paths have no ad-type segment; their last two parts are fixed to video and clip.
        tag_VideoAd = "/{siteid}/{appname}/{property}/{video}/{clip}";
        tag_VideoAd = tag_VideoAd.replace("{siteid}", "" + ConfigFoxPlay.getSiteID(context));
        tag_VideoAd = tag_VideoAd.replace("{appname}", ConfigFoxPlay.getAppName(context));
        tag_VideoAd = tag_VideoAd.replace("{video}", video);
        tag_VideoAd = tag_VideoAd.replace("{clip}", video_type_clip);
    }

    public static String GetVideo(String defaultTag){
        String video;
        if(!tag_Ancestor.equals("")) video = tag_VideoAd.replace("{property}", tag_Ancestor);
        else video = tag_VideoAd.replace("{property}", defaultTag);
        Log.d(TAG,"video "+video.toLowerCase());
        return video.toLowerCase();
    }

    public static void UpdateTagIntestitial(Context context){
        tag_interstitialAd = "/{siteid}/{appname}/{property}/{ad-type}";
        tag_interstitialAd = tag_interstitialAd.replace("{siteid}", "" + ConfigFoxPlay.getSiteID(context));
        tag_interstitialAd = tag_interstitialAd.replace("{appname}", ConfigFoxPlay.getAppName(context));
        tag_interstitialAd = tag_interstitialAd.replace("{ad-type}", ad_type_intestital);
    }

    public static String GetIntestitial(String defaultTag){
        String intestitial;
        if(!tag_Ancestor.equals("")) intestitial = tag_interstitialAd.replace("{property}", tag_Ancestor);
        else intestitial = tag_interstitialAd.replace("{property}", defaultTag);
        Log.d(TAG,"interstitial"+intestitial.toLowerCase());
        return intestitial.toLowerCase();
    }
    public static void UpdateInterstitialReference(String ref){
        tag_interstitialAd_reference = ref;
    }


}
