/*
 * Shows two collapsible tabs: saved favorites in listView, read from the local database, and
 * addable teams in listView2, fetched by a POST for the configured competition. InitApplication
 * starts loadLeagues. Its result arrives in JsonArray_Normal_RequestComplete, which rebuilds
 * listafav, creates or refreshes adapterFav, then calls getFavorites to reload listalocal and its
 * adapter. Both adapters hold the fragment's own list objects, so the lists are only cleared and
 * refilled in place, followed by notifyDataSetChanged. Tab clicks swap which list is visible and
 * rewrite the RelativeLayout rules so the open list sits next to its header.
 */
package com.ixtarex.foxsports.Favorite.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.AnimatedExpandableListView;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonArrayNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Favorite.Adapters.FavoriteExpandableAdapterAnimated;
import com.ixtarex.foxsports.Favorite.Adapters.FavoritesFavAdapter;
import com.ixtarex.foxsports.Favorite.Adapters.FavoritesLocalAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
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

public class FavoriteFragments extends FoxSportsFrame implements FavoritesLocalAdapter.CloseFavorites, FavoritesFavAdapter.CloseFavoritesFav{

	/**
	 * The root from onCreateView; nearly every method looks views up through it, so they need
	 * onCreateView to have run first.
	 */
	public View view;
	public AnimatedExpandableListView mListItems;
	public FavoriteExpandableAdapterAnimated Fadapter;
    /**
     * Static, so one pair of buttons is shared by every instance; showBtnOK and ShowBtnCancel need
     * both fields set first.
     */
    public static Button btnOK;
    public static Button btnCancel;

    /**
     * Passed to FavoritesLocalAdapter and never reassigned, only cleared and refilled, so the
     * adapter keeps seeing its contents.
     */
    private LinkedList<HashMap<String, String>> listalocal = new LinkedList<HashMap<String, String>>();

    /**
     * Passed to FavoritesFavAdapter and kept the same way as listalocal: cleared and refilled in
     * place, never replaced.
     */
    private LinkedList<HashMap<String, String>> listafav = new LinkedList<HashMap<String, String>>();

    private FavoritesLocalAdapter adapter;
    private FavoritesFavAdapter adapterFav;

    // LAYOUTS: resources to list content
    private ListView ListToUpdate;

    /**
     * The application context, used only for header strings; while it is null the headers are
     * empty strings.
     */
    private Context context;

	/**
	 * The arguments bundle is empty and only sets up the fragment for the platform to recreate.
	 */
	public static final FavoriteFragments newInstance() {
		FavoriteFragments f = new FavoriteFragments();
		Bundle bundle = new Bundle(1);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.favorites_fragment, container, false);

        // Registers listView2, the no_content fallback, its message and the progress bar with the
        // base class for its show and hide helpers.
        SetGlobalDataToShowAndHideListViews(view, ((view.findViewById(R.id.listView2))),//List
                (RelativeLayout) view.findViewById(R.id.no_content),//Fallback
                (TextView) view.findViewById(R.id.fallback_message),
                getResources().getString(R.string.no_results),
                ((ProgressBar) view.findViewById(R.id.progressBar)));//Loader
		// Must run after view is assigned, because setContainer and its showLoader call look views
		// up through it.
		setContainer();
        context = getActivity().getApplicationContext();

		// The retained instance keeps listalocal, listafav and both adapters across configuration
		// changes. The view is inflated again each time, and its lists get the kept adapters.
		setRetainInstance(true);
		if (adapter != null) ((ListView) view.findViewById(R.id.listView)).setAdapter(adapter);
		if (adapterFav != null) ((ListView) view.findViewById(R.id.listView2)).setAdapter(adapterFav);
		
