/*
 * Shows the news tab, a paged, swipe-refreshable news list that NewsPresenter drives through the
 * NewsView callbacks. setupViews wires the adapter and lets the presenter attach its
 * EndlessScrollListener through getRecyclerView. It then loads stored news. Later pages arrive
 * through appendNews, and a footer item shows loading or failure. Item and comment taps start
 * activities for result with codes 100 and 130, and onActivityResult passes every result back to
 * the presenter. Activity-scoped EventBus events carry likes, comment counts, refreshes and tab
 * reselects, with registration lasting from onActivityCreated to onDestroyView.
 */
package com.app.infoligaindonesia.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.base.BaseSwipeBackFragment
import com.app.infoligaindonesia.decoration.NewsListAdapter
import com.app.infoligaindonesia.event.CommentCountChangeEvent
import com.app.infoligaindonesia.event.DataLoadedEvent
import com.app.infoligaindonesia.event.DataRefreshedEvent
import com.app.infoligaindonesia.event.ItemReselectEvent
import com.app.infoligaindonesia.event.LikedTopNewsEvent
import com.app.infoligaindonesia.event.LikedNewsEvent
import com.app.infoligaindonesia.event.RefreshEvent
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity
import com.app.infoligaindonesia.features.main.MainActivity
import com.app.infoligaindonesia.features.news_preview.NewsPreviewActivity
import com.app.infoligaindonesia.util.EndlessScrollListener
import com.app.infoligaindonesia.util.UiHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe

class NewsFragment : BaseSwipeBackFragment<NewsPresenter>(), NewsView {

    companion object {
        fun create(): NewsFragment {
            return NewsFragment()
        }
    }

    /**
     * Created in setupViews; updateCount, addNews, showNews and the bus handlers all use it, so
     * none of them may run before that.
     */
    private lateinit var adapter: NewsListAdapter

    private val swipe_refresh_layout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val recycler_view get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private val adapterListener = object : NewsListAdapter.Listener {
        override fun onEmpty() {}

        // The request codes 100 and 130 are not inspected here; presenter.handleActivityResult
        // receives them unchanged.
        override fun onItemClick(news: NewsModel) {
            startActivityForResult(NewsPreviewActivity.create(_mActivity, news), 100)
            (activity as MainActivity).logEvent("news_preview", "bt_nav_news")
        }

        override fun onCommentClick(news: NewsModel) {
            startActivityForResult(DetailCommentsActivity.createNewsIntent(_mActivity, news), 130)
            (activity as MainActivity).logEvent("view_detail_comments", "bt_nav_news")
        }

        // A like update does not change this list; it is only rebroadcast to the activity
        // as a LikedNewsEvent.
        override fun onLikeUpdated(news: NewsModel) {
            updateNews(news)
        }

        // A header tap reloads the current page through the presenter rather than resetting
        // paging.
        override fun onHeaderState() {
            presenter.loadCurrentPage()
        }
    }

    /**
     * Both this callback and CommentCountChangeEvent go through updateCommentCount, matched by news id.
     */
    override fun updateCount(newsId: Int, count: Int) {
        adapter.updateCommentCount(newsId, count)
    }

    override fun createPresenter(): NewsPresenter {
        return NewsPresenter(this)
    }

    private fun showSnackbar(message: String) {
        (activity as? MainActivity)?.showToast(message)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_layout, container, false)
    }

    override fun getBackMode(): Int {
        return 2
    }

    /**
     * Replaces all items; the done message appears only when isRefresh is true.
     */
    override fun showNews(data: List<NewsModel>, isRefresh: Boolean) {
        adapter.setItems(data)
        if (isRefresh) {
            showSnackbar(getString(R.string.finish_get_news))
        }
    }

    /**
     * Controls the pull-to-refresh spinner, while showLoading controls the footer item at the end
     * of the list; these are two separate indicators.
     */
    override fun setLoadingIndicator(active: Boolean) {
        swipe_refresh_layout.isRefreshing = active
    }

    /**
     * Posted to the RecyclerView so the adapter change runs in a later message-loop pass, after
     * the current scroll or layout callback has returned.
     */
    override fun showLoading(loading: Boolean) {
        recycler_view.post {
            if (loading) {
                adapter.addLoadingItem()
            } else {
                adapter.removeFooter()
            }
        }
    }

    override fun showRetry() {
        showSnackbar(getString(R.string.err_news))
    }

    override fun appendNews(news: List<NewsModel>) {
        recycler_view.post {
            adapter.appendModels(news)
        }
    }

    /**
     * Every call adds another scroll listener and removes none, then returns the list for the
     * presenter to use.
     */
    override fun getRecyclerView(pagingScrollListener: EndlessScrollListener): RecyclerView {
        recycler_view.addOnScrollListener(pagingScrollListener)
        return recycler_view
    }

    /**
     * Replaces the matching item in the adapter; LikedTopNewsEvent takes the same path.
     */
    override fun addNews(news: NewsModel) {
        adapter.updateNews(news)
    }

    override fun showLoadedState() {
        EventBusActivityScope.getDefault(activity).post(DataLoadedEvent())
    }

    /**
     * Shows the last-news message and drops the loading footer, so the list ends without a
     * spinner.
     */
    override fun showEmptyView() {
        showSnackbar(getString(R.string.last_news))
        recycler_view.post {
            adapter.removeFooter()
        }
    }

    override fun showErrorView() {
        recycler_view.post {
            adapter.addFailedItem()
        }
    }

    /**
     * The adapter is assigned before setupScroll and loadLocalNews, because those presenter calls
     * may call back into getRecyclerView or showNews.
     */
    private fun setupViews() {
        UiHelper.styleSwipeRefresh(swipe_refresh_layout)
        // A pull resets paging through resetScroll; the RefreshEvent path does the same after
        // turning the spinner on explicitly.
        swipe_refresh_layout.setOnRefreshListener {
            presenter.resetScroll()
        }

        UiHelper.setupLinearRecycler(recycler_view, true, true)
        adapter = NewsListAdapter(adapterListener, (activity as MainActivity).analytics)
        recycler_view.adapter = adapter

        presenter.setupScroll()
        presenter.loadLocalNews()
    }

    override fun updateNews(news: NewsModel) {
        EventBusActivityScope.getDefault(_mActivity).post(LikedNewsEvent(news))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    @Subscribe
    fun onActionLikedTopNews(event: LikedTopNewsEvent) {
        adapter.updateNews(event.news)
    }

    /**
     * Reloads stored news, then pauses paging; there is no tab check, so every DataRefreshedEvent
     * triggers this.
     */
    @Subscribe
    fun onDataRefreshed(bus: DataRefreshedEvent) {
        presenter.loadLocalNews()
        presenter.pauseScroll()
    }

    @Subscribe
    fun onCommentCountChange(event: CommentCountChangeEvent) {
        adapter.updateCommentCount(event.newsId, event.count)
    }

    @Subscribe
    fun onActionRefresh(event: RefreshEvent) {
        // Tab number 2 matches the value getBackMode returns.
        if (event.refreshTab(2)) {
            setLoadingIndicator(true)
            presenter.resetScroll()
        }
    }

    @Subscribe
    fun onBottomNavigationReselect(event: ItemReselectEvent) {
        if (event.isTab(2)) {
            recycler_view.scrollToPosition(0)
        }
    }

    /**
     * Registration comes first, then setupViews builds the adapter and starts loading.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusActivityScope.getDefault(activity).register(this)

        setupViews()
    }

    /**
     * Unregistering here keeps handlers that touch recycler_view or the adapter from running after
     * the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        EventBusActivityScope.getDefault(activity).unregister(this)
    }
}
