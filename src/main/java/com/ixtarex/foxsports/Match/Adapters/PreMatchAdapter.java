/*
 * Binds a list of player maps to rows of the competition leaders layout for a pre-match view. Each
 * row shows the player's number, name and upper-cased position, hides the team logo and alternates
 * its background by position. getItem returns the map and getItemId its index.
 */
package com.ixtarex.foxsports.Match.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.PlayersParseLabels;

import java.util.HashMap;
import java.util.LinkedList;

public class PreMatchAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	/**
	 * Each map must hold values for the player number, name and position labels, since getView
	 * calls toString on all three.
	 */
	public LinkedList<HashMap<String, String>> data;
	public Context context;
	

	public PreMatchAdapter(Context c, LinkedList<HashMap<String, String>> d) {
		data = d;
		inflater = LayoutInflater.from(c);
		context = c;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, so the steps below set every field again instead of
		// relying on what the row showed before.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.competition_leaderslist_item, null);
		HashMap<String, String> block = (HashMap<String, String>) getItem(position);

		// Seteando tipo de letra de los registros
		TextView _value_player_order = ((TextView) convertView.findViewById(R.id.value_player_order));
		appFontHelper.setAsTextView(_value_player_order, 14, convertView.getResources().getColor(R.color.lightGray));

		TextView _value_player_name = ((TextView) convertView.findViewById(R.id.value_player_name));
		appFontHelper.setAsTextView(_value_player_name, 14, convertView.getResources().getColor(R.color.lightGray));

		TextView _value_player_qty = ((TextView) convertView.findViewById(R.id.value_player_qty));
		appFontHelper.setAsTextView(_value_player_qty, 14, convertView.getResources().getColor(R.color.lightGray));

		// Seteando contenido
		((TextView) convertView.findViewById(R.id.value_player_order)).setText(block.get(PlayersParseLabels.player_number).toString());
		((TextView) convertView.findViewById(R.id.value_player_name)).setText(block.get(PlayersParseLabels.player_name).toString());
		((TextView) convertView.findViewById(R.id.value_player_qty)).setText(block.get(PlayersParseLabels.player_position).toString()
				.toUpperCase());

		// The leaders layout carries a team logo that this list does not use.
		convertView.findViewById(R.id.player_team_logo).setVisibility(View.GONE);

		// Even rows are white and odd rows almost white, so row 0 is white and row 3 almost white.
		// Both branches are needed because a recycled row keeps its old colour.
		if (position % 2 == 0) {
			convertView.findViewById(R.id.relativeLayout).setBackgroundColor(convertView.getResources().getColor(
					R.color.white));
		} else {
			convertView.findViewById(R.id.relativeLayout).setBackgroundColor(convertView.getResources().getColor(
					R.color.almostWhite));
		}

		return convertView;

	}
}
