/*
 * Shows a team's season summary inside the team detail screen: win, draw and loss rings, a line
 * chart, coach, stadium and info text. onActivityCreated reads the team and tournament ids from
 * the arguments, passes them to TeamInfoPresenter and then styles the chart, while the
 * TeamInfoView overrides below fill the views with whatever they are given. showStandings also
 * writes into the hosting DetailTeam activity's toolbar, logo and standing views, so the fragment
 * only works inside that activity. TournamentLocalDataSource is handed out as the repository
 * through getTeamDetailApi.
 */
package com.app.infoligaindonesia.features.detail_team.chart

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.app.infoligaindonesia.MatchHelper
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.contract.StandingsRepository
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.StandingsModel
import com.app.infoligaindonesia.base.BasePresenterFragment
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.util.UiHelper
import com.github.lzyzsd.circleprogress.DonutProgress
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.appbar.CollapsingToolbarLayout

@SuppressLint("SetTextI18n")
class TeamInfoFragment : BasePresenterFragment<TeamInfoPresenter>(), TeamInfoView {

    /**
     * Each getter calls requireView() and findViewById on every access, so it throws if used
     * before onCreateView returns or after the view is destroyed.
     */
    private val win_donut_progress get() = requireView().findViewById<DonutProgress>(R.id.win_donut_progress)
    private val draw_donut_progress get() = requireView().findViewById<DonutProgress>(R.id.draw_donut_progress)
    private val loss_donut_progress get() = requireView().findViewById<DonutProgress>(R.id.loss_donut_progress)
    private val line_chart get() = requireView().findViewById<LineChart>(R.id.line_chart)
    private val text_coach get() = requireView().findViewById<TextView>(R.id.text_coach)
    private val text_info get() = requireView().findViewById<TextView>(R.id.text_info)
    private val tv_count_played get() = requireView().findViewById<TextView>(R.id.tv_count_played)
    private val text_stadium get() = requireView().findViewById<TextView>(R.id.text_stadium)
    private val container_info get() = requireView().findViewById<View>(R.id.container_info)
    private val card_line_chart get() = requireView().findViewById<CardView>(R.id.card_line_chart)

    companion object {
        // The bundle keys written here must match the ones read in onActivityCreated.
        fun newInstance(
            teamId: Int,
            tournamentId: Int
        ): TeamInfoFragment {
            return TeamInfoFragment().apply {
                arguments = Bundle().apply {
                    putInt("extra_team_id", teamId)
                    putInt("extra_tournament_id", tournamentId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_team_info, container, false)

    override fun createPresenter(): TeamInfoPresenter = TeamInfoPresenter(this)

    /**
     * Tints all three rings with the team colour and strips axes, labels, legend and description.
     * It also turns off zoom and drag, so the chart is static and its only interaction is tapping
     * a point.
     */
    private fun applyChartStyle(teamId: Int) {
        win_donut_progress.finishedStrokeColor = getTeamColor(teamId)
        draw_donut_progress.finishedStrokeColor = getTeamColor(teamId)
        loss_donut_progress.finishedStrokeColor = getTeamColor(teamId)

        line_chart.noDataText = "Memuat data.."

        val x = line_chart.xAxis
        x.setDrawGridLines(false)
        x.setDrawAxisLine(false)
        x.setDrawLabels(false)
        x.position = XAxis.XAxisPosition.BOTTOM_INSIDE

        val y = line_chart.axisLeft
        y.setDrawGridLines(false)
        y.setDrawAxisLine(false)
        y.setDrawLabels(false)

        val yr = line_chart.axisRight
        yr.isEnabled = false

        val l = line_chart.legend
        l.isEnabled = false

        val desc = line_chart.description
        desc.isEnabled = false

        line_chart.setPinchZoom(false)
        line_chart.setDragEnabled(false)
        line_chart.setScaleEnabled(false)
        line_chart.setDoubleTapToZoomEnabled(false)
        line_chart.setHighlightPerDragEnabled(false)
        // A tapped Entry goes straight to the presenter. Clearing the selection is ignored.
        line_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                presenter.onPointSelected(e)
            }

            override fun onNothingSelected() {

            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val extras = arguments
        // -1 appears only when the arguments bundle itself is null. A missing key in a present
        // bundle makes getInt return 0.
        val teamId = extras?.getInt("extra_team_id") ?: -1
        val tournamentId = extras?.getInt("extra_tournament_id") ?: -1
        presenter.setTeam(teamId, tournamentId)
        // The chart is styled after the load starts. noDataText stays visible until showChart
        // supplies data.
        applyChartStyle(teamId)
    }

    override fun openMatch(model: MatchModel) {
        // activity!! throws if the fragment is no longer attached when a match is opened.
        startActivity(DetailFinishedMatch.newInstance(activity!!, model))
    }

    override fun setCoach(coach: String) {
        text_coach.text = coach
    }

    override fun showChart(dataSet: LineData) {
        line_chart.data = dataSet
        line_chart.invalidate()
    }

    override fun setTeamInfo(info: String) {
        // This is the only place in this class that changes the container's visibility.
        container_info.visibility = View.VISIBLE
        text_info.text = info
    }

    /**
     * The casts below throw ClassCastException if the host activity is not DetailTeam.
     */
    override fun showStandings(model: StandingsModel) {
        (activity as DetailTeam).findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout).title =
            model.teamName
        val colView = (activity as DetailTeam).findViewById<ImageView>(R.id.img_logo)
        val standView = (activity as DetailTeam).findViewById<TextView>(R.id.tv_standing)
        UiHelper.loadUploadedImage(colView, model.teamLogoPath)
        (activity as DetailTeam).supportActionBar?.title = model.teamName
        standView.text =
            getString(R.string.fav_position_format, model.tournamentPosition.toString(), model.tournamentNameText)
        tv_count_played.text = getString(R.string.count_played, model.played.toString())

        // The played total is passed first and the part second. The same argument order is used
        // for all three rings.
        val winPercentage = UiHelper.percentOf(model.played, model.win)
        val drawPercentage = UiHelper.percentOf(model.played, model.draw)
        val losePercentage = UiHelper.percentOf(model.played, model.lose)
        win_donut_progress.progress = winPercentage
        draw_donut_progress.progress = drawPercentage
        loss_donut_progress.progress = losePercentage
        // "%.0f" rounds each value on its own and uses the default locale. Three values of 33.3
        // each show as 33%, so the labels total 99% rather than 100%.
        win_donut_progress.text = "${String.format("%.0f", winPercentage)}%"
        draw_donut_progress.text = "${String.format("%.0f", drawPercentage)}%"
        loss_donut_progress.text = "${String.format("%.0f", losePercentage)}%"
        text_stadium.text = model.teamHomeGround
        // setCoach writes the same TextView, so whichever of the two runs last decides the text.
        text_coach.text = model.teamCoach

    }

    override fun showEmptyChart() {
        // The whole card is removed, so the "Memuat data.." noDataText is not seen in this case.
        card_line_chart.visibility = View.GONE
    }

    override fun getTeamColor(teamId: Int): Int {
        // MatchHelper gives a colour resource id, which is resolved to an actual colour here.
        // activity!! throws if the fragment is detached.
        return ContextCompat.getColor(activity!!, MatchHelper.getTeamColor(teamId))
    }

    override fun getTeamDetailApi(): StandingsRepository {
        return TournamentLocalDataSource.getDefault()
    }

}
