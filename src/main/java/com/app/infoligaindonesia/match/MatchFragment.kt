/*
 * Shows a paged list of matches that can grow in both directions, with the presenter as the data
 * source and the fragment as its view. Scroll deltas feed the presenter's paginator, and adapter
 * callbacks ask the presenter for the next page in a given direction. Each adapter change unlocks
 * the paginator again. The presenter answers through the view methods, which fill the adapter,
 * toggle edge and loading items and scroll to the current match. The adapter must exist before the
 * first load, so setupRecycler runs before loadLocal, and the activity-scoped event bus
 * registration is paired with unregistration in onDestroyView.
 */
package com.app.infoligaindonesia.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.PreferencesHolder
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.MatchViewModel
import com.app.infoligaindonesia.base.BaseSwipeBackFragment
import com.app.infoligaindonesia.decoration.MatchListAdapter
import com.app.infoligaindonesia.decoration.MatchDividerDecoration
import com.app.infoligaindonesia.events.ItemSelectedEvent
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch
import com.app.infoligaindonesia.features.main.MainActivity
import com.app.infoligaindonesia.ui.team.TooltipDialog
import com.app.infoligaindonesia.util.UiHelper
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe

class MatchFragment : BaseSwipeBackFragment<MatchPresenter>(), MatchView {

    /**
     * Assigned only in setupRecycler, so any view callback that reaches the adapter before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MatchListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match, container, false)
    }

    override fun getBackMode(): Int = 1

    override fun createPresenter(): MatchPresenter = MatchPresenter(this)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The paginator decides from the scroll delta, visible child count, total item count
            // and first visible position whether to load more. The cast throws if the layout
            // manager is not a LinearLayoutManager.
            presenter.paginator.onScroll(
                dy,
                recyclerView.layoutManager!!.childCount,
                recyclerView.layoutManager!!.itemCount,
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            )
        }
    }

    private val adapterListener = object : MatchListAdapter.MatchListener {
        // Fired after the adapter's content changes, so scroll events can trigger loading again.
        override fun onListChanged() {
            presenter.paginator.setLocked(false)
        }

        // Requests the page for the given direction, then has the adapter reset the loading item
        // on that same edge.
        override fun onLoadRequested(isPrevious : Boolean) {
            presenter.loadByDirection(isPrevious)
            mAdapter.resetLoadingItem(isPrevious)
        }

        // The id passed here is the same one hideEmptyView looks up, so these two methods show and
        // hide the same view.
        override fun onEmpty() {
            val matchParent = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
            val viewStub = requireView().findViewById<ViewStub>(R.id.emptyStub)
            UiHelper.showOrInflate(matchParent, viewStub, R.id.empty_match_view)
        }

        override fun onItemClick(model: MatchModel) {
            // act() casts the host, so this throws ClassCastException if the fragment is not
            // hosted by MainActivity.
            startActivity(DetailUnfinishedMatch.createIntent(act(), model))
            act().trackScreen("unfinished_matchday", "bt_nav_schedule")
        }

        override fun onStartedMatchClick(model: MatchModel) {
            startActivity(DetailFinishedMatch.newInstance(act(), model))
            act().trackScreen("finished_matchday", "bt_nav_schedule")
        }
    }

    @Subscribe
    fun onItemSelected(onItemSelected: ItemSelectedEvent) {
        // Only an event where isItem(1) is true loads the next page, and every other selection is
        // ignored.
        if (onItemSelected.isItem(1))
            presenter.loadNextPage()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusActivityScope.getDefault(activity).register(this)
        // The adapter must be created before loadLocal, because presenter callbacks write straight
        // into mAdapter.
        setupRecycler()
        presenter.loadLocal()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusActivityScope.getDefault(activity).unregister(this)
    }

    private fun setupRecycler() {
        mAdapter = MatchListAdapter(adapterListener)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            UiHelper.setupLinearRecycler(this, true, true)
            itemAnimator = null
            addItemDecoration(MatchDividerDecoration(context))
            adapter = mAdapter
            addOnScrollListener(scrollListener)
        }
    }

    private fun act() = (activity as MainActivity)

    override fun showMatches(matchList: MutableList<MatchViewModel>, isScrollUp: Boolean) {
        // The direction flag is passed on so the adapter can place the page at the matching edge
        // of the list.
        mAdapter.addPageModels(matchList, isScrollUp)
    }

    /**
     * Replaces the whole list, unlike showMatches, and first hides any empty view left from an
     * earlier empty result.
     */
    override fun showCachedMatches(matchList: MutableList<MatchViewModel>) {
        hideEmptyView()
        mAdapter.setItems(matchList)
    }

    private fun hideEmptyView() {
        // If no view with this id is in the hierarchy yet, the lookup returns null and the safe
        // call does nothing.
        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
            .findViewById<View>(R.id.empty_match_view)?.visibility = View.GONE;
    }

    override fun hideRefresh() {
        // With no items there is nothing to scroll to, so both the scroll and the tooltip are
        // skipped.
        if (mAdapter.items.isEmpty()) return
        // Scroll to the current match once the list has been laid out
        requireView().findViewById<RecyclerView>(R.id.recyclerView).postDelayed({
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager
                .let { m -> (m as LinearLayoutManager).scrollToPositionWithOffset(presenter.currentIndex, 20) }

            // The tooltip dialog opens only when consumeFirstLaunch returns true.
            PreferencesHolder.getInstance().consumeFirstLaunch().let { generated ->
                if (generated) {
                    TooltipDialog().let {
                        it.show(parentFragmentManager, it.tag)
                    }
                }
            }

        }, 200L)
    }

    override fun showLoading(isShowLoading: Boolean) {
        // Posting runs the adapter change on a later pass of the main loop, outside any scroll or
        // layout in progress, because RecyclerView rejects adapter updates made during those.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            mAdapter.replaceEdgeWithEmpty(isShowLoading)
        }
    }

    override fun setPagingEnabled(enabled: Boolean) {

        (activity as? MainActivity)?.showToast(
            getString(if (enabled) R.string.last_prev_match else R.string.last_next_match),
            Toast.LENGTH_LONG
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            // The edge item is removed and the paginator unlocked in the same posted block, so
            // scrolling can request pages only after the list has changed.
            mAdapter.removeEdgeItem(enabled)
            presenter.paginator.setLocked(false)
        }
    }

    override fun showEmptyState(visible: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post { mAdapter.addLoadingItem(visible) }
    }

    companion object {
        fun createFragment(): MatchFragment = MatchFragment()
    }
}
