/*
 * Shows the detail screen of a finished match: the header with teams, score and status, a
 * statistics block, summary, standings, next matches, news and comments. The screen is driven by
 * FinishedMatchdayPresenter; onCreate binds the match passed in the intent, and the presenter then
 * calls the view methods below to fill each section. User actions (like, post comment, GIF commit,
 * share, refresh, retry, opening media) go straight back to the presenter. EventBus subscribers
 * keep the comment list and counts in step with posting and deletion. Order matters: showTeamLogos
 * must create summaryAdapter before showComments uses it, and showMatch must set mTitle before
 * getTitleText reads it.
 */
package com.app.infoligaindonesia.features.detail_matchday.finished

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.app.infoligaindonesia.MatchHelper
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ViewAnimations
import com.app.infoligaindonesia.api.model.Comment
import com.app.infoligaindonesia.api.model.FinishedMatch
import com.app.infoligaindonesia.api.model.MatchStatsModel
import com.app.infoligaindonesia.api.model.detail.CommentModel
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.api.model.detail.TournamentModel
import com.app.infoligaindonesia.base.BaseListAdapter
import com.app.infoligaindonesia.base.BaseToolbarActivity
import com.app.infoligaindonesia.base.GifEditText
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource
import com.app.infoligaindonesia.decoration.FirstItemDecoration
import com.app.infoligaindonesia.decoration.InsetDividerDecoration
import com.app.infoligaindonesia.features.detail_comments.CommentAdapter
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity
import com.app.infoligaindonesia.features.detail_comments.GifHandlerActivity
import com.app.infoligaindonesia.features.detail_comments.menu.CommentMenuPopup
import com.app.infoligaindonesia.features.detail_league.DetailLeagueActivity
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch
import com.app.infoligaindonesia.features.detail_team.DetailTeam
import com.app.infoligaindonesia.features.singin.SingInActivity
import com.app.infoligaindonesia.features.stories.ListStoriesActivity
import com.app.infoligaindonesia.home.adapter.StandingTableAdapter
import com.app.infoligaindonesia.home.adapter.NewsAdapter
import com.app.infoligaindonesia.model.holder.ModelGuard
import com.app.infoligaindonesia.model.holder.ModelHolder
import com.app.infoligaindonesia.model.holder.ModelWrapper
import com.app.infoligaindonesia.ui.team.WordsFilterDialog
import com.app.infoligaindonesia.util.DateHelper
import com.app.infoligaindonesia.util.UiHelper
import com.google.android.material.appbar.AppBarLayout
import com.like.LikeButton
import com.like.OnLikeListener

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for FinishedMatchdayPresenter, with the base class supplying the toolbar, ads
 * container and animated header through the overrides below.
 */
class DetailFinishedMatch : BaseToolbarActivity<FinishedMatchdayPresenter>(), FinishedMatchdayView {
    private lateinit var standingAdapter: StandingTableAdapter
    private lateinit var storiesAdapter: NewsAdapter
    private lateinit var nextMatchAdapter: NextMatchAdapter
    private lateinit var commentsAdapter: CommentAdapter
    /**
     * Stays uninitialized until showMatch assigns it; reading it earlier through getTitleText
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mTitle: String
    /**
     * Created only in showTeamLogos, because the adapter needs the two team colors at construction
     * time.
     */
    private lateinit var summaryAdapter: SummaryAdapter

    /**
     * Standings rows open the team detail for that tournament. An empty standings list hides the
     * whole standings container.
     */
    private val standingListener = object : StandingTableAdapter.Listener {
        override fun onStandingClick(idTeam: Int, idTournament: Int) = startActivity(DetailTeam.newIntent(this@DetailFinishedMatch, idTeam, idTournament))

        override fun onEmpty() {
            findViewById<RelativeLayout>(R.id.container_standings).visibility = View.GONE
        }

        override fun onLeagueMatchClick(tournamentModel: TournamentModel) = startActivity(DetailLeagueActivity.newIntent(this@DetailFinishedMatch, tournamentModel))
    }

