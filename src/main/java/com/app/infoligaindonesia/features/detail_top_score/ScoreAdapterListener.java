/*
 * Listener handed to TopScoreAdapter; its empty-list callback takes no action on this screen.
 */
package com.app.infoligaindonesia.features.detail_top_score;

import com.app.infoligaindonesia.home.adapter.TopScoreAdapter;

public final class ScoreAdapterListener implements TopScoreAdapter.TopScoreAdapterListener {

    ScoreAdapterListener() {}

    @Override
    public void onEmpty() {
        
    }
}
