/*
 * Provides a TopScoreAdapter listener whose onEmpty callback does nothing, for callers that ignore
 * empty lists.
 */
package com.app.infoligaindonesia.home.adapter;

public final class EmptyTopScoreListener implements TopScoreAdapter.TopScoreAdapterListener {
  EmptyTopScoreListener() {
  }

  @Override
  public void onEmpty() {
  }
}
