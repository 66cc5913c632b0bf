/*
 * Shows the upcoming ("pre") matches of the competition whose id is stored in the default
 * SharedPreferences, as a paged list with a favourites toggle and a calendar date filter. A fetch
 * starts in getMatchToDay (today's date) or getMatchToDayByFilter (a chosen date), goes through
 * the inherited GetResults, and comes back through the JsonArray callbacks into prepareData.
 * prepareData then feeds fillList, which binds or refreshes the adapter. Scrolling to the bottom
 * asks for the next page after the last item's pagination id. Static Filter, teamsLike and
 * leaguesLike are compared with their Temp copies to decide whether a new request is needed at
 * all.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.ixtarex.foxcore.util.TimerFoxSports.MinuteTimer;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxsports.Favorite.FavoriteImmersive;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Home.Adapters.HomeResultsAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Schedule.ScheduleCalendarFragment;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class CompetitionNextMatchesFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {

    /**
     * Holds the filter value last used for a request; getMatchToDay and getMatchToDayByFilter
     * compare it with Filter to skip fetching when nothing changed.
     */
    private static String TempFilter = "";
    private static String Filter = "";
    /**
     * Static, so it is shared by every instance and survives recreation; onCreateView overwrites
     * it from preferences each time.
     */
    private static String competition_id = "";
    public View view;
    /////Lists
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
    private HomeResultsAdapter adapter;
    private ListView ListToUpdate;
    private MinuteTimer timerToRefresh;
    /**
     * When true, the next request passes init to GetResults and scrolls to the top; getMatchToDay
     * clears it after sending one request.
     */
    public boolean init = true;
    /**
     * Gates bottom paging; it is set to false when a single calendar date is shown.
     */
    public boolean GetMoreResults = true;
    public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();
    public Button fvBtn;
    public RelativeLayout fvBtnBg;
    public Button calBtn;
    /**
     * Prefix for this screen's calendar preference keys, so its chosen date is kept apart from
     * other screens.
     */
    public static String PREF = "COMPE_PREV";
    /**
     * Temp copies of teamsLike and leaguesLike record what the last request used; a mismatch
     * forces a refetch.
     */
    public static String TempteamsLike = "";
    public static String TempleaguesLike = "";
    public static String leaguesLike = "";
    public static String teamsLike = "";
    /**
     * Static, so the favourites mode outlives the view; InitApplication reads it to restore the
     * favourites filter.
     */
    public static boolean likeFavorites = false;

    public static final CompetitionNextMatchesFragment newInstance() {
        CompetitionNextMatchesFragment f = new CompetitionNextMatchesFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Inflate the layout for this fragment
        view = inflater.inflate(R.layout.competition_list_fragment, container, false);
        // The competition id must be read before any request, because every GetResults call passes
        // it.
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
        ListToUpdate = (ListView) view.findViewById(R.id.ll_home_favorites);
        // A retained instance hands its kept adapter and scroll listener to the new view's list.
        ListToUpdate.setAdapter(adapter);
        ListToUpdate.setOnScrollListener(ImmersiveScroll);
        // Clears any calendar selection stored under PREF, so a new view starts without a date
        // filter.
        FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
        SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content),
                (TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_events), (ProgressBar) view.findViewById(R.id.progressBar));
        setListeners(view);
        setFonts(view);
        ValidateFavoritesImmersive(view, true);
        // Retaining the instance keeps adapter, mListItems and ImmersiveScroll across
        // configuration changes, which is why they are reattached above.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void showAll(View view) {
        super.showAll(view);
        // Clearing before the request keeps rows from the previous filter from mixing with the new
        // ones; restart and ignoreAll both true force a fresh fetch for today.
        mListItems.clear();
        GetMoreResults = true;
        ImmersiveScroll.ForceGetMore = true;
        fvBtn.setSelected(false);
        calBtn.setSelected(false);
        getMatchToDay(true, true);
    }


    /**
     * Must run before any filter method, since fvBtn, fvBtnBg and calBtn are only assigned here.
     */
    public void setListeners(View view) {
        //Filters
        fvBtn = (Button) view.findViewById(R.id.filterFavsBtn);
        fvBtnBg = (RelativeLayout) view.findViewById(R.id.bgFavorites);
        calBtn = (Button) view.findViewById(R.id.filterAllBtn);
        fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.filterFavsBtn) {
                    showFavorites();
                } else if (v.getId() == R.id.filterAllBtn) {
                    showResultsByCalendar();
                }
            }
        };
        fvBtn.setOnClickListener(listener);
        calBtn.setOnClickListener(listener);
    }

