/*
 * Binds program entries, each a string map, into the news list row layout inherited from
 * HomeNewsAdapter, reusing its inflater and context. getView fills in the title, an optional
 * hashtag label and the thumbnail, and sends a tap to the programs detail screen. defaulConfig
 * sets the row's fixed look once, when a row view is first inflated.
 */
package com.ixtarex.foxsports.Programs.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Home.Adapters.HomeNewsAdapter;
import com.ixtarex.foxsports.R;

import java.util.HashMap;
import java.util.LinkedList;

public class ProgramsAdapter extends HomeNewsAdapter {

	public ProgramsAdapter(Context pContext, LinkedList<HashMap<String, String>> pContentList) {
		super(pContext, pContentList);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The map must hold "title", "hastag" and "Thumbnail", because each value is read with get
		// and dereferenced directly.
		final HashMap<String, String> item = (HashMap<String, String>)  getItem(position);
		
		// Recycled views skip defaulConfig, so only per-item content is set below, and the look
		// from defaulConfig stays on the view for its lifetime.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.home_news_listitem, null);
			defaulConfig(convertView);
		}
		
		((TextView) convertView.findViewById(R.id.titleTxt)).setText(item.get("title").toString());
		// A missing hashtag arrives as the literal text "null", not a Java null. Both branches set
		// visibility because a recycled row may carry the other state.
		if (item.get("hastag").equals("null")) {
			convertView.findViewById(R.id.competitionTxt).setVisibility(View.GONE);
		}else {
			convertView.findViewById(R.id.competitionTxt).setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(R.id.competitionTxt)).setText(item.get("hastag").toString());
		}
		
		
		DownloadImageUrlImageViewHelper.setURLandResource(((ImageView)convertView.findViewById(R.id.newsImage)),
				R.drawable.default_full_thumb, 
				item.get("Thumbnail").toString(), 
				context.getResources().getColor(R.color.clear_color), false);
		
		// A new listener is attached on every bind, so a recycled row opens the item it now shows,
		// captured through the final item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FoxSportsBaseActivity.showProgramsDetail(context, item);
			}
		});
		
		return convertView;
	}
	
	public void defaulConfig(View pConvertView) {
		pConvertView.findViewById(R.id.videoIcon).setVisibility(View.VISIBLE);
		((ImageView) pConvertView.findViewById(R.id.videoIcon)).setImageDrawable(context.getResources().getDrawable(R.drawable.logo_foxsports));
		((ImageView) pConvertView.findViewById(R.id.videoIcon)).setScaleType(ImageView.ScaleType.FIT_START);
		pConvertView.findViewById(R.id.videoIcon).setPadding(0, 0, 0, 0);
		// The cast needs the icon's parent to be a RelativeLayout, and the 250 size is in raw
		// pixels.
		RelativeLayout.LayoutParams  p = (RelativeLayout.LayoutParams)pConvertView.findViewById(R.id.videoIcon).getLayoutParams();
		p.width = 250;
		p.height = 250;
		pConvertView.findViewById(R.id.videoIcon).setLayoutParams(p);
		((TextView)pConvertView.findViewById(R.id.subtitleTxt)).setText("");
		appFontHelper.setAsTextView(pConvertView, R.id.titleTxt);
		appFontHelper.setAsTextView(pConvertView, R.id.subtitleTxt);
		appFontHelper.setAsTextView(pConvertView, R.id.competitionTxt);
	}

}
