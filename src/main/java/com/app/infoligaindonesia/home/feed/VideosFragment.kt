/*
 * Shows the videos tab, a swipe-refreshable list of match highlights and other videos that
 * VideoFeedPresenter fills through the VideoFeedView callbacks. The presenter comes from
 * createPresenter and gets its sources from getHighlightDataSource and getFunvidDataSource. It
 * sends results back through showItems, showLoading, showHighlightLoading and hideRefreshing.
 * Activity-scoped EventBus events trigger reloads and scroll-to-top, so the fragment registers in
 * onActivityCreated and unregisters in onDestroyView. Taps in the adapter open detail screens or a
 * custom tab, and each tap logs an event on MainActivity.
 */
package com.app.infoligaindonesia.home.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.infoligaindonesia.MatchHelper
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.contract.HighlightRepository
import com.app.infoligaindonesia.api.contract.VideoRepository
import com.app.infoligaindonesia.api.model.MatchListItem
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.base.BaseSwipeBackFragment
import com.app.infoligaindonesia.data.source.local.FunVideoLocalDataSource
import com.app.infoligaindonesia.data.source.local.HighlightStore
import com.app.infoligaindonesia.decoration.GroupDividerDecoration
import com.app.infoligaindonesia.event.DataLoadedEvent
import com.app.infoligaindonesia.event.DataRefreshedEvent
import com.app.infoligaindonesia.event.ItemReselectEvent
import com.app.infoligaindonesia.event.RefreshEvent
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_videos.DetailVideosActivity
import com.app.infoligaindonesia.features.main.MainActivity
import com.app.infoligaindonesia.util.UiHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe

class VideosFragment : BaseSwipeBackFragment<VideoFeedPresenter>(),
        VideoFeedView {

    /**
     * Created in setupViews, so showItems must not be reached before onActivityCreated has run, or
     * the lateinit access throws.
     */
    lateinit var adapter: VideoFeedAdapter

    /**
     * Looked up from the root view on every access, so it works only between onCreateView and
     * onDestroyView; requireView throws outside that window.
     */
    private val swipe_refresh_layout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val recycler_view get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /** ADAPTER LISTENER ======================================================================== */
    private val adapterListener = object : VideoFeedAdapter.Listener {
        // Each callback here casts the host to MainActivity, so the fragment must be hosted by a
        // MainActivity.
        override fun onHighlightSelected(model: MatchModel) {
            startActivity(DetailFinishedMatch.newInstance(activity as MainActivity, model))
            (activity as MainActivity).logEvent("view_detail_video", "bt_nav_videos")
        }

        override fun onEmpty() {
            showSnackbar("empty")
        }

        // Passes 1 here and 2 from onOtherVideoHeaderClick; that number is the only difference
        // between the two header intents.
        override fun onHighlightHeaderClick() {
            startActivity(DetailVideosActivity.companion.createIntent(activity as MainActivity, 1))
            (activity as MainActivity).logEvent("view_highlightVideo_list", "bt_nav_videos")
        }

        // The url value becomes the argument of the str_youtube_url format string, and the
        // formatted result is what opens in the custom tab.
        override fun onFunvidClick(url: String) {
            MatchHelper.openCustomTab(getString(R.string.str_youtube_url, url), activity)
            (activity as MainActivity).logEvent("view_detail_video", "bt_nav_videos")
        }

        override fun onOtherVideoHeaderClick() {
            startActivity(DetailVideosActivity.companion.createIntent(activity as MainActivity, 2))
            (activity as MainActivity).logEvent("view_funVideo_list", "bt_nav_videos")
        }
    }

    override fun createPresenter(): VideoFeedPresenter {
        return VideoFeedPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_videos, container, false)
    }

    /**
     * Returns 3, the same number this fragment matches in RefreshEvent.refreshTab and
     * ItemReselectEvent.isTab.
     */
    override fun getBackMode(): Int {
        return 3
    }

    override fun getFunvidDataSource(): VideoRepository? {
        return FunVideoLocalDataSource.getInstance()
    }

    /**
     * Builds the adapter before anything can call showItems, which is why onActivityCreated runs
     * it before the first reloadHighlights.
     */
    private fun setupViews() {
        adapter = VideoFeedAdapter(adapterListener)
        UiHelper.styleSwipeRefresh(swipe_refresh_layout)
        UiHelper.setupRecycler(recycler_view.context, recycler_view, true)

        recycler_view.addItemDecoration(GroupDividerDecoration(recycler_view.context))
        recycler_view.adapter = adapter
        // Pull-to-refresh and a RefreshEvent for tab 3 both end in presenter.refresh.
        swipe_refresh_layout.setOnRefreshListener { presenter.refresh() }
    }

    override fun showLoading(loading: Boolean) {
        swipe_refresh_layout.isRefreshing = loading
    }

    /**
     * Only the failure case does anything: it stops the spinner and shows the failure message,
     * while false leaves the spinner unchanged.
     */
    override fun showHighlightLoading(isFailed: Boolean) {
        if (isFailed) {
            showLoading(false)
            showSnackbar(getString(R.string.str_failed_refresh_videos))
        }
    }

    override fun getHighlightDataSource(): HighlightRepository? {
        return HighlightStore.getInstance()
    }

    override fun showItems(items: MutableList<MatchListItem>) {
        adapter.setItems(items)
    }

    /**
     * Stops the spinner and shows the done message, then posts DataLoadedEvent on the activity's
     * bus so other subscribers learn the load finished.
     */
    override fun hideRefreshing() {
        showLoading(false)
        showSnackbar(getString(R.string.finish_get_data))
        EventBusActivityScope.getDefault(activity).post(DataLoadedEvent())
    }

    /**
     * The safe cast drops the message when the host is not a MainActivity; the 0 is passed
     * straight through to showToast.
     */
    private fun showSnackbar(message: String) {
        (activity as? MainActivity)?.showToast(message, 0)
    }

    /**
     * Registration comes first, then setupViews builds the list, then the first highlight load
     * starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusActivityScope.getDefault(activity).register(this)
        setupViews()
        presenter.reloadHighlights()
    }

    /**
     * Pairs with the registration in onActivityCreated, so handlers that use recycler_view stop
     * receiving events once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusActivityScope.getDefault(activity).unregister(this)
    }

    @Subscribe
    fun onActionRefresh(event: RefreshEvent) {
        if (event.refreshTab(3)) {
            presenter.refresh()
        }
    }

    @Subscribe
    fun onBottomNavigationReselect(event: ItemReselectEvent) {
        if (event.isTab(3)) {
            recycler_view.scrollToPosition(0)
        }
    }

    /**
     * Any DataRefreshedEvent reloads highlights with no tab check, unlike RefreshEvent, which
     * needs refreshTab(3).
     */
    @Subscribe
    fun onDataRefreshed(bus: DataRefreshedEvent) {
        presenter.reloadHighlights()
    }

    companion object {
        fun create(): VideosFragment {
            return VideosFragment()
        }
    }
}
