/*
 * Shows news for the team whose name and id are stored in the default shared preferences, in an
 * asymmetric grid with pull-to-refresh and bottom paging. onCreateView wires the grid,
 * setDefaultsElements reads the team, and showAll sends the first request with the team name as
 * its parameter. Each JsonArray_* callback passes the JSON and mListItems to PrepareNews and then
 * calls fillList. Newer items are requested from the first item's date and older ones from the
 * last item's date. The fragment is retained, so adapter and mListItems outlive its views.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;
import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.PrepareContent.PrepareNews;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsAdapter;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class TeamNewsFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {

    /**
     * Built in fillList and null until the first response. It is kept across view recreations
     * because the instance is retained.
     */
    private AsymmetricGridNewsAdapter adapter;
    private AsymmetricGridNewsView ListToUpdate;
    /**
     * Filled from responses through PrepareNews. It is cleared on a normal response and on an
     * empty one.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<>();

    /**
     * Query sent with every news request. setDefaultsElements sets it to the team name.
     */
    public String parameters;
    public String team_id, team_name;
    public View view;

    public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();

    /**
     * The arguments are an empty Bundle and this class reads none of them. The team comes from
     * shared preferences instead.
     */
    public static final TeamNewsFragment newInstance()
    {
        TeamNewsFragment f = new TeamNewsFragment();
        final Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflar la vista
        view = inflater.inflate(R.layout.competition_newspullrefresh_fragment, container, false);
        view.findViewById(R.id.seccion_favorite_home).setVisibility(View.GONE);
        view.findViewById(R.id.seccion_favorite_teams).setVisibility(View.VISIBLE);

        ListToUpdate = (AsymmetricGridNewsView) view.findViewById(R.id.ll_home_newslist);
        ListToUpdate.setTablet(ApplicationRunOnTablet());
        ListToUpdate.setOnItemClickListener(this);
        SetGlobalDataToShowAndHideListViews(
                view,
                ListToUpdate,
                (RelativeLayout) view.findViewById(R.id.no_content),
                (TextView)view.findViewById(R.id.fallback_message),
                getResources().getString(R.string.no_news),
                (ProgressBar) view.findViewById(R.id.progressBar)
        );

        ListToUpdate.setOnRefreshListener(new AsymmetricGridViewFoxSports.OnRefreshListener() {

            @Override
            public void onRefresh() {

                ValidateConnection();

                // A request goes out only when the grid already has items and the network is on.
                // It uses the first item's complete-date as the cursor with direction "up".
                // Otherwise the refresh indicator is closed at once, with no request.
                if (adapter != null && adapter.ItemsSize() > 0 && NetworkListener.internetOn)
                    GetNews(TeamNewsFragment.this, "up", adapter.getFirstItem().get(ServiceTags.news_dateComplete_tag), parameters, CallbacksTags.Callback_Top_Request);
                else
                    ListToUpdate.onRefreshComplete();
            }
        });


        // On tablets the bottom downView is hidden. On phones the filter, divider and date buttons
        // are hidden instead.
        if (ApplicationRunOnTablet())
            view.findViewById(R.id.downView).setVisibility(View.GONE);
        else
            RemoveFavoritesButton(view);

        setDefaultsElements();

        // Retaining the instance keeps adapter and mListItems across a rotation. This is why
        // fillList also checks whether the new grid already has an adapter.
        setRetainInstance(true);
        return view;
    }

    public void RemoveFavoritesButton(View view)
    {
        view.findViewById(R.id.filterAllBtn).setVisibility(View.GONE);
        view.findViewById(R.id.lineDiv).setVisibility(View.GONE);
        view.findViewById(R.id.immersiveDateBtn).setVisibility(View.GONE);
    }

    public void setDefaultsElements()
    {
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Team name and id default to an empty string when nothing is stored.
        team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
        team_id = nprefs.getString(TeamsParseLabels.team_id, "");
        parameters = team_name;

        showAll(view);

        // true is passed at creation; onResume calls this again with false.
        ValidateFavoritesImmersive(view, true);
    }

    @Override
    public void showAll(View view)
    {
        super.showAll(view);
        // A null direction and date ask for the first page. Its response arrives in
        // JsonArray_Normal_RequestComplete.
        GetNews(this,null, null, parameters, CallbacksTags.Callback_Normal_Request);
    }


    /**
     * The first call for a view builds the adapter and wires the bottom-scroll listener; later calls
     * only add items. topRequest true puts them at the top, false at the end.
     */
    public void fillList(View view, LinkedList<HashMap<String, String>> list, boolean topRequest)
    {
        // The loader is hidden first, so it goes away even if building the adapter below throws.
        hideLoader();

        // A new view of this retained fragment, as after a rotation, has a grid without an adapter;
        // it gets its own, as an adapter is bound to its grid.
        if (adapter == null || ListToUpdate.getAdapter() == null)
        {
            try {
                noResults(list.size());
                adapter = new AsymmetricGridNewsAdapter(getActivity(), ListToUpdate,new ArrayList<>());
                // The scroll listener is reset for each new grid. Its bottom view is hidden, then
                // pointed at the host's immersive element on tablets with a callback, or at
                // downView otherwise. This fragment becomes its handler, so reaching the bottom
                // calls getMoreDownResponses.
                ImmersiveScroll.hideBottomImmersiveView();

                if (ApplicationRunOnTablet() && iCallback != null)
                    ImmersiveScroll.bottomView =  iCallback.GetImmersiveElement();
                else
                    ImmersiveScroll.bottomView = view.findViewById(R.id.downView);


                ImmersiveScroll.setHandler(this);
                ListToUpdate.setOnScrollListener(ImmersiveScroll);

                adapter.appendItems(list);
                ListToUpdate.setAdapter(adapter);
            } catch (Exception e) {
                System.err.println("error " + e);
            }
        }
        else
        {
            if (topRequest)
                adapter.appendItemsToTop(list);
            else
                adapter.appendItems(list);

            // The empty state is judged by the adapter's total, not by the size of the batch just
            // added.
            noResults(adapter.ItemsSize());
        }

        ListToUpdate.onRefreshComplete();
        // ScrollToTop works once: the grid jumps to its first item, and the flag is cleared even
        // when there is nothing to show.
        if (ScrollToTop && ListToUpdate != null)
        {
            if (adapter != null && adapter.getCount() > 0) {
                ListToUpdate.setSelection(0);
            }
            ScrollToTop = false;
        }
    }

    public void prepareData(JSONArray result)
    {
        PrepareNews.setNewsByJsonArray(result,mListItems,null);
        fillList(view, mListItems,false);
    }

    public void prepareDataToEnd(JSONArray result)
    {
        PrepareNews.setNewsToEndByJsonArray(result,mListItems,null);
        fillList(view, mListItems,false);
    }

    public void prepareDataToTop(JSONArray result)
    {
        PrepareNews.setNewsToTopByJsonArray(result,mListItems,null);
        fillList(view, mListItems,true);
    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        // A normal response replaces everything, so the adapter and mListItems are both emptied
        // before the new data is prepared.
        if (adapter != null)
            adapter.clear();

        mListItems.clear();
        prepareData(result);
    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {
        prepareDataToEnd(result);
    }

    @Override
    public void JsonArray_No_Request() {

        // With no data the grid is emptied, redrawn and the bottom view shown. The empty state
        // uses the no-argument noResults while no adapter exists yet.
        if (adapter != null)
            adapter.clear();

        mListItems.clear();

        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (ImmersiveScroll != null)
           ImmersiveScroll.showBottomImmersiveView();


        if (adapter != null)
            noResults(adapter.ItemsSize());
        else
            noResults();

        ListToUpdate.onRefreshComplete();
        hideLoader();

    }

    @Override
    public void JsonArray_Top_RequestComplete(JSONArray result) {
        prepareDataToTop(result);
    }

    @Override
    public void getMoreDownResponses() {

        // Older items are requested only when online and the adapter has items. The last item's
        // complete-date is the cursor, with direction "down".
        if (NetworkListener.internetOn && adapter != null && adapter.getCount() > 0)
        {
            HashMap<String, String> lastitem = adapter.getLastItem();
            String lastdate = lastitem.get(ServiceTags.news_dateComplete_tag);
            GetNews(this,"down", lastdate, parameters, CallbacksTags.Callback_Bottom_Request);
        }

    }


    public void ValidateFavoritesImmersive(View v, boolean AddAction) {

        // Runs only when the host callback is a FavoriteImmersive and a view exists. The local
        // team values shadow the fields and are read again from preferences. On tablets the
        // favorite button is looked up in the host's immersive element rather than in this view.
        if (iCallback instanceof FavoriteImmersive && v != null) {

            SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            String team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
            String team_id = nprefs.getString(TeamsParseLabels.team_id, "");

            String parameters = nprefs.getString(TeamsParseLabels.team_team_name, "");
            String parent = nprefs.getString(TeamsParseLabels.team_competition, "");
            ((FavoriteImmersive) iCallback).
                    addFavoriteAction(
                            ApplicationRunOnTablet() ?
                                    iCallback.GetImmersiveElement().findViewById(R.id.favoritesImmersiveBtn)
                                    :
                                    v.findViewById(R.id.favoritesImmersiveBtn),
                            getActivity(),
                            team_id,
                            team_name,
                            parent,
                            parameters,
                            nprefs.getString(TeamsParseLabels.team_logo_url, ""),

                            "type_team",
                            AddAction
                    );
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        adapter.goToNews(position);
    }


    @Override
    public void onResume() {
        super.onResume();

        // On return the grid is redrawn and the favorite action bound again, this time with
        // AddAction false.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        ValidateFavoritesImmersive(view, false);
    }
}
