/*
 * Shows a team's header (name and logo) above its squad list. onCreateView reads the team's name,
 * id, logo and competition from default preferences. showAll then fills the header, and
 * setLocalInfo POSTs the team and competition ids to the team detail URL. The reply, in
 * JSONObject_Normal_RequestComplete, has PrepareMatchs fill mListItems and two header text views,
 * then binds or refreshes a PreMatchAdapter. Tapping a row opens a player page only when a
 * preference flag allows it, and the favorites button is wired through the host when the host is a
 * FavoriteImmersive.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.ImmersiveScrollListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.PreMatchAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Team.TeamActivity;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.PlayersParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TeamDetailFragment extends FoxSportsFrame {
	public static final TeamDetailFragment newInstance() {
		TeamDetailFragment f = new TeamDetailFragment();
		Bundle bdl = new Bundle(1); 
		f.setArguments(bdl);
		return f;
	}

	public PreMatchAdapter adapter;
	private ListView ListToUpdate;
	public View view;
	/**
	 * These are copied from preferences on each onCreateView; the header, setLocalInfo and
	 * onItemClick read them.
	 */
	public String team_id;
	public String team_name;
	public String team_logo;
	public String competitions_id;
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate( R.layout.team_detail_fragment, container, false);	
		SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
		team_id = nprefs.getString(TeamsParseLabels.team_id, "");
		team_logo = nprefs.getString(TeamsParseLabels.team_logo_url, "");
		competitions_id = nprefs.getString(TeamsParseLabels.team_competition, "");
		setListeners(view);
		setFonts(view);
		showAll(view);
		// Passes AddAction as true here and false from onResume; addFavoriteAction decides what
		// that flag changes.
		ValidateFavoritesImmersive(view,true);
		setRetainInstance(true);
		return view;
	}
	public void setListeners(View view) {}
	public void setFonts(View view) {  
		// Hides the layout's date button and squad selector for this screen; the selector is
		// checked for null before use.
		view.findViewById(R.id.immersiveDateBtn).setVisibility(View.GONE); 	
		if(view.findViewById(R.id.teamSquadSelector) != null)
			view.findViewById(R.id.teamSquadSelector).setVisibility(View.GONE);
		appFontHelper.setAsTableTitlesWithSize(view, R.id.tit_number_abr,12);
		appFontHelper.setAsTableTitlesWithSize(view, R.id.tit_player_name,12);
		appFontHelper.setAsTableTitlesWithSize(view, R.id.tit_qty_abr,12);
	}
	public void showAll(View view) {
		super.showAll(view);	
		
		// Renames the third column header to "Pos.", after checking that the view exists.
		if(view.findViewById(R.id.tit_qty_abr) != null)
			((TextView)view.findViewById(R.id.tit_qty_abr)).setText("Pos.");
		
		((TextView)view.findViewById(R.id.TeamName)).setText(team_name);
		DownloadImageUrlImageViewHelper.setURLandResource((ImageView) view.findViewById(R.id.TeamLogo),R.drawable.default_badge, team_logo,getResources().getColor(R.color.white),false);
		setLocalInfo();
	} 	 
	public void setLocalInfo(){
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		paramsToLoad.add(new BasicNameValuePair(  ConfigLabelServices.foxplay_team_id, team_id));
		paramsToLoad.add(new BasicNameValuePair(  ConfigLabelServices.foxplay_competition_id, competitions_id));
		// The Normal tag routes the reply to JSONObject_Normal_RequestComplete.
		JsonObjectNetworkService.SetJsonNetworkService(this, ConfigFoxPlay.getUrlTeamDetail(getActivity()),ServiceHandler.POST, paramsToLoad,CallbacksTags.Callback_Normal_Request); 	    
	}

	@Override
	public void JSONObject_Normal_RequestComplete(JSONObject result) {
		// Rows are replaced, not added, on each reply; the adapter holds this same list, so it
		// sees the change.
		mListItems.clear();
		PrepareMatchs.setTeamInfo(result, mListItems,(TextView)view.findViewById(R.id.dt) ,(TextView)view.findViewById(R.id.country), getActivity());
		noResults(mListItems.size(),view);

		// Built for each new view of this retained fragment (its list has no adapter yet, as after a
		// rotation), and only while attached to an activity. Later replies just notify the adapter.
		if(((ListView) view.findViewById(R.id.ll_competition_toplist)).getAdapter() == null && getActivity() != null){
			ListToUpdate = (ListView) view.findViewById(R.id.ll_competition_toplist);
			adapter = new PreMatchAdapter(getActivity(), mListItems); 
			ListToUpdate.setAdapter(adapter);
			// Clicks go to onItemClick below, which reads the tapped row from mListItems by
			// position.
			ListToUpdate.setOnItemClickListener(this);
			ListToUpdate.setDivider(null); 
			// Each bound view gets a new scroll listener pointed at that view's downView.
			ImmersiveScrollListener ImmersiveScroll = new ImmersiveScrollListener();			
			ImmersiveScroll.hideBottomImmersiveView();
			ImmersiveScroll.bottomView = view.findViewById(R.id.downView); 
			ListToUpdate.setOnScrollListener(ImmersiveScroll);
		}else if(adapter != null){
			adapter.notifyDataSetChanged();
		}    
		hideLoader(view);
	}

	/**
	 * Swaps the progress bar and the list. ListToUpdate is null until the first reply binds it, so
	 * before then only the bar changes.
	 */
	public void showLoader(View view){
		if(view != null){
			view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);	
			if(ListToUpdate != null)
				ListToUpdate.setVisibility(View.GONE);
		}
	}
	public void hideLoader(View view){
		if(view != null){
			if(view.findViewById(R.id.progressBar) != null)
				view.findViewById(R.id.progressBar).setVisibility(View.GONE);		
			if(ListToUpdate != null)
				ListToUpdate.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * A size of 0 shows the no-squad message in the text color; otherwise the empty panel is
	 * hidden if it exists.
	 */
	public void noResults(int size,View v){
		if(v != null && getActivity() != null){
			if(size == 0){
				v.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
				((TextView)v.findViewById(R.id.fallback_message)).setText(getActivity().getResources().getString(R.string.no_squad));
				((TextView)v.findViewById(R.id.fallback_message)).setTextColor(getActivity().getResources().getColor(R.color.text_color));
			}else if(v.findViewById(R.id.no_content) != null){
				v.findViewById(R.id.no_content).setVisibility(View.GONE);
			}
		}
	}
 
	/**
	 * Acts only when the host callback supports favorites. The team name is sent as both title and
	 * parameters, and the competition as parent.
	 */
	public void ValidateFavoritesImmersive(View v, boolean AddAction){
		if(iCallback instanceof FavoriteImmersive && v != null){
			SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			String title = nprefs.getString(TeamsParseLabels.team_team_name, "");
			String id = nprefs.getString(TeamsParseLabels.team_id, "");
			String parameters = nprefs.getString(TeamsParseLabels.team_team_name, "");
			String parent = nprefs.getString(TeamsParseLabels.team_competition, "");
			String imageUrl =  nprefs.getString(TeamsParseLabels.team_logo_url, "");
			String party_type = "type_team";
			((FavoriteImmersive)iCallback).addFavoriteAction(v.findViewById(R.id.favoritesImmersiveBtn),  getActivity(), id, title, parent, parameters, imageUrl,party_type,AddAction);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows each time the screen returns to the front.
		if(adapter != null)
			adapter.notifyDataSetChanged();		
		ValidateFavoritesImmersive(view,false);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Builds the player URL from the widget template by filling {COMPETITION_ID}, {PLAYER_ID}
		// from the tapped row, and {LANG}; the row's player name is passed along too.
		if(getPlayerDetailService(getActivity().getApplicationContext()))
			FoxSportsBaseActivity.goToPlayers(getActivity(), ConfigFoxPlay.getWidgetsURL(getActivity(),"get_wg_player_detail").replace("{COMPETITION_ID}", competitions_id).replace("{PLAYER_ID}", mListItems.get(position).get(PlayersParseLabels.player_id)).replace("{LANG}", FoxSportsBaseActivity.getGlobalLanguage()), mListItems.get(position).get(PlayersParseLabels.player_name));
	}
	/**
	 * Returns false when the context is null or the flag was never stored.
	 */
	public boolean getPlayerDetailService(Context context){  
		boolean value = false;
		if(context != null){
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);  			
			value = prefs.getBoolean(TeamActivity.PLAYER_DETAIL_SERVICES, false);
		}
		return value;
	}
}
