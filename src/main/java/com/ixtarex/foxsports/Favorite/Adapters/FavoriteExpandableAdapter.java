/*
 * An expandable list adapter for the favorites screen. Each group is a competition row and its
 * children are that competition's teams, and both kinds of row have a star button that toggles a
 * stored favorite. Expanding a group collapses the one opened before it and POSTs the competition
 * id to the teams service. The reply clears and refills that group's team list, sorts it by
 * translated name and redraws the list. superGroupPosition and lastExpandedGroupPosition are
 * shared between the expand path and the network callbacks, and favorite state is read from the
 * database each time a row is bound.
 */
package com.ixtarex.foxsports.Favorite.Adapters;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Implements the JSON callbacks itself; getDataByPosition forwards the normal and no-data replies
 * here through a wrapper.
 */
public class FavoriteExpandableAdapter extends BaseExpandableListAdapter  implements JsonArrayNetworkService.JsonRequestFoxSports
{
    public  LayoutInflater inflater;
    public  Activity activity;
    /**
     * Groups are keyed by position: getGroup and getGroupCount use the list position as the key,
     * so the keys need to run from 0 to size minus one for every position to resolve.
     */
    private final SparseArray<FavoriteGroup> groups;
    public ExpandableListView mListItems;
    public  ProgressBar load;
    /**
     * Position of the group the latest teams request was made for; the reply handler fills this
     * group and scrolls to it.
     */
    public int superGroupPosition;
    /**
     * Static, so it holds the fragment of whichever adapter was constructed last, shared by all
     * instances.
     */
    public static FavoriteFragments validate;

    /**
     * The group opened last, or -1 when none has been; openTab uses it to collapse the old group
     * and to skip refetching the same one.
     */
    public int lastExpandedGroupPosition;

    /**
     * Reads the activity and its inflater from the fragment, so the fragment must already be
     * attached to an activity.
     */
    public FavoriteExpandableAdapter(FavoriteFragments favoriteFragments, SparseArray<FavoriteGroup> listItems, ExpandableListView mList, ProgressBar pb)
    {
        mListItems = mList;
        this.load = pb;

        activity = favoriteFragments.getActivity();
        this.validate = favoriteFragments;
        groups = listItems;
        inflater = favoriteFragments.getActivity().getLayoutInflater();

        lastExpandedGroupPosition = -1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Children are the team maps stored in the group's list, keyed by the TeamsParseLabels
        // names.
        return groups.get(groupPosition).getFavorites().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All ids are 0; because hasStableIds returns false, the list does not depend on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final HashMap<String, String> children = (HashMap<String, String>) getChild(groupPosition, childPosition);

        // Child rows reuse the league row layout, and the parts that don't apply are hidden
        // further down.
        if(convertView == null)

            convertView = inflater.inflate(R.layout.competition_teamlist_item, null);

        // Looks the team up among stored favorites of type type_team; a non-empty result means it
        // is a favorite.
        ArrayList<DBFoxPlayFavorites> db     = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, children.get(TeamsParseLabels.team_id),"type_team");

        // Both branches set the state because a recycled view may still carry the previous row's
        // selection.
        if(db.size() != 0)
        {
            convertView.findViewById(R.id.imageButton).setSelected(true);
        }
        else
        {
                convertView.findViewById(R.id.imageButton).setSelected(false);
        }

        convertView.findViewById(R.id.liga_group).setBackgroundColor(convertView.getResources().getColor(R.color.clear_color));

