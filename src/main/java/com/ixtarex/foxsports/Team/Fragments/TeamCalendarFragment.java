/*
 * Shows a team's matches for its competition in a pull-to-refresh list that pages both ways and
 * can be narrowed to one calendar week. Requests go out through the inherited GetResults,
 * GetResultsByMatchID and GetResultsByWeek. Their replies come back on the Normal, Top and Bottom
 * callbacks, which have PrepareMatchs parse rows into mListItems and then call fillList. The
 * adapter wraps mListItems itself, so the callbacks change that one list and then notify it.
 * Filter holds the chosen week and is read from preferences in ResumeFrame; while a week is shown,
 * paging is off and a pull's reply is treated as no data.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Home.Adapters.HomeResultsAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

/**
 * Implements GetMoreData because fillList hands this fragment to ImmersiveScroll as its handler,
 * and getMoreDownResponses loads the page after the last row.
 */
public class TeamCalendarFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {

	public static final TeamCalendarFragment newInstance() {
		TeamCalendarFragment f = new TeamCalendarFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}
	
	private ListView ListToUpdate;
	private HomeResultsAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

	/**
	 * Static, so every instance shares the last team id read in onCreateView; the pull and paging
	 * requests send it.
	 */
	public static String team_id;
	public String competition_id;
	/**
	 * The chosen calendar week, or empty for the default list. It is static, so it outlives
	 * instances; ResumeFrame loads it from preferences and getMatchToDay(true) clears it.
	 */
	private static String Filter = "";
	public View view;
	/**
	 * True until the next getMatchToDay request, which scrolls to the top, passes true to
	 * GetResults and then clears it.
	 */
	public boolean init = true;
	/**
	 * Turned off by ResumeFrame when a week is shown; after that, scrolling fetches no further
	 * page and a Top reply goes to JsonArray_No_Request.
	 */
	public boolean GetMoreResults = true;
	public static String PREF = "TEAM_POST";	
	public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();
	/**
	 * Tells a first Normal reply (fills the list) from a later one (prepend flag, then row 0). It
	 * also lets JsonArray_No_Request fall back to a dated request only once per reset.
	 */
	public boolean isNormalRequestComplete = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.competition_list_fragment, container, false);

		SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		team_id = nprefs.getString(TeamsParseLabels.team_id, "");
		competition_id = ConfigFoxPlay.getCompetitionID(getActivity());

		// Must run before the next line, because it looks up mPullRefreshListView, which that line
		// unwraps.
		setRefresh(view);
		ListToUpdate =  (ListView) mPullRefreshListView.getRefreshableView();
		// A retained instance's new view, after a rotation, gets the adapter and the paging
		// listener of the first fill.
		if(adapter != null){
			ListToUpdate.setAdapter(adapter);
			ListToUpdate.setDivider(null);
			ImmersiveScroll.bottomView = iCallback.GetImmersiveElement();
			ListToUpdate.setOnScrollListener(ImmersiveScroll);
		}
		SetGlobalDataToShowAndHideListViews(view, ListToUpdate , (RelativeLayout) view.findViewById(R.id.no_content),
				(TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_results), (ProgressBar ) view.findViewById(R.id.progressBar) );
		setListeners(view);
		// Keeps adapter and mListItems across configuration changes; the adapter != null branch
		// above relies on this.
		setRetainInstance(true);
		return view;
	}
	
	public void setRefresh(View view){
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ll_home_favorites);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The pull header's last-updated line shows the current date and time in
				// abbreviated form.
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Asks for matches before the first row's pagination id. With no rows there is
				// nothing to anchor on, so the no-data path may load the default list instead.
				if (mListItems.size() > 0) {
					HashMap<String,String> firstitem = mListItems.getFirst();
					String firstmatch = firstitem.get( ResultsParseLabels.foxplay_pagination_id);
					GetResultsByMatchID(TeamCalendarFragment.this, team_id,competition_id, CallbacksTags.Callback_Top_Request,firstmatch,"pre","up");
				}else {
					JsonArray_No_Request();
				}
			}
		});	
	}


	public void setListeners(View view){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view.getId() == R.id.TabletfilterAllBtn){
					showResultsByCalendar();
				}
			}
		};
		view.findViewById(R.id.TabletfilterAllBtn).setOnClickListener(listener);
	}
	/**
	 * Toggles the calendar button. With no week chosen, it clears multiple_calendar and opens the
	 * calendar screen under PREF; with a week chosen, it resets the calendar and reloads today's
	 * list.
	 */
	public void showResultsByCalendar() {
		isNormalRequestComplete = false;
		if(Filter.equals("")){ 
			ShowLoader();
			view.findViewById(R.id.TabletfilterAllBtn).setSelected(true);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("multiple_calendar",false);
			editor.commit();
			FoxSportsBaseActivity.goCalendar(getActivity(),PREF);
		}
		else{
			FoxSportsBaseActivity.resetCalendar(getActivity(),Filter,PREF);
			init = true;
			mListItems.clear();
			GetMoreResults = true;
			ImmersiveScroll.ForceGetMore = true;
			ShowLoader();
			// restart is true, so this also clears Filter and deselects the button, and the next
			// click opens the calendar again.
			getMatchToDay(true);
		}
	}
	/**
	 * After the superclass step, restarts paging from today's list and drops any week filter.
	 */
	public void showAll(View view) {
		super.showAll(view);
		mListItems.clear();	
		GetMoreResults = true;
		ImmersiveScroll.ForceGetMore = true;
		getMatchToDay(true);
	}
	/**
	 * Selects row moveTo only when the adapter has rows and moveTo is below the count.
	 * prepareDataTop passes the number of new rows; prepareDataPre passes 0.
	 */
	public void fillList(View view,LinkedList<HashMap<String, String>> list, Boolean showHeader, int moveTo) {
		fillList(view,list, showHeader);	
		if(ListToUpdate != null && adapter != null &&   adapter.getCount() > 0 && moveTo < adapter.getCount())
			ListToUpdate.setSelection(moveTo);	
	}	
	public void fillList(View view,LinkedList<HashMap<String, String>> list, Boolean showHeader) {
		// The adapter is built once, only while attached, and wraps the list it is given, which
		// callers here pass as mListItems. Later calls just notify it and end the pull animation.
		if(adapter == null && getActivity() != null){
			adapter = new HomeResultsAdapter(this, list,false);
			ListToUpdate.setAdapter(adapter);		
			ListToUpdate.setDivider(null);
			ImmersiveScroll.hideBottomImmersiveView();
			ImmersiveScroll.bottomView = iCallback.GetImmersiveElement(); 
			ImmersiveScroll.setHandler(this);
			ListToUpdate.setOnScrollListener(ImmersiveScroll);
		}else if(adapter != null){
			adapter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
		}
		// ScrollToTop is inherited state and is cleared once used, so only the next fill after it
		// is set jumps to row 0.
		if(ScrollToTop && ListToUpdate != null){
			if(adapter != null && adapter.getCount() > 0){
				ListToUpdate.setSelection(0);	
			}
			ScrollToTop = false;
		}
		System.out.println("jsonUrl ---> list.size() " + list.size());
		hideLoader();
		noResults(list.size());
	}

	public void prepareData(JSONArray result){
		PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity());
		fillList(view,mListItems, false);
	}

	public void prepareDataTop(JSONArray result){
		PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity(),true);
		// Selects index result.length(). If three rows were parsed in ahead of the old ones, index
		// 3 is the old first row, so the view stays where the user was.
		fillList(view, mListItems, false,result.length());		
	}	
	public void prepareDataPre(JSONArray result){
		PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity(),true);
		fillList(view, mListItems, false,0);		
	}	
	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result) {
		// Errors from parsing or filling are printed and dropped; the list stays as cleared.
		try {
			if(!isNormalRequestComplete){
				isNormalRequestComplete = true;
				mListItems.clear();
				prepareData(result);
			}else {
				mListItems.clear();
				prepareDataPre(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void JsonArray_Bottom_RequestComplete(JSONArray result) {
		// Parses the next page into the existing list without clearing it.
		prepareData(result);	
	}
	@Override
	public void JsonArray_Top_RequestComplete(JSONArray result) {
		if (GetMoreResults){
			prepareDataTop(result);			
		}else {
			JsonArray_No_Request();
		}
	}
	@Override
	public void JsonArray_No_Request() {
		// The first time, with no week filter, falls back to a request for today's date with "pre"
		// and init true. Otherwise it stops the loader and shows whatever the list holds, even if
		// it is empty.
		if(!isNormalRequestComplete && Filter.equals(""))
		{
			isNormalRequestComplete = true;
			String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
			GetResults(TeamCalendarFragment.this,formattedDate, team_id,competition_id, null, "pre", CallbacksTags.Callback_Normal_Request, true);
		}else {
			hideLoader();	
			noResults(mListItems.size());
			if(adapter != null)
				adapter.notifyDataSetChanged();	
			if(mPullRefreshListView != null)
				mPullRefreshListView.onRefreshComplete();			
		}
	}
	public void getMatchToDay(boolean restart) {
		// Drops the week filter both in the field and in the calendar state stored under PREF.
		if(restart){
			view.findViewById(R.id.TabletfilterAllBtn).setSelected(false);
			Filter = "";
			FoxSportsBaseActivity.resetCalendar(getActivity(),Filter,PREF);
		}
		// The date is sent in yyyyMMdd form, eight digits for year, month and day.
		String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		if(init){
			goToTop();
		}
		GetResults(TeamCalendarFragment.this, formattedDate, team_id,competition_id, null, null, CallbacksTags.Callback_Normal_Request,init);	
		if(init){
			init = false;
		}		
	}
	@Override
	public void getMoreDownResponses() {
		// Needs the network, paging turned on and a last row to take the pagination id from; the
		// reply arrives on the Bottom callback.
		if(NetworkListener.internetOn && GetMoreResults && mListItems != null && mListItems.size() > 0){			
			HashMap<String,String> lastitem = mListItems.getLast();
			String lastmatch = lastitem.get(ResultsParseLabels.foxplay_pagination_id);
			GetResultsByMatchID(TeamCalendarFragment.this, team_id,competition_id,CallbacksTags.Callback_Bottom_Request,lastmatch,"pos","down");
		}
	}
	@Override
	public void InitApplication() {
		// An empty list means nothing is loaded yet, so it starts over; otherwise it keeps the
		// rows and only re-checks the stored week.
		if(mListItems.size() == 0){
			FoxSportsBaseActivity.resetCalendar(getActivity(),Filter,PREF);
			init = true;
			showAll();
		}else if(adapter != null){
			ImmersiveScroll.ForceGetMore = true;
			ResumeFrame();
		}
	}
	@Override
	public void StopApplication() {
		// Shows the offline message only when there is nothing on screen to keep.
		if(adapter == null || mListItems.size() == 0){
			noResults(getResources().getString(R.string.no_internet));
			hideLoader();
		}
	}
	public void ResumeFrame(){
		ShowLoader();
		SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The week chosen on the calendar screen is stored under PREF plus the calendar key; empty
		// means none was chosen.
		Filter = nprefs.getString(PREF + ScheduleCalendarFragment.CalendarPREF, "");		
		if(!Filter.equals("")){
			view.findViewById(R.id.TabletfilterAllBtn).setSelected(true);
			mListItems.clear();
			// A week comes back in one request, so paging is turned off until getMatchToDay or
			// showAll turns it back on.
			GetMoreResults = false;	
			goToTop();
			GetResultsByWeek(TeamCalendarFragment.this, Filter, team_id,competition_id, null,CallbacksTags.Callback_Normal_Request);
		}else {
			hideLoader();	
		}
	}
}
