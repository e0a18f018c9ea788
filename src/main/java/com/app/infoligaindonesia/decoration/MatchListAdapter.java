/*
 * Shows a RecyclerView list that mixes match rows, date and league headers, and paging
 * placeholders. Each MatchViewModel gives a view type number. onCreateViewHolder maps that number
 * to a layout and holder class, and onBindViewHolder picks the bind call by holder class. The
 * first and last positions serve as paging edges: addLoadingItem puts a footer there, and
 * addPageModels, resetLoadingItem, replaceEdgeWithEmpty and removeEdgeItem first remove the item
 * at that edge. One listener is shared by the match holders, the retry row and addPageModels.
 */
package com.app.infoligaindonesia.decoration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.List;

public final class MatchListAdapter extends BaseListAdapter<MatchViewModel> {
    /**
     * Passed to the base class and also kept here, so the match holders, the retry click and
     * addPageModels can call it.
     */
    private final MatchListener mListener;

    public MatchListAdapter(MatchListener mListener) {
        super(mListener);
        this.mListener = mListener;
    }

    /**
     * Gives the anonymous click listener in FailedViewHolder a way to read the enclosing adapter's
     * listener.
     */
    public static final MatchListener getListener(MatchListAdapter matchListAdapter) {
        return matchListAdapter.mListener;
    }

    /**
     * The holders are inner classes, so they can reach the enclosing adapter through
     * MatchListAdapter.this. Views are looked up with findViewById on every bind instead of being
     * cached in fields.
     */
    public final class DateLabelViewHolder extends BaseViewHolder<MatchViewModel> {
        public DateLabelViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(MatchViewModel model) {
            TextView textView = (TextView) itemView.findViewById(R.id.label_desc);
            textView.setText(model.getDate());
        }
    }

    public final class LeagueLabelViewHolder extends BaseViewHolder<MatchViewModel> {
        public LeagueLabelViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(MatchViewModel model) {
            TextView textView = (TextView) itemView.findViewById(R.id.label_desc);
            textView.setText(model.getTournamentName());
            UiHelper.loadLogoById((ImageView) itemView.findViewById(R.id.iv_logo), model.getTournamentId());
        }
    }

