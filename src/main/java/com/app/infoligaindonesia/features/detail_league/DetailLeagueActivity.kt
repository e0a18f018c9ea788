/*
 * Hosts a league detail screen with two tabs, standings and stats, in a view pager under a
 * toolbar, beside an ads container. onCreate builds the pager with an empty adapter, then passes
 * the tournament from the launch intent to the presenter. The presenter calls back showTitle, and
 * showStatsDetail, which adds both fragments to the adapter and refreshes it. Each tab selection
 * is logged with an event id made from the tab title.
 */
package com.app.infoligaindonesia.features.detail_league

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.TournamentModel
import com.app.infoligaindonesia.base.BaseResultActivity
import com.app.infoligaindonesia.decoration.TabsPagerAdapter
import com.google.android.material.tabs.TabLayout

import java.util.Locale

class DetailLeagueActivity : BaseResultActivity<DetailLeaguePresenter>(), DetailLeagueView {

    /**
     * Created in setupViewPager, which onCreate runs before openDetail, so it exists by the time
     * showStatsDetail adds pages to it.
     */
    private lateinit var mViewPagerAdapter: TabsPagerAdapter

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            // The title is lowercased with the default locale and its spaces become underscores,
            // so a tab titled "Statistik" logs "statistik_tab_selected".
            val id = mViewPagerAdapter.getPageTitle(position).toString().run {
                lowercase(Locale.getDefault()).replace(" ", "_")
            }
            logUserAction(id + "_tab_selected", "detail_team")
        }

        override fun onPageScrollStateChanged(state: Int) { }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) { }

    }

    override fun createContainer(): ViewGroup = findViewById<FrameLayout>(R.id.ads_container)

    override fun getControllerId(): Int = 5

    override fun createPresenter(): DetailLeaguePresenter = DetailLeaguePresenter(this)

    private fun setupViewPager() {
        mViewPagerAdapter =
            TabsPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).apply {
            addOnPageChangeListener(pageChangeListener)
            // Keeps up to two pages on each side of the current one alive, so both tabs stay
            // created while switching between them.
            offscreenPageLimit = 2
            currentItem = 0
            adapter = mViewPagerAdapter
        }
        findViewById<TabLayout>(R.id.tabLayout).apply {
            // Links the tabs to the pager, so the tab labels come from the adapter's page titles.
            setupWithViewPager(this@DetailLeagueActivity.findViewById<ViewPager>(R.id.viewPager))
        }
    }

    override fun showTitle(title: String) {
        setTitle(title)
    }

    override fun showStatsDetail(model: TournamentModel) {
        mViewPagerAdapter.apply {
            // Both fragments get the same tournament model, each through its own arguments bundle.
            addFragment(StandingsFragment.newInstance(model), getString(R.string.standing_string))
            addFragment(StatsFragment.newInstance(model), "Statistik")
            notifyDataSetChanged()
        }
    }

    override fun getToolbar(): Toolbar =  findViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_league)
        setupViewPager()
        // The tournament stored by newIntent is handed to the presenter only after setupViewPager,
        // because the presenter's callbacks write to the adapter.
        presenter.openDetail(intent.getParcelableExtra<TournamentModel>(EXTRA_MODEL))
        initAdViewManager()
        initFcmHelper()
    }

    companion object {
        private const val EXTRA_MODEL = "extra_model"

        fun newIntent(context: Context, tournament: TournamentModel): Intent =
            Intent(context, DetailLeagueActivity::class.java)
                .putExtra(EXTRA_MODEL, tournament)
    }
}
