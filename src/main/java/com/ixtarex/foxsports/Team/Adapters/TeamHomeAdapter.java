/*
 * Lists competitions from maps of service fields, grouped under country headings. Each row shows
 * the competition name, and shows the country header only when its country differs from the row
 * before. The data therefore has to arrive in country order for each country's heading to appear
 * once.
 */
package com.ixtarex.foxsports.Team.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamHomeAdapter extends BaseAdapter {
	private Context context; 
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	public TeamHomeAdapter(Context context, ArrayList<HashMap<String, String>> items) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.competition_teamlist_item, null);
		}
		// Each map must hold both the country and the competition entries, since toString is
		// called on both lookups.
		final HashMap<String, String> block = (HashMap<String, String>) getItem(position);
		appFontHelper.setAsTextView( (TextView)convertView.findViewById(R.id.competition_team_name), 16, convertView.getResources().getColor(R.color.sky_blue));	
		/* el encabezado del pais solo se muestra cuando cambia respecto del item anterior */
		int headerVisibility = View.VISIBLE;
		// Visibility is set on every bind because the row may be recycled from a position that hid
		// its header. Example: countries [A, A, B] give visible, gone, visible.
		if(((position-1)>=0)){
			HashMap<String, String> previous = (HashMap<String, String>) getItem(position-1);
			if(previous != null){
				if(previous.get(ServiceTags.tag_country).toString().equals(block.get(ServiceTags.tag_country).toString())){
					headerVisibility = View.GONE;
				}
			}
		}
		convertView.findViewById(R.id.country_group).setVisibility(headerVisibility);
		((TextView)convertView.findViewById(R.id.country)).setText(block.get(ServiceTags.tag_country).toString());
		((TextView)convertView.findViewById(R.id.competition_team_name)).setText(block.get(ServiceTags.tag_competencia).toString());		
		
		convertView.findViewById(R.id.liga_group).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});	
		
		
		return convertView;
	}

}
