/*
 * Lists previous matches. Each row gets a win, loss or draw border image judged from the side of
 * the team whose id was given at construction, and a click on a row passes its match to the
 * listener.
 */
package com.app.infoligaindonesia.features.detail_matchday.unfinished;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;

public final class PrevMatchAdapter extends BaseListAdapter<MatchModel> {
    private final OnMatchClickListener listener;
    private final int selectedId;

    public PrevMatchAdapter(OnMatchClickListener listener, int selectedId) {
        super(listener);
        this.listener = listener;
        this.selectedId = selectedId;
    }

    public final OnMatchClickListener getListener() {
        return this.listener;
    }

    // Win, loss or draw border seen from the selected team's side
    public final int getResultBorder(boolean selectedIsHome, MatchModel match) {
        // When the selected team is home, this takes the outer branch only if the home score is at
        // most the away score; otherwise it is a win. Traced: selected home and 2-1 gives win;
        // selected away and 2-1 gives loss; 1-1 gives draw for either side.
        return (!selectedIsHome || match.getScoreHome() <= match.getScoreAway()) && (selectedIsHome || match.getScoreAway() <= match.getScoreHome()) && (!selectedIsHome || match.getScoreHome() <= match.getScoreAway()) && (selectedIsHome || match.getScoreAway() <= match.getScoreHome())
                ? selectedIsHome && match.getScoreAway() > match.getScoreHome() || !selectedIsHome && match.getScoreHome() > match.getScoreAway() ? R.drawable.ic_loss_border : R.drawable.ic_draw_border
                : R.drawable.ic_win_border;
    }

    public final int getSelectedId() {
        return this.selectedId;
    }

    @Override
    public int getItemCount() {
        // Counts the base adapter's items list directly.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrevMatchViewHolder prevMatchViewHolder = (PrevMatchViewHolder) holder;
        MatchModel m = getItem(position);
        prevMatchViewHolder.bind(m);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_prev_match, viewGroup, false);
        return new PrevMatchViewHolder(inflate);
    }

    public final class PrevMatchViewHolder extends BaseViewHolder<MatchModel> {
        public PrevMatchViewHolder(View view) {
            super(view);
        }

        public void bind(final MatchModel m) {
            ImageView imageView = (ImageView) this.itemView.findViewById(R.id.iv_result);
            PrevMatchAdapter prevMatchAdapter = PrevMatchAdapter.this;
            // The selected team counts as home only when its id equals the home team id; any other
            // id, including one matching neither team, is judged as the away side.
            imageView.setImageResource(prevMatchAdapter.getResultBorder(prevMatchAdapter.getSelectedId() == m.getTeamHomeId(), m));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The bound match is captured by the closure, so each click reports that row's
                    // model.
                    PrevMatchAdapter.this.getListener().onItemClick(m);
                }
            });
        }
    }

    public interface OnMatchClickListener extends BaseListAdapter.OnEmptyListener {
        void onItemClick(MatchModel m);
    }
}
