/*
 * Shows a match's play-by-play summary as a list. When the view is created, it reads a stored
 * match id and competition slug from the default shared preferences. If both are present, it POSTs
 * the match id to the play-by-play service, and the JSON reply comes back through
 * JSONObject_Normal_RequestComplete. prepareData then has PrepareMatchs.PlayByPlayLive fill
 * mListItems, and setTempData binds that list to the ListView. If either value is missing, no
 * request is made: the loader is hidden and the no-content view is shown. Hiding the loader also
 * reports the load as complete to iCallback when it implements Tools.pageLoadComplete.
 */
package com.ixtarex.foxsports.Match.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtarex.foxcore.util.WebDataService.CallbacksTags;
import com.ixtarex.foxcore.util.WebDataService.JsonObjectNetworkService;
import com.ixtarex.foxcore.util.WebDataService.ServiceHandler;
import com.ixtarex.foxsports.Helpers.appFontHelper;
import com.ixtarex.foxsports.Match.Adapters.GlobalMatchResumenAdapter;
import com.ixtarex.foxsports.PrepareContent.PrepareMatchs;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigLabelServices;
import com.ixtarex.foxsports.Util.ConfigServices.ResultsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;
import com.ixtarex.foxsports.Util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PostMatchResumenFragment extends FoxSportsFrame {
    public ListView ListToUpdate;
    private View rootView;
    /**
     * Rows filled by PrepareMatchs.PlayByPlayLive. This same list object is handed to a new
     * adapter each time setTempData runs.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

    /**
     * The Bundle is created empty, so the fragment carries no arguments and takes its match from
     * shared preferences instead.
     */
    public static final PostMatchResumenFragment newInstance() {

        PostMatchResumenFragment f = new PostMatchResumenFragment();
        Bundle bdl = new Bundle(1);

        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.postpartido_summary_fragment, container, false);
        rootView = view;
        setFonts(view);
        SharedPreferences global_settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The key is "match_" followed by the foxplay_id label. The empty default means a missing
        // setting falls into the no-results branch below.
        String GlobalCode = global_settings.getString("match_" + ResultsParseLabels.foxplay_id, "");
        // The slug only has to be non-empty; it is not sent with the request.
        String GlobalSlug = global_settings.getString(ResultsParseLabels.foxplay_home_match_competition_slug, "");

        ListToUpdate = (ListView) view.findViewById(R.id.listViewSummary);

        // The list, fallback layout, message and progress bar are registered before either branch
        // runs, because both the request path and the early noResults path end in hideLoader.
        SetGlobalDataToShowAndHideListViews(view, ListToUpdate,
                (RelativeLayout) view.findViewById(R.id.no_content),
                (TextView) view.findViewById(R.id.fallback_message),
                getResources().getString(R.string.no_content),
                (ProgressBar) view.findViewById(R.id.progressBar));

        if (!GlobalCode.equals("") && !GlobalSlug.equals("")) {
            String url = ConfigFoxPlay.getUrlPlayToPlayPost(getActivity());
            ArrayList<NameValuePair> paramsToLoad = new ArrayList<NameValuePair>();
            paramsToLoad.add(new BasicNameValuePair(ConfigLabelServices.foxplay_match_id, GlobalCode));
            // The Callback_Normal_Request tag routes the reply to
            // JSONObject_Normal_RequestComplete on this fragment.
            JsonObjectNetworkService.SetJsonNetworkService(this, url, ServiceHandler.POST, paramsToLoad, CallbacksTags.Callback_Normal_Request);
        } else {
            hideLoader();
            noResults();
        }
        // Keeps this fragment instance, and so mListItems, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
        return view;
    }

    public void setTempData(View view) {
        // noResults gets the row count, so an empty mListItems after a reply shows the fallback
        // instead of an empty list.
        noResults(mListItems.size());
        // The adapter needs an activity context, so it is built only while attached. The loader is
        // still hidden when detached.
        if (getActivity() != null) {
            GlobalMatchResumenAdapter adapter = new GlobalMatchResumenAdapter(getActivity(), mListItems);
            ListToUpdate.setAdapter(adapter);
            ListToUpdate.setDivider(null);
        }

        hideLoader();
    }

    public void setFonts(View view) {
        appFontHelper.setAsButton(view, R.id.filterFavsBtn);
        appFontHelper.setAsButton(view, R.id.filterAllBtn);

        appFontHelper.setAsButtonWithSize(view, R.id.filterDate, 12);

        appFontHelper.setAsButton(view, R.id.filterAll);
        appFontHelper.setAsTextViewWithSize(view, R.id.filterLiveEvents, 12);
    }

    public void prepareData(JSONObject result) {
        PrepareMatchs.PlayByPlayLive(result, mListItems, getActivity());
        setTempData(rootView);
    }

    @Override
    public void JSONObject_Normal_RequestComplete(JSONObject result) {
        prepareData(result);
    }

    @Override
    public void JSONObject_No_Request() {
        // A request without a reply shows what the list holds and reports the page as loaded.
        setTempData(rootView);
    }

    @Override
    public void hideLoader() {
        super.hideLoader();
        // Only a callback implementing Tools.pageLoadComplete is told the page finished. Any other
        // callback only triggers a console print.
        if (iCallback instanceof Tools.pageLoadComplete) {
            ((Tools.pageLoadComplete) iCallback).loadComplete();
        } else {
            System.out.println("carga error");
        }
    }
}
