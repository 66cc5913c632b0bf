/*
 * Binds one schedule entry, a map of string fields, to a TV-schedule row and highlights the entry
 * that is airing now. getView reuses the recycled row if there is one, writes the show name and a
 * "start / end" time range, then picks one of two colour schemes from the onNow flag. defaulConfig
 * is a separate helper that styles the videoIcon, subtitle and title views of whatever row it is
 * given. The context and inflater used here come from HomeNewsAdapter.
 */
package com.ixtarex.foxsports.TvShows.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Home.Adapters.HomeNewsAdapter;
import com.ixtarex.foxsports.R;

import java.util.HashMap;
import java.util.LinkedList;

public class TvShowsAdapter extends HomeNewsAdapter {

	public TvShowsAdapter(Context context,
			LinkedList<HashMap<String, String>> listContent) {
		super(context, listContent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each item must carry production_name, start_time, end_time and onNow entries, because
		// the lines below call methods on each value without a null check.
		final HashMap<String, String> block = (HashMap<String, String>) getItem(position);

		// Only a fresh row is inflated. A recycled convertView keeps whatever its last binding
		// set, which is why both branches below assign every colour and visibility.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inc_tvschedule_module, null);
		}

		((TextView) convertView.findViewById(R.id.textView2)).setText(block.get("production_name").toString());
		((TextView) convertView.findViewById(R.id.textView3)).setText( block.get("start_time").toString()+" / "+block.get("end_time").toString());

		// Only the exact string "true" marks a live show; any other value, including "TRUE", gets
		// the default styling.
		if(block.get("onNow").equals("true")){
			
			convertView.findViewById(R.id.textView5).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.container_tv).setBackgroundColor(context.getResources().getColor(R.color.BlackGray));
			((TextView) convertView.findViewById(R.id.textView2)).setTextColor(Color.WHITE);
			((TextView) convertView.findViewById(R.id.textView3)).setTextColor(Color.WHITE);
		}
		else{
			// GONE rather than INVISIBLE, so the live label takes no space in rows that are not on
			// air.
			convertView.findViewById(R.id.textView5).setVisibility(View.GONE);
			convertView.findViewById(R.id.container_tv).setBackgroundColor(context.getResources().getColor(R.color.white));
			((TextView) convertView.findViewById(R.id.textView2)).setTextColor(context.getResources().getColor(R.color.text_color));
			((TextView) convertView.findViewById(R.id.textView3)).setTextColor(context.getResources().getColor(R.color.text_color));
		}
		
		// textView4 is hidden for every row, whatever the onNow flag says.
		convertView.findViewById(R.id.textView4).setVisibility(View.GONE);
		
		return convertView;

	}
	public void defaulConfig(View convertView) {
		convertView.findViewById(R.id.videoIcon).setVisibility(View.VISIBLE);
		((ImageView) convertView.findViewById(R.id.videoIcon)).setImageDrawable(context.getResources().getDrawable(R.drawable.logo_foxsports));
		((ImageView) convertView.findViewById(R.id.videoIcon)).setScaleType(ImageView.ScaleType.FIT_START);
		convertView.findViewById(R.id.videoIcon).setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)convertView.findViewById(R.id.videoIcon).getLayoutParams();
		// Layout params sizes are in pixels, so the icon is 250 by 250 px on every screen density.
		rp.width=250;
		rp.height=250;
		convertView.findViewById(R.id.videoIcon).setLayoutParams(rp);
		((TextView) convertView.findViewById(R.id.subtitleTxt)).setText("");
		appFontHelper.setAsTextView(convertView,R.id.titleTxt);
		appFontHelper.setAsTextView(convertView,R.id.subtitleTxt);
		appFontHelper.setAsTextView(convertView,R.id.competitionTxt);
	}

}
