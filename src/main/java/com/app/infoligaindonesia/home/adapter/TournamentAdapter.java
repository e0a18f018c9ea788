/*
 * Shows tournament logos in the home page's tournament strip. It loads each logo by tournament id
 * and reports a tap on a logo to the HomeListener together with its TournamentModel. The listener
 * is shared with the base class, which receives it as the empty-list listener.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;
import com.app.infoligaindonesia.util.UiHelper;

public final class TournamentAdapter extends BaseListAdapter<TournamentModel> {
  /**
   * The same HomeListener serves as the empty-list listener and as the click target.
   */
  private final HomeListener listener;

  public TournamentAdapter(HomeListener listener) {
    super(listener);
    this.listener = listener;
  }

  /**
   * Lets the inner holder reach the listener through the adapter instance that encloses it.
   */
  public final HomeListener getListener() {
    return listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((TournamentViewHolder) holder).bind(getItem(position));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_item, parent, false);
    return new TournamentViewHolder(view);
  }

  /**
   * Declared as an inner class, not static, so that bind can call getListener on the enclosing
   * adapter.
   */
  public final class TournamentViewHolder extends BaseViewHolder<TournamentModel> {
    public TournamentViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    @Override
    public void bind(@NonNull final TournamentModel m) {
      // Only the logo is bound, looked up by tournament id, so a row shows no text.
      UiHelper.loadLogoById(itemView.<ImageView>findViewById(R.id.iv_logo), m.getTournamentId());
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The click reports the model captured at bind time, which is why m is final.
          getListener().onTournamentClick(m);
        }
      });
    }
  }
}
