/*
 * Renders the menu list with three row kinds chosen by each MenuItem2's view type: a placeholder
 * shown when no team is followed, a followed-team row, and label rows. onCreateViewHolder maps a
 * view type to a layout and holder, onBindViewHolder dispatches on the holder class, and each
 * holder wires its row's click to the MenuListener given to the constructor. getItemViewType and
 * onCreateViewHolder must agree, since an item type matching none of the three MenuItem2.FACTORY
 * types makes creation throw.
 */
package com.app.infoligaindonesia.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.MenuItem2;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

public final class MenuAdapter extends BaseListAdapter<MenuItem2> {

    /**
     * The same listener is passed to the base adapter as its empty listener and kept here for the
     * row click callbacks.
     */
    private final MenuListener listener;

    public MenuAdapter(final MenuListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        return items.get(i).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holder classes are checked in order; a holder matching none of them is left unbound.
        if (holder instanceof EmptyHolder) {
            Object item = getItem(i);
            ((EmptyHolder) holder).bind((MenuItem2) item);
            return;
        }
        if (holder instanceof FavoriteHolder) {
            Object item = getItem(i);
            ((FavoriteHolder) holder).bind((MenuItem2) item);
            return;
        }
        if (holder instanceof MenuHolder) {
            Object item = getItem(i);
            ((MenuHolder) holder).bind((MenuItem2) item);
        }
    }

    /**
     * viewType must equal one of the MenuItem2.FACTORY view types, otherwise this throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The types are compared one after another, so if two factory types had equal values the
        // first matching layout would be used.
        MenuItem2.MenuItemType type = MenuItem2.FACTORY;
        if (viewType == type.getDefaultViewType()) {
            View view = inflateItemView(R.layout.empty_favorite_layout, viewGroup);
            return new EmptyHolder(view);
        }
        if (viewType == type.getModelViewType()) {
            View view = inflateItemView(R.layout.favorite_item_layout, viewGroup);
            return new FavoriteHolder(view);
        }
        if (viewType == type.getLabelViewType()) {
            View view = inflateItemView(R.layout.item_menu, viewGroup);
            return new MenuHolder(view);
        }
        throw new UnsupportedOperationException("Unknown viewType: " + viewType);
    }

    public final class EmptyHolder extends BaseViewHolder<MenuItem2> {
        public EmptyHolder(View view) {
            super(view);
        }

        /**
         * The item's data is not used; the row only reports a click as onBrowseClick.
         */
        public void bind(MenuItem2 menuItem) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onBrowseClick();
                }
            });
        }
    }

    public final class FavoriteHolder extends BaseViewHolder<MenuItem2> {
        public FavoriteHolder(View view) {
            super(view);
        }

        public void bind(MenuItem2 menuItem) {
            // The standings are captured so the click reports the tournament and team ids of the
            // bound item; a null standings model would throw on the next line.
            final StandingsModel standings = menuItem.getStandingsModel();
            View view = this.itemView;
            UiHelper.loadUploadedImage(view.findViewById(R.id.iv_team_logo), standings.getTeamLogoPath());

            View view2 = this.itemView;
            TextView textView = view2.findViewById(R.id.tv_team_name);
            textView.setText(standings.getTeamName());

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.onFavoriteClick(standings.getTournamentIdentifier(), standings.getTeamId());
                }
            });
        }
    }

    public final class MenuHolder extends BaseViewHolder<MenuItem2> {
        public MenuHolder(View view) {
            super(view);
        }

        public void bind(final MenuItem2 menuItem) {
            View view = this.itemView;
            TextView textView = view.findViewById(R.id.tv_menu_label);
            // The label text and the icon are set on the same TextView, which is looked up twice.
            textView.setText(menuItem.getStringLabel());

            View view2 = this.itemView;
            TextView textView2 = view2.findViewById(R.id.tv_menu_label);
            // The menu id is used as a drawable resource for the left side, and zeros leave the
            // other sides without a drawable; the same id is what onMenuClick later receives.
            textView2.setCompoundDrawablesWithIntrinsicBounds(menuItem.getMenuId(), 0, 0, 0);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    listener.onMenuClick(menuItem.getMenuId());
                }
            });
        }
    }

    /**
     * Extending OnEmptyListener lets one listener object serve both the base adapter and the row
     * clicks.
     */
    public interface MenuListener extends BaseListAdapter.OnEmptyListener {
        public void onBrowseClick();

        public void onMenuClick(int drawableRes);

        public void onFavoriteClick(int tournamentId, int teamId);
    }
}
