/*
 * Holds the home-page section for tournaments as a horizontal list of logos. The constructor
 * builds a TournamentAdapter that reports clicks to the HomeListener, then sets up the nested
 * RecyclerView. Each bind loads the HomeViewModel's tournaments into the adapter.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;

import java.util.List;

public final class TournamentSectionViewHolder extends BaseViewHolder<HomeViewModel> {
  private final HomeListener listener;
  private final TournamentAdapter adapter;

  public TournamentSectionViewHolder(@NonNull View itemView, @NonNull HomeListener listener) {
    super(itemView);

    this.listener = listener;
    // Tournament clicks go straight to the home listener, with no forwarder in between.
    adapter = new TournamentAdapter(listener);
    // A horizontal orientation with no reverse layout makes the logos scroll left to right.
    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

    // Removes the list's own background.
    itemView.<RecyclerView>findViewById(R.id.recycler_view).setBackground(null);
    itemView.<RecyclerView>findViewById(R.id.recycler_view).setHasFixedSize(true);
    RecyclerView r = itemView.findViewById(R.id.recycler_view);
    // Turning off nested scrolling keeps this inner list from taking part in the outer page's
    // nested scrolling.
    r.setNestedScrollingEnabled(false);
    RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(layoutManager);
    RecyclerView recyclerView1 = itemView.findViewById(R.id.recycler_view);
    recyclerView1.setAdapter(adapter);
  }

  @Override
  public void bind(@NonNull HomeViewModel homeViewModel) {
    List<TournamentModel> tournamentModel = homeViewModel.getTournaments();
    // Each bind replaces every logo with the view model's current tournament list.
    adapter.setItems(tournamentModel);
  }
}
