package com.app.infoligaindonesia.features.terms;

/**
 * Implemented by Terms. loadUrl2 receives the page URL chosen by TermsPresenter.
 */
public interface TermsView {
    void loadUrl2(String url);
}
