/*
 * Activity that shows the terms or privacy page in a WebView. onCreate sets the layout and toolbar
 * title, then asks TermsPresenter for a page, from the intent's data URI when present or else from
 * the int "type" extra. The presenter answers through loadUrl, and the WebView client then hides
 * the progress bar and reveals the page once loading finishes. findViewCached memoises
 * findViewById results per id in a lazily created map. Companion exposes the two type values and
 * builds the launching Intent.
 */
package com.app.infoligaindonesia.features.terms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseResultActivity;

import java.util.HashMap;

public final class Terms extends BaseResultActivity<TermsPresenter> implements TermsView {
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_TERMS = 0;
    private static final int TYPE_PRIVACY = 1;
    /**
     * Companion exposes the type constants and newIntent to callers.
     */
    public static final Companion Companion = new Companion();
    /**
     * Maps Integer view ids to the views found. It is created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * When a page finishes loading, the client hides the progress bar and shows the web view.
     */
    private final void setupWebView() {
        WebView webView = (WebView) findViewCached(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progress);
                progressBar.setVisibility(View.GONE);
                WebView webView = (WebView) findViewCached(R.id.web_view);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static final String getExtraType() {
        return EXTRA_TYPE;
    }

    public static final int getPrivacyType() {
        return TYPE_PRIVACY;
    }

    public static final int getTermsType() {
        return TYPE_TERMS;
    }

    @Override
    public void loadUrl(String url) {
        ((WebView) findViewCached(R.id.web_view)).loadUrl(url);
        setupWebView();
    }

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        toolbar.setTitle("Terms");
        Intent intent = getIntent();
        // A data URI takes precedence, and the return skips reading the extras.
        if (intent.getData() != null) {
            presenter.openFromUri(getIntent().getData());
            return;
        }
        Bundle extras = getIntent().getExtras();
        // Missing extras, or a missing key, give -1, which openPage treats like any non-privacy
        // value and so loads the terms page.
        presenter.openPage(extras != null ? extras.getInt(EXTRA_TYPE, -1) : -1);
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is stored but reads back as null, so that id is looked
        // up again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected TermsPresenter createPresenter() {
        return new TermsPresenter(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getTypePrivacy() {
            return Terms.getPrivacyType();
        }

        public final int getTypeTerms() {
            return Terms.getTermsType();
        }

        /**
         * Stores the type under the same "type" key that onCreate reads back.
         */
        public static Intent newIntent(Context context, int type) {
            Intent intent = new Intent(context, Terms.class);
            intent.putExtra(Terms.getExtraType(), type);
            return intent;
        }

    }
}
