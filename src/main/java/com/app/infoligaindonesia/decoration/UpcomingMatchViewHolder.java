/*
 * Binds one upcoming match into a reused list row: both team logos, the team names with their
 * typefaces, the status text, and a row click that reports the match to the adapter's listener.
 * The listener is fixed in the constructor, while bindMatch rewrites every view and the click
 * handler on each call.
 */
package com.app.infoligaindonesia.decoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

public final class UpcomingMatchViewHolder extends BaseViewHolder<MatchModel> {

    private final MatchListAdapter.MatchListener listener;

    /**
     * The listener is kept for this holder's lifetime; bindMatch only swaps the model the click
     * sends.
     */
    public UpcomingMatchViewHolder(@NonNull MatchListAdapter.MatchListener mListener, @NonNull View itemView) {
        super(itemView);
        this.listener = mListener;
    }

    /**
     * Every shown field is set from the model on each call, so nothing from the match previously
     * bound to this row stays on screen.
     */
    public void bindMatch(@NonNull MatchModel model) {
        UiHelper.loadUploadedImage((ImageView) itemView.findViewById(R.id.match_day_home_logo), model.getTeamHomeLogoPath());
        UiHelper.loadUploadedImage((ImageView) itemView.findViewById(R.id.match_day_away_logo), model.getTeamAwayLogoPath());

        // Typefaces are applied per match on every bind, since holders are reused.
        model.applyHomeTeamTypeface((TextView) itemView.findViewById(R.id.name_team_home_match_day));
        model.applyAwayTeamTypeface((TextView) itemView.findViewById(R.id.name_team_away_match_day));

        ((TextView) itemView.findViewById(R.id.name_team_home_match_day)).setText(model.getTeamHomeName());
        ((TextView) itemView.findViewById(R.id.name_team_away_match_day)).setText(model.getTeamAwayName());

        ((TextView) itemView.findViewById(R.id.time_match_day)).setText(model.getStatusText());

        // The click sends the model from the latest bind.
        itemView.setOnClickListener(view -> listener.onItemClick(model));
    }
}
