/*
 * Shows the screen for one competition whose id, name, parameters, slug, logo URL and dfp value
 * arrive as intent extras. onCreate copies the first five extras into default shared preferences
 * and posts the competition id to a status service. The tab layout is then chosen in
 * JsonArray_DefaultConfiguration_RequestComplete from positive counts in the reply, and
 * PagerDefault supplies a fixed layout when the reply is empty, unreadable or absent.
 * showCompetitionPages turns the chosen list of tab keys into pager pages and a tab strip.
 * Favorite buttons bound through addFavoriteAction are kept in one list so a single toggle
 * reselects them all, and a debug overlay lists app, device and installation details.
 */
package com.ixtarex.foxsports.Competition;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Competition.Adapters.CompetitionFragmentAdapter;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionNextMatchesFragment;
import com.ixtarex.foxsports.Competition.Fragments.CompetitionResultsFragment;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareConfig;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;
import com.ixtarex.foxsports.Util.Tools;
import com.ixtarex.foxsports.Util.UIAds;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionActivity extends FoxSportsBaseActivity implements
		FavoriteImmersive {

	public CompetitionActivity() {
		super(R.string.app_name);
	}
	
	/**
	 * Every favorite button bound with addAction true, so one toggle can update them all together.
	 */
	public LinkedList<View> btns_fv; 
	/**
	 * Static, so every instance shares it; it holds the result of the latest addFavoriteAction
	 * lookup that returned a list, and a null lookup leaves it unchanged.
	 */
	public static boolean likeFavorites = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be in place before DefaultClassActions runs, since the pager and tab
		// strip that the later reply fills are looked up in it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competition_activity);

		// Set Title
		setBigTitle(this.getIntent().getStringExtra(
				CompetitionsParseLabels.competitions_name));
		
		//Prepare Class
		DefaultClassActions();
		Tools.setDebug(this);
		Tools.SetParseChannels(getApplicationContext());
	}

	/**
	 * The calendar resets run before SetValuesToFrames sends the request, so they happen before
	 * any results or next-matches tab exists; tabs are only created once a reply, or the lack of
	 * one, is handled.
	 */
	public void DefaultClassActions() {
		// Custom Extras
		getSlidingMenu().setSlidingEnabled(true);
		prepareMenu();
		prepareHeader();
		disableBackActivity();

		// Fix to Calendar to Current Calendar
		resetCalendar(this, null, CompetitionResultsFragment.PREF);
		resetCalendar(this, null, CompetitionNextMatchesFragment.PREF);

		// SetValues
		SetValuesToFrames();
	}

	public void SetValuesToFrames() {

		// Values toFrames
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor values = preferences.edit();
		// getStringExtra gives null for a missing extra, and putString treats a null value as
		// removing the key.
		values.putString(CompetitionsParseLabels.competitions_id, this
				.getIntent().getStringExtra(CompetitionsParseLabels.competitions_id));
		values.putString(CompetitionsParseLabels.competitions_name, this
				.getIntent().getStringExtra(CompetitionsParseLabels.competitions_name));
		values.putString(CompetitionsParseLabels.competitions_parameters, this
				.getIntent().getStringExtra(CompetitionsParseLabels.competitions_parameters));
		values.putString(CompetitionsParseLabels.competitions_slug, this
				.getIntent().getStringExtra(CompetitionsParseLabels.competitions_slug));
		values.putString(CompetitionsParseLabels.competitions_logo_url,this
				.getIntent().getStringExtra(CompetitionsParseLabels.competitions_logo_url));
		// commit writes synchronously, so the values are stored before the request below is sent
		// and before any tab is built from its reply.
		values.commit();

		// Get Config Front
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		// The request carries one parameter, the competition id from the intent, under the
		// service's competition-id key.
		paramsToLoad.add(new BasicNameValuePair(
				ConfigLabelServices.foxplay_competition_id, this.getIntent()
						.getStringExtra(CompetitionsParseLabels.competitions_id)));
		// POSTs to the competition status URL from ConfigFoxPlay; the
		// Callback_default_configuration tag routes the JSON array reply to the
		// default-configuration handler below.
		JsonArrayNetworkService.SetJsonNetworkService(CompetitionActivity.this,
				ConfigFoxPlay.getStatusCompetition(this), ServiceHandler.POST,
				paramsToLoad, CallbacksTags.Callback_default_configuration);

	}

	@Override
	public void onResume() {
		super.onResume();
		// A team page stores its team id under the same "_id" key, so the tabs get this
		// competition's id back before they resume.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(CompetitionsParseLabels.competitions_id,
				getIntent().getStringExtra(CompetitionsParseLabels.competitions_id)).commit();
	}

	/**
	 * Builds the pages from tabsShows, whose order is the order in which the tabs appear, and also
	 * passes the tablet flag to the adapter. If the adapter constructor throws, the exception is
	 * swallowed and the pager keeps whatever adapter it had.
	 */
	public void showCompetitionPages(LinkedList<String> tabsShows) {
		ViewPagerNoSwipe pager = (ViewPagerNoSwipe) findViewById(R.id.pagerCompetition);
		try {
			pager.setAdapter(new CompetitionFragmentAdapter(getSupportFragmentManager(), this, 
					tabsShows, ApplicationRunOnTablet()));
		} catch (Exception e) {
			
		}

		try {
			pager.refreshDrawableState();
			// Sliding Effect
			PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabsCompetition);
			// setShouldExpand is set before setViewPager, which builds the tab views, so the tabs
			// share the strip's full width.
			tabs.setShouldExpand(true);
			tabs.setViewPager(pager);

			// One color serves both the indicator and the tab text.
			int TabColor = getResources().getColor(R.color.sky_blue);
			tabs.setIndicatorColor(TabColor);
			tabs.setTextColor(TabColor);
			appFontHelper.setAsInnerTab( tabs );
			
			// Prevent multiple creations
			pager.setOffscreenPageLimit(tabsShows.size());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fallback layout used when no usable configuration arrives: phones get news, results, next
	 * matches and teams, and tablets get the combined front page and teams.
	 */
	public void PagerDefault() {

		// No Config Competicion
		LinkedList<String> TabsOrder = new LinkedList<String>();

		if (!ApplicationRunOnTablet()) {

			TabsOrder.add(CompetitionFragmentAdapter.NEWS_TAB);
			TabsOrder.add(CompetitionFragmentAdapter.RESULTS_TAB);
			TabsOrder.add(CompetitionFragmentAdapter.NEXT_MATCHS_TAB);
			TabsOrder.add(CompetitionFragmentAdapter.TEAMS_TAB);

		} else {
			// Make Default
			TabsOrder.add(CompetitionFragmentAdapter.FRONT);
			TabsOrder.add(CompetitionFragmentAdapter.TEAMS_TAB);

		}

		showCompetitionPages(TabsOrder);
	}

	/**
	 * Overlays the content with a list of diagnostic rows and keeps the sliding menu closed and
	 * locked until HideDebugInfo runs; code is shown as the country code row.
	 */
	public void ShowDebugInfo(String code) {
		// Options & Demos
		slidingMenu.showContent();
		slidingMenu.setSlidingEnabled(false);
		findViewById(R.id.content_debug).setVisibility(View.VISIBLE);
		findViewById(R.id.content_debug).setBackgroundColor(
				getResources().getColor(R.color.black_50));

		ListView listDebug = (ListView) findViewById(R.id.list_debug_details);

		// Lock Menu
		slidingMenu.setSlidingEnabled(false);

		// Dat values
		List<String> listDebugStr = new ArrayList<String>();

		listDebugStr.add("AppName:\n" + getResources().getString(R.string.app_name));
		// If the package lookup fails, the version and package rows are left out and the remaining
		// rows still show.
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			listDebugStr.add("AppVersion:\n" + pInfo.versionName);
			listDebugStr.add("AppPackage:\n" + pInfo.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		listDebugStr.add("CountryCode:\n" + code);

		listDebugStr.add("AndroidSdk:\n" + Build.VERSION.RELEASE + " ("
				+ Build.VERSION.SDK_INT + ")");
		listDebugStr.add("ObjectId:\n" + ParseInstallation.getCurrentInstallation().getObjectId());
		listDebugStr.add("InstallationId:\n" + ParseInstallation.getCurrentInstallation().getInstallationId());
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize appeared in API 13, so older releases fall back to the older getWidth
		// and getHeight calls.
		if (Build.VERSION.SDK_INT < 13) {
			listDebugStr.add("Screen:\n" + display.getWidth() + "x"
					+ display.getHeight());
		} else {
			Point size = new Point();
			display.getSize(size);
			listDebugStr.add("Screen:\n" + size.x + "x" + size.y);
		}

		// Each string becomes one row in txt_debug of listitem_debug, and the embedded newline
		// puts each label above its value.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				CompetitionActivity.this, R.layout.listitem_debug, R.id.txt_debug,
				listDebugStr);
		listDebug.setAdapter(adapter);

		findViewById(R.id.btn_debug_info).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						HideDebugInfo();
					}
				});

	}

	/**
	 * Undoes ShowDebugInfo: it hides the overlay and unlocks the sliding menu.
	 */
	public void HideDebugInfo() {
		slidingMenu.showContent();
		findViewById(R.id.content_debug).setVisibility(View.GONE);
		slidingMenu.setSlidingEnabled(true);

	}

	public void getTabsContent() {

	}

	/**
	 * PrepareConfig reduces the debug reply to a country code before the overlay opens.
	 */
	@Override
	public void JsonArray_Debug_RequestComplete(JSONArray response) {
		String CountryCode = PrepareConfig.getCountryCodeByConfig(response);
		ShowDebugInfo(CountryCode);
	}

	/**
	 * Picks the tabs from the first object of the status reply. Example:
	 * {"_id":"x","news":3,"count_results":0,"teams":20} gives NEWS_TAB then TEAMS_TAB on a phone,
	 * because count_results 0 and the absent next_matches are skipped. On a tablet it gives FRONT
	 * then TEAMS_TAB, since news alone is positive.
	 */
	@Override
	public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result) {

		// A null reply fails instanceof, so the short-circuit skips length() and falls to
		// PagerDefault instead of throwing.
		boolean isJSONArray = result instanceof JSONArray;
		LinkedList<String> TabsOrder;

		if (isJSONArray && result.length() != 0) {
			try {
				// Only the first element is read; any further elements are ignored.
				JSONObject resultByIndex = result.getJSONObject(0);

				// An object without "_id" counts as no configuration and gets the default tabs.
				if (resultByIndex.has("_id")) {

					TabsOrder = new LinkedList<String>();

					// On phones each positive count adds its own tab, in this fixed order, for at
					// most six tabs.
					if (!ApplicationRunOnTablet()) {

						// getInt throws JSONException when a value is not a number, and the catch
						// below then drops every tab gathered so far in favor of PagerDefault.
						if (resultByIndex.has("news")
								&& resultByIndex.getInt("news") > 0)
							TabsOrder.add(CompetitionFragmentAdapter.NEWS_TAB);

						if (resultByIndex.has("count_results")
								&& resultByIndex.getInt("count_results") > 0)
							TabsOrder
									.add(CompetitionFragmentAdapter.RESULTS_TAB);

						if (resultByIndex.has("next_matches")
								&& resultByIndex.getInt("next_matches") > 0)
							TabsOrder
									.add(CompetitionFragmentAdapter.NEXT_MATCHS_TAB);

						if (resultByIndex.has("teams")
								&& resultByIndex.getInt("teams") > 0)
							TabsOrder.add(CompetitionFragmentAdapter.TEAMS_TAB);

						if (resultByIndex.has("positions")
								&& resultByIndex.getInt("positions") > 0)
							TabsOrder.add(CompetitionFragmentAdapter.LEADERS_TAB);

						if (resultByIndex.has("statistics")
								&& resultByIndex.getInt("statistics") > 0)
							TabsOrder
									.add(CompetitionFragmentAdapter.STANDINGS_TAB);

					} else {

						// optInt reads an absent key as 0, so any one positive count gives FRONT.
						if ((resultByIndex.has("news")
								|| resultByIndex.has("next_matches") || resultByIndex
									.has("count_results"))
								&& (resultByIndex.optInt("news") > 0
										|| resultByIndex
												.optInt("next_matches") > 0 || resultByIndex
										.optInt("count_results") > 0))
							TabsOrder.add(CompetitionFragmentAdapter.FRONT);

						// Tablets fold news, results and next matches into the single FRONT page,
						// while teams, leaders and standings keep their own tabs as on phones.
						if (resultByIndex.has("teams")
								&& resultByIndex.getInt("teams") > 0)
							TabsOrder.add(CompetitionFragmentAdapter.TEAMS_TAB);

						if (resultByIndex.has("positions")
								&& resultByIndex.getInt("positions") > 0)
							TabsOrder.add(CompetitionFragmentAdapter.LEADERS_TAB);

						if (resultByIndex.has("statistics")
								&& resultByIndex.getInt("statistics") > 0)
							TabsOrder
									.add(CompetitionFragmentAdapter.STANDINGS_TAB);

					}

					// When every count is zero or absent the list is empty and is still passed on;
					// PagerDefault is used only for the cases handled below.
					showCompetitionPages(TabsOrder);

				} else {
					PagerDefault();
				}
			} catch (JSONException e) {
				PagerDefault();
				e.printStackTrace();
			}

		} else {
			PagerDefault();
		}
	}

	/**
	 * Called when no request was made, so the default tabs still appear.
	 */
	@Override
	public void JsonArray_No_Request() {
		PagerDefault();
	}

	
	/**
	 * The ancestor tag is updated only when the intent carries a dfp extra, while the banner,
	 * video and interstitial tags are updated on every call.
	 */
	@Override
	public void update_tags() {

		if ( this.getIntent().getStringExtra(CompetitionsParseLabels.competitions_dfp) != null )
			UIAds.UpdateTagAncestor(this.getIntent().getStringExtra(
					CompetitionsParseLabels.competitions_dfp));
		
		UIAds.UpdateTagBanner(CompetitionActivity.this);
		UIAds.UpdateTagVideos(CompetitionActivity.this);
		UIAds.UpdateTagIntestitial(CompetitionActivity.this);
		
	}
	
	/**
	 * Sets the button's selected state from the favorites table for fv_id and fv_type. With
	 * addAction true it also registers the button and makes a click toggle that favorite.
	 */
	@Override
	public void addFavoriteAction(final View favoritesImmersiveBtn, final Context context,
			final String fv_id, final String fv_name,final String fv_parent, final String fv_params, 
			final String fv_img, final String fv_type, boolean addAction) {
		
		System.out.println("context ---" + context);
		
		if ( favoritesImmersiveBtn != null ){
			
			// A null result leaves the button's selection untouched and also makes its later
			// clicks do nothing, because the listener checks this captured list.
			final ArrayList<DBFoxPlayFavorites> getDBFavoritesTeams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context, fv_id, fv_type);
			
			if ( getDBFavoritesTeams != null ){
				if ( getDBFavoritesTeams.size() != 0 ){
					likeFavorites = true;
					favoritesImmersiveBtn.setSelected(true);
				}else{
					likeFavorites = false;
					favoritesImmersiveBtn.setSelected(false);
				}
			} 
			
			// With addAction false the button only gets its selected state, with no listener and no
			// registration.
			if (addAction){
				
				if ( btns_fv == null )
					btns_fv = new LinkedList<View>();
				
				// Binding the same view twice adds it twice, so resetBtnsFavs just sets it twice;
				// the second setOnClickListener replaces the first.
				btns_fv.add(favoritesImmersiveBtn);
				
				favoritesImmersiveBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if ( getDBFavoritesTeams != null ){
							// The table is queried again on each click rather than trusting the
							// bind-time list, so the toggle follows changes made through any other
							// registered button.
							if ( DBFoxPlayFavorites.getDBFoxPlayFavorites(context, fv_id, fv_type).size() == 0 ) {
								DBFoxPlayFavorites.insertDBFavoritesTeams(context, fv_id, fv_name, fv_parent, fv_params, fv_img, fv_type);
								// Every registered button is reselected, whatever favorite it was
								// bound to.
								resetBtnsFavs(true);
								
								// Dialogs
								DialogsFoxSports dialogsFoxSports = new DialogsFoxSports( context );
								dialogsFoxSports.addFavorite(fv_name);
								dialogsFoxSports.show();
								
								
							 }else{
								 
								// Only a delete that reports true clears the buttons and shows the
								// dialog; otherwise nothing visible changes.
								if ( DBFoxPlayFavorites.deleteDBFoxPlayFavorites(
										 context, fv_id, fv_type) == true){
									 resetBtnsFavs(false);

									// Dialogs
									DialogsFoxSports dialogsFoxSports = new DialogsFoxSports( context );
									dialogsFoxSports.removeFavorite(fv_name);
									dialogsFoxSports.show();
									
								}
								
							 }
						}
					}
				});	
			}
						
		}
		
	}
	
	/**
	 * Does nothing until a button has been registered with addAction true, since the list is only
	 * created there.
	 */
	public void resetBtnsFavs(boolean isActive){
		if ( btns_fv != null ){
			for ( int i = 0; i < btns_fv.size(); i++ )
				btns_fv.get(i).setSelected( isActive );
		}
		
	}

}
