/*
 * Shows a video player page in a WebView that is built once and reattached on every resume.
 * showContentNews reads the url extra and loads the player.html asset through getHtml. It replaces
 * %URL% with the escaped video URL, and loadURLtoWeb applies the WebView settings and loads that
 * HTML under a file-scheme base. onPause detaches the WebView, calls stopVideo and clears the
 * video status flag that showContentNews set after a successful load.
 */
package com.ixtarex.foxsports.Media;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.Tools;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a video by filling the player.html template with the intent's URL and loading the result
 * into a WebView.
 */
public class VideoActivityGooglePlayer extends FoxSportsBaseActivity {
    WebView viewWebView;
    protected RelativeLayout webViewPlaceholder;
    /**
     * Filled only on the first resume, when the WebView is created. Later resumes reuse this
     * stored value and do not read the extra again.
     */
    String url = "";

    public VideoActivityGooglePlayer() {
        super(R.string.app_name);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ignoreDevice(true);
        setContentView(R.layout.news_activity);
        // The placeholder is painted black, and the WebView background is transparent, so the area
        // shows black while the player page loads.
        findViewById(R.id.webview_content).setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, paired with onPause, which detaches the WebView.
        showContentNews();
    }

    /**
     * Looks up the placeholder again on every call. The creation block runs once per activity
     * instance, but the load and attach steps below run on every resume that has a URL.
     */
    public void showContentNews() {
        webViewPlaceholder = (RelativeLayout) findViewById(R.id.webview_content);
        // The WebView is created once, on the application context, and re-attached on later
        // resumes.
        if (viewWebView == null) {
            viewWebView = new WebView(getApplicationContext());
            viewWebView.setBackgroundColor(Color.TRANSPARENT);
            viewWebView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            url = getIntent().getStringExtra("url");
            // With an empty URL nothing is configured, loaded or attached.
            if (!url.equals("")) {
                viewWebView.getSettings().setJavaScriptEnabled(true);
                viewWebView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                    }
                });

                viewWebView.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                    }

                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                    }
                });
            }
        }

        if (!url.equals("")) {
            // Serves only as the base for relative references. getHtml always reads the
            // "player.html" asset, whatever path it is given.
            String baseURL = "file:///android_FoxCore/src/main/asset/" + "player" + ".html";
            // Null when the asset cannot be read. Then nothing is loaded and the video flag is not
            // set, but the empty WebView is still attached below.
            String tempData = getHtml(baseURL);
            if (tempData != null) {
                Log.e("CSL", url);
                // Literal replacement so '$' or '\' in the video URL are kept as they are
                String temp_HTML = tempData.replace("%URL%", encodeUrlForPage(url));
                Log.e("CSL", temp_HTML);
                loadURLtoWeb(baseURL, temp_HTML);
                // Set only after the page has been handed to the WebView. onPause clears it on
                // every pause, even when nothing was loaded.
                Tools.setStatusVideo(this, true);
            }
            webViewPlaceholder.addView(viewWebView);
        }
    }

    /**
     * Percent-encodes quotes, angle brackets, backtick and whitespace so the URL cannot end the
     * string or attribute it is placed in. For example, a b"c becomes a%20b%22c.
     */
    private static String encodeUrlForPage(String value) {
        // Every other character is copied unchanged, '%' and '&' included, so "a'b<c" becomes
        // "a%27b%3Cc" while an existing "%20" stays as it is.
        StringBuilder out = new StringBuilder(value.length());
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '"': out.append("%22"); break;
                case '\'': out.append("%27"); break;
                case '<': out.append("%3C"); break;
                case '>': out.append("%3E"); break;
                case '`': out.append("%60"); break;
                case ' ': out.append("%20"); break;
                case '\t': out.append("%09"); break;
                case '\n': out.append("%0A"); break;
                case '\r': out.append("%0D"); break;
                case '\f': out.append("%0C"); break;
                default: out.append(ch);
            }
        }
        return out.toString();
    }

    private String getHtml(String path){
        String html = null;
        try {
            InputStream stream = getApplicationContext().getAssets().open("player.html");
            // available() is taken as the whole asset size, and the asset is read in a single
            // call.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            // Decoded with the platform default charset.
            html = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return html;
    }
    /**
     * Called from showContentNews on every resume with a URL, so these settings and the cache
     * clear are applied again each time.
     */
    public void loadURLtoWeb(String BaseURL, String temp_HTML){
        viewWebView.setVisibility(View.VISIBLE);
        viewWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        viewWebView.getSettings().setJavaScriptEnabled(true);
        viewWebView.getSettings().setAllowFileAccess(true);
        viewWebView.getSettings().setLoadsImagesAutomatically(true);
        viewWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // false clears only the in-memory cache; files cached on disk stay.
        viewWebView.clearCache(false);
        viewWebView.setVerticalFadingEdgeEnabled(false);
        viewWebView.setVerticalScrollBarEnabled(false);
        // The file-scheme base URL is the origin that the page's relative references resolve
        // against. The last argument is the history URL.
        viewWebView.loadDataWithBaseURL(BaseURL, temp_HTML, "text/html", "UTF-8", "");
        // These clients replace the ones set in showContentNews and are installed after loading
        // starts.
        viewWebView.setWebViewClient(new WebViewClient());
        viewWebView.setWebChromeClient(new WebChromeClient());
    }
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        // If the URL was empty the WebView was never attached; removing a view that is not a child
        // leaves the placeholder as it is.
        if (viewWebView != null) {
            // Detaching here lets the next onResume add the same WebView again without it having
            // two parents.
            webViewPlaceholder.removeView(viewWebView);
        }
        // Called after the WebView is detached. The WebView object itself is kept for the next
        // resume.
        stopVideo();
        Tools.setStatusVideo(this, false);
        super.onPause();
    }

    public void stopVideo(){
        if(viewWebView!=null)
            viewWebView.loadUrl("");
    }

}
