/*
 * Renders a league standings table from a flat list of CommentModel rows. Each row's own view type
 * decides what it becomes: a column header (3), a team row (2), a group label (4) or a legend (5).
 * onCreateViewHolder maps the type to a layout and holder, and onBindViewHolder dispatches on the
 * holder class to the matching bind. Tapping a team row reports its team id and tournament
 * identifier to the listener given to the constructor, which also serves as the base adapter's
 * empty listener.
 */
package com.app.infoligaindonesia.features.detail_league;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.LegendModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.Objects;

public final class StandingsAdapter extends BaseListAdapter<CommentModel> {

    /**
     * One object serves both roles: the empty-list callback for BaseListAdapter and the target for
     * row taps.
     */
    public interface StandingsClickListener extends OnEmptyListener {
        void onItemClick(int id, int tournamentId);
    }

    private final StandingsClickListener clickListener;

    public StandingsAdapter(StandingsClickListener listener) {
        super(listener);
        this.clickListener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the data, so the order of rows in the list is what places
        // headers, group labels and legends within the table.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type; a holder of none of these classes
        // is left unbound.
        if (holder instanceof HeaderHolder) {
            HeaderHolder vh = (HeaderHolder) holder;
            vh.bind(getItem(position));
        } else if (holder instanceof GroupLabelHolder) {
            GroupLabelHolder vh = (GroupLabelHolder) holder;
            vh.bind(getItem(position));
        } else if (holder instanceof DetailRowHolder) {
            DetailRowHolder vh = (DetailRowHolder) holder;
            vh.bind(getItem(position));
        } else if (holder instanceof LegendHolder) {
            LegendHolder vh = (LegendHolder) holder;
            vh.bind(getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only types 2 to 5 have a layout, and any other value throws IllegalArgumentException
        // when the holder is created. Example: a row with view type 4 inflates
        // item_label_tournament_group and gets a GroupLabelHolder.
        BaseViewHolder<CommentModel> vh;
        View view;
        switch (viewType) {
            case 5:
                view = inflateItemView(R.layout.item_legend, parent);
                vh = new LegendHolder(view);
                break;
            case 4:
                view = inflateItemView(R.layout.item_label_tournament_group, parent);
                vh = new GroupLabelHolder(view);
                break;
            case 3:
                view = inflateItemView(R.layout.home_table_layout_header, parent);
                vh = new HeaderHolder(view);
                break;
            case 2:
                view = inflateItemView(R.layout.detail_table_layout_item, parent);
                vh = new DetailRowHolder(view);
                break;
            default:
                throw new IllegalArgumentException("");
        }
        return vh;
    }

    /**
     * Inner rather than static, because the click handler needs the adapter's clickListener.
     */
    public final class DetailRowHolder extends BaseViewHolder<CommentModel> {

        public DetailRowHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CommentModel m) {
            StandingsModel standingsModel = m.getStandingsModel();
            // A team row must carry a standings model; a missing one throws NullPointerException
            // here.
            Objects.requireNonNull(standingsModel);
            ImageView img_state = itemView.findViewById(R.id.img_state);
            // The model styles the views itself, both the state icon here and the bold name below;
            // bind only passes the views in.
            standingsModel.updateStateImage(img_state);

            TextView id_standing = itemView.findViewById(R.id.id_standing);
            id_standing.setText(String.valueOf(standingsModel.getTournamentPosition()));

            TextView name_team_standing = itemView.findViewById(R.id.name_team_standing);
            standingsModel.applyBoldFont(name_team_standing);
            name_team_standing.setText(standingsModel.getTeamName());

            TextView point_standing = itemView.findViewById(R.id.point_standing);
            point_standing.setText(String.valueOf(standingsModel.getPoint()));

            TextView main_standing = itemView.findViewById(R.id.main_standing);
            main_standing.setText(String.valueOf(standingsModel.getPlayed()));

            TextView agg_standing = itemView.findViewById(R.id.agg_standing);
            // The agg column holds the goal difference as plain text, so a difference of -3 shows
            // as "-3".
            agg_standing.setText(String.valueOf(standingsModel.getGoalDifference()));

            ImageView img_logo = itemView.findViewById(R.id.img_logo);
            UiHelper.loadUploadedImage(img_logo, standingsModel.getTeamLogoPath());

            // Each bind sets a new listener over the old one, so a recycled view reports the team
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(standingsModel.getTeamId(), standingsModel.getTournamentIdentifier());
                }
            });

        }
    }

    /**
     * The header row carries no data of its own; bind only sets the grid background colour.
     */
    public static final class HeaderHolder extends BaseViewHolder<CommentModel> {

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CommentModel m) {
            GridLayout gridLayout = itemView.findViewById(R.id.grid_layout);
            gridLayout.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.containerBgColor));
        }
    }

    public static final class GroupLabelHolder extends BaseViewHolder<CommentModel> {

        public GroupLabelHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CommentModel m) {
            TextView name = itemView.findViewById(R.id.tv_group_name);
            // The group name fills the str_group format string, so the label text comes from that
            // resource.
            name.setText(itemView.getResources().getString(R.string.str_group, m.getTournamentGroupName()));
        }
    }

    public static final class LegendHolder extends BaseViewHolder<CommentModel> {

        public LegendHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(CommentModel m) {
            // A legend row shows the two descriptions from its legend model, top and scn.
            LegendModel legendModel = m.getLegendModel();

            TextView tv_top_state = itemView.findViewById(R.id.tv_top_state);
            tv_top_state.setText(legendModel.getTopDesc());

            TextView tv_scn_state = itemView.findViewById(R.id.tv_scn_state);
            tv_scn_state.setText(legendModel.getScnDesc());
        }
    }


}
