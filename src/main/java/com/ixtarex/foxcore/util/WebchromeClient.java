package com.ixtarex.foxcore.util;

import android.webkit.WebChromeClient;

/**
 * With a chrome client set, the page's JavaScript dialogs are shown instead of dropped.
 */
public class WebchromeClient extends WebChromeClient {
}
