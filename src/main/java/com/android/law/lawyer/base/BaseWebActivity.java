/*
 * Loads the url extra in a WebView with the title extra shown above it; the back image only closes
 * the screen.
 */
package com.android.law.lawyer.base;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.law.lawyer.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a page (law book, filing form, agreement) under a title.
 */
@EActivity(R.layout.activity_baseweb)
public class BaseWebActivity extends BaseActivity {
    @Extra
    String title;
    @Extra
    String url;

    @ViewById
    TextView textView_title;
    @ViewById
    WebView webView;

    @AfterViews
    void init() {
        // AndroidAnnotations injects the extras before the @AfterViews method runs, so title and
        // url hold whatever the starting screen passed.
        textView_title.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Click(R.id.imageView_back)
    void click(View view) {
        finish();
    }
}