        // Tapping the row and tapping the star both run the same toggle.
        convertView.findViewById(R.id.liga_group).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The parent league is the one of this row's own group.
                saveTeamsFavorites(v,
                        children.get(TeamsParseLabels.team_id),
                        children.get(TeamsParseLabels.team_team_name),
                        ((FavoriteGroup) getGroup(groupPosition)).leagueID,
                        children.get(TeamsParseLabels.team_logo_url));
            }
        });

        convertView.findViewById(R.id.imageButton).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveTeamsFavorites(v,
                        children.get(TeamsParseLabels.team_id),
                        children.get(TeamsParseLabels.team_team_name),
                        ((FavoriteGroup) getGroup(groupPosition)).leagueID,
                        children.get(TeamsParseLabels.team_logo_url));
            }
        });

        // A team row never shows the country header or the second button, and the star is made
        // unfocusable so it doesn't take focus from the row.
        convertView.findViewById(R.id.country_group).setVisibility(View.GONE);
        convertView.findViewById(R.id.imageButton3).setVisibility(View.GONE);
        convertView.findViewById(R.id.imageButton).setFocusable(false);
        ((TextView) convertView.findViewById(R.id.competition_team_name)).setText(children.get(TeamsParseLabels.team_team_name));

        DownloadImageUrlImageViewHelper.setURLandResource((ImageView)convertView.findViewById(R.id.competition_team_image),
                R.drawable.default_badge, children.get(TeamsParseLabels.team_logo_url),activity.getResources().getColor(R.color.fav_child_item),false);

        ((ImageView)convertView.findViewById(R.id.competition_team_image)).setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The child background and the 60 px left indent set the team apart from its league
        // header.
        convertView.findViewById(R.id.liga_group).setBackgroundColor(activity.getResources().getColor(R.color.fav_child_item));
        convertView.findViewById(R.id.relativeLayout).setPadding(60, 0, 0, 0);

        return convertView;
    }

    /**
     * Toggles a team favorite. If no stored row has this id with type type_team, it inserts one,
     * marks the star and shows an added dialog. Otherwise it deletes the row and shows a removal
     * dialog. parent is stored as the team's league id.
     */
    public void saveTeamsFavorites(View v, String team_id, String team_name, String parent, String img)
    {
        ArrayList<DBFoxPlayFavorites> db = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, team_id,"type_team");

        if(db.size() == 0)
        {
            DBFoxPlayFavorites.insertDBFavoritesTeams(activity, team_id, team_name, parent, team_name, img,"type_team");
            // Marks the star in place without a redraw; if v is the star itself, findViewById
            // returns v.
            v.findViewById(R.id.imageButton).setSelected(true);
            DialogsFoxSports dlg = new DialogsFoxSports(activity);
            dlg.addFavorite(team_name);
            dlg.show();
        }
        else
        {
            // Only a successful delete redraws the list, which re-reads the stored state for each
            // visible row; on failure nothing changes and no dialog is shown.
            if(DBFoxPlayFavorites.deleteDBFoxPlayFavorites(activity, team_id,"type_team"))
            {
                notifyDataSetChanged();
                DialogsFoxSports dlg = new DialogsFoxSports(activity);
                dlg.removeFavorite(team_name);
                dlg.show();
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count follows the group's list, which the reply handler clears and refills in place.
        return groups.get(groupPosition).getFavorites().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Each expand goes through openTab, which decides whether to collapse another group and
        // fetch teams.
        openTab(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not list-selectable; their row and star have their own click listeners.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if(convertView == null)
            convertView = this.inflater.inflate(R.layout.competition_teamlist_item, null);

        final FavoriteGroup group = (FavoriteGroup) getGroup(groupPosition);

        // hide the country header when the previous group belongs to the same country
        int country_visibility = View.VISIBLE;
        // A previous group with a null country never hides the header.
        if(groupPosition-1 >= 0)
        {
            // With groups in the order Spain, Spain, Italy, the second Spain group hides its
            // country header and the Italy group shows it; only the group just before is compared.
            if(((FavoriteGroup) getGroup(groupPosition-1)).country!=null && ((FavoriteGroup) getGroup(groupPosition-1)).country.equals(group.country))
                country_visibility = View.GONE;
        }

        // Competition favorites are looked up by league id with type type_competition. When the
        // lookup returns null, the star state isn't set and taps on the star do nothing.
        final ArrayList<DBFoxPlayFavorites> favorites = DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, group.leagueID,"type_competition");
        if(favorites!=null)
        {
            if(favorites.size()==0)
            {
                convertView.findViewById(R.id.imageButton).setSelected(false);
            }
            else
            {
                convertView.findViewById(R.id.imageButton).setSelected(true);
            }
        }


        // The listener is replaced on every bind so it captures this row's group. It re-reads the
        // database at tap time because favorites was read when the row was bound.
        convertView.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(favorites!=null)
                {
                    if(DBFoxPlayFavorites.getDBFoxPlayFavorites(activity, group.leagueID,"type_competition").size() == 0)
                    {
                        DBFoxPlayFavorites.insertDBFavoritesTeams(activity, group.leagueID, group.header, "", group.parameters, group.logo,"type_competition");
                        v.findViewById(R.id.imageButton).setSelected(true);
                        DialogsFoxSports dlg = new DialogsFoxSports(activity);
                        dlg.addFavorite(group.header);
                        dlg.show();
                    }
                    else
                    {
                        if(DBFoxPlayFavorites.deleteDBFoxPlayFavorites(activity, group.leagueID,"type_competition"))
                        {
                            // A successful delete redraws the list, so the star is reset from the
                            // database.
                            notifyDataSetChanged();
                            DialogsFoxSports dlg = new DialogsFoxSports(activity);
                            dlg.removeFavorite(group.header);
                            dlg.show();
                        }
                    }
                }
            }
        });

        ((TextView)convertView.findViewById(R.id.country)).setText(group.country);

        // Group rows hide the team image; the country text is set even when its header is hidden.
        convertView.findViewById(R.id.country_group).setVisibility(country_visibility);
        convertView.findViewById(R.id.imageButton).setFocusable(false);
        convertView.findViewById(R.id.competition_team_image).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.competition_team_name)).setText(group.getHeader());

        return convertView;
    }

    public void openTab(int position)
    {
        // Re-expanding the group opened last doesn't fetch again, so it keeps the teams loaded
        // before. Otherwise the previous group is collapsed first, which passes -1 on the first
        // expand.
        if (position != lastExpandedGroupPosition)
        {
            mListItems.collapseGroup(lastExpandedGroupPosition);
            getDataByPosition(position);
        }
        lastExpandedGroupPosition = position;
    }

    public void getDataByPosition(int position)
    {
        // The response callback fills the group this names. A reply for any other group than the
        // one asked for last is dropped, so a late reply can't fill the newer group.
        this.superGroupPosition = position;

        // Reads the league id of the group being opened. The progress bar shown next is hidden by
        // whichever reply handler runs.
        FavoriteGroup group = (FavoriteGroup) getGroup(superGroupPosition);
        String leagueID = group.leagueID;
        load.setVisibility(View.VISIBLE);
        String mURL = ConfigFoxPlay.getUrlTeams(activity);
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, leagueID));
        // POSTs the competition id; while this group is still the one asked for last, the reply
        // arrives in JsonArray_Normal_RequestComplete.
        JsonArrayNetworkService.SetJsonNetworkService(new JsonArrayNetworkService.JsonRequestFoxSports() {
            public void JsonArray_Normal_RequestComplete(JSONArray response) { if (position == superGroupPosition) FavoriteExpandableAdapter.this.JsonArray_Normal_RequestComplete(response); }
            public void JsonArray_No_Request() { if (position == superGroupPosition) FavoriteExpandableAdapter.this.JsonArray_No_Request(); }
            // The other callback kinds don't apply to this request and are ignored.
            public void JsonArray_Top_RequestComplete(JSONArray response) { }
            public void JsonArray_Bottom_RequestComplete(JSONArray response) { }
            public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray response) { }
            public void JsonArray_Debug_RequestComplete(JSONArray response) { }
            public void JsonArray_ParseChannels_RequestComplete(JSONArray response) { }
            public void JsonArray_UpdateList_RequestComplete(JSONArray response) { }
        }, mURL, ServiceHandler.POST, nameValuePairs, CallbacksTags.Callback_Normal_Request);
    }

    /**
     * Handles the teams reply for superGroupPosition. It clears that group's list in place and
     * appends one map per team, so getChildrenCount and getChild see the new teams after the
     * redraw.
     */
    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray response)
    {
        try
        {
            FavoriteGroup group = (FavoriteGroup) getGroup(superGroupPosition);
            LinkedList<HashMap<String, String>> list =   group.getFavorites();
            list.clear();

            JSONObject team_info = null;

            for (int i = 0; i < response.length(); i++)
            {
                // Each element is parsed on its own: getString throws JSONException when a key is
                // missing, and that team is skipped while the rest are kept.
                try
                {
                    team_info   	                                     	 = response.getJSONObject(i);

                    HashMap<String, String> res = new HashMap<String, String>();

                    res.put(TeamsParseLabels.team_id                        , team_info.getString(TeamsParseLabels.team_id));
                    res.put(TeamsParseLabels.team_country                   , team_info.getString(TeamsParseLabels.team_country));
                    res.put(TeamsParseLabels.team_country_logo_url          , team_info.getString(TeamsParseLabels.team_country_logo_url));
                    res.put(TeamsParseLabels.team_logo_url                  , team_info.getString(TeamsParseLabels.team_logo_url));
                    // The name is stored already translated by PrepareMatchs.Translate, and the
                    // row shows it as stored.
                    res.put(TeamsParseLabels.team_team_name                 , PrepareMatchs.Translate(activity, team_info.getString(TeamsParseLabels.team_team_name)));

                    list.add(res);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Sorts by translated name, ignoring case, which gives alpha, Beta, gamma rather than
            // the case-sensitive order Beta, alpha, gamma.
            Collections.sort(list, new Comparator<HashMap<String, String>>()
            {
                @Override
                public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs)
                {
                    String lhsName = PrepareMatchs.Translate(activity, lhs.get(TeamsParseLabels.team_team_name));
                    String rhsName = PrepareMatchs.Translate(activity, rhs.get(TeamsParseLabels.team_team_name));
                    return lhsName.compareToIgnoreCase(rhsName);
                }
            });

            // The empty notice depends on the reply's length, not on how many teams parsed, so a
            // reply whose rows all fail to parse shows no notice.
            if(response.length()==0)
                Toast.makeText(activity, activity.getResources().getString(R.string.favorites_null) , Toast.LENGTH_SHORT).show();

            notifyDataSetChanged();
            // Selecting the group scrolls the list to the header that was just filled.
            mListItems.setSelectedGroup(superGroupPosition);

            load.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            // Any other failure is printed and recorded with New Relic as an error metric.
            e.printStackTrace();
            NewRelic.recordMetric("Android, CBL, FavoriteExpandableAdapter, JsonArray_Normal_RequestComplete", "ERROR");
        }
    }

    @Override
    public void JsonArray_No_Request() {
        Toast.makeText(activity, activity.getResources().getString(R.string.favorites_null) , Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
        load.setVisibility(View.GONE);
    }

    /**
     * Left empty; the teams request's wrapper also ignores these kinds.
     */
    @Override
    public void JsonArray_Top_RequestComplete(JSONArray response) {

    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray response) {

    }

    @Override
    public void JsonArray_DefaultConfiguration_RequestComplete(JSONArray response) {

    }

    @Override
    public void JsonArray_Debug_RequestComplete(JSONArray response) {

    }

    @Override
    public void JsonArray_UpdateList_RequestComplete(JSONArray response) {

    }

    @Override
    public void JsonArray_ParseChannels_RequestComplete(JSONArray response) {

    }
}
