/*
 * Builds the next-match header. A label combines the tournament name with a friendly date, or with
 * the word for today when the stored day equals today. The row also loads a league logo and
 * forwards taps to onNextMatchClick.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;
import com.app.infoligaindonesia.util.DateHelper;
import com.app.infoligaindonesia.util.UiHelper;

public final class NextMatchViewHolder extends BaseViewHolder<HomeViewModel> {
    private final HomeListener listener;

    public NextMatchViewHolder(View itemView, HomeListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * The value from getTournamentId serves both as the date to format and as the day compared
     * with today.
     */
    public void bind(HomeViewModel homeViewModel) {
        String date;
        Number dateMillis = homeViewModel.getTournamentId();
        // A null value leaves date null, and that null is passed into the string resource on the
        // non-today branch.
        if (dateMillis != null) {
            date = DateHelper.friendlyDate(dateMillis.longValue());
        } else {
            date = null;
        }

        String label;
        long today = DateHelper.toJulianDayMillis(System.currentTimeMillis());
        Long matchDay = homeViewModel.getTournamentId();
        // Unboxing happens only after the null check. When the value equals today's
        // toJulianDayMillis result, the today string replaces the formatted date.
        if (matchDay == null || today != matchDay) {
            label = itemView.getContext().getString(R.string.nextMatch_string, homeViewModel.getTournamentName(), date);
        } else {
            label = itemView.getContext().getString(R.string.nextMatch_string, homeViewModel.getTournamentName(), itemView.getContext().getString(R.string.today));
        }

        TextView labelName = itemView.findViewById(R.id.label_name);
        labelName.setText(label);

        ImageView leagueLogo = itemView.findViewById(R.id.logo_image);
        // The logo is chosen by the value of getTournamentRank.
        UiHelper.loadLogoById(leagueLogo, homeViewModel.getTournamentRank());
        itemView.setOnClickListener(view -> listener.onNextMatchClick());
    }
}
