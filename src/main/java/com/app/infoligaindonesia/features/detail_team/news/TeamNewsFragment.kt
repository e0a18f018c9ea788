/*
 * Shows a team's news as a paged list inside the DetailTeam screen and carries out what
 * TeamNewsPresenter asks for on screen. onActivityCreated builds the views, then passes the team
 * id to the presenter. The presenter drives loading through the TeamNewsView callbacks, which
 * switch the swipe spinner, the loading or failed footer and the error view, and fill or extend
 * newsAdapter. Clicks on an item or on comments open other activities for a result.
 * onActivityResult passes those results back to the presenter.
 */
package com.app.infoligaindonesia.features.detail_team.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.infoligaindonesia.PreferencesHolder
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.base.BasePresenterFragment
import com.app.infoligaindonesia.decoration.NewsListAdapter
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.features.news_preview.NewsPreviewActivity
import com.app.infoligaindonesia.util.EndlessScrollListener
import com.app.infoligaindonesia.util.UiHelper

class TeamNewsFragment : BasePresenterFragment<TeamNewsPresenter>(), TeamNewsView {

    /**
     * Assigned in setupViews. Every view callback that touches it must come after
     * onActivityCreated, or the lateinit access throws.
     */
    private lateinit var newsAdapter: NewsListAdapter

    companion object {
        /**
         * Use this factory. onActivityCreated reads the id through arguments!!, so a fragment
         * created without arguments throws there.
         */
        fun newInstance(teamId: Int) = TeamNewsFragment().apply {
            arguments = Bundle().apply {
                putInt("extra_team_id", teamId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun createPresenter() = TeamNewsPresenter(this)

    /**
     * setupViews runs before setTeamId, so the adapter and listeners exist before the presenter
     * gets an id. A Bundle missing the key yields -1.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        presenter.setTeamId(arguments!!.getInt("extra_team_id", -1))
    }

    private fun setupViews() {
        requireView().apply {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
                UiHelper.styleSwipeRefresh(this)
                // A pull-to-refresh starts paging over and hides any error view left from an
                // earlier failure.
                setOnRefreshListener {
                    presenter.restartPaging()
                    requireView().findViewById<View>(R.id.error_reload_item).apply {
                        visibility = View.GONE
                    }
                }
            }

            // The retry button turns the spinner on by hand, because setting isRefreshing in code
            // does not fire the OnRefreshListener. It then asks for the first page directly.
            findViewById<Button>(R.id.btn_try).apply {
                setOnClickListener {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
                    requireView().findViewById<View>(R.id.error_reload_item).visibility = View.GONE
                    presenter.loadFirstPage()
                }
            }

            // Casts the host to DetailTeam here and in the click handlers, so any other host
            // activity throws ClassCastException.
            val analytics = (activity as DetailTeam).fcmHelper

            newsAdapter = NewsListAdapter(
                object : NewsListAdapter.Listener {
                    override fun onItemClick(newsModel: NewsModel) {
                        // The request code comes back through onActivityResult to
                        // presenter.handleResult.
                        startActivityForResult(NewsPreviewActivity.create(activity!!, newsModel), 100)
                        (activity as DetailTeam).logViewItem("news_preview", "detail_team")
                    }

                    override fun onLikeUpdated(newsModel: NewsModel) {

                    }

                    // The adapter decides when to call this. Each call asks the presenter for the
                    // next page.
                    override fun onHeaderState() {
                        presenter.loadNextPage()
                    }

                    // No related news: hide the list and show the message in its place
                    override fun onEmpty() {
                        // Pull-to-refresh is switched off, so the empty message stays until the
                        // screen is rebuilt.
                        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
                            isEnabled = false
                        }
                        findViewById<RecyclerView>(R.id.recycler_view).apply {
                            visibility = View.GONE
                        }
                        findViewById<Button>(R.id.btn_try).apply {
                            visibility = View.GONE
                        }
                        findViewById<View>(R.id.error_reload_item).apply {
                            visibility = View.VISIBLE
                        }
                        findViewById<TextView>(R.id.error_text).apply {
                            text = "Belum ada berita terkait"
                        }
                    }

                    override fun onCommentClick(newsModel: NewsModel) {
                        startActivityForResult(
                            DetailCommentsActivity.createNewsIntent(activity!!, newsModel),
                            130
                        )
                        (activity as DetailTeam).logViewItem("view_detail_comments", "detail_team")
                    }
                }, analytics
            )

            // The list is set up before the adapter is attached.
            UiHelper.setupLinearRecycler(findViewById<RecyclerView>(R.id.recycler_view), true, true)
            findViewById<RecyclerView>(R.id.recycler_view).apply {
                adapter = newsAdapter
            }
        }

        // Runs last, once the recycler view and newsAdapter are both in place.
        presenter.setupScrollListener()
    }

    private fun showToast(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleResult(requestCode, resultCode, data)
    }

    override fun getAppPreferences() = PreferencesHolder.getInstance()
    override fun setRefreshing(isRefreshing: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
            this.isRefreshing = isRefreshing
        }
    }

    override fun showLoadingItem(show: Boolean) {
        // Posting runs the adapter change on a later turn of the main loop. This keeps it out of
        // any scroll callback or layout pass that may be running, where RecyclerView rejects item
        // changes.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).post { if (show) newsAdapter.addLoadingItem() else newsAdapter.removeFooter() }
    }

    override fun showLoadError() {
        // The full-screen error appears only when nothing is listed yet. Otherwise a toast reports
        // the failure and the loaded items stay visible.
        if (newsAdapter.items.isEmpty()) {
            requireView().findViewById<View>(R.id.error_reload_item).apply {
                visibility = View.VISIBLE
            }

            requireView().findViewById<TextView>(R.id.error_text).apply {
                text = "Gagal memuat berita"
            }
        } else {
            showToast(getString(R.string.err_news))
        }
    }

    /**
     * Every call adds another scroll listener. The same RecyclerView instance is returned each
     * time.
     */
    override fun getRecyclerView(pagingScrollListener: EndlessScrollListener): RecyclerView {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            addOnScrollListener(pagingScrollListener)
            return this
        }
    }

    override fun updateNews(newsModel: NewsModel) {
        newsAdapter.updateNews(newsModel)
    }

    override fun showNewsItems(newsList: List<NewsModel>) {
        newsAdapter.apply {
            // The check runs before setItems, so the toast only appears when a list was already
            // shown, such as after a refresh. On the first load items is empty and no toast
            // appears.
            if (items.isNotEmpty()) showToast(getString(R.string.finish_get_news))
            setItems(newsList)
        }
    }

    override fun showLastPage() {
        showToast(getString(R.string.last_news))
        // Posted for the same reason as in showLoadingItem; once disabled, the adapter stops paging
        // until showLoadingItem(true) re-enables it.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).post { newsAdapter.removeFooter() }
    }

    /**
     * Posted for the same reason as showLoadingItem.
     */
    override fun showFailedItem() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).post { newsAdapter.addFailedItem() }
    }

    /**
     * New models go to the end of the current list. Posted like the other footer changes.
     */
    override fun appendNewsItems(news: List<NewsModel>) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).post { newsAdapter.appendModels(news) }
    }

    /**
     * Applied directly, not posted, unlike the footer and append changes.
     */
    override fun updateCommentCount(newsId: Int, count: Int) {
        newsAdapter.updateCommentCount(newsId, count)
    }
}
