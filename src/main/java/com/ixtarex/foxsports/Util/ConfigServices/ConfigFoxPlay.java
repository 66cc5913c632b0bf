/*
 * Fetches a remote JSON configuration for the app, caches it in the default SharedPreferences, and
 * serves it back through static getters. updateConf decides whether to fetch: at most once an hour
 * unless forced. StartUpdate then posts language, device type, version and app name to CONFIG_URL,
 * with this singleton as the listener. JSONObject_DefaultConfiguration_RequestComplete copies
 * competition data, country code, per-service URLs and refresh timers, ad settings, site and app
 * names and update info into one editor. It commits them with a timestamp that gates the next
 * fetch. CONTEXT, set by updateConf, is shared by the request and its callback; the static getters
 * take their own context.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsApplication;
import com.ixtarex.foxsports.FoxSportsBaseActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFoxPlay implements JsonObjectNetworkService.JsonRequestFoxSports{

	/**
	 * Fixed endpoint for the configuration POST; it is also stored under PREF_CONFIG_URL_CONFIG
	 * after each accepted reply, which is what getConfigUrl returns.
	 */
	public static final String CONFIG_URL = "https://ws.streaming-config.example/get_config";
	/**
	 * Parameter names sent in the POST body by StartUpdate, each paired with a value: the global
	 * language, a phone or tablet device value, CONFIG_VER_VAL and CONFIG_ANDROID_APP_NAME_VAL.
	 */
	public static final String CONFIG_LANG_TAG = "lang";
	public static final String CONFIG_TYPE_TAG = "devices";
	public static final String CONFIG_VER_TAG  = "ver";
	public static final String CONFIG_ANDROID_APP_NAME_TAG = "app-name";
	
	/**
	 * Fixed values sent with the tags above; the phone or tablet value is chosen per request from
	 * FoxSportsApplication.isTablet.
	 */
	public static final String CONFIG_VER_VAL = "1";
	public static final String CONFIG_ANDROID_APP_NAME_VAL = "libapp";
	public static final String CONFIG_ANDROID_PHONE_VAL = "android_phone";
	public static final String CONFIG_ANDROID_TABLET_VAL = "android_tablet";
	
	public static final String CONFIG_DEBUG_TAG = "ConfigFoxPlay";
	
    /**
     * Service tags have two roles: they are matched against the "name" field of each url-services
     * entry in SearchTagServices, and they are the preference keys under which that entry's URL is
     * stored and later read by the getters.
     */
    public static final String tag_get_config = "get_config";
    public static final String tag_get_competitions = "get_competitions";
    public static final String tag_get_competitions_stats = "get_competitions_stats";
    public static final String tag_get_competitions_positions = "get_competitions_positions";
    
    /**
     * Team services belong to the refresh-timer group in SearchTagServices, so each of these
     * stores a URL and a timer key.
     */
    public static final String tag_get_teams = "get_teams";
    public static final String tag_get_teams_detail = "get_teams_detail";
    public static final String tag_get_teams_stats = "get_teams_stats";
    
    public static final String tag_get_players_detail = "get_players_detail";
    
    /**
     * Post and live match services are also in the timer group; the getters below read only their
     * URLs, not their timers.
     */
    public static final String tag_get_results = "get_results";
    public static final String tag_get_play_to_play_post = "get_play_to_play_post";
    public static final String tag_get_play_to_play_live = "get_play_to_play_live";
    public static final String tag_get_formation_post = "get_formation_post";
    public static final String tag_get_formation_live = "get_formation_live";
    public static final String tag_get_statistics_post = "get_statistics_post";
    public static final String tag_get_statistics_live = "get_statistics_live";
    
    public static final String tag_get_update_favoritos = "get_update_favoritos";
    
    /**
     * No switch case names tag_news, tag_programs or tag_schedule_tv. Their URLs reach preferences
     * only through the default branch, which stores any unmatched name under itself.
     */
    public static final String tag_news = "get_news";
    public static final String tag_tou = "tou";
    public static final String tag_privacy = "privacy";
    
    public static final String tag_apps = "apps";
    public static final String tag_programs = "programs";
    public static final String tag_schedule_tv = "schedule_tv";
    
    /**
     * Live-voting question and answer URLs are stored only, with no timer.
     */
    public static final String tag_live_voting = "votofox_question";
    public static final String tag_live_voting_vote = "votofox_answers";
    
    public static final String tag_gallery_by_guid = "get_gallery_by_guid";
    public static final String tag_news_by_guid = "get_news_by_guid";
    public static final String tag_gallery_by_category = "get_gallery_by_category";
    public static final String tag_news_by_category = "get_news_by_tags";
    
    /**
     * The status tags also have no switch case and depend on the default branch to be stored.
     */
    public static final String tag_status_competitions = "get_status_competition";
	public static final String tag_status_team = "get_status_team";
	
    public static final String tag_sharetext = "sharetext";
    public static final String tag_updateapp = "updateapp";
    
    /**
     * Prefix for refresh-timer keys. For example, tag "get_teams" has its timer stored under
     * "tag_refresh_timer_get_teams".
     */
    public static final String tag_refresh_timer = "tag_refresh_timer_";
    
    /**
     * Boolean preference keys for the news and league save/delete switches. Every accepted
     * configuration reply resets them to true via CreateDebugDataBase; the static setters change
     * them between replies.
     */
    public static final String SAVE_NEWS = "SAVE_NEWS";
    public static final String DELETE_NEWS = "DELETE_NEWS";
    public static final String SAVE_LEAGUES = "SAVE_LEAGUES";
    public static final String DELETE_LEAGUES = "DELETE_LEAGUES";
    
    /**
     * Preference keys for values taken from the configuration reply. PREF_CONFIG_UPDATE holds the
     * millisecond timestamp of the last accepted reply.
     */
    public static final String PREF_CONFIG_UPDATE = "PREF_CONFIG_UPDATE";
    public static final String PREF_CONFIG_LANG = "PREF_CONFIG_LANG";
    public static final String PREF_CONFIG_APP_NAME = "PREF_CONFIG_APP_NAME";
    public static final String PREF_CONFIG_SITE_ID = "PREF_CONFIG_SITE_ID";
    public static final String PREF_CONFIG_COUNTRY_CODE = "PREF_CONFIG_COUNTRY_CODE";
    public static final String PREF_CONFIG_COMPETITION_ID = "PREF_CONFIG_COMPETITION_ID";
    public static final String PREF_CONFIG_COMPETITION_LOGO_URL = "PREF_CONFIG_COMPETITION_LOGO_URL";
    public static final String PREF_CONFIG_COMPETITION_NAME = "PREF_CONFIG_COMPETITION_NAME";
    public static final String PREF_CONFIG_COMPETITION_SLUG = "PREF_CONFIG_COMPETITION_SLUG";
    public static final String PREF_CONFIG_COMPETITION_DFP = "PREF_CONFIG_COMPETITION_DFP";
    public static final String PREF_CONFIG_COMPETITION_PARAMETERS = "PREF_CONFIG_COMPETITION_PARAMETERS";
   
    public static final String PREF_CONFIG_APP_VERSION = "PREF_CONFIG_APP_VERSION";
    public static final String PREF_CONFIG_APP_URL_STORE = "PREF_CONFIG_APP_URL_STORE";
    public static final String PREF_CONFIG_APP_TEXT = "PREF_CONFIG_APP_TEXT";
    
    /**
     * Ad settings from the reply's "dfp" object; the item-banner value is stored as a string and
     * parsed to int on read.
     */
    public static final String PREF_CONFIG_ITEM_BANNER= "PREF_CONFIG_ITEM_BANNER";
    public static final String PREF_CONFIG_VIDEO_BANNER = "PREF_CONFIG_VIDEO_BANNER";
    public static final String PREF_CONFIG_URL_CONFIG = "PREF_CONFIG_URL_CONFIG";
    public static final String PREF_CONFIG_DATA_VERSION = "PREF_CONFIG_DATA_VERSION";
    
    /**
     * Lazily created shared instance; getInstance creates it on first use and returns the same
     * object afterwards.
     */
    private static ConfigFoxPlay instance = null;
    /**
     * Context saved by updateConf and read by StartUpdate and by the response handler. updateConf
     * must run before StartUpdate is called on its own, or both will work with a null context.
     */
    private Context CONTEXT = null;
    
    
    /**
     * Not synchronized; concurrent first calls could each construct an instance, so first use is
     * expected from a single thread.
     */
    public static ConfigFoxPlay getInstance(){
    	if(instance == null){ 
    		instance = new ConfigFoxPlay();
    	}

    	return instance;
    }	
    
    /**
     * Unforced update: fetches only when the last stored update is more than an hour old.
     */
    public void updateConf(Context _context){
    	updateConf(_context, false);
    }
    
	/**
	 * Stores the context first so the request and its asynchronous callback can use it. The time
	 * check reads the timestamp written only on an accepted reply.
	 */
	public void updateConf(Context _context, boolean forcedSendConf){

		CONTEXT = _context;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CONTEXT);
		long lastUpdateConfig = prefs.getLong(PREF_CONFIG_UPDATE, 0); // without a previous update, always updates
		long nowTime = System.currentTimeMillis();
		
		// Worked example: with a last update at 1,000,000 ms and now at 4,600,001 ms, the
		// difference is 3,600,001, which exceeds 3,600,000, so it fetches. A difference of exactly
		// 3,600,000 does not, because the comparison is strict.
		if ((nowTime - lastUpdateConfig) > (1000 * 60 * 60) || forcedSendConf) { // do the update once an hour.
			if (forcedSendConf)
			{
				// Console trace of a forced run; it does not change behaviour.
				System.out.println("Configuracion forzada");
			}
			// Nothing here records that a request was sent, so repeated calls within the hour
			// before any reply is accepted each start a new request.
			StartUpdate();
		}
	}
		
	/**
	 * Builds the four POST parameters and hands the request to JsonObjectNetworkService with this
	 * object as listener. Of its callbacks, only JSONObject_DefaultConfiguration_RequestComplete
	 * has a body.
	 */
	public void StartUpdate(){
		Log.d(CONFIG_DEBUG_TAG,"Config: StartUpdate");
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		paramsToLoad.add(new BasicNameValuePair(CONFIG_LANG_TAG, FoxSportsBaseActivity.getGlobalLanguage()));
		// The device value depends on the saved CONTEXT, which updateConf sets before calling
		// here.
		paramsToLoad.add(new BasicNameValuePair(CONFIG_TYPE_TAG, FoxSportsApplication.isTablet(CONTEXT) ? CONFIG_ANDROID_TABLET_VAL : CONFIG_ANDROID_PHONE_VAL));
		paramsToLoad.add(new BasicNameValuePair(CONFIG_VER_TAG, CONFIG_VER_VAL));
		paramsToLoad.add(new BasicNameValuePair(CONFIG_ANDROID_APP_NAME_TAG, CONFIG_ANDROID_APP_NAME_VAL));
		// The callback tag passed last picks which listener method the service reports to; the
		// request itself is POST per ServiceHandler.POST.
		JsonObjectNetworkService.SetJsonNetworkService(this, CONFIG_URL, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_default_configuration);
	}
	
	//-----------------------------------------------------------------------------------------
	// Implementacion de los Request
	//-----------------------------------------------------------------------------------------
		@Override
		public void JSONObject_Normal_RequestComplete(JSONObject result) {

		}
	
		/**
		 * This callback and the five after it have empty bodies, so any reply delivered to them is
		 * discarded and nothing is stored.
		 */
		@Override
		public void JSONObject_Top_RequestComplete(JSONObject result) {

		}
	
		@Override
		public void JSONObject_Bottom_RequestComplete(JSONObject result) {

		}
		
		@Override
		public void JSONObject_No_Request() {

		}

		@Override
		public void JSONObject_Debug_RequestComplete(JSONObject result) {

		}
		
		@Override
		public void JSONObject_ParseChannels_RequestComplete(JSONObject result) {

		}

		@Override
		public void JSONObject_UpdateList_RequestComplete(JSONObject result) {

		}
		
		/**
		 * Parses the configuration reply into one editor and commits it. A reply lacking
		 * url-services or country-code writes nothing, including the timestamp, so the next
		 * updateConf call fetches again.
		 */
		@Override
		public void JSONObject_DefaultConfiguration_RequestComplete(JSONObject result) {
			
			// Console trace of the raw reply.
			System.out.println("resultado " + result);
			
			// instanceof is false for null, so a null result skips everything below.
			if (result instanceof JSONObject){
			
				// Both keys must be present for any write to happen; the other keys read below are
				// not checked here and are handled by the try block.
				if(result.has("url-services") && result.has("country-code")){
					
					// All writes go into this single editor and are persisted only by the commit
					// after the try block.
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CONTEXT);
					Editor editor = prefs.edit();
					
					// Any missing key or wrong type throws JSONException and ends this block at
					// that point. Values put before the failure stay in the editor and are still
					// committed, together with the debug flags and a fresh timestamp.
					try {
						
						// getJSONArray throws if the value is not an array, even though has()
						// confirmed the key exists.
						JSONArray ServiceUrlConfig = result.getJSONArray("url-services");
						JSONArray CountryCodeConfig = result.getJSONArray("country-code");
						
						// getJSONObject throws when "competition" is absent, which skips every
						// later key in this block.
						JSONObject CompetitionLib = result.getJSONObject("competition");
						if(CompetitionLib != null){
							SaveAppServices(editor, CompetitionLib.getString("_id"), PREF_CONFIG_COMPETITION_ID);
							SaveAppServices(editor, CompetitionLib.getString("competition-parameters"), PREF_CONFIG_COMPETITION_PARAMETERS);
							SaveAppServices(editor, CompetitionLib.getString("competition-logo-url"), PREF_CONFIG_COMPETITION_LOGO_URL);
							SaveAppServices(editor, CompetitionLib.getString("competition-name"), PREF_CONFIG_COMPETITION_NAME);
							SaveAppServices(editor, CompetitionLib.getString("competition-slug"), PREF_CONFIG_COMPETITION_SLUG);
							SaveAppServices(editor, CompetitionLib.getString("competition-ad-name"), PREF_CONFIG_COMPETITION_DFP);
						}
						
						if(CountryCodeConfig != null){
							// Only the first element of the country-code array is stored; an empty
							// array makes get(0) throw and skips the rest of the block.
							SaveAppServices(editor, CountryCodeConfig.get(0).toString(), PREF_CONFIG_COUNTRY_CODE);
						}

						if(ServiceUrlConfig != null){
							
							// Each entry must carry "name", "url" and "refresh-time". A missing
							// field in one entry throws, and later entries, the dfp data, site id,
							// app name and update data are all skipped.
							for(int i = 0; i < ServiceUrlConfig.length(); i++){
								SearchTagServices((ServiceUrlConfig.getJSONObject(i)).getString("name"),
												  (ServiceUrlConfig.getJSONObject(i)).getString("url"),
												  (ServiceUrlConfig.getJSONObject(i)).getString("refresh-time"),
												  editor);
							}
						}
						
						// Stores the fixed endpoint rather than anything from the reply.
						SaveAppServices(editor, CONFIG_URL, PREF_CONFIG_URL_CONFIG);
						// Records the language in effect when the reply is processed, which may
						// differ from the one sent if it changed in between.
						SaveAppServices(editor, FoxSportsBaseActivity.getGlobalLanguage(), PREF_CONFIG_LANG);
						
						JSONObject ServiceDfpConfig = result.getJSONObject("dfp");
						// banner-items is saved as text; getHomeBannerItems parses it with
						// Integer.parseInt, so a non-numeric value here makes that getter throw
						// later.
						SaveAppServices(editor, ServiceDfpConfig.getString("banner-items"), PREF_CONFIG_ITEM_BANNER);
						SaveAppServices(editor, ServiceDfpConfig.getString("video-default-ad"), PREF_CONFIG_VIDEO_BANNER);
						
						SaveAppServices(editor, result.getString("site-id"), PREF_CONFIG_SITE_ID);
						SaveAppServices(editor, result.getString("app-name"), PREF_CONFIG_APP_NAME);
						
						// Update data is read last. If it is missing, everything above is already
						// in the editor, and the app text keeps its previous value.
						JSONObject ServiceUpdate_app_dataConfig = result.getJSONObject("update-app-data");
	
						SaveAppServices(editor, ServiceUpdate_app_dataConfig.getString("url_store"), PREF_CONFIG_APP_URL_STORE);
						SaveAppServices(editor, ServiceUpdate_app_dataConfig.getString("version"), PREF_CONFIG_APP_VERSION);
						
						// Spanish selects text_es; any other language selects text_pt. If the
						// chosen key is absent, the previously stored text is left unchanged.
						// These writes bypass SaveAppServices and so are not logged.
						if(FoxSportsBaseActivity.getGlobalLanguage().equals("es")){
							if(ServiceUpdate_app_dataConfig.has("text_es")){
								editor.putString(PREF_CONFIG_APP_TEXT, ServiceUpdate_app_dataConfig.getString("text_es"));
							}
						}else{
							if(ServiceUpdate_app_dataConfig.has("text_pt")){
								editor.putString(PREF_CONFIG_APP_TEXT, ServiceUpdate_app_dataConfig.getString("text_pt"));
							}
						}
						
					} catch (JSONException e) {
						// The error is printed but not rethrown, so the commit below still runs.
						e.printStackTrace();
					}
					
					// Runs after every accepted reply, so any false flag set through the static
					// setters is switched back to true here.
					CreateDebugDataBase(editor);
					
					long currentTime = System.currentTimeMillis();
					// The timestamp is written even when the try block stopped early, so a
					// partially parsed reply still suppresses unforced fetches for an hour.
					editor.putLong(PREF_CONFIG_UPDATE, currentTime);
					// commit writes synchronously on the calling thread and makes all values above
					// visible to the static getters at once.
					editor.commit();
					
				}	
			}

		}
		
		/**
		 * Stores one url-services entry. Every branch saves the URL under the tag name itself;
		 * only the first group of tags also saves its timer. For example, ("get_results", u, "30")
		 * stores "get_results" = u and "tag_refresh_timer_get_results" = "30", while ("apps", u,
		 * "30") stores only "apps" = u.
		 */
		public void SearchTagServices(String tag, String url, String timer, Editor e){
			
			try{
				// Switching on a String requires a non-null tag; getString in the caller returns a
				// string or throws, so tag is not null here.
				switch(tag){
					// services with a refresh timer
					case tag_get_config:
					case tag_get_competitions:
					case tag_get_competitions_stats:
					case tag_get_competitions_positions:
					case tag_get_teams:
					case tag_get_teams_detail:
					case tag_get_teams_stats:
					case tag_get_players_detail:
					case tag_get_results:
					case tag_get_play_to_play_post:
					case tag_get_statistics_post:
					case tag_get_formation_post:
					case tag_get_play_to_play_live:
					case tag_get_formation_live:
					case tag_get_statistics_live:
					case tag_get_update_favoritos:
						// URL first, then timer under the prefixed key; both land in the same
						// uncommitted editor.
						SaveAppServices(e, url, tag);
						SaveRefreshTimer(e, timer, tag);
						
						break;
						
					// Each single-tag case below does the same thing as the default branch,
					// storing only the URL; the timer argument is ignored.
					case tag_apps:
						SaveAppServices(e, url, tag);
		
						break;
						
					case tag_updateapp:	
						SaveAppServices(e, url, tag);
						
						break;
						
					case tag_sharetext:	
						SaveAppServices(e, url, tag);
						
						break;
						
					case tag_gallery_by_category:	
						SaveAppServices(e, url, tag);
	
						break;
					
					case tag_gallery_by_guid:	
						SaveAppServices(e, url, tag);
						
						break;
						
					case tag_privacy:	
						SaveAppServices(e, url, tag);
	
						break;
						
					case tag_tou:	
						SaveAppServices(e, url, tag);
						
						break;
						
					case tag_news_by_category:	
						SaveAppServices(e, url, tag);
	
						break;
						
					case tag_news_by_guid:	
						SaveAppServices(e, url, tag);
						
						break;
					
					case tag_live_voting:	
						SaveAppServices(e, url, tag);
						
						break;
						
					case tag_live_voting_vote:	
						SaveAppServices(e, url, tag);
						
						break;
	
					// Unmatched names, such as get_news, programs, schedule_tv and the status
					// tags, are stored under their own name, which is where their getters look.
					default:
						SaveAppServices(e, url, tag);
						
						break;
					}		
				}catch (JSONException ex) {
					ex.printStackTrace();
				}
		}

		/**
		 * Puts a string under the given key when the value is non-null and logs it. Nothing is
		 * persisted until the caller commits the editor.
		 */
		public void SaveAppServices(Editor editor, String servicesData, String urlStringPref) throws JSONException{
	
			if(servicesData != null){
				Log.d(CONFIG_DEBUG_TAG, "SAVE PREFERENCE: " + urlStringPref + " VALUE: " + servicesData);
				editor.putString(urlStringPref, servicesData);
			}
		}	

		/**
		 * Same as SaveAppServices, with the key prefixed by tag_refresh_timer_.
		 */
		public void SaveRefreshTimer(Editor editor, String servicesData, String urlStringPref) throws JSONException{
			SaveAppServices(editor, servicesData, tag_refresh_timer + urlStringPref);
		}
		
		/**
		 * Turns on all four save/delete switches in the caller's editor; they become visible only
		 * after the caller commits.
		 */
		public void CreateDebugDataBase(Editor editor){
			
			editor.putBoolean(SAVE_NEWS, true);
			
			editor.putBoolean(DELETE_NEWS, true);

			editor.putBoolean(SAVE_LEAGUES, true);
			
			editor.putBoolean(DELETE_LEAGUES, true);
				
		}
		
		
		/**
		 * Static getters all follow one pattern: a null context returns a fallback without
		 * touching preferences; otherwise they read the default preferences filled by the response
		 * handler. Before any accepted reply, they return their defaults.
		 */
		public static String getSiteID(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_SITE_ID, "0");
		}
		
		public static String getAppName(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_APP_NAME, "");
		}
		
		public static String getCountryCode(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COUNTRY_CODE, "");
		}
		
		/**
		 * Reads the URL stored for get_update_favoritos, which is in the refresh-timer group, so
		 * its timer is stored too.
		 */
		public static String getUpdateFavorites(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_update_favoritos, "");
		}
		
		/**
		 * Returns CONFIG_URL once a reply has been accepted, and an empty string before.
		 */
		public static String getConfigUrl(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_URL_CONFIG, "");
		}
		
		/**
		 * Reads any key, so callers can fetch URLs for tags without a dedicated getter, or a timer
		 * by passing "tag_refresh_timer_" plus the tag.
		 */
		public static String getWidgetsURL(Context context, String tag){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag, "");	
		}
		
		/**
		 * Competition getters return "0" for a null context. This one also defaults to "0" when
		 * unset, while the ones after it default to an empty string.
		 */
		public static String getCompetitionID(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COMPETITION_ID, "0");
		}
				
		public static String getCompetitionParameters(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COMPETITION_PARAMETERS, "");
		}
		
		public static String getCompetitionLogoUrl(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COMPETITION_LOGO_URL, "");
		}
		
		public static String getCompetitionName(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COMPETITION_NAME, "");
		}
		
		public static String getCompetitionSlug(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COMPETITION_SLUG, "");
		}
		
		public static String getCompetitionDfp(Context context){
			
			if(context == null){
				return "0";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_COMPETITION_DFP, "");
		}
		
		/**
		 * Falls back to "1.0.0" when no update data has been stored, but to an empty string for a
		 * null context.
		 */
		public static String getAppVersion(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_APP_VERSION, "1.0.0");
		}
		
		public static String getAppUrlStore(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_APP_URL_STORE, "");
		}
		
		public static String getAppText(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_APP_TEXT, "");
		}
		
		/**
		 * Despite its name, it reads the key stored for tag get_competitions.
		 */
		public static String getUrlCategory(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_competitions, "");
		}
		
		public static String getStatusCompetition(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_status_competitions, "");
		}
		
		public static String getUrlTeams(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_teams, "");
		}
		
		public static String getUrlTeamDetail(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_teams_detail, "");
		}
		
		public static String getStatusTeam(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_status_team, "");
		}
		
		public static String getUrlResults(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_results, "");
		}
		
		public static String getUrlPlayToPlayLive(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_play_to_play_live, "");
		}
		
		public static String getUrlPlayToPlayPost(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_play_to_play_post, "");
		}
		
		public static String getFormationPost(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_formation_post, "");
		}
		
		public static String getFormationLive(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_formation_live, "");
		}
		
		public static String getStatisticsPost(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_statistics_post, "");
		}
		
		public static String getStatisticsLive(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_get_statistics_live, "");
		}
		
		/**
		 * The get_news key is filled only through the default branch of SearchTagServices.
		 */
		public static String getUrlHomeNews(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_news, "");
		}
		
		public static String getUrlNewsByGuid(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_news_by_guid, "");
		}
		
		public static String getUrlNewsByCategory(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_news_by_category, "");
		}
		
		public static String getScheduleTvURL(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_schedule_tv, "");
		}
		
		public static String getProgramsURL(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_programs, "");
		}
		
		public static String getUrlLiveVotingVote(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_live_voting_vote, "");
		}
		
		public static String getUrlLiveVoting(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_live_voting, "");
		}
		
		public static String getAppsURL(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_apps, "");
		}
		
		public static String getTouUrl(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_tou, "");
		}
		
		public static String getPrivacyUrl(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_privacy, "");
		}
		
		public static String getUrlGalleryByGuid(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_gallery_by_guid, "");
		}
	
		public static String getUrlGalleryByCategory(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_gallery_by_category, "");
		}
		
		public static String getUrlShareText(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_sharetext, "");
		}
		
		public static String getUpdateAppUrl(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(tag_updateapp, "");
			
		}
		
		/**
		 * Returns 0 for a null context and 5 when nothing is stored. Integer.parseInt throws
		 * NumberFormatException if the stored banner-items text is not an integer, e.g. "".
		 */
		public static int getHomeBannerItems(Context context){
			
			if(context == null){
				return Integer.parseInt("0");
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return Integer.parseInt(prefs.getString(PREF_CONFIG_ITEM_BANNER, "5"));
		}
		
		public static String getVideoBanner(Context context){
			
			if(context == null){
				return "";
			}
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			return prefs.getString(PREF_CONFIG_VIDEO_BANNER, "");
		}
		
		/**
		 * Each setter commits immediately on its own editor. The value holds only until the next
		 * accepted configuration reply, which resets it to true. A null context is ignored.
		 */
		public static void setSaveNews(Context context, boolean value){ //habilitar/deshabilitar el guardado de nuevas noticias
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				Editor editor = prefs.edit();
				editor.putBoolean(SAVE_NEWS, value);
				editor.commit();
			}
		}
		
		/**
		 * Each boolean getter defaults to true, both for a null context and for a key never
		 * written.
		 */
		public static boolean getSaveNews(Context context){ //obtener si se han de guardar nuevas noticias
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				return prefs.getBoolean(SAVE_NEWS, true);
			}
			
			return true;
		}

		public static void setDeleteNews(Context context, boolean value){ //habilitar/deshabilitar el borrado de noticias
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				Editor editor = prefs.edit();
				editor.putBoolean(DELETE_NEWS, value);
				editor.commit();
			}
		}

		public static boolean getDeleteNews(Context context){ //obtener si se han de borrar noticias
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				return prefs.getBoolean(DELETE_NEWS, true);
			}
			
			return true;
		}
		
		public static void setSaveLeagues(Context context, boolean value){ //habilitar/deshabilitar el guardado de nuevas ligas
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				Editor editor = prefs.edit();
				editor.putBoolean(SAVE_LEAGUES, value);
				editor.commit();
			}
		}
		
		public static boolean getSaveLeagues(Context context){ //obtener si se han de guardar nuevas ligas
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				return prefs.getBoolean(SAVE_LEAGUES, true);
			}
			
			return true;
		}

		public static void setDeleteLeagues(Context context, boolean value){ //habilitar/deshabilitar el borrado de ligas
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				Editor editor = prefs.edit();
				editor.putBoolean(DELETE_LEAGUES, value);
				editor.commit();
			}
		}

		public static boolean getDeleteLeagues(Context context){ //obtener si se han de borrar ligas
			
			if(context != null){
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				return prefs.getBoolean(DELETE_LEAGUES, true);
			}
			
			return true;
		}
}
