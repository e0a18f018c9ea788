/*
 * Holds the home-page section that lists top scorers. The constructor sets up a TopScoreAdapter
 * with a no-op empty listener, a linear layout and divider lines. Each bind then loads the
 * HomeViewModel's scorer list into that adapter.
 */
package com.app.infoligaindonesia.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.decoration.DividerDecoration;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.List;

/**
 * Displaying top scorers in Home page
 */
public final class TopScoreSectionViewHolder extends BaseViewHolder<HomeViewModel> {
  private final TopScoreAdapter adapter;

  public TopScoreSectionViewHolder(@NonNull View itemView, @NonNull HomeListener listener) {
    super(itemView);

    // The home listener is never passed on, so this section sends no events back to the home page.
    TopScoreAdapter.TopScoreAdapterListener listenerForward = new EmptyTopScoreListener();
    adapter = new TopScoreAdapter(listenerForward);

    // setup recycler view
    UiHelper.setupLinearRecycler(itemView.<RecyclerView>findViewById(R.id.recycler_view), false, true);
    RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
    recyclerView.setAdapter(adapter);
    Context context = itemView.getContext();
    // Calling this on each construction adds one divider decoration per holder instance.
    itemView.<RecyclerView>findViewById(R.id.recycler_view).addItemDecoration(new DividerDecoration(context, true));
  }

  @Override
  public void bind(@NonNull HomeViewModel homeViewModel) {
    List<TopScoreModel> topScoreModelList = homeViewModel.getTopScorers();
    // Binding replaces the whole scorer list, and rank numbers are recomputed from the new order.
    adapter.setItems(topScoreModelList);
  }
}
