/*
 * Shows one team's detail screen: a collapsing app bar over a tabbed pager of schedule, news, info
 * and squad fragments, with favorite and share actions in the menu. onCreate reads the team and
 * tournament ids from the intent, gives the team id to the presenter and builds the pager. The
 * presenter reports favorite changes through refreshView, showSelected and showUnselected.
 * refreshView redraws the menu so the favorite icon follows presenter.selected, and the other two
 * show a snackbar. An app bar offset listener fades the title container out or back in as the bar
 * collapses and expands.
 */
package com.app.infoligaindonesia.features.detail_team

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.app.infoligaindonesia.AppPreferences
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ViewAnimations
import com.app.infoligaindonesia.base.BaseResultActivity
import com.app.infoligaindonesia.decoration.TabsPagerAdapter
import com.app.infoligaindonesia.features.detail_team.chart.TeamInfoFragment
import com.app.infoligaindonesia.features.detail_team.news.TeamNewsFragment
import com.app.infoligaindonesia.features.detail_team.players.TeamSquatFragment
import com.app.infoligaindonesia.features.detail_team.schedule.TeamScheduleFragment
import com.app.infoligaindonesia.util.UiHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.util.Locale

class DetailTeam : BaseResultActivity<TeamDetailPresenter>(), TeamDetailView {

    /**
     * Records whether textToolbarContainer was last faded to visible, so each fade runs only once
     * when the collapse ratio crosses the threshold.
     */
    private var toolbarExpanded = true
    private lateinit var infoFragment: TeamInfoFragment
    private lateinit var viewPagerAdapter: TabsPagerAdapter

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Builds the event name from the tab title, e.g. position 0 gives
            // "jadwal_tab_selected".
            logUserAction("${viewPagerAdapter.getPageTitle(position).toString().lowercase(Locale.getDefault())}_tab_selected", "detail_team")
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    private fun initViews(teamId: Int, tournamentId: Int) {
        viewPagerAdapter = TabsPagerAdapter(supportFragmentManager)
        setupViewPager(teamId, tournamentId)

        // appBarListener is declared further down, but property initializers run during
        // construction, before onCreate calls this, so it is already set.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(appBarListener)
        val montserratMedium = ResourcesCompat.getFont(this, R.font.montserrat_medium)
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).also { collapsingToolbarLayout ->
            collapsingToolbarLayout.setCollapsedTitleTypeface(montserratMedium)
            collapsingToolbarLayout.setExpandedTitleTypeface(montserratMedium)
        }
    }

    private fun setupViewPager(teamId: Int, tournamentId: Int) {
        infoFragment = TeamInfoFragment.newInstance(teamId, tournamentId)
        val newsFragment = TeamNewsFragment.newInstance(teamId)
        val scheduleFragment = TeamScheduleFragment.newInstance(teamId)
        val squadFragment = TeamSquatFragment.newInstance(teamId)

        // The order of these calls sets the tab positions: 0 Jadwal, 1 Berita, 2 Info, 3 Pemain.
        viewPagerAdapter.addFragment(scheduleFragment, "Jadwal")
        viewPagerAdapter.addFragment(newsFragment, "Berita")
        viewPagerAdapter.addFragment(infoFragment, "Info")
        viewPagerAdapter.addFragment(squadFragment, "Pemain")

        findViewById<ViewPager>(R.id.viewPager).also { viewPager ->
            viewPager.offscreenPageLimit = viewPagerAdapter.count
            viewPager.currentItem = 0
            viewPager.adapter = viewPagerAdapter
            viewPager.addOnPageChangeListener(pageChangeListener)
        }
        findViewById<TabLayout>(R.id.tabLayout).also { tabLayout ->
            tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        }
    }

    // Hides the toolbar text once the app bar is collapsed by 5% or more, shows it again below that
    private val appBarListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val scrollRange = appBarLayout.totalScrollRange
        // Ratio of collapse, e.g. totalScrollRange 400 and verticalOffset -30 give 0.075, which
        // fades the text out. A range of 0 gives NaN, which fails the check and takes the visible
        // branch.
        val seekPosition = Math.abs(verticalOffset).toFloat() / scrollRange
        if (seekPosition >= 0.05F) {
            if (toolbarExpanded) {
                ViewAnimations.fadeWithDuration(findViewById<RelativeLayout>(R.id.textToolbarContainer), 200, View.INVISIBLE)
                toolbarExpanded = false
            }
        } else {
            if (!toolbarExpanded) {
                ViewAnimations.fadeWithDuration(findViewById<RelativeLayout>(R.id.textToolbarContainer), 200, View.VISIBLE)
                toolbarExpanded = true
            }
        }
    }

    private fun showSnackbar(message: String) {
        Snackbar.make(findViewById<CoordinatorLayout>(R.id.coordinatorLayout), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun getAppPreferences(): AppPreferences? {
        // Returns a new AppPreferences on every call.
        return AppPreferences(this)
    }

    override fun refreshView() {
        // Makes the system call onCreateOptionsMenu again, so the favorite icon is redrawn from
        // the presenter's current state.
        invalidateOptionsMenu()
    }

    override fun showUnselected() {
        // The current toolbar title is inserted into the message as the team name.
        showSnackbar(getString(R.string.str_favorite_delete, findViewById<Toolbar>(R.id.toolbar).title))
    }

    override fun showSelected() {
        showSnackbar(getString(R.string.str_favorite_added, findViewById<Toolbar>(R.id.toolbar).title))
    }

    /**
     * Passes the toolbar title as the team name and returns whatever toggleSelected returns.
     */
    fun onActionFavoriteClicked(item: MenuItem) = presenter.toggleSelected(findViewById<Toolbar>(R.id.toolbar).title.toString())

    fun share(item: MenuItem) {
        // The shared text combines the toolbar title with whatever tv_standing currently shows.
        UiHelper.shareText(this, "Bagikan Team", getString(R.string.str_share_team, findViewById<Toolbar>(R.id.toolbar).title, findViewById<TextView>(R.id.tv_standing).text))
        logShare("team")
    }

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar)

    override fun createContainer(): ViewGroup = findViewById<FrameLayout>(R.id.ads_container)

    override fun getControllerId(): Int = 3

    override fun createPresenter(): TeamDetailPresenter = TeamDetailPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_team)
        // Missing extras fall back to -1, which is passed on unchecked to the presenter and the
        // fragments.
        val teamId = intent.getIntExtra("extra_team_id", -1)
        val tournamentId = intent.getIntExtra("extra_tournament_id", -1)
        presenter.setTeamId(teamId)

        initViews(teamId, tournamentId)
        initAdViewManager()
        initFcmHelper()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_detail_team, menu)
        // The `!!` throws if the menu is null. The icon reflects presenter.selected at the time
        // the menu is built.
        menu!!.findItem(R.id.favorite_action).setIcon(if (presenter.selected) R.drawable.favorited else R.drawable.favorite)
        return true
    }

    companion object {
        fun newIntent(context: Context, teamId: Int, tournamentId: Int) = Intent(context, DetailTeam::class.java)
                .putExtra("extra_team_id", teamId)
                .putExtra("extra_tournament_id", tournamentId)
    }
}
