/*
 * Shows league groups in an animated expandable list and loads each group's teams from the network
 * when the group is opened. A group tap goes through openTab, which collapses the group opened
 * before, stores the new position and POSTs that league's competition id. The reply clears and
 * refills that group's team list, sorts it by name and expands the group. Group rows and team rows
 * each have a star button that adds or removes a record in the local favorites store, stored as
 * type competition or type team. superGroupPosition and lastExpandedGroupPosition are shared by
 * openTab, getDataByPosition, the reply handlers and runAnimation.
 */
package com.ixtarex.foxsports.Favorite.Adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtarex.foxcore.util.AnimatedExpandableListView;
import com.ixtarex.foxcore.util.DownloadImage.DownloadImageUrlImageViewHelper;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Favorite.FavoriteGroup;
import com.ixtarex.foxsports.Favorite.Fragments.FavoriteFragments;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.DialogsFoxSports;
import com.ixtarex.foxsports.Util.Models.DBFoxPlayFavorites;
import com.newrelic.agent.android.NewRelic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteExpandableAdapterAnimated extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements JsonArrayNetworkService.JsonRequestFoxSports {

    public Activity activity;
    public LayoutInflater inflater;
    /**
     * The list position is used as the key for lookups, while getGroupCount returns size().
     * Positions therefore line up with groups only when the keys run from 0 with no gaps.
     */
    private final SparseArray<FavoriteGroup> groups;
    /**
     * This is static, so it holds the fragment of the most recently built adapter for every
     * instance.
     */
    public static FavoriteFragments validate;

    /**
     * This is the group whose team request is in flight or was loaded last. Only the reply for
     * this group reaches the network callback.
     */
    public int superGroupPosition;

    /**
     * This stays -1 until openTab runs the first time. runAnimation ignores negative positions, so
     * the first open has nothing to collapse.
     */
    public int lastExpandedGroupPosition;

    public AnimatedExpandableListView mListItems;
    public ProgressBar load;

    /**
     * The activity and inflater come from favoriteFragments.getActivity(), so the fragment must
     * already be attached when the adapter is built.
     */
    public FavoriteExpandableAdapterAnimated(FavoriteFragments favoriteFragments, SparseArray<FavoriteGroup> groups, AnimatedExpandableListView mListItems, ProgressBar load) {
        this.mListItems = mListItems;
        this.load = load;
        activity = favoriteFragments.getActivity();
        validate = favoriteFragments;
        this.groups = groups;
        inflater = favoriteFragments.getActivity()
                .getLayoutInflater();
        lastExpandedGroupPosition =-1;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getFavorites().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        // Each child is one of the team maps built in JsonArray_Normal_RequestComplete.
        final HashMap<String, String> children = (HashMap<String, String>) getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.competition_teamlist_item, null);
        }

        // The star state is read from the favorites store on every bind, so a recycled row shows
        // the current state and not the state of the team it showed before.
        final ArrayList<DBFoxPlayFavorites> favorite =DBFoxPlayFavorites.getDBFoxPlayFavorites(activity,children.get(TeamsParseLabels.team_id),"type_team");

        if (favorite.size()!= 0){
            convertView.findViewById(R.id.imageButton).setSelected(true);
        }else{
            convertView.findViewById(R.id.imageButton).setSelected(false);

        } convertView.findViewById(R.id.liga_group).setBackgroundColor(convertView.getResources().getColor(R.color.white));

        convertView.findViewById(R.id.liga_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                      // The row and the star button toggle the same team. The league stored as its
                      // parent is the leagueID of this row's own group.
                      saveTeamsFavorites(v,
                                children.get(TeamsParseLabels.team_id),
                                children.get(TeamsParseLabels.team_team_name),
                                ((FavoriteGroup) getGroup(groupPosition)).leagueID,
                                children.get(TeamsParseLabels.team_logo_url));
            }
        });

        // Both listeners pass the clicked view. saveTeamsFavorites calls
        // findViewById(R.id.imageButton) on it, and View.findViewById returns the view itself when
        // the ids match, so the star is found whether v is the row or the button.
        convertView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTeamsFavorites(v,
                        children.get(TeamsParseLabels.team_id),
                        children.get(TeamsParseLabels.team_team_name),
                        ((FavoriteGroup) getGroup(groupPosition)).leagueID,
                        children.get(TeamsParseLabels.team_logo_url));

            }
        });

        // Team rows reuse the group layout, so the country header and arrow are hidden here.
        convertView.findViewById(R.id.country_group).setVisibility(View.GONE);
        convertView.findViewById(R.id.imageButton3).setVisibility(View.GONE);

        // Making the button non-focusable lets the list row still receive clicks while the row
        // contains a button.
        convertView.findViewById(R.id.imageButton).setFocusable(false);

        ((TextView) (convertView.
                findViewById(R.id.competition_team_name)))
                .setText(children.get(TeamsParseLabels.team_team_name));

        // The logo URL's size token is swapped before loading. For example ".../200x200/x.png" is
        // requested as ".../50x50/x.png". URLs without "200x200" are used unchanged.
        DownloadImageUrlImageViewHelper.setURLandResource((ImageView) convertView.findViewById(R.id.competition_team_image),
                R.drawable.default_badge,
                children.get(TeamsParseLabels.team_logo_url).replace("200x200", "50x50"),
                activity.getResources().getColor(R.color.fav_child_item), false);

        ((ImageView) convertView.findViewById(R.id.competition_team_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);

        // This replaces the white background set earlier with the child colour. The 60px left
        // padding indents team rows under their league.
        convertView.findViewById(R.id.liga_group).setBackgroundColor(activity.getResources().getColor(R.color.fav_child_item));
        convertView.findViewById(R.id.relativeLayout).setPadding(60,0,0,0);
        return convertView;
    }

    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getFavorites().size();
    }

    /**
     * This toggles a team favorite. If no type_team record exists for team_id, one is inserted
     * with team_name in both the name and fourth field and the league as parent, and only the
     * clicked star is marked. Otherwise the record is deleted. Only a successful delete calls
     * notifyDataSetChanged, so every visible row rebinds and reads its star state again from the
     * store.
     */
    public void saveTeamsFavorites(View v,String team_id ,String team_name,String parent,String img){
        if (DBFoxPlayFavorites.getDBFoxPlayFavorites(activity,
                team_id,
                "type_team").size() == 0) {

            DBFoxPlayFavorites.insertDBFavoritesTeams(activity,
                    team_id,
                    team_name,
                    parent,
                    team_name,
                    img,
                    "type_team"   );

            v.findViewById(R.id.imageButton).setSelected(true);

            DialogsFoxSports toast = new DialogsFoxSports(activity);
            toast.addFavorite(team_name);
            toast.show();

        } else {

            if (DBFoxPlayFavorites.deleteDBFoxPlayFavorites(activity,
                    team_id,
                    "type_team")) {

                notifyDataSetChanged();
                DialogsFoxSports toast = new DialogsFoxSports(activity);
                toast.removeFavorite(team_name);
                toast.show();
            }
        }
    }


    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);

    }

    public int getGroupCount() {
        return groups.size();

    }

    public long getGroupId(int groupPosition) {
        return 0;
    }


    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.competition_teamlist_item, null);
        }

        // Group rows use the same layout as team rows and set the fields they need.
        final FavoriteGroup group = (FavoriteGroup) getGroup(groupPosition);

        // Hide the country header when the previous group has the same country
        int country_visibility = View.VISIBLE;
        // Example with countries A, A, B: the header shows at position 0, is hidden at 1 and shows
        // at 2. The first group always shows its header, and so does a group whose predecessor has
        // a null country.
        if (groupPosition - 1 >= 0) {
            if (((FavoriteGroup) getGroup(groupPosition - 1)).country != null) {
                if (((FavoriteGroup) getGroup(groupPosition - 1)).country.equals(group.country))
                    country_visibility = View.GONE;
            }
        }

        convertView.findViewById(R.id.liga_group).setBackgroundColor(convertView.getResources().getColor(R.color.white));
        convertView.findViewById(R.id.imageView2).setBackgroundColor(convertView.getResources().getColor(R.color.black_10));

        // A league's favorite state is keyed by leagueID with type type_competition.
        final ArrayList<DBFoxPlayFavorites> favorites = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, group.leagueID,"type_competition");

        if ( favorites != null){
            if (favorites.size() != 0) {
                convertView.findViewById(R.id.imageButton).setSelected(true);
            } else {
                convertView.findViewById(R.id.imageButton).setSelected(false);
            }
        }
        convertView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // The listener does nothing if the lookup made at bind time
                               // returned null. Otherwise it looks in the store again, so it
                               // reflects changes made after the row was bound.
                               if (favorites != null){

                               if (DBFoxPlayFavorites.getDBFoxPlayFavorites(activity,
                                       group.leagueID,
                                       "type_competition").size() == 0) {

                                   // A competition is stored with an empty parent and
                                   // group.parameters as its fourth field.
                                   DBFoxPlayFavorites.insertDBFavoritesTeams(activity,
                                           group.leagueID,
                                           group.header,
                                           "",
                                           group.parameters,
                                           group.logo,
                                           "type_competition");

                                   v.findViewById(R.id.imageButton).setSelected(true);
                                   DialogsFoxSports toast = new DialogsFoxSports(activity);
                                   toast.addFavorite(group.header);
                                   toast.show();

                               } else {

                                   if (DBFoxPlayFavorites.deleteDBFoxPlayFavorites(activity,
                                           group.leagueID,
                                           "type_competition")) {

                                       notifyDataSetChanged();
                                       DialogsFoxSports toast = new DialogsFoxSports(activity);
                                       toast.removeFavorite(group.header);
                                       toast.show();
                                   }
                               }}
                           }
                       }
        );

        ((TextView) (convertView.
                findViewById(R.id.country)))
                .setText(group.country);

        convertView.findViewById(R.id.country_group).setVisibility(country_visibility);

        convertView.findViewById(R.id.imageButton).setFocusable(false);
        // The team image is hidden on group rows. The expandable team rows reload it, so they show
        // it.
        convertView.findViewById(R.id.competition_team_image).setVisibility(View.GONE);
        ((TextView) (convertView.findViewById(R.id.competition_team_name)))
                .setText(group.getHeader());

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Example: with last=-1, tapping group 2 finds nothing to collapse, fetches 2 and sets last=2,
     * and the reply expands 2. Tapping 2 again skips the fetch and toggles 2 closed, and another
     * tap toggles it open. Tapping 5 then collapses 2 if it is open, since blockOpenTab stops it
     * from opening, and fetches 5.
     */
    public void openTab(int groupPosition){
        if (groupPosition != lastExpandedGroupPosition ){

            runAnimation(lastExpandedGroupPosition,true );
            getDataByPosition(groupPosition);

        }else{
            runAnimation(superGroupPosition);
        }
        lastExpandedGroupPosition = groupPosition;
    }

    public void getDataByPosition(int groupPosition){

        // The reply is applied to this group. A reply for any other group than the one asked for
        // last is dropped, so a late reply can't fill or open the newer group.
        superGroupPosition = groupPosition;

        // The group is read through the field that was just set, so the request and its reply both
        // refer to the same position.
        FavoriteGroup group = (FavoriteGroup) getGroup(superGroupPosition);
        String leagueID = group.leagueID;
        // The spinner is hidden only by a forwarded reply, in JsonArray_Normal_RequestComplete or
        // JsonArray_No_Request.
        load.setVisibility(View.VISIBLE);

        String url = ConfigFoxPlay.getUrlTeams(activity);

        ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
        paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id,
                leagueID));

        // An anonymous listener is registered in place of this. Its groupPosition check compares
        // against the field when the reply arrives. Only the normal and no-result replies are
        // forwarded, and the other callbacks do nothing.
        JsonArrayNetworkService.SetJsonNetworkService(new JsonArrayNetworkService.JsonRequestFoxSports() {
            public void JsonArray_Normal_RequestComplete(JSONArray result) { if (groupPosition == superGroupPosition) FavoriteExpandableAdapterAnimated.this.JsonArray_Normal_RequestComplete(result); }
            public void JsonArray_No_Request() { if (groupPosition == superGroupPosition) FavoriteExpandableAdapterAnimated.this.JsonArray_No_Request(); }
            public void JsonArray_Top_RequestComplete(JSONArray result) { }
            public void JsonArray_Bottom_RequestComplete(JSONArray result) { }
            public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result) { }
            public void JsonArray_Debug_RequestComplete(JSONArray result) { }
            public void JsonArray_ParseChannels_RequestComplete(JSONArray result) { }
            public void JsonArray_UpdateList_RequestComplete(JSONArray result) { }
        }, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request  );
    }

    /**
     * The reply is applied to the group at superGroupPosition. Each array element becomes a map of
     * five strings, with the team name translated by PrepareMatchs.Translate. An element missing
     * any of the five keys makes getString throw. That element is skipped and the loop goes on.
     */
    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        try {

            FavoriteGroup group = (FavoriteGroup) getGroup(superGroupPosition);
            // The list is cleared and refilled in place, so reopening a group replaces its teams
            // instead of appending to them.
            LinkedList<HashMap<String, String>> list = group.getFavorites();
            list.clear();

                for (int i = 0; i < result.length(); i++) {

                    try {
                        JSONObject team_info = result.getJSONObject(i);
                        HashMap<String, String> res = new HashMap<>();

                        res.put(TeamsParseLabels.team_id, team_info.getString(TeamsParseLabels.team_id));
                        res.put(TeamsParseLabels.team_country, team_info.getString(TeamsParseLabels.team_country));
                        res.put(TeamsParseLabels.team_country_logo_url, team_info
                                .getString(TeamsParseLabels.team_country_logo_url));
                        res.put(TeamsParseLabels.team_logo_url, team_info.getString(TeamsParseLabels.team_logo_url));
                        res.put(TeamsParseLabels.team_team_name, PrepareMatchs.Translate(activity, team_info.getString(TeamsParseLabels.team_team_name)));

                        list.add(res);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Names are compared after translating them again, ignoring case. For example
                // "brazil" sorts before "Chile".
                Collections.sort(list, new Comparator<HashMap<String, String>>() {
                    @Override
                    public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                        return PrepareMatchs.Translate(activity, lhs.get(TeamsParseLabels.team_team_name)).compareToIgnoreCase(PrepareMatchs.Translate(activity, rhs.get(TeamsParseLabels.team_team_name)));
                    }
                });

            // An empty reply still shows the toast and then goes on to notify and expand the
            // now-empty group.
            if (result.length() == 0){
                Toast.makeText(activity, activity.getResources().getString(R.string.favorites_null), Toast.LENGTH_SHORT).show();
            }

            notifyDataSetChanged();
            load.setVisibility(View.GONE);
            // runAnimation toggles the group, so it expands it when it is collapsed and collapses
            // it when it is already open.
            runAnimation(superGroupPosition);
        }catch (Exception e){
            e.printStackTrace();
            NewRelic.recordMetric("Android, CBL, FavoriteExpandableAdapterAnimated, JsonArray_Normal_RequestComplete", "ERROR");
        }
    }

    @Override
    public void JsonArray_Top_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {

    }

    /**
     * This shows the "no favorites" toast and hides the spinner without expanding any group.
     */
    @Override
    public void JsonArray_No_Request() {
        Toast.makeText(activity, activity.getResources().getString(R.string.favorites_null), Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
        load.setVisibility(View.GONE);
    }

    @Override
    public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_Debug_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_ParseChannels_RequestComplete(JSONArray result) {

    }

    @Override
    public void JsonArray_UpdateList_RequestComplete(JSONArray result) {

    }


    /**
     * This is the same as openTab.
     */
    public void validateAnimation(int groupPosition) {
         openTab(groupPosition);
    }

    /**
     * This toggles the group, opening it when it is collapsed.
     */
    public void runAnimation(int groupPosition){
        runAnimation(groupPosition, false);
    }

    /**
     * Negative positions, such as -1 before any group has been opened, are ignored. An expanded
     * group always collapses. A collapsed group expands only when blockOpenTab is false, which
     * lets openTab close the old group without ever opening it.
     */
    public void runAnimation(int groupPosition, boolean blockOpenTab){

        if (groupPosition >= 0) {
            if (mListItems.isGroupExpanded(groupPosition)) {
                mListItems.collapseGroupWithAnimation(groupPosition);
            } else {
                if (!blockOpenTab)
                    mListItems.expandGroupWithAnimation(groupPosition);
            }
        }
    }
}
