/*
 * Drives the main news grid: news maps are wrapped as AsymmetricItemFoxSports cells, some of them
 * followed by an ad cell, and then passed to the base adapter with setItems or its item-list
 * appendItems overload. getActualView fills one recycled layout as either a news cell or an ad
 * cell, and goToNews opens the page for news-typed items. appendItemsToTop rebuilds the list with
 * a new page ahead of the old news. Spans come from the base adapter's setColSpan and setRowSpan,
 * which this class does not override.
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

public class AsymmetricGridNewsAdapter extends AsymmetricGridViewAdapterFoxSports {

	

	public AsymmetricGridNewsAdapter(Context context, AsymmetricGridView listView, List<AsymmetricItemFoxSports> news_items) {
		super(context, listView, news_items);

	}
	
	
	@Override
	public View getActualView(final int pos, View convertView,ViewGroup parent) {

		// A recycled view may come from either an ad row or a news row, so each branch below sets
		// the visibility of both the ad layout and the news block.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_news_listitem, null);
		}

		final AsymmetricItemFoxSports item = getItem(pos);
		
		if (item.ContainsAds()) {
			
			// The ad cell is set GONE and getRowHeight gives it zero height, while convertView
			// still goes to AdsManager with the ad layout.
			convertView.setVisibility(View.GONE);
			convertView.findViewById(R.id.adLayout).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.news).setVisibility(View.GONE);

			// The banner receives a 1-based position (pos 0 becomes 1), getCount and the
			// ConfigFoxPlay.getHomeBannerItems value.
			AdsManager.addBannerToAdapter(context, (RelativeLayout) convertView.findViewById(R.id.adLayout), UIAds.GetBanner(UIAds.def_news_tag), (pos+1), getCount(), ConfigFoxPlay.getHomeBannerItems(context), convertView);
			
		} else {
			convertView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.news).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.adLayout).setVisibility(View.GONE);
			convertView.setPadding(0, 0, 0, 0);
			
			// A missing title, date, category, type or image key makes the matching toString()
			// below throw NullPointerException.
			final HashMap<String, String> block = item.getContent();
			
			((TextView) convertView.findViewById(R.id.competitionTxt)).setText("COMPETENCIAS");
			((TextView) convertView.findViewById(R.id.titleTxt)).setText(block.get(ServiceTags.news_title_tag).toString());
			((TextView) convertView.findViewById(R.id.subtitleTxt)).setText(block.get(ServiceTags.news_date_tag).toString());
			((TextView) convertView.findViewById(R.id.competitionTxt)).setText(block.get(ServiceTags.news_category_tag).toString());
					
			// Any type other than ServiceTags.tag_video hides the icon, clearing one left by a
			// recycled video cell.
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
	 * Only types ServiceTags.tag_news or "news" open the page; any exception, such as from a
	 * missing type key, is printed and swallowed.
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
	 * Reset restarts positions at 0 and replaces the contents via setItems (an empty page empties
	 * the grid); otherwise positions continue from currentOffset into the item-list appendItems
	 * overload.
	 */
	public void appendItems(LinkedList<HashMap<String, String>> news) {
		int elements = news.size();

		if (reset) {
			currentOffset = 0;
		}

		List<AsymmetricItemFoxSports> news_items = new ArrayList<AsymmetricItemFoxSports>();
		for (int i = 0; i < elements; i++) {

			// Spans are computed before currentOffset advances, so the page start is still what
			// the span methods see.
			int colSpan = setColSpan(i);
			int rowSpan = setRowSpan(i);
			
			final AsymmetricItemFoxSports item = new AsymmetricItemFoxSports(colSpan, rowSpan, currentOffset + i, news.get(i));
			
			news_items.add(item);
			
			// The ad cell goes right after its news item and reuses its position and content.
			AddAds(news_items, currentOffset + i, news.get(i));
		}
		
		currentOffset += elements;
		// The caller's list is emptied here.
		news.clear();
		
		if (reset) {
			reset = false;
			setItems(news_items);
		} else {
			appendItems(news_items);
		}
	}
	
	/**
	 * New items take positions 0 to elements-1, old news items shift down by elements with
	 * recomputed spans, and old ad cells are dropped and rebuilt. An empty list changes nothing.
	 */
	public void appendItemsToTop(LinkedList<HashMap<String, String>> news) {
		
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
			
			for (int i = 0; i < items.size(); i++) {
				

				if (items.get(i).ContainsAds()) {
					
					// Removing an entry shifts later ones left, so i-- revisits the index; i then
					// counts only old news items, which is why elements + i below serves as the
					// shifted position.
					items.remove(i);
					i--;
					
				}
				else{
										
					items.get(i).setPosition(items.get(i).getPosition() + elements);
					items.get(i).setColumnSpan(setColSpan(items.get(i).getPosition()));
					items.get(i).setRowSpan(setRowSpan(items.get(i).getPosition()));
					
					news_items.add(items.get(i));
					
					AddAds(news_items, (elements + i), items.get(i).getContent());
				}
				
			}
			
			// items now holds only the old news, so a page appended later continues after them.
			currentOffset += items.size();
			news.clear();
			
			setItems(news_items);
			
		}
	}
	
	public void AddAds(List<AsymmetricItemFoxSports> news_items, int position, HashMap<String, String> content) {

		if (((AsymmetricGridViewFoxSports)listView).isTablet()) {
			
			// When isTablet() is true, an ad follows positions 0, 2, 4 and so on. Otherwise one
			// follows every item.
			if (position == 0) {
				news_items.add(new AsymmetricItemFoxSports(getColSpanAds(), getRowSpanAds(), position, content, true));
			}
			else
			{
				if ((position % 2) == 0) {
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
