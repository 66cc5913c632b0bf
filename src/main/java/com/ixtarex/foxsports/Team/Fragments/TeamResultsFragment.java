/*
 * Shows one team's match results in a list that loads more rows as the user scrolls. onCreateView
 * reads the team name and id from default shared preferences and the competition id from
 * ConfigFoxPlay, then wires the date-filter button and the list. Each JSON callback passes its
 * array to PrepareMatchs together with the single shared mListItems list, and fillList binds that
 * list to the adapter once and only notifies it after that. Scrolling down asks for matches after
 * the last row's pagination id. A date stored by the calendar screen switches the list to a week
 * query and stops that paging.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Home.Adapters.HomeResultsAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class TeamResultsFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {

    public String team_id, competition_id, team_name;
    public View view;

    /**
     * Static, so every instance shares one value. An empty string means no date is chosen;
     * ResumeFrame reloads it from preferences under PREF + CalendarPREF.
     */
    private static String Filter = "";
    /**
     * Key prefix given to the calendar calls; ResumeFrame adds CalendarPREF to it to find the
     * saved date.
     */
    public static String PREF = "TEAM_POST";
    /**
     * True until getMatchToDay has sent its request. While true, that call jumps to the top and
     * passes true to GetResults.
     */
    public boolean init = true;
    /**
     * Checked by getMoreDownResponses. It is turned off while a week filter is shown and back on
     * when the list is reset.
     */
    public boolean GetMoreResults = true;
    /**
     * The adapter is built on this same list object, so clearing or adding rows shows up after
     * notifyDataSetChanged without building a new adapter.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
    private HomeResultsAdapter adapter;
    private ListView ListToUpdate;
    public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();


    /**
     * The bundle is empty; the team comes from shared preferences in onCreateView, not from
     * arguments.
     */
    public static final TeamResultsFragment newInstance() {
        TeamResultsFragment f = new TeamResultsFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.competition_list_fragment, container, false);

        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        this.team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
        this.team_id = nprefs.getString(TeamsParseLabels.team_id, "");
        this.competition_id = ConfigFoxPlay.getCompetitionID(getActivity());


        view.findViewById(R.id.seccion_favorite_home).setVisibility(View.GONE);
        view.findViewById(R.id.seccion_favorite_teams).setVisibility(View.VISIBLE);

        setListeners(view);
        this.setFonts(view);
        this.ListToUpdate = (ListView) view.findViewById(R.id.ll_home_favorites);
        // A retained instance's new view, after a rotation, gets the adapter and the paging
        // listener of the first fill.
        if (adapter != null) {
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);
            ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
            ListToUpdate.setOnScrollListener(ImmersiveScroll);
        }
        SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content), (TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_results), (ProgressBar) view.findViewById(R.id.progressBar));

        ValidateFavoritesImmersive(view, true);

        // Because the instance is retained, adapter and mListItems outlive a rotation, which is
        // why onCreateView can find an adapter already built.
        this.setRetainInstance(true);
        return view;
    }

    /**
     * With no date chosen, a tap marks the button, stores multiple_calendar as false and opens the
     * calendar. With a date chosen, a tap clears the calendar, empties the list, turns paging back
     * on and reloads today's matches.
     */
    public void setListeners(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.filterAllBtn) {
                    if (Filter.equals("")) {
                        view.findViewById(R.id.filterAllBtn).setSelected(true);
                        //Save Preference from Calendar Configuration
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("multiple_calendar", false);
                        editor.commit();
                        //CallCalendar
                        FoxSportsBaseActivity.goCalendar(getActivity(), PREF);
                    } else {
                        FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
                        init = true;
                        mListItems.clear();
                        GetMoreResults = true;
                        ImmersiveScroll.ForceGetMore = true;
                        ShowLoader();
                        getMatchToDay(true);
                    }
                }
            }
        };
        view.findViewById(R.id.seccion_favorite_teams).findViewById(R.id.filterAllBtn).setOnClickListener(listener);
    }

    public void setFonts(View view) {
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
    }

    @Override
    public void showAll(View view) {
        super.showAll(view);
        mListItems.clear();
        GetMoreResults = true;
        ImmersiveScroll.ForceGetMore = true;
        getMatchToDay(true);
    }

    /**
     * The first call that has an activity builds the adapter on list and installs the scroll
     * listener with this fragment as its handler. Later calls only notify the adapter. If there is
     * no activity and no adapter, nothing is bound, but the loader is still hidden and the count
     * is still reported.
     */
    public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader) {

        if (adapter == null && getActivity() != null) {
            adapter = new HomeResultsAdapter(this, list, true);
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);

            ImmersiveScroll.hideBottomImmersiveView();
            ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
            ImmersiveScroll.setHandler(this);
            ListToUpdate.setOnScrollListener(ImmersiveScroll);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        //Go to first item
        if (ScrollToTop && ListToUpdate != null) {
            if (adapter != null && adapter.getCount() > 0)
                ListToUpdate.setSelection(0);
            ScrollToTop = false;
        }

        System.out.println("jsonUrl ---> list.size() " + list.size());

        hideLoader();
        noResults(list.size());
    }

    /**
     * Normal and bottom responses both come through here, so a page loaded by scrolling is handled
     * the same way as the first load.
     */
    public void prepareData(JSONArray result) {
        PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, this.getActivity());
        fillList(view, mListItems, false);
    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        this.prepareData(result);
    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {
        this.prepareData(result);
    }

    /**
     * No request was made, so only the loader is cleared and the rows already held are counted.
     */
    @Override
    public void JsonArray_No_Request() {
        hideLoader();
        noResults(mListItems.size());
    }

    /**
     * With restart, any date filter is dropped first: the button is unmarked, its label is
     * restored, Filter is emptied and the calendar is reset. Then results are requested from
     * today's date, formatted as a four-digit year, month and day with no separators.
     */
    public void getMatchToDay(boolean restart) {
        ShowLoader();

        if (restart && this.view != null) {
            // Both lookups look for the same id; this one is limited to the team section of the
            // layout.
            this.view.findViewById(R.id.seccion_favorite_teams).findViewById(R.id.filterAllBtn).setSelected(false);
            this.view.findViewById(R.id.filterAllBtn).setSelected(false);
            ((Button) this.view.findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example));
            Filter = "";
            FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
        }

        String formattedDate = (new SimpleDateFormat("yyyyMMdd")).format(new Date(System.currentTimeMillis()));

        if (init) {
            goToTop();
        }

        GetResults(this, formattedDate, team_id, competition_id, null, "pos", CallbacksTags.Callback_Normal_Request, init);

        // Clearing the flag here keeps later calls from jumping to the top.
        if (init)
            init = false;
    }

    /**
     * Runs only when the host callback is a FavoriteImmersive and a view exists. The team fields
     * come from shared preferences, and the team name is sent both as the name and as the
     * parameters. On a tablet no button is passed. AddAction is true when the view is created and
     * false on resume.
     */
    public void ValidateFavoritesImmersive(View v, boolean AddAction) {
        if (this.iCallback instanceof FavoriteImmersive && v != null) {

            SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
            String team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
            String team_id = nprefs.getString(TeamsParseLabels.team_id, "");
            String parameters = nprefs.getString(TeamsParseLabels.team_team_name, "");
            String parent = nprefs.getString(TeamsParseLabels.team_competition, "");

            ((FavoriteImmersive) this.iCallback).addFavoriteAction((this.ApplicationRunOnTablet()) ? null : v.findViewById(R.id.favoritesImmersiveBtn), this.getActivity(), team_id, team_name, parent, parameters, nprefs.getString(TeamsParseLabels.team_logo_url, ""), "type_team", AddAction);
        }
    }

    @Override
    public void getMoreTopResponses() {
        //Not need
    }

    /**
     * Needs the network flag, paging turned on, and at least one row. The last row's pagination id
     * is the cursor for the "down" request, whose result arrives through
     * JsonArray_Bottom_RequestComplete.
     */
    @Override
    public void getMoreDownResponses() {
        //Get More
        if (NetworkListener.internetOn && this.GetMoreResults)
            if (mListItems != null && mListItems.size() > 0) {
                HashMap<String, String> lastitem = mListItems.getLast();
                String lastmatch = lastitem.get(ResultsParseLabels.foxplay_pagination_id);
                GetResultsByMatchID(this, team_id, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pos", "down");
            }
    }

    /**
     * With no rows, the calendar is reset with the current Filter and everything is loaded from
     * the start. With rows and an adapter, ResumeFrame re-applies any saved date instead of
     * refetching.
     */
    @Override
    public void InitApplication() {
        if (mListItems.size() == 0) {
            FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
            init = true;
            showAll();
        } else if (adapter != null) {
            ImmersiveScroll.ForceGetMore = true;
            ResumeFrame();
        }
    }

    /**
     * The no-internet message is shown only when nothing is loaded, so rows already on screen stay
     * visible while offline.
     */
    @Override
    public void StopApplication() {
        if (adapter == null || mListItems.size() == 0) {
            noResults(getResources().getString(R.string.no_internet));
            hideLoader();
        }
    }

    /**
     * A saved date replaces the list with that week's results. With no saved date, the loader is
     * hidden and the current rows are kept.
     */
    public void ResumeFrame() {
        ShowLoader();
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        Filter = nprefs.getString(PREF + ScheduleCalendarFragment.CalendarPREF, "");

        if (!Filter.equals("")) {
            view.findViewById(R.id.filterAllBtn).setSelected(true);
            ((Button) view.findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example_clean));
            mListItems.clear();
            // Turning paging off stops scrolling from adding after-last-match pages to the week's
            // results.
            GetMoreResults = false;
            goToTop();
            GetResultsByWeek(this, Filter, team_id, competition_id, null, "pos", CallbacksTags.Callback_Normal_Request);
        } else {
            hideLoader();
        }
    }

    /**
     * Refreshes rows that are already bound and updates the favorite button without adding its
     * action again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null)
            adapter.notifyDataSetChanged();

        ValidateFavoritesImmersive(view, false);
    }
}
