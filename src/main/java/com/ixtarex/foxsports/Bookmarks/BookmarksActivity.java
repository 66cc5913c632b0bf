/*
 * Shows the bookmarks saved for the stored country code in an asymmetric grid, and reloads them
 * each time the screen resumes. loadBookMarks reads the rows from DBBookmark and brackets the read
 * with the loader. It then shows either the empty-state message or the grid. Non-empty results
 * become maps keyed by ServiceTags and go to the adapter, which is built on the first fill and
 * reused after that. Taps on grid items go to the adapter by position.
 */
package com.ixtarex.foxsports.Bookmarks;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridBookmarksAdapter;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridBookmarksView;
import com.ixtarex.foxsports.Util.Models.DBBookmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BookmarksActivity extends FoxSportsBaseActivity implements AdapterView.OnItemClickListener {
    
	/**
	 * Reused across loads; showBookmarks clears it first, so each load rebuilds the whole list
	 * rather than adding to the previous one.
	 */
	private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String,String>>();
	/**
	 * Stays null until the first non-empty load. onItemClick dereferences it, and the grid has no
	 * items to tap before fillList attaches it.
	 */
	private AsymmetricGridBookmarksAdapter adapter;
    private AsymmetricGridBookmarksView ListToUpdate;
    public RelativeLayout ContainerMessage = null;
	public TextView fallback_message = null;
    public String textToShow = null;
    public ProgressBar progressBar = null;

    public BookmarksActivity() {
      super(R.string.app_name);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks_activity); 
        ((TextView) findViewById(R.id.bigTitleApp)).setText(getResources().getString(R.string.menu_bookmarks).toString());
    	ContainerMessage = (RelativeLayout) findViewById(R.id.no_content);
    	fallback_message = (TextView) findViewById(R.id.fallback_message);
    	textToShow = getResources().getString(R.string.alert_book_empty);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        ListToUpdate = (AsymmetricGridBookmarksView)findViewById(R.id.ll_bookmarks_list);
        ListToUpdate.setTablet(ApplicationRunOnTablet());
        ListToUpdate.setOnItemClickListener(this);
        prepareMenu();
        prepareHeader();
    }

    public void loadBookMarks(){
        // ShowLoader also hides the empty-state container through noResults(1), so an old empty
        // message does not stay up once bookmarks exist.
        ShowLoader();
        ArrayList<DBBookmark> bookmarksTemp = DBBookmark.getDBBookmark(getApplicationContext(), ConfigFoxPlay.getCountryCode(getApplicationContext()));
        // hideLoader makes the grid visible; the branch below then sets it again, to GONE when the
        // list is empty.
        hideLoader();
        if(bookmarksTemp.size() == 0){
            ListToUpdate.setVisibility(View.GONE);
            noResults();
        }else{
            ListToUpdate.setVisibility(View.VISIBLE);
            showBookmarks(bookmarksTemp);
        }
    }

    public void showBookmarks(ArrayList<DBBookmark> bookmarks){
        mListItems.clear();

        // newest bookmarks first
        for (int cont = bookmarks.size()-1; cont >= 0; cont--){
            // With three stored bookmarks at indices 0, 1 and 2, the maps are added in the order
            // 2, 1, 0.
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put(ServiceTags.news_guid_tag, bookmarks.get(cont).get_id_new());
            temp.put(ServiceTags.news_title_tag, bookmarks.get(cont).get_title());
            temp.put(ServiceTags.news_date_tag, bookmarks.get(cont).get_date());
            temp.put(ServiceTags.news_image_tag, bookmarks.get(cont).get_photo());
            temp.put(ServiceTags.news_category_tag, bookmarks.get(cont).get_tag());
            temp.put(ServiceTags.news_type_tag, bookmarks.get(cont).get_type());
            mListItems.add(temp);
        }
        fillList(mListItems);

    }

    public void fillList(LinkedList<HashMap<String, String>> hash){
		// The first fill builds the adapter over an empty list, appends the maps and attaches it.
		// Later fills pass the whole rebuilt list to appendItemsAgain. If construction throws, the
		// error is only printed and adapter stays null, so the next fill tries to build it again.
		if(adapter == null){
			try
			{
			adapter = new AsymmetricGridBookmarksAdapter(BookmarksActivity.this, ListToUpdate, new ArrayList<>());
			
			adapter.appendItems(hash);
			ListToUpdate.setAdapter(adapter);
			}
			catch(Exception e)
			{
				System.err.println("error "+e);
			}
		}else{
			adapter.appendItemsAgain(hash);
		}
    }
    
    @Override
    public void onResume(){
    	super.onResume();
        loadBookMarks();
    }

    public void ShowLoader(){
        // Any non-zero size hides the message container; only 0 shows it.
        noResults(1);
        if(ListToUpdate != null){
            ListToUpdate.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoader(){
        progressBar.setVisibility(View.GONE);
        if(ListToUpdate != null){
            ListToUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A size of 0 shows the empty-state message in the text colour; every other value hides the
     * container.
     */
    public void noResults(int size){
        if(size == 0){
            ContainerMessage.setVisibility(View.VISIBLE);
            fallback_message.setText(textToShow);
            fallback_message.setTextColor(getResources().getColor(R.color.text_color));
        }else{
            ContainerMessage.setVisibility(View.GONE);
        }
    }

    public void noResults(){
        ContainerMessage.setVisibility(View.VISIBLE);
        fallback_message.setText(textToShow);
        fallback_message.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position goes unchanged to the adapter, which holds the same newest-first order
        // built in showBookmarks.
        adapter.goToNews(position);
    }


}
