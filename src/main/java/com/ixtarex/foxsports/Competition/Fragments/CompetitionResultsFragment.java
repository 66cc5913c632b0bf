/*
 * Shows one competition's match results in a list. It can show today's matches, the week chosen in
 * the calendar, or only the user's favourite teams, and it loads more rows as the list scrolls
 * down or, on tablets, when the user pulls to refresh. The competition id is read from the default
 * shared preferences. Every request fills the single backing list mListItems, which the adapter
 * wraps once it is created. The static Filter and like strings are shared by all instances and
 * compared with their Temp copies, so a request is only made when a filter changed or one is
 * forced. A minute timer re-requests today's results and replaces matching rows in place.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.ixtarex.foxsports.Helpers.appFontHelper;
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

public class CompetitionResultsFragment extends FoxSportsFrame  implements ImmersiveGMDScrollListener.GetMoreData {

	//READ APPLIED FILTERS
	private static String Filter = "";
	/**
	 * Last Filter value a request was made for. Both load methods compare against it to skip
	 * repeat requests.
	 */
	private static String TempFilter = "";
	/**
	 * Prefix of the calendar preference key, also handed to goCalendar and resetCalendar.
	 */
	public static String PREF = "COMPE_POST";
	
	/**
	 * Read from the default shared preferences in onCreateView and sent with every request.
	 */
	private static String competition_id = "";
	
	/**
	 * TempteamsLike and TempleaguesLike record the favourite values last requested, in the same
	 * way TempFilter records Filter.
	 */
	public static String TempteamsLike  = "";
	public static String TempleaguesLike = "";
	public static String teamsLike  = "";
	public static String leaguesLike = "";
	/**
	 * When true, requests send teamsLike so that only favourite teams' matches return.
	 */
	public static boolean likeFavorites = false;
	
	//Buttons and Backgrounds
	public Button fvBtn;
	public RelativeLayout fvBtnBg;
	public Button calBtn;
	
	private PullToRefreshListView mPullRefreshListView;

	private ListView ListToUpdate;
	/**
	 * The adapter is built over this same list, so mutating it and then calling
	 * notifyDataSetChanged redraws the rows. Each map is one match keyed by ResultsParseLabels
	 * names.
	 */
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

	/**
	 * Stays null until the first fillList, so callers check it before use.
	 */
	private HomeResultsAdapter adapter;
	public View view;
	
	/**
	 * Its minute ticks call onMinuteComplete.
	 */
	private MinuteTimer timerToRefresh;
	
	public static final CompetitionResultsFragment newInstance(){
		CompetitionResultsFragment f = new CompetitionResultsFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}
	
	/**
	 * While true, the next getMatchToDay scrolls to the top and passes true to GetResults; that
	 * call then clears it.
	 */
	public boolean init = true;
	/**
	 * Set false after a week-filter request. That stops downward paging and makes top responses
	 * end the refresh without adding rows.
	 */
	public boolean GetMoreResults = true;
	/**
	 * Kept across view recreation. Every list reset sets its ForceGetMore to true.
	 */
	public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.competition_list_fragment, container, false);
		setListeners(view);
		setFonts(view);
		
		SET_PREFERENCE("multiple_calendar",false);
		
		final SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
		
		// Both layouts use R.id.ll_home_favorites. On tablets it is a pull-to-refresh wrapper and
		// its inner ListView is used; on phones it is a plain ListView.
		if (ApplicationRunOnTablet()) {
			setRefresh(view);
			ListToUpdate = mPullRefreshListView.getRefreshableView();
		} else {
			ListToUpdate = (ListView) view.findViewById(R.id.ll_home_favorites);
		}
		// A retained instance hands its kept adapter and scroll listener to the new view's list.
		ListToUpdate.setAdapter(adapter);
		ListToUpdate.setOnScrollListener(ImmersiveScroll);
		
		 //RESET CALENDAR
		FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
		
		SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content), (TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_results), (ProgressBar) view.findViewById(R.id.progressBar));
		// Tablets hide the layout's downView because fillList uses the activity's immersive
		// element instead.
		if (ApplicationRunOnTablet()) {
		    view.findViewById(R.id.downView).setVisibility(View.GONE);
		} 
		
		// Retaining the instance keeps mListItems, adapter and ImmersiveScroll across
		// configuration changes.
		setRetainInstance(true);
		
		return view;
		
	}
	
	/**
	 * Pulling down asks for matches relative to the first row's pagination id with direction "up".
	 * If the list is empty, there is no id, so the refresh is ended through JsonArray_No_Request.
	 */
	public void setRefresh(View view) {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ll_home_favorites);
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The last-updated label shows the current date and time, abbreviated.
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (mListItems.size() > 0) {
				    HashMap<String, String> firstitem = mListItems.getFirst();
				    String firstmatch = firstitem.get(ResultsParseLabels.foxplay_pagination_id);
				    if (likeFavorites) {
				    	GetResultsByMatchID(CompetitionResultsFragment.this, teamsLike, competition_id, CallbacksTags.Callback_Top_Request, firstmatch, null, "up");
				    } else {
				    	GetResultsByMatchID(CompetitionResultsFragment.this, null, competition_id, CallbacksTags.Callback_Top_Request, firstmatch, null, "up");
				    }
				} else {
				    JsonArray_No_Request();
				}
				
		    }
	    });
	    
	}
	
	public void setListeners(View view) {
		fvBtn		= (Button) view.findViewById(R.id.filterFavsBtn);
		fvBtnBg		= (RelativeLayout) view.findViewById(R.id.bgFavorites);
		calBtn		= (Button) view.findViewById(R.id.filterAllBtn);
		
		// Starts transparent; ValidateFavorites switches between the black_25 and clear_color
		// backgrounds.
		fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
		
		// A single listener serves both buttons and dispatches on the clicked view id.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				
				if(v.getId() == R.id.filterFavsBtn){
					showFavorites();
				} else if (v.getId() == R.id.filterAllBtn){
					showResultsByCalendar();
				}
				
			}
		};
		
		fvBtn.setOnClickListener(listener);
		calBtn.setOnClickListener(listener);
	}
	
	public void setFonts(View view) {
		appFontHelper.setAsButton(view, R.id.filterAllBtn);
		appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
		appFontHelper.setAsButton(view, R.id.filterAll);
		appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
	}
	
	public void showFavorites() {
		showFavorites(getView());
	}
	
	/**
	 * With no week chosen, this opens the calendar screen. Otherwise it clears the week and
	 * reloads today with restart forced, which also empties Filter.
	 */
	public void showResultsByCalendar() {
		ShowLoader();
		if(Filter.equals("")){
			calBtn.setSelected(true);
			FoxSportsBaseActivity.goCalendar(getActivity(), PREF);
		}else{
			
			FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
			
			init = true;
			mListItems.clear();
			GetMoreResults = true;
			ImmersiveScroll.ForceGetMore = true;
		    getMatchToDay(true, true);
			
		}
	}
	
	/**
	 * A null view means the fragment has no view yet, so nothing is reset or loaded.
	 */
	public void showFavorites(View view){
		
		if (view != null) {
			
			init = true;
			mListItems.clear();
			GetMoreResults = true;
			ImmersiveScroll.ForceGetMore = true;
			
			ShowLoader();
			
			ValidateFavorites(view, false, true);
			
		}
		
	}
	
	/**
	 * With btnFav true (button click), the button state flips and the favourite filters follow it.
	 * With btnFav false (ResumeFrame), the current state is re-applied without flipping. Example:
	 * the button is unselected and btnFav is true, so it becomes selected, teamsLike gets the
	 * stored favourites, leaguesLike gets competition_id and likeFavorites becomes true.
	 */
	public void ValidateFavorites(View view, boolean restart, boolean btnFav) {
		
		boolean active = fvBtn.isSelected();
		
		if (btnFav) {
			
			if(!active){
				fvBtn.setSelected(active?false:true);
				fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));
				
				teamsLike  = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
				leaguesLike = competition_id;
				likeFavorites = true;
				
				getMatchToDayByFilter(restart, true);
				
			}else{
				fvBtn.setSelected(active?false:true);
				fvBtnBg.setBackgroundColor(getResources().getColor(R.color.clear_color));
				
				teamsLike  = "";
				leaguesLike = "";
				likeFavorites = false;
				
				getMatchToDayByFilter(restart, true);
				
			}
			
		} else {
			
			// When not active, only likeFavorites is cleared and the stored teamsLike and
			// leaguesLike remain.
			if(active){
				
				teamsLike  = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
				leaguesLike = competition_id;
				likeFavorites = true;
				
				getMatchToDayByFilter(restart, false);
				
			}else{
				
				likeFavorites = false;
				
				getMatchToDayByFilter(restart, false);
				
			}
			
		}
		
	}	
	
	/**
	 * Resets paging and both button states, then forces a full reload of today through
	 * getMatchToDay(true, true).
	 */
	@Override
	public void showAll(View view) {
		super.showAll(view);
	    mListItems.clear();
		GetMoreResults = true;
		ImmersiveScroll.ForceGetMore = true;
	    fvBtn.setSelected(false);
	    calBtn.setSelected(false);
	    getMatchToDay(true, true);
	}
	
	/**
	 * After filling, this jumps to row moveTo only if it lies inside the adapter. prepareDataTop
	 * passes the number of received items.
	 */
	public void fillList(View view,final LinkedList<HashMap<String, String>> list, Boolean showHeader, int moveTo) {
		
		fillList(view, list, showHeader);
		
		if (ListToUpdate != null && adapter != null) {
		    if (adapter.getCount() > 0 && moveTo < adapter.getCount()) {
		    	ListToUpdate.setSelection(moveTo);
		    }
		}
		
	}
	
	public void fillList(View view,final LinkedList<HashMap<String, String>> list, Boolean showHeader) {
		
		if (this != null) {
		    
			iCallback.ActionsActivities("changeStatusCalendar");
			
		    // On the first call, the adapter is created and the immersive scroll is wired up. Its
		    // bottom view is the activity's element on tablets when iCallback is set, and downView
		    // otherwise. Later calls only notify the adapter and end any pull-to-refresh.
		    if (adapter == null) {
		    	adapter = new HomeResultsAdapter(this, list, true);
		    	ListToUpdate.setAdapter(adapter);
		    	ListToUpdate.setDivider(null);
			    
				ImmersiveScroll.hideBottomImmersiveView();
				if (ApplicationRunOnTablet() && iCallback != null) {
				    ImmersiveScroll.bottomView = iCallback.GetImmersiveElement();
				} else {
				    ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
				}
				
				ImmersiveScroll.setHandler(this);
				ListToUpdate.setOnScrollListener(ImmersiveScroll);
		    } else {
		    	adapter.notifyDataSetChanged();
		    	if (mPullRefreshListView != null) {
					mPullRefreshListView.onRefreshComplete();
				}
		    }
		    
		    noResults(list.size());
		    
		    // ScrollToTop is consumed once: the list jumps to row 0 and the flag is cleared.
		    if (ScrollToTop && ListToUpdate != null) {
		    	if (adapter != null && adapter.getCount() > 0) {
		    	    ListToUpdate.setSelection(0);
		    	}
		    	ScrollToTop = false;
		    }
		    
		    System.out.println("jsonUrl ---> list.size() " + list.size());
		    
		}
	}
	
	/**
	 * Shared by the normal and bottom responses: parse into mListItems, redraw, jump to the first
	 * live match, then hide the loader.
	 */
	public void prepareData (final JSONArray result) {
	    PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity());
	    fillList(view, mListItems, false);
	    searchLive();
	    
	    hideLoader();
	}
	
	public void prepareDataTop (final JSONArray result) {
	    PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity(), true);
	    fillList(view, mListItems, false, result.length());
	}
	
	/**
	 * Only lists of 25 rows or fewer are scanned. The first row whose lowercased status equals the
	 * live or half-over label is selected. Example: rows 0–2 are finished and row 3 is live, so
	 * selection moves to row 3.
	 */
	public void searchLive () {
		
		if (mListItems.size() <= 25) {
		    for (int i = 0; i < mListItems.size(); i++) {
			if (mListItems.get(i).get(ResultsParseLabels.foxplay_status).toLowerCase().equals(ResultsParseLabels.foxplay_live) || mListItems.get(i).get(ResultsParseLabels.foxplay_status).toLowerCase().equals(ResultsParseLabels.foxplay_half_over)) {
			    if(adapter != null && adapter.getCount() > 0 && i < adapter.getCount()){
				ListToUpdate.setSelection(i);
				break;
			    }
			}
		    }
		}
	}
	
	/**
	 * Reads the week filter first. With a week set, it requests that week only when the week or
	 * the favourites changed or ignoreAll is true; otherwise it just hides the loader and shows
	 * the empty state for the current size. With no week set, it falls back to getMatchToDay.
	 */
	public void getMatchToDayByFilter(boolean restart, boolean ignoreAll){
	    
		ShowLoader();
		
		Filter = GET_STRING_PREFERENCE(PREF + ScheduleCalendarFragment.CalendarPREF);
		
		boolean filtrar = false;
		
		if(!Filter.equals("")){
			
			
			if(!TempFilter.equals(Filter)){
				TempFilter = Filter;
				filtrar = true;
			}
			
			if(!TempteamsLike.equals(teamsLike)){
				TempteamsLike = teamsLike;
				filtrar = true;
			}
			
			if(!TempleaguesLike.equals(leaguesLike)){
				TempleaguesLike = leaguesLike;
				filtrar = true;
			}			
			
			if(filtrar || ignoreAll){
				
				calBtn.setSelected(true);
				calBtn.setText(getResources().getString(R.string.imm_date_example_clean));

				mListItems.clear();
				// Week results are requested without paging, so scrolling down fetches nothing
				// more.
				GetMoreResults = false;
				goToTop();
				
				if (likeFavorites) {
				    GetResultsByWeek(CompetitionResultsFragment.this, Filter, teamsLike, leaguesLike, null, CallbacksTags.Callback_Normal_Request);
				} else {
				    GetResultsByWeek(CompetitionResultsFragment.this, Filter, null, competition_id, null, CallbacksTags.Callback_Normal_Request);
				}
				
			}else{
				hideLoader();
				noResults(mListItems.size());
			}

			
		}else{
			
			calBtn.setSelected(false);
			calBtn.setText(getResources().getString(R.string.imm_date_example));
			
			getMatchToDay(restart, ignoreAll);
			
		}
	}
	

	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result) {
	    prepareData(result);
	}

	@Override
	public void JsonArray_Bottom_RequestComplete(JSONArray result) {
	    prepareData(result);
	}

	@Override
	public void JsonArray_No_Request() {
	    hideLoader();
	    noResults(mListItems.size());
	    if (mPullRefreshListView != null) {
		mPullRefreshListView.onRefreshComplete();
	    }
	}

	@Override
	public void JsonArray_Top_RequestComplete(JSONArray result) {
	    // Top responses are dropped while paging is off, which still ends the pull-to-refresh.
	    if (GetMoreResults) {
		prepareDataTop(result);
	    } else {
		JsonArray_No_Request();
	    }
	}
	
	/**
	 * Parses into a temporary list and replaces each existing row whose "match_" + id value
	 * matches. Rows not already in mListItems are not added, and the order stays the same.
	 */
	@Override
	public void JsonArray_UpdateList_RequestComplete(JSONArray result) {
	    
	    LinkedList<HashMap<String, String>> TempListItems = new LinkedList<HashMap<String, String>>();
	    
	    PrepareMatchs.setMatchHomeByJsonArray(result, TempListItems, getActivity());
	    
	    for (int i = 0; i < TempListItems.size(); i++) {
		
		for (int j = 0; j < mListItems.size(); j++) {
		    
		    if (TempListItems.get(i).get("match_"+ResultsParseLabels.foxplay_id).equals(mListItems.get(j).get("match_"+ResultsParseLabels.foxplay_id))) {
			mListItems.set(j, TempListItems.get(i));
			break;
		    }
		    
		}
		
	    }
	    
	    if (adapter != null) {
		adapter.notifyDataSetChanged();
	    }
	    
	}
	
	/**
	 * A request is made only when Filter, teamsLike or leaguesLike changed, or ingoreAll is true;
	 * a favourites change also sets init. With restart, it clears the list, makes sure the timer
	 * exists, resets the calendar button, clears Filter and TempFilter, and starts the timer. It
	 * then requests today's date with "pos". If nothing changed, only the loader is hidden.
	 */
	public void getMatchToDay(boolean restart, boolean ingoreAll) {
	    
		boolean filtrar = false;
		
		if(!TempFilter.equals(Filter) || ingoreAll){
			TempFilter = Filter;
			filtrar = true;
		}
		
		if(!TempteamsLike.equals(teamsLike)){
			TempteamsLike = teamsLike;
			init = true;
			filtrar = true;
		}
		
		if(!TempleaguesLike.equals(leaguesLike)){
			TempleaguesLike = leaguesLike;
			init = true;
			filtrar = true;
		}
		
		if(filtrar){
		
			if(restart){
				
				mListItems.clear();
				
				if(timerToRefresh == null){
					timerToRefresh = new MinuteTimer(this);
				}
				
				if(getView() != null){
					calBtn.setSelected(false);
					calBtn.setText(getResources().getString(R.string.imm_date_example));
				}
	
			    // The calendar is reset with the old Filter before Filter is cleared.
			    FoxSportsBaseActivity.resetCalendar(getActivity(), Filter);
			    
				Filter = "";
				TempFilter = "";
				
				timerToRefresh.start();
				
			}
		    
			// The yyyyMMdd pattern gives eight digits: year, month, day.
			String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
			
			if (init) {
			    goToTop();
			}
			
			if (likeFavorites) {
			    GetResults(this, formattedDate, teamsLike, competition_id, null, "pos", CallbacksTags.Callback_Normal_Request, init);
			} else {
			    GetResults(this, formattedDate, null, competition_id, null, "pos", CallbacksTags.Callback_Normal_Request, init);
			}
			
			if (init) {
			    init = false;
			}
		    
		} else {
			hideLoader();
		}
	    
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    
	    // The timer stops when the fragment pauses or stops; InitApplication starts a new one.
	    if(timerToRefresh != null){
		timerToRefresh.cancel();
	    }
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	    if(timerToRefresh != null){
		timerToRefresh.cancel();
	    }
	}
	
	/**
	 * After redrawing, today's results are requested with the update tag and no team filter.
	 * JsonArray_UpdateList_RequestComplete then only refreshes rows already shown.
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    
	    if (adapter != null) {
		adapter.notifyDataSetChanged();
	    }
	    
	    updateResultsToDay();
	}
	
	public void updateResultsToDay() {
	    
	    String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
		GetResults(this, formattedDate, null, competition_id, null, CallbacksTags.Callback_Update_List, false);
	}
	
	/**
	 * Refreshes only while no week and no favourite filters are set and the list has rows. In
	 * every other case the timer is cancelled until InitApplication or a restart in getMatchToDay
	 * starts it again.
	 */
	@Override
	public void onMinuteComplete() {
	    
	    if (Filter .equals("") && teamsLike.equals("") && leaguesLike.equals("")) {
	    	if (mListItems.size() != 0) {
				
				updateResultsToDay();
				
		    } else {
		    	timerToRefresh.cancel();
		    }
	    } else {
	    	timerToRefresh.cancel();
	    }
	    
	}

	@Override
	public void getMoreTopResponses () {

	}
	
	/**
	 * Downward paging needs connectivity, GetMoreResults and at least one row. It sends the last
	 * row's pagination id with "pos" and "down".
	 */
	@Override
	public void getMoreDownResponses() {
	    
	    if (NetworkListener.internetOn && GetMoreResults) {
	    	if (mListItems != null && mListItems.size() > 0) {
	    		
	    		HashMap<String, String> lastitem = mListItems.getLast();
	    		String lastmatch = lastitem.get(ResultsParseLabels.foxplay_pagination_id);
	    		if (likeFavorites) {
	    			GetResultsByMatchID(this, teamsLike, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pos", "down");
	    		} else {
	    			GetResultsByMatchID(this, null, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pos", "down");
	    		}

	    	}
	    }
	}
	
	/**
	 * Starts a new minute timer. An empty list triggers a full load, of favourites or of
	 * everything. Otherwise the current favourites state is re-applied through ResumeFrame.
	 */
	@Override
	public void InitApplication () {
		
		timerToRefresh = new MinuteTimer(this);
		timerToRefresh.start();
	    
		if (mListItems.size() == 0) {
	    	init = true;
			if(likeFavorites){
				// The button's toggle turns favourites on from an unselected button.
				fvBtn.setSelected(false);
		    	showFavorites();
			}else{
		    	showAll();
			} 
		} else if (adapter != null) {
			ImmersiveScroll.ForceGetMore = true;
			ResumeFrame();
		}
		
	}
	
	/**
	 * Only when nothing has been shown does this display the no-internet message.
	 */
	@Override
	public void StopApplication() {
		if (adapter == null || mListItems.size() == 0) {
		    noResults(getResources().getString(R.string.no_internet));
		    hideLoader();
		}
	}
	
	/**
	 * Passes restart as true; getMatchToDayByFilter forwards it only to getMatchToDay, when no
	 * week is set.
	 */
	public void ResumeFrame () {
		
		ValidateFavorites(getView(), true, false);
		
	}
	
}