    private val storiesListener = object : NewsAdapter.NewsAdapterListener {
        override fun onEmpty() {
            findViewById<RelativeLayout>(R.id.container_stories).visibility = View.GONE
        }

        // Builds a shared-element transition from the tapped view using its own transitionName.
        // The result comes back under request code 1014 and is forwarded to the presenter by
        // onActivityResult.
        override fun onNewsClick(sharedView: View, position: Int, newsModels: List<NewsModel>) {
            val intent = ListStoriesActivity.launcher.createIntent(this@DetailFinishedMatch, position, newsModels)
            val options = ActivityOptions.makeSceneTransitionAnimation(this@DetailFinishedMatch, sharedView, sharedView.transitionName)
            startActivityForResult(intent, 1014, options.toBundle())
            logViewItem("list_stories", "finished_match")
        }
    }

    private val nextMatchListener = object : NextMatchAdapter.NextMatchListener {
        override fun onMatchClick(matchModel: MatchModel) = startActivity(DetailUnfinishedMatch.createIntent(this@DetailFinishedMatch, matchModel))

        override fun onEmpty() {
            findViewById<View>(R.id.container_next_match).visibility = View.GONE
        }
    }

    /**
     * No-op empty listener handed to SummaryAdapter, so an empty summary changes nothing on
     * screen.
     */
    private val standingsEmpty = object : BaseListAdapter.OnEmptyListener {
        override fun onEmpty() {}
    }

    private val commentsListener = object : CommentAdapter.CommentListener {
        override fun onEmpty() {
            // The empty view is inflated from its ViewStub on first use, so tv_empty_view can only
            // be found after this call.
            showViewLazily(findViewById<RelativeLayout>(R.id.container_comments), findViewById<ViewStub>(R.id.empty_comment), R.id.empty_view_comment)
            findViewById<TextView>(R.id.tv_empty_view).text = getString(R.string.str_empty_comments)
        }

        // Before the popup opens, the comment is given TYPE_DEFAULT as parent id and the match
        // server id in its likeCount field, so the popup gets both values on the comment object
        // itself.
        override fun showCommentMenu(anchor: View, comment: Comment) {
            comment.parentId = Comment.TYPE_DEFAULT
            comment.likeCount = presenter.matchModel.serverId
            CommentMenuPopup().showMenu(anchor, comment)

        }

        override fun onViewMoreClicked() = startActivity(DetailCommentsActivity.createMatchIntent(this@DetailFinishedMatch, presenter.matchModel))
    }


