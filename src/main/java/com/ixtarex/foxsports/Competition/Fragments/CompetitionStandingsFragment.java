/*
 * Shows a competition's standings as a web widget inside a WebView. prepareUrl reads the
 * competition id from the default shared preferences. It fills the {COMPETITION_ID} and {LANG}
 * placeholders of the "get_wg_statistics_general" widget URL and hands the result to loadContent.
 * loadContent enables JavaScript, keeps navigation inside the WebView, hides the progress bar when
 * a page finishes and picks the cache mode from connectivity.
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

public class CompetitionStandingsFragment extends FoxSportsFrame {
	
	public static final CompetitionStandingsFragment newInstance(){
		CompetitionStandingsFragment f = new CompetitionStandingsFragment();
		Bundle bdl = new Bundle(1);
		f.setArguments(bdl);
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.frames_webview_activity, container, false);
		prepareUrl(view);
		
		setRetainInstance(true);
		
		return view;
		
	}
	
	public void loadContent(final View viewLocal, String url) {
		
		WebView webview = (WebView) viewLocal.findViewById(R.id.webview);
		
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);

		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setWebViewClient(new WebViewClient() {
			           
		    // Loading the URL here and returning true keeps every link inside this WebView instead
		    // of passing it to another app.
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }

			@Override
			public void onPageFinished(WebView view, String url) {
				viewLocal.findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
			
		    @Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        
		    }
		    
		});
		
		// Offline, a cached copy is used when one exists. Online, the cache is bypassed so the
		// standings are always fetched fresh.
		if(!NetworkListener.internetOn){
			webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}else {
			webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		
		webview.loadUrl(url);
		
	}
	
	/**
	 * Both receiver hooks are overridden with empty bodies, so this fragment registers and
	 * unregisters nothing.
	 */
	@Override
	protected void registerReceivers() {
		
	}

	@Override
	protected void unregisterReceivers() {
		
	}
	
	public void prepareUrl(View view) {
		
		final SharedPreferences nprefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String competition_id = nprefs.getString(CompetitionsParseLabels.competitions_id, "");
		// Each placeholder is replaced wherever it appears. Example: a stored id of "12" and a
		// language of "es" replace {COMPETITION_ID} and {LANG} with those values; with no stored
		// id, {COMPETITION_ID} is replaced by an empty string.
		String url = ConfigFoxPlay.getWidgetsURL(getActivity(), "get_wg_statistics_general").replace("{COMPETITION_ID}", competition_id).replace("{LANG}", FoxSportsBaseActivity.getGlobalLanguage());
		loadContent(view, url);
		
	}

}
