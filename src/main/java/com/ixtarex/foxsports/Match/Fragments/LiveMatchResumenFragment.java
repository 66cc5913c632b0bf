/*
 * Shows the play-by-play list of a live match and requests it again on each MinuteTimer callback.
 * onCreateView reads the match id and competition slug from default shared preferences and posts
 * the id to the live play-by-play URL only when both are set. Otherwise it hides the loader and
 * shows no results. Replies clear mListItems and let PrepareMatchs refill it, and setTempData then
 * binds the adapter once and only notifies it afterwards. onResume starts the timer and onPause
 * and onStop cancel it. The instance is retained, so the list and adapter outlive a rotation.
 */
package com.ixtarex.foxsports.Match.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.GlobalMatchResumenAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LiveMatchResumenFragment extends FoxSportsFrame implements MinuteTimer.MinuteTimerResponses {

	private GlobalMatchResumenAdapter adapter;
	private MinuteTimer timerToRefresh;
	/**
	 * This one list object is handed to the adapter and is cleared and refilled in place on each
	 * reply, never replaced.
	 */
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
	private String GlobalCode, GlobalSlug;
	private View rootView;
	private ListView ListToUpdate;

	public LiveMatchResumenFragment() {
		// Required empty public constructor
	}

	/**
	 * The arguments bundle is left empty, because the match to show is read from shared
	 * preferences, not from arguments.
	 */
	public static final LiveMatchResumenFragment newInstance() {
		LiveMatchResumenFragment f = new LiveMatchResumenFragment();

		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.postpartido_summary_fragment, container, false);
		rootView = view;
		setFonts(view);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The id is stored under the foxplay id label with a "match_" prefix, and an empty default
		// marks it as absent.
		GlobalCode = prefs.getString("match_" + ResultsParseLabels.foxplay_id, "");
		GlobalSlug = prefs.getString(ResultsParseLabels.foxplay_home_match_competition_slug, "");
		ListToUpdate = ((ListView) view.findViewById(R.id.listViewSummary));
		// A retained instance's new view, after a rotation, gets the adapter that the first reply built.
		if (adapter != null) {
			ListToUpdate.setAdapter(adapter);
			ListToUpdate.setDivider(null);
		}

		SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content),
				(TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_content),
				(ProgressBar) view.findViewById(R.id.progressBar));

		// The same guard is used in onMinuteComplete, so without an id or slug no request is ever
		// sent.
		if (!GlobalCode.equals("") && !GlobalSlug.equals("")) {
			String url = ConfigFoxPlay.getUrlPlayToPlayLive(getActivity());
			ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
			paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));

			JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad,
					CallbacksTags.Callback_Normal_Request);
		} else {
			hideLoader();
			noResults();
		}

		// Keeping the instance across configuration changes preserves adapter and mListItems,
		// which the adapter check above relies on.
		setRetainInstance(true);
		return view;
	}

	public void setTempData(View view) {
		// A reply can arrive after the fragment is detached, and then nothing is bound.
		if (getActivity() != null) {
			noResults(mListItems.size());
			// The first reply creates the adapter and sets it on the list, and later replies only
			// notify it of the refilled list.
			if (adapter == null) {
				adapter = new GlobalMatchResumenAdapter(getActivity(), mListItems);
				ListToUpdate.setAdapter(adapter);
				ListToUpdate.setDivider(null);
			} else {
				adapter.notifyDataSetChanged();
			}
			hideLoader();
		}
	}

	public void setFonts(View view) {
		appFontHelper.setAsButton(view, R.id.filterFavsBtn);
		appFontHelper.setAsButton(view, R.id.filterAllBtn);

		appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
		appFontHelper.setAsButton(view, R.id.filterAll);

		appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
	}

	public void prepareData(JSONObject result) {

		PrepareMatchs.PlayByPlayLive(result, mListItems, getActivity());
		setTempData(rootView);
	}

	@Override
	public void JSONObject_Normal_RequestComplete(JSONObject result) {
		// Clearing first makes each refresh replace the rows instead of appending a second copy.
		mListItems.clear();
		prepareData(result);
	}

	@Override
	public void onMinuteComplete() {
		// Once the fragment has no activity, the tick cancels the timer instead of sending another
		// request.
		if (getActivity() != null) {
			if (!GlobalCode.equals("") && !GlobalSlug.equals("")) {
				String url = ConfigFoxPlay.getUrlPlayToPlayLive(getActivity());
				ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
				paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));
				JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad,
						CallbacksTags.Callback_Normal_Request);
			}
		} else
			timerToRefresh.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A timer is created on the first resume of this instance. Later resumes start again the
		// one that onPause cancelled.
		if (timerToRefresh == null)
			timerToRefresh = new MinuteTimer(this);
		timerToRefresh.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timerToRefresh != null)
			timerToRefresh.cancel();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling here as well covers a stop that is not preceded by onPause, and a second
		// cancel after onPause is harmless.
		if (timerToRefresh != null) {
			timerToRefresh.cancel();

		}
	}

	@Override
	public void JSONObject_No_Request() {
		// A request without a reply shows what the list holds and reports the page as loaded.
		setTempData(rootView);
	}

	@Override
	public void hideLoader() {
		super.hideLoader();
		// Only a callback that implements pageLoadComplete is told the page finished. Any other
		// just gets a console message.
		if (iCallback instanceof Tools.pageLoadComplete) {
			((Tools.pageLoadComplete) iCallback).loadComplete();
		} else {
			System.out.println("carga error");
		}
	}
}
