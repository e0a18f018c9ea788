/*
 * Shows the home screen as a list of sections in a RecyclerView inside a NestedScrollView, filled
 * by HomePresenter through the HomeSectionView callbacks. onActivityCreated registers the fragment
 * on the activity-scoped event bus, builds the views and asks the presenter for data.
 * onDestroyView unregisters it. Swipe-to-refresh, bus events from other screens and results from
 * the stories screen all go back through the presenter. Its answers update the adapter and are
 * sent on to other subscribers on the bus. Taps in the list open detail activities and log a
 * navigation event through MainActivity.
 */
package com.app.infoligaindonesia.home.adapter

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.HomeViewModel
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.api.model.detail.TournamentModel
import com.app.infoligaindonesia.base.BaseSwipeBackFragment
import com.app.infoligaindonesia.decoration.SpacingDecoration
import com.app.infoligaindonesia.event.CommentCountChangeEvent
import com.app.infoligaindonesia.event.DataLoadedEvent
import com.app.infoligaindonesia.event.DataRefreshedEvent
import com.app.infoligaindonesia.event.ItemReselectEvent
import com.app.infoligaindonesia.event.LikedTopNewsEvent
import com.app.infoligaindonesia.event.LikedNewsEvent
import com.app.infoligaindonesia.event.RefreshEvent
import com.app.infoligaindonesia.features.detail_league.DetailLeagueActivity
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch
import com.app.infoligaindonesia.features.detail_matchday_list.DetailMatchDayList
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.features.detail_top_score.DetailTopScoreActivity
import com.app.infoligaindonesia.features.detail_videos.DetailVideosActivity
import com.app.infoligaindonesia.features.main.MainActivity
import com.app.infoligaindonesia.features.stories.ListStoriesActivity
import com.app.infoligaindonesia.util.UiHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import me.yokeyword.eventbusactivityscope.EventBusActivityScope
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseSwipeBackFragment<HomePresenter>(), HomeSectionView {

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }

    /**
     * Assigned in setupView. showItem, onCommentCountChanged and the event handlers throw if they run
     * before setupView.
     */
    private lateinit var adapter: HomeSectionAdapter

    /**
     * Each of these properties looks its view up again on every access through requireView, so
     * they work only while the fragment has a view.
     */
    private val swipe_refresh_layout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val recycler_view get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    private val nestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)

    override fun createPresenter() = HomePresenter(this)
    //region no swipe

    override fun getBackMode(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register call in onActivityCreated, so bus handlers that touch views
        // or the adapter stop running once the view is gone.
        EventBusActivityScope.getDefault(activity).unregister(this)
    }
    //endregion

    //region setup view

    fun setupView() {
        (activity as MainActivity).supportActionBar?.elevation = 0f

        UiHelper.styleSwipeRefresh(swipe_refresh_layout)
        // A swipe reloads with false, while a RefreshEvent for tab 0 reloads with true. The flag
        // is passed to the presenter unchanged.
        swipe_refresh_layout.setOnRefreshListener {
            presenter.reloadData(false)
            (activity as MainActivity).logAction("refreshing_data", "swipe_refresh_layout")
        }


        UiHelper.setupRecycler(recycler_view.context, recycler_view, false)
        // Every section shares the single listener object below, so each click in the list ends in
        // one of its handlers.
        adapter = HomeSectionAdapter(listener)
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(
            SpacingDecoration(
                recycler_view.context
            )
        )

        // scrollListener and listener are properties set up when the fragment is constructed, so
        // both exist by the time setupView runs.
        nestedScrollView.setOnScrollChangeListener(scrollListener)
    }

    //endregion

    //region events
    private val scrollListener = NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
        val view = v.getChildAt(0)
        // diff is how far the content can scroll: content height minus visible height. For
        // example, 3000 minus 1800 gives 1200, and the bottom event is logged only when scrollY
        // equals exactly 1200.
        val diff: Int = (view.measuredHeight - v.measuredHeight)
        if (scrollY == diff) {
            (activity as MainActivity).logAction("scrolling_until_bottom", "bt_nav_home")
        }
    }

    /**
     * This only tells other subscribers that data was refreshed. The adapter is updated separately
     * through showSections.
     */
    override fun onRefresh() {
        EventBusActivityScope.getDefault(activity)
            .post(DataRefreshedEvent())
    }
    //endregion

    //region home view

    override fun setLoading(loading: Boolean) {
        swipe_refresh_layout.isRefreshing = loading
    }

    /**
     * An empty result stops the spinner and shows the refresh-error message, leaving the current
     * list as it is.
     */
    override fun onEmpty() {
        setLoading(false)
        showMessage(getString(R.string.err_refresh_data))
    }

    /**
     * Other subscribers are told about the updated news first. This adapter is then updated
     * directly, not through the bus.
     */
    override fun showItem(news: NewsModel) {
        EventBusActivityScope.getDefault(_mActivity)
            .post(LikedTopNewsEvent(news))

        adapter.updateNews(news)
    }

    /**
     * setItems replaces the sections. The finished message appears only when refreshed is true.
     */
    override fun showSections(sections: List<HomeViewModel>, refreshed: Boolean) {
        adapter.setItems(sections)

        if (refreshed) {
            showMessage(getString(R.string.finish_get_data))
        }
    }

    /**
     * The as? cast makes this do nothing when the host is not a MainActivity.
     */
    private fun showMessage(message: String) {
        (activity as? MainActivity)?.showToast(message, 0)
    }

    /**
     * The bus event and the adapter update get the same id and count, so other screens and this
     * list show the same comment total.
     */
    override fun onCommentCountChanged(newsId: Int, count: Int) {
        // Other subscribers get the same news id and count that the adapter receives.
        EventBusActivityScope.getDefault(_mActivity)
            .post(CommentCountChangeEvent(newsId, count))

        adapter.updateCommentCount(newsId, count)
    }

    private val listener = object : HomeSectionAdapter.HomeListener {
        override fun onTournamentClick(data: TournamentModel) {
            // start detail league
            startActivity(
                DetailLeagueActivity.newIntent(activity as MainActivity, data)
            )
            (activity as MainActivity).logNavigation(
                "view_standings_list ${data.name}",
                "cta_view_more"
            )
        }

        override fun onTeamStandingClick(teamId: Int, tournamentId: Int) {
            startActivity(
                DetailTeam.newIntent(
                    context = _mActivity,
                    teamId = teamId,
                    tournamentId = tournamentId
                )
            )

            (activity as MainActivity).logNavigation(
                "team",
                "bt_nav_home"
            )
        }

        override fun onTopScoreClick() {
            startActivity(DetailTopScoreActivity.companion.createIntent(_mActivity))
            (activity as MainActivity).logNavigation("top_score", "cta_view_more")
        }

        override fun onVideoClick(data: MatchModel) {
            startActivity(DetailFinishedMatch.newInstance(_mActivity, data))
            (activity as MainActivity).logNavigation(
                "view_detail_video",
                "bt_nav_home"
            )
        }

        // The tapped view's transitionName names the shared element for the scene transition.
        // Request code 1014 brings the result back through onActivityResult to
        // presenter.handleResult.
        override fun onNewsItemClick(view: View, position: Int, datas: List<NewsModel>) {

            val intent = ListStoriesActivity.launcher.createIntent(_mActivity, position, datas)

            val options =
                ActivityOptions.makeSceneTransitionAnimation(
                    _mActivity,
                    view,
                    view.transitionName
                )

            startActivityForResult(intent, 1014, options.toBundle())

            (activity as MainActivity).logNavigation(
                "list_stories",
                "bt_nav_home"
            )
        }

        override fun onMatchClick(data: MatchModel) {
            // intent detail match day
            startActivity(DetailUnfinishedMatch.createIntent(_mActivity, data))
            (activity as MainActivity).logNavigation(
                "unfinished_matchday",
                "bt_nav_home"
            )
        }

        override fun onMatchLabelClick(data: MatchModel) {
            // intent detail match day
            startActivity(DetailFinishedMatch.newInstance(_mActivity, data))
            (activity as MainActivity).logNavigation(
                "finished_matchday",
                "bt_nav_home"
            )
        }

        override fun onEmpty() {
        }

        override fun onNextMatchClick() {
            val intent = DetailMatchDayList.newIntent(_mActivity, -1)
            startActivity(intent)
            (activity as MainActivity).logNavigation(
                "view_matchdays_list",
                "cta_view_more"
            )
        }

        // Category 1 is logged as the highlight list and any other value as the fun-video list.
        // The same category goes into the intent unchanged.
        override fun onHighlightClick(category: Int) {
            startActivity(DetailVideosActivity.companion.createIntent(_mActivity, category))

            val event = if (category == 1) {
                "view_highlightVideo_list"
            } else {
                "view_funVideo_list"
            }
            (activity as MainActivity).logNavigation(event, "cta_view_more")
        }

    }
    //endregion

    //region register event bus
    @Subscribe
    fun onActionRefresh(e: RefreshEvent) {
        // Only refresh events for tab 0 reload this screen.
        if (e.refreshTab(0)) {
            presenter.reloadData(true)
        }
    }

    @Subscribe
    fun onActionTopNewsLikedOnDetail(e: LikedNewsEvent) {
        adapter.updateNews(e.news)
    }

    @Subscribe
    fun onBottomNavigationReselect(e: ItemReselectEvent) {
        // Reselecting tab 0 jumps the scroll view back to the top. The RecyclerView keeps its own
        // state.
        if (e.isTab(0)) {
            nestedScrollView.scrollTo(0, 0)
        }
    }

    @Subscribe
    fun onNewsRefreshed(e: DataLoadedEvent) {
        // Any DataLoadedEvent leads to another loadData(false), so the sections are rebuilt from
        // whatever the presenter now holds.
        presenter.loadData(false)
    }

    //endregion

    //region override methods

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bus is registered before setupView. setupView must then run before loadData, because
        // the presenter's answers write into the adapter it creates.
        EventBusActivityScope.getDefault(activity).register(this)
        setupView()
        presenter.loadData(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is handed to the presenter, which decides what
        // to do with it.
        presenter.handleResult(requestCode, resultCode, data)
    }

    //endregion

}
