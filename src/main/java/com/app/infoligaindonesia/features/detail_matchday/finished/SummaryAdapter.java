/*
 * Shows match events as rows on the home or the away side. Each row has the moment, the player,
 * the minute, an optional description, an event icon and a team-coloured background. Each event's
 * getHomeAway value is its view type: onCreateViewHolder maps it to one of two layouts, and
 * onBindViewHolder dispatches by holder class. The two colours are fixed at construction and used
 * for every row on their side.
 */
package com.app.infoligaindonesia.features.detail_matchday.finished;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.MatchHelper;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.MatchEventModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;

public final class SummaryAdapter extends BaseListAdapter<MatchEventModel> {

  /**
   * Passed to ContextCompat.getColor at bind time, so both values must be colour resource ids, not
   * ARGB values.
   */
  private final int homeColor;
  private final int awayColor;

  public SummaryAdapter(OnEmptyListener listener, int homeColor, int awayColor) {
    super(listener);

    this.homeColor = homeColor;
    this.awayColor = awayColor;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The value must equal MatchEventModel.counter or defaultSequence, or creating the row throws
    // below.
    return items.get(position).getHomeAway();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only the two holder classes are ever created, so every bound row takes one of these
    // branches.
    if (holder instanceof HomeSummaryViewHolder) {
      ((HomeSummaryViewHolder) holder).bind(getItem(position));
    } else if (holder instanceof AwaySummaryViewHolder) {
      ((AwaySummaryViewHolder) holder).bind(getItem(position));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder<MatchEventModel> holder;

    // counter selects the home layout and defaultSequence the away one; any other value throws
    // UnsupportedOperationException with that value in the message.
    if (viewType == MatchEventModel.counter) {
      View view = inflateItemView(R.layout.summary_item_home, parent);
      holder = new HomeSummaryViewHolder(view);
    } else if (viewType == MatchEventModel.defaultSequence){
      View view = inflateItemView(R.layout.summary_item_away, parent);
      holder = new AwaySummaryViewHolder(view);
    } else {
      throw new UnsupportedOperationException("unknown viewTpe " + viewType);
    }

    return holder;
  }

  public final class HomeSummaryViewHolder extends BaseViewHolder<MatchEventModel> {

    public HomeSummaryViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(MatchEventModel model) {

      ((TextView) itemView.findViewById(R.id.moment_summary)).setText(model.getMoment());
      ((TextView) itemView.findViewById(R.id.name_summary)).setText(model.getPlayer());
      ((TextView) itemView.findViewById(R.id.minute_summary)).setText(model.getMinute() + "'");

      // A null description is still passed to setText; the view is visible only when there is text,
      // and hidden again on a recycled row.
      String desc = model.getDescription();
      ((TextView) itemView.findViewById(R.id.desc_summary)).setText(desc);

      if (desc != null) {
        ((TextView) itemView.findViewById(R.id.desc_summary)).setVisibility(View.VISIBLE);
      } else {
        ((TextView) itemView.findViewById(R.id.desc_summary)).setVisibility(View.GONE);
      }

      // When getEventIcon returns -1, no image is set and the ImageView keeps whatever it showed
      // before.
      int icon = MatchHelper.getEventIcon(model.getMomentId());
      if (icon != -1) {
        ((ImageView) itemView.findViewById(R.id.icon_summary)).setImageResource(icon);
      }

      // The whole row background takes the home colour, resolved against the row's own context.
      itemView.findViewById(R.id.bg_live_summary).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), homeColor));
    }
  }

  public final class AwaySummaryViewHolder extends BaseViewHolder<MatchEventModel> {

    public AwaySummaryViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(MatchEventModel model) {

      ((TextView) itemView.findViewById(R.id.moment_summary_away)).setText(model.getMoment());
      ((TextView) itemView.findViewById(R.id.name_summary_away)).setText(model.getPlayer());
      ((TextView) itemView.findViewById(R.id.minute_summary_away)).setText(model.getMinute() + "'");

      // The same null rule as the home row applies: text is set first, and the view is shown only
      // for a non-null description.
      String desc = model.getDescription();
      ((TextView) itemView.findViewById(R.id.desc_summary_away)).setText(desc);

      if (desc != null) {
        ((TextView) itemView.findViewById(R.id.desc_summary_away)).setVisibility(View.VISIBLE);
      } else {
        ((TextView) itemView.findViewById(R.id.desc_summary_away)).setVisibility(View.GONE);
      }

      // As on the home side, -1 means no icon is applied to this row.
      int icon = MatchHelper.getEventIcon(model.getMomentId());
      if (icon != -1) {
        ((ImageView) itemView.findViewById(R.id.icon_summary_away)).setImageResource(icon);
      }

      // The away colour fills the row background, just as the home colour does in the home holder.
      itemView.findViewById(R.id.bg_live_summary_away).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), awayColor));
    }
  }
}
