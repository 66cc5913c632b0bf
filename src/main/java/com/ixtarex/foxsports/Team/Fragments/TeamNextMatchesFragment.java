/*
 * Lists matches for the team stored in the default shared preferences, for the competition id
 * given by ConfigFoxPlay. By default it requests results from today's date as yyyyMMdd and pages
 * on with the last item's pagination id. When a calendar filter is saved under PREF, ResumeFrame
 * loads that week instead and turns paging off. Responses are passed with mListItems to
 * PrepareMatchs and shown by a HomeResultsAdapter built once. The instance is retained and Filter
 * is static, so both outlive a rotation.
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

public class TeamNextMatchesFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {

    public String team_id, team_name;
    public String competition_id;
    public View view;

    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

    private ListView ListToUpdate;
    private HomeResultsAdapter adapter;
    /**
     * Static, so every instance of this fragment shares the current date filter. An empty string
     * means no filter.
     */
    private static String Filter = "";

    /**
     * Gates getMoreDownResponses. ResumeFrame sets it false when a week is loaded, and showAll and
     * the filter button set it back to true.
     */
    public boolean GetMoreResults = true;
    public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();

    /**
     * Prefix passed to the calendar helpers. Joined with ScheduleCalendarFragment.CalendarPREF, it
     * forms the preference key that ResumeFrame reads.
     */
    public static String PREF = "TEAM_PREV";
    /**
     * Stays true until the next getMatchToDay request, which scrolls to the top, passes it to
     * GetResults and then clears it.
     */
    public boolean init = true;

    public static final TeamNextMatchesFragment newInstance()
    {
        TeamNextMatchesFragment f = new TeamNextMatchesFragment();

        final Bundle bdl = new Bundle(1);
        f.setArguments(bdl);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.competition_list_fragment, container, false);
        view.findViewById(R.id.seccion_favorite_home).setVisibility(View.GONE);
        view.findViewById(R.id.seccion_favorite_teams).setVisibility(View.VISIBLE);
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
        team_id = nprefs.getString(TeamsParseLabels.team_id, "");
        competition_id = ConfigFoxPlay.getCompetitionID(getActivity());

        ListToUpdate =  (ListView)view.findViewById(R.id.ll_home_favorites);
        // A retained instance's new view, after a rotation, gets the adapter and the paging
        // listener of the first fill.
        if (adapter != null) {
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);
            ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
            ListToUpdate.setOnScrollListener(ImmersiveScroll);
        }
        SetGlobalDataToShowAndHideListViews(
                view,
                ListToUpdate,
                (RelativeLayout)view.findViewById(R.id.no_content),
                (TextView)view.findViewById(R.id.fallback_message),
                getResources().getString(R.string.no_events),
                (ProgressBar) view.findViewById(R.id.progressBar)
        );


        setListeners(view);
        setFonts(view);

        ValidateFavoritesImmersive(view, true);
        setRetainInstance(true);
        return view;
    }

    public void setListeners(View view)
    {
        // The click parameter shadows the fragment's view, so findViewById inside finds the
        // clicked button itself.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                int id = view.getId();
                if((R.id.filterAllBtn == id) )
                {
                    // With no filter, the button is selected, multiple_calendar is stored as false
                    // and the calendar opens. With a filter, the saved filter is reset and the
                    // list reloads from today.
                    if (Filter.equals(""))
                    {
                        // seleccionar imagen
                        view.findViewById(R.id.filterAllBtn).setSelected(true);

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("multiple_calendar", false);
                        // commit writes synchronously, so the value is stored before the calendar
                        // opens.
                        editor.commit();

                        FoxSportsBaseActivity.goCalendar(getActivity(),PREF);
                    }
                    else
                    {
                        FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);

                        // init makes the reload scroll to the top, and the list and paging flags
                        // are reset as in showAll.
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
        // Only the filter button inside the team section gets this listener.
        view.findViewById(R.id.seccion_favorite_teams).findViewById(R.id.filterAllBtn).setOnClickListener(listener);
    }

    public void setFonts(View view)
    {
        appFontHelper.setAsButton(view, R.id.filterFavsBtn );
        appFontHelper.setAsButton(view, R.id.filterAllBtn );
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate,12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view,R.id.filterLiveEvents,12);

    }

    @Override
    public void showAll(View view)
    {
        super.showAll(view);
        // JsonArray_Normal_RequestComplete does not clear mListItems, so a fresh load clears it
        // here before the request.
        mListItems.clear();
        GetMoreResults = true;
        ImmersiveScroll.ForceGetMore = true;
        getMatchToDay(true);
    }

    public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader)
    {

        // noResults runs before and after, so the empty state matches the list even when no
        // adapter can be built.
        noResults(list.size());

        // The adapter is built once, from mListItems itself, and not while the fragment has no
        // activity. Later fills pass no items and only notify it.
        if (adapter == null && getActivity() != null)
        {
            adapter = new HomeResultsAdapter( this, list,true);
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);

            ImmersiveScroll.hideBottomImmersiveView();
            ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
            ImmersiveScroll.setHandler(this);

            ListToUpdate.setOnScrollListener(ImmersiveScroll);
        }
        else if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        if (ScrollToTop && ListToUpdate != null)
        {
            if (adapter != null && adapter.getCount() > 0) {
                ListToUpdate.setSelection(0);
            }

            ScrollToTop = false;
        }
        System.out.println("jsonUrl ---> list.size() " + list.size() );
        hideLoader();
        noResults(list.size());
    }

    public void prepareData(JSONArray result)
    {
        PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity());
        fillList(view, mListItems,false);
    }

    /**
     * Normal and bottom responses take the same path. Clearing before a fresh load is left to the
     * callers that start it.
     */
    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        prepareData(result);
    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {
        prepareData(result);
    }

    @Override
    public void JsonArray_No_Request() {
        // An empty response keeps what is shown and only updates the loader and the empty state.
        hideLoader();
        noResults(mListItems.size());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null)
            adapter.notifyDataSetChanged();

        ValidateFavoritesImmersive(view, false);
    }

    public void getMatchToDay(boolean restart) {

        ShowLoader();

        // A restart puts the button back to unselected with the example text. It also clears
        // Filter both here and in the calendar's saved state.
        if (restart) {
            view.findViewById(R.id.seccion_favorite_teams).findViewById(R.id.filterAllBtn).setSelected(false);
            ((Button) view.findViewById(R.id.seccion_favorite_teams).findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example));

            Filter = "";
            FoxSportsBaseActivity.resetCalendar(getActivity(),Filter, PREF);
        }

        // The default request starts from today's date, taken from the device clock in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date resultdate = new Date(System.currentTimeMillis());
        String formattedDate = sdf.format(resultdate);

        if (init)
            goToTop();

        // init goes with the request and is then cleared, so later requests don't scroll to the
        // top.
        GetResults(this, formattedDate, team_id, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request, init);

        if (init)
            init = false;
    }

    public void ValidateFavoritesImmersive(View v, boolean AddAction) {

        if (iCallback instanceof FavoriteImmersive && v != null) {

            SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            String team_name = nprefs.getString(TeamsParseLabels.team_team_name, "");
            String team_id = nprefs.getString(TeamsParseLabels.team_id, "");

            String parameters = nprefs.getString(TeamsParseLabels.team_team_name, "");
            String parent = nprefs.getString(TeamsParseLabels.team_competition, "");
            ((FavoriteImmersive) iCallback).
                    addFavoriteAction(
                            ApplicationRunOnTablet() ? null : v.findViewById(R.id.favoritesImmersiveBtn),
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

    /**
     * Scrolling up loads nothing here.
     */
    @Override
    public void getMoreTopResponses() {
    }

    @Override
    public void getMoreDownResponses() {

        // Paging needs the network, GetMoreResults and at least one item. The last item's
        // pagination id is the cursor, sent with "pre" and "up".
        if (NetworkListener.internetOn && GetMoreResults && mListItems!= null && mListItems.size() > 0) {
            HashMap<String, String> lastitem = mListItems.getLast();
            String lastmatch = lastitem.get(ResultsParseLabels.foxplay_pagination_id);
            GetResultsByMatchID(this, team_id, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pre", "up");
        }
    }

    @Override
    public void InitApplication()
    {
        // With nothing loaded, the saved filter is reset and a full load starts with init set.
        // Otherwise the list stays and ResumeFrame applies any saved filter.
        if (mListItems.size() == 0) {

            FoxSportsBaseActivity.resetCalendar(getActivity(),Filter, PREF);
            init = true;
            showAll();
        }
        else
        {
            if (adapter != null)
            {
                ImmersiveScroll.ForceGetMore = true;
                ResumeFrame();
            }
        }
    }

    @Override
    public void StopApplication()
    {
        // The no-internet message appears only when there is nothing on screen to keep.
        if (adapter == null || mListItems.size() == 0)
        {
            noResults(getResources().getString(R.string.no_internet));
            hideLoader();
        }
    }


    public void ResumeFrame()
    {
        ShowLoader();

        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The calendar stores the chosen filter under PREF plus CalendarPREF. An empty value means
        // none was chosen.
        Filter =  nprefs.getString(PREF + ScheduleCalendarFragment.CalendarPREF , "");

        // With a filter, the list is replaced by that week's results and bottom paging stops until
        // the filter is cleared. Without one, the current list stays and only the loader is
        // removed.
        if (!Filter.equals("")) {
            view.findViewById(R.id.filterAllBtn).setSelected(true);
            ((Button) view.findViewById(R.id.filterAllBtn)).setText(getResources().getString(R.string.imm_date_example_clean));

            mListItems.clear();
            GetMoreResults = false;
            goToTop();
            GetResultsByWeek(this, Filter, team_id, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request);
        }
        else
            hideLoader();
    }
}
