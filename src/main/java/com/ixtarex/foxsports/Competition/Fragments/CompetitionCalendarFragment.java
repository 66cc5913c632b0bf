/*
 * Shows a competition's matches in a pull-to-refresh list: it loads today's matches for the
 * competition id stored in preferences, pages in rows before the first item on pull-down and rows
 * after the last item from the bottom scroll handler. Requests go out through the inherited
 * GetResults, GetResultsByMatchID and GetResultsByWeek calls, and replies come back through the
 * JsonArray_*_RequestComplete callbacks. Those callbacks fill the shared mListItems and pass it to
 * fillList. A calendar week saved in preferences is read back in ResumeFrame and turns paging off
 * until getMatchToDay(true) clears it. Filter, competition_id and the favorites fields are static,
 * so every instance and each recreated fragment shares them.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Home.Adapters.HomeResultsAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class CompetitionCalendarFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData{
	/**
	 * Selected calendar week read from preferences; empty means no week filter, which allows the
	 * today view with paging and the minute refresh.
	 */
	private static String Filter = "";
	public static String PREF = "COMPE_POST";
	private static String competition_id = "";
	
	/**
	 * teamsLike is sent as the team argument whenever likeFavorites is true; leaguesLike is only
	 * read by onMinuteComplete to decide whether a filter is active.
	 */
	public static String teamsLike = "";
	public static String leaguesLike = "";
	public static boolean likeFavorites = false;
	public Button fvBtn;
	public RelativeLayout fvBtnBg;
	private HomeResultsAdapter adapter;
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
	private PullToRefreshListView mPullRefreshListView;
	private ListView ListToUpdate;
	private MinuteTimer timerToRefresh;
	public static final CompetitionCalendarFragment newInstance()
	{
		CompetitionCalendarFragment f = new CompetitionCalendarFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}
	
	public View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.competition_list_fragment, container, false);
		SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Read on every view creation with "" as the default; because the field is static, this
		// overwrites the id for all instances.
		competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
		fvBtn = (Button)view.findViewById(R.id.filterFavsBtn);
		fvBtnBg = (RelativeLayout)view.findViewById(R.id.bgFavorites);

		// setRefresh must run first because it assigns mPullRefreshListView, which the next line
		// dereferences.
		setRefresh(view);
		ListToUpdate = mPullRefreshListView.getRefreshableView();
		SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content), 
		(TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_results),
		(ProgressBar) view.findViewById(R.id.progressBar));
		
		setListeners(view);
		setRetainInstance(true);
		return view;
	}
	
	public void setRefresh(final View view)
	{
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ll_home_favorites);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
				android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE |
				android.text.format.DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// With rows present, it asks for matches before the first row's pagination id; the
				// reply arrives in JsonArray_Top_RequestComplete. In favorites mode teamsLike is
				// passed as the team filter, otherwise null.
				if(mListItems.size() > 0)
				{
					HashMap<String,String> firstitem = mListItems.getFirst();
					String firstmatch = firstitem.get(ResultsParseLabels.foxplay_pagination_id);
					if(likeFavorites){
						GetResultsByMatchID(CompetitionCalendarFragment.this, teamsLike, competition_id, CallbacksTags.Callback_Top_Request, firstmatch, "pre", "up");
					}
					else{
						GetResultsByMatchID(CompetitionCalendarFragment.this, null, competition_id, CallbacksTags.Callback_Top_Request, firstmatch, "pre", "up");
					}
				}
				else{
					
					// With no rows there is no anchor id, so the No_Request path either starts the
					// fallback today request or just ends the refresh spinner.
					JsonArray_No_Request();
				}
			}
		});
	}
	
	/**
	 * Gets this fragment as its handler in fillList; ForceGetMore is set again each time the list
	 * restarts so paging can resume.
	 */
	public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();
	public void setListeners(View view)
	{		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if(view.getId() == R.id.TabletfilterAllBtn)
					showResultsByCalendar();
			}
		};
		
		view.findViewById(R.id.TabletfilterAllBtn).setOnClickListener(listener);
	}
	
	/**
	 * init stays true until the first today request is sent; while true, getMatchToDay scrolls to
	 * the top and passes true to GetResults.
	 */
	public boolean init = true;
	/**
	 * False while a week filter is shown; this stops bottom paging and turns top replies into a
	 * plain end of refresh.
	 */
	public boolean GetMoreResults = true;
	public void showResultsByCalendar() {
		// Reset so that the next normal reply goes through prepareData, which includes searchLive,
		// instead of prepareDataPre.
		isNormalRequestComplete = false;
		// Without a filter the button opens the calendar with multiple_calendar stored as false;
		// the chosen week is picked up later by ResumeFrame. With a filter, the same button clears
		// it.
		if(Filter.equals(""))
		{
			ShowLoader();
			view.findViewById(R.id.TabletfilterAllBtn).setSelected(true);
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("multiple_calendar", false);
			editor.commit();
			
			FoxSportsBaseActivity.goCalendar(getActivity(), PREF);
		}
		else
		{	
			FoxSportsBaseActivity.resetCalendar(getActivity(), Filter,PREF);
			// init and ForceGetMore are set before getMatchToDay(true), so the reload scrolls to
			// the top and bottom paging can start again; getMatchToDay itself empties Filter.
			init = true;
			mListItems.clear();
			GetMoreResults = true;
			ImmersiveScroll.ForceGetMore = true;
			ShowLoader();
			getMatchToDay(true);
		}
	}
	
	@Override
	public void showAll(View view)
	{
		super.showAll(view);
		mListItems.clear();
		GetMoreResults = true;
		ImmersiveScroll.ForceGetMore = true;
		getMatchToDay(true);
	}
	
	public void showFavorites(){
		ValidateFavorites(getView(), true, true);
	}
	
	/**
	 * With btnFav true, the favorites button toggles and its tint changes; with btnFav false, the
	 * current button state is applied again without clearing the week filter.
	 */
	public void ValidateFavorites(View view, boolean restart, boolean btnFav){
		boolean active = fvBtn.isSelected();
		isNormalRequestComplete = false;
		if(btnFav){
			if(active == false){
				//BG Transparent -> Show BG
				fvBtn.setSelected((active == false) ? true:false);
				fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));
				teamsLike = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
				leaguesLike = competition_id;
				likeFavorites = true;
				getMatchToDay(true);
			}else{
				//BG Transparent -> Hide BG
				fvBtn.setSelected((active == false) ? true:false);
				fvBtnBg.setBackgroundColor(getResources().getColor(R.color.clear_color));
				teamsLike = "";
				leaguesLike = "";
				likeFavorites = false;
				getMatchToDay(true);
			}
		}
		else{
			if(active){
				teamsLike = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
				leaguesLike = competition_id;
				likeFavorites = true;
				getMatchToDay(false);
			}
			else{
				// Only the flag is cleared here: teamsLike and leaguesLike keep any earlier
				// values, which still blocks the minute refresh in onMinuteComplete.
				likeFavorites = false;
				getMatchToDay(false);
			}
		}	
	}
	
	/**
	 * Fills the list, then selects MoveTo only if it is below the adapter count. For example,
	 * MoveTo 5 with 20 rows selects row 5, while MoveTo 20 with 20 rows leaves the position
	 * unchanged.
	 */
	public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean start, int MoveTo)
	{		
		fillList(view, list, start);
		if(ListToUpdate != null && adapter != null && adapter.getCount() > 0 && ( MoveTo < adapter.getCount())){
			ListToUpdate.setSelection(MoveTo);
		}
	}
	
	public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean start)
	{		
		// The adapter is built once, and only while attached to an activity; that first fill also
		// wires the immersive scroll listener. Later fills only notify the adapter and end the
		// pull-to-refresh spinner.
		if(adapter == null && getActivity()!=null){
			adapter = new HomeResultsAdapter(this, list, false);
			ListToUpdate.setAdapter(adapter);
			ListToUpdate.setDivider(null);
			//We set the immersive View
			ImmersiveScroll.hideBottomImmersiveView();
			ImmersiveScroll.bottomView = iCallback.GetImmersiveElement(); 
			ImmersiveScroll.setHandler(this);
			ListToUpdate.setOnScrollListener(ImmersiveScroll);
		}
		else if(adapter!=null)
		{
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
		// The row count goes to the inherited noResults so the empty-state view set up in
		// onCreateView can react to zero.
		noResults(list.size());
		// ScrollToTop is a one-shot request: it is cleared after use even when the list is empty.
		if(ScrollToTop && ListToUpdate != null)
		{
			if(adapter != null && adapter.getCount() > 0)
				ListToUpdate.setSelection(0);
			ScrollToTop = false;
		}
		hideLoader();
	}
	
	public void prepareData(JSONArray result)
	{
        // Used for the first normal reply and for bottom replies; searchLive then may jump to a
        // match in progress.
        PrepareMatchs.setMatchHomeByJsonArray(result, mListItems,getActivity());
		fillList(view, mListItems, false);
		searchLive();
	}
	
	public void prepareDataTop(JSONArray result)
	{
        // Selects the row whose index equals the number of returned rows; for example, 5 returned
        // rows in a 20-row list selects row 5.
        PrepareMatchs.setMatchHomeByJsonArray(result, mListItems,getActivity(), true);
		fillList(view, mListItems, false, result.length());
	}
	
	public void prepareDataPre(JSONArray result)
	{
        // Used for later normal replies: after filling, the list is placed at row 0.
        PrepareMatchs.setMatchHomeByJsonArray(result, mListItems,getActivity(), true);
        fillList(view, mListItems, false, 0);
	}
	
	public void searchLive()
	{
		// Jumping is only tried for lists of up to 25 rows. Status is compared lower-cased, so
		// statuses finished, live, live select row 1, the first live one.
		if(mListItems.size() <= 25)
		{
			// Scroll to the first live or half-time match
			for (int i = 0; i < mListItems.size(); i++) {
				if((mListItems.get(i).get(ResultsParseLabels.foxplay_status).toLowerCase().equals(ResultsParseLabels.foxplay_live) ||
				mListItems.get(i).get(ResultsParseLabels.foxplay_status).toLowerCase().equals(ResultsParseLabels.foxplay_half_over)) && 
				adapter != null && adapter.getCount() > 0 && i<  adapter.getCount())
				{
					ListToUpdate.setSelection(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Decides how a normal reply is shown; it is set true by the first normal reply or by the
	 * No_Request fallback.
	 */
	public boolean isNormalRequestComplete = false;
	
	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result) {
		
		try{
		// Both branches clear mListItems first, so a normal reply replaces the list. The first
		// reply after a reset keeps the live-match jump; later ones, including the fallback reply,
		// go to the top.
		if(!isNormalRequestComplete){
			isNormalRequestComplete = true;
			mListItems.clear();
			prepareData(result);
		}else
		{
			mListItems.clear();
			prepareDataPre(result);
		}
		
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void JsonArray_Bottom_RequestComplete(JSONArray result) {
		// Bottom replies go through prepareData too, so searchLive runs again but only acts on
		// lists of up to 25 rows.
		prepareData(result);
	}

	@Override
	public void JsonArray_Top_RequestComplete(JSONArray result) {
		if(GetMoreResults)
			prepareDataTop(result);
		else
			JsonArray_No_Request();
	}

	@Override
	public void JsonArray_No_Request() {

		// Only the first time after a reset with no week filter: the flag is set before the
		// fallback today request with "pre", so it runs once and its reply is shown through
		// prepareDataPre.
		if(!isNormalRequestComplete && Filter.equals("")){
			isNormalRequestComplete= true;
			try{
				String todayDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
				
			 if(likeFavorites)
					GetResults(CompetitionCalendarFragment.this, todayDate, teamsLike, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request,true);
			else
					GetResults(CompetitionCalendarFragment.this, todayDate, null, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request,true);
						
			
			}catch(Exception e){
				hideLoader();
				noResults(mListItems.size());
				
				if(adapter!=null)
					adapter.notifyDataSetChanged();
				
				if(mPullRefreshListView!=null)
					mPullRefreshListView.onRefreshComplete();
				
			}
		}
		else
		{
			// Nothing more to load: hide the loader, update the empty state and stop the
			// pull-to-refresh spinner.
			hideLoader();
			noResults(mListItems.size());
			
			if(adapter!=null)
				adapter.notifyDataSetChanged();
			
			if(mPullRefreshListView!=null)
				mPullRefreshListView.onRefreshComplete();
				
		}
		
	}
	
	public void getMatchToDay(boolean restart)
	{
		// A restart drops any week filter and unselects the calendar button before loading today.
		if(restart)
		{
			view.findViewById(R.id.TabletfilterAllBtn).setSelected(false);
			Filter = "";
			FoxSportsBaseActivity.resetCalendar(getActivity(), Filter,PREF);
		}
		ShowLoader();
		// Today as an eight-digit year-month-day string, taken from the device clock and default
		// time zone.
		String todayDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));

		if(init) goToTop();
		
		// In favorites mode the team filter is teamsLike; otherwise the literal "0" is sent as the
		// team argument.
		if(likeFavorites)
			GetResults(CompetitionCalendarFragment.this, todayDate, teamsLike, competition_id, null, null, CallbacksTags.Callback_Normal_Request, init);
		else
			GetResults(CompetitionCalendarFragment.this, todayDate, "0", competition_id, null, null, CallbacksTags.Callback_Normal_Request, init);
		
		// Cleared after the request is sent, so only the first load after init scrolls to the top
		// and passes true.
		if(init) init = false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(timerToRefresh != null)
			timerToRefresh.cancel();
	}

	@Override
	public void onStop() {
		super.onStop();
		if(timerToRefresh != null)
			timerToRefresh.cancel();
	}
	
	@Override
    public void onResume() {
        super.onResume();
		// Every resume sends the update request for today.
		updateResultsToDay();
	}
	
	///Encapsulado para ser usado cuando se realice un resume ademas de refresh
	public void updateResultsToDay()
	{
		String todayDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		// This update request passes null for the team and competition arguments and uses the
		// Callback_Update_List tag.
		GetResults(CompetitionCalendarFragment.this, todayDate, null, null, null,CallbacksTags.Callback_Update_List, false);
	}
	
	@Override
	public void onMinuteComplete() {
		// The minute refresh runs only with no week filter, no favorites strings and a non-empty
		// list; in any other case the timer is stopped.
		if(Filter.equals("")
                && teamsLike.equals("") && leaguesLike.equals("")
                && mListItems.size() != 0)
		{
			updateResultsToDay();
		}
		else
		{
			//las restantes si estan seleccionados algun filtro  no se ejecuta
			if(timerToRefresh != null)
				timerToRefresh.cancel();
		}
	}

	@Override
	public void getMoreDownResponses() {
		// Bottom paging needs network, paging enabled and at least one row, whose pagination id
		// anchors the "pos"/"down" request.
		if(NetworkListener.internetOn){
			if(GetMoreResults){
				if(mListItems != null)
				{
					if(mListItems.size() > 0)
					{
						HashMap<String,String> lastitem = mListItems.getLast();
						String lastmatch = lastitem.get(ResultsParseLabels.foxplay_pagination_id);
						if(likeFavorites){
							GetResultsByMatchID(CompetitionCalendarFragment.this, teamsLike, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pos", "down");
						}
						else{
							GetResultsByMatchID(CompetitionCalendarFragment.this, null, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pos", "down");
						}
					}
				}
			}
		}
	}

	@Override
	public void InitApplication() {
		
		 // An empty list restarts from today with init set; otherwise an existing adapter is kept
		 // and ResumeFrame applies any saved week.
		 if(mListItems.size() == 0){
			FoxSportsBaseActivity.resetCalendar(getActivity(), Filter,PREF);
            init = true;
            showAll();
        }else if(adapter != null){
            ImmersiveScroll.ForceGetMore = true;
            ResumeFrame();
        }
		
	}

	@Override
	public void StopApplication() {
		
		// The no-internet message appears only when nothing has been shown yet.
		if(adapter == null || mListItems.size() == 0){
			noResults(getResources().getString(R.string.no_internet));
			hideLoader();
		}
	}
	
	public void ResumeFrame()
	{
		ShowLoader();
		SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The preference key is PREF followed by ScheduleCalendarFragment.CalendarPREF; it is ""
		// when no week is saved.
		Filter = nprefs.getString(PREF+ScheduleCalendarFragment.CalendarPREF, ""); 

		if(!Filter.equals("")){
			view.findViewById(R.id.TabletfilterAllBtn).setSelected(true);
			mListItems.clear();
			// A week view is a complete result, so paging stays off and GetResultsByWeek replaces
			// the cleared list through the normal callback.
			GetMoreResults = false;
			goToTop();
			if(likeFavorites)
				GetResultsByWeek(CompetitionCalendarFragment.this, Filter, teamsLike, competition_id, null, CallbacksTags.Callback_Normal_Request);
			else
				GetResultsByWeek(CompetitionCalendarFragment.this, Filter, "0", competition_id, null, CallbacksTags.Callback_Normal_Request);
		}
		
		else
			hideLoader();
	}
}
