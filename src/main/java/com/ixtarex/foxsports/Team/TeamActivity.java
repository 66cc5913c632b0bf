/*
 * Shows one team's screen. It stores the team details passed in the intent, asks the service which
 * sections have content, and builds the tab pager from the answer. onCreate sets up the header and
 * runs DefaultClassActions, whose last step posts the request. The response handler turns the
 * returned counts into an ordered list of tab keys, and an empty, malformed or absent response
 * falls back to PagerDefault; both paths end in showCompetitionPages, which hands the list to
 * TeamFragmentAdapter. A players_detail preference is set true at start and cleared when the
 * response reports no player detail, and the favorite buttons registered here share one selected
 * state.
 */
package com.ixtarex.foxsports.Team;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Team.Adapters.TeamFragmentAdapter;
import com.ixtarex.foxsports.Team.Fragments.TeamNextMatchesFragment;
import com.ixtarex.foxsports.Team.Fragments.TeamResultsFragment;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;
import com.ixtarex.foxsports.Util.ViewPagerNoSwipe;

import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamActivity extends FoxSportsBaseActivity implements FavoriteImmersive{

	/**
	 * Favorite buttons registered by addFavoriteAction with the action flag set; null until the
	 * first one, and kept in step by resetBtnsFavs.
	 */
	public LinkedList<View> btns_fv;

	/**
	 * Used both as the preference key written by UpdatePlayerDetailService and as the field name
	 * read from the service response.
	 */
	public static String PLAYER_DETAIL_SERVICES = "players_detail";

	public TeamActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.competition_activity);		
		
		/* inicializo el boton del header */
		ImageButton image = (ImageButton)findViewById(R.id.btn_menu);		
		image.setImageDrawable(getResources().getDrawable(R.drawable.drawable_navbar_back_btn));	
		findViewById(R.id.content_video_image_move).setVisibility(View.GONE);	
		findViewById(R.id.bigTitleApp).setVisibility(View.VISIBLE);
		// Resets the player-detail flag to true before the request, so only a response reporting
		// zero clears it.
		UpdatePlayerDetailService(true);
		
		DefaultClassActions();
		
	}

	/**
	 * Order matters: the calendar resets and the intent values are stored before the request is
	 * sent, and the pager itself is built only later, when a response handler runs.
	 */
	public void DefaultClassActions(){
		/* habilito los slides */
		getSlidingMenu().setSlidingEnabled(true);
		prepareMenu();
		prepareHeader();
		
		/* hago un reset de  las fecha de los calendarios */		
		FoxSportsBaseActivity.resetCalendar(this, null, TeamResultsFragment.PREF);
		FoxSportsBaseActivity.resetCalendar(this, null, TeamNextMatchesFragment.PREF);	
		setValuesToFrames();
		getTabsContent();
	}

	public void setValuesToFrames(){
		// Copies six team values from the intent into the default preferences, where any screen of
		// the app can read them; commit writes them synchronously, before the request below is
		// sent.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();  
		editor.putString(TeamsParseLabels.team_id,getIntent().getStringExtra(TeamsParseLabels.team_id));
		editor.putString(TeamsParseLabels.team_country,getIntent().getStringExtra(TeamsParseLabels.team_country));		
		editor.putString(TeamsParseLabels.team_country_logo_url,getIntent().getStringExtra(TeamsParseLabels.team_country_logo_url));
		editor.putString(TeamsParseLabels.team_logo_url,getIntent().getStringExtra(TeamsParseLabels.team_logo_url));
		editor.putString(TeamsParseLabels.team_team_name,getIntent().getStringExtra(TeamsParseLabels.team_team_name));
		editor.putString(TeamsParseLabels.team_competition,getIntent().getStringExtra(TeamsParseLabels.team_competition));	
		editor.commit();	
		((TextView)findViewById(R.id.bigTitleApp)).setText(getIntent().getStringExtra(TeamsParseLabels.team_team_name));
	}	
	
	public void getTabsContent(){				
		// The team id and the competition id come straight from the intent extras and are sent as
		// form parameters in a POST to the team status address.
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();		
		paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_team_id,getIntent().getStringExtra(TeamsParseLabels.team_id)));		
		paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id,getIntent().getStringExtra(TeamsParseLabels.team_competition)));		
		JsonArrayNetworkService.SetJsonNetworkService(
				TeamActivity.this,
				ConfigFoxPlay.getStatusTeam(TeamActivity.this),				
				ServiceHandler.POST,
				paramsToLoad,
				CallbacksTags.Callback_Bottom_Request);
	}


	/**
	 * Fallback order used when the response gives nothing usable: five tabs on a phone and three
	 * on a tablet, each taken from the key set TeamFragmentAdapter handles for that mode.
	 */
	public void PagerDefault(){
		LinkedList<String> ORDER = new LinkedList<String>();
		if(!ApplicationRunOnTablet()){
			ORDER.add(TeamFragmentAdapter.TEAMS_TAB);
			ORDER.add(TeamFragmentAdapter.RESULTS_TAB);
			ORDER.add(TeamFragmentAdapter.NEXT_MATCHS_TAB);
			ORDER.add(TeamFragmentAdapter.NEWS_TAB);
			ORDER.add(TeamFragmentAdapter.STANDINGS_TAB);
		}else{
			ORDER.add(TeamFragmentAdapter.FRONT);
			ORDER.add(TeamFragmentAdapter.TEAMS_TAB);
			ORDER.add(TeamFragmentAdapter.STANDINGS_TAB);
		}
		showCompetitionPages(ORDER);
	}

	/*
	 * showCompetitionPages()
	 * En este metodo cargamos los fragments del equipo en el pager
	 * segun el orden de tabs recibido y configuramos los tabs.
	 */
	public void showCompetitionPages(LinkedList<String> ORDER){
		ViewPagerNoSwipe mItemsPager = (ViewPagerNoSwipe)findViewById(R.id.pagerCompetition);

		// The two try blocks are separate, so an exception while setting the adapter does not stop
		// the tab strip setup that follows.
		try{
			mItemsPager.setAdapter(new TeamFragmentAdapter(
					getSupportFragmentManager(), 
					TeamActivity.this,
					ORDER,
					ApplicationRunOnTablet()));
		}catch(Exception ex){
		}
		try{
			mItemsPager.refreshDrawableState();
			PagerSlidingTabStrip tabs = (PagerSlidingTabStrip)findViewById(R.id.tabsCompetition);		
			tabs.setShouldExpand(true);
			tabs.setViewPager(mItemsPager);		 
			int TabColor = getResources().getColor(R.color.sky_blue);
			tabs.setIndicatorColor(TabColor);			
			tabs.setTextColor(TabColor);
			appFontHelper.setAsInnerTab(tabs);
			// Keeps every page alive as the user moves between tabs, so with five tabs all five
			// fragments stay created.
			mItemsPager.setOffscreenPageLimit(ORDER.size());
		}catch(Exception ex){
		}
	}	


	@Override
	public void JsonArray_Bottom_RequestComplete(JSONArray result) {
		// This check fails only for a null result, which falls back to the default tabs just as an
		// empty array does.
		if (result instanceof JSONArray) {
			if (result.length() != 0) {
				try{
					// Only the first object is read, and it must carry _id or the default tabs are
					// shown instead.
					JSONObject tabsToShow = result.getJSONObject(0);
					if(tabsToShow.has("_id")){
						LinkedList<String> ORDER = new LinkedList<String>();
						if(!ApplicationRunOnTablet()){	
							// On a phone each section with a count above zero adds its tab, in
							// this fixed order: standings, team, results, next matches, news.
							// Example: {_id, players: 3, count_results: 5, news: 0} gives
							// [TEAMS_TAB, RESULTS_TAB]. If every count is zero or absent, the list
							// stays empty and the pager gets no pages.
							if(tabsToShow.has("statistics") && tabsToShow.getInt("statistics")>0){
								ORDER.add(TeamFragmentAdapter.STANDINGS_TAB);
							}					
							if(tabsToShow.has("players") && tabsToShow.getInt("players")>0){
								ORDER.add(TeamFragmentAdapter.TEAMS_TAB);
							}
							if(tabsToShow.has("count_results") && tabsToShow.getInt("count_results")>0){
								ORDER.add(TeamFragmentAdapter.RESULTS_TAB);
							}					
							if(tabsToShow.has("next_matches") && tabsToShow.getInt("next_matches")>0){
								ORDER.add(TeamFragmentAdapter.NEXT_MATCHS_TAB);
							}
							if(tabsToShow.has("news") && tabsToShow.getInt("news")>0){
								ORDER.add(TeamFragmentAdapter.NEWS_TAB);
							}	
							
							// A players_detail value of zero or less clears the flag set in
							// onCreate; an absent key leaves it true.
							if(tabsToShow.has(PLAYER_DETAIL_SERVICES) && tabsToShow.getInt(PLAYER_DETAIL_SERVICES)<=0){
								UpdatePlayerDetailService(false);
							}
							
						}else{
							// A missing key among the three counts as 0, so any one of them above 0
							// adds the front tab.
							if((tabsToShow.has("news") || tabsToShow.has("next_matches") || tabsToShow.has("count_results")) &&(tabsToShow.optInt("news")>0 || tabsToShow.optInt("next_matches")>0 || tabsToShow.optInt("count_results")>0)){
								ORDER.add(TeamFragmentAdapter.FRONT);
							}
							if(tabsToShow.has("players") && tabsToShow.getInt("players")>0){
								ORDER.add(TeamFragmentAdapter.TEAMS_TAB);
							}
							if(tabsToShow.has("statistics") && tabsToShow.getInt("statistics")>0){
								ORDER.add(TeamFragmentAdapter.STANDINGS_TAB);
							}
							
							if(tabsToShow.has(PLAYER_DETAIL_SERVICES) && tabsToShow.getInt(PLAYER_DETAIL_SERVICES)<=0){
								UpdatePlayerDetailService(false);
							}			
						}					
						showCompetitionPages(ORDER);
					}else{
						PagerDefault();
					}
				}catch(JSONException ex){
					// A non-integer count throws JSONException, which drops any tabs built so far
					// and uses the default order.
					PagerDefault();
					ex.printStackTrace();
				}					
			}else{
				PagerDefault();
			}		
		}else{
			PagerDefault();	
		}
	}	
	
	/**
	 * Stored under the same key as the response field; commit is synchronous, and nothing is
	 * written when there is no application context.
	 */
	public void UpdatePlayerDetailService(boolean detail){
		if(getApplicationContext() != null){			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = prefs.edit();  
			editor.putBoolean(PLAYER_DETAIL_SERVICES,detail);
			editor.commit();
		}
	}
	
	@Override
	public void JsonArray_No_Request() {
		PagerDefault();
	}

	/*
	 * 
	 * addFavoriteAction()
	 * verifica si el equipo existe como favorito y si tiene el parametro
	 * de ADDACTION en true entonces tambien agrega la accion de agregar o quitar como favorito
	 * 
	 * 
	 */
	@Override
	public void addFavoriteAction(View favoritesImmersiveBtn, final Context context, final String fv_id, final String fv_name, final String fv_parent, final String fv_params, final String fv_img, final String fv_type,boolean ADDACTION) {
		// A null button is ignored entirely. Otherwise its selected state is first set from
		// whether the favorites table already holds this id and type, and a null lookup leaves
		// that state unchanged.
		if(favoritesImmersiveBtn != null){
			final ArrayList<DBFoxPlayFavorites> getDBFavoritesTeams = DBFoxPlayFavorites.getDBFoxPlayFavorites(context,fv_id,fv_type);
			if(getDBFavoritesTeams != null){
				if(getDBFavoritesTeams.size() != 0){
					favoritesImmersiveBtn.setSelected(true);
				}else{
					favoritesImmersiveBtn.setSelected(false);
				}

			}
			// Only with the action flag set is the button registered and given a toggle listener;
			// otherwise it just reflects the stored state.
			if(ADDACTION){
				if(btns_fv == null){
					btns_fv = new LinkedList<View>();
				}
				btns_fv.add(favoritesImmersiveBtn);
				favoritesImmersiveBtn.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {						
						// The table is queried again on each tap, so the toggle follows the
						// current state rather than the one read at setup. The null check reuses
						// the first lookup, so if that lookup was null, taps do nothing.
						if(getDBFavoritesTeams != null){								
							ArrayList<DBFoxPlayFavorites> ResultSelect = DBFoxPlayFavorites.getDBFoxPlayFavorites(context,fv_id,fv_type);		
							if(ResultSelect.size() == 0){			
								// Inserts the favorite, then selects every registered button and
								// confirms with a dialog.
								DBFoxPlayFavorites.insertDBFavoritesTeams(context,fv_id, fv_name, fv_parent, fv_params, fv_img, fv_type);
								resetBtnsFavs(true);
								DialogsFoxSports dialogsFoxSports = new DialogsFoxSports(context);
								dialogsFoxSports.addFavorite(fv_name);
								dialogsFoxSports.show();
							}else{								
								boolean favoriteDeleted = DBFoxPlayFavorites.deleteDBFoxPlayFavorites(context,fv_id,fv_type);	
								// On removal, the buttons are cleared and the dialog shown only if
								// the delete reports success; otherwise the state is left as it
								// was.
								if(favoriteDeleted){
									resetBtnsFavs(false);
									DialogsFoxSports dialogsFoxSports = new DialogsFoxSports(context);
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
	 * Applies one selected state to every registered button, so several favorite buttons for the
	 * same team show the same thing.
	 */
	public void resetBtnsFavs(boolean selected) {
		if(btns_fv != null){
			for(int i = 0 ; i < btns_fv.size(); i++){
				btns_fv.get(i).setSelected(selected);
			}
		}
	}
	
}
