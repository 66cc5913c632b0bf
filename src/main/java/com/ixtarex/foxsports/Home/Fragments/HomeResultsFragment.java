/*
 * Shows home-screen match results fetched through inherited request helpers, whose JSON replies
 * come back in the JsonArray_* callbacks, are parsed by PrepareMatchs into mListItems and are
 * shown by a lazily built HomeResultsAdapter. The list can be narrowed by a calendar date kept in
 * a preference and by favourite teams and leagues, all held in static fields. The Temp* copies
 * record what was last requested, so a reload is sent only when something changed or ignoreAll
 * forces it. Paging works by pagination id, and a minute timer refreshes today's unfiltered rows
 * in place.
 */
package com.ixtarex.foxsports.Home.Fragments;

import android.os.Bundle;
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
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshBase;
import com.telnotix.telnotix.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class HomeResultsFragment extends FoxSportsFrame {
	/**
	 * Calendar date read from the preference; empty means today. Being static, it and the other
	 * filter fields are shared by every instance of this fragment.
	 */
	private static String Filter = "";
	/**
	 * Last date sent in a request; a differing Filter triggers a reload.
	 */
	private static String TempFilter = "";
	/**
	 * Prefix for this fragment's calendar preference key, which is built as PREF plus
	 * ScheduleCalendarFragment.CalendarPREF.
	 */
	private static String PREF = "HOME_RESULTS";	public static String teamsLike = "";

	public static String leaguesLike = "";
	/**
	 * Last favourite teams and leagues sent, compared against teamsLike and leaguesLike in the
	 * same way.
	 */
	public static String TempteamsLike = "";
	public static String TempleaguesLike = "";
	public static boolean likeFavorites = false;

	/**
	 * Built on the first fillList call and kept across view recreation because the instance is
	 * retained.
	 */
	private HomeResultsAdapter adapter;

	public Button calBtn, fvBtn;

	private MinuteTimer timerToRefresh;
	public RelativeLayout fvBtnBg;

	/**
	 * When true, the next getMatchToDay call scrolls to the top and passes true to GetResults,
	 * then clears the flag.
	 */
	public boolean init = true;
	/**
	 * Set false for date-filtered week loads, so bottom paging sends nothing and top replies are
	 * discarded.
	 */
	public boolean GetMoreResults = true;

	/**
	 * Backing list handed to the adapter, so rows are changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

	public static final HomeResultsFragment newInstance() {
		HomeResultsFragment f = new HomeResultsFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);

		return f;
	}

	/**
	 * Scroll listener that also drives bottom paging; ForceGetMore is set true on every reset of
	 * the list.
	 */
	public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_results_fragment, container, false);

		setListeners(view);
		setFonts(view);

		SET_PREFERENCE("multiple_calendar", false);

		// Only tablets use the pull-to-refresh widget; phones use the same view id as a plain
		// ListView.
		if (ApplicationRunOnTablet()) {
			setRefresh(view);
			ListToUpdate = mPullRefreshListView.getRefreshableView();
		} else {
			ListToUpdate = (ListView)view.findViewById(R.id.ll_home_favorites);
		}
		// A retained instance hands its kept adapter and scroll listener to the new view's list.
		ListToUpdate.setAdapter(adapter);
		ListToUpdate.setOnScrollListener(ImmersiveScroll);

		// Restores the calendar widget from the current static Filter, which can outlive the view.
		FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);

		SetGlobalDataToShowAndHideListViews(view, 
											ListToUpdate,
											(RelativeLayout)view.findViewById(R.id.no_content), 
											(TextView)view.findViewById(R.id.fallback_message),
											getResources().getString(R.string.no_results), 
											(ProgressBar)view.findViewById(R.id.progressBar));
		                   		
		// The bottom immersive bar is hidden on tablets, where fillList takes that view from the
		// host instead.
		if (ApplicationRunOnTablet())	view.findViewById(R.id.downView).setVisibility(View.GONE);

		setRetainInstance(true);
		return view;
	}

	private PullToRefreshListView mPullRefreshListView;
	public void setRefresh(View view) {
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ll_home_favorites);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The time of this pull becomes the widget's last-updated label before the request
				// is sent.
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Asks for rows above the first item's pagination id. With an empty list there is
				// no id to page from, so the refresh spinner is ended at once.
				if (mListItems.size()>0) {
					HashMap<String, String> firstitem = mListItems.getFirst();
					String firstmatch = firstitem.get(ResultsParseLabels.foxplay_pagination_id);
					if (likeFavorites)	GetResultsByMatchID(HomeResultsFragment.this, teamsLike, leaguesLike, CallbacksTags.Callback_Top_Request, firstmatch, null, "up");
					else				GetResultsByMatchID(HomeResultsFragment.this, null, null, CallbacksTags.Callback_Top_Request,  firstmatch, null,"up");
				} else JsonArray_No_Request();
			}
		});
	}

	private ListView ListToUpdate;
	public void setListeners(final View view) {
		fvBtn = (Button) view.findViewById(R.id.filterFavsBtn);
		fvBtnBg=(RelativeLayout)view.findViewById(R.id.bgFavorites);
		calBtn = (Button) view.findViewById(R.id.filterAllBtn);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.filterFavsBtn) 	showFavorites();
				else if (view.getId() == R.id.filterAllBtn)	showResultsByCalendar();
			}
		};

		fvBtn.setOnClickListener(listener);
		calBtn.setOnClickListener(listener);
	}

	public void setFonts(View view) {

		appFontHelper.setAsButton(view, R.id.filterFavsBtn);
		appFontHelper.setAsButton(view, R.id.filterAllBtn);
		appFontHelper.setAsButtonWithSize(view, R.id.filterDate,12);
		appFontHelper.setAsButton(view, R.id.filterAll);
		appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents,12);
	}

	public void showFavorites() {
		showFavorites(getView());
	}

	/**
	 * With no date chosen, the button opens the calendar picker. With a date chosen, it clears the
	 * date and reloads today's list from scratch.
	 */
	public void showResultsByCalendar() {
		ShowLoader();
		if (Filter.equals("")) {
			calBtn.setSelected(true);
			FoxSportsBaseActivity.goCalendar(getActivity(), PREF);
		} else {
			FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
			init = true;
			mListItems.clear();
			GetMoreResults = true;				
			ImmersiveScroll.ForceGetMore = true;
			getMatchToDay(true, true);
		}
	}

	/**
	 * getView() returns null when no view exists, so nothing is reset or requested then.
	 */
	public void showFavorites(View view) {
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
	 * When btnFav is true, the favourites button's state is flipped: switching on loads the stored
	 * favourites, and switching off clears them. When btnFav is false, the current button state is
	 * kept and the favourites are only reloaded while it is on. Both paths finish in
	 * getMatchToDayByFilter.
	 */
	public void ValidateFavorites(View view, boolean restart, boolean btnFav) {
		boolean active = fvBtn.isSelected();
		if (btnFav) {	
			if (!active) {
				fvBtn.setSelected(!active);
				view.findViewById(R.id.bgFavorites).setVisibility(View.VISIBLE);
				teamsLike = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
				leaguesLike = FoxSportsBaseActivity.getLeaguesFavorites(getActivity());
				likeFavorites = true;
				getMatchToDayByFilter(restart, true);
			} else {
				fvBtn.setSelected(!active);
				view.findViewById(R.id.bgFavorites).setVisibility(View.INVISIBLE);
				teamsLike = "";
				leaguesLike = "";
				likeFavorites = false;
				getMatchToDayByFilter(restart, true);
			}
		} else {
			if (active) {
				teamsLike = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
				leaguesLike = FoxSportsBaseActivity.getLeaguesFavorites(getActivity());
				likeFavorites = true;
				getMatchToDayByFilter(restart, false);
			} else {
				likeFavorites = false;
				getMatchToDayByFilter(restart, false);
			}
		}
	}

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
	 * moveTo is the row to select after filling. prepareDataTop passes the count of rows received,
	 * so 5 new rows in a 30-row list select row 5. An out-of-range index is ignored.
	 */
	public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader, int moveTo) {
		fillList(view, list, showHeader);
		if(ListToUpdate!=null){
			if (adapter!=null){
				if (adapter.getCount()>0)
				if (moveTo<adapter.getCount())	ListToUpdate.setSelection(moveTo);
			}
		}		
	}
	
	public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader) {
		if (this!=null) {
			try {
				iCallback.ActionsActivities("changeStatusCalendar");
				// The first fill wires up the adapter and the immersive scroll handler. Later
				// fills only announce the change and end any running pull-to-refresh.
				if (adapter == null) {

					adapter = new HomeResultsAdapter(this, list, true);

					ListToUpdate.setAdapter(adapter);
					
					ListToUpdate.setDivider(null);
					
					ImmersiveScroll.hideBottomImmersiveView();
					if (ApplicationRunOnTablet() && (iCallback !=  null))	{
						ImmersiveScroll.bottomView = iCallback.GetImmersiveElement();
					} else	ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
									
					ImmersiveScroll.setHandler(this);
					ListToUpdate.setOnScrollListener(ImmersiveScroll);
				}else{
					adapter.notifyDataSetChanged();
                    if(mPullRefreshListView != null) mPullRefreshListView.onRefreshComplete();
				}
				noResults(list.size());	


				// ScrollToTop is an inherited flag set elsewhere. It is used once and then
				// cleared.
				if (ScrollToTop && ListToUpdate!=null ) {
					if (adapter != null) if (adapter.getCount() > 0) ListToUpdate.setSelection(0);
					ScrollToTop = false;					
				}		
				System.out.println("jsonUrl ---> list.size() "+list.size());			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles both normal and bottom-page replies: parse into mListItems, redraw, jump to a live
	 * match and hide the loader.
	 */
	public void prepareData(JSONArray result) {
		PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity());
		fillList(getView(), mListItems, false);
		searchLive();
		hideLoader();
	}

	public void prepareDataTop(JSONArray result) {
		PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity(), true);
		fillList(getView(), mListItems, false, result.length());
	}

	/**
	 * With more than 25 rows, nothing is selected. Otherwise the first row whose lower-cased
	 * status equals the live or half-over label is selected.
	 */
	public void searchLive() {
		if (mListItems.size() > 25)	return;
		for (int i = 0; i < mListItems.size(); i++) {
			if (	mListItems.get(i).get(ResultsParseLabels.foxplay_status).toLowerCase().equals(ResultsParseLabels.foxplay_live) ||
					mListItems.get(i).get(ResultsParseLabels.foxplay_status).toLowerCase().equals(ResultsParseLabels.foxplay_half_over)) {
				if (adapter != null) if (adapter.getCount() > 0) if (i < adapter.getCount()) ListToUpdate.setSelection(i);
				break;
			}
		}
	}

	/**
	 * A stored date switches to a week request. It sends only when the date or favourites changed
	 * or ignoreAll is set; otherwise the current rows stay and only the empty state is refreshed.
	 * Paging is turned off for week results. With no stored date, control falls through to today's
	 * list.
	 */
	public void getMatchToDayByFilter(boolean reset, boolean ignoreAll) {
		ShowLoader();
		Filter = GET_STRING_PREFERENCE(PREF+ScheduleCalendarFragment.CalendarPREF);
		boolean filtrar = false;
		if (!Filter.equals("")) {	
			if (!TempFilter.equals(Filter)) {TempFilter = Filter; filtrar = true;}
			if (!TempteamsLike.equals(teamsLike)) {TempteamsLike = teamsLike; filtrar = true;}
			if (!TempleaguesLike.equals(leaguesLike)) {TempleaguesLike = leaguesLike; filtrar = true;}
			if (filtrar || ignoreAll) {
				calBtn.setSelected(true);
				calBtn.setText(getResources().getString(R.string.imm_date_example_clean));
				mListItems.clear();
				GetMoreResults = false;
				goToTop();
				if (likeFavorites) 	GetResultsByWeek(this, Filter, teamsLike, leaguesLike, null, CallbacksTags.Callback_Normal_Request);
				else 				GetResultsByWeek(this, Filter, null, null, null, CallbacksTags.Callback_Normal_Request);		
			} else {
				hideLoader();
				noResults(mListItems.size());
			}
		} else {
			calBtn.setSelected(false);
			calBtn.setText(getResources().getString(R.string.imm_date_example));				
			getMatchToDay(reset, ignoreAll);
		}
	}

	/**
	 * A request is sent only if the date or favourites changed or ingoreAll is set. A favourites
	 * change also sets init. With restart, the list and date are cleared and the minute timer is
	 * created if needed and started.
	 */
	public void getMatchToDay(boolean restart, boolean ingoreAll) {
		boolean filtrar = false;

		if (!TempFilter.equals(Filter) || ingoreAll) {TempFilter = Filter; filtrar = true;}
		if (!TempteamsLike.equals(teamsLike)) {TempteamsLike = teamsLike; init = true; filtrar = true;}
		if (!TempleaguesLike.equals(leaguesLike)) {TempleaguesLike = leaguesLike; init = true; filtrar = true;}
		if (filtrar) {		
			if (restart) {
				mListItems.clear();

				if (timerToRefresh == null) timerToRefresh = new MinuteTimer(this);

				if (getView() != null) {
					calBtn.setSelected(false);
					calBtn.setText(getResources().getString(R.string.imm_date_example));	
				}

				FoxSportsBaseActivity.resetCalendar(getActivity(), Filter);
				Filter = "";
				TempFilter = "";
				timerToRefresh.start();
			}

			// Today's date as eight digits of year, month and day, the form the service request
			// takes here.
			String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis()));

			if (init) {
				goToTop();
			}

			//llamado al servicio
			if (likeFavorites) 	GetResults(this, formattedDate, teamsLike, leaguesLike, null, CallbacksTags.Callback_Normal_Request, init);
			else 				GetResults(this, formattedDate, null, null, null, CallbacksTags.Callback_Normal_Request, init);

			if (init) init = false;

		} else {
			hideLoader();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both onPause and onStop stop the minute timer so no refresh runs while the fragment is
		// hidden.
		if (timerToRefresh != null) timerToRefresh.cancel();
	}

	public void onStop() {
		super.onStop();
		if (timerToRefresh != null) timerToRefresh.cancel();
	}

	public void onResume() {
		super.onResume();
		// Redraws the kept rows at once, then asks for fresh data for today.
		if (adapter != null) adapter.notifyDataSetChanged(); 
		updateResultsToDay();
	}

	/**
	 * Always asks for today's matches without filters. The update callback only replaces rows
	 * already in the list, so a filtered list just gets its existing matches refreshed.
	 */
	public void updateResultsToDay() {
		String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis()));
		//llamado al servicio
		GetResults(this, formattedDate, null, null, null, CallbacksTags.Callback_Update_List, false);
	}

	/**
	 * Refreshes each minute only while no date or favourites are set and rows exist. Otherwise the
	 * timer stops and stays stopped until a restart or InitApplication starts it again.
	 */
	public void onMinuteComplete() {
		if (	Filter.equals("") && teamsLike.equals("") && leaguesLike.equals("")
				&& mListItems.size() != 0) {
			updateResultsToDay();
		} else {
			timerToRefresh.cancel();
		}
	}

	/**
	 * Runs only when the network flag is on, paging is allowed and the list has rows. It asks for
	 * rows after the last item's pagination id.
	 */
	public void getMoreDownResponses() {
		if (NetworkListener.internetOn) {
			if (GetMoreResults && mListItems != null) if (mListItems.size() > 0) { 
				HashMap<String, String> lastitem = mListItems.getLast();
				String lastmatch = lastitem.get(ResultsParseLabels.foxplay_pagination_id);	
				if (likeFavorites) 	GetResultsByMatchID(this, teamsLike, leaguesLike, CallbacksTags.Callback_Bottom_Request, lastmatch, null, "down");
				else 				GetResultsByMatchID(this, null, null, CallbacksTags.Callback_Bottom_Request, lastmatch, null, "down");
			}
		}
	}

	@Override
	public void InitApplication() {
		timerToRefresh = new MinuteTimer(this);
		timerToRefresh.start();
		// An empty list means a full first load. With rows already kept, ResumeFrame re-checks
		// favourites and date and reloads only if they changed.
		if (mListItems.size() == 0) {
			init = true;
			// The button's toggle turns favourites on from an unselected button.
			if (likeFavorites) { fvBtn.setSelected(false); showFavorites(); }
			else			   showAll();
		} else if (adapter != null) {
			ImmersiveScroll.ForceGetMore = true;
			ResumeFrame();
		}
	}

	@Override
	public void StopApplication() {
		if (timerToRefresh != null) timerToRefresh.cancel();
		// The no-internet message replaces the list only when there is nothing to show.
		if (adapter == null || mListItems.size() == 0) {
			noResults(getResources().getString(R.string.no_internet));
			hideLoader();
		}
	}

	public void ResumeFrame() {
		ValidateFavorites(getView(), true, false);
	}

	@Override
	public void JsonArray_Normal_RequestComplete(JSONArray result) {
		try {
			prepareData(result);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void JsonArray_Bottom_RequestComplete(JSONArray result) {
		prepareData(result);
	}

	@Override
	public void JsonArray_Top_RequestComplete(JSONArray result) {
		// Once paging is off for a week filter, a top reply is dropped and the pull spinner is
		// ended instead.
		if (GetMoreResults)	prepareDataTop(result);
		else 				JsonArray_No_Request();
	}

	@Override
	public void JsonArray_UpdateList_RequestComplete(JSONArray result) {
		// Fresh rows are matched to kept rows by the "match_" id key and overwrite them at the
		// same index. Fresh rows with no match are dropped, so the list length and order never
		// change here.
		LinkedList<HashMap<String, String>> TempListItems = new LinkedList<HashMap<String, String>>();
		PrepareMatchs.setMatchHomeByJsonArray(result, TempListItems, getActivity());

		for (int i = 0; i < TempListItems.size(); i++) {
			for (int j = 0; j < mListItems.size(); j++) {
				if (TempListItems.get(i).get("match_" + ResultsParseLabels.foxplay_id).equals( mListItems.get(j).get("match_" + ResultsParseLabels.foxplay_id))) {
					mListItems.set(j, TempListItems.get(i));
					break;
				}
			}
		}
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public void JsonArray_No_Request() {
		hideLoader();
		noResults(mListItems.size());
		if (adapter != null) adapter.notifyDataSetChanged();
        if(mPullRefreshListView != null) mPullRefreshListView.onRefreshComplete();
    }
}
