/*
 * Shows a menu list supplied by the presenter and routes taps on its entries to the terms,
 * privacy, share, settings and team screens. The presenter reloads the menu in onViewCreated and
 * again in every onResume, so on first display it loads twice. Choosing a team from the browse
 * dialog stores it as the favorite and reloads the menu.
 */
package com.app.infoligaindonesia.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.PreferencesHolder
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.api.model.detail.MenuItem2
import com.app.infoligaindonesia.base.BaseSwipeBackFragment
import com.app.infoligaindonesia.decoration.SectionDividerDecoration
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.features.main.MainActivity
import com.app.infoligaindonesia.features.settings.SettingsActivity
import com.app.infoligaindonesia.features.terms.Terms
import com.app.infoligaindonesia.ui.team.ChooseTeamDialog
import com.app.infoligaindonesia.util.UiHelper

class MoreFragment : BaseSwipeBackFragment<MenuPresenter>(), MenuView {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun getBackMode(): Int = 4

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned in setupRecycler from onViewCreated, so showMenu throws if it arrives before that.
     */
    lateinit var adapter: MenuAdapter

    override fun onResume() {
        super.onResume()
        // Reloading here picks up any change made while the fragment was not resumed.
        presenter.loadMenu()
    }

    override fun createPresenter(): MenuPresenter = MenuPresenter(this)

    override fun showMenu(models: List<MenuItem2>) {
        adapter.setItems(models)
    }

    private val adapterListener = object : MenuAdapter.MenuListener {
        override fun onMenuClick(menuId: Int) {
            // Entries are told apart by their icon's drawable id, and any id not listed here does
            // nothing.
            when (menuId) {
                (R.drawable.ic_conditions) -> {
                    // The privacy and terms entries open the same Terms screen and differ only in
                    // the type passed.
                    startActivity(Terms.Companion.newIntent(act(), Terms.getPrivacyType()))
                }
                (R.drawable.ic_share) -> {
                    UiHelper.shareText(
                        act(),
                        getString(R.string.action_share_header),
                        getString(R.string.str_share_app)
                    )
                }
                (R.drawable.ic_terms) -> {
                    startActivity(Terms.Companion.newIntent(act(), Terms.getTermsType()))
                }
                (R.drawable.ic_settings) -> {
                    startActivity(
                        Intent(
                            act(),
                            SettingsActivity::class.java
                        )
                    )
                }
            }
        }

        override fun onFavoriteClick(tournamentId: Int, teamId: Int) {
            // Arguments are passed as team id, then tournament id.
            startActivity(DetailTeam.newIntent(act(), teamId, tournamentId))
            // Records the favorite-team screen together with its navigation source.
            act().trackScreen("favorite_team", "bt_nav_home")
        }

        // An empty menu needs no special handling here.
        override fun onEmpty() {}

        override fun onBrowseClick() {
            ChooseTeamDialog.newInstance().let { dialog ->
                dialog.setSelectListener(object : ChooseTeamDialog.TeamSelectListener {
                    override fun onTeamSelected(teamName: String, id: Int) {
                        // The choice is saved before the menu reloads, so the reload can show the
                        // new favorite.
                        PreferencesHolder.getInstance().setFavoriteTeam(id, teamName)
                        (activity as? MainActivity)?.showToast(
                            getString(
                                R.string.str_favorite_added,
                                teamName
                            ),
                            Toast.LENGTH_SHORT
                        )
                        presenter.loadMenu()
                    }
                })
                dialog.show(parentFragmentManager, dialog.tag)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before loadMenu, since showMenu writes into it.
        setupRecycler()
        presenter.loadMenu()
    }

    private fun setupRecycler() {
        adapter = MenuAdapter(adapterListener)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            UiHelper.setupLinearRecycler(it, true, true)
            it.addItemDecoration(SectionDividerDecoration(it.context))
            it.adapter = adapter
        }
    }

    /**
     * Throws ClassCastException if the host is not MainActivity.
     */
    private fun act() = (activity as MainActivity)

    companion object {
        fun createFragment(): MoreFragment = MoreFragment()
    }

}
