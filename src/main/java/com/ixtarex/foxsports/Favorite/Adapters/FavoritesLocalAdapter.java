/*
 * Renders the rows of the saved-favorites list from string maps. A section header is shown only
 * where the row's "getType" differs from the previous row's, and a logo is loaded only for
 * "type_team" rows. Each row gets a remove button that deletes the entry from the database and
 * then from the list, and a row tap that opens the team page. The owner passed as CloseFavorites
 * is asked to re-check the empty state after every successful removal. The constructor casts that
 * owner to FavoriteFragments, so it must be that fragment.
 */
package com.ixtarex.foxsports.Favorite.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.Favorite.Fragments.FavoriteFragments;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import java.util.HashMap;
import java.util.LinkedList;

public class FavoritesLocalAdapter extends BaseAdapter {

    /**
     * The list object handed in by the owner, so a removal here also changes the owner's list, and
     * the owner's clear-and-refill shows here after notifyDataSetChanged.
     */
    private LinkedList<HashMap<String, String>> data;

    private LayoutInflater inflater = null;

    private Context context;

    private FoxSportsFrame FragmentParent;

    private CloseFavorites closer;

	/**
	 * The cast throws ClassCastException for any CloseFavorites that is not a FavoriteFragments;
	 * context and inflater both come from that fragment's activity.
	 */
	public FavoritesLocalAdapter(CloseFavorites closer, LinkedList<HashMap<String, String>> items) {
		data = items;
		inflater = LayoutInflater.from(((FavoriteFragments) closer).getActivity());
        context = ((FavoriteFragments) closer).getActivity();
        this.closer = closer;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id is just the position, so ids shift after a removal.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled, so each bind sets every property that can differ between rows, in both
	 * branches, such as the logo visibility.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.competition_teamlist_item, null);
        }
		int show_hide = View.VISIBLE;

        final HashMap<String, String> block = (HashMap<String, String>) getItem(position);
        // Section header is shown only for the first item of each type
        if (position - 1 >= 0
                && ((HashMap<String, String>) getItem(position - 1)).get("getType") != null
                && ((HashMap<String, String>) getItem(position - 1)).get("getType").toString().equals(block.get("getType").toString())) {
			// Example: rows typed [type_team, type_team] show the header on row 0 and hide it on
			// row 1. The current row must have a "getType" value; only a null on the previous row
			// is tolerated.
			show_hide = View.GONE;
		}

        convertView.findViewById(R.id.imageButton).setSelected(true);

			((TextView) convertView.findViewById(R.id.country)).setText(block.get("header").toString().toUpperCase());
			convertView.findViewById(R.id.country_group).setVisibility(show_hide);

            convertView.findViewById(R.id.imageButton).setFocusable(false);
            ((ImageView) convertView.findViewById(R.id.imageButton3)).setImageResource(R.drawable.icn_right_arrow);
            ((ImageView) convertView.findViewById(R.id.imageButton3)).setScaleType(ImageView.ScaleType.CENTER);

            // The else branch hides the logo again on a recycled view that last showed a team.
            if(block.get("getType").equals("type_team")) {
                convertView.findViewById(R.id.competition_team_image).setVisibility(View.VISIBLE);
                // default_badge is the placeholder image for the logo URL.
                DownloadImageUrlImageViewHelper.setURLandResource(((ImageView) convertView.findViewById(R.id.competition_team_image)),R.drawable.default_badge, block.get(TeamsParseLabels.team_logo_url), context.getResources().getColor(R.color.clear_color), false);
                (((ImageView) convertView.findViewById(R.id.competition_team_image))).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }else convertView.findViewById(R.id.competition_team_image).setVisibility(View.GONE);

            convertView.findViewById(R.id.imageView2).setBackgroundColor(convertView.getResources().getColor(R.color.black_10));

			((TextView) convertView.findViewById(R.id.competition_team_name)).setText(block.get(TeamsParseLabels.team_team_name).toString());

			// block and position are captured from this bind. The list is changed only when the
			// database delete returns true, so a failed delete leaves the row in place.
			convertView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(DBFoxPlayFavorites.deleteDBFoxPlayFavorites(context, block.get(TeamsParseLabels.team_id), block.get("getType"))){
                        // Removal comes before validateToClose, so the owner sees the reduced
                        // size. Example: removing the only row leaves size 0, and the owner shows
                        // its empty message.
                        data.remove(position);
                        (closer).validateToClose();
                        notifyDataSetChanged();

                        // The dialog names the removed team through the captured block, which is
                        // still held after the list drops it.
                        DialogsFoxSports dialogsFoxSports = new DialogsFoxSports(context);
                        dialogsFoxSports.removeFavorite(block.get(TeamsParseLabels.team_team_name).toString());
                        dialogsFoxSports.show();

                    }
				}
			});
            // Online, a tap opens the team page for team rows only. Offline, the error callback
            // fires only when the owner is a FoxSportsFrame.
            convertView.findViewById(R.id.liga_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NetworkListener.internetOn) {
                        if (block.get("getType").equals("type_team")) FoxSportsBaseActivity.goToTeampageFromFavorites(context, block);
                    }else{
                        if(closer instanceof FoxSportsFrame){
                            ((FoxSportsFrame)closer).ShowCallbackInternetError();
                        }
                    }
                }
            });



		return convertView;
	}

    /**
     * Called by the adapter after a successful removal, so the owner can refresh its empty-state
     * message.
     */
    public interface CloseFavorites{
        public void validateToClose();
    }

}
