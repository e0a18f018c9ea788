/*
 * Binds a list of CommentModel rows for a standings table. Each row's getViewType picks a league
 * label, a group label, a table header or a team row, and onBindViewHolder passes the row to the
 * holder class it got. Team rows take their figures from the attached StandingsModel and report
 * taps through onStandingClick with the team and tournament ids. League labels build a
 * TournamentModel for onLeagueMatchClick. Those two holders are inner classes that read the
 * adapter's listener field, while the group and header holders are static and hold no listener.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.api.model.detail.CommentModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.util.UiHelper;

/**
 * Adapter for a flat list of CommentModel rows. Each row's own getViewType picks its layout, so
 * rows of different kinds can be mixed in one list.
 */
public final class StandingTableAdapter extends BaseListAdapter<CommentModel> {
    /**
     * League label taps go to onLeagueMatchClick and team row taps go to onStandingClick; the
     * empty-list callback comes from OnEmptyListener.
     */
    public interface Listener extends OnEmptyListener {
        void onLeagueMatchClick(TournamentModel model);

        void onStandingClick(int teamId, int tournamentIdentifier);
    }

    /**
     * Read by the inner holders' click handlers at the moment of the click.
     */
    private final Listener listener;

    /**
     * The same listener is handed to the base class as its empty-list callback and kept here for
     * row clicks.
     */
    public StandingTableAdapter(Listener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Any view type other than 1 to 4 throws IllegalArgumentException, so every item's getViewType
     * must return one of these.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 1 league label, 2 standing row, 3 table header, 4 group label
        switch (viewType) {
            case 2:
                return new StandingViewHolder(inflateItemView(R.layout.home_table_layout_item, parent));
            case 1:
                return new LeagueLabelViewHolder(inflateItemView(R.layout.home_item_label_league_match, parent));
            case 4:
                return new TournamentGroupViewHolder(inflateItemView(R.layout.item_label_tournament_group, parent));
            case 3:
                return new TableHeaderViewHolder(inflateItemView(R.layout.home_table_layout_header, parent));
            default:
                throw new IllegalArgumentException("");
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not view type. Table header holders (type 3) have no bind
        // and only show their static layout.
        if (holder instanceof StandingViewHolder) {
            StandingViewHolder holder1 = (StandingViewHolder) holder;
            holder1.bind(getItem(position));
        } else if (holder instanceof LeagueLabelViewHolder) {
            LeagueLabelViewHolder holder1 = (LeagueLabelViewHolder) holder;
            holder1.bind(getItem(position));
        } else if (holder instanceof TournamentGroupViewHolder) {
            TournamentGroupViewHolder holder1 = (TournamentGroupViewHolder) holder;
            holder1.bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        // items comes from BaseListAdapter. Its size counts label and header rows as well as team
        // rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the model and must match a case in onCreateViewHolder.
        return items.get(position).getViewType();
    }


    public final class StandingViewHolder extends BaseViewHolder<CommentModel> {
        public StandingViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CommentModel m) {
            StandingsModel standings = m.getStandingsModel();

            // Assertions are usually disabled at runtime, so a type 2 row without standings fails
            // at getPosition below rather than here. Type 2 rows must carry standings.
            assert standings != null;
            TextView tv_position = itemView.findViewById(R.id.id_standing);
            // The int is converted to a String because setText(int) would treat it as a string
            // resource id.
            tv_position.setText(String.valueOf(standings.getTournamentPosition()));
            TextView tv_name = itemView.findViewById(R.id.name_team_standing);
            // applyBoldFont gets the name view before its text is set. The second lookup returns
            // the same view, since the id and itemView are unchanged.
            standings.applyBoldFont(tv_name);
            tv_name = itemView.findViewById(R.id.name_team_standing);
            tv_name.setText(standings.getTeamName());

            TextView tv_point = itemView.findViewById(R.id.point_standing);
            tv_point.setText(String.valueOf(standings.getPoint()));

            // main_standing shows getPlayed and agg_standing shows getGoalDifference, each turned
            // into text; for example, 12 and -3 show as "12" and "-3".
            TextView point = itemView.findViewById(R.id.main_standing);
            point.setText(String.valueOf(standings.getPlayed()));

            TextView agg = itemView.findViewById(R.id.agg_standing);
            agg.setText(String.valueOf(standings.getGoalDifference()));

            ImageView image = itemView.findViewById(R.id.image_team_standing);
            // The logo comes from the team's uploaded image path.
            UiHelper.loadUploadedImage(image, standings.getTeamLogoPath());
            // The listener is set on every bind because holders are recycled, so each click
            // reports the row currently shown.
            itemView.setOnClickListener(view -> listener.onStandingClick(standings.getTeamId(), standings.getTournamentId()));
        }
    }

    public final class LeagueLabelViewHolder extends BaseViewHolder<CommentModel> {
        public LeagueLabelViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CommentModel m) {
            ImageView view = itemView.findViewById(R.id.logo_image);
            // The league logo is looked up by tournament id, not by a path stored on the row.
            UiHelper.loadLogoById(view, m.getTournamentId());
            TextView labelName = itemView.findViewById(R.id.label_desc);

            // For example, the label is the standing string, a space, then the tournament name.
            labelName.setText(itemView.getResources().getString(R.string.standing_string) + " " + m.getTournamentName());

            // A new TournamentModel is built from the row's id and name on each click.
            itemView.setOnClickListener(view1 -> listener.onLeagueMatchClick(new TournamentModel(m.getTournamentId(), m.getTournamentName(), null)));
        }
    }

    /**
     * This holder is static because it needs no listener. The two holders above are inner classes
     * so they can reach it.
     */
    public static final class TournamentGroupViewHolder extends BaseViewHolder<CommentModel> {
        public TournamentGroupViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CommentModel m) {
            TextView view = itemView.findViewById(R.id.tv_group_name);
            // str_group is a format string that takes the group name as its argument.
            view.setText(itemView.getResources().getString(R.string.str_group, m.getTournamentGroupName()));
        }
    }

    /**
     * The CommentModel at a header position is never read.
     */
    public static final class TableHeaderViewHolder extends BaseViewHolder<CommentModel> {
        public TableHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
