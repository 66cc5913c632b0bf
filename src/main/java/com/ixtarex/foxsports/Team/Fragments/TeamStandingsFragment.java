/*
 * Shows a team's statistics widget in a WebView. prepareUrl takes the team id and competition from
 * default shared preferences and puts them into the configured widget URL. loadContent then loads
 * that URL with JavaScript on, keeps link navigation inside the view, and hides the progress bar
 * when a page finishes.
 */
package com.ixtarex.foxsports.Team.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.ConfigServices.TeamsParseLabels;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

public class TeamStandingsFragment extends FoxSportsFrame {
    public static final TeamStandingsFragment newInstance() {
        TeamStandingsFragment f = new TeamStandingsFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frames_webview_activity, container, false);
        prepareUrl(view);
        this.setRetainInstance(true);
        return view;
    }

    /**
     * Overridden with empty bodies, so this fragment sets up no broadcast receivers of its own.
     */
    @Override
    protected void registerReceivers() {
    }

    @Override
    protected void unregisterReceivers() {

    }

    public void loadContent(final View viewLocal, String url) {
        final WebView webview = (WebView) viewLocal.findViewById(R.id.webview);
        final WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Every link is loaded in the same WebView, and returning true keeps the request from
        // being handed to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This hides the progress bar when any page finishes, including pages reached by
                // following links.
                viewLocal.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // Cache mode follows the network flag, set before the load. Offline prefers cached copies,
        // while online never reads the cache.
        //Not Internet Conecction
        if (!NetworkListener.internetOn)
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.loadUrl(url);
    }

    public void prepareUrl(View view) {
        //Normal url for Table
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        String team_id = nprefs.getString(TeamsParseLabels.team_id, "");
        String competitions_id = nprefs.getString(TeamsParseLabels.team_competition, "");
        // For example, a template ending in {COMPETITION_ID}/{TEAM_ID}/{LANG}, with competition
        // 12, team 345 and language es, becomes .../12/345/es. A missing preference puts an empty
        // string in its slot. Unlike the results fragment, the competition here comes from
        // team_competition and not from ConfigFoxPlay.
        String url = ConfigFoxPlay.getWidgetsURL(getActivity(), "get_wg_statistics_team_detail").replace("{COMPETITION_ID}", competitions_id).replace("{TEAM_ID}", team_id).replace("{LANG}", FoxSportsBaseActivity.getGlobalLanguage());
        this.loadContent(view, url);
    }

}
