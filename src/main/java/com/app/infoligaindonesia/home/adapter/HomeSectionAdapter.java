/*
 * Maps each HomeViewModel in the home list to a section holder by its getViewType value, one
 * holder class per type, and forwards every click in those sections to one HomeListener. The
 * holder created for type 4 is remembered, so updateNews and updateCommentCount can push changes
 * into the news section without rebinding the list. Every holder is bound through BaseViewHolder's
 * bind with the whole HomeViewModel and reads only the part it needs. The highlight strip, for
 * example, hands getHighlights to its own horizontal adapter.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.features.detail_videos.HighlightAdapter;
import com.app.infoligaindonesia.features.detail_videos.VideoItemListener;

import java.util.List;

/**
 * The home tab's sections, one holder per HomeViewModel view type.
 */
public final class HomeSectionAdapter extends BaseListAdapter<HomeViewModel> {

    /**
     * One listener serves every section and is also the base adapter's empty-list callback.
     */
    public interface HomeListener extends BaseListAdapter.OnEmptyListener {
        void onTournamentClick(TournamentModel model);

        void onTeamStandingClick(int teamId, int tournamentId);

        void onTopScoreClick();

        void onHighlightClick(int category);

        void onNewsItemClick(View view, int position, List<NewsModel> news);

        void onMatchClick(MatchModel model);

        void onMatchLabelClick(MatchModel model);

        void onNextMatchClick();

        void onVideoClick(MatchModel model);
    }

    private final HomeListener listener;
    /**
     * The most recently created type 4 holder. It stays null until a news section is created, and
     * the two update methods do nothing while it is null.
     */
    private NewsSectionViewHolder newsHolder;

    public HomeSectionAdapter(HomeListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's view type must be 1, 2, 3, 4, 6, 7, 8, 9 or 11, or onCreateViewHolder
        // throws.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Most sections share the home_item_list layout; news, label and next-match sections have
        // their own. Types 5 and 10 have no case and reach the exception.
        switch (viewType) {
            case 1:
                return new MatchListViewHolder(inflateItemView(R.layout.home_item_list, parent), listener);
            case 2:
                return new VerticalListViewHolder(inflateItemView(R.layout.home_item_list, parent), listener);
            case 3:
                return new TournamentSectionViewHolder(inflateItemView(R.layout.home_item_list, parent), listener);
            case 4:
                // Each new type 4 holder overwrites newsHolder, so when more than one exists only
                // the latest receives updates.
                newsHolder = new NewsSectionViewHolder(inflateItemView(R.layout.home_item_news, parent), listener);
                return newsHolder;
            case 6:
                return new StandingTableViewHolder(inflateItemView(R.layout.home_item_list, parent), listener);
            case 7:
                return new HighlightSectionViewHolder(inflateItemView(R.layout.home_item_list, parent), listener);
            case 8:
                return new TopScoreSectionViewHolder(inflateItemView(R.layout.home_item_list, parent), listener);
            case 9:
                return new LabelViewHolder(inflateItemView(R.layout.home_item_label, parent), listener);
            case 11:
                return new NextMatchViewHolder(inflateItemView(R.layout.home_item_next_match, parent), listener);
            default:
                throw new IllegalArgumentException("unknown view type " + viewType);
        }
    }

    /**
     * The cast assumes every holder built above is a BaseViewHolder; a holder that is not would
     * throw ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder<HomeViewModel>) holder).bind(getItem(position));
    }

    /**
     * The changed article goes to the news section only if one has been created.
     */
    public void updateNews(NewsModel news) {
        if (newsHolder != null) {
            newsHolder.updateNews(news);
        }
    }

    public void updateCommentCount(int newsId, int count) {
        if (newsHolder != null) {
            newsHolder.updateCommentCount(newsId, count);
        }
    }

    /**
     * Highlights of the home tab in a horizontal strip; a tap opens the finished match.
     */
    static final class HighlightSectionViewHolder extends BaseViewHolder<HomeViewModel> {
        private final HighlightAdapter adapter;

        HighlightSectionViewHolder(View itemView, HomeListener listener) {
            super(itemView);
            // Only match clicks reach the home listener, as onVideoClick; YouTube, empty and
            // header callbacks are ignored.
            adapter = new HighlightAdapter(new VideoItemListener() {
                @Override
                public void onMatchClicked(MatchModel model) {
                    listener.onVideoClick(model);
                }

                @Override
                public void onYoutubeClicked(String url) {
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onHeaderState() {
                }
            });
            // The strip's RecyclerView and adapter are set up once per holder, so binding only
            // swaps the items.
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bind(HomeViewModel homeViewModel) {
            // Each bind replaces the strip's items with this section's highlights.
            adapter.setItems(homeViewModel.getHighlights());
        }
    }
}
