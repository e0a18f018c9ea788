/*
 * Lists other matches as rows, each with both team logos, both names and a friendly date. A tap on
 * a row reports that row's match to the listener. The listener given to the constructor is passed
 * to the base adapter as its empty-state listener and kept here for clicks.
 */
package com.app.infoligaindonesia.features.detail_matchday.finished;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.DateHelper;
import com.app.infoligaindonesia.util.UiHelper;

public final class NextMatchAdapter extends BaseListAdapter<MatchModel> {

  private final NextMatchListener matchListener;

  public NextMatchAdapter(NextMatchListener listener) {
    super(listener);
    matchListener = listener;
  }

  /**
   * The count comes straight from the base adapter's items list.
   */
  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((NextMatchViewHolder) holder).bind(getItem(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // One layout serves every row; viewType is not used.
    View view = inflateItemView(R.layout.item_next_match, parent);

    return new NextMatchViewHolder(view);
  }

  /**
   * Extends the base empty-state listener, so one object handles both empty lists and match taps.
   */
  public interface NextMatchListener extends OnEmptyListener {

    void onMatchClick(MatchModel model);
  }

  public final class NextMatchViewHolder extends BaseViewHolder<MatchModel> {

    public NextMatchViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(MatchModel m) {
      // Logos load through UiHelper from the uploaded-image paths on the match.
      UiHelper.loadUploadedImage((ImageView) itemView.findViewById(R.id.iv_logo_home), m.getTeamHomeLogoPath());
      UiHelper.loadUploadedImage((ImageView) itemView.findViewById(R.id.iv_logo_away), m.getTeamAwayLogoPath());
      ((TextView) itemView.findViewById(R.id.tv_name_home)).setText(m.getTeamHomeName());
      ((TextView) itemView.findViewById(R.id.tv_name_away)).setText(m.getTeamAwayName());
      ((TextView) itemView.findViewById(R.id.tv_date)).setText(DateHelper.friendlyDate(m.getDateMillis()));

      // The click listener is set again on every bind, so a recycled row reports the match it now
      // shows.
      itemView.setOnClickListener(view -> matchListener.onMatchClick(m));
    }
  }
}
