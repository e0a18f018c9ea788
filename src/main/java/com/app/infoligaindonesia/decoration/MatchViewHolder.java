/*
 * Binds one MatchModel into a match row: it loads both team logos, styles and fills the team
 * names, sets the status text and its colour, formats the score, and wires a click that reports
 * the bound model. The MatchListener arrives through the constructor, and the click callback
 * reaches it through the static listenerOf accessor.
 */
package com.app.infoligaindonesia.decoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

import androidx.core.content.ContextCompat;

public final class MatchViewHolder extends BaseViewHolder<MatchModel> {
    private final MatchListAdapter.MatchListener listener;

    public void bind(MatchModel matchModel) {
        UiHelper.loadUploadedImage((ImageView) this.itemView.findViewById(R.id.image_team_home_match_day), matchModel.getTeamHomeLogoPath());
        UiHelper.loadUploadedImage((ImageView) this.itemView.findViewById(R.id.image_team_away_match_day), matchModel.getTeamAwayLogoPath());
        TextView textView = (TextView) this.itemView.findViewById(R.id.name_team_home_match_day);
        // The typeface is applied to the home name view here, and its text is set later through a
        // second lookup of the same id; the away name follows the same pattern.
        matchModel.applyHomeTeamTypeface(textView);
        TextView textView2 = (TextView) this.itemView.findViewById(R.id.name_team_away_match_day);
        matchModel.applyAwayTeamTypeface(textView2);
        TextView textView3 = (TextView) this.itemView.findViewById(R.id.text_status_match_day);
        textView3.setText(matchModel.getStatusText());
        // getStatusColorRes is treated as a colour resource id, and ContextCompat resolves it
        // against the view's context.
        textView3.setTextColor(ContextCompat.getColor(textView3.getContext(), matchModel.getStatusColorRes()));
        TextView textView4 = (TextView) this.itemView.findViewById(R.id.name_team_home_match_day);
        textView4.setText(matchModel.getTeamHomeName());
        TextView textView5 = (TextView) this.itemView.findViewById(R.id.name_team_away_match_day);
        textView5.setText(matchModel.getTeamAwayName());
        TextView textView6 = (TextView) this.itemView.findViewById(R.id.text_score);
        // The score_match_day format gets the home score first and the away score second, so its
        // placeholders must follow that order.
        textView6.setText(this.itemView.getContext().getString(R.string.score_match_day, new Object[]{Integer.valueOf(matchModel.getScoreHome()), Integer.valueOf(matchModel.getScoreAway())}));
        // A new click listener is set on every bind and replaces the previous one on a recycled
        // holder, so a click always reports the model bound last.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                listenerOf(MatchViewHolder.this).onStartedMatchClick(matchModel);
            }
        });
    }

    public MatchViewHolder(MatchListAdapter.MatchListener matchListener, View view) {
        super(view);
        this.listener = matchListener;
    }

    public static final MatchListAdapter.MatchListener listenerOf(MatchViewHolder matchViewHolder) {
        return matchViewHolder.listener;
    }
}
