/*
 * Lists teams from standings rows, each with its logo, name and one count, using the item_stats
 * layout. The flag fixed at construction picks the count: goals scored when goalMode is true,
 * goals conceded otherwise. StatsHolder is an inner class so that it can read that flag when it
 * binds.
 */
package com.app.infoligaindonesia.features.detail_league;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

public final class GoalStatsAdapter extends BaseListAdapter<StandingsModel> {

    /**
     * Set once per adapter, so switching modes means building a new adapter, as DetailStatsDialog
     * does.
     */
    private final boolean goalMode;

    public GoalStatsAdapter(OnEmptyListener listener, boolean goalMode) {
        super(listener);
        this.goalMode = goalMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only StatsHolder, so this cast matches every holder.
        StatsHolder vh = (StatsHolder) holder;
        vh.bind(getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats, parent, false);
        return new StatsHolder(view);
    }

    public final class StatsHolder extends BaseViewHolder<StandingsModel> {

        public StatsHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(StandingsModel standingsViewModel) {
            ImageView logo = itemView.findViewById(R.id.team_logo);

            UiHelper.loadUploadedImage(logo, standingsViewModel.getTeamLogoPath());

            TextView name = itemView.findViewById(R.id.name);
            name.setText(standingsViewModel.getTeamName());
            // Example: a team with 30 goals scored and 12 conceded shows "30" in goal mode and
            // "12" otherwise.
            int count = goalMode ? standingsViewModel.getGoalCount() : standingsViewModel.getConceded();
            TextView textView = itemView.findViewById(R.id.tv_count);
            textView.setText(String.valueOf(count));
        }
    }
}
