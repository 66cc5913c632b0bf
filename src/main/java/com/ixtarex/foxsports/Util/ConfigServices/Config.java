/*
 * Fetches the app's remote configuration at most once an hour, caches it in the default
 * SharedPreferences, and serves each cached value through static getters. updateConf stores the
 * Context and calls startUpdate only when the last successful refresh is older than an hour.
 * startUpdate posts language, device type and version to a fixed endpoint, and the reply lands in
 * JsonArray_DefaultConfiguration_RequestComplete. That handler copies top-level fields,
 * per-section toaster, interstitial and banner ids from APP.DFP, update info from APP.CONF and
 * service URLs from the services array into one editor, then commits them with the refresh time.
 * The getters need only a Context, never the singleton, so before any refresh they return their
 * built-in defaults.
 */
package com.ixtarex.foxsports.Util.ConfigServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.FoxSportsApplication;
import com.ixtarex.foxsports.FoxSportsBaseActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config implements JsonArrayNetworkService.JsonRequestFoxSports {
	/**
	 * Set only by updateConf and later read by startUpdate and by the response handler to reach
	 * SharedPreferences, so updateConf has to run before either of them; it keeps whichever
	 * Context was passed most recently.
	 */
	private Context context = null;
	
	/**
	 * Created lazily by getInstance; every instance method works through the context field of this
	 * one object.
	 */
	private static Config instance = null;
	
	/**
	 * Preference keys for the top-level response fields; the static getters read the same
	 * constants, so changing a key's text makes values already saved on a device unreachable.
	 */
	public static final String PREF_CONFIG_COUNTRY_CODE = "prefConfigCountryCode";
	public static final String PREF_CONFIG_URL_CONFIG = "prefConfigUrlConfig";
	public static final String PREF_CONFIG_LANG = "prefConfigLang";
	public static final String PREF_CONFIG_DATA_VERSION = "prefConfigDataVersion";
	
	/**
	 * Filled from APP.CONF; PREF_CONFIG_APP_TEXT receives text_es or text_pt depending on the
	 * global language at the moment the response is handled, not when the request was sent.
	 */
	public static final String PREF_CONFIG_APP_VERSION = "prefConfigAppVersion";
	public static final String PREF_CONFIG_APP_URL_STORE = "prefConfigAppUrlStore";
	public static final String PREF_CONFIG_APP_TEXT = "prefConfigAppText";
	
	/**
	 * Each of the six sections (favorites, gallery, home, news, results, votofox) has four keys in
	 * the order toaster, interstitial, banner, banner items, which is also saveDFP's parameter
	 * order; the items key holds an int, the other three hold strings.
	 */
	public static final String PREF_CONFIG_DFP_FAVORITES_TOASTER_ID = "prefConfigDfpFavoritesToasterId";
	public static final String PREF_CONFIG_DFP_FAVORITES_INTERSTITIAL_ID = "prefConfigDfpFavoritesInterstitialId";
	public static final String PREF_CONFIG_DFP_FAVORITES_BANNER_ID = "prefConfigDfpFavoritesBannerId";
	public static final String PREF_CONFIG_DFP_FAVORITES_BANNER_ITEMS = "prefConfigDfpFavoritesBannerItems";
	
	public static final String PREF_CONFIG_DFP_GALLERY_TOASTER_ID = "prefConfigDfpGalleryToasterId";
	public static final String PREF_CONFIG_DFP_GALLERY_INTERSTITIAL_ID = "prefConfigDfpGalleryInterstitialId";
	public static final String PREF_CONFIG_DFP_GALLERY_BANNER_ID = "prefConfigDfpGalleryBannerId";
	public static final String PREF_CONFIG_DFP_GALLERY_BANNER_ITEMS = "prefConfigDfpGalleryBannerItems";
	
	public static final String PREF_CONFIG_DFP_HOME_TOASTER_ID = "prefConfigDfpHomeToasterId";
	public static final String PREF_CONFIG_DFP_HOME_INTERSTITIAL_ID = "prefConfigDfpHomeInterstitialId";
	public static final String PREF_CONFIG_DFP_HOME_BANNER_ID = "prefConfigDfpHomeBannerId";
	public static final String PREF_CONFIG_DFP_HOME_BANNER_ITEMS = "prefConfigDfpHomeBannerItems";
	
	public static final String PREF_CONFIG_DFP_NEWS_TOASTER_ID = "prefConfigDfpNewsToasterId";
	public static final String PREF_CONFIG_DFP_NEWS_INTERSTITIAL_ID = "prefConfigDfpNewsInterstitialId";
	public static final String PREF_CONFIG_DFP_NEWS_BANNER_ID = "prefConfigDfpNewsBannerId";
	public static final String PREF_CONFIG_DFP_NEWS_BANNER_ITEMS = "prefConfigDfpNewsBannerItems";
	
	public static final String PREF_CONFIG_DFP_RESULTS_TOASTER_ID = "prefConfigDfpResultsToasterId";
	public static final String PREF_CONFIG_DFP_RESULTS_INTERSTITIAL_ID = "prefConfigDfpResultsInterstitialId";
	public static final String PREF_CONFIG_DFP_RESULTS_BANNER_ID = "prefConfigDfpResultsBannerId";
	public static final String PREF_CONFIG_DFP_RESULTS_BANNER_ITEMS = "prefConfigDfpResultsBannerItems";
	
	public static final String PREF_CONFIG_DFP_VOTOFOX_TOASTER_ID = "prefConfigDfpVotofoxToasterId";
	public static final String PREF_CONFIG_DFP_VOTOFOX_INTERSTITIAL_ID = "prefConfigDfpVotofoxInterstitialId";
	public static final String PREF_CONFIG_DFP_VOTOFOX_BANNER_ID = "prefConfigDfpVotofoxBannerId";
	public static final String PREF_CONFIG_DFP_VOTOFOX_BANNER_ITEMS = "prefConfigDfpVotofoxBannerItems";

	/**
	 * URL keys written by saveServices when a services entry has the matching service name and a
	 * url; until that happens the matching getter returns "".
	 */
	public static final String PREF_CONFIG_URL_LIVE_VOTING_VOTE = "prefConfigUrlLiveVotingVote";
	public static final String PREF_CONFIG_URL_LIVE_VOTING = "prefConfigUrlLiveVoting";
	public static final String PREF_CONFIG_URL_RESULTS = "prefConfigUrlResults";
	public static final String PREF_CONFIG_URL_TEAMS = "prefConfigUrlTeams";
	public static final String PREF_CONFIG_URL_TEAM_DETAIL = "prefConfigUrlTeamDetail";
	public static final String PREF_CONFIG_URL_PLAY_TO_PLAY_LIVE = "prefConfigUrlPlayToPlayLive";
	public static final String PREF_CONFIG_URL_PLAY_TO_PLAY_POST = "prefConfigUrlPlayToPlayPost";
	public static final String PREF_CONFIG_URL_DAYS_MATCHES = "prefConfigUrlDaysMatches";
	public static final String PREF_CONFIG_URL_ROSTER = "prefConfigUrlRoster";
	public static final String PREF_CONFIG_URL_CATEGORY = "prefConfigUrlCategory";
	public static final String PREF_CONFIG_URL_CATEGORY_LEAGUE = "prefConfigUrlCategoryLeague";
	public static final String PREF_CONFIG_URL_HOME_BY_TYPE = "prefConfigUrlHomeByType";
	public static final String PREF_CONFIG_URL_HOME_NEWS = "prefConfigUrlHomeNews";
	public static final String PREF_CONFIG_URL_GALLERY_BY_GUID = "prefConfigUrlGalleryByGuid";
	public static final String PREF_CONFIG_URL_GALLERY_BY_CATEGORY = "prefConfigUrlGalleryByCategory";
	public static final String PREF_CONFIG_URL_NEWS_BY_GUID = "prefConfigUrlNewsByGuid";
	public static final String PREF_CONFIG_URL_NEWS_BY_CATEGORY = "prefConfigUrlNewsByCategory";
	public static final String PREF_CONFIG_URL_SHARE_TEXT = "prefConfigUrlShareText";
	public static final String PREF_CONFIG_URL_STATUS_TEAM = "prefConfigUrlStatusTeam";
	public static final String PREF_CONFIG_URL_STATUS_LEAGUE = "prefConfigUrlStatusLeague";
	public static final String PREF_CONFIG_URL_UPDATE_APP= "prefConfigUrlUpdateApp";
	
	/**
	 * Service names in the response do not always echo these key names: apps fills GET_APPS,
	 * final_resume_game fills GET_BOXSCORE, live_resume_game fills GET_BOXSCORE_LIVE, schedule_tv
	 * and programs fill the last two.
	 */
	public static final String PREF_CONFIG_URL_GET_APPS= "prefConfigUrlGetApps";
	public static final String PREF_CONFIG_URL_GET_BOXSCORE= "prefConfigUrlGetBoxscore";
	public static final String PREF_CONFIG_URL_GET_BOXSCORE_LIVE= "prefConfigUrlGetBoxscoreLive";
	public static final String PREF_CONFIG_URL_GET_SCHEDULE_TV= "prefConfigUrlGetScheduleTv";
	public static final String PREF_CONFIG_URL_GET_PROGRAMS= "prefConfigUrlGetPrograms";
	
	public static final String PREF_CONFIG_URL_TOU= "prefConfigUrltou";
	public static final String PREF_CONFIG_URL_PRIVACY= "prefConfigUrlprivacy";
	
	/**
	 * Boolean flags read by the static save/delete getters with a default of true;
	 * CreateDebugDataBase also writes them on every handled response.
	 */
	public static final String SAVE_NEWS = "save_news";
	public static final String DELETE_NEWS = "delete_news";
	public static final String SAVE_LEAGUES= "save_leagues";
	public static final String DELETE_LEAGUES= "delete_leagues";
		
	/**
	 * Holds the System.currentTimeMillis() value of the last handled response; updateConf compares
	 * against it to decide whether to refresh.
	 */
	public static final String PREF_CONFIG_UPDATE = "prefConfigUpdate";
    /**
     * app_name is stored as a string and site_id as an int, and getAppName and getSiteID read them
     * with the matching getString and getInt.
     */
    public static final String PREF_CONFIG_APP_NAME = "prefConfigAppName";
    public static final String PREF_CONFIG_SITE_ID = "prefConfigSiteId";

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Config getInstance(){
		if(instance == null){
			instance = new Config();
		}
		
		return instance;
	}
	
	//  3600000 return 1 hora 
	public void updateConf(Context _context){
		// The Context is stored before the age check, so it is kept even when no refresh starts
		// now and a later direct startUpdate call can use it.
		context = _context;
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing timestamp reads as 0, so on a fresh install the difference below is the whole
		// current time and the first call refreshes.
		long lastUpdate = sharedPreferences.getLong(PREF_CONFIG_UPDATE, 0);
		
		long currentTime = System.currentTimeMillis();
		// Worked example: lastUpdate 1,000,000 and now 4,600,000 gives exactly 3,600,000, which is
		// not greater, so nothing happens; one millisecond later a refresh starts. Since the
		// timestamp is saved only after a one-element reply is handled, an empty or multi-element
		// reply leaves the old time and the next call tries again.
		if(currentTime - lastUpdate > 3600000){
			startUpdate();
		}
	}
	
	public void startUpdate(){		
		Log.e("FL","Config: StartUpdate");
		// Builds the POST form body of lang, type and ver; the language read here may differ from
		// the one the handler reads when the reply arrives, which decides the stored CONF text.
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		
		//  Lang
		String lang = FoxSportsBaseActivity.getGlobalLanguage();
		paramsToLoad.add(new BasicNameValuePair("lang", lang));
		
		//  Type
		if(FoxSportsApplication.isTablet(context)){
			// Device type depends on the stored context, which is why updateConf must have run
			// first; the only values sent are android_tablet and android_phone.
			paramsToLoad.add(new BasicNameValuePair("type", "android_tablet"));
		} else {
			paramsToLoad.add(new BasicNameValuePair("type", "android_phone"));
		}
		
		//  ver
		paramsToLoad.add(new BasicNameValuePair("ver", "1"));
		
		// Hands the request to JsonArrayNetworkService with this object as listener; the tag
		// passed pairs with JsonArray_DefaultConfiguration_RequestComplete, the only callback here
		// that stores anything. The address is fixed in this line and does not come from
		// getConfigUrl.
		JsonArrayNetworkService.SetJsonNetworkService(this, "http://pro.ws.config-service.example/get_config", ServiceHandler.POST, 
				paramsToLoad, CallbacksTags.Callback_default_configuration);
	}
	
	/**
	 * The listener callbacks without bodies, here and below, do nothing, so data delivered to them
	 * is dropped and changes no stored configuration.
	 */
	@Override
	public void JsonArray_Top_RequestComplete(JSONArray jsonData) {
	}
	
	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray jsonData) {
	}
	
	@Override
	public void JsonArray_Bottom_RequestComplete(JSONArray jsonData) {
	}
	
	/**
	 * Processes the configuration reply only when the array holds exactly one element; an empty or
	 * longer array writes nothing at all, not even the timestamp, so updateConf keeps retrying on
	 * later calls.
	 */
	@Override
	public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray jsonData) {
		if(jsonData.length() == 1){
			// All writes go into this single editor and become visible together only at the commit
			// at the end of the block.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			
			try {
				// If element 0 is not an object, getJSONObject throws JSONException, skipping
				// every field but still reaching the commit below.
				JSONObject jsonObj = jsonData.getJSONObject(0);
				
				// Each field is written only when its key is present, so a key missing from this
				// reply keeps the value stored by an earlier refresh instead of clearing it.
				if(jsonObj.has("country_code")){
					sharedPreferencesEditor.putString(PREF_CONFIG_COUNTRY_CODE, jsonObj.getString("country_code"));
				}
				
				if(jsonObj.has("url")){
					sharedPreferencesEditor.putString(PREF_CONFIG_URL_CONFIG, jsonObj.getString("url"));
				}
				
				if(jsonObj.has("lang")){
					sharedPreferencesEditor.putString(PREF_CONFIG_LANG, jsonObj.getString("lang"));
				}
				
				if(jsonObj.has("dataVersion")){
					// org.json getInt accepts a number or a numeric string such as "3"; any other
					// value throws, and the fields after this one are not read in this refresh.
					sharedPreferencesEditor.putInt(PREF_CONFIG_DATA_VERSION, jsonObj.getInt("dataVersion"));
				}
				
				if(jsonObj.has("site_id")){
					sharedPreferencesEditor.putInt(PREF_CONFIG_SITE_ID, jsonObj.getInt("site_id"));
				}
				
				if(jsonObj.has("app_name")){
					sharedPreferencesEditor.putString(PREF_CONFIG_APP_NAME, jsonObj.getString("app_name"));
				}
				
				// APP is optional; DFP and CONF inside it are handled one after the other, and a
				// JSONException from either, such as a section that is not an object, skips
				// everything after it including services.
				if(jsonObj.has("APP")){
					JSONObject appJSONObject = jsonObj.getJSONObject("APP");
					
					if(appJSONObject.has("DFP")){
						JSONObject dfpJSONObject = appJSONObject.getJSONObject("DFP");
						
						if(dfpJSONObject.has("favorites")){
							// Each section present under DFP goes to saveDFP with its own four
							// keys; a section absent from this reply keeps the ids stored by
							// earlier refreshes.
							saveDFP(sharedPreferencesEditor, dfpJSONObject.getJSONObject("favorites"), PREF_CONFIG_DFP_FAVORITES_TOASTER_ID, PREF_CONFIG_DFP_FAVORITES_INTERSTITIAL_ID, 
									PREF_CONFIG_DFP_FAVORITES_BANNER_ID, PREF_CONFIG_DFP_FAVORITES_BANNER_ITEMS);
						}
						
						if(dfpJSONObject.has("gallery")){
							saveDFP(sharedPreferencesEditor, dfpJSONObject.getJSONObject("gallery"), PREF_CONFIG_DFP_GALLERY_TOASTER_ID, PREF_CONFIG_DFP_GALLERY_INTERSTITIAL_ID, 
									PREF_CONFIG_DFP_GALLERY_BANNER_ID, PREF_CONFIG_DFP_GALLERY_BANNER_ITEMS);
						}
						
						if(dfpJSONObject.has("home")){
							saveDFP(sharedPreferencesEditor, dfpJSONObject.getJSONObject("home"), PREF_CONFIG_DFP_HOME_TOASTER_ID, PREF_CONFIG_DFP_HOME_INTERSTITIAL_ID, 
									PREF_CONFIG_DFP_HOME_BANNER_ID, PREF_CONFIG_DFP_HOME_BANNER_ITEMS);
						}
						
						if(dfpJSONObject.has("news")){
							saveDFP(sharedPreferencesEditor, dfpJSONObject.getJSONObject("news"), PREF_CONFIG_DFP_NEWS_TOASTER_ID, PREF_CONFIG_DFP_NEWS_INTERSTITIAL_ID, 
									PREF_CONFIG_DFP_NEWS_BANNER_ID, PREF_CONFIG_DFP_NEWS_BANNER_ITEMS);
						}
						
						if(dfpJSONObject.has("results")){
							saveDFP(sharedPreferencesEditor, dfpJSONObject.getJSONObject("results"), PREF_CONFIG_DFP_RESULTS_TOASTER_ID, PREF_CONFIG_DFP_RESULTS_INTERSTITIAL_ID, 
									PREF_CONFIG_DFP_RESULTS_BANNER_ID, PREF_CONFIG_DFP_RESULTS_BANNER_ITEMS);
						}
						
						if(dfpJSONObject.has("votofox")){
							saveDFP(sharedPreferencesEditor, dfpJSONObject.getJSONObject("votofox"), PREF_CONFIG_DFP_VOTOFOX_TOASTER_ID, PREF_CONFIG_DFP_VOTOFOX_INTERSTITIAL_ID, 
									PREF_CONFIG_DFP_VOTOFOX_BANNER_ID, PREF_CONFIG_DFP_VOTOFOX_BANNER_ITEMS);
						}
					}
					
					if(appJSONObject.has("CONF")){
						JSONObject confJSONObject = appJSONObject.getJSONObject("CONF");
						
						if(confJSONObject.has("version")){
							sharedPreferencesEditor.putString(PREF_CONFIG_APP_VERSION, confJSONObject.getString("version"));
						}
						
						if(confJSONObject.has("url_store")){
							sharedPreferencesEditor.putString(PREF_CONFIG_APP_URL_STORE, confJSONObject.getString("url_store"));
						}
						
						// Exact, case-sensitive comparison: "es" selects text_es, while any other
						// value, for example "pt" or "ES", selects text_pt. When the chosen key is
						// missing, the previously stored text stays.
						String lang = FoxSportsBaseActivity.getGlobalLanguage();
						if(lang.equals("es")){
							if(confJSONObject.has("text_es")){
								sharedPreferencesEditor.putString(PREF_CONFIG_APP_TEXT, confJSONObject.getString("text_es"));
							}
						} else {
							if(confJSONObject.has("text_pt")){
								sharedPreferencesEditor.putString(PREF_CONFIG_APP_TEXT, confJSONObject.getString("text_pt"));
							}
						}
					}
				}
				
				if(jsonObj.has("services")){
					// services must be a JSON array; saveServices stores each entry's url under
					// the key that matches its service name.
					saveServices(sharedPreferencesEditor, jsonObj.getJSONArray("services"));
				}
			} catch (JSONException e) {
				// Parse errors are only printed; execution falls through to the commit, so fields
				// written before the failure are kept together with a fresh timestamp, and the
				// next attempt waits a full hour.
				e.printStackTrace();
			}			
			
			// Runs on every handled response, whether or not parsing succeeded, forcing the four
			// save/delete flags back to true.
			CreateDebugDataBase(sharedPreferencesEditor);
			
			long currentTime = System.currentTimeMillis();
			// Stamps this refresh as current for updateConf's one-hour comparison.
			sharedPreferencesEditor.putLong(PREF_CONFIG_UPDATE, currentTime);
			// commit writes synchronously; until this line none of the puts above are visible to
			// the static getters.
			sharedPreferencesEditor.commit();
		}
	}
	
	/**
	 * Puts true for all four flags into the given editor without committing; the caller's commit
	 * persists them. Because it runs on each refresh, a false stored by setSaveNews,
	 * setDeleteNews, setSaveLeagues or setDeleteLeagues lasts only until the next handled
	 * response.
	 */
	public void CreateDebugDataBase(SharedPreferences.Editor sharedPreferencesEditor){
		sharedPreferencesEditor.putBoolean(SAVE_NEWS, true);
		sharedPreferencesEditor.putBoolean(DELETE_NEWS, true);
		
		sharedPreferencesEditor.putBoolean(SAVE_LEAGUES, true);
		sharedPreferencesEditor.putBoolean(DELETE_LEAGUES, true);
	}
	
	/**
	 * No-op, so debug replies never change stored configuration.
	 */
	@Override
	public void JsonArray_Debug_RequestComplete(JSONArray jsonData) {
	}
	
	/**
	 * Copies up to four values from one section object into the caller's editor under the given
	 * keys, reading banner.id, banner.items, intertitial.id and toaster.id. A missing sub-object
	 * or field leaves its key untouched. A sub-object that is not a JSON object, or an items value
	 * that is not numeric, throws JSONException to the caller, which abandons the rest of the
	 * parse.
	 */
	public void saveDFP(SharedPreferences.Editor sharedPreferencesEditor, JSONObject dfpJSONObject, String toaster, String interstitial, String banner, String banner_items) throws JSONException {		
		if(dfpJSONObject.has("banner")){
			if(dfpJSONObject.getJSONObject("banner").has("id")){
				sharedPreferencesEditor.putString(banner, dfpJSONObject.getJSONObject("banner").getString("id"));
			}
			
			if(dfpJSONObject.getJSONObject("banner").has("items")){
				// items is stored as an int so the BannerItems getters can read it with getInt;
				// those getters return 5 when it has never been stored.
				sharedPreferencesEditor.putInt(banner_items, dfpJSONObject.getJSONObject("banner").getInt("items"));
			}
		}
		
		// Reads the sub-object under the key spelled exactly "intertitial" and stores its id under
		// the interstitial key passed in.
		if(dfpJSONObject.has("intertitial")){
			if(dfpJSONObject.getJSONObject("intertitial").has("id")){
				sharedPreferencesEditor.putString(interstitial, dfpJSONObject.getJSONObject("intertitial").getString("id"));
			}
		}
		
		if(dfpJSONObject.has("toaster")){
			if(dfpJSONObject.getJSONObject("toaster").has("id")){
				sharedPreferencesEditor.putString(toaster, dfpJSONObject.getJSONObject("toaster").getString("id"));
			}
		}
	}
	
	/**
	 * Stores service URLs by comparing each entry's service name with a fixed list; names not in
	 * the list are ignored and entries without service are skipped. If two entries share a name,
	 * the later one overwrites the earlier in the editor. Every entry must be a JSON object,
	 * otherwise getJSONObject throws and the remaining entries are not processed.
	 */
	public void saveServices(SharedPreferences.Editor sharedPreferencesEditor, JSONArray servicesJSONArray) throws JSONException {		
		// An empty array stores nothing and leaves all earlier URLs as they were.
		if(servicesJSONArray.length() > 0){
			for (int i = 0; i < servicesJSONArray.length(); i++) {
				// The checks that follow are separate if statements rather than else-if, but since
				// the names are distinct at most one of them matches any entry.
				if(servicesJSONArray.getJSONObject(i).has("service")){
				
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("live_voting_vote")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_LIVE_VOTING_VOTE);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("live_voting")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_LIVE_VOTING);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("results")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_RESULTS);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("teams")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_TEAMS);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("team_detail")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_TEAM_DETAIL);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("play_to_play_live")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_PLAY_TO_PLAY_LIVE);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("play_to_play_post")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_PLAY_TO_PLAY_POST);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("days_matches")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_DAYS_MATCHES);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("roster")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_ROSTER);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("category")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_CATEGORY);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("category_league")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_CATEGORY_LEAGUE);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("home_by_type")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_HOME_BY_TYPE);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("home_news")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_HOME_NEWS);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("gallery_by_guid")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GALLERY_BY_GUID);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("gallery_by_category")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GALLERY_BY_CATEGORY);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("news_by_guid")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_NEWS_BY_GUID);
					}	
					
					//  Status Team
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("status_team")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_STATUS_TEAM);
					}
					
					//  Status League
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("status_league")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_STATUS_LEAGUE);
					}				
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("news_by_category")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_NEWS_BY_CATEGORY);
					}				
					
					// updateapp feeds getUpdateAppUrl and sharetext feeds getUrlShareText.
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("updateapp")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_UPDATE_APP);
					}				
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("sharetext")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_SHARE_TEXT);
					}	
					
					// tou and privacy fill the keys read by getTouUrl and getPrivacyUrl.
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("tou")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_TOU);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("privacy")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_PRIVACY);
					}
					
					// live_resume_game, final_resume_game, apps, schedule_tv and programs fill the
					// keys read by getBoxScoreLiveURL, getBoxScoreURL, getAppsURL,
					// getScheduleTvURL and getProgramsURL.
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("live_resume_game")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GET_BOXSCORE_LIVE);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("final_resume_game")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GET_BOXSCORE);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("apps")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GET_APPS);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("schedule_tv")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GET_SCHEDULE_TV);
					}
					
					if(servicesJSONArray.getJSONObject(i).getString("service").equals("programs")){
						saveUrlServices(sharedPreferencesEditor, servicesJSONArray.getJSONObject(i), PREF_CONFIG_URL_GET_PROGRAMS);
					}
				}
			}
		}
	}
	
	/**
	 * Stores the entry's url under the given key only when url is present; an entry with a known
	 * service name but no url leaves the earlier URL in place.
	 */
	public void saveUrlServices(SharedPreferences.Editor sharedPreferencesEditor, JSONObject servicesJSONObject, String urlStringPref) throws JSONException {		
		if(servicesJSONObject.has("url")){
			sharedPreferencesEditor.putString(urlStringPref, servicesJSONObject.getString("url"));
		}
	}
	
	/**
	 * Overload taking a ready string: a null url stores nothing and leaves the key as it was; like
	 * the other savers it only fills the editor, so nothing persists until the caller commits.
	 */
	public void saveUrlServices(SharedPreferences.Editor sharedPreferencesEditor, String url, String urlStringPref) throws JSONException {		
		if(url != null){
			sharedPreferencesEditor.putString(urlStringPref, url);
		}
	}
	
	/**
	 * Behaves like the String overload of saveUrlServices: non-null data is put under the given
	 * key and persists only when the caller commits.
	 */
	public void saveAppServices(SharedPreferences.Editor sharedPreferencesEditor, String servicesData, String urlStringPref) throws JSONException {		
		if(servicesData != null){
			sharedPreferencesEditor.putString(urlStringPref, servicesData);
		}
	}

	/**
	 * No-op; together with the other empty callbacks this leaves the default-configuration reply
	 * as the only path that changes stored state.
	 */
	@Override
	public void JsonArray_No_Request() {
	}

	@Override
	public void JsonArray_UpdateList_RequestComplete(JSONArray jsonData) {
	}

	@Override
	public void JsonArray_ParseChannels_RequestComplete(JSONArray jsonData) {
	}
	
	//  Data Base
	public static void setSaveNews(Context context, boolean value){
		// Writes and commits one flag at once; a null context makes the call do nothing. The
		// stored value holds only until the next handled response resets all four flags to true.
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			
			sharedPreferencesEditor.putBoolean(SAVE_NEWS, value);			
			sharedPreferencesEditor.commit();
		}
	}
	
	public static boolean getSaveNews(Context context){
		// Returns true both for a null context and for a flag never stored, so callers see true
		// before the first refresh.
		boolean out = true;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getBoolean(SAVE_NEWS, true);
		}
		
		return out;
	}
	
	//  Delete
	public static void setDeleteNews(Context context, boolean value){
		// Same write-and-commit pattern for the delete-news flag; a false stored here is
		// overwritten by the next refresh.
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			
			sharedPreferencesEditor.putBoolean(DELETE_NEWS, value);			
			sharedPreferencesEditor.commit();
		}
	}
	
	public static boolean getDeleteNews(Context context){
		// Defaults to true for a null context and for a missing flag, matching what
		// CreateDebugDataBase writes.
		boolean out = true;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getBoolean(DELETE_NEWS, true);
		}
		
		return out;
	}

	public static void setSaveLeagues(Context context, boolean value){
		// Writes and commits the save-leagues flag; a null context is ignored.
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			
			sharedPreferencesEditor.putBoolean(SAVE_LEAGUES, value);			
			sharedPreferencesEditor.commit();
		}
	}
	
	public static boolean getSaveLeagues(Context context){
		boolean out = true;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getBoolean(SAVE_LEAGUES, true);
		}
		
		return out;
	}
	
	//  Delete
	public static void setDeleteLeagues(Context context, boolean value){
		// Writes and commits the delete-leagues flag; the next handled response sets it back to
		// true.
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			
			sharedPreferencesEditor.putBoolean(DELETE_LEAGUES, value);			
			sharedPreferencesEditor.commit();
		}
	}
	
	public static boolean getDeleteLeagues(Context context){
		boolean out = true;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getBoolean(DELETE_LEAGUES, true);
		}
		
		return out;
	}
	
	public static String getTouUrl(Context context){
		// Returns "" both for a null context and when no tou URL has been stored; the same holds
		// for the privacy getter below.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_TOU, "");
		}
		
		return out;
	}
	
	public static String getPrivacyUrl(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_PRIVACY, "");
		}
		
		return out;
	}
	
	public static String getCountryCode(Context context){
		// Empty until a response containing country_code is handled.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_COUNTRY_CODE, "");
		}
		
		return out;
	}
	
	public static String getConfigUrl(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Falls back to a fixed address when no url was stored; startUpdate posts to its own
			// fixed address and never calls this getter.
			out = sharedPreferences.getString(PREF_CONFIG_URL_CONFIG, "http://dev.ws.config-service.example/get_config");
		}
		
		return out;
	}
	
	public static String getLang(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns the lang field of the last response, or "ES" when none was stored; this is
			// not the language startUpdate sends, which comes from the global language.
			out = sharedPreferences.getString(PREF_CONFIG_LANG, "ES");
		}
		
		return out;
	}
	
	public static int getDataVersion(Context context){
		int out = 0;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns 0 both for a null context and when no dataVersion has arrived, so it cannot
			// tell those cases from a stored version of 0.
			out = sharedPreferences.getInt(PREF_CONFIG_DATA_VERSION, 0);
		}
		
		return out;
	}
	
	public static String getAppVersion(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Falls back to "1.0.0" when CONF.version never arrived; otherwise returns the raw
			// version string from the response without parsing it.
			out = sharedPreferences.getString(PREF_CONFIG_APP_VERSION, "1.0.0");
		}
		
		return out;
	}
	
	public static String getAppUrlStore(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_APP_URL_STORE, "");
		}
		
		return out;
	}
	
	public static String getAppText(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			// Returns the text_es or text_pt message chosen when the last CONF arrived, or "" when
			// neither was sent.
			out = sharedPreferences.getString(PREF_CONFIG_APP_TEXT, "");
		}
		
		return out;
	}
	
	public static String getFavoritesBannerId(Context context){
		// The section getters read the keys saveDFP fills; every id defaults to "" and every item
		// count to 5, both for a null context and for a value never stored.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_FAVORITES_BANNER_ID, "");
		}
		
		return out;
	}
	
	public static int getFavoritesBannerItems(Context context){
		// Both fallbacks are 5, so a section whose banner.items never arrived behaves as if it
		// were 5.
		int out = 5;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getInt(PREF_CONFIG_DFP_FAVORITES_BANNER_ITEMS, 5);
		}
		
		return out;
	}
	
	public static String getFavoritesInterstitialId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_FAVORITES_INTERSTITIAL_ID, "");
		}
		
		return out;
	}
	
	public static String getFavoritesToasterId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_FAVORITES_TOASTER_ID, "");
		}
		
		return out;
	}
	
	public static String getGalleryBannerId(Context context){
		// Gallery section values come from APP.DFP.gallery; they stay at their defaults until that
		// section arrives with the matching fields.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_GALLERY_BANNER_ID, "");
		}
		
		return out;
	}
	
	public static int getGalleryBannerItems(Context context){
		int out = 5;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getInt(PREF_CONFIG_DFP_GALLERY_BANNER_ITEMS, 5);
		}
		
		return out;
	}
	
	public static String getGalleryInterstitialId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_GALLERY_INTERSTITIAL_ID, "");
		}
		
		return out;
	}
	
	public static String getGalleryToasterId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_GALLERY_TOASTER_ID, "");
		}
		
		return out;
	}
	
	public static String getHomeBannerId(Context context){
		// Home section values come from APP.DFP.home; the id is "" until a banner.id arrives
		// there.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_HOME_BANNER_ID, "");
		}
		
		return out;
	}
	
	public static int getHomeBannerItems(Context context){
		int out = 5;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getInt(PREF_CONFIG_DFP_HOME_BANNER_ITEMS, 5);
		}
		
		return out;
	}
	
	public static String getHomeInterstitialId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_HOME_INTERSTITIAL_ID, "");
		}
		
		return out;
	}
	
	public static String getHomeToasterId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_HOME_TOASTER_ID, "");
		}
		
		return out;
	}
	
	public static String getNewsBannerId(Context context){
		// News section values come from APP.DFP.news and follow the same defaults as the other
		// sections.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_NEWS_BANNER_ID, "");
		}
		
		return out;
	}
	
	public static int getNewsBannerItems(Context context){
		int out = 5;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getInt(PREF_CONFIG_DFP_NEWS_BANNER_ITEMS, 5);
		}
		
		return out;
	}
	
	public static String getNewsInterstitialId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_NEWS_INTERSTITIAL_ID, "");
		}
		
		return out;
	}
	
	public static String getNewsToasterId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_NEWS_TOASTER_ID, "");
		}
		
		return out;
	}
	
	public static String getResultsBannerId(Context context){
		// Results section values come from APP.DFP.results.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_RESULTS_BANNER_ID, "");
		}
		
		return out;
	}
	
	public static int getResultsBannerItems(Context context){
		int out = 5;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getInt(PREF_CONFIG_DFP_RESULTS_BANNER_ITEMS, 5);
		}
		
		return out;
	}
	
	public static String getResultsInterstitialId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_RESULTS_INTERSTITIAL_ID, "");
		}
		
		return out;
	}
	
	public static String getResultsToasterId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_RESULTS_TOASTER_ID, "");
		}
		
		return out;
	}
	
	public static String getVotofoxBannerId(Context context){
		// votofox section values come from APP.DFP.votofox, stored by the last saveDFP call for
		// that section.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_VOTOFOX_BANNER_ID, "");
		}
		
		return out;
	}
	
	public static int getVotofoxBannerItems(Context context){
		int out = 5;
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getInt(PREF_CONFIG_DFP_VOTOFOX_BANNER_ITEMS, 5);
		}
		
		return out;
	}
	
	public static String getVotofoxInterstitialId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_VOTOFOX_INTERSTITIAL_ID, "");
		}
		
		return out;
	}
	
	public static String getVotofoxToasterId(Context context){
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_DFP_VOTOFOX_TOASTER_ID, "");
		}
		
		return out;
	}

	public static String getUrlLiveVotingVote(Context context){
		// Each URL getter below returns the string last stored by saveUrlServices for one service
		// name, here live_voting_vote, or "" for a null context or a name that never arrived.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_LIVE_VOTING_VOTE, "");
		}

		return out;
	}

	public static String getUrlLiveVoting(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_LIVE_VOTING, "");
		}

		return out;
	}

	public static String getUrlResults(Context context){
		// Filled by the results service entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_RESULTS, "");
		}

		return out;
	}

	public static String getUrlTeams(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_TEAMS, "");
		}

		return out;
	}

	public static String getUrlTeamDetail(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_TEAM_DETAIL, "");
		}

		return out;
	}

	public static String getUrlPlayToPlayLive(Context context){
		// Filled by play_to_play_live, while getUrlPlayToPlayPost below reads the
		// play_to_play_post entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_PLAY_TO_PLAY_LIVE, "");
		}

		return out;
	}

	public static String getUrlPlayToPlayPost(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_PLAY_TO_PLAY_POST, "");
		}

		return out;
	}

	public static String getUrlDaysMatches(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_DAYS_MATCHES, "");
		}

		return out;
	}

	public static String getUrlRoster(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_ROSTER, "");
		}

		return out;
	}

	public static String getUrlCategory(Context context){
		// Filled by category; category_league fills the separate key read by getUrlCategoryLeague.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_CATEGORY, "");
		}

		return out;
	}

	public static String getUrlCategoryLeague(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_CATEGORY_LEAGUE, "");
		}

		return out;
	}

	public static String getUrlHomeByType(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_HOME_BY_TYPE, "");
		}

		return out;
	}

	public static String getUrlHomeNews(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_HOME_NEWS, "");
		}

		return out;
	}

	public static String getUrlGalleryByGuid(Context context){
		// Filled by gallery_by_guid; gallery_by_category has its own key and getter below.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GALLERY_BY_GUID, "");
		}

		return out;
	}

	public static String getUrlGalleryByCategory(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GALLERY_BY_CATEGORY, "");
		}

		return out;
	}

	public static String getUrlNewsByGuid(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_NEWS_BY_GUID, "");
		}

		return out;
	}

	public static String getUrlNewsByCategory(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_NEWS_BY_CATEGORY, "");
		}

		return out;
	}

	public static String getUrlShareText(Context context){
		// Filled by the sharetext service entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_SHARE_TEXT, "");
		}

		return out;
	}

	public static String getUpdateAppUrl(Context context){
		// Filled by the updateapp service entry.
		String out = "";
		
		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_UPDATE_APP, "");
		}
		
		return out;
	}
	
	public static String getStatusTeam(Context context){
		// Reads the URL from the status_team service entry, not a status value.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_STATUS_TEAM, "");
		}

		return out;
	}

	public static String getStatusLeague(Context context){
		// Reads the URL from the status_league service entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_STATUS_LEAGUE, "");
		}

		return out;
	}
	
	public static String getAppsURL(Context context){
		// Filled by the apps service entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GET_APPS, "");
		}

		return out;
	}
	
	public static String getBoxScoreURL(Context context){
		// Filled by final_resume_game, while getBoxScoreLiveURL below reads the live_resume_game
		// entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GET_BOXSCORE, "");
		}

		return out;
	}
	
	public static String getBoxScoreLiveURL(Context context){
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GET_BOXSCORE_LIVE, "");
		}

		return out;
	}
	
	public static String getScheduleTvURL(Context context){
		// Filled by the schedule_tv service entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GET_SCHEDULE_TV, "");
		}

		return out;
	}
	
	public static String getProgramsURL(Context context){
		// Filled by the programs service entry.
		String out = "";

		if(context != null){
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			out = sharedPreferences.getString(PREF_CONFIG_URL_GET_PROGRAMS, "");
		}

		return out;
	}

    public static int getSiteID(Context context){
        // Returns 0 for a null context and when no site_id has arrived; stored values come from
        // getInt on the response.
        int out = 0;

        if(context != null){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            out = sharedPreferences.getInt(PREF_CONFIG_SITE_ID, 0);
        }

        return out;
    }

    public static String getAppName(Context context){
        // Returns "" until a response containing app_name is handled.
        String out = "";

        if(context != null){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            out = sharedPreferences.getString(PREF_CONFIG_APP_NAME, "");
        }

        return out;
    }
}
