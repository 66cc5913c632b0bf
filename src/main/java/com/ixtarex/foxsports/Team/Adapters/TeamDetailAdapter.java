/*
 * Feeds a list of strings to a list view, one row per string, using the leaders-list row layout.
 * Each row gets the shared font and sky-blue colour on its three text fields, and a tap on any row
 * opens the favorite dialog with a fixed label.
 */
package com.ixtarex.foxsports.Team.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.DialogsFoxSports;

import java.util.ArrayList;

public class TeamDetailAdapter extends BaseAdapter {
	private Context context; 
	
	/**
	 * Backing list for the count and the items; item ids are simply the row positions.
	 */
	private ArrayList<String> data;
	private LayoutInflater inflater = null;
	public TeamDetailAdapter(Context context,  ArrayList<String> items) {
		data = items;	
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Rows are recycled, so a new view is inflated only when the list has none to reuse, and
		// the styling below runs on every bind either way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.competition_leaderslist_item, null);
		}
		
		appFontHelper.setAsTextView( (TextView)convertView.findViewById(R.id.value_player_order), 14, context.getResources().getColor(R.color.sky_blue));
		appFontHelper.setAsTextView( (TextView)convertView.findViewById(R.id.value_player_name), 14, context.getResources().getColor(R.color.sky_blue));
		appFontHelper.setAsTextView( (TextView)convertView.findViewById(R.id.value_player_qty), 14, context.getResources().getColor(R.color.sky_blue));
		
		// The listener is replaced on each bind, so a recycled row never keeps a handler from its
		// earlier position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final DialogsFoxSports popup = new DialogsFoxSports(context);
				popup.addFavorite("Nombre de equipo");
				popup.show();
			}
		});
		
		
		return convertView;
	}

}