    private val commentWatcher = object : TextWatcher {
        override fun afterTextChanged(text: Editable?) {}

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

        // The send button changes state only when the trimmed text crosses between empty and
        // non-empty. For example, typing "  " leaves it disabled, while typing "a" enables it
        // once. Each of the two transitions runs ViewAnimations.scaleIn.
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            val sendComment = findViewById<ImageButton>(R.id.fab_send)
            when {
                !sendComment.isEnabled && text.toString().trim().isNotEmpty() -> {
                    sendComment.isEnabled = true
                    ViewAnimations.scaleIn(sendComment)
                }
                sendComment.isEnabled && text.toString().trim().isEmpty() -> {
                    sendComment.isEnabled = false
                    ViewAnimations.scaleIn(sendComment)
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_match_day)
        setupListeners()
        initAdViewManager()
        initFcmHelper()
        // The key matches the one written by newInstance. If the extra is missing, bindMatch is
        // skipped and the presenter gets no match.
        val matchModel: MatchModel? = intent.getParcelableExtra("extra_model")
        matchModel?.let { presenter.bindMatch(it) }
    }

    /**
     * Wires every click and refresh handler and creates the standings, next-match, news and
     * comments adapters. This runs in onCreate before the match is bound, so those four adapters
     * exist before any presenter callback can use them.
     */
    private fun setupListeners() {
        findViewById<LikeButton>(R.id.btn_like).setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) = presenter.toggleMatchLike(true)

            override fun unLiked(likeButton: LikeButton?) = presenter.toggleMatchLike(false)
        })

        //Disable send comment
        findViewById<ImageButton>(R.id.fab_send).apply {
            isEnabled = false
            isEnabled = false
        }


        //Post comment
        findViewById<ImageButton>(R.id.fab_send).setOnClickListener {
            // The keyboard is hidden first, and the raw text is passed with null as the second
            // argument. The field is not cleared here; clearing happens in clearCommentInput.
            UiHelper.hideKeyboard(this, findViewById<GifEditText>(R.id.et_comment).windowToken)
            presenter.postComment(findViewById<GifEditText>(R.id.et_comment).text.toString(), null)
            logUserAction("send_new_comment", "unfinished_matchday")
        }

        findViewById<GifEditText>(R.id.et_comment).setCommitListener(object : GifEditText.OnCommitListener {
            override fun onCommit(inputContentInfo: Uri) {
                // A committed GIF URI opens GifHandlerActivity together with the text typed so
                // far. Its result returns under request code 901 through onActivityResult.
                startActivityForResult(GifHandlerActivity.newIntent(this@DetailFinishedMatch, inputContentInfo, findViewById<GifEditText>(R.id.et_comment).text.toString()), 901)
                logUserAction("send_emoji", "unfinished_matchday")
            }

        })

        //Watch comments
        findViewById<GifEditText>(R.id.et_comment).addTextChangedListener(commentWatcher)

        //set swipe up view
        UiHelper.styleSwipeRefresh(findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout))

        //Listen for resume loading comments
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            // Hides the error view before reloading, so a previous failure does not stay on screen
            // while the new load runs.
            override fun onRefresh() {
                findViewById<View>(R.id.error_item).visibility = View.GONE
                presenter.loadMatchDetail()
            }
        })

        findViewById<TextView>(R.id.error_text).text = getString(R.string.err_detail_match)
        findViewById<Button>(R.id.retry).setOnClickListener {
            onRetryClick()
        }

        //Setup standings
        UiHelper.setupLinearRecycler(findViewById<RecyclerView>(R.id.recycler_view_standings), false, true)
        standingAdapter = StandingTableAdapter(standingListener)
        findViewById<RecyclerView>(R.id.recycler_view_standings).addItemDecoration(InsetDividerDecoration(this@DetailFinishedMatch))
        findViewById<RecyclerView>(R.id.recycler_view_standings).adapter = standingAdapter


        //Setup next matches
        nextMatchAdapter = NextMatchAdapter(nextMatchListener)
        findViewById<RecyclerView>(R.id.rv_next_match).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_next_match).addItemDecoration(FirstItemDecoration())
        findViewById<RecyclerView>(R.id.rv_next_match).adapter = nextMatchAdapter

        //Setup news
        storiesAdapter = NewsAdapter(storiesListener)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(FirstItemDecoration())
        findViewById<RecyclerView>(R.id.recycler_view).adapter = storiesAdapter

        //Setup comments
        commentsAdapter = CommentAdapter(commentsListener)
        UiHelper.setupLinearRecycler(findViewById<RecyclerView>(R.id.rv_comments), false, false)
        findViewById<RecyclerView>(R.id.rv_comments).adapter = commentsAdapter


    }

    /**
     * Uses the same steps as pull-to-refresh: hide the error view, then reload the match detail.
     */
    private fun onRetryClick() {
        findViewById<View>(R.id.error_item).visibility = View.GONE
        presenter.loadMatchDetail()
    }


    override fun getTitleText() = mTitle

    override fun createContainer(): ViewGroup = findViewById<FrameLayout>(R.id.ads_container)

    override fun getToolbar() = findViewById<Toolbar>(R.id.toolbar)

    override fun getAppBarLayout() = findViewById<AppBarLayout>(R.id.appBar)

    override fun getAnimatedView(): View = findViewById(R.id.header_container)

    override fun getControllerId(): Int = 1

    /**
     * The presenter receives this activity as its view along with the tournament, match-like and
     * comment local sources and the shared provider.
     */
    override fun createPresenter(): FinishedMatchdayPresenter = FinishedMatchdayPresenter(
        this,
        TournamentLocalDataSource.getDefault(),
        MatchLikeLocalDataSource.getInstance(),
        CommentLocalDataSource.getInstance(),
        LocalSourceHolder.instance.provider
    )


    /**
     * Returns true while the date label is still empty. That is the case before showMatch or
     * showKickOffTime fills it, or when the match has an empty date string.
     */
    override fun isAttached(): Boolean = findViewById<TextView>(R.id.detail_match_date).text.isEmpty()

    /**
     * Every result, including request codes 1014, 901 and 101 started from this screen, is handed
     * to the presenter without filtering.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On a posting event, the pending comment is put at the top of the list straight away.
     * Delivery happens on the main thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosting(guard: ModelGuard) {
        val comment: Comment = guard.model
        commentsAdapter.prependComment(comment)
    }

    /**
     * On a posted event, the comment count goes up by one, and the matching entry in the adapter
     * is replaced with the confirmed comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosted(wrapper: ModelWrapper) {
        presenter.changeCommentCount(true)
        val comment: Comment = wrapper.model
        commentsAdapter.updateComment(comment)
    }

    /**
     * On a delete event, the comment count goes down by one, and the comment is removed from the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenDelete(holder: ModelHolder) {
        presenter.changeCommentCount(false)
        val comment: Comment = holder.model
        commentsAdapter.removeComment(comment)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_finished_match, menu)
        return true
    }

    /**
     * Menu click handler that takes a MenuItem. The presenter answers by calling showMatchInfo
     * with the current match.
     */
    fun share(view: MenuItem) = presenter.showMatchInfo()

    override fun showMatchInfo(match: MatchModel) {
        val shareTitle = getString(R.string.share_title_match)
        // A gameWeek of 0 is shown as "-"; any other value, such as 12, is shown as "12". The date
        // is passed as a friendly date built from dateMillis.
        val shareText = getString(
            R.string.str_share_finished_match,
            if (match.gameWeek == 0) "-" else match.gameWeek.toString(),
            DateHelper.friendlyDate(match.dateMillis),
            match.teamHomeName,
            match.scoreHome,
            match.scoreAway,
            match.teamAwayName
        )
        UiHelper.shareText(this, shareTitle, shareText)
        logShare("finished_match")
    }

    override fun showMatch(match: MatchModel, liked: Boolean) {
        // Sets the like state before the rest of the header so the button matches the stored
        // like.
        findViewById<LikeButton>(R.id.btn_like).isLiked = liked
        UiHelper.loadUploadedImage(findViewById<ImageView>(R.id.team_logo_home), match.teamHomeLogoPath)
        UiHelper.loadUploadedImage(findViewById<ImageView>(R.id.team_logo_away), match.teamAwayLogoPath)
        findViewById<TextView>(R.id.name_team_home).text = match.teamHomeName
        findViewById<TextView>(R.id.name_team_away).text = match.teamAwayName
        findViewById<TextView>(R.id.tv_score).text = getString(R.string.score_string, match.scoreHome, match.scoreAway)
        findViewById<TextView>(R.id.match_status).apply {
            text = match.statusText
            setTextColor(ContextCompat.getColor(context, match.statusColorRes))
        }

        // An empty date string leaves the label blank, which keeps isAttached returning true.
        // Otherwise the label shows the formatted dateMillis.
        findViewById<TextView>(R.id.detail_match_date).text = when (match.date.isEmpty()) {
            true -> ""
            else -> DateHelper.formatFriendlyDate(this@DetailFinishedMatch, match.dateMillis)
        }

        // Assigned here so that getTitleText has a value once the first showMatch has run.
        mTitle = ""
    }

    override fun showKickOffTime(timeMillis: Long) {
        findViewById<TextView>(R.id.detail_match_date).text = DateHelper.formatFriendlyDate(this@DetailFinishedMatch, timeMillis)
    }

    override fun showStandings(standings: List<CommentModel>) = standingAdapter.setItems(standings)

    /**
     * summaryAdapter must already exist, which means showTeamLogos has to run first. The comments
     * container is made visible only after all four lists are set.
     */
    override fun showComments(matchModel: FinishedMatch, matchModels: List<MatchModel>) {
        summaryAdapter.setItems(matchModel.summaryList)
        nextMatchAdapter.setItems(matchModels)
        storiesAdapter.setItems(matchModel.newsList)
        commentsAdapter.setItems(matchModel.comments)
        findViewById<RelativeLayout>(R.id.container_comments).visibility = View.VISIBLE
    }

    override fun clearCommentInput() {
        findViewById<GifEditText>(R.id.et_comment).text?.clear()
    }

    /**
     * setLoading(false) makes main_container visible, so hiding it must come after that call; if
     * the order were reversed, the content would show behind the error view.
     */
    override fun showLoadError() {
        setLoading(false)
        findViewById<LinearLayout>(R.id.main_container).visibility = View.GONE
        findViewById<View>(R.id.error_item).visibility = View.VISIBLE

    }

    /**
     * Builds the summary adapter with the home and away colors and attaches it. Each call replaces
     * the previous adapter.
     */
    override fun showTeamLogos(homeColor: Int, awayColor: Int) {
        summaryAdapter = SummaryAdapter(standingsEmpty, homeColor, awayColor)
        UiHelper.setupLinearRecycler(findViewById<RecyclerView>(R.id.recycler_summary), false, true)
        findViewById<RecyclerView>(R.id.recycler_summary).adapter = summaryAdapter
    }

    override fun hideEmptyComments() {
        // The safe call makes this do nothing when the empty-comment stub has never been inflated.
        findViewById<RelativeLayout>(R.id.container_comments).findViewById<View>(R.id.empty_view_comment)?.visibility = View.GONE
    }

    override fun updateCounts(likesCount: Int, commentsCount: Int) {
        findViewById<TextView>(R.id.tv_like_comment_count).text = getString(R.string.like_comment_count, likesCount, commentsCount)
    }

    /**
     * Builds the video URL from the id through a string resource and opens it in a custom tab,
     * with a fade transition.
     */
    override fun openMedia(videoId: String) {
        MatchHelper.openCustomTab(getString(R.string.str_youtube_url, videoId), this)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        logViewItem("view_highlight", "finished_match")
    }

    /**
     * Shows the words-filter dialog and logs the blocked comment text that is still in the input.
     */
    override fun showCommentError() {
        val newInstance = WordsFilterDialog.Companion.create()
        newInstance.show(supportFragmentManager, newInstance.tag)
        logViewItem("blocked_comment", findViewById<GifEditText>(R.id.et_comment).text.toString())
    }

    override fun reloadProfile() {
        // empty_user exists only after showGuestState inflated its stub. Calling this first
        // would throw.
        findViewById<FrameLayout>(R.id.empty_container).findViewById<View>(R.id.empty_user).visibility = View.GONE
        findViewById<View>(R.id.container_post_view).visibility = View.VISIBLE
    }

    override fun showProfileImage(imageProfile: String) {
        UiHelper.loadCircleImage(Uri.parse(imageProfile), findViewById<CircleImageView>(R.id.profile))
    }

    /**
     * Each row shows a home value and an away value, and its bar progress comes from
     * calculateWinChance of that same pair. The top row adds a percent sign; for example, shots 55
     * becomes "55%". Both team colors come from getTeamColor and are used for every bar.
     */
    override fun showEventDetail(matchStats: MatchStatsModel) {
        val homePosession = "${matchStats.shots}%"
        val awayPosession = "${matchStats.offsides}%"

        val homeColor = MatchHelper.getTeamColor(matchStats.dribbles)
        val awayColor = MatchHelper.getTeamColor(matchStats.interceptions)

        findViewById<TextView>(R.id.possesion_home).text = homePosession
        findViewById<TextView>(R.id.possesion_away).text = awayPosession
        findViewById<RoundCornerProgressBar>(R.id.barchart_possesion).apply {
            setProgressColors(this, homeColor, awayColor)
            // The bar is filled with the home color for the home share, and the rest shows the
            // away color as background.
            progress = matchStats.calculateWinChance(matchStats.shots, matchStats.offsides)
        }

        //Shots
        findViewById<TextView>(R.id.shots_home).text = matchStats.shotsOnTarget.toString()
        findViewById<TextView>(R.id.shots_away).text = matchStats.passes.toString()
        findViewById<RoundCornerProgressBar>(R.id.barchart_shots).apply {
            setProgressColors(this, homeColor, awayColor)
            progress = matchStats.calculateWinChance(matchStats.shotsOnTarget, matchStats.passes)
        }

        findViewById<TextView>(R.id.shots_target_home).text = matchStats.corners.toString()
        findViewById<TextView>(R.id.shots_target_away).text = matchStats.tackles.toString()
        findViewById<RoundCornerProgressBar>(R.id.barchart_shots_on).apply {
            setProgressColors(this, homeColor, awayColor)
            progress = matchStats.calculateWinChance(matchStats.corners, matchStats.tackles)
        }

        findViewById<TextView>(R.id.corner_home).text = matchStats.fouls.toString()
        findViewById<TextView>(R.id.corner_away).text = matchStats.saves.toString()
        findViewById<RoundCornerProgressBar>(R.id.barchart_corner).apply {
            setProgressColors(this, homeColor, awayColor)
            progress = matchStats.calculateWinChance(matchStats.fouls, matchStats.saves)
        }

        findViewById<TextView>(R.id.fouls_home).text = matchStats.yellowCards.toString()
        findViewById<TextView>(R.id.fouls_away).text = matchStats.possession.toString()
        findViewById<RoundCornerProgressBar>(R.id.barchart_fouls).apply {
            setProgressColors(this, homeColor, awayColor)
            progress = matchStats.calculateWinChance(matchStats.yellowCards, matchStats.possession)
        }

        findViewById<TextView>(R.id.offside_home).text = matchStats.redCards.toString()
        findViewById<TextView>(R.id.offside_away).text = matchStats.crosses.toString()
        findViewById<RoundCornerProgressBar>(R.id.barchart_offside).apply {
            setProgressColors(this, homeColor, awayColor)
            progress = matchStats.calculateWinChance(matchStats.redCards, matchStats.crosses)
        }

    }

    /**
     * The color arguments are string resource ids. Each resource must hold a color string that
     * Color.parseColor accepts, such as "#RRGGBB"; any other text makes parseColor throw
     * IllegalArgumentException.
     */
    private fun setProgressColors(bar: RoundCornerProgressBar, homeColor: Int, awayColor: Int) {
        val homeColorValue = resources.getString(homeColor)
        val awayColorValue = resources.getString(awayColor)
        bar.progressColor = Color.parseColor(homeColorValue)
        bar.progressBackgroundColor = Color.parseColor(awayColorValue)
    }

    override fun showMediaPreview(videoId: String) {
        // post queues the thumbnail load on the view's message queue, so it runs after the current
        // layout pass.
        findViewById<ImageView>(R.id.fb_logo).post {
            UiHelper.loadHighlightThumbnail(videoId, findViewById<ImageView>(R.id.fb_logo), true)
        }

        findViewById<RelativeLayout>(R.id.container_thumbnail).visibility = View.VISIBLE

        //Start animation
        val animation = AnimationUtils.loadAnimation(this@DetailFinishedMatch, R.anim.scale)
        // Both the thumbnail and the play icon forward clicks to presenter.openMedia, which leads
        // back to openMedia above.
        findViewById<ImageButton>(R.id.icon_play).startAnimation(animation)
        findViewById<ImageView>(R.id.fb_logo).setOnClickListener { presenter.openMedia() }
        findViewById<ImageButton>(R.id.icon_play).setOnClickListener { presenter.openMedia() }

    }

    /**
     * Hides the entire statistics section, not just the highlight preview.
     */
    override fun showNoHighlight() {
        findViewById<View>(R.id.con_statistics).visibility = View.GONE
    }

    override fun showNews(newsModel: NewsModel) {
        storiesAdapter.updateNews(newsModel)
    }

    override fun showGuestState() {
        findViewById<View>(R.id.container_post_view).visibility = View.GONE
        // The guest prompt is inflated lazily from its stub, and the comment input is hidden at
        // the same time.
        showViewLazily(findViewById<FrameLayout>(R.id.empty_container), findViewById<ViewStub>(R.id.stub_empty_user), R.id.empty_user)
        // COMMENT_LOGIN exists only after the stub above is inflated. The sign-in result returns
        // under request code 101.
        findViewById<Button>(R.id.COMMENT_LOGIN).setOnClickListener { startActivityForResult(Intent(this@DetailFinishedMatch, SingInActivity::class.java), 101) }

    }

    /**
     * Loading true only starts the refresh spinner and never hides the content. Loading false also
     * reveals main_container, which showLoadError then hides again.
     */
    override fun setLoading(isLoading: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = isLoading

        if (!isLoading) {
            findViewById<LinearLayout>(R.id.main_container).visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE hides the like button while keeping its space in the expanded header; collapsing
     * the header scales it back in.
     */
    override fun onTitleExpanded() {
        ViewAnimations.scaleVisibility(findViewById<LikeButton>(R.id.btn_like), View.INVISIBLE)
    }

    override fun onTitleCollapsed() {
        ViewAnimations.scaleVisibility(findViewById<LikeButton>(R.id.btn_like), View.VISIBLE)
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, matchModel: MatchModel): Intent {
            val intent = Intent(context, DetailFinishedMatch::class.java)
            intent.putExtra("extra_model", matchModel)
            return intent
        }
    }


}
