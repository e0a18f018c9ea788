/*
 * Screen callbacks for the matchday list; the boolean tells which end of the list a loading row,
 * end marker, page or error belongs to.
 */
package com.app.infoligaindonesia.features.detail_matchday_list;

import com.app.infoligaindonesia.api.model.detail.MatchViewModel;

import java.util.List;

public interface MatchdayListView {
    void showLoadingMore(boolean previous);

    void showNoMoreMatches(boolean previous);

    void showMatches(List<MatchViewModel> models, boolean previous);

    void appendMatches(List<MatchViewModel> models);

    void showLoadError(boolean previous);
}
