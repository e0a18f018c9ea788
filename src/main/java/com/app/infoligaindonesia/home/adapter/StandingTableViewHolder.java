/*
 * Shows one section's standings in a nested RecyclerView. The constructor wires the adapter, the
 * click bridge and the inset dividers once, and bind only supplies new rows.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.decoration.InsetDividerDecoration;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;
import com.app.infoligaindonesia.util.UiHelper;

/**
 * Hosts a nested StandingTableAdapter that shows the standings rows of one home section.
 */
public final class StandingTableViewHolder extends BaseViewHolder<HomeViewModel> {
    private final StandingTableAdapter adapter;

    /**
     * Clicks travel from StandingTableAdapter through StandingTableListener to HomeListener. The
     * holder keeps no reference to the listener itself.
     */
    public StandingTableViewHolder(View itemView, HomeListener listener) {
        super(itemView);
        StandingTableAdapter.Listener it = new StandingTableListener(listener);
        adapter = new StandingTableAdapter(it);
        UiHelper.setupLinearRecycler(itemView.findViewById(R.id.recycler_view), false, true);
        RecyclerView rv = itemView.findViewById(R.id.recycler_view);
        rv.setAdapter(adapter);
        ((RecyclerView) itemView.findViewById(R.id.recycler_view)).addItemDecoration(new InsetDividerDecoration(itemView.getContext()));
    }

    /**
     * Each bind replaces the nested adapter's rows with the section's getStandings list.
     */
    public void bind(HomeViewModel homeViewModel) {
        adapter.setItems(homeViewModel.getStandings());
    }
}