///Filter Results

    public void showResultsByCalendar() {
        // With no date set, a tap opens the calendar; with a date set, the same tap clears it and
        // goes back to today's list.
        ShowLoader();
        if(Filter.equals("")) {
            calBtn.setSelected(true);
            FoxSportsBaseActivity.goCalendar(getActivity(), PREF);
        }
        else {
            // getMatchToDay with restart also sets Filter to empty, so after this branch the
            // button is back in its no-date state.
            FoxSportsBaseActivity.resetCalendar(getActivity(), Filter, PREF);
            init = true;
            mListItems.clear();
            GetMoreResults = true;
            ImmersiveScroll.ForceGetMore = true;
            getMatchToDay(true, true);
        }
    }

    public void setFonts(View view) {
        //Filters
        appFontHelper.setAsButton(view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
    }

    public void showFavorites() {
        showFavorites(getView());
    }

    /**
     * A null view means the fragment has no layout yet, so the toggle is ignored rather than
     * touching buttons that were never found.
     */
    public void showFavorites(View view) {
        if (view != null) {
            init = true;
            mListItems.clear();
            GetMoreResults = true;
            ImmersiveScroll.ForceGetMore = true;
            ShowLoader();
            ValidateFavorites(view, false, true);
        }
    }
    //FillList
    public void fillList(View view, LinkedList<HashMap<String, String>> list, Boolean showHeader) {
        // Called on entry and again on exit so the empty-state view matches the list both before
        // and after the adapter is bound.
        noResults(list.size());
        // The adapter and scroll listener are set up once, on the first result; later calls only
        // notify the existing adapter.
        if (adapter == null && getActivity() != null) {
            adapter = new HomeResultsAdapter(this, list, false);
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);

            ImmersiveScroll.hideBottomImmersiveView();
            ImmersiveScroll.bottomView = view.findViewById(R.id.downView);
            ImmersiveScroll.setHandler(this);
            ListToUpdate.setOnScrollListener(ImmersiveScroll);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // ScrollToTop is a one-shot flag: it is reset even when the list is empty, and
        // setSelection runs only when there is at least one row.
        if (ScrollToTop && ListToUpdate != null) {
            if (adapter != null) {
                if (adapter.getCount() > 0) {
                    ListToUpdate.setSelection(0);
                }
            }
            ScrollToTop = false;
        }
        System.out.println("jsonUrl ---> list.size() " + list.size());
        hideLoader();
        noResults(list.size());
    }


    /**
     * Both the first page and bottom pages land here, so PrepareMatchs adds the parsed matches to
     * mListItems before the list is redrawn.
     */
    public void prepareData(JSONArray result) {
        PrepareMatchs.setMatchHomeByJsonArray(result, mListItems, getActivity());
        fillList(view, mListItems, false);
    }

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
        // No request was sent, so the loader is stopped and the empty state reflects whatever is
        // already listed.
        hideLoader();
        noResults(mListItems.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows may show time-dependent data, so a resumed fragment redraws them without
        // refetching.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ValidateFavoritesImmersive(view, false);
    }


    ///Get Results

    public void getMatchToDay(final boolean restart, boolean ingoreAll) {

        // A request is sent only if the date filter, the favourite teams or the favourite league
        // changed, or if ingoreAll forces it.
        boolean filtrar = false;
        if(TempFilter.equals(Filter)==false || ingoreAll ) {
            TempFilter = Filter;
            filtrar = true;
        }

        // A change in favourites also sets init, so the new list starts from the top instead of
        // being appended.
        if(TempteamsLike.equals(teamsLike)==false) {
            TempteamsLike = teamsLike;
            init = true;
            filtrar =  true;
        }

        if(TempleaguesLike.equals(leaguesLike)==false) {
            TempleaguesLike = leaguesLike;
            init = true;
            filtrar =  true;
        }

        if(filtrar) {
            // restart drops the date filter: the list, the calendar button and both Filter fields
            // are reset, and the refresh timer is created on first use and started.
            if (restart) {
                mListItems.clear();
                if (timerToRefresh == null) {
                    timerToRefresh = new MinuteTimer(this);
                }
                if (getView() != null) {
                    calBtn.setSelected(false);
                    calBtn.setText(getResources().getString(R.string.imm_date_example));
                }
                FoxSportsBaseActivity.resetCalendar(getActivity(), Filter);
                Filter = "";
                TempFilter = "";
                timerToRefresh.start();
            }


            // Today's date as eight digits, year then month then day, which is the date GetResults
            // receives in place of a calendar pick.
            String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));

            if (init) {
                goToTop();
            }
            //Get upcoming events ("pre")
            if (likeFavorites) {
                GetResults(this, formattedDate, teamsLike, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request, init);
            } else {
                GetResults(this, formattedDate, null, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request, init);
            }
            // Only the first request after a reset carries init as true; later calls from the
            // timer or from resume send false.
            if (init) {
                init = false;
            }
        }
        else {
            hideLoader();
        }
    }


    /**
     * Reads the calendar date saved under PREF plus the calendar key; an empty value hands the
     * work to getMatchToDay.
     */
    public void getMatchToDayByFilter(final boolean reset, boolean ignoreAll) {
        ShowLoader();
        Filter = GET_STRING_PREFERENCE(PREF + ScheduleCalendarFragment.CalendarPREF);
        boolean filtrar = false;
        if (Filter.equals("") == false) {

            if (TempFilter.equals(Filter) == false) {
                TempFilter = Filter;
                filtrar = true;
            }

            if(TempteamsLike.equals(teamsLike)==false) {
                TempteamsLike = teamsLike;
                filtrar =  true;
            }

            if(TempleaguesLike.equals(leaguesLike)==false) {
                TempleaguesLike = leaguesLike;
                filtrar =  true;
            }

            // ignoreAll refetches even when no value changed, as when the favourites button is
            // tapped.
            if(filtrar || ignoreAll) {

            calBtn.setSelected(true);
            calBtn.setText(getResources().getString(R.string.imm_date_example_clean));
            mListItems.clear();
            // A single chosen date is fetched as one page, so bottom paging stays off until
            // getMatchToDay or a reset turns it back on.
            GetMoreResults = false;
            goToTop();
            //Get
            if (likeFavorites) {
                GetResults(this, Filter, teamsLike, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request, init);
            } else {
                GetResults(this, Filter, null, competition_id, null, "pre", CallbacksTags.Callback_Normal_Request, init);
            }
            }
            else {
                hideLoader();
                noResults(mListItems.size());
            }
        } else {
            // No date is stored, so the button shows the no-date text before falling back to
            // today's matches.
            calBtn.setSelected(false);
            calBtn.setText(getResources().getString(R.string.imm_date_example));
            getMatchToDay(reset, ignoreAll);
        }
    }

    /**
     * Only acts when the host callback is a FavoriteImmersive; on tablets no button view is
     * passed, only the action data.
     */
    public void ValidateFavoritesImmersive(View v, boolean AddAction) {
        //// Favorites
        if (iCallback instanceof FavoriteImmersive && v != null) {
            SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
            String competition_name = nprefs.getString(CompetitionsParseLabels.competitions_name, "");
            // The extra parameters are appended after a comma only when present: name "A" with
            // parameters "b" gives "A,b", and empty parameters give just "A".
            String parameters = competition_name + ((nprefs.getString(CompetitionsParseLabels.competitions_parameters, "").equals("")) ? "" : ("," + nprefs.getString(CompetitionsParseLabels.competitions_parameters, "")));
            ((FavoriteImmersive) iCallback).addFavoriteAction(ApplicationRunOnTablet() ? null : v.findViewById(R.id.favoritesImmersiveBtn), getActivity(),
                    competition_id, competition_name, "", parameters, nprefs.getString(CompetitionsParseLabels.competitions_logo_url, ""), "type_competition", AddAction);
        }
    }

    /**
     * btnFav true means a user tap, which flips the button; false re-applies the current button
     * state without flipping it, as on resume.
     */
    public void ValidateFavorites(View view, boolean restart, boolean btnFav) {
        boolean active;
        active = fvBtn.isSelected();
        // Turning favourites on limits results to the saved favourite teams within this
        // competition; turning them off clears both filters. Either way, ignoreAll true forces a
        // refetch.
        if (btnFav) {
            if (!active) {
                fvBtn.setSelected((!active) ? true : false);
                fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));
                teamsLike = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
                likeFavorites = true;
                leaguesLike = competition_id;
                getMatchToDayByFilter(restart, true);
            } else {
                fvBtn.setSelected(!active);
                fvBtnBg.setBackgroundColor(getResources().getColor(R.color.clear_color));
                teamsLike = "";
                leaguesLike = "";
                likeFavorites = false;
                getMatchToDayByFilter(restart, true);
            }
        } else {
            // On resume the favourite teams are read again, so a change made on another screen
            // changes teamsLike and triggers a request.
            if (active) {
                teamsLike = FoxSportsBaseActivity.getTeamsFavorites(getActivity());
                likeFavorites = true;
                leaguesLike = competition_id;
                getMatchToDayByFilter(restart, false);
            } else {

                // teamsLike and leaguesLike are left as they are here, because likeFavorites being
                // false already makes requests pass null for teams.
                likeFavorites = false;
                getMatchToDayByFilter(restart, false);
            }
        }
    }
    @Override
    public void getMoreTopResponses() {
        //Top Data
    }

    @Override
    public void getMoreDownResponses() {
        //apply get more responses
        if (NetworkListener.internetOn && GetMoreResults && mListItems != null && mListItems.size() > 0) {
            // Paging continues after the last listed match's pagination id, in the "up" direction,
            // and only while online, allowed and with at least one row.
            String lastmatch = mListItems.getLast().get(ResultsParseLabels.foxplay_pagination_id);
            if (likeFavorites) {
                GetResultsByMatchID(this, teamsLike, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pre", "up");
            } else {
                GetResultsByMatchID(this, null, competition_id, CallbacksTags.Callback_Bottom_Request, lastmatch, "pre", "up");
            }
        }
    }

    /////Fox Frame CallBack
    @Override
    public void InitApplication() {
        // Each call makes a new refresh timer and starts it.
        timerToRefresh = new MinuteTimer(this);
        timerToRefresh.start();
        // An empty list means nothing was loaded yet, so a full load runs; otherwise the existing
        // rows stay and only the filters are re-checked.
        if (mListItems.size() == 0) {
            init = true;
            if (likeFavorites) {
                // The button's toggle turns favourites on from an unselected button.
                fvBtn.setSelected(false);
                showFavorites();
            } else {
                showAll();
            }
        } else {
            // ForceGetMore lets the scroll listener ask for more rows again after resuming.
            if (adapter != null) {
                ImmersiveScroll.ForceGetMore = true;
                ResumeFrame();
            }
        }
    }

    @Override
    public void StopApplication() {
        // The no-internet message replaces the list only when nothing has been shown; rows that
        // are already loaded stay visible.
        if (adapter == null || mListItems.size() == 0) {
            noResults(getResources().getString(R.string.no_internet));
            hideLoader();
        }
    }

    /**
     * Re-checks the favourites filter without toggling it, so a request is sent only if a filter
     * value changed.
     */
    public void ResumeFrame() {
        ValidateFavorites(getView(), true, false);
    }

}
