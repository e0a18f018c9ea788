/*
 * Shows a league standings table for one tournament in a list with sticky headers, as a tab of
 * DetailLeagueActivity. newInstance stores the tournament in the arguments. Once the activity is
 * created, the fragment builds its adapter and asks the presenter to load standings. The presenter
 * answers through one of three show methods, and the league-specific ones append a legend row
 * before handing the list to the adapter. Tapping a team opens the team detail screen and logs the
 * view through the host activity.
 */
package com.app.infoligaindonesia.features.detail_league

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.CommentModel
import com.app.infoligaindonesia.api.model.detail.LegendModel
import com.app.infoligaindonesia.api.model.detail.TournamentModel
import com.app.infoligaindonesia.base.BasePresenterFragment
import com.app.infoligaindonesia.decoration.StickyHeaderDecoration
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.util.UiHelper

class StandingsFragment : BasePresenterFragment<StandingsPresenter>(), StandingsView {

    private lateinit var adapter: StandingsAdapter

    private val listener = object : StandingsAdapter.StandingsClickListener {
        override fun onItemClick(teamId: Int, tournamentId: Int) {
            // The cast assumes DetailLeagueActivity hosts the fragment and throws a
            // ClassCastException otherwise; both the intent context and the logging depend on it.
            val leagueActivity = activity as DetailLeagueActivity
            // The click values are forwarded as the team id and tournament id.
            startActivity(DetailTeam
                .newIntent(
                    leagueActivity,
                    teamId,
                    tournamentId
                )
            )
            (activity as DetailLeagueActivity)
                .logViewItem("team", "dtl_lg")
        }

        // The adapter's empty-state callback is ignored here.
        override fun onEmpty() { }

    }

    override fun createPresenter(): StandingsPresenter = StandingsPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_standings, container, false)
    }

    private fun setupRecyclerView() {
        UiHelper.setupLinearRecycler(
            requireView().findViewById(R.id.recycler_view),
            true,
            true
        )
        adapter = StandingsAdapter(listener)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .apply {
                adapter = this@StandingsFragment.adapter
                addItemDecoration(StickyHeaderDecoration(this))
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter must exist before loadStandings, since the show callbacks write to it.
        setupRecyclerView()
        // The cast throws if the arguments are missing or hold no TournamentModel, and newInstance
        // always supplies one.
        val tournamentModel = arguments?.get(EXTRA_MODEL) as TournamentModel
        presenter.loadStandings(tournamentModel)
    }


    override fun showStandings(standings: MutableList<CommentModel>) {
        adapter.setItems(standings)
    }

    /**
     * Mutates the list the presenter passed in: the legend, built from the two league-2
     * description strings, becomes the final row after all standings rows.
     */
    override fun showLeague2Standings(standings: MutableList<CommentModel>) {
        standings.apply {
            add(
                CommentModel.FACTORY.createLegend(
                    LegendModel(
                        getString(R.string.fst_legend_league2_desc),
                        getString(R.string.scd_legend_league2_desc)
                    )
                )
            )
            showStandings(this)
        }
    }

    override fun showLeague1Standings(standings: MutableList<CommentModel>) {
        // Same as showLeague2Standings, but with the league-1 legend strings.
        standings.apply {
            add(
                CommentModel.FACTORY.createLegend(
                    LegendModel(
                        getString(R.string.fst_legend_league1_desc),
                        getString(R.string.scd_legend_league1_desc)
                    )
                )
            )
            showStandings(this)
        }
    }

    companion object {
        /**
         * The key value matches the one in StatsFragment and DetailLeagueActivity, but each class
         * keeps its own private copy.
         */
        private const val EXTRA_MODEL = "extra_model"
        fun newInstance(tournamentModel: TournamentModel): StandingsFragment {
            val fragment = StandingsFragment()
            val args = Bundle().apply {
                putParcelable(EXTRA_MODEL, tournamentModel)
            }
            fragment.arguments = args
            return fragment
        }
    }


}
