/*
 * Shows each navigation-menu entry, a map with "id", "name" and "icon" keys, as a list row and
 * sends a tap on it to another screen. getView inflates or reuses a row and sets its label, icon,
 * alternating background and a pressed state on the icon. On click it calls PublicActions and then
 * OtherActions, and each compares the entry id with its own tags. The tags in the two methods are
 * all different, so for any id at most one branch acts. Most branches open a page unless the
 * hosting context is already that page's activity, in which case they call showContent on it.
 */
package com.ixtarex.foxsports.Menu.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxsports.Bookmarks.BookmarksActivity;
import com.ixtarex.foxsports.Competition.CompetitionActivity;
import com.ixtarex.foxsports.Competition.CompetitionHomeActivity;
import com.ixtarex.foxsports.FOXApps.FoxAppsActivity;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Home.HomeActivity;
import com.ixtarex.foxsports.Menu.MenuFragment;
import com.ixtarex.foxsports.Profile.ProfileActivity;
import com.ixtarex.foxsports.Programs.ProgramsActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.TvShows.TvShowsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuArrayAdapter extends ArrayAdapter<HashMap<String, String>> {
    /**
     * Shared by every instance and overwritten by each constructor call; the row and action code
     * read getContext() instead.
     */
    public static Context context;
    /**
     * Matched against each entry's "id" value; MenuFragment uses the same constants when it builds
     * the entries.
     */
    public static String
                    menu_tag_home = "home", 
                    menu_tag_votofox = "votofox", 
                    menu_tag_competencias = "competencias", 
                    menu_tag_bookmarks = "bookmarks",
                    menu_tag_foxapps = "foxapps"
        ;
    public static String
            get_wg_statistics_restuls = "get_wg_statistics_restuls",
            get_wg_statistics_teams = "get_wg_statistics_teams",
            get_wg_statistics_team_detail = "get_wg_statistics_team_detail",
            get_wg_statistics_positions = "get_wg_statistics_positions",
            get_wg_statistics_general = "get_wg_statistics_general"
            ;
    
    /**
     * When true, the competencias entry opens the leagues panel in menuFragment instead of a page,
     * and its row shows the second icon.
     */
    public boolean FragmentRunOnTablet;
    public MenuFragment menuFragment;
    
    public MenuArrayAdapter(Context context, ArrayList<HashMap<String, String>> values, boolean FragmentRunOnTablet, MenuFragment menuFragment) {
        // getView inflates menu_listitem for every row, so this base layout only satisfies the
        // super constructor.
        super(context, android.R.layout.simple_list_item_1, values);
        MenuArrayAdapter.context = context;
        this.FragmentRunOnTablet = FragmentRunOnTablet;
        this.menuFragment = menuFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every property and listener below is set again on each
        // call; otherwise a row would keep another entry's state.
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.menu_listitem, parent, false);
        }
        final HashMap<String, String> item = getItem(position);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(item.get("name"));
        appFontHelper.setAsTextView(text);
        // The anonymous touch listener needs a final reference to reach this row's icon.
        final View finalConvertView = convertView;
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks the icon selected while a finger is down. Returning false leaves the event
                // unconsumed, so the click listener still fires.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    finalConvertView.findViewById(R.id.menuImg).setSelected(true);
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finalConvertView.findViewById(R.id.menuImg).setSelected(false);
                }
                return false;
            }
        });
        // Looks the icon up by drawable name; getIdentifier returns 0 when no drawable matches,
        // such as for an empty name.
        int idImage = getContext().getResources().getIdentifier( item.get("icon"), "drawable", getContext().getPackageName());
        ((ImageView) convertView.findViewById(R.id.menuImg)).setImageResource(idImage);
        // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned when an entry
        // has no icon.
        if(!item.get("icon").equals("")) {
            convertView.findViewById(R.id.menuImg).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.menuImg).setVisibility(View.INVISIBLE);
        }
        // Even positions (0, 2, 4…) get the filled background and odd ones the empty one, giving
        // alternating rows.
        if( (position%2)==0 ) {
            convertView.findViewById(R.id.listItemLayout).setBackgroundResource(R.drawable.drawable_menu_listitem);
        }else{
            convertView.findViewById(R.id.listItemLayout).setBackgroundResource(R.drawable.drawable_menu_listitem_empty);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dispatchers run on every tap; since their ids never overlap, only one of
                // them acts.
                PublicActions(item);
                OtherActions(item);
            }
        });
        // The second icon appears only on the competencias row when running on a tablet.
        if( item.get("id").equals(menu_tag_competencias) && FragmentRunOnTablet ){
            convertView.findViewById(R.id.menuImgTwo).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.menuImgTwo).setVisibility(View.GONE);
        }
        return convertView;
    }



    /**
     * Class checks use ==, so only the exact activity class counts as already being on that
     * screen; a subclass does not match.
     */
    public void PublicActions(HashMap<String, String> item) {
        if(item.get("id").equals(menu_tag_home)) {
            // Home counts as already shown in either CompetitionActivity or HomeActivity; anywhere
            // else a new HomeActivity is started.
            if(getContext().getClass() == CompetitionActivity.class || getContext().getClass() == HomeActivity.class){
                ((FoxSportsBaseActivity)getContext()).showContent();
            }else{
                getContext().startActivity(new Intent(getContext(), HomeActivity.class));
            }
        }
        if(item.get("id").equals(menu_tag_competencias)) {
            // On a tablet, competitions slides in the leagues panel inside this menu. On a phone
            // it opens the competition page unless CompetitionHomeActivity is already showing.
            if(FragmentRunOnTablet){
                menuFragment.showLeagues();
            }else if( getContext().getClass() != CompetitionHomeActivity.class ) {
                FoxSportsBaseActivity.showCompetitionPage(getContext());
            }else{
                ((FoxSportsBaseActivity) getContext()).showContent();
            }
        }
        if(item.get("id").equals(menu_tag_bookmarks)) {
            if( getContext().getClass() != BookmarksActivity.class ) {
                FoxSportsBaseActivity.showBookmarksPage(getContext());
            }else{
                ((FoxSportsBaseActivity) getContext()).showContent();
            }
        }
        if(item.get("id").equals(menu_tag_votofox)) {
            // Voting runs on every tap, with no check of the current screen.
            FoxSportsBaseActivity.pollVotoFOX(getContext());
        }
        if(item.get("id").equals(menu_tag_foxapps)) {
            if( getContext().getClass() != FoxAppsActivity.class ) {
                FoxSportsBaseActivity.showFoxApps(getContext());
            }else{
                ((FoxSportsBaseActivity) getContext()).showContent();
            }
        }
    }

    /**
     * Same open-or-showContent pattern as PublicActions, for the profile, programas and
     * programacion ids written as literals.
     */
    public void OtherActions(HashMap<String, String> item) {
        if(item.get("id").equals("profile")) {
            if( getContext().getClass() != ProfileActivity.class ) {
                FoxSportsBaseActivity.showProfilePage(getContext());
            }else{
                ((FoxSportsBaseActivity)getContext()).showContent();
            }
        }
        if(item.get("id").equals("programas")) {
            if( getContext().getClass() != ProgramsActivity.class ) {
                FoxSportsBaseActivity.showPrograms(getContext());
            }else{
                ((FoxSportsBaseActivity)getContext()).showContent();
            }
        }
        if(item.get("id").equals("programacion")) {
            if( getContext().getClass() != TvShowsActivity.class ) {
                FoxSportsBaseActivity.showTvShows(getContext());
            }else{
                ((FoxSportsBaseActivity)getContext()).showContent();
            }
        }
    }
}
