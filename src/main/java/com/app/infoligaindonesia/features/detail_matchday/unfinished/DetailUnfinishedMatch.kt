/*
 * Shows an upcoming match: a header with both teams, date, status text, TV channel and stadium,
 * plus stories, standings, each team's previous results, a comment thread, a like button and a
 * comment box. onCreate reads the MatchModel extra, hands it to DetailMatchdayPresenter, wires the
 * views and adapters, then asks the presenter to load. Results come back through the
 * DetailMatchdayView overrides such as showMatch, showDetail, showStandings and showGuestState.
 * The adapters built in setupViews are shared by those overrides and by the EventBus handlers,
 * which keep the comment list and counts in step with comments posted, being posted or deleted
 * elsewhere.
 */
package com.app.infoligaindonesia.features.detail_matchday.unfinished

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ViewAnimations
import com.app.infoligaindonesia.api.model.Comment
import com.app.infoligaindonesia.api.model.detail.CommentModel
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.api.model.detail.TournamentModel
import com.app.infoligaindonesia.api.model.detail.UnfinishedMatchModel
import com.app.infoligaindonesia.base.BaseToolbarActivity
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource
import com.app.infoligaindonesia.decoration.FirstItemDecoration
import com.app.infoligaindonesia.decoration.InsetDividerDecoration
import com.app.infoligaindonesia.ui.team.WordsFilterDialog
import com.app.infoligaindonesia.features.detail_comments.CommentAdapter
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity
import com.app.infoligaindonesia.features.detail_comments.GifHandlerActivity
import com.app.infoligaindonesia.features.detail_comments.menu.CommentMenuPopup
import com.app.infoligaindonesia.features.detail_league.DetailLeagueActivity
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.features.singin.SingInActivity
import com.app.infoligaindonesia.features.stories.ListStoriesActivity
import com.app.infoligaindonesia.home.adapter.StandingTableAdapter
import com.app.infoligaindonesia.home.adapter.NewsAdapter
import com.app.infoligaindonesia.model.holder.ModelGuard
import com.app.infoligaindonesia.model.holder.ModelHolder
import com.app.infoligaindonesia.model.holder.ModelWrapper
import com.app.infoligaindonesia.util.DateHelper
import com.app.infoligaindonesia.util.UiHelper
import com.google.android.material.appbar.AppBarLayout
import com.like.LikeButton
import com.like.OnLikeListener
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.infoligaindonesia.base.GifEditText
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Menampilkan detail pertandingan yang akan datang
 */
class DetailUnfinishedMatch : BaseToolbarActivity<DetailMatchdayPresenter>(), DetailMatchdayView {

    /**
     * The adapters are lateinit and only assigned in setupViews, so any view callback that reaches
     * one before setupViews has run throws UninitializedPropertyAccessException.
     */
    private lateinit var storiesAdapter: NewsAdapter
    private lateinit var standingsAdapter: StandingTableAdapter
    private lateinit var homeLastMatchAdapter: PrevMatchAdapter
    private lateinit var awayLastMatchAdapter: PrevMatchAdapter
    private lateinit var commentsAdapter: CommentAdapter

