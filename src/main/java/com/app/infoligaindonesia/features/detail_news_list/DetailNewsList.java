/*
 * Shows a paged list of news articles driven by DetailNewsListPresenter. onCreate builds the
 * views, starts paging and loads stored articles, and the presenter then fills, extends or marks
 * the list through NewsListView. Preview and comment screens open with request codes 100 and 130,
 * and their results are forwarded to the presenter. Results for the calling screen are set as the
 * user acts: -1 with one news item, 2 with a list, or 1 with a content id and posted count. Each
 * setResult replaces the previous one.
 */
package com.app.infoligaindonesia.features.detail_news_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.contract.ArticleRepository;
import com.app.infoligaindonesia.base.BaseResultActivity;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.decoration.NewsListAdapter;
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity;
import com.app.infoligaindonesia.features.news_preview.NewsPreviewActivity;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;
import com.app.infoligaindonesia.util.EndlessScrollListener;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DetailNewsList extends BaseResultActivity<DetailNewsListPresenter> implements NewsListView {
    private NewsListAdapter articleAdapter;
    /**
     * Adapter events: item and comment taps open other screens for a result, a like update adds
     * the news to the selection, and the header state loads another page.
     */
    private final NewsListAdapter.Listener articleListener = new NewsListAdapter.Listener() {
        @Override
        public void onItemClick(NewsModel news) {
            DetailNewsList detailNewsList = DetailNewsList.this;
            // Request code 100 is the one the presenter checks for a returned preview.
            detailNewsList.startActivityForResult(NewsPreviewActivity.create(detailNewsList, news), 100);
            DetailNewsList.this.logViewItem("news_preview", "news_list");
        }

        @Override
        public void onEmpty() {
        }

        @Override
        public void onCommentClick(NewsModel m) {
            DetailNewsList activity = DetailNewsList.this;
            // Request code 130 is the one the presenter checks for a posted-comment count.
            activity.startActivityForResult(DetailCommentsActivity.Companion.createNewsIntent(activity, m), 130);
            DetailNewsList.this.logViewItem("view_detail_comments", "news_list");
        }

        @Override
        public void onLikeUpdated(NewsModel news) {
            DetailNewsList.this.onNewsSelected(news);
        }

        @Override
        public void onHeaderState() {
            // Loads the page numbered by the scroll listener's loadThreshold.
            DetailNewsList.getPresenter(DetailNewsList.this).onLoadMore();
        }
    };
    /**
     * Created on first lookup; maps view ids to found views.
     */
    private HashMap<Integer, View> _$_findViewCache;

    /**
     * Static accessors that let the anonymous listeners and runnables reach the adapter and
     * presenter.
     */
    public static final NewsListAdapter getArticleAdapter(DetailNewsList activity) {
        return activity.articleAdapter;
    }

    public static final DetailNewsListPresenter getPresenter(DetailNewsList activity) {
        return activity.presenter;
    }

    @Override
    protected DetailNewsListPresenter createPresenter() {
        return new DetailNewsListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_list);
        initFcmHelper();
        setupViews();
        // Runs after setupViews, because results are written into the adapter that setupViews
        // creates.
        this.presenter.loadLatestNews();
        initAdViewManager();
    }

    private final void setupViews() {
        UiHelper.styleSwipeRefresh((SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout));
        ((SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                DetailNewsList.getPresenter(DetailNewsList.this).onRefresh();
            }
        });
        NewsListAdapter.Listener listener = this.articleListener;
        AnalyticsTracker analytics = getFcmHelper();
        this.articleAdapter = new NewsListAdapter(listener, analytics);
        UiHelper.setupLinearRecycler((RecyclerView) findCachedView(R.id.rv_article), true, true);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_article);
        recyclerView.setAdapter(this.articleAdapter);
        // Runs last, so the RecyclerView is already configured when the presenter attaches its
        // scroll listener and reads the layout manager.
        this.presenter.startPaging();
    }

    public final void onNewsSelected(NewsModel newsViewModels) {
        this.presenter.addSelectedNews(newsViewModels);
    }

    @Override
    public void updateCommentCount(int contentId, int postedCount) {
        Intent intent = new Intent();
        intent.putExtra("content_id", contentId);
        intent.putExtra("posted_count", postedCount);
        // Result code 1 reports the comment change to the caller and replaces any earlier result.
        setResult(1, intent);
        this.articleAdapter.updateCommentCount(contentId, postedCount);
    }

    @Override
    public void showNewsItems(List<NewsModel> models) {
        // The toast appears only when the list already had items, as on a refresh, and not on the
        // first fill.
        if (!this.articleAdapter.items.isEmpty()) {
            String string = getString(R.string.finish_get_news);
            showToast(string);
        }
        this.articleAdapter.setItems(models);
    }

    @Override
    public void setLoading(boolean active) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setRefreshing(active);
    }

    @Override
    public void setFooterLoading(final boolean loading) {
        ((RecyclerView) findCachedView(R.id.rv_article)).post(new Runnable() {
            @Override
            public final void run() {
                // true appends the loading row; false removes the footer.
                if (loading) {
                    DetailNewsList.getArticleAdapter(DetailNewsList.this).addLoadingItem();
                } else {
                    DetailNewsList.getArticleAdapter(DetailNewsList.this).removeFooter();
                }
            }
        });
    }

    @Override
    public void showEmpty() {
        String string = getString(R.string.err_news);
        showToast(string);
    }

    @Override
    public void appendNewsItems(final List<NewsModel> models) {
        ((RecyclerView) findCachedView(R.id.rv_article)).post(new Runnable() {
            @Override
            public final void run() {
                DetailNewsList.getArticleAdapter(DetailNewsList.this).appendModels(models);
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView(EndlessScrollListener pagingScrollListener) {
        ((RecyclerView) findCachedView(R.id.rv_article)).addOnScrollListener(pagingScrollListener);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_article);
        return recyclerView;
    }

    @Override
    public void openNews(NewsModel news) {
        // Updates the row and then sets result -1 carrying this news item.
        this.articleAdapter.updateNews(news);
        showNewsDetail(news);
    }

    @Override
    public ArticleRepository getPaginator() {
        // Stored articles come from the shared local article source, and refresh results replace
        // its contents.
        return ArticleLocalDataSource.Companion.getInstance();
    }

    @Override
    public void showLoadError() {
        // Called when a page comes back empty: a toast shows and the loading footer is removed.
        String toast = getString(R.string.last_news);
        showToast(toast);
        ((RecyclerView) findCachedView(R.id.rv_article)).post(new Runnable() {
            @Override
            public final void run() {
                DetailNewsList.getArticleAdapter(DetailNewsList.this).removeFooter();
            }
        });
    }

    @Override
    public void showPageFailed() {
        ((RecyclerView) findCachedView(R.id.rv_article)).post(new Runnable() {
            @Override
            public final void run() {
                // Replaces the loading footer with a failed row after a page error outside
                // refresh.
                DetailNewsList.getArticleAdapter(DetailNewsList.this).addFailedItem();
            }
        });
    }

    private final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void share(MenuItem menuItem) {
        // Chooser title shown when sharing the news text.
        String shareTitle = "Bagikan";
        String shareText = getString(R.string.str_share_news);
        UiHelper.shareText(this, shareTitle, shareText);
        logShare("news");
    }

    @Override
    public Toolbar getToolbar() {
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void showNewsDetail(NewsModel news) {
        Intent intent = new Intent();
        intent.putExtra("extra_news", news);
        // -1 is Activity.RESULT_OK, read by the match-detail presenter as a single news item.
        setResult(-1, intent);
    }

    @Override
    public void setNewsItems(ArrayList<NewsModel> news) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_news", news);
        // Code 2 with the list under the same key is read by the match-detail presenter as several
        // news items.
        setResult(2, intent);
    }

    @Override
    public int getControllerId() {
        return 7;
    }

    @Override
    public ViewGroup createContainer() {
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.ads_container);
        return frameLayout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Runs before super, so any list result is set before the activity finishes; a nonempty
        // selection replaces an earlier -1 result with code 2.
        this.presenter.returnSelectedNews();
        super.onBackPressed();
    }

    /**
     * Stores each lookup by id. An id that finds no view stores null, which reads as a miss, so it
     * is looked up again on every call.
     */
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = this._$_findViewCache.get(viewId);
        if (view != null) {
            return view;
        }
        view = findViewById(viewId);
        this._$_findViewCache.put(viewId, view);
        return view;
    }
}
