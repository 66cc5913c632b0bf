/*
 * Lists favorite team entries from a list of string maps in a flat list. Each row has a section
 * header that is hidden when the row has the same "getType" as the row above it. A star button on
 * each row adds or removes the team's type_team record in the local favorites store and shows a
 * dialog. The callback passed to the constructor is also cast to FavoriteFragments, whose activity
 * supplies the inflater and the context.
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
import com.ixtarex.foxsports.Favorite.Fragments.FavoriteFragments;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;

import java.util.HashMap;
import java.util.LinkedList;

public class FavoritesFavAdapter extends BaseAdapter{

    private LayoutInflater inflater = null;
    private LinkedList<HashMap<String, String>> data;
    private CloseFavoritesFav closer;
    private Context context;
    private FoxSportsFrame FragmentParent;

    /**
     * The owning fragment implements this. The constructor additionally requires it to be a
     * FavoriteFragments.
     */
    public interface CloseFavoritesFav
    {
        void validateToClose();

    }

    /**
     * The list is kept by reference, not copied. Any exception, such as a failed cast to
     * FavoriteFragments, is caught and printed, and the fields assigned after that point stay
     * null.
     */
    public FavoritesFavAdapter(CloseFavoritesFav callback, LinkedList<HashMap<String, String>> items){
        try {

            this.data=items;
            this.inflater = LayoutInflater.from(((FavoriteFragments)callback).getActivity());
            this.context = ((FavoriteFragments)callback).getActivity();
            this.closer = callback;

        }catch(Exception e){
            System.err.println("error "+e);
        }
    }
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The row position is used as the item id.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.competition_teamlist_item, null);
        }

       // Each map is expected to hold team_id, header, team_team_name and team_logo_url. The click
       // handler also reads team_country and the competition id, which may be null.
       final HashMap<String, String> block = (HashMap<String, String>) getItem(position);

        // Hide the header when the previous item has the same type
        int country_visibility = View.VISIBLE;
        // Example with types team, team, league: the header shows at 0, is hidden at 1 and shows
        // at 2. If the previous item has no "getType", the header shows. When the previous item
        // has it, the current item must have it too.
        if(position-1 >= 0){

            if(((HashMap) getItem(position - 1)).get("getType") != null)
                    if(((HashMap) getItem(position - 1)).get("getType").toString().equals(block.get("getType").toString()))
                        country_visibility = View.GONE;
        }

        // The star state is read from the store on every bind, so a recycled view never keeps
        // another team's state.
        if (DBFoxPlayFavorites.getDBFoxPlayFavorites(context,block.get(TeamsParseLabels.team_id).toString(),"type_team").size()!= 0){
            convertView.findViewById(R.id.imageButton).setSelected(true);
        }else{
            convertView.findViewById(R.id.imageButton).setSelected(false);
        }

        ((TextView) (convertView.
                findViewById(R.id.country)))
                .setText(block.get("header").toString().toUpperCase());


        convertView.findViewById(R.id.country_group).setVisibility(country_visibility);
        convertView.findViewById(R.id.imageButton).setFocusable(false);
        convertView.findViewById(R.id.imageButton3).setVisibility(View.GONE);
        ((ImageView)convertView.findViewById(R.id.imageButton3)).setImageResource(R.drawable.icn_right_arrow);
        ((ImageView)convertView.findViewById(R.id.imageButton3)).setScaleType(ImageView.ScaleType.CENTER);
        // This is set visible explicitly because the shared layout hides this image on group rows
        // elsewhere.
        convertView.findViewById(R.id.competition_team_image).setVisibility(View.VISIBLE);
        // The logo URL is used as stored, without the size rewrite the expandable adapter applies.
        DownloadImageUrlImageViewHelper.setURLandResource((ImageView) convertView.findViewById(R.id.competition_team_image),
                R.drawable.default_badge,
                block.get(TeamsParseLabels.team_logo_url),context.getResources().getColor(R.color.clear_color)
                ,false);
        ((ImageView)convertView.findViewById(R.id.competition_team_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);

        ((TextView) (convertView.
                findViewById(R.id.competition_team_name)))
                .setText(block.get(TeamsParseLabels.team_team_name).toString());



        // This toggles the team's favorite record. On insert, the item's competition id becomes
        // the parent and its country the fourth field. v is the button itself, which findViewById
        // returns for its own id, so only this star is marked.
        convertView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               if (DBFoxPlayFavorites.getDBFoxPlayFavorites(context,
                                                       block.get(TeamsParseLabels.team_id).toString(),
                                                       "type_team").size() == 0) {

                                                   DBFoxPlayFavorites.insertDBFavoritesTeams(context,
                                                           block.get(TeamsParseLabels.team_id),
                                                           block.get(TeamsParseLabels.team_team_name),
                                                           block.get(ConfigLabelServices.foxplay_competition_id),
                                                           block.get(TeamsParseLabels.team_country),
                                                           block.get(TeamsParseLabels.team_logo_url),
                                                           "type_team"   );

                                                   v.findViewById(R.id.imageButton).setSelected(true);

                                                   DialogsFoxSports toast = new DialogsFoxSports(context);
                                                   toast.addFavorite(block.get(TeamsParseLabels.team_team_name).toString());
                                                   toast.show();

                                               } else {
                                                   if (DBFoxPlayFavorites.deleteDBFoxPlayFavorites(context,
                                                           block.get(TeamsParseLabels.team_id),
                                                           "type_team")) {

                                                       // The item stays in data. The refresh only rebinds
                                                       // every row, so this one reloads its star state from
                                                       // the store and shows it unselected.
                                                       notifyDataSetChanged();
                                                       DialogsFoxSports toast = new DialogsFoxSports(context);
                                                       toast.removeFavorite(block.get(TeamsParseLabels.team_team_name).toString());
                                                       toast.show();
                                                   }
                                               }
                                           }
                                       }
        );


        return convertView;
    }


}