    /**
     * Created for view type 7, which inflates the same layout as the view type 2 league label.
     */
    public final class PlainLeagueLabelViewHolder extends BaseViewHolder<MatchViewModel> {
        public PlainLeagueLabelViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(MatchViewModel model) {
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.container);
            // Same layout as the league label, but without its background
            relativeLayout.setBackground(null);
            TextView textView = (TextView) itemView.findViewById(R.id.label_desc);
            textView.setText(model.getTournamentName());
            UiHelper.loadLogoById((ImageView) itemView.findViewById(R.id.iv_logo), model.getTournamentId());
        }
    }

    public final class NextMatchViewHolder extends BaseViewHolder<MatchViewModel> {
        public NextMatchViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(MatchViewModel m) {
            // The format string takes the tournament name and then the date, in that order.
            String string = itemView.getContext().getString(R.string.nextMatch_string, m.getTournamentName(), m.getDate());
            TextView textView = (TextView) itemView.findViewById(R.id.label_name);
            textView.setText(string);
            UiHelper.loadLogoById((ImageView) itemView.findViewById(R.id.iv_logo), m.getTournamentId());
        }
    }

    /**
     * Bind does nothing because the inflated layout is static.
     */
    public final class EmptyViewHolder extends BaseViewHolder<MatchViewModel> {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(MatchViewModel model) {
        }
    }

    /**
     * Bind does nothing; the layout alone shows the paging progress.
     */
    public final class LoadingViewHolder extends BaseViewHolder<MatchViewModel> {
        public LoadingViewHolder(View view) {
            super(view);
        }

        public void bind(MatchViewModel model) {
        }
    }

    public final class FailedViewHolder extends BaseViewHolder<MatchViewModel> {
        public FailedViewHolder(View view) {
            super(view);
        }

        /**
         * The listener is set again on every bind. The position is read when the click happens, so
         * it stays correct after items shift. If the holder is detached, getAdapterPosition
         * returns NO_POSITION (-1), which asks for the bottom edge.
         */
        public void bind(MatchViewModel model) {
            ((LinearLayout) itemView.findViewById(R.id.ll_retry)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A failed item at position 0 retries loading at the top of the list
                    MatchListAdapter.getListener(MatchListAdapter.this).onLoadRequested(FailedViewHolder.this.getAdapterPosition() == 0);
                }
            });
            TextView textView = (TextView) itemView.findViewById(R.id.tv_failed_text);
            textView.setText(itemView.getContext().getString(R.string.err_match_paging));
        }
    }

    /**
     * Extends the base adapter's empty listener, so one object handles both empty-state and match
     * callbacks.
     */
    public interface MatchListener extends BaseListAdapter.OnEmptyListener {
        void onItemClick(MatchModel match);

        void onStartedMatchClick(MatchModel match);

        void onListChanged();

        void onLoadRequested(boolean fromTop);
    }

    /**
     * Swaps the edge item for a separator and keeps the size. For example, with 10 items and
     * fromTop false, the item at 9 is removed and a separator is inserted at 9. The list must not
     * be empty: with no items the bottom position is -1, and remove throws
     * IndexOutOfBoundsException.
     */
    public final void replaceEdgeWithEmpty(boolean fromTop) {
        int position = fromTop ? 0 : this.items.size() - 1;
        this.items.remove(position);
        notifyItemRemoved(position);
        this.items.add(position, MatchViewModel.factory.createSeparator());
        notifyItemInserted(position);
    }

    /**
     * Replaces the edge placeholder with a page of models. At the top, items are inserted one by
     * one at 0, 1, 2…, which keeps the page's order: page [A, B] puts A at 0 and B at 1. At the
     * bottom, the removal makes position equal the new size, so addAll appends. For example, with
     * 5 items the item at 4 is removed, size becomes 4, and the page goes in from 4 on. An empty
     * page still removes the edge and still calls onListChanged.
     */
    public final void addPageModels(List<MatchViewModel> pageModels, boolean fromTop) {
        int position = fromTop ? 0 : this.items.size() - 1;
        this.items.remove(position);
        notifyItemRemoved(position);
        if (fromTop) {
            int size = pageModels.size();
            for (int i = 0; i < size; i++) {
                this.items.add(i, pageModels.get(i));
                notifyItemInserted(i);
            }
        } else {
            this.items.addAll(position, pageModels);
            notifyItemRangeInserted(position, pageModels.size());
        }
        this.mListener.onListChanged();
    }

    /**
     * The bottom position is size() and not size() - 1, because the footer goes after the last
     * item. On an empty list both edges give position 0.
     */
    public final void addLoadingItem(boolean fromTop) {
        int position = fromTop ? 0 : this.items.size();
        this.items.add(position, MatchViewModel.factory.createFooter());
        notifyItemInserted(position);
    }

    /**
     * Removes the current edge item and puts a fresh footer at the same edge, for example turning
     * a failed row back into a loading row. The list must not be empty.
     */
    public final void resetLoadingItem(boolean fromTop) {
        int position = fromTop ? 0 : this.items.size() - 1;
        this.items.remove(position);
        notifyItemRemoved(position);
        addLoadingItem(fromTop);
    }

    /**
     * Takes the placeholder away with nothing in its place, as when paging in that direction
     * stops. The list must not be empty.
     */
    public final void removeEdgeItem(boolean fromTop) {
        int position = fromTop ? 0 : this.items.size() - 1;
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The model's view type must be 0–8, the values handled by onCreateViewHolder; any other value
     * makes creation throw.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateLabelViewHolder) {
            DateLabelViewHolder dateLabelViewHolder = (DateLabelViewHolder) holder;
            MatchViewModel model = getItem(position);
            dateLabelViewHolder.bind(model);
        } else if (holder instanceof LeagueLabelViewHolder) {
            LeagueLabelViewHolder leagueLabelViewHolder = (LeagueLabelViewHolder) holder;
            MatchViewModel model2 = getItem(position);
            leagueLabelViewHolder.bind(model2);
        } else if (holder instanceof PlainLeagueLabelViewHolder) {
            PlainLeagueLabelViewHolder plainLeagueLabelViewHolder = (PlainLeagueLabelViewHolder) holder;
            MatchViewModel model3 = getItem(position);
            plainLeagueLabelViewHolder.bind(model3);
        } else if (holder instanceof NextMatchViewHolder) {
            NextMatchViewHolder nextMatchViewHolder = (NextMatchViewHolder) holder;
            MatchViewModel model4 = getItem(position);
            nextMatchViewHolder.bind(model4);
        } else if (holder instanceof UpcomingMatchViewHolder) {
            MatchModel match = getItem(position).getMatchModel();
            if (match != null) {
                ((UpcomingMatchViewHolder) holder).bindMatch(match);
            }
        } else if (holder instanceof com.app.infoligaindonesia.decoration.MatchViewHolder) {
            MatchModel match2 = getItem(position).getMatchModel();
            if (match2 != null) {
                ((com.app.infoligaindonesia.decoration.MatchViewHolder) holder).bind(match2);
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            MatchViewModel model5 = getItem(position);
            emptyViewHolder.bind(model5);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            MatchViewModel model6 = getItem(position);
            loadingViewHolder.bind(model6);
        } else if (holder instanceof FailedViewHolder) {
            FailedViewHolder failedViewHolder = (FailedViewHolder) holder;
            MatchViewModel model7 = getItem(position);
            failedViewHolder.bind(model7);
        } else {
            // Reached only by a holder type that onCreateViewHolder can return but this chain does
            // not test.
            throw new UnsupportedOperationException("Unknown holder: " + holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View viewFrom = inflateItemView(R.layout.empty_match, parent);
                return new EmptyViewHolder(viewFrom);
            case 1:
                View viewFrom2 = inflateItemView(R.layout.item_label_date_match, parent);
                return new DateLabelViewHolder(viewFrom2);
            case 2:
                View viewFrom3 = inflateItemView(R.layout.item_label_league_match, parent);
                return new LeagueLabelViewHolder(viewFrom3);
            case 3:
                View viewFrom4 = inflateItemView(R.layout.paging_loading_item, parent);
                return new LoadingViewHolder(viewFrom4);
            case 4:
                View viewFrom5 = inflateItemView(R.layout.failed_item_on_load_more, parent);
                return new FailedViewHolder(viewFrom5);
            case 5:
                View viewFrom6 = inflateItemView(R.layout.item_matchday_0, parent);
                return new UpcomingMatchViewHolder(this.mListener, viewFrom6);
            case 6:
                View viewFrom7 = inflateItemView(R.layout.item_matchday_1, parent);
                return new com.app.infoligaindonesia.decoration.MatchViewHolder(this.mListener, viewFrom7);
            case 7:
                View viewFrom8 = inflateItemView(R.layout.item_label_league_match, parent);
                return new PlainLeagueLabelViewHolder(viewFrom8);
            case 8:
                View viewFrom9 = inflateItemView(R.layout.tournament_date_label, parent);
                return new NextMatchViewHolder(viewFrom9);
            default:
                throw new UnsupportedOperationException("Unknown viewType: " + viewType);
        }
    }
}
