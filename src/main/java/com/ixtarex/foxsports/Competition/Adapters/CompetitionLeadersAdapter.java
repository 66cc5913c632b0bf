/*
 * Shows a ranked list of players from maps keyed by ServiceTags, one row per map. The rank, name
 * and quantity texts come from the match_num, match_name and match_pos entries. An image marker is
 * shown only when match_image is non-empty. Every row opens the same favourite dialog when tapped.
 */
package com.ixtarex.foxsports.Competition.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.DialogsFoxSports;

import java.util.HashMap;
import java.util.LinkedList;

public class CompetitionLeadersAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private LinkedList<HashMap<String, String>> data;
    private Context context;

    public CompetitionLeadersAdapter(Context context,
            LinkedList<HashMap<String, String>> data) {
        this.data = data;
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
        // The view is recycled, so the fonts, texts and marker visibility are all reapplied for
        // each position.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.competition_leaderslist_item, null);
        }

        final HashMap<String, String> block = (HashMap<String, String>) getItem(position);

        // All three texts share size 14 and the sky_blue colour.
        appFontHelper.setAsTextView(
                ((TextView) convertView.findViewById(R.id.value_player_order)),
                14, convertView.getResources().getColor(R.color.sky_blue));
        appFontHelper.setAsTextView(
                ((TextView) convertView.findViewById(R.id.value_player_name)),
                14, convertView.getResources().getColor(R.color.sky_blue));
        appFontHelper.setAsTextView(
                ((TextView) convertView.findViewById(R.id.value_player_qty)),
                14, convertView.getResources().getColor(R.color.sky_blue));

        ((TextView) convertView.findViewById(R.id.value_player_order))
                .setText(block.get(ServiceTags.match_num).toString());
        ((TextView) convertView.findViewById(R.id.value_player_name))
                .setText(block.get(ServiceTags.match_name).toString());
        ((TextView) convertView.findViewById(R.id.value_player_qty))
                .setText(block.get(ServiceTags.match_pos).toString());

        // An empty match_image hides the marker with INVISIBLE rather than GONE, so its space is
        // kept and the columns stay aligned across rows.
        if (!block.get(ServiceTags.match_image).equals("")) {
            convertView.findViewById(R.id.imageView)
                    .setVisibility(View.VISIBLE);
        }
        else {
            convertView.findViewById(R.id.imageView)
                    .setVisibility(View.INVISIBLE);
        }

        // The whole row is clickable. The dialog is built fresh on each tap with a fixed label and
        // does not use the row's data.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogsFoxSports popup = new DialogsFoxSports(context);
                popup.addFavorite("Nombre de equipo");
                popup.show();
            }
        });

        return convertView;
    }
}
