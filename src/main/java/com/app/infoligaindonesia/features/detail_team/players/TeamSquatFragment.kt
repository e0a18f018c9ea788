/*
 * Shows a team's squad as player rows sorted into four position lists, driven by PlayersPresenter
 * through the PlayersView callbacks. newInstance stores the team id in the arguments, and
 * onActivityCreated reads it back, starts loading and wires the retry button. The presenter then
 * calls showLoading, addPlayer once per player, and showEmpty or showError as the outcome
 * requires. Retry hides the error panel and asks the presenter to reload.
 */
package com.app.infoligaindonesia.features.detail_team.players

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.PlayerModel
import com.app.infoligaindonesia.base.BasePresenterFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView

class TeamSquatFragment : BasePresenterFragment<PlayersPresenter>(), PlayersView {

    /**
     * These getters look the view up again on every access, and requireView throws if they are
     * used before onCreateView or after the view is destroyed.
     */
    private val error_text get() = requireView().findViewById<TextView>(R.id.error_text)
    private val btn_error_retry get() = requireView().findViewById<View>(R.id.btn_error_retry)
    private val error_item get() = requireView().findViewById<View>(R.id.error_item)
    private val progress get() = requireView().findViewById<View>(R.id.progress)
    private val nestedScrollView get() = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)

    companion object {
        // The team id goes under "extra_team_id", the same key onActivityCreated reads.
        fun newInstance(teamId: Int): TeamSquatFragment {
            val fragment = TeamSquatFragment()
            val bundle = Bundle()
            bundle.putInt("extra_team_id", teamId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): PlayersPresenter = PlayersPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_team_squat, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the key is missing, -1 is passed on to the presenter unchanged.
        val teamId = arguments!!.getInt("extra_team_id", -1)
        presenter.loadPlayers(teamId)
        initErrorView()
    }

    /**
     * Builds one detached row. The caller attaches it to the list for the player's position.
     */
    private fun createSquatItemView(parent: ViewGroup, model: PlayerModel): View {

        val context = activity!!

        val views = (context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_squat, parent, false)

        val squatName = views.findViewById<TextView>(R.id.squat_name)
        squatName.typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium)

        val squatPhoto: CircleImageView = views.findViewById(R.id.avatar)

        // The same drawable shows while the photo loads and when loading fails.
        val options = RequestOptions()
        options.placeholder(R.drawable.player_ph)
        options.error(R.drawable.player_ph)
        options.centerCrop()

        // Glide loads the avatar asynchronously, by player id, into the circular view after the
        // row is returned.
        Glide.with(context)
                .load("http://media.example/isl/uploaded/avatar_${model.playerId}.png")
                .apply(options)
                .into(squatPhoto)

        // For example, jersey number 10 and name "Budi" give "10. Budi".
        squatName.text = "${model.jerseyNumber}. ${model.name}"

        return views
    }

    fun initErrorView() {
        error_text.text = getString(R.string.err_squat)
        btn_error_retry.setOnClickListener { hideErrorAndLoad() }
    }

    private fun hideErrorAndLoad() {
        error_item.visibility = View.GONE
        presenter.reload()
    }

    /**
     * The progress indicator and the scrolling content are shown one at a time.
     */
    override fun showLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        nestedScrollView.visibility = if (loading) View.GONE else View.VISIBLE
    }

    override fun showEmpty() {
        nestedScrollView.visibility = View.GONE
        // Inflating the stub replaces it in the layout with the empty view.
        val stubEmpty = (view!!.findViewById<View>(R.id.empty_stub) as ViewStub).inflate()
        val tvEmpty = stubEmpty.findViewById<TextView>(R.id.tv_empty_view)
        tvEmpty.text = getString(R.string.empty_squat_detail_team)
    }

    override fun addPlayer(model: PlayerModel) {
        // the position id picks the list the player is added to; other ids are ignored
        val parentId = when (model.positionId) {
            1 -> R.id.ll_goalkeeper
            2 -> R.id.ll_defender
            3 -> R.id.ll_midfielder
            4 -> R.id.ll_striker
            else -> return
        }

        val parent = view!!.findViewById<LinearLayout>(parentId)
        // Rows are appended, so each list keeps the order in which the presenter delivers players.
        parent.addView(createSquatItemView(parent, model))
    }

    override fun showError() {
        // showLoading(false) makes the scroll view visible, so the next line hides it again and
        // leaves only the error panel showing.
        showLoading(false)
        nestedScrollView.visibility = View.GONE
        error_item.visibility = View.VISIBLE
    }
}
