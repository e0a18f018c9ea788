/*
 * Shows a league's stats as one RecyclerView list of header rows, stat rows and spacer rows.
 * getItemViewType turns each item's type into a layout resource id. onCreateViewHolder inflates
 * that id and picks the holder class for it, and onBindViewHolder dispatches on the holder class.
 * Stat rows show either a top scorer or a team standing. Header rows pass taps to the
 * StatsClickListener given to the constructor.
 */
package com.app.infoligaindonesia.features.detail_league;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.ListItemModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;
import com.bumptech.glide.Glide;

public final class LeagueStatsAdapter extends BaseListAdapter<ListItemModel> {

    /**
     * Kept here as well as passed to the base class, so the header-row click lambdas can reach it
     * through getListener.
     */
    private final StatsClickListener listener;

    public LeagueStatsAdapter(StatsClickListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Static accessor that the inner LabelViewHolder lambdas call with LeagueStatsAdapter.this to
     * get the listener.
     */
    public static final StatsClickListener getListener(LeagueStatsAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout resource id, not a small index, so onCreateViewHolder can
        // inflate viewType directly. Type 4 gives a spacer, type 0 a header label, and every other
        // type (1, 2, 3, ...) a stats row.
        int layout;
        Object model = this.items.get(position);
        if (((ListItemModel) model).getType() == 4) {
            layout = R.layout.space_view;
        } else {
            model = this.items.get(position);
            if (((ListItemModel) model).getType() == 0) {
                layout = R.layout.item_label;
            } else {
                layout = R.layout.item_stats;
            }
        }

        return layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the position's type. Any holder that is
        // neither label nor stats is cast to SpaceViewHolder.
        if (holder instanceof LabelViewHolder) {
            ((LabelViewHolder) holder).bind((ListItemModel) this.getItem(position));
        } else if (holder instanceof StatsViewHolder) {
            ((StatsViewHolder) holder).bind((ListItemModel) this.getItem(position));
        } else {
            ((SpaceViewHolder) holder).bind((ListItemModel) this.getItem(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BaseViewHolder holder;
        // Maps the layout id back to a holder class. Anything other than the label and stats
        // layouts, including space_view, gets a SpaceViewHolder.
        switch (viewType) {
            case R.layout.item_label:
                holder = new LabelViewHolder(view);
                break;
            case R.layout.item_stats:
                holder = new StatsViewHolder(view);
                break;
            default:
                holder = new SpaceViewHolder(view);
        }

        return holder;
    }

    public final class StatsViewHolder extends BaseViewHolder<ListItemModel> {

        public StatsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Type 1 rows read a top-scorer event. Every other type reads a standing, showing goals
         * scored for type 2 and goals conceded otherwise.
         */
        public void bind(ListItemModel statsViewModel) {
            TextView countView;
            int count;
            if (statsViewModel.getType() == 1) {
                TopScoreModel topScore = statsViewModel.getEvent();
                // Top scorers load no logo, so any pending or previous image on this recycled view
                // is cleared to keep another row's logo from showing.
                Glide.with(this.itemView.getContext()).clear((ImageView) this.itemView.findViewById(R.id.team_logo));
                ((TextView) this.itemView.findViewById(R.id.name)).setText(topScore.getPlayerName());
                this.itemView.findViewById(R.id.desc).setVisibility(View.VISIBLE);
                ((TextView) this.itemView.findViewById(R.id.desc)).setText(topScore.getTeamName());
                countView = (TextView) this.itemView.findViewById(R.id.tv_count);
                count = topScore.getGoalCount();
            } else {
                StandingsModel standing = statsViewModel.getStanding();
                UiHelper.loadUploadedImage((ImageView) this.itemView.findViewById(R.id.team_logo), standing.getTeamLogoPath());
                ((TextView) this.itemView.findViewById(R.id.name)).setText(standing.getTeamName());
                // The description is hidden for team rows and made visible again in the top-scorer
                // branch, because recycled views keep the last visibility set.
                this.itemView.findViewById(R.id.desc).setVisibility(View.GONE);
                if (statsViewModel.getType() == 2) {
                    count = standing.getGoalCount();
                } else {
                    count = standing.getConceded();
                }

                countView = (TextView) this.itemView.findViewById(R.id.tv_count);
            }

            countView.setText(String.valueOf(count));
        }
    }

    public final class SpaceViewHolder extends BaseViewHolder<ListItemModel> {

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Spacer rows have no data to bind.
         */
        public void bind(ListItemModel statsViewModel) {
        }
    }

    public final class LabelViewHolder extends BaseViewHolder<ListItemModel> {

        public LabelViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(ListItemModel statsViewModel) {
            String label;
            View.OnClickListener clickListener;
            // The header text and the click action both come from the item's id: 1 is top score, 2
            // is most goals, and any other id is most conceded.
            switch (statsViewModel.getId()) {
                case 1:
                    label = this.itemView.getContext().getString(R.string.str_top_score);
                    clickListener = view -> getListener(LeagueStatsAdapter.this).onTopScoreClick();

                    this.itemView.setOnClickListener(clickListener);
                    break;
                case 2:
                    label = this.itemView.getContext().getString(R.string.str_most_goal);
                    clickListener = view -> getListener(LeagueStatsAdapter.this).onMostGoalClick();

                    this.itemView.setOnClickListener(clickListener);
                    break;
                default:
                    label = this.itemView.getContext().getString(R.string.str_most_conceded);
                    clickListener = view -> getListener(LeagueStatsAdapter.this).onMostConcededClick();

                    this.itemView.setOnClickListener(clickListener);
            }

            TextView labelName = (TextView) this.itemView.findViewById(R.id.label_name);
            labelName.setText(label);
        }
    }

    /**
     * Callbacks for taps on the three section headers.
     */
    public interface StatsClickListener extends OnEmptyListener {

        void onTopScoreClick();

        void onMostConcededClick();

        void onMostGoalClick();

    }
}
