/*
 * Lists top scorers with the player name, the team name on a second line and the goal count. It
 * reuses the item_stats layout that the goal statistics list also uses. onCreateViewHolder makes
 * each TopScoreHolder and onBindViewHolder fills it through bind.
 */
package com.app.infoligaindonesia.features.detail_league;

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

public final class TopScoreAdapter extends BaseListAdapter<TopScoreModel> {

    public TopScoreAdapter(OnEmptyListener listener) {
        super(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder builds only TopScoreHolder, so this cast matches every holder.
        TopScoreHolder vh = (TopScoreHolder) holder;
        vh.bind(getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats, parent, false);
        return new TopScoreHolder(view);
    }

    public final class TopScoreHolder extends BaseViewHolder<TopScoreModel> {

        public TopScoreHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(TopScoreModel topScore) {

            TextView name = itemView.findViewById(R.id.name);
            name.setText(topScore.getPlayerName());

            TextView desc = itemView.findViewById(R.id.desc);
            // The desc line is made visible on every bind because this list, unlike the goal
            // statistics rows, uses it to show the team name.
            desc.setVisibility(View.VISIBLE);
            desc.setText(topScore.getTeamName());

            TextView count = itemView.findViewById(R.id.tv_count);
            // The count is shown as plain decimal text, so 14 goals becomes "14".
            count.setText(String.valueOf(topScore.getGoalCount()));
        }
    }
}
