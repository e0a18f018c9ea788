/*
 * Shows a team's match schedule in the DetailTeam screen and carries out view calls from
 * TeamSchedulePresenter. onActivityCreated builds the list and retry button, then gives the
 * presenter the team id and starts the first load. The presenter reports back through setLoading,
 * setError, showEmpty and showMatches. Tapping a match opens a match detail screen, depending on
 * which adapter callback fires.
 */
package com.app.infoligaindonesia.features.detail_team.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.MatchViewModel
import com.app.infoligaindonesia.base.BasePresenterFragment
import com.app.infoligaindonesia.decoration.MatchListAdapter
import com.app.infoligaindonesia.decoration.MatchDividerDecoration
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.util.UiHelper

class TeamScheduleFragment : BasePresenterFragment<TeamSchedulePresenter>(), TeamScheduleView {

    companion object {
        /**
         * The team id travels in the arguments Bundle under the same key that onActivityCreated
         * reads.
         */
        fun newInstance(teamId: Int) = TeamScheduleFragment().apply {
            arguments = Bundle().apply {
                putInt("extra_team_id", teamId)
            }
        }
    }

    /**
     * Assigned only in setupListAdapter.
     */
    private lateinit var scheduleAdapter: MatchListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_team_schedule, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // When arguments is null this falls back to -1. When a Bundle exists but lacks the key,
        // Bundle.getInt returns 0.
        val teamId = arguments?.getInt("extra_team_id") ?: -1

        // Must run before loadSchedule: showMatches writes to the lateinit scheduleAdapter, which
        // throws if results arrive before it is assigned.
        setupListAdapter()

        // The retry path passes true to loadSchedule, while the first load passes false. The error
        // view is hidden right after the request starts.
        requireView().findViewById<Button>(R.id.btn_try).apply {
            setOnClickListener {
                presenter.loadSchedule(true)
                setError(false)
            }
        }

        presenter.apply {
            setTeamId(teamId)
            loadSchedule(false)
        }

        // The error text is fixed for this screen, so it is set once here rather than in setError.
        requireView().findViewById<TextView>(R.id.error_text).apply {
            text = getString(R.string.error_get_match)
        }
    }

    override fun createPresenter() = TeamSchedulePresenter(this)

    /**
     * Only the progress bar's visibility changes. The list and error view are left to the other
     * callbacks.
     */
    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress).apply {
            visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun setError(isError: Boolean) {
        requireView().findViewById<View>(R.id.error_item).apply {
            visibility = if (isError) View.VISIBLE else View.GONE
        }
    }

    /**
     * A ViewStub replaces itself when inflated. A second call no longer finds the stub and fails,
     * so this may run at most once per view.
     */
    override fun showEmpty() {
        val emptyView = requireView().findViewById<ViewStub>(R.id.empty_stub).inflate()
        emptyView.findViewById<View>(R.id.tv_empty_view).apply {
            (this as TextView).text = getString(R.string.empty_match)
        }
    }

    /**
     * Replaces the whole list with the given matches. Nothing is appended.
     */
    override fun showMatches(matches: List<MatchViewModel>) {
        scheduleAdapter.setItems(matches)
    }

    private fun setupListAdapter() {
        UiHelper.setupLinearRecycler(requireView().findViewById<RecyclerView>(R.id.recycler_view), true, true)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The divider is added once per setupListAdapter call, which runs once per
            // onActivityCreated.
            addItemDecoration(MatchDividerDecoration(context))
            scheduleAdapter = MatchListAdapter(
                object : MatchListAdapter.MatchListener {
                    override fun onItemClick(matchModel: MatchModel) {
                        // The host activity must be DetailTeam; both click handlers cast to it and
                        // throw ClassCastException otherwise. Item clicks open the
                        // unfinished-match screen, started-match clicks the finished one.
                        startActivity(DetailUnfinishedMatch.createIntent(
                            activity as DetailTeam,
                            matchModel
                        ))
                        (activity as DetailTeam).logViewItem("unfinished_matchday", "detail_team")
                    }

                    // Matches that have started open the finished-match screen and are logged as
                    // finished_matchday.
                    override fun onStartedMatchClick(matchModel: MatchModel) {
                        startActivity(DetailFinishedMatch.newInstance(
                            activity as DetailTeam,
                            matchModel
                        ))
                        (activity as DetailTeam).logViewItem("finished_matchday", "detail_team")
                    }

                    override fun onLoadRequested(loadMore: Boolean) {

                    }

                    override fun onEmpty() {

                    }

                    override fun onListChanged() {

                    }
                }
            )

            // The adapter is attached after the layout setup and divider, and before any presenter
            // result can call showMatches.
            adapter = scheduleAdapter
        }
    }
}
