/*
 * Lists StandingsModel entries as team rows, reading from the items list held by BaseListAdapter.
 * Every view type inflates item_team into a TeamViewHolder, and onBindViewHolder binds the entry
 * at that position. Each row's button reports the team name and id to the TeamListener. That
 * listener is also handed to the base class as its OnEmptyListener.
 */
package com.app.infoligaindonesia.decoration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

public final class TeamAdapter extends BaseListAdapter<StandingsModel> {
    private final TeamListener listener;

    @Override
    public int getItemCount() {
        // The count comes straight from the base class's items list, so it always matches what
        // getItem can return.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates TeamViewHolder instances.
        TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
        teamViewHolder.bind(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater instance = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = instance.inflate(R.layout.item_team, viewGroup, false);
        return new TeamViewHolder(inflate);
    }

    /**
     * This is an inner, non-static class, so the click callback can reach the enclosing adapter
     * through TeamAdapter.this.
     */
    public final class TeamViewHolder extends BaseViewHolder<StandingsModel> {
        public TeamViewHolder(View view) {
            super(view);
        }

        public void bind(StandingsModel standingsModel) {
            TextView textView = (TextView) this.itemView.findViewById(R.id.text_name_team);
            textView.setText(standingsModel.getTeamName());
            UiHelper.loadUploadedImage((ImageView) this.itemView.findViewById(R.id.image_team), standingsModel.getTeamLogoPath());
            ((Button) this.itemView.findViewById(R.id.button_team)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The name and id are read from the model captured by this bind call, not from
                    // the adapter position at click time.
                    listenerOf(TeamAdapter.this).onTeamClick(standingsModel.getTeamName(), standingsModel.getTeamId());
                }
            });
        }
    }

    /**
     * Because it extends OnEmptyListener, one object serves both the base adapter's empty
     * callbacks and team clicks.
     */
    public interface TeamListener extends OnEmptyListener {
        void onTeamClick(String str, int i);
    }

    public TeamAdapter(TeamListener teamListener) {
        super(teamListener);
        this.listener = teamListener;
    }

    public static final TeamListener listenerOf(TeamAdapter teamAdapter) {
        return teamAdapter.listener;
    }
}
