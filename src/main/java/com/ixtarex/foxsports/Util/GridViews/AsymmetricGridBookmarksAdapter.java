/*
 * Feeds a bookmarks grid: raw news maps from the caller are wrapped as AsymmetricItemFoxSports
 * cells, and AddAds puts zero or one ad cell after each of them. The built list goes to the base
 * adapter through setItems or its item-list appendItems overload. setColSpan and setRowSpan read
 * the shared currentOffset field, so the order of span calls and offset updates decides which item
 * gets the large first cell. getActualView binds a news cell or an ad cell into the same recycled
 * layout, and goToNews opens the page for a tapped news item.
 */
package com.ixtarex.foxsports.Util.GridViews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewAdapterFoxSports;
import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;
import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricItemFoxSports;
import com.ixtarex.foxcore.util.DFP.AdsManager;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImagePicasso;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.UIAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AsymmetricGridBookmarksAdapter extends AsymmetricGridViewAdapterFoxSports {

	public AsymmetricGridBookmarksAdapter(Context context, AsymmetricGridView listView, List<AsymmetricItemFoxSports> news_items) {
		super(context, listView, news_items);

	}
	
	
	@Override
	public View getActualView(final int position, View convertView,ViewGroup parent) {

		// Cells are recycled, so a view left over from either an ad row or a news row can arrive
		// here; for that reason both branches set the visibility of the ad layout and of the news
		// block.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_news_listitem, null);
		}

		final AsymmetricItemFoxSports item = getItem(position);
		
		if (item.ContainsAds()) {
			
			// The ad cell itself is set GONE and getRowHeight gives ad rows zero height, yet
			// convertView is still passed to AdsManager below together with the ad layout.
			convertView.setVisibility(View.GONE);
			convertView.findViewById(R.id.adLayout).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.news).setVisibility(View.GONE);

			// The banner gets a 1-based position (pos 0 becomes 1), the adapter's getCount and the
			// value of ConfigFoxPlay.getHomeBannerItems.
			AdsManager.addBannerToAdapter(context, (RelativeLayout) convertView.findViewById(R.id.adLayout), UIAds.GetBanner(UIAds.def_news_tag), (position+1), getCount(), ConfigFoxPlay.getHomeBannerItems(context), convertView);
			
		} else {
			convertView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.news).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.adLayout).setVisibility(View.GONE);
			// Padding is cleared on every news bind, so a recycled view brings no padding into a
			// news cell.
			convertView.setPadding(0, 0, 0, 0);
			
			// Each get(...).toString() below throws NullPointerException if the map lacks that
			// key, so every news map needs title, date, category, type and image entries.
			final HashMap<String, String> block = item.getContent();
			
			((TextView) convertView.findViewById(R.id.competitionTxt)).setText("COMPETENCIAS");
			((TextView) convertView.findViewById(R.id.titleTxt)).setText(block.get(ServiceTags.news_title_tag).toString());
			((TextView) convertView.findViewById(R.id.subtitleTxt)).setText(block.get(ServiceTags.news_date_tag).toString());
			((TextView) convertView.findViewById(R.id.competitionTxt)).setText(block.get(ServiceTags.news_category_tag).toString());
					
			// Only a type equal to ServiceTags.tag_video shows the play icon; any other type hides
			// it, which also clears an icon left behind by a recycled video cell.
			if (block.get(ServiceTags.news_type_tag).toString().equals(ServiceTags.tag_video)) {
				convertView.findViewById(R.id.videoIcon).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.videoIcon).setVisibility(View.GONE);
			}
			
			DownloadImagePicasso.PicassoImage(context, block.get(ServiceTags.news_image_tag).toString(), (ImageView) convertView.findViewById(R.id.newsImage));
			
			appFontHelper.setAsTextView(convertView, R.id.titleTxt);
			appFontHelper.setAsTextView(convertView, R.id.subtitleTxt);
			appFontHelper.setAsTextView(convertView, R.id.competitionTxt);
		}
		
		return convertView;
	}	

	/**
	 * Opens the detail page only for type ServiceTags.tag_news or the literal "news"; video and
	 * other types do nothing. Any exception, such as a NullPointerException from a missing type
	 * key, is caught and only printed.
	 */
	public void goToNews(int pos){
		try {
			System.out.println("goToNews "+ pos);
			
			HashMap<String, String> block = getItem(pos).getContent();
			if (block.get(ServiceTags.news_type_tag).toString().equals(ServiceTags.tag_news) || block.get(ServiceTags.news_type_tag).toString().equals("news")) {
				FoxSportsBaseActivity.showNewsPage(context, block, UIAds.def_news_tag);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * With reset set, positions restart at 0 and setItems replaces the grid contents, so an empty
	 * page empties the grid. Otherwise positions continue from currentOffset and the list goes to
	 * the appendItems overload that takes built items, not back into this method.
	 */
	public void appendItems(LinkedList<HashMap<String, String>> news) {
		
		int elements = news.size();

		if (reset) {
			currentOffset = 0;
		}

		List<AsymmetricItemFoxSports> news_items = new ArrayList<AsymmetricItemFoxSports>();
		
		for (int i = 0; i < elements; i++) {

			// Spans are read while currentOffset still holds the page start, so only item 0 of a
			// page built at offset 0 can get the large tablet cell.
			int colSpan = setColSpan(i);
			int rowSpan = setRowSpan(i);

			final AsymmetricItemFoxSports item = new AsymmetricItemFoxSports(colSpan, rowSpan, currentOffset + i, news.get(i));
			
			news_items.add(item);
			
			// Any ad cell is added right after its news item and reuses that item's position and
			// content map.
			AddAds(news_items, currentOffset + i, news.get(i));
		}
		
		currentOffset += elements;
		// Empties the caller's list, so the caller can refill the same list but must not read it
		// afterwards.
		news.clear();
		
		if (reset) {
			reset = false;
			setItems(news_items);
		} else {
			appendItems(news_items);
		}
	}
	
	/**
	 * Rebuilds the whole grid from position 0; an empty list leaves the current items untouched,
	 * unlike appendItems with reset set.
	 */
	public void appendItemsAgain(LinkedList<HashMap<String, String>> news) {
		
		int elements = news.size();

		if (elements > 0) {
			
			currentOffset = 0;
			
			List<AsymmetricItemFoxSports> news_items = new ArrayList<AsymmetricItemFoxSports>();				

			for (int i = 0; i < elements; i++) {

				int colSpan = setColSpan(i);
				int rowSpan = setRowSpan(i);
				
				final AsymmetricItemFoxSports item = new AsymmetricItemFoxSports(colSpan, rowSpan, currentOffset + i, news.get(i));
				
				news_items.add(item);
				
				AddAds(news_items, currentOffset + i, news.get(i));
			}
			
			currentOffset += elements;
			news.clear();
			
			setItems(news_items);
			
		}
		
	}
	
	/**
	 * With the 3 columns requested by AsymmetricGridBookmarksView, a tablet gives (3/3)*2 = 2
	 * columns to item 0 of a page built at offset 0 and 3/3 = 1 column to the rest, while a phone
	 * gives every item all 3 columns.
	 */
	@Override
	protected int setColSpan(int pos){
		int ColWidth = 0;
		
		if (((AsymmetricGridViewFoxSports)listView).isTablet()) {
			if ( (pos == 0) && (currentOffset == 0)) {
				ColWidth = (((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 3) * 2;
			}
			else{
				ColWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 3 ;
			}
		}
		else{
			ColWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() ;
			
			
		}		
		
		return ColWidth;		
	}
	
	/**
	 * This uses integer division of the requested column count: with 3 columns a phone row span is
	 * 3/2 = 1, and so is the large first tablet cell.
	 */
	@Override
	protected int setRowSpan(int pos) {
		int RowWidth = 0;

		if (((AsymmetricGridViewFoxSports)listView).isTablet()) {
			if ( (pos == 0) && (currentOffset == 0)) {
				RowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2;
			}
			else{
				RowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 4 ;
			}
		}
		else{
			RowWidth = ((AsymmetricGridViewFoxSports)listView).getRequestedColumnCount() / 2 ;
		}		
		
		return RowWidth;
	}
	
	/**
	 * New items take positions 0 to elements-1 and old news items move down by elements with their
	 * spans recomputed. The old ad cells are dropped and rebuilt through AddAds. An empty list
	 * changes nothing.
	 */
	public void appendItemsToTop(LinkedList<HashMap<String, String>> news) {
		int elements = news.size();

		if (elements > 0) {
			
			// The reset to 0 lets item 0 of the new page take the large tablet span; the old
			// items' spans are computed after currentOffset has grown, so none of them can.
			currentOffset = 0;
			
			List<AsymmetricItemFoxSports> news_items = new ArrayList<AsymmetricItemFoxSports>();
			
			for (int i = 0; i < elements; i++) {

				int colSpan = setColSpan(i);
				int rowSpan = setRowSpan(i);
				
				final AsymmetricItemFoxSports item = new AsymmetricItemFoxSports(colSpan, rowSpan, currentOffset + i, news.get(i));
				
				news_items.add(item);
				
				AddAds(news_items, currentOffset + i, news.get(i));
			}
			
			currentOffset += elements;
			
			for (int i = 0; i < items.size(); i++) {
				
				
				
				if (items.get(i).ContainsAds()) {
					
					// Removing an entry shifts the later ones left, hence i-- to revisit the same
					// index. Example on a phone with 3 new items and old items [N0, N1, ad, N2]:
					// N0 moves to 3 and N1 to 4, the ad is removed, and N2 moves to 5.
					items.remove(i);
					i--;
					
				}
				else{
					items.get(i).setPosition(items.get(i).getPosition() + elements);
					items.get(i).setColumnSpan(setColSpan(items.get(i).getPosition()));
					items.get(i).setRowSpan(setRowSpan(items.get(i).getPosition()));
					
					news_items.add(items.get(i));

					// With the ads removed, i counts only old news items, so elements + i matches
					// the shifted position when old news positions run 0, 1, 2 and on; in the
					// example the fresh ads land at 3, 4 and 5.
					AddAds(news_items, (elements + i), items.get(i).getContent());
				}
				
			}
			// items now holds only the old news, so a page appended later continues after them.
			currentOffset += items.size();
			news.clear();
			
			setItems(news_items);
			
		}
	}
	
	/**
	 * Appends at most one ad cell for the news item at this position, sized by getColSpanAds and
	 * getRowSpanAds and carrying that item's position and content.
	 */
	public void AddAds(List<AsymmetricItemFoxSports> news_items, int position, HashMap<String, String> content) {
		
		if (((AsymmetricGridViewFoxSports)listView).isTablet()) {
			
			// When isTablet() is true, an ad follows positions 2, 5, 8, 11 and so on. Otherwise
			// an ad follows every item.
			if (position == 2) {
				news_items.add(new AsymmetricItemFoxSports(getColSpanAds(), getRowSpanAds(), position, content, true));
			}
			else
			{
				if (((position + 1) % 3) == 0 && position > 3) {
					news_items.add(new AsymmetricItemFoxSports(getColSpanAds(), getRowSpanAds(), position, content, true));
				}
			}			
		}
		else
		{
			news_items.add(new AsymmetricItemFoxSports(getColSpanAds(), getRowSpanAds(), position, content, true));
		}
	}
	

	@Override
	protected int getRowHeight(AsymmetricItem item) {
		// override getRowHeight for rows with ads to have 0 height
		return ((AsymmetricItemFoxSports) item).ContainsAds() ? 0 : super
				.getRowHeight(item);
	}

}
