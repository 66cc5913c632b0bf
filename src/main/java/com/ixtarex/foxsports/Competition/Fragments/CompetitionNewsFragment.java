/*
 * Shows a competition's news in a pull-to-refresh grid that can switch between all news and news
 * for the user's favourite teams. The competition id, name and request parameters are read from
 * default shared preferences into static fields that every request uses. A full reload, a
 * pull-to-refresh (newer items, "up") or scrolling to the end (older items, "down") each call
 * GetNews with a callback tag. The matching JsonArray_* callback parses the result through
 * PrepareNews into mListItems, and fillList builds the adapter on first use or updates it. When
 * nothing has loaded, StopApplication shows news cached in the local database instead.
 */
package com.ixtarex.foxsports.Competition.Fragments;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.AsymmetricGridView.AsymmetricGridViewFoxSports;
import com.ixtarex.foxcore.util.ImmersiveGMDScrollListener;
import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.ServiceTags;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.PrepareContent.PrepareNews;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsAdapter;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsView;
import com.ixtarex.foxsports.Util.Models.DBNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class CompetitionNewsFragment extends FoxSportsFrame implements ImmersiveGMDScrollListener.GetMoreData {

    /**
     * Static, so these values are shared by every instance and outlive the view; parameters is
     * what GetNews receives as its filter.
     */
    public static String competition_id,competition_name,parameters;
    public Button fvBtn;
    /**
     * Static filter flag: while true, PrepareNews is given a null context instead of the activity.
     */
    public static boolean likeFavorites = false;
    public View view;
    private AsymmetricGridNewsView ListToUpdate;
    private AsymmetricGridNewsAdapter adapter;
    /**
     * Working list that PrepareNews fills; full reloads, database loads and empty responses clear
     * it before anything new is added.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<>();
    public RelativeLayout fvBtnBg;
    public ImmersiveGMDScrollListener ImmersiveScroll = new ImmersiveGMDScrollListener();
    /**
     * Set when cached database news is shown, so the next ResumeFrame skips one network
     * revalidation.
     */
    public boolean newsdbLoad = false;

    /**
     * The arguments bundle is attached but left empty; all configuration comes from shared
     * preferences.
     */
    public static final CompetitionNewsFragment newInstance(){
        CompetitionNewsFragment f = new CompetitionNewsFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        /* DECLARE */
        this.view = inflater.inflate(R.layout.competition_newspullrefresh_fragment, container, false);
        /* CONFIG */
        setDefaultsElements();
        // fvBtn and fvBtnBg are first assigned here, so ValidateFavorites and showFavorites
        // dereference them safely only after onCreateView has run.
        setListeners(view);
        setFonts(view);
        /* VIEWS */
        ListToUpdate = (AsymmetricGridNewsView) view.findViewById(R.id.ll_home_newslist);
        // A retained instance hands its kept adapter and scroll listener to the new view's list.
        ListToUpdate.setAdapter(adapter);
        ListToUpdate.setOnScrollListener(ImmersiveScroll);
        ListToUpdate.setTablet(ApplicationRunOnTablet());
        ListToUpdate.setOnItemClickListener(this);
        SetGlobalDataToShowAndHideListViews(view, ListToUpdate, (RelativeLayout) view.findViewById(R.id.no_content), (TextView) view.findViewById(R.id.fallback_message), getResources().getString(R.string.no_news),(ProgressBar) view.findViewById(R.id.progressBar));
        // Pull-to-refresh asks only for items newer than the first one shown, using its complete
        // date as the anchor. With an empty list or no connection, the refresh animation is ended
        // at once so the spinner does not hang.
        ListToUpdate.setOnRefreshListener(new AsymmetricGridViewFoxSports.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ValidateConnection();
                if(adapter != null && adapter.ItemsSize() > 0 ){
                    if(NetworkListener.internetOn){
                        GetNews(CompetitionNewsFragment.this, "up" , adapter.getFirstItem().get(ServiceTags.news_dateComplete_tag), parameters ,CallbacksTags.Callback_Top_Request);
                    }else{
                        ListToUpdate.onRefreshComplete();
                    }
                }else{
                    ListToUpdate.onRefreshComplete();
                }
            }
        });
        /* LOGIC */
        setRetainInstance(true);
        // Tablets hide downView, because fillList then takes the bottom view from iCallback;
        // phones hide the remove element instead.
        if(ApplicationRunOnTablet()){
            view.findViewById(R.id.downView).setVisibility(View.GONE);
        }else{
            RemoveFavoritesButton(view);
        }

        return view;
    }


    public void setListeners(View view_app){

        fvBtn = (Button) view_app.findViewById(R.id.filterFavsBtn);
        fvBtnBg = (RelativeLayout) view_app.findViewById(R.id.bgFavorites);
        fvBtnBg.setVisibility(View.VISIBLE);
        fvBtnBg.setBackgroundColor(Color.TRANSPARENT);

        // Only filterFavsBtn reaches this listener, so the switch has a single case; the
        // background view below triggers the same toggle.
        fvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.filterFavsBtn:
                        showFavorites();
                        break;
                }
            }
        });

        fvBtnBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavorites();
            }
        });


    }

    public void setFonts(View view){
        appFontHelper.setAsButton(view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);
        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
    }

    public void RemoveFavoritesButton(View view){
        view.findViewById(R.id.remove).setVisibility(View.GONE);
        view.findViewById(R.id.bgFavorites).setBackgroundColor(getResources().getColor(R.color.clear_color));
    }

    public void setDefaultsElements(){
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
        competition_name = nprefs.getString(CompetitionsParseLabels.competitions_name, "");
        // Joins the name with the extra parameters only when those are non-empty: name "Liga" with
        // extra "a,b" gives "Liga,a,b", and with no extra it gives "Liga".
        parameters = competition_name + (!nprefs.getString(CompetitionsParseLabels.competitions_parameters, "").equals("") ? "," + nprefs.getString(CompetitionsParseLabels.competitions_parameters, "") : "");

    }

    public void setFavoritesElementsTeams() {
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
        competition_name = nprefs.getString(CompetitionsParseLabels.competitions_name, "");
        // Parameters becomes the favourite teams' names, or "" when there are none; showFavorites
        // then shows the no-favourites message instead of sending a request.
        parameters =  !FoxSportsBaseActivity.getTeamsFavoritesName(getActivity()).equals("") ? FoxSportsBaseActivity.getTeamsFavoritesName(getActivity()) : "";
    }

    /**
     * Passes btnFav true, so each call flips the current filter state.
     */
    public void showFavorites(){
        ValidateFavorites(getView(), true, true);
    }

    /**
     * Does nothing without a view. Otherwise it clears the adapter and list and marks the button
     * selected before requesting, so the old items never mix with favourites results.
     */
    public void showFavorites(View view) {
        if (view != null) {
            ShowLoader();
            if(adapter != null){
                adapter.clear();
            }
            mListItems.clear();
            fvBtn.setSelected(true);
            if (!parameters.equals("")) {
                GetNews(CompetitionNewsFragment.this, null, null, parameters ,CallbacksTags.Callback_Normal_Request);
            } else {
                if(adapter != null)
                    adapter.notifyDataSetChanged();
                if(adapter != null)
                    adapter.appendItems(mListItems);
                noResults(getResources().getString(R.string.no_favs_info));
                hideLoader();
            }
        }
    }


    /**
     * With btnFav the current selection is toggled, and the preferences are reloaded for the new
     * mode before the list scrolls to top and reloads. Without btnFav the current selection is
     * kept: favourites are reloaded if selected, otherwise all news only when restart is true.
     */
    public void ValidateFavorites(View view, boolean restart, boolean btnFav ){
        boolean active =  this.fvBtn.isSelected();

        if(btnFav){
            if(!active){
                fvBtn.setSelected(!active);
                fvBtnBg.setVisibility(View.VISIBLE);
                fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));
                likeFavorites= true;
                setFavoritesElementsTeams();

                goToTop();
                showFavorites(view);
            }else{
                // Inside this branch active is true, so the expression always evaluates to false
                // and deselects the button.
                fvBtn.setSelected(active ? !active : true);
                fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
                likeFavorites= false;
                setDefaultsElements();

                goToTop();
                showAll();
            }
        }else {
            if (active){
                likeFavorites= true;
                setFavoritesElementsTeams();

                goToTop();
                showFavorites(view);
            }
            else{
                likeFavorites = false;
                if(restart) {
                    showAll();
                }
            }
        }
    }


    @Override
    public void goToTop() {
        super.goToTop();
        // Also resets the shared scroll listener's total and sets ForceGetMore, so its state
        // starts fresh each time the list returns to the top for a new filter.
        ImmersiveScroll.total = 0;
        ImmersiveScroll.ForceGetMore = true;
    }

    @Override
    public void showAll(View view) {
        super.showAll(view);
        // Uses whatever parameters currently holds, so callers set them first, as
        // ValidateFavorites does with setDefaultsElements.
        GetNews(CompetitionNewsFragment.this, null, null,parameters, CallbacksTags.Callback_Normal_Request);
    }


    /**
     * On the first call the adapter is created empty, the scroll listener gets its bottom view and
     * this fragment as handler, and the list is appended. Later calls add to the top for refresh
     * results and to the end otherwise, then recheck the empty state.
     */
    public void fillList(final View view,LinkedList<HashMap<String,String>> list, boolean topRequest){
        /** LIST ADAPTER **/
        hideLoader();
        if(adapter == null) {
            try {
                noResults(list.size());
                adapter = new AsymmetricGridNewsAdapter(getActivity(), ListToUpdate, new ArrayList<>());

                ImmersiveScroll.hideBottomImmersiveView();
                if(ApplicationRunOnTablet() && iCallback != null){
                    ImmersiveScroll.bottomView = iCallback.GetImmersiveElement();
                }else
                    ImmersiveScroll.bottomView = view.findViewById(R.id.downView);

                ImmersiveScroll.setHandler(this);

                ListToUpdate.setOnScrollListener(ImmersiveScroll);
                adapter.appendItems(list);
                ListToUpdate.setAdapter(adapter);
            } catch (Exception e) {
                // Failures while creating the adapter are only printed; the refresh is still
                // completed below.
                System.err.println("error " + e);
            }

        }else{
            if(topRequest)
                adapter.appendItemsToTop(list);
            else
                adapter.appendItems(list);
            noResults(adapter.ItemsSize());
        }

        ListToUpdate.onRefreshComplete();
        // ScrollToTop is a one-shot request: it jumps to the first item only if there is one, then
        // clears the flag.
        if (ScrollToTop && ListToUpdate != null) {
            if(adapter != null && adapter.getCount() > 0)
                ListToUpdate.setSelection(0);
            ScrollToTop = false;
        }




    }


    /**
     * Full-load path: the normal-request callback has already cleared mListItems before this
     * parses the new array.
     */
    public void prepareData(JSONArray result){
        if(likeFavorites)
            PrepareNews.setNewsByJsonArray(result, mListItems, null);
        else{
            PrepareNews.setNewsByJsonArray(result, mListItems, getActivity());
        }
        fillList(view,mListItems, false);
    }

    public void prepareDataToEnd(JSONArray result){
        if(likeFavorites)
            PrepareNews.setNewsToEndByJsonArray(result, mListItems, null);
        else
            PrepareNews.setNewsToEndByJsonArray(result, mListItems, getActivity());
        fillList(view,mListItems, false);
    }

    public void prepareDataToTop(JSONArray result){
        if(likeFavorites)
            PrepareNews.setNewsToTopByJsonArray(result, mListItems, null);
        else
            PrepareNews.setNewsToTopByJsonArray(result, mListItems, getActivity());

        fillList(view, mListItems, true);
    }

    @Override
    public void InitApplication(){
        // With nothing loaded, performs a full load in the current filter mode (restart true, so
        // all news loads when favourites are off). Otherwise it keeps the items and lets
        // ResumeFrame decide whether to revalidate.
        if(adapter == null || adapter.ItemsSize() == 0){
            ValidateFavorites(getView(), true, false);
        }else{
            if(adapter != null){
                ImmersiveScroll.ForceGetMore = true;
                ResumeFrame();
            }
        }
    }

    @Override
    public void StopApplication(){
        // Fallback when the fragment stops with no items: show database-cached news instead of an
        // empty screen.
        if(adapter == null || adapter.ItemsSize() == 0)
            loadNewsOnDB();
    }


    public void loadNewsOnDB(){
        ShowLoader();
        // Cached news is selected by the configured country code, not by competition.
        ArrayList<DBNews> newslocal = DBNews.getDBNews(getActivity(), ConfigFoxPlay.getCountryCode(getActivity()));
        hideLoader();
        if(newslocal.size() == 0){
            ListToUpdate.setVisibility(View.GONE);
            noResults();
        }else{
            ListToUpdate.setVisibility(View.VISIBLE);
            showNewsDB(newslocal);
        }
    }


    public void showNewsDB(ArrayList<DBNews> newslocal){
        newsdbLoad = true;
        if(adapter != null){
            adapter.clear();
        }
        mListItems.clear();
        // Walks the rows in reverse, so the last stored row appears first: rows a, b, c are listed
        // as c, b, a.
        for (int i = newslocal.size() - 1; i >= 0; i--) {
            HashMap<String, String> temp = new HashMap<>();
            temp.put(ServiceTags.news_guid_tag, newslocal.get(i).get_id_new());
            temp.put(ServiceTags.news_title_tag, newslocal.get(i).get_title());
            temp.put(ServiceTags.news_date_tag, newslocal.get(i).get_date());
            temp.put(ServiceTags.news_dateComplete_tag, newslocal.get(i).get_full_date());
            temp.put(ServiceTags.news_image_tag, newslocal.get(i).get_photo());
            temp.put(ServiceTags.news_category_tag, newslocal.get(i).get_tag());
            temp.put(ServiceTags.news_type_tag, newslocal.get(i).get_type());
            mListItems.add(temp);
        }
        // Uses getView() rather than the view field, so the bottom view is looked up in the
        // fragment's current view.
        fillList(getView(), mListItems, false);
    }


    public void ResumeFrame(){
        // After a database load the flag suppresses exactly one revalidation and is then cleared;
        // otherwise the current filter is reloaded without forcing all news.
        if(!newsdbLoad){
            ValidateFavorites(getView(), false, false);
        }
        newsdbLoad = false;
    }

    /**  EVENTS **/

    @Override
    public void getMoreDownResponses() {
        // Paging only runs online with items shown, anchored on the last item's complete date so
        // only older news is requested.
        if(NetworkListener.internetOn && adapter != null && adapter.getCount() > 0 ){
            HashMap<String, String> lastitem = adapter.getLastItem();
            GetNews(CompetitionNewsFragment.this, "down" , lastitem.get(ServiceTags.news_dateComplete_tag) ,parameters, CallbacksTags.Callback_Bottom_Request);
        }
    }

    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        try {
            if (adapter != null) {
                adapter.clear();
            }
            mListItems.clear();
            prepareData(result);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {
        prepareDataToEnd(result);
    }

    /**
     * Empties the adapter and list, reveals the bottom immersive view, shows the no-results state,
     * and ends both the refresh animation and the loader so the UI does not stay busy.
     */
    @Override
    public void JsonArray_No_Request() {

        if (adapter != null) {
            adapter.clear();
        }

        mListItems.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (ImmersiveScroll != null) {
            ImmersiveScroll.showBottomImmersiveView();
        }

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
       // Opening the article is left to the adapter, which resolves the clicked position.
       adapter.goToNews(position);
    }


}
