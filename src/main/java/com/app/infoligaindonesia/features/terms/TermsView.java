package com.app.infoligaindonesia.features.terms;

/**
 * Implemented by Terms. loadUrl receives the page URL chosen by TermsPresenter.
 */
public interface TermsView {
    void loadUrl(String url);
}
