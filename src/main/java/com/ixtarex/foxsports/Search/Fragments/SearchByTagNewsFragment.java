/*
 * Loads tag-search news into a pull-to-refresh asymmetric grid and lets the user narrow it to one
 * calendar week. onCreateView reads the search parameters that the activity saved to the default
 * shared preferences, and showAll then starts a normal request. GetNews answers through the
 * JsonArray_* callbacks, which pass the JSON through PrepareNews into mListItems and on to
 * fillList. Pulling down asks for items newer than the first one shown, and scrolling near the
 * bottom asks for items older than the last one. Filter and TempFilter are static, so every
 * instance shares the chosen week and the last week loaded.
 */
package com.ixtarex.foxsports.Search.Fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;
import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareNews;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridBookmarksAdapter;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class SearchByTagNewsFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {
	/**
	 * Static, so it holds the value read most recently by any instance; every GetNews call here
	 * passes it.
	 */
	public static String parameters;
	public static final SearchByTagNewsFragment newInstance() {
		SearchByTagNewsFragment f = new SearchByTagNewsFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}

	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
	private AsymmetricGridNewsView ListToUpdate;
	private AsymmetricGridBookmarksAdapter adapter;
	public View view;
	private static String Filter = "";
	private static String TempFilter = "";
	public static String PREF = "SEARCH_NEWS";
	public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_newspullrefresh_fragment, container, false);
		parameters = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("parameters", "");
		setListeners(view);
		setFonts(view);
		ListToUpdate = (AsymmetricGridNewsView) view.findViewById(R.id.ll_home_newslist);
		ListToUpdate.setRequestedColumnCount(3);
		ListToUpdate.setTablet(ApplicationRunOnTablet());
		ListToUpdate.setOnItemClickListener(this);
		SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content), (TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_content), (ProgressBar) view.findViewById(R.id.progressBar));
		view.findViewById(R.id.downView).setVisibility(View.GONE);
		ListToUpdate.setOnRefreshListener(new AsymmetricGridViewFoxSports.OnRefreshListener() {
			@Override public void onRefresh() {
				ValidateConnection();
				// A pull asks for items newer than the first one shown. With no adapter, no items
				// or no connection it only ends the refresh, so the spinner does not stay up.
				if (adapter != null && adapter.ItemsSize() > 0 && NetworkListener.internetOn) {
					GetNews(SearchByTagNewsFragment.this, "up", adapter.getFirstItem().get(ServiceTags.news_dateComplete_tag), parameters, CallbacksTags.Callback_Top_Request);
				}
				else ListToUpdate.onRefreshComplete();
			}
		});
		showAll(view);
		return view;
	}

	/**
	 * The filter button toggles. With no week chosen it opens the calendar under PREF and shows
	 * the clear label. With a week chosen it resets the calendar, clears both filters and reloads
	 * everything. The loader shown first is hidden by the response, or by onResume when the
	 * calendar closes without a date.
	 */
	public void filterByDate() {
		ShowLoader();
		if (Filter.equals("")) {
			getView().findViewById(R.id.filterAllBtn).setSelected(true);
			FoxSportsBaseActivity.goCalendar(getActivity(), PREF);
			((Button) getView().findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example_clean));
		}
		else {
			((Button) getView().findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example));
			getView().findViewById(R.id.filterAllBtn).setSelected(false);
			FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
			Filter = "";
			TempFilter = "";
			showAll();
			scrollMyListViewToTop();
		}
	}

	/**
	 * Does not move the grid. It resets the scroll listener's total and turns getMore back on, so
	 * bottom paging starts again for the reloaded list.
	 */
	private void scrollMyListViewToTop() {
		if (ListToUpdate != null) {
			ImmersiveScroll.total = 0;
			ImmersiveScroll.getMore = true;
		}
	}

	public void setListeners(View view) {
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View view) {
				if (view.getId() == R.id.filterAllBtn) {
					filterByDate();
				}
			}
		};
		view.findViewById(R.id.filterAllBtn).setOnClickListener(listener);
	}

	public void setFonts(View view) {
		appFontHelper.setAsButton(view, R.id.filterAllBtn);
		appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
		appFontHelper.setAsButton(view, R.id.filterAll);
		appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
	}

	public void showAll(View view) {
		super.showAll(view);
		// The week is read from the preference key PREF plus the calendar's key, the same key
		// onResume reads.
		Filter = GET_STRING_PREFERENCE(PREF + ScheduleCalendarFragment.CalendarPREF);
		// A stored calendar week limits the news to that week and earlier
		if (!Filter.equals("")) {
			GetNews(this, "down", endOfWeek(Filter), parameters, CallbacksTags.Callback_Normal_Request);
		}
		else GetNews(this, null, null, parameters, CallbacksTags.Callback_Normal_Request);
	}

	/**
	 * The calendar stores the week as seven yyyyMMdd dates joined by commas. Its last day becomes
	 * "yyyy-MM-ddT23:59:59.000Z", the week's last millisecond, so "down" loads news up to its end.
	 */
	private static String endOfWeek(String week) {
		String day = week.substring(week.lastIndexOf(',') + 1);
		// Characters 0–3, 4–5 and 6–7 of the last day are the year, month and day. With no comma,
		// lastIndexOf gives -1, so a single date is used whole.
		return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8) + "T23:59:59.000Z";
	}

	/**
	 * The first call builds the adapter, hooks the immersive scroll listener to the tablet element
	 * from iCallback or else to downView, and appends the list. Later calls add pull-to-refresh
	 * results to the top and all others to the end. Either way the empty-state view follows the
	 * item count and the refresh spinner stops.
	 */
	public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean topRequest) {
		hideLoader();
		if (adapter == null) {
			try {
				noResults(list.size());
				adapter = new AsymmetricGridBookmarksAdapter(getActivity(), ListToUpdate, new ArrayList<>());
				ImmersiveScroll.hideBottomImmersiveView();
				if (ApplicationRunOnTablet() && iCallback != null) ImmersiveScroll.bottomView = iCallback.GetImmersiveElement();
				else ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
				ImmersiveScroll.setHandler(this);
				ListToUpdate.setOnScrollListener(ImmersiveScroll);
				adapter.appendItems(list);
				ListToUpdate.setAdapter(adapter);
			}
			catch (Exception e) {
				System.err.println("error " + e);
			}
		}
		else {
			if (topRequest) adapter.appendItemsToTop(list);
			else adapter.appendItems(list);
			noResults(adapter.ItemsSize());
		}
		ListToUpdate.onRefreshComplete();
		// ScrollToTop is a flag from the base frame. It is cleared after one jump, so later loads
		// keep the scroll position.
		if (ScrollToTop && ListToUpdate != null) {
			ListToUpdate.setSelection(0);
			ScrollToTop = false;
		}
	}

	public void prepareData(final JSONArray result) {
		PrepareNews.setNewsByJsonArray(result, mListItems, null);
		fillList(view, mListItems, false);
	}

	public void prepareDataToEnd(final JSONArray result) {
		PrepareNews.setNewsToEndByJsonArray(result, mListItems, null);
		fillList(view, mListItems, false);
	}

	public void prepareDataToTop(final JSONArray result) {
		PrepareNews.setNewsToTopByJsonArray(result, mListItems, null);
		fillList(view, mListItems, true);
	}

	@Override public void JsonArray_Normal_RequestComplete(JSONArray result) {
		// A normal request replaces the buffered items and the grid rather than adding to them.
		mListItems.clear();
		if (adapter != null) adapter.clear();
		prepareData(result);
	}

	@Override public void JsonArray_Bottom_RequestComplete(JSONArray result) {
		prepareDataToEnd(result);
	}

	/**
	 * Ends the loading state without new data. It hides the loader, sets the empty state from the
	 * current item count (or with no count when there is no adapter) and stops the refresh.
	 */
	@Override public void JsonArray_No_Request() {
		hideLoader();
		if (adapter != null) noResults(adapter.ItemsSize());
		else noResults();
		ListToUpdate.onRefreshComplete();
	}

	@Override public void JsonArray_Top_RequestComplete(JSONArray result) {
		prepareDataToTop(result);
	}

	@Override public void getMoreTopResponses() {}

	/**
	 * Older items are paged from the last item's date. Nothing is requested while offline, or
	 * before the first load has filled the adapter.
	 */
	@Override public void getMoreDownResponses() {
		if (NetworkListener.internetOn && adapter != null && adapter.getCount() > 0) {
			HashMap<String, String> lastitem = adapter.getLastItem();
			GetNews(this, "down", lastitem.get(ServiceTags.news_dateComplete_tag), parameters, CallbacksTags.Callback_Bottom_Request);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// TempFilter holds the week last loaded here, so coming back with the same week makes no
		// request. A newly picked week replaces the list through a normal request.
		Filter = GET_STRING_PREFERENCE(PREF + ScheduleCalendarFragment.CalendarPREF);
		// Reload only when a new calendar date was picked
		if (!TempFilter.equals(Filter) && !Filter.equals("")) {
			TempFilter = Filter;
			ShowLoader();
			GetNews(this, "down", endOfWeek(Filter), parameters, CallbacksTags.Callback_Normal_Request);
		}
		if (!Filter.equals("")) {
			getView().findViewById(R.id.filterAllBtn).setSelected(true);
			((Button) getView().findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example_clean));
		}
		// The calendar was left with no date: the button and the list shown before it opened come back.
		else if (getView().findViewById(R.id.filterAllBtn).isSelected()) {
			getView().findViewById(R.id.filterAllBtn).setSelected(false);
			((Button) getView().findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example));
			hideLoader();
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter opens the news item at the clicked position.
		adapter.goToNews(position);
	}
}
