/*
 * Shows a paged list of matches in a RecyclerView, driven by MatchdayListPresenter. onCreate
 * builds the list first and then asks the presenter for the latest matches. Scroll positions go to
 * presenter.paging, and the adapter's listener asks the presenter for more pages at either end and
 * unlocks paging. The presenter sends results and edge states back through the view methods, and
 * most of these post their adapter changes to the RecyclerView. On the first batch that arrives
 * while paging is active, the list scrolls to presenter.selectedIndex after a short delay.
 */
package com.app.infoligaindonesia.features.detail_matchday_list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.PreferencesHolder
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.MatchViewModel
import com.app.infoligaindonesia.base.BaseSwipeBackToolbarActivity
import com.app.infoligaindonesia.decoration.MatchListAdapter
import com.app.infoligaindonesia.decoration.MatchDividerDecoration
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch
import com.app.infoligaindonesia.ui.team.TooltipDialog
import com.app.infoligaindonesia.util.UiHelper

class DetailMatchDayList : BaseSwipeBackToolbarActivity<MatchdayListPresenter>(), MatchdayListView {

    /**
     * Assigned in setupRecyclerView, so that must run before any presenter callback or listener
     * method touches it.
     */
    private lateinit var adapter: MatchListAdapter

    // Feeds scroll position and item counts to the presenter's paging helper
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val paging = presenter.paging
            // The `!!` and the later cast assume a layout manager is set and that it is a
            // LinearLayoutManager; otherwise this throws a NullPointerException or
            // ClassCastException.
            val visibleCount = recyclerView.layoutManager!!.childCount
            val totalCount = recyclerView.layoutManager!!.itemCount
            val firstVisible = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // dy is passed through so the paging helper can tell scroll direction, since
            // RecyclerView reports positive dy when scrolling toward the end.
            paging.onScroll(dy, visibleCount, totalCount, firstVisible)
        }
    }
    private val matchClickListener = object : MatchListAdapter.MatchListener {
        // Unlocks paging after the adapter reports a list change, so the next scroll may request
        // another page.
        override fun onListChanged() {
            presenter.paging.setLocked(false)
        }

        // isStart picks the end of the list: the same flag tells the presenter where to load and
        // the adapter which loading item to reset.
        override fun onLoadRequested(isStart: Boolean) {
            presenter.loadMore(isStart)
            adapter.resetLoadingItem(isStart)
        }

        // The adapter decides which click fires: this one opens the unfinished-match screen, while
        // onStartedMatchClick opens the finished-match screen.
        override fun onItemClick(model: MatchModel) {
            startActivity(DetailUnfinishedMatch.createIntent(this@DetailMatchDayList, model))
        }
        override fun onStartedMatchClick(model: MatchModel) {
            startActivity(DetailFinishedMatch.newInstance(this@DetailMatchDayList, model))
        }

        override fun onEmpty() {
        }
    }
    private fun setupRecyclerView() {
        title = "Jadwal Pertandingan"
        adapter = MatchListAdapter(matchClickListener)

        UiHelper.setupLinearRecycler(findViewById<RecyclerView>(R.id.recycler_view), true, true)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(MatchDividerDecoration(findViewById<RecyclerView>(R.id.recycler_view).context))
        // With no item animator, inserts and removals at the list edges apply at once, with no
        // animation.
        findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(scrollListener)
    }

    /**
     * Replaces the adapter content with models, which may be null. The paging.isActive check
     * clears the flag first, so the initial scroll is scheduled only once.
     */
    override fun appendMatches(models: List<MatchViewModel>?) {
        adapter.setItems(models)
        if (presenter.paging.isActive) {
            presenter.paging.setActive(false)
            scheduleInitialScroll()
        }
    }

    private fun scheduleInitialScroll() {
        val duration = 200L
        findViewById<RecyclerView>(R.id.recycler_view).postDelayed({
            (findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(presenter.selectedIndex, 20)
            if (PreferencesHolder.getInstance().consumeFirstLaunch()) {
                TooltipDialog().also { dialog ->
                    dialog.show(supportFragmentManager, dialog.tag)
                }
            }
        }, duration)
    }

    override fun showLoadError(show: Boolean) {
        // Posting runs the adapter change after the current callback returns, so it does not land
        // inside a RecyclerView scroll or layout pass.
        findViewById<RecyclerView>(R.id.recycler_view).post { adapter.replaceEdgeWithEmpty(show) }
    }

    override fun showLoadingMore(show: Boolean) {
        findViewById<RecyclerView>(R.id.recycler_view).post { adapter.addLoadingItem(show) }
    }

    override fun showMatches(models: List<MatchViewModel>, isRefresh: Boolean) {
        adapter.addPageModels(models, isRefresh)
    }

    /**
     * show=true means the earlier end has no more matches (last_prev_match), and false means the
     * later end has none (last_next_match).
     */
    override fun showNoMoreMatches(show: Boolean) {
        Toast.makeText(this, if (show) R.string.last_prev_match else R.string.last_next_match, Toast.LENGTH_LONG).show()
        findViewById<RecyclerView>(R.id.recycler_view).post {
            adapter.removeEdgeItem(show)
            // Paging is unlocked in the same posted block, so it stays locked until the edge item
            // has been removed.
            presenter.paging.setLocked(false)
        }
    }

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar)

    override fun createContainer(): ViewGroup = findViewById<FrameLayout>(R.id.ads_container)

    override fun getControllerId(): Int = 4

    override fun createPresenter(): MatchdayListPresenter = MatchdayListPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_match_day_list)
        setupRecyclerView()
        // Called after setupRecyclerView so that the adapter exists before any results come back.
        presenter.loadLatest()
        initAdViewManager()
        initFcmHelper()
    }

    companion object {
        fun newIntent(context: Context, teamId: Int) = Intent(context, DetailMatchDayList::class.java)
                .putExtra("extra_team_id", teamId)
    }
}