    /**
     * None of these view getters caches anything: each read runs findViewById again, and the !!
     * throws NullPointerException if the id is not in the current hierarchy at that moment, for
     * example inside a ViewStub that has not been inflated yet.
     */
    private val swipe_refresh_layout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!
    private val btn_like get() = findViewById<LikeButton>(R.id.btn_like)!!
    private val fab_send get() = findViewById<ImageButton>(R.id.fab_send)!!
    private val et_comment get() = findViewById<GifEditText>(R.id.et_comment)!!
    private val recycler_view_standings get() = findViewById<RecyclerView>(R.id.recycler_view_standings)!!
    private val recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)!!
    private val rv_last_match_home get() = findViewById<RecyclerView>(R.id.rv_last_match_home)!!
    private val rv_last_match_away get() = findViewById<RecyclerView>(R.id.rv_last_match_away)!!
    private val rv_comments get() = findViewById<RecyclerView>(R.id.rv_comments)!!
    private val container_stories get() = findViewById<View>(R.id.container_stories)!!
    private val container_comments get() = findViewById<ViewGroup>(R.id.container_comments)!!
    private val tv_empty_view get() = findViewById<TextView>(R.id.tv_empty_view)!!
    private val grid_home get() = findViewById<View>(R.id.grid_home)!!
    private val grid_away get() = findViewById<View>(R.id.grid_away)!!
    private val divider_grid get() = findViewById<View>(R.id.divider_grid)!!
    private val last_result_container get() = findViewById<View>(R.id.last_result_container)!!
    private val linear_layout_container get() = findViewById<View>(R.id.linear_layout_container)!!
    private val container_post_view get() = findViewById<View>(R.id.container_post_view)!!
    private val container_sign_in get() = findViewById<ViewGroup>(R.id.container_sign_in)!!
    private val btn_sign_in get() = findViewById<View>(R.id.btn_sign_in)!!
    private val text_week get() = findViewById<TextView>(R.id.text_week)!!
    private val text_date get() = findViewById<TextView>(R.id.text_date)!!
    private val text_time get() = findViewById<TextView>(R.id.text_time)!!
    private val text_tv get() = findViewById<TextView>(R.id.text_tv)!!
    private val text_stadium get() = findViewById<TextView>(R.id.text_stadium)!!
    private val name_team_home get() = findViewById<TextView>(R.id.name_team_home)!!
    private val name_team_away get() = findViewById<TextView>(R.id.name_team_away)!!
    private val tv_name_home get() = findViewById<TextView>(R.id.tv_name_home)!!
    private val tv_name_away get() = findViewById<TextView>(R.id.tv_name_away)!!
    private val tv_like_comment_count get() = findViewById<TextView>(R.id.tv_like_comment_count)!!
    private val image_home_logo get() = findViewById<ImageView>(R.id.image_home_logo)!!
    private val image_away_logo get() = findViewById<ImageView>(R.id.image_away_logo)!!
    private val image_team_home get() = findViewById<ImageView>(R.id.image_team_home)!!
    private val image_team_away get() = findViewById<ImageView>(R.id.image_team_away)!!
    private val image_profile get() = findViewById<CircleImageView>(R.id.image_profile)!!
    private val ads_container get() = findViewById<ViewGroup>(R.id.ads_container)!!

    override fun getControllerId(): Int {
        return 6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_unfinished_match)

        // The extra is read under the same "extra_model" key that createIntent writes. Without it,
        // none of the setup below runs, so the presenter has no match and the layout stays
        // unbound.
        val matchModel = intent.getParcelableExtra<MatchModel>("extra_model")
        if (matchModel != null) {
            // init must come before setupViews, which reads presenter.match to build the
            // last-match adapters.
            presenter.init(matchModel)
            setupViews()
            // The refresh spinner is turned on before the first load, so the first fetch shows
            // progress just as a pull-to-refresh does.
            swipe_refresh_layout.isRefreshing = true
            presenter.loadDetail()
            initAdViewManager()
            initFcmHelper()
        }
    }

    private fun setupViews() {
        btn_like.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                presenter.toggleLike(true)
            }

            override fun unLiked(likeButton: LikeButton) {
                presenter.toggleLike(false)
            }
        })

        // Send starts disabled; only commentWatcher turns it on once the input holds non-blank
        // text.
        fab_send.isEnabled = false
        fab_send.setOnClickListener {
            UiHelper.hideKeyboard(this@DetailUnfinishedMatch, et_comment.windowToken)
            // The text is trimmed before submission, and null is passed as the second argument of
            // submitComment.
            presenter.submitComment(et_comment.text.toString().trim(), null)
            logUserAction("send_new_comment", "unfinished_matchday")
        }

        // When the keyboard commits content such as a GIF, its uri and the current text go to
        // GifHandlerActivity under request code 901. Its result comes back through
        // onActivityResult to the presenter.
        et_comment.setCommitListener { uri ->
            startActivityForResult(GifHandlerActivity.newIntent(this@DetailUnfinishedMatch, uri, et_comment.text.toString()), 901)
            logUserAction("send_emoji", "unfinished_matchday")
        }
        et_comment.addTextChangedListener(commentWatcher)

        UiHelper.styleSwipeRefresh(swipe_refresh_layout)
        swipe_refresh_layout.setOnRefreshListener { presenter.loadDetail() }

        UiHelper.setupLinearRecycler(recycler_view_standings, false, true)
        standingsAdapter = StandingTableAdapter(standingsListener)
        recycler_view_standings.adapter = standingsAdapter
        recycler_view_standings.addItemDecoration(InsetDividerDecoration(recycler_view_standings.context))

        storiesAdapter = NewsAdapter(storiesListener)
        recycler_view.setHasFixedSize(true)
        recycler_view.addItemDecoration(FirstItemDecoration())
        recycler_view.adapter = storiesAdapter

        // Each last-match adapter gets its own team id from presenter.match, which is why
        // presenter.init must already have run.
        homeLastMatchAdapter = PrevMatchAdapter(homeMatchListener, presenter.match.teamHomeId)
        rv_last_match_home.setHasFixedSize(true)
        rv_last_match_home.adapter = homeLastMatchAdapter

        awayLastMatchAdapter = PrevMatchAdapter(awayMatchListener, presenter.match.teamAwayId)
        rv_last_match_away.setHasFixedSize(true)
        rv_last_match_away.adapter = awayLastMatchAdapter

        commentsAdapter = CommentAdapter(commentListener)
        UiHelper.setupLinearRecycler(rv_comments, false, false)
        rv_comments.adapter = commentsAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result, including the story viewer (1014), the GIF handler (901) and
        // sign-in (101), is passed on to the presenter to handle by request code.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Listener for update of stories
     */
    private val storiesListener = object : NewsAdapter.NewsAdapterListener {
        override fun onNewsClick(view: View, position: Int, newsModelList: List<NewsModel>) {
            // The viewer is opened at the tapped position with the whole list. It uses a
            // shared-element transition keyed on the tapped view's transitionName.
            val intent = ListStoriesActivity.launcher.createIntent(this@DetailUnfinishedMatch, position, newsModelList)
            val options = ActivityOptions.makeSceneTransitionAnimation(
                    this@DetailUnfinishedMatch, view, view.transitionName)
            startActivityForResult(intent, 1014, options.toBundle())
            logViewItem("list_stories", "unfinished_match")
        }

        override fun onEmpty() {
            // The hide is posted rather than applied at once. It therefore runs in a later
            // main-thread pass, after a VISIBLE set earlier in the same pass, such as the one
            // showDetail applies after setItems.
            container_stories.post {
                container_stories.visibility = View.GONE
            }
        }
    }

    /**
     * Listener for clicked nad longed items in detail comments
     */
    private val commentListener = object : CommentAdapter.CommentListener {
        override fun showCommentMenu(view: View, comment: Comment) {
            // Before the popup gets the comment, the comment is marked with Comment.TYPE_DEFAULT
            // as its parentId, and the match's serverId is written into its likeCount field.
            comment.parentId = Comment.TYPE_DEFAULT
            comment.likeCount = presenter.match.serverId
            val menu = CommentMenuPopup()
            menu.showMenu(view, comment)
        }

        override fun onViewMoreClicked() {
            startActivity(DetailCommentsActivity.createMatchIntent(this@DetailUnfinishedMatch, presenter.match))
        }

        override fun onEmpty() {
            // The empty-comment view is shown from its stub inside container_comments before its
            // text is set, so tv_empty_view is looked up only after showViewLazily has been
            // called.
            showViewLazily(container_comments, findViewById<ViewStub>(R.id.stub_empty_comment), R.id.empty_view_comment)
            tv_empty_view.text = getString(R.string.str_empty_comments)
        }
    }

    /**
     * Listener for clicked items in standings
     */
    private val standingsListener = object : StandingTableAdapter.Listener {
        override fun onStandingClick(teamId: Int, tournamentId: Int) {
            startActivity(DetailTeam.newIntent(this@DetailUnfinishedMatch, teamId, tournamentId))
        }

        override fun onLeagueMatchClick(model: TournamentModel) {
            startActivity(DetailLeagueActivity.newIntent(this@DetailUnfinishedMatch, model))
        }

        override fun onEmpty() {
            // When there are no standings, only the standings list is hidden; the rest of the page
            // stays visible.
            recycler_view_standings.visibility = View.GONE
        }
    }

    private val homeMatchListener = object : PrevMatchAdapter.OnMatchClickListener {
        override fun onItemClick(matchModel: MatchModel) {
            startActivity(DetailFinishedMatch.newInstance(this@DetailUnfinishedMatch, matchModel))
        }

        override fun onEmpty() {
            // With no previous home results, the home grid and the shared divider are hidden. The
            // away listener hides the same divider, so it goes as soon as either side is empty.
            grid_home.visibility = View.GONE
            divider_grid.visibility = View.GONE
        }
    }

    private val awayMatchListener = object : PrevMatchAdapter.OnMatchClickListener {
        override fun onItemClick(matchModel: MatchModel) {
            startActivity(DetailFinishedMatch.newInstance(this@DetailUnfinishedMatch, matchModel))
        }

        override fun onEmpty() {
            grid_away.visibility = View.GONE
            divider_grid.visibility = View.GONE
        }
    }

    /**
     * Displays the [MatchModel]
     */
    override fun showMatch(model: MatchModel) {
        // The like state comes from the local like store keyed by the match serverId, not from the
        // server payload.
        btn_like.isLiked = (MatchLikeLocalDataSource.getInstance().isLiked(model.serverId))
        text_week.text = getString(R.string.format_dialog_match_day,
                model.gameWeek.toString())
        UiHelper.loadUploadedImage(image_home_logo,
                model.teamHomeLogoPath
        )
        UiHelper.loadUploadedImage(image_away_logo,
                model.teamAwayLogoPath
        )
        name_team_home.text = model.teamHomeName
        name_team_away.text = model.teamAwayName
        UiHelper.loadUploadedImage(image_team_home,
                model.teamHomeLogoPath)
        UiHelper.loadUploadedImage(image_team_away,
                model.teamAwayLogoPath)

        tv_name_home.text = model.teamHomeName
        tv_name_away.text = model.teamAwayName
        // The date is a friendly formatted string built from dateMillis, and the time line shows
        // the model's statusText.
        text_date.text = DateHelper.formatFriendlyDate(this, model.dateMillis)
        text_time.text = model.statusText

        text_tv.text = model.tvChannel
        text_stadium.text = model.stadium
        // An empty TV channel or stadium hides its line with GONE, which removes its space. A zero
        // game week instead uses INVISIBLE, so the week line keeps its space in the header.
        if (model.tvChannel.isEmpty()) {
            text_tv.visibility = View.GONE
        }
        if (model.stadium.isEmpty()) {
            text_stadium.visibility = View.GONE
        }

        if (model.gameWeek == 0) {
            text_week.visibility = View.INVISIBLE
        }
    }

    override fun getAnimatedView(): View {
        return linear_layout_container
    }

    override fun setRefreshing(state: Boolean) {
        swipe_refresh_layout.isRefreshing = state
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar)!!
    }

    override fun getAppBarLayout(): AppBarLayout {
        return findViewById(R.id.appBar)!!
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun showError() {
        val dialog = WordsFilterDialog.Companion.create()
        dialog.show(supportFragmentManager, dialog.tag)

        // Showing the words-filter dialog also logs the current input text under
        // "blocked_comment".
        logViewItem("blocked_comment", et_comment.text.toString())
    }

    override fun showEmpty() {
        // Only the last-results block is hidden here. showDetail sets it back to VISIBLE on the
        // next successful load.
        last_result_container.visibility = View.GONE
    }

    override fun showDetail(m: UnfinishedMatchModel) {
        // The first value passed as the like count is the model's localLikeState.
        updateCounts(m.localLikeState, m.commentCount)
        storiesAdapter.setItems(m.news)

        val matchHome = m.matchHome
        // sortByIndex is called on each list before it is passed to its adapter, so the adapters
        // receive the lists in the order the sorter leaves them.
        MatchModel.sorter.sortByIndex(matchHome)
        homeLastMatchAdapter.setItems(matchHome)
        val matchAway = m.matchAway
        MatchModel.sorter.sortByIndex(matchAway)
        awayLastMatchAdapter.setItems(matchAway)
        commentsAdapter.setItems(m.comments)

        // These sections are made VISIBLE after the adapters are filled, which reverses any
        // earlier showEmpty or hide. Stories still end up hidden when empty, because that hide is
        // posted and runs later.
        tv_like_comment_count.visibility = View.VISIBLE
        container_stories.visibility = View.VISIBLE
        last_result_container.visibility = View.VISIBLE
        container_comments.visibility = View.VISIBLE
    }

    override fun showStandings(models: List<CommentModel>) {
        standingsAdapter.setItems(models)
    }

    override fun updateCounts(likeCount: Int, commentCount: Int) {
        // Both numbers go into one formatted string resource, so likes and comments always share a
        // single label.
        tv_like_comment_count.text = getString(R.string.like_comment_count, likeCount, commentCount)
    }

    override fun addNews(model: NewsModel) {
        storiesAdapter.updateNews(model)
    }

    override fun showGuestState() {
        // For guests the comment box is removed, and the sign-in view is shown from its stub. The
        // button lookup comes after showViewLazily, and a successful sign-in returns through
        // request code 101.
        container_post_view.visibility = View.GONE
        showViewLazily(container_sign_in, findViewById<ViewStub>(R.id.stub_sign_in), R.id.empty_user)
        btn_sign_in.setOnClickListener { startActivityForResult(Intent(this@DetailUnfinishedMatch, SingInActivity::class.java), 101) }
    }

    override fun onLoggedIn() {
        // empty_user exists only after showGuestState has inflated stub_sign_in into
        // container_sign_in.
        val notSingInView = container_sign_in.findViewById<View>(R.id.empty_user)
        notSingInView.visibility = View.GONE
        container_post_view.visibility = View.VISIBLE
    }

    override fun clearCommentInput() {
        // The safe call leaves the input untouched when the editor has no text object.
        et_comment.text?.clear()
    }

    override fun showShareSheet(model: MatchModel) {
        val shareTitle = getString(R.string.share_title_match)
        // The game week becomes "-" when it is 0; otherwise it is the number as text, for example
        // week 12 gives "12". The date uses DateHelper.friendlyDate, and the team names follow.
        val shareText = getString(R.string.str_share_unfinished_match,
                if (model.gameWeek == 0) "-" else model.gameWeek.toString(),
                DateHelper.friendlyDate(model.dateMillis),
                model.teamHomeName,
                model.teamAwayName)
        UiHelper.shareText(this, shareTitle, shareText)
        logShare("unfinished_match")
    }

    override fun showProfileImage(imageProfile: String) {
        // The profile image string is parsed as a Uri and drawn into the circular avatar.
        UiHelper.loadCircleImage(Uri.parse(imageProfile), image_profile)
    }

    override fun onTitleExpanded() {
        // The like button in the collapsing header is scaled out while the title is expanded and
        // scaled back in when it collapses.
        ViewAnimations.scaleVisibility(btn_like, View.INVISIBLE)
    }

    override fun onTitleCollapsed() {
        ViewAnimations.scaleVisibility(btn_like, View.VISIBLE)
    }

    override fun createContainer(): ViewGroup {
        // The ads container is handed to the base activity, which places ads in it.
        return ads_container
    }

    override fun createPresenter(): DetailMatchdayPresenter {
        return DetailMatchdayPresenter(this)
    }

    /**
     * Listener for text changes in [et_comment]
     * This listener provides animation for showing [fab_send]
     */
    private val commentWatcher = object : TextWatcher {
        // Only onTextChanged does any work; the other two callbacks are required by TextWatcher
        // and left empty.
        override fun beforeTextChanged(comment: CharSequence, b: Int, c: Int, d: Int) {}

        override fun onTextChanged(comment: CharSequence, p1: Int, p2: Int, p3: Int) {

            /**
             * Animate [fab_send]
             */
            if (!fab_send.isEnabled && comment.toString().trim().isNotEmpty()) {
                // Case one: send is disabled and the trimmed text is non-blank, so send is enabled
                // and scaled in, and the method returns. Typing only spaces leaves send disabled,
                // because "  " trims to empty.
                fab_send.isEnabled = true
                ViewAnimations.scaleIn(fab_send)
                return
            }

            // Case two: send is disabled and the text is still blank, so nothing changes.
            if (!fab_send.isEnabled)
                return

            if (comment.toString().trim().isEmpty()) {
                // Case three: send is enabled and the text trims to empty, so send is disabled
                // again.
                fab_send.isEnabled = false
                ViewAnimations.scaleIn(fab_send)
            }
        }

        override fun afterTextChanged(p0: Editable?) {}

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu resource is inflated, and true is returned so the menu is shown.
        menuInflater.inflate(R.menu.menu_unfinished_match, menu)
        return true
    }

    /**
     * Provide options item
     */
    fun share(item: MenuItem) {
        // Sharing is handed to the presenter; the MenuItem argument is not read.
        presenter.share()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosted(event: ModelWrapper) {
        // A posted comment raises the comment count through incrementCommentCount, and a deleted
        // one lowers it through decrementCommentCount.
        presenter.incrementCommentCount()
        // Both handlers run on the main thread because they change the comments adapter. This one
        // passes the event model to updateComment after the count change.
        commentsAdapter.updateComment(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenDelete(event: ModelHolder) {
        presenter.decrementCommentCount()
        // The removed comment is matched inside the adapter by the event model.
        commentsAdapter.removeComment(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosting(event: ModelGuard) {
        // A comment being posted is prepended to the list, with no change to the comment count.
        commentsAdapter.prependComment(event.model)
    }

    companion object {
        /**
         * Creates the intent that opens this screen for the given match
         */
        fun createIntent(context: Context, model: MatchModel): Intent {
            // The match is stored as a parcelable under "extra_model", the key onCreate reads.
            // Both sides must keep the same key.
            val intent = Intent(context, DetailUnfinishedMatch::class.java)
            intent.putExtra("extra_model", model)
            return intent
        }
    }

    override fun hideEmptyComments() {
        // The safe call makes this a no-op while empty_view_comment is not yet in
        // container_comments, that is, before the comment list has reported empty.
        container_comments.findViewById<View>(R.id.empty_view_comment)?.visibility = View.GONE
    }
}
