/*
 * Screen contract for the match schedule; each boolean previous flag tells which paging direction
 * the call refers to.
 */
package com.app.infoligaindonesia.match;

import com.app.infoligaindonesia.api.model.detail.MatchViewModel;

import java.util.List;

interface MatchView {

    void showMatches(List<MatchViewModel> matches, boolean previous);

    void showLoading(boolean previous);

    void showCachedMatches(List<MatchViewModel> matches);

    void setPagingEnabled(boolean paging);

    void showEmptyState(boolean previous);

    void hideRefresh();

}
