/*
 * Shows the home section of today's matches as a nested list. The constructor builds a
 * MatchListAdapter and wires it to the inner RecyclerView once. Each bind only swaps in the
 * section's match list. Match taps are relayed to the outer HomeListener through a small
 * adapter-level listener.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.decoration.MatchListAdapter;
import com.app.infoligaindonesia.decoration.MatchDividerDecoration;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.List;

public final class MatchListViewHolder extends BaseViewHolder<HomeViewModel> {
    private final MatchListAdapter adapter;
    private final HomeListener listener;
    /**
     * Relays item and started-match clicks to HomeListener and ignores the empty, list-changed and
     * load callbacks. The anonymous class reads listener when a click happens, not when it is
     * created, so assigning listener later in the constructor is enough.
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

    /**
     * All nested-list setup happens here, so a recycled holder keeps one adapter. It also keeps
     * one divider decoration, because addItemDecoration appends each time it is called and calling
     * it on every bind would stack dividers.
     */
    public MatchListViewHolder(View itemView, HomeListener listener) {
        super(itemView);
        this.listener = listener;
        adapter = new MatchListAdapter(itemListener);
        UiHelper.setupLinearRecycler(itemView.findViewById(R.id.recycler_view), false, true);
        RecyclerView rv = itemView.findViewById(R.id.recycler_view);
        rv.setAdapter(adapter);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).addItemDecoration(new MatchDividerDecoration(itemView.getContext()));
    }

    /**
     * Rebinding replaces the adapter's items with getTodayMatches. The holder and its adapter are
     * reused.
     */
    public void bind(HomeViewModel homeViewModel) {
        List<MatchViewModel> matches = homeViewModel.getTodayMatches();
        adapter.setItems(matches);
    }
}
