/*
 * Shows a statistics-positions page for the competition whose id is saved in the default shared
 * preferences, in a WebView. prepareUrl fills the {COMPETITION_ID} and {LANG} placeholders of the
 * configured widget URL, and loadContent sets up the WebView and loads the result.
 */
package com.ixtarex.foxsports.Competition.Fragments;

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
import com.ixtarex.foxsports.Util.ConfigServices.CompetitionsParseLabels;
import com.ixtarex.foxsports.Util.ConfigServices.ConfigFoxPlay;
import com.ixtarex.foxsports.Util.FoxSportsFrame;

public class CompetitionLeadersFragment extends FoxSportsFrame {

    public static final CompetitionLeadersFragment newInstance() {
        CompetitionLeadersFragment f = new CompetitionLeadersFragment();
        Bundle bdl = new Bundle(1);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frames_webview_activity, container, false);
        // The URL is built and loading starts before the view is returned.
        prepareUrl(view);

        setRetainInstance(true);
        return view;
    }


    //Funcion que carga el contenido
    public void loadContent(final View viewLocal, String url) {
        WebView webview = (WebView) viewLocal.findViewById(R.id.webview);
        final WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setWebViewClient(new WebViewClient() {
            // Every link is loaded inside this same WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // The progress bar stays visible until a page finishes loading.
            public void onPageFinished(WebView view, String url) {
                viewLocal.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }


        });

        // Offline, cached content is used when present; online, the cache is bypassed so fresh
        // data loads.
        if (!NetworkListener.internetOn) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        }

        //ejecutar la url en el webview
        webview.loadUrl(url);
    }


    //Funcion que determina la url que se le enviara al webview para cargar el contenido
    public void prepareUrl(View view) {
        SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no saved id, an empty string is put into the URL.
        String competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
        String url = ConfigFoxPlay.getWidgetsURL(getActivity(), "get_wg_statistics_positions").replace("{COMPETITION_ID}", competition_id).replace("{LANG}", FoxSportsBaseActivity.getGlobalLanguage());
        loadContent(view, url);
    }


    /**
     * There is nothing to register, so both receiver hooks are empty.
     */
    @Override
    protected void registerReceivers() {

    }

    @Override
    protected void unregisterReceivers() {

    }
}
