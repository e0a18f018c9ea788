/*
 * Maps a page type to one of two fixed URLs and hands that URL to the view. openFromUri derives
 * the type from the URI's last path segment.
 */
package com.app.infoligaindonesia.features.terms;

import android.net.Uri;

import com.app.infoligaindonesia.base.BasePresenter;

public class TermsPresenter extends BasePresenter<TermsView> {
    public TermsPresenter(TermsView view) {
        super.attachView(view);
    }

    public void openPage(int type) {
        String url;
        // Only the privacy type selects the privacy URL, and any other value, including -1, loads
        // the terms URL.
        if (type == Terms.Companion.getTypePrivacy()) url = "https://league-info.example/isl/kebijakan";
        else
            url = "https://league-info.example/isl/ketentuan";

        view.loadUrl(url);
    }

    void openFromUri(Uri data) {
        int type;
        // "ketentuan" selects terms, and any other last segment, including null, selects privacy.
        type = "ketentuan".equals(data.getLastPathSegment()) ? Terms.Companion.getTypeTerms() : Terms.Companion.getTypePrivacy();

        openPage(type);
    }
}
