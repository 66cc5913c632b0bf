/*
 * Builds a screen with a header over a WebView. onCreate sets the layout, menu and header, then
 * takes the title and URL from two overridable hooks. Here the hooks read the intent extras;
 * subclasses replace them. loadContent sets up the WebView and picks its cache mode from
 * NetworkListener's shared connection flag.
 */
package com.ixtarex.foxsports.Team;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtarex.foxcore.util.NetworkListener;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;

/**
 * A player's detail page: the header shows the "title" extra and the WebView below loads the
 * "url" extra, the filled player widget URL.
 */
public class Players extends FoxSportsBaseActivity {

	public Players() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_header_activity);
		prepareMenu();
		prepareHeader();
		setBigTitle(getTitleToShow());
		loadContent(getUrlToShow());
	}

	protected String getTitleToShow() {
		return getIntent().getStringExtra("title");
	}

	protected String getUrlToShow() {
		return getIntent().getStringExtra("url");
	}

	public void loadContent(String url) {
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Links stay inside this WebView; the spinner goes once a page has loaded.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				findViewById(R.id.progressBar).setVisibility(View.GONE);
			}
		});
		// Offline, a cached copy is shown when there is one; online, the page is always fresh.
		webview.getSettings().setCacheMode(NetworkListener.internetOn ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.loadUrl(url);
	}
}
