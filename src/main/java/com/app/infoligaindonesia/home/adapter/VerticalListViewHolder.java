/*
 * Shows a section's recent matches in a nested vertical list. The constructor builds the
 * MatchListAdapter and configures the inner RecyclerView once. Bind replaces the items with
 * getRecentMatches, and item clicks are relayed to HomeListener.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.decoration.MatchListAdapter;
import com.app.infoligaindonesia.decoration.MatchDividerDecoration;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;

import java.util.List;

/**
 * Same setup as MatchListViewHolder, but with a vertical nested list fed from getRecentMatches.
 */
public final class VerticalListViewHolder extends BaseViewHolder<HomeViewModel> {

    private final MatchListAdapter adapter;
    private final HomeListener listener;
    /**
     * Forwards only the two click callbacks. The empty, list-changed and load-request callbacks do
     * nothing, so this list never asks for more data.
     */
    private final MatchListAdapter.MatchListener itemListener = new MatchListAdapter.MatchListener() {
        @Override
        public void onStartedMatchClick(MatchModel model) {
            listener.onMatchLabelClick(model);
        }

        @Override
        public void onItemClick(MatchModel model) {
            listener.onMatchClick(model);
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onListChanged() {

        }

        @Override
        public void onLoadRequested(boolean n) {

        }
    };

    public VerticalListViewHolder(View itemView, HomeListener listener) {
        super(itemView);
        this.listener = listener;
        adapter = new MatchListAdapter(itemListener);
        // This is a vertical, non-reversed layout manager. Unlike MatchListViewHolder, this holder
        // sets up the recycler by hand instead of through UiHelper.
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).setHasFixedSize(true);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).setNestedScrollingEnabled(false);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).setLayoutManager(manager);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).setAdapter(adapter);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).addItemDecoration(new MatchDividerDecoration(itemView.getContext()));
    }

    /**
     * Each bind swaps in the recent matches. The adapter and decoration created in the constructor
     * stay in place across rebinds.
     */
    public void bind(HomeViewModel homeViewModel) {
        List<MatchViewModel> matches = homeViewModel.getRecentMatches();
        adapter.setItems(matches);
    }
}
