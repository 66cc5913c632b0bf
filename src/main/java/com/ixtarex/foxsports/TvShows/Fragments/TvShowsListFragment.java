/*
 * Shows one channel's TV schedule a day at a time, with previous and next buttons to move between
 * days. onCreateView reads the channel key from the arguments and starts a POST request. The reply
 * handler flattens every show of every day into mListItems and records each day's isodate code in
 * shows_by_days. selectDay then copies the shows for the chosen day into temp_list_today, writes a
 * readable date header and sets the button visibility. fillList hands that list to a
 * TvShowsAdapter that is created once and only notified afterwards. current_page is the shared day
 * index that the buttons move.
 */
package com.ixtarex.foxsports.TvShows.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.ImmersiveScrollListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.TvShows.Adapters.TvShowsAdapter;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvShowsListFragment extends FoxSportsFrame {

	private LinkedList<HashMap<String, String>> mListItems;
	private TvShowsAdapter adapter;
	private ListView ListToUpdate;
	public View view;



	public String Channel_name ="";
	/**
	 * Number of days requested from the schedule service, sent as a string parameter.
	 */
	public String DaysToShows ="8";
	/**
	 * One isodate code per day in the reply, in reply order, including days without shows. Its
	 * indexes are the day positions used by current_page and selectDay.
	 */
	public LinkedList<String> shows_by_days;
	public int current_page=0;
	/**
	 * The single list the adapter is built on. selectDay clears and refills it in place rather
	 * than replacing it.
	 */
	public LinkedList<HashMap<String, String>> temp_list_today;
	
	public TvShowsListFragment() {
		shows_by_days =  new LinkedList<String>();
		 mListItems = new LinkedList<HashMap<String, String>>();
		 temp_list_today =  new LinkedList<HashMap<String, String>>();
	}
	
	public static final TvShowsListFragment newInstance(String channel) {
		TvShowsListFragment f = new TvShowsListFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		// The channel is put after setArguments and still reaches getArguments, because the
		// fragment holds this same Bundle object.
		bdl.putString("Channel_name", channel);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.tvschedule_activity, container, false);	
		Channel_name = getArguments().getString("Channel_name");
		// ListToUpdate, looked up below, is only used by fillList, which runs from the reply path.
		getTvShows(view);
		
		
		ListToUpdate = (ListView) view.findViewById(R.id.tv_list);

		// Hands the list, the no-content panel with its message and the progress bar to the base
		// frame's show/hide helper.
		SetGlobalDataToShowAndHideListViews(view, ListToUpdate,
				(RelativeLayout) view.findViewById(R.id.no_content),
				(TextView) view.findViewById(R.id.fallback_message),
				getResources().getString(R.string.no_content),
				(ProgressBar) view.findViewById(R.id.progressBar));
		return view;
	}
	public void getTvShows(View view) {
		ShowLoader();

		ConfigFoxPlay.getUrlGalleryByGuid(getActivity());
		String url = ConfigFoxPlay.getScheduleTvURL(getActivity());
		
		// The request body carries the country code from ConfigFoxPlay, the channel key as
		// networkId and the day count.
		ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
		paramsToLoad.add(new BasicNameValuePair("countryCode", ConfigFoxPlay
				.getCountryCode(getActivity())));
		paramsToLoad.add(new BasicNameValuePair("networkId", Channel_name));
		paramsToLoad.add(new BasicNameValuePair("days", DaysToShows));

		// Sent as a POST, with the fragment itself as the receiver of the reply.
		JsonObjectNetworkService.SetJsonNetworkService(this, url,
				ServiceHandler.POST, paramsToLoad,
				CallbacksTags.Callback_Normal_Request);
	}
	
	
	public void fillList(LinkedList<HashMap<String, String>> list) {

		hideLoader();
		// The first call builds the adapter on the given list and wires up the list view. Later
		// calls only notify and scroll to the top, so the list passed must be the one the adapter
		// was built with. That holds because selectDay always passes temp_list_today.
		if (adapter == null) {
		if (getActivity() != null) {
				adapter = new TvShowsAdapter(getActivity(), list);

				ListToUpdate.setAdapter(adapter);
				ListToUpdate.setDivider(null);

				ImmersiveScrollListener ImmersiveScroll = new ImmersiveScrollListener();
				ImmersiveScroll.hideBottomImmersiveView();
				ListToUpdate.setOnScrollListener(ImmersiveScroll);
			} else {
				// Without an attached activity there is no context for the adapter, so the
				// no-results state is shown instead.
				noResults();
			}
		} else {

			adapter.notifyDataSetChanged();
			ListToUpdate.setSelection(0);
		}
		// Runs on every path and passes the row count of the day shown.
		noResults(list.size());
	}
	
	@Override
	public void JSONObject_Normal_RequestComplete(JSONObject result) {
		//clear show days
		shows_by_days.clear();
		// Both lists are rebuilt from scratch on each reply, so a reload replaces the data rather
		// than appending to it.
		mListItems.clear();
		 try {
			 
			 // A null result fails the instanceof test. It, and any reply without root.shows,
			 // leaves both lists empty and leads to the no-results branch.
			 if(result instanceof JSONObject && result.has("root") && result.getJSONObject("root").has("shows")){
				 
				 if(result.getJSONObject("root").get("shows") instanceof JSONArray){
					 
				JSONArray SHOWS=result.getJSONObject("root").getJSONArray("shows");
				
				for (int i = 0; i < SHOWS.length(); i++) {
					
					// The day code is recorded before its shows are checked, so a day with no show
					// array still counts as a page.
					shows_by_days.add(SHOWS.getJSONObject(i).getString("isodate"));
					
					 if (SHOWS.getJSONObject(i).has("show") && SHOWS.getJSONObject(i).get("show") instanceof JSONArray) {
						 
						JSONArray  show_of_the_day = SHOWS.getJSONObject(i).getJSONArray("show");
						
						if(show_of_the_day.length()>0){
							
						
						for (int j = 0; j < show_of_the_day.length(); j++) {
							
							HashMap<String, String> s = new HashMap<String, String>();
							// getString throws JSONException if any of these twelve fields is
							// absent. Parsing then stops at the catch, and the lists keep only the
							// entries read so far.
							s.put("start_time", show_of_the_day.getJSONObject(j).getString("start_time"));
							s.put("end_time", show_of_the_day.getJSONObject(j).getString("end_time"));
							s.put("id_production", show_of_the_day.getJSONObject(j).getString("id_production"));
							s.put("id_production_type", show_of_the_day.getJSONObject(j).getString("id_production_type"));
							s.put("title_id", show_of_the_day.getJSONObject(j).getString("title_id"));
							s.put("id_episode", show_of_the_day.getJSONObject(j).getString("id_episode"));
							s.put("production_name", show_of_the_day.getJSONObject(j).getString("production_name"));
							s.put("onNow",show_of_the_day.getJSONObject(j).getString("onNow"));
							s.put("block", show_of_the_day.getJSONObject(j).getString("block"));
							s.put("isodate", show_of_the_day.getJSONObject(j).getString("isodate"));
							s.put("version", show_of_the_day.getJSONObject(j).getString("version"));
							s.put("pgmchanges", show_of_the_day.getJSONObject(j).getString("pgmchanges"));
							
							mListItems.add(s);
						
						}
						
						
						}
						
						
					}
				}
				
					 
				 }//eof if array
				 
				 
			 }//eof if

		 } catch (JSONException e) {
			 e.printStackTrace();
		 }	
		 
		 // current_page is not reset here, so a reload returns to the last selected day when that
		 // index is still in range.
		 if(mListItems.size()>0){
			 selectDay(current_page);
			 		if(getView() != null){
						getView().findViewById(R.id.relativeLayoutRows).setVisibility(View.VISIBLE);
						//previous day button
						getView().findViewById(R.id.prev_day).setVisibility(View.INVISIBLE);
						getView().findViewById(R.id.prev_day).setOnClickListener(new View.OnClickListener() {
			    				   @Override
			    				   public void onClick(View v) {
			    					   // At the first day the click is ignored.
			    					   if(current_page>0){
			    						   current_page--;
			    						   
			    						   selectDay(current_page);
			    					   }
			    				   }
			    			});


			    			//next day button

						getView().findViewById(R.id.next_day).setOnClickListener(new View.OnClickListener() {
					    				   @Override
					    				   public void onClick(View v) {
					    					   // Advances only while current_page is below the last
					    					   // index of shows_by_days.
					    					   if(current_page<shows_by_days.size()-1){
					    						   current_page++;
					    						   selectDay(current_page);
					    					   }
					    				   }
					    			});

			 		}

		 }//eof if hasmListItems
		 else{
			 
			 	hideLoader();
				//hide loading and show no results
				noResults();
		 }
	}
	
	
	public void selectDay(int position_day){

		// Empty data falls to the else branch. A non-empty reply with an out-of-range index
		// changes nothing.
		if(shows_by_days.size()>0 && mListItems.size()>0){
		// Accepted indexes run from 0 to size - 2; with eight day codes that is 0 to 6.
		if(position_day>=0 && position_day<shows_by_days.size()-1){
			String day_code=shows_by_days.get(position_day);
	
			temp_list_today.clear();
	
			// A linear scan over all shows of all days, matching on the exact isodate string.
			for (int i = 0; i < mListItems.size(); i++) {
	
				if(mListItems.get(i).get("isodate").equals(day_code)){
	
					temp_list_today.add(mListItems.get(i));
	
				}
			}
			if(getView() != null){
			try{
				// Day codes are parsed as yyyyMMdd. A code in any other form throws
				// ParseException, and the raw code is shown instead.
				SimpleDateFormat codeFormat = new SimpleDateFormat("yyyyMMdd");
				Date day = codeFormat.parse(day_code);
				SimpleDateFormat format = new SimpleDateFormat("EEEE dd - MMMM - yyyy ");
				// Names follow the device's default locale. "weekday dd - month - yyyy " has its
				// first letter upper-cased and each "-" replaced by "de", giving "Weekday dd de
				// month de yyyy ".
				String time = format.format(day);
				((TextView) getView().findViewById(R.id.textViewDate)).setText( Character.toUpperCase(time.charAt(0)) + time.substring(1).replace("-", "de"));
			}catch(ParseException ex){

				((TextView) getView().findViewById(R.id.textViewDate)).setText(day_code);

				ex.printStackTrace();

			}

			// The previous-day button is hidden on the first day.
			if(position_day==0)//disable button 
				getView().findViewById(R.id.prev_day).setVisibility(View.INVISIBLE);
			else
				getView().findViewById(R.id.prev_day).setVisibility(View.VISIBLE);
	
	
			// The next-day button hides at size - 2, the highest index this method accepts.
			if(position_day==shows_by_days.size()-2)
				getView().findViewById(R.id.next_day).setVisibility(View.INVISIBLE);
			else
				getView().findViewById(R.id.next_day).setVisibility(View.VISIBLE);
			}
			// Called even when the view is gone, so the adapter still receives the new day's rows.
			fillList(temp_list_today);
			}
			
		}
		else{
			// With no days or no shows, the loader is stopped and the no-results state is shown.
			hideLoader();
			//hide loading and show no results
			noResults();
		}
	}

}
