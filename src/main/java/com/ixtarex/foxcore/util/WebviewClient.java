package com.ixtarex.foxcore.util;

import android.webkit.WebViewClient;

/**
 * With a client set, links that the page follows load in the same WebView instead of a browser.
 */
public class WebviewClient extends WebViewClient {
}