		return view;
	}

	/**
	 * Styles the two tab headers, which reuse the team-row layout ids, and starts with the
	 * add-favorites tab selected and the saved list hidden. It also attaches the click handlers
	 * that switch tabs.
	 */
	public void setContainer(){
        // Shows the progress bar until a request result or StopApplication hides it.
        showLoader();
		final RelativeLayout tab_locals = ((RelativeLayout)view.findViewById(R.id.tab_locals));
		final RelativeLayout tab_favs = ((RelativeLayout)view.findViewById(R.id.tab_favs));

        view.findViewById(R.id.default_content).setVisibility(View.VISIBLE);

        // Hides the row parts a header must not show: the section header, the remove button and
        // the logo.
        tab_locals.findViewById(R.id.country_group).setVisibility(View.GONE);
        tab_locals.findViewById(R.id.imageButton).setVisibility(View.GONE);
        tab_locals.findViewById(R.id.competition_team_image).setVisibility(View.GONE);
        tab_locals.findViewById(R.id.liga_group).setBackgroundColor(getResources().getColor(R.color.dark_blue));
        ((ImageView) tab_locals.findViewById(R.id.imageButton3)).setImageResource(R.drawable.drawable_expandable_button_white);

        tab_favs.findViewById(R.id.country_group).setVisibility(View.GONE);
        tab_favs.findViewById(R.id.imageButton).setVisibility(View.GONE);

        tab_favs.findViewById(R.id.competition_team_image).setVisibility(View.GONE);
        tab_favs.findViewById(R.id.liga_group).setBackgroundColor(getResources().getColor(R.color.sky_blue));
        ((ImageView) tab_favs.findViewById(R.id.imageButton3)).setImageResource(R.drawable.drawable_expandable_button_white);

        ((TextView)tab_locals.findViewById(R.id.competition_team_name)).setText(R.string.favorites_own_favorites);
        ((TextView)tab_locals.findViewById(R.id.competition_team_name)).setTextColor(getResources().getColor(R.color.white));
        tab_locals.findViewById(R.id.competition_team_name).setPadding(40, 0, 0, 0);
        ((TextView)tab_favs.findViewById(R.id.competition_team_name)).setText(R.string.favorites_add_favorites);
        tab_favs.findViewById(R.id.competition_team_name).setPadding(40, 0, 0, 0);
        ((TextView)tab_favs.findViewById(R.id.competition_team_name)).setTextColor(getResources().getColor(R.color.white));

        // Only the saved list is hidden here, so the add-favorites list is the one open at start.
        view.findViewById(R.id.listView).setVisibility(View.GONE);

        tab_favs.findViewById(R.id.imageButton3).setSelected(true);

		tab_locals.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.findViewById(R.id.listView).setVisibility(View.VISIBLE);
                view.findViewById(R.id.listView2).setVisibility(View.GONE);

                tab_locals.findViewById(R.id.imageButton3).setSelected(true);
                (tab_locals.findViewById(R.id.liga_group)).setBackgroundColor(getResources().getColor(R.color.sky_blue));

                tab_favs.findViewById(R.id.imageButton3).setSelected(false);
                (tab_favs.findViewById(R.id.liga_group)).setBackgroundColor(getResources().getColor(R.color.dark_blue));

                // Reloads saved favorites from the database on every open, so teams added from the
                // other tab appear.
                getFavorites();

                int listaID = ((ListView)view.findViewById(R.id.listView)).getId();
                int tab_favsID = tab_favs.getId();
                int tab_localsID = tab_locals.getId();

                RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.listView).getLayoutParams();
                RelativeLayout.LayoutParams p3 = (RelativeLayout.LayoutParams) tab_favs.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab_locals.getLayoutParams();

                // Places the saved list between the two headers and pins the favorites header to
                // the bottom; an anchor of 0 removes an ABOVE or BELOW rule.
                p1.addRule(RelativeLayout.ABOVE, tab_favsID);
                p1.addRule(RelativeLayout.BELOW, tab_localsID);
                p3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                p3.addRule(RelativeLayout.ABOVE, 0);
                p3.addRule(RelativeLayout.BELOW, 0);

                // Shows the no_favs message when the reloaded saved list is empty and hides it
                // otherwise.
                validateFavoritesMsn();

			}
		});
		tab_favs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.findViewById(R.id.listView2).setVisibility(View.VISIBLE);
                view.findViewById(R.id.listView).setVisibility(View.GONE);

                tab_favs.findViewById(R.id.imageButton3).setSelected(true);
                (tab_favs.findViewById(R.id.liga_group)).setBackgroundColor(getResources().getColor(R.color.sky_blue));

                tab_locals.findViewById(R.id.imageButton3).setSelected(false);
                (tab_locals.findViewById(R.id.liga_group)).setBackgroundColor(getResources().getColor(R.color.dark_blue));

				// Only notifies the adapters; listafav is not fetched again on a tab switch.
				updateLists();

                int listaID = ((ListView)view.findViewById(R.id.listView)).getId();
                int listaID2 = ((ListView)view.findViewById(R.id.listView2)).getId();
                int tab_favsID = tab_favs.getId();
                int tab_localsID = tab_locals.getId();

                RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) view.findViewById(R.id.listView).getLayoutParams();
                RelativeLayout.LayoutParams p3 = (RelativeLayout.LayoutParams) tab_favs.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tab_locals.getLayoutParams();
                RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) view.findViewById(R.id.listView2).getLayoutParams();

                // Clears the rules the other tab set: the favorites header moves under listView
                // instead of the parent bottom, and listView2 loses its bottom and above anchors.
                p1.addRule(RelativeLayout.ABOVE, 0);
                p1.addRule(RelativeLayout.BELOW, tab_localsID);
                p3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                p3.addRule(RelativeLayout.ABOVE, 0);
                p3.addRule(RelativeLayout.BELOW, listaID);
                p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                p2.addRule(RelativeLayout.ABOVE, 0);

                noResults(listafav.size());
			}
		});
	}

    /**
     * Sends a POST for the teams of the configured competition, with the fragment as receiver of
     * the result. On any exception it logs, records a NewRelic error metric and returns, and
     * nothing here hides the loader.
     */
    public void loadLeagues(){
        try {
            String url;
            final ArrayList<NameValuePair> paramsToLoad;
            url = (ConfigFoxPlay.getUrlTeams(getActivity()));
            paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_competition_id, ConfigFoxPlay.getCompetitionID(getActivity())));

            JsonArrayNetworkService.SetJsonNetworkService(this,url,ServiceHandler.POST,paramsToLoad, CallbacksTags.Callback_Normal_Request);
        }catch(Exception e){
            e.printStackTrace();
            NewRelic.recordMetric("Android, CBL, FavoriteFragments, loadLeagues", "ERROR");
        }
    }

    public void showBtnOK()
    {
        btnOK.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
    }

    public void ShowBtnCancel()
    {
        btnCancel.setVisibility(View.VISIBLE);
        btnOK.setVisibility(View.GONE);
    }

    /**
     * Parses in two passes: first each JSON object becomes a map of team fields, then each map is
     * reshaped into a row for listafav. An object missing any of the read keys throws
     * JSONException and only that team is skipped.
     */
    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        try {
            LinkedList<HashMap<String, String>> teams_list = new LinkedList<HashMap<String, String>>();

            for (int i = 0; i < result.length(); i++) {
                try {
                    LinkedList<HashMap<String, String>> temp = new LinkedList<HashMap<String, String>>();
                    HashMap<String, String> res = new HashMap<String, String>();
                    res.put(TeamsParseLabels.team_id, result.getJSONObject(i).getString(TeamsParseLabels.team_id));
                    res.put(TeamsParseLabels.team_country, result.getJSONObject(i).getString(TeamsParseLabels.team_country));
                    res.put(TeamsParseLabels.team_country_logo_url, result.getJSONObject(i).getString(TeamsParseLabels.team_country_logo_url));
                    res.put(TeamsParseLabels.team_logo_url, result.getJSONObject(i).getString(TeamsParseLabels.team_logo_url));
                    res.put(TeamsParseLabels.team_team_name, result.getJSONObject(i).getString(TeamsParseLabels.team_team_name));
                    res.put(TeamsParseLabels.team_competition, ConfigFoxPlay.getCompetitionID(getActivity()));
                    temp.add(res);

                    Collections.sort(temp, new Comparator<HashMap<String, String>>() {
                        public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                            return PrepareMatchs.Translate(getActivity(), lhs.get(TeamsParseLabels.team_team_name)).compareToIgnoreCase(PrepareMatchs.Translate(getActivity(), rhs.get(TeamsParseLabels.team_team_name)));
                        }
                    });
                    teams_list.addAll(temp);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Deletes the stored favorites for the competition only while the flag is set and the
            // device is online. The flag is cleared only when the delete returns true, so a failed
            // delete is tried again on the next response.
            if (ConfigFoxPlay.getDeleteLeagues(getActivity()) && NetworkListener.internetOn) {
                if (DBFoxPlayFavorites.deleteDBFoxPlayFavorites(getActivity(), ConfigFoxPlay.getCompetitionID(getActivity()),true)) ConfigFoxPlay.setDeleteLeagues(getActivity(), false);
            }

            // Cleared in place rather than replaced, because adapterFav holds this exact list.
            listafav.clear();
            for (int i = 0; i < teams_list.size(); i++) {

                try {
                    HashMap<String, String> res = new HashMap<String, String>();
                    String header = "";
                    if (context != null)
                        header = context.getResources().getString(R.string.teams);
                    res.put("header", header);
                    // Every row gets the same type and header, so the adapter shows one header
                    // above all of them.
                    res.put("getType", "type_team");
                    res.put(TeamsParseLabels.team_country, teams_list.get(i).get(TeamsParseLabels.team_country));
                    res.put(TeamsParseLabels.team_team_name, teams_list.get(i).get(TeamsParseLabels.team_team_name));
                    res.put(TeamsParseLabels.team_id, teams_list.get(i).get(TeamsParseLabels.team_id));
                    res.put(ConfigLabelServices.foxplay_competition_id, ConfigFoxPlay.getCompetitionID(getActivity()));
                    res.put(TeamsParseLabels.team_logo_url, teams_list.get(i).get(TeamsParseLabels.team_logo_url));
                    listafav.add(res);
                }catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
            }

            // The first response creates the adapter and binds it to listView2; later responses
            // only notify, since the adapter already holds the refilled list.
            if (adapterFav == null) {
                ListToUpdate = ((ListView) view.findViewById(R.id.listView2));
                adapterFav = new FavoritesFavAdapter(this, listafav);
                ListToUpdate.setAdapter(adapterFav);
                (ListToUpdate).setDivider(null);
            } else {
                adapterFav.notifyDataSetChanged();
            }

            // Refreshes the saved list before hiding the loader, so both lists are filled when the
            // spinner goes away.
            getFavorites();

            hideLoader();

            noResults(listafav.size());

        }catch (Exception e)
        {
            // Any runtime error in either pass ends here, is recorded as a NewRelic metric, and
            // leaves the loader visible.
            e.printStackTrace();
            NewRelic.recordMetric("Android, CBL, FavoriteFragments, JsonArray_Normal_RequestComplete", "ERROR");
        }
    }

	/**
	 * Only re-renders the current list contents; nothing is reloaded.
	 */
	public void updateLists(){
		if(Fadapter!=null)
			Fadapter.notifyDataSetChanged();
		if(adapter!=null)
			adapter.notifyDataSetChanged();
        if(adapterFav!=null){
            adapterFav.notifyDataSetChanged();
        }

	}

    /**
     * Rebuilds listalocal from the database rows of type "type_team", with names passed through
     * Translate and database fields mapped to the row keys the adapter reads. A null result leaves
     * the list empty. Example: two stored teams give two rows sharing one header.
     */
    public void getFavorites(){

            listalocal.clear();

            ArrayList<DBFoxPlayFavorites> teams_db = DBFoxPlayFavorites.getDBFoxPlayFavorites(getActivity(), "type_team");
            if (teams_db != null) {
                for (int i = 0; i < teams_db.size(); i++) {
                    try {
                        HashMap<String, String> res = new HashMap<String, String>();
                        String header = "";
                        if (context != null)
                            header = context.getResources().getString(R.string.teams);
                        res.put("header", header);
                        res.put("getType", teams_db.get(i).getType());
                        // The database id is stored under team_id, the key the local adapter
                        // passes to the delete call.
                        res.put(TeamsParseLabels.team_id, teams_db.get(i).getMongoId());
                        res.put(TeamsParseLabels.team_team_name, PrepareMatchs.Translate(getActivity(),teams_db.get(i).getTitle()));
                        res.put(ConfigLabelServices.foxplay_competition_id, teams_db.get(i).getParent());
                        res.put(TeamsParseLabels.team_country, teams_db.get(i).getParams());
                        res.put(TeamsParseLabels.team_logo_url, teams_db.get(i).getImg());
                        listalocal.add(res);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                }
            }
        // The first call creates the adapter and binds it to listView; later calls only notify.
        if(adapter == null) {
            ListToUpdate = ((ListView) view.findViewById(R.id.listView));
            adapter = new FavoritesLocalAdapter(this, listalocal);
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);
        }else adapter.notifyDataSetChanged();
    }

    @Override
    public void JsonArray_No_Request() { // Callback to execute when request isn't necessary.
        // Checks the saved list's size, not listafav's, when deciding whether to show the
        // fallback.
        hideLoader();

        noResults(listalocal.size());
    }

	/**
	 * Runs after the local adapter has removed a row, so an emptied list shows its message at
	 * once.
	 */
	@Override
	public void validateToClose() {
		validateFavoritesMsn();
	}

    /**
     * With text no_favs, shows the fallback for an empty saved list and hides it for any other
     * size.
     */
    public void validateFavoritesMsn(){
        String txt = getResources().getString(R.string.no_favs);
            if(listalocal != null){
                if(listalocal.size() == 0) noResults(0,txt);
                else noResults(1,txt);
            }else noResults(0,txt);
    }

    /**
     * The progress bar is always shown; mListItems is hidden only when it is set.
     */
    public void showLoader() {
        noResults(1);
        view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        if (mListItems != null)
            mListItems.setVisibility(View.GONE);

    }

    @Override
    public void hideLoader() {
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        if (mListItems != null)
            mListItems.setVisibility(View.VISIBLE);
    }

    /**
     * size acts as a flag: 0 shows the fallback with txt in text_color, and any other value hides
     * it, which is why callers pass 1.
     */
    @Override
    public void noResults(int size, String txt) {
        if (size == 0) {
            view.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.fallback_message)).setText(txt);
            ((TextView) view.findViewById(R.id.fallback_message)).setTextColor(getResources().getColor(R.color.text_color));
        }else view.findViewById(R.id.no_content).setVisibility(View.GONE);
    }

    /**
     * Works like the text overload but on the given root with the fixed no-teams message; a null
     * root does nothing.
     */
    public void noResults(int size, View v) {
        if (v != null) {
            if (size == 0) {
                v.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.fallback_message)).setText(getResources().getString(R.string.no_teams_comeptition));
                ((TextView) v.findViewById(R.id.fallback_message)).setTextColor(getResources().getColor(R.color.text_color));
            } else v.findViewById(R.id.no_content).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The fetch runs only while listalocal is empty. Example: with three saved favorites stored,
     * no request is sent here.
     */
    @Override
    public void InitApplication() {
        if(listalocal.size() == 0) loadLeagues();
    }

    /**
     * Shows the no-internet message and hides the loader only when the saved adapter does not
     * exist yet or the saved list is empty; otherwise the current lists stay on screen.
     */
    @Override
    public void StopApplication() {
        if(adapter == null ||
                listalocal.size() == 0){
            noResults( getResources().getString(R.string.no_internet));
            hideLoader();
        }
    }
}
