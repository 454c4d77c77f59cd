/*
 * Renders an HTML string in a WebView as UTF-8 text/html.
 */
package com.lannoren.appmakerstorenative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows an HTML fragment.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null base URL makes the page load under about:blank.
     */
    public void loadData(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
