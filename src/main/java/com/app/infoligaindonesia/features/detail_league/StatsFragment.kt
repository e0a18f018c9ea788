/*
 * Shows league statistics for one tournament as a list, with loading and error views, as the
 * second tab of DetailLeagueActivity. After the activity is created it wires the retry button and
 * the adapter, then hands the tournament from its arguments to the presenter. Taps in the list go
 * back to the presenter. The presenter answers with showScoreStats or showCountStats, which open a
 * stats dialog, or with showTopPlayers, which opens the top-score screen.
 */
package com.app.infoligaindonesia.features.detail_league

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.ListItemModel
import com.app.infoligaindonesia.api.model.detail.StandingsModel
import com.app.infoligaindonesia.api.model.detail.TopScoreModel
import com.app.infoligaindonesia.api.model.detail.TournamentModel
import com.app.infoligaindonesia.base.BasePresenterFragment
import com.app.infoligaindonesia.features.detail_top_score.DetailTopScoreActivity
import com.app.infoligaindonesia.features.detail_league.DetailStatsDialog.Companion as StatsDialogs
import com.app.infoligaindonesia.util.UiHelper

class StatsFragment : BasePresenterFragment<StatsPresenter>(), StatsView {

    private lateinit var adapter: LeagueStatsAdapter
    /**
     * Each click is routed to the presenter rather than acted on here: true asks for the
     * most-goals stats and false for the most-conceded stats.
     */
    private val listener = object : LeagueStatsAdapter.StatsClickListener {
        override fun onEmpty() { }
        override fun onTopScoreClick() { presenter.publishTopPlayers() }
        override fun onMostConcededClick() { presenter.showStats(false) }
        override fun onMostGoalClick() { presenter.showStats(true) }
    }
    override fun createPresenter(): StatsPresenter = StatsPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }

    override fun setLoading(loading: Boolean) {
        requireView().findViewById<View>(R.id.progress_bar)
            .visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setError(error: Boolean) {
        requireView().findViewById<View>(R.id.failed_view)
            .visibility = if (error) View.VISIBLE else View.GONE
    }

    /**
     * Both dialogs come from the same factory, and the boolean picks the mode: false here, true in
     * showScoreStats.
     */
    override fun showCountStats(standingModel: MutableList<StandingsModel>) {

        val countStatsDialog = StatsDialogs
            .create(
                false,
                standingModel
            )

        // The dialog's own tag is read before the dialog is added and passed as the transaction
        // tag.
        countStatsDialog.show(parentFragmentManager, countStatsDialog.tag)
    }

    override fun showScoreStats(standingModels: MutableList<StandingsModel>) {
        val scoreStatsDialog = StatsDialogs
            .create(
                true,
                standingModels
            )

        scoreStatsDialog.show(parentFragmentManager, scoreStatsDialog.tag)
    }

    /**
     * The list is not passed on; the top-score screen is opened with only the host activity as
     * context, and the cast throws unless that host is DetailLeagueActivity.
     */
    override fun showTopPlayers(topScoresModels: MutableList<TopScoreModel>) {
        val leagueActivity = activity as DetailLeagueActivity
        startActivity(DetailTopScoreActivity.companion.createIntent(leagueActivity))
    }

    override fun showItems(stats: MutableList<ListItemModel>) {
        adapter.setItems(stats)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        val extraModel = arguments?.getParcelable<TournamentModel>(EXTRA_MODEL)
        // With no tournament in the arguments, nothing is requested and the list stays empty.
        if (extraModel != null) {
            presenter.onStatsFilterChanged(extraModel)
        }
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.error_text)
            .text = "Gagal memuat data"

        requireView().findViewById<Button>(R.id.btn_retry)
            .setOnClickListener {
                presenter.loadTopPlayers()
                setError(false)
            }

        // The adapter is created here, before onStatsFilterChanged runs, because showItems writes
        // to it.
        adapter = LeagueStatsAdapter(listener)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            // UiHelper prepares the recycler view, and the adapter is attached afterwards.
            UiHelper.setupRecycler(
                this.context,
                this,
                false
            )
            adapter = this@StatsFragment.adapter
        }

    }

    companion object {
        private const val EXTRA_MODEL = "extra_model"

        fun newInstance(tournamentModel: TournamentModel): StatsFragment {
            val fragment = StatsFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_MODEL, tournamentModel)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
