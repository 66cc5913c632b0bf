/*
 * Shows the teams of the competition whose id is stored in the default shared preferences, as a
 * list on phones or a grid on tablets. onCreateView loads the preferences, binds the favorites
 * button and sets fonts. showAll then posts the competition id, and the reply reaches
 * JsonArray_Normal_RequestComplete, which parses, translates and sorts the teams into mListItems
 * before fillList builds the adapter. Because the instance is retained, mListItems and adapter
 * outlive each view, so InitApplication only fetches while the list is empty.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.ImmersiveScrollListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Competition.Adapters.CompetitionTeamsAdapter;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshListView;
import com.newrelic.agent.android.NewRelic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionTeamsFragment extends FoxSportsFrame {
	
	private PullToRefreshListView mPullRefreshListView;
	private CompetitionTeamsAdapter adapter;
	/**
	 * The adapter is built over this list, and its size decides whether InitApplication loads and
	 * whether StopApplication shows the offline message.
	 */
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
	public SharedPreferences nprefs;
	
	/**
	 * The arguments bundle stays empty; the competition comes from shared preferences instead.
	 */
	public static final CompetitionTeamsFragment newInstance() {
		CompetitionTeamsFragment f = new CompetitionTeamsFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}
	
	public View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.competition_teams_fragment, container, false);
		SetGlobalDataToShowAndHideListViews(view, view.findViewById(R.id.ll_competition_teamlist), (RelativeLayout)view.findViewById(R.id.no_content), (TextView)view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_results), (ProgressBar)view.findViewById(R.id.progressBar));
		// A retained instance hands its kept adapter to the new view's list.
		((AbsListView)view.findViewById(R.id.ll_competition_teamlist)).setAdapter(adapter);
        // DefaultActions must run before any showAll call, since it assigns nprefs, which showAll
        // and fillList both read.
        DefaultActions();
        setRetainInstance(true);
		return view;
	}

	
	/**
	 * Runs on every new view and binds the favorites button in add mode; onResume rebinds it later
	 * with AddAction false.
	 */
	public void DefaultActions(){
		view.findViewById(R.id.downView).setVisibility(View.GONE);
		/*
		 * Obtener shared preferences para acceder a los datos seleccionados
		*/	
		nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		ValidateFavoritesImmersive(view, true);
		setFonts(view);
	}
	
	/**
	 * Applies the app typefaces to the filter bar and the team list, and hides the date button on
	 * this screen.
	 */
	public void setFonts(View view){
		view.findViewById(R.id.immersiveDateBtn).setVisibility(View.GONE);
		appFontHelper.setAsButton(view, R.id.filterFavsBtn);
		appFontHelper.setAsButton(view, R.id.filterAllBtn);
		appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
		appFontHelper.setAsButton(view, R.id.filterAll);
		appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
		appFontHelper.setAsTextViewWithSize(view, R.id.ll_competition_teamlist, 12);
	}
	
	@Override
	public void showAll(View view){
		super.showAll(view);
		ShowLoader();
		// The only POST parameter is the stored competition id, sent as an empty string when none
		// is stored; the Callback_Normal_Request tag routes the reply back to this fragment.
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, nprefs.getString(CompetitionsParseLabels.competitions_id, "")));
		JsonArrayNetworkService.SetJsonNetworkService(this, ConfigFoxPlay.getUrlTeams(getActivity()), ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
	}
	
	/**
	 * noResults gets the count so the base class can switch between the list and the empty
	 * message. A fresh adapter over the given list is built on every call, for a ListView on
	 * phones or a GridView on tablets, both found by the same id. No adapter is set while
	 * getActivity is null, and any exception is only printed.
	 */
	public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader) {
		try{
			hideLoader();
			noResults(list.size());
			/*Preparar para esconder el menu inmersivo favoritos*/
			ImmersiveScrollListener ImmersiveScroll = new ImmersiveScrollListener();
			ImmersiveScroll.hideBottomImmersiveView();
			ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
			ImmersiveScroll.topView    = null;
			if(getActivity()!=null && !ApplicationRunOnTablet()){
			    final ListView listview = (ListView)view.findViewById(R.id.ll_competition_teamlist);
		        adapter = new CompetitionTeamsAdapter(this, list, ApplicationRunOnTablet(), nprefs.getString(CompetitionsParseLabels.competitions_id, ""));
		        listview.setAdapter(adapter);
		        listview.setDivider(null);
			}
			else if(getActivity()!=null){
				final GridView grid = (GridView)view.findViewById(R.id.ll_competition_teamlist);
		        adapter = new CompetitionTeamsAdapter(this, list, ApplicationRunOnTablet(), nprefs.getString(CompetitionsParseLabels.competitions_id, ""));
		        grid.setAdapter(adapter);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result) {
		try{
			// Clearing first makes a refresh replace the teams rather than append duplicates.
			mListItems.clear();
	    for(int i=0;i<result.length();i++){
	    	 // getString throws when a field is absent, so this inner try skips only that team and
	    	 // still lists the rest.
	    	 try {
		  	        	 JSONObject team_info = result.getJSONObject(i);
			  	         HashMap<String, String> res = new HashMap<String, String>();
			  	         res.put(TeamsParseLabels.team_id, team_info.getString(TeamsParseLabels.team_id));
			  	         res.put(TeamsParseLabels.team_country, team_info.getString(TeamsParseLabels.team_country));
			  	         res.put(TeamsParseLabels.team_country_logo_url, team_info.getString(TeamsParseLabels.team_country_logo_url));
			  	         res.put(TeamsParseLabels.team_logo_url, team_info.getString(TeamsParseLabels.team_logo_url));
			  	         res.put(TeamsParseLabels.team_team_name, PrepareMatchs.Translate(getActivity(), team_info.getString(TeamsParseLabels.team_team_name)));
			  	         mListItems.add(res);
		  	         } 
		  	         catch (JSONException e) {
		  	         e.printStackTrace();
		  	         }
	    }
	    // Orders teams alphabetically ignoring case, so "arsenal" sorts before "Benfica"; the
	    // stored names pass through Translate again before comparing.
	    Collections.sort(mListItems, new Comparator<HashMap<String, String>>() {
            @Override
            public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                return PrepareMatchs.Translate(getActivity(), (lhs.get(TeamsParseLabels.team_team_name))).compareToIgnoreCase(PrepareMatchs.Translate(getActivity(), (rhs.get(TeamsParseLabels.team_team_name))));
            }
        });
	    fillList(view, mListItems, false);
		}
		catch(Exception e){
			e.printStackTrace();
			NewRelic.recordMetric("Android, CBL, CompetitionHomeFragment, JsonArray_Normal_RequestComplete", "ERROR");
		}
	}
	
	@Override
	public void JsonArray_No_Request(){
		hideLoader();
		noResults(mListItems.size());
	}
	
	/**
	 * Acts only when the host callback is a FavoriteImmersive and a view exists. The favorite uses
	 * the stored competition id, an empty team id and type "type_competition". parameters is the
	 * competition name, followed by a comma and the stored parameters when those are non-empty:
	 * "Liga" with "x" gives "Liga,x", and "Liga" with empty parameters gives "Liga".
	 */
	public void ValidateFavoritesImmersive(View v, boolean AddAction){
		if(iCallback instanceof FavoriteImmersive && v!=null ){
        	SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	    	String competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
	    	String competition_name = nprefs.getString(CompetitionsParseLabels.competitions_name, "");
			String parameters       = competition_name+((!nprefs.getString(CompetitionsParseLabels.competitions_parameters, "").equals("")) ? "," + nprefs.getString(CompetitionsParseLabels.competitions_parameters, "") : "");
			
		    ((FavoriteImmersive) iCallback).addFavoriteAction( v.findViewById(R.id.favoritesImmersiveBtn), //View
				    											getActivity(), //Activity
				    											competition_id, //competition id
				    											competition_name, //competition name
				    											"",   //Team id
				    											parameters, //parameters
				    											nprefs.getString(CompetitionsParseLabels.competitions_logo_url, ""), //competition logo
                                                               "type_competition",
				    											AddAction); //Action ADD/DEL
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the existing rows from the current data; adapter stays null until the first
		// fillList.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		ValidateFavoritesImmersive(view, false); 
	}

	@Override
	public void InitApplication(){
		// Fetches only when nothing is held, so a retained instance that already has teams does
		// not request them again.
		if(mListItems.size()==0){
			showAll(view);
		}
	}
	
	@Override
	public void StopApplication(){
		// Shows the no-connection message only when there is nothing to display; teams already
		// loaded stay on screen.
		if(adapter == null || mListItems.size() == 0){
			noResults(getResources().getString(R.string.no_internet));
			hideLoader();
		}
	}
}
