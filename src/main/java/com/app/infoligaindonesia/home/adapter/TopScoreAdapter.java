/*
 * Lists the home page's top scorers, with one row per TopScoreModel. Each row shows rank, player,
 * team and goal count. Rows have no click handling, and the listener is used only through the base
 * class's empty-list callback.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;

/**
 * Displaying top scorers in Home page
 */
public final class TopScoreAdapter extends BaseListAdapter<TopScoreModel> {
  /**
   * Adds nothing to OnEmptyListener. It exists so callers can pass a typed listener to this
   * adapter.
   */
  public interface TopScoreAdapterListener extends OnEmptyListener {
  }

  public TopScoreAdapter(TopScoreAdapterListener listener) {
    super(listener);
  }

  @Override
  public int getItemCount() {
    // The row count is simply the size of the items list held by the base class.
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((TopScoreViewHolder) holder).bind(getItem(position));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflates one scorer row without attaching it, because RecyclerView attaches it itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_score, parent, false);
    return new TopScoreViewHolder(view);
  }

  /**
   * Declared static, so a holder cannot reach the adapter's items and uses only the model it is
   * given.
   */
  public static final class TopScoreViewHolder extends BaseViewHolder<TopScoreModel> {
    public TopScoreViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    @Override
    public void bind(@NonNull TopScoreModel m) {
      TextView rank = itemView.findViewById(R.id.tv_rank);
      // Rank is the adapter position plus one, so it follows list order, not goal count.
      rank.setText(String.valueOf(getAdapterPosition() + 1));

      TextView name = itemView.findViewById(R.id.tv_name);
      name.setText(m.getPlayerName());

      TextView teamName = itemView.findViewById(R.id.tv_team_name);
      teamName.setText(m.getTeamName());

      TextView goalCount = itemView.findViewById(R.id.tv_goal_count);
      // The goal count is turned into text with String.valueOf. Passing the int directly to
      // setText would be read as a string resource id.
      goalCount.setText(String.valueOf(m.getGoalCount()));
    }
  }
}
