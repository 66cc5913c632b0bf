/*
 * Loads a list of TV programs from a configured URL and shows them in a list view. A progress bar
 * shows while the request runs, and a fallback message shows when nothing arrives. onResume starts
 * loadPrograms only while the item list is empty, and the object reply is passed through
 * JSONObject_Normal_RequestComplete to preparePrograms. That method rebuilds the shared
 * mListItems, hides the loader and then either shows the fallback or hands the list to fillList.
 * showBookmarks fills the same list from bookmark records instead. The view fields are assigned in
 * onCreate, so every other method assumes onCreate has already run.
 */
package com.ixtarex.foxsports.Programs;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.ImmersiveScrollListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Home.Adapters.HomeNewsAdapter;
import com.ixtarex.foxsports.Programs.Adapters.ProgramsAdapter;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.Models.DBBookmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramsActivity extends FoxSportsBaseActivity{

	// Items to Show
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
	/**
	 * Declared as HomeNewsAdapter, but fillList stores a ProgramsAdapter in it, so ProgramsAdapter
	 * must be a subtype. It stays null until the first fillList call.
	 */
	private HomeNewsAdapter adapter;
	private ListView ListToUpdate;
	
	// Loader and No Result Layout
	public RelativeLayout ContainerMessage  = null;
	public TextView fallback_message = null;
	public String textToShow = null;
	public ProgressBar progressBar = null;

	public ProgramsActivity() {
		
		// define the title string
		super(R.string.app_name);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// Set the layout to show
		setContentView(R.layout.bookmarks_activity);
		
		((TextView)findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_tvshows).toString());
		
		// Set the no content holder and fallback message
		ContainerMessage = (RelativeLayout)findViewById(R.id.no_content);
		fallback_message = (TextView)findViewById(R.id.fallback_message);
		textToShow = getResources().getString(R.string.no_content);
		
		// Set the loader
		progressBar = (ProgressBar)findViewById(R.id.progressBar);

		// Set the container to fill with items
		ListToUpdate = ( ListView) findViewById(R.id.ll_bookmarks_list);

		prepareMenu();
		prepareHeader();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Loaded items survive a pause and resume, so the request runs again only when nothing has
		// been parsed yet, including after an empty or failed response.
		if(mListItems.size()==0){
			loadPrograms();
		}
	}



	public void loadPrograms ( ) {
		// Start spinner
		ShowLoader();

		// Fill the URL with the data needed
		String url = ConfigFoxPlay.getProgramsURL(getApplicationContext());

		// Send blank of params
		ArrayList<org.apache.http.NameValuePair> paramsToLoad = new ArrayList<org.apache.http.NameValuePair>();
		// The POST carries an empty parameter list. The progress bar set by ShowLoader stays
		// visible until a reply is handled.
		JsonObjectNetworkService.SetJsonNetworkService(this,url, ServiceHandler.POST, paramsToLoad,CallbacksTags.Callback_Normal_Request );
	}

	public void showBookmarks ( ArrayList<DBBookmark> bookmarks ) {
		mListItems.clear();

		// Walks the bookmarks from last to first, so bookmarks A, B, C become rows C, B, A. An
		// empty list leaves mListItems empty and still calls fillList.
		for(int i = bookmarks.size() - 1; i >= 0 ; i-- ){

			HashMap<String, String> temp = new HashMap<String, String>();

			// Keys reuse the news tags from ServiceTags rather than the program keys that
			// preparePrograms stores.
			temp.put(ServiceTags.news_guid_tag, bookmarks.get(i).get_id_new()); 
			temp.put(ServiceTags.news_title_tag, bookmarks.get(i).get_title()); 
			temp.put(ServiceTags.news_date_tag, bookmarks.get(i).get_date()); 
			temp.put(ServiceTags.news_image_tag, bookmarks.get(i).get_photo());
			temp.put(ServiceTags.news_category_tag, bookmarks.get(i).get_tag());  
			temp.put(ServiceTags.news_type_tag, bookmarks.get(i).get_type()); 

			mListItems.add(temp);
		}

		fillList(mListItems);
	}

	public void fillList ( LinkedList<HashMap<String, String>> list ) {

		// The adapter is built only on the first call. Later calls only notify it, so the list
		// argument is ignored then, and changes show only through the list object the adapter
		// first received.
		if( adapter == null ) {
			adapter = new ProgramsAdapter( this , list );
			ListToUpdate.setAdapter(adapter);
			ListToUpdate.setDivider(null);
			ImmersiveScrollListener ImmersiveScroll = new ImmersiveScrollListener();
			ImmersiveScroll.hideBottomImmersiveView();
			ListToUpdate.setOnScrollListener(ImmersiveScroll);
		}else{
			adapter.notifyDataSetChanged();
		}

	}

	public void ShowLoader(){
		// Any non-zero size hides the fallback container, so the loader never shows on top of the
		// no-content message.
		noResults(1);
		if(ListToUpdate!=null){
			ListToUpdate.setVisibility(View.GONE);
		}
		// progressBar is assigned in onCreate, so calling this before onCreate fails on a null
		// field.
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideLoader(){
		progressBar.setVisibility(View.GONE);
		if(ListToUpdate!=null){
			ListToUpdate.setVisibility(View.VISIBLE);
		}
	}

	public void noResults( int size ) {
		// Only zero shows the message; every other value, negative ones included, hides it.
		if(size == 0)
		{
			// Show the message
			ContainerMessage.setVisibility(View.VISIBLE);
			fallback_message.setText(textToShow);
			fallback_message.setTextColor(getResources().getColor(R.color.text_color));
		}else{
			ContainerMessage.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike noResults(int), this shows the message whatever the item count.
	 */
	public void noResults( ) {
		// Show the message
		ContainerMessage.setVisibility(View.VISIBLE);
		fallback_message.setText(textToShow);
		fallback_message.setTextColor(getResources().getColor(R.color.text_color));
	}

	@Override
	public void JSONObject_Normal_RequestComplete(JSONObject result) {
		// Receive Json Object from Normal Request
		preparePrograms(result);
	}

	public void preparePrograms(JSONObject result){


		// Cleared first, so a failed or empty parse leaves no stale items from an earlier
		// response.
		mListItems.clear();

		HashMap<String, String> prog;
		try {

			// If rss, channel or item is missing, the list stays empty and the fallback message
			// appears.
			if( result.has("rss") && result.getJSONObject("rss").has("channel") && result.getJSONObject("rss").getJSONObject("channel").has("item") )
			{
				// getJSONArray throws JSONException when item exists but is not an array, for
				// example a single object; that case also ends with an empty list.
				JSONArray programas = result.getJSONObject("rss").getJSONObject("channel").getJSONArray("item");
				for (int i = 0; i < programas.length(); i++) {		
					prog = new HashMap<String, String>();
					// Each getString throws when its key is missing, which ends the loop. Programs
					// added before the failing one are kept and shown.
					prog.put("title", programas.getJSONObject(i).getString("title") );
					prog.put("description", programas.getJSONObject(i).getString("description"));
					prog.put("available_look", programas.getJSONObject(i).getString("available_look"));
					prog.put("synopsis", programas.getJSONObject(i).getString("synopsis"));
					prog.put("Background", programas.getJSONObject(i).getString("Background"));
					prog.put("show_news", programas.getJSONObject(i).getString("show_news"));
					prog.put("Thumbnail", programas.getJSONObject(i).getString("Thumbnail"));
					prog.put("video_look", programas.getJSONObject(i).getString("video_look"));
					// The JSON field Hashtag is stored under the key hastag, and id comes from the
					// #text field inside guid. ProgramsDetailsActivity reads these same keys.
					prog.put("hastag", programas.getJSONObject(i).getString("Hashtag"));
					prog.put("id", programas.getJSONObject(i).getJSONObject("guid").getString("#text"));
					mListItems.add(prog);
				}	
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		hideLoader();


		// hideLoader has just made the list visible, so the empty case hides it again before
		// showing the fallback.
		if( mListItems.size() == 0 )
		{
			ListToUpdate.setVisibility(View.GONE);
			noResults();
		}else{
			ListToUpdate.setVisibility(View.VISIBLE);
			fillList( mListItems );
		}
	}
}
