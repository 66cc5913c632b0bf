/*
 * Shows a pull-to-refresh grid of news, either the full feed or only the user's favorites, chosen
 * by the favorites button's selected state and the static filter string paramsToSearch. Requests
 * go out through GetNews with a direction, a date cursor and a callback tag. Results come back in
 * the JsonArray_* callbacks, which feed prepareData, prepareDataToTop or prepareDataToEnd; these
 * parse the JSON into mListItems through PrepareNews and pass it to fillList, which creates or
 * grows the adapter. When nothing has loaded, StopApplication falls back to news cached in the
 * local database and sets newsdbLoad, so the next ResumeFrame skips one reload. onCreateView must
 * run first, because it assigns ListToUpdate, fvBtn and fvBtnBg, which most other methods use
 * without null checks.
 */
package com.ixtarex.foxsports.Home.Fragments;

import android.graphics.Color;
import android.os.Bundle;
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
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsAdapter;
import com.ixtarex.foxsports.Util.GridViews.AsymmetricGridNewsView;
import com.ixtarex.foxsports.Util.Models.DBNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class HomeNewsFragment extends FoxSportsFrame {
    /**
     * The favorites filter sent with every request; an empty string means the full feed. Being
     * static, it is shared by every instance of this fragment.
     */
    public static String paramsToSearch= "";
    /**
     * The last filter that triggered a favorites load, so ValidateFavorites reloads only when the
     * favorites change or a restart is asked for.
     */
    public static String TempParamsToSearch="";
    /**
     * Working list that PrepareNews fills and fillList hands to the adapter; it is cleared before
     * each full reload.
     */
    private LinkedList<HashMap<String, String>> mListItems= new LinkedList<HashMap<String, String>>();
    private AsymmetricGridNewsView ListToUpdate;
    private AsymmetricGridNewsAdapter adapter;
    public Button fvBtn;
    public RelativeLayout fvBtnBg;
    public ImmersiveGMDScrollListener ImmersiveScroll =new ImmersiveGMDScrollListener();
    /**
     * Set when cached database news is shown, and consumed by ResumeFrame so the cache is not
     * replaced straight away.
     */
    public boolean newsdbLoad= false;

    public static final HomeNewsFragment newInstance() {
        HomeNewsFragment f = new HomeNewsFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_newspullrefresh_fragment, container, false);
        setListeners(view);
        setFonts (view);
        ListToUpdate = (AsymmetricGridNewsView )view.findViewById(R.id.ll_home_newslist);
        // A retained instance hands its kept adapter and scroll listener to the new view's list.
        ListToUpdate.setAdapter(adapter);
        ListToUpdate.setOnScrollListener(ImmersiveScroll);
        ListToUpdate.setTablet(ApplicationRunOnTablet());
        ListToUpdate.setOnItemClickListener(this);
        SetGlobalDataToShowAndHideListViews(view,ListToUpdate,(RelativeLayout)view.findViewById(R.id.no_content),(TextView)view.findViewById(R.id.fallback_message),getResources().getString(R.string.no_news),(ProgressBar) view.findViewById(R.id.progressBar));
        // Pull-to-refresh asks only for newer items ("up"), using the first item's complete date
        // as the cursor. With no items or no connection it ends the refresh at once so the spinner
        // does not stay on screen.
        ListToUpdate.setOnRefreshListener(new AsymmetricGridViewFoxSports.OnRefreshListener( ) {
            @Override
            public void onRefresh() {
                ValidateConnection();
                        if (adapter!=null &&  adapter.ItemsSize()>0 && NetworkListener.internetOn){
                            GetNews(HomeNewsFragment.this, "up", adapter.getFirstItem().get(ServiceTags.news_dateComplete_tag), paramsToSearch, CallbacksTags.Callback_Top_Request);
                        }else{
                            ListToUpdate.onRefreshComplete();
                        }
            }
        });
        //on tablets hide the bottom view, otherwise remove the favorites button
        if (ApplicationRunOnTablet())
            view.findViewById(R.id.downView).setVisibility(View.GONE);
        else
            RemoveFavoritesButton(view);
        // Keeps this instance, with its adapter and mListItems, across configuration changes,
        // which is what lets the adapter be reattached above.
        setRetainInstance(true);
        return view;
    }
    //set functionalities to buttons
    public void setListeners(View viewApp){
        fvBtn= (Button) viewApp.findViewById(R.id.filterFavsBtn);
        fvBtnBg=(RelativeLayout)viewApp.findViewById(R.id.bgFavorites);
        fvBtnBg.setVisibility(View.VISIBLE);
        fvBtnBg.setBackgroundColor(Color.TRANSPARENT);

        fvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId()==R.id.filterFavsBtn){
                    showFavorites();
                }
            }
        });
        // Tapping the background behind the button toggles the filter the same way as the button
        // itself.
        fvBtnBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFavorites();
            }
        });
    }
    //Initialize fonts on this view
    public void setFonts(View view){
        appFontHelper.setAsButton (view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);
        appFontHelper.setAsButtonWithSize(view, R.id.filterDate,12);
        appFontHelper.setAsButton (view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize (view, R.id.filterLiveEvents, 12);
    }
    //Hide favorites button (this method can be overridden)
    public void RemoveFavoritesButton( View view ){
        view.findViewById(R.id.remove).setVisibility(View.GONE);
    }
    /**
     * A user tap: flips the filter and always reloads, because restart is true.
     */
    public void showFavorites(){
            ValidateFavorites(getView(),true,true);
    }
    /**
     * Empties the adapter and list and marks the button selected. It then either requests
     * favorites news or, when the user has no favorites, shows the no-favorites message without
     * any request.
     */
    public void showFavorites(View view){
        if (view != null) {
        ShowLoader();
                if (adapter!=null)
                adapter.clear();
                mListItems.clear();fvBtn.setSelected(true);
                if (!paramsToSearch.equals("")){
                    GetNews(this ,null,null, paramsToSearch,CallbacksTags.Callback_Normal_Request);
                }else{
                    if (adapter!=null)
                        adapter.notifyDataSetChanged();
                    if (adapter!=null)
                        adapter.appendItems(mListItems);

                    // Reached only when the favorites string is empty, so the message explains
                    // that there are no favorites rather than no news.
                    noResults(getResources().getString(R.string.no_favs_info));
                 hideLoader();
                }

        }
    }
    //toggle or reapply the favorites filter and reload the news
    public void ValidateFavorites(View view,boolean restart,boolean btnFav) {
        boolean active=fvBtn.isSelected();
        boolean cargar=false;
        if (btnFav){
            //Se inicializa el boton de favoritos
            if (!active){
                // active is false in this branch, so the button always becomes selected.
                fvBtn.setSelected( active ?false:true);
                fvBtnBg.setVisibility(View.VISIBLE);
                fvBtnBg.setBackgroundColor(getResources().getColor(R.color.black_25));
                    paramsToSearch= FoxSportsBaseActivity.getFavoritesToNews(getActivity());
                    if (!TempParamsToSearch.equals(paramsToSearch) || restart){
                        TempParamsToSearch=paramsToSearch;
                        cargar=true;
                    }
                if (cargar){
                    goToTop();
                    showFavorites(view);
                }
            }else {
                // active is true here, so the button is deselected and the filter is cleared
                // before the full feed is shown.
                fvBtn.setSelected( active ?false:true);
                fvBtnBg.setBackgroundColor(Color.TRANSPARENT);
                paramsToSearch="";
                 goToTop();
                showAll();
            }
        }else{
            if (active ){
                paramsToSearch= FoxSportsBaseActivity.getFavoritesToNews(getActivity());
                // A reload happens only if the favorites changed since the last load or a restart
                // was requested.
                if (!TempParamsToSearch.equals(paramsToSearch) || restart){
                    TempParamsToSearch=paramsToSearch;
                    cargar=true;
                }
                if (cargar){
                    goToTop();
                    showFavorites(view);
                }
            }else{
                // Clears the filter but keeps the current list unless a restart is requested.
                paramsToSearch="";
                if (restart){
                    showAll();
                }
            }
        }

    }
    @Override
    public void goToTop() {
        super.goToTop();
        ImmersiveScroll.total=0;
        ImmersiveScroll.ForceGetMore=true;
    }

    @Override
    public void showAll(View view){
        super.showAll(view);
        // Uses whatever filter is current; callers in this class set paramsToSearch to "" before
        // showing all.
        GetNews(this, null, null, paramsToSearch, CallbacksTags.Callback_Normal_Request);
    }
    //core method to fill the listview
    public void fillList(View view, LinkedList<HashMap<String, String>> list,boolean topRequest){
        try{
            hideLoader();
            if(adapter == null ){
                try {
                    // No adapter exists yet, so the empty-state check uses the incoming list's
                    // size.
                    noResults(list.size(), getFallbackMsn());
                    adapter = new AsymmetricGridNewsAdapter(getActivity(),ListToUpdate, new ArrayList<>());
                    ImmersiveScroll.hideBottomImmersiveView();
                    // On tablets the bottom view comes from the host callback, because the local
                    // downView is hidden on tablets.
                    if (ApplicationRunOnTablet() && iCallback!=null)
                        ImmersiveScroll.bottomView=iCallback.GetImmersiveElement();
                    else
                        ImmersiveScroll.bottomView=view.findViewById(R.id.downView);
                    ImmersiveScroll.setHandler(this);
                    ListToUpdate.setOnScrollListener(ImmersiveScroll);
                    adapter.appendItems(list) ;
                    ListToUpdate.setAdapter(adapter);
                }catch (Exception e){
                    System.err.println("err "+e);
                }
            }else{
                if (topRequest)
                    adapter.appendItemsToTop(list);
                else
                    adapter.appendItems(list);
                noResults(adapter.ItemsSize(),getFallbackMsn());
            }
            ListToUpdate.onRefreshComplete();
            // ScrollToTop is a one-shot request: it jumps to the first item only if there is one,
            // then it is cleared.
            if(ScrollToTop  && ListToUpdate != null) {
                if(adapter != null && adapter.getCount() > 0){
                    ListToUpdate.setSelection(0);
                }
                ScrollToTop=false; // Reset to false
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //Prepare the data from the response
    public void prepareData(JSONArray result){
        // PrepareNews receives the activity only for the full feed; the favorites feed passes
        // null.
        if (!paramsToSearch.equals("")){
            PrepareNews.setNewsByJsonArray(result, mListItems,null);
        }else{
            PrepareNews.setNewsByJsonArray(result, mListItems,getActivity());
        }
        fillList(getView(),mListItems, false);
    }
    //Prepare the data from the response to End
    public void prepareDataToEnd(JSONArray result){
        if (!paramsToSearch.equals("")){
            PrepareNews.setNewsToEndByJsonArray(result, mListItems,null);
        }else{
            PrepareNews.setNewsToEndByJsonArray(result, mListItems,getActivity());
        }
        fillList(getView(),mListItems,false);
    }
    //Prepare the data from the response to top
    public void prepareDataToTop(JSONArray result){
        if (!paramsToSearch.equals("")){
            PrepareNews.setNewsToTopByJsonArray(result, mListItems,null);
        }else{
            PrepareNews.setNewsToTopByJsonArray(result, mListItems,getActivity());
        }
        fillList(getView(),mListItems,true);
    }

    @Override
    public void InitApplication() {
        if (adapter==null || adapter.ItemsSize()==0) {
            ValidateFavorites(getView(), true, false);
        }
        else{
            if (adapter!=null){
                ImmersiveScroll.ForceGetMore = true;
                ResumeFrame();
            }
         }
    }
    @Override
    public void StopApplication() {
        // Falls back to the local cache only when nothing was loaded from the network.
        if (adapter==null || adapter.ItemsSize()==0)
           loadNewsOnDB();
    }
    public void loadNewsOnDB( ) {
        ShowLoader();
        // The cache is queried by the configured country code and read synchronously between
        // showing and hiding the loader.
        ArrayList<DBNews> newslocal = DBNews.getDBNews(getActivity(), ConfigFoxPlay.getCountryCode(getActivity()));
        hideLoader();
        // An empty cache hides the grid and shows the fallback message instead.
        if (newslocal.size()==0) {
            ListToUpdate.setVisibility(View.GONE);
            noResults(getFallbackMsn());
        }else {
            ListToUpdate.setVisibility(View.VISIBLE);
            showNewsDB(newslocal);
        }
    }
    public void showNewsDB(ArrayList<DBNews> newslocal){
        newsdbLoad= true ;
        if (adapter!=null)
            adapter.clear();
        mListItems.clear();
       // Walks the cached rows from last to first, so the order is reversed: rows A, B, C become
       // list items C, B, A.
       for (int i = newslocal.size() - 1; i >= 0; i--) {
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put(ServiceTags.news_guid_tag, newslocal.get(i).get_id_new());
            temp.put(ServiceTags.news_title_tag, newslocal.get(i).get_title());
            temp.put(ServiceTags.news_date_tag, newslocal.get(i).get_date());
            // The complete date is the paging cursor later read by pull-to-refresh and by
            // getMoreDownResponses.
            temp.put(ServiceTags.news_dateComplete_tag, newslocal.get(i).get_full_date());
            temp.put(ServiceTags.news_image_tag, newslocal.get(i).get_photo());
            temp.put(ServiceTags.news_category_tag, newslocal.get(i).get_tag());
            temp.put(ServiceTags.news_type_tag, newslocal.get(i).get_type());
            mListItems.add(temp);
        }
        fillList(getView(), mListItems,false);
    }
    public void ResumeFrame() {
        //get top news
        if (!newsdbLoad)
            ValidateFavorites(getView(), false, false);
        newsdbLoad=false;
    }
    //Method from the callback to load more data when the request already finish
    @Override
    public void getMoreTopResponses() {
    }
    //Method from the callback to load more data when the request already finish
    @Override
    public void getMoreDownResponses() {
        // Fetches older items ("down") from the last item's complete date, but only when online
        // and the list is not empty.
        if(NetworkListener.internetOn && adapter!=null && adapter.getCount()>0){
            HashMap<String, String> lastitem = adapter.getLastItem();
            GetNews(this, "down",lastitem.get(ServiceTags.news_dateComplete_tag),paramsToSearch, CallbacksTags.Callback_Bottom_Request);
        }
    }
    @Override
    public void JsonArray_Top_RequestComplete(JSONArray result) {
        prepareDataToTop(result);
    }
    @Override
    public void JsonArray_Normal_RequestComplete(JSONArray result) {
        // A normal request replaces the contents, so the adapter and list are emptied before the
        // new data is parsed.
        if (adapter!=null)
            adapter.clear();
        mListItems.clear();
        prepareData(result);
    }

    @Override
    public void JsonArray_Bottom_RequestComplete(JSONArray result) {
        prepareDataToEnd(result);
    }
    //Callback when a request finished without response
    @Override
    public void JsonArray_No_Request() {
        // With no response, the list is emptied, the bottom immersive view is shown again, and an
        // empty-state message is chosen that depends on the current filter.
        if (adapter!=null)
            adapter.clear();
        mListItems.clear();
        if (adapter!=null)
            adapter.notifyDataSetChanged();

        if (ImmersiveScroll!=null)
            ImmersiveScroll.showBottomImmersiveView();
        if (adapter!=null)
            noResults(adapter.ItemsSize(), getFallbackMsn());
        else
            noResults(getFallbackMsn());
        ListToUpdate.onRefreshComplete();
        hideLoader();
    }
    //Method from the AdapterView.OnItemClickListener to make the view clicks and redirect to a detail view
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter resolves the clicked position to a news item and opens its detail view.
        adapter.goToNews(position);
    }
    /**
     * Returns the no-news or no-favorites text depending on the filter. It returns an empty string
     * if the resource lookup throws, as getResources does when the fragment is not attached.
     */
    public String getFallbackMsn(){
        String fallbackMsn="";
        try{
            fallbackMsn= paramsToSearch.equals("")?getResources().getString(R.string.no_news ):getResources().getString(R.string.no_favorites);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fallbackMsn;
    }
}
