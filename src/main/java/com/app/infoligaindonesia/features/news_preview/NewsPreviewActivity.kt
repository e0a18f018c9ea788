/*
 * Shows one news item with its header, description, like button and a paged comment thread, and
 * forwards every user action to NewsPreviewPresenter, which calls back through the NewsPreviewView
 * methods to update the screen. Views are looked up once through getCachedView and then reused.
 * Optional panels (failure, empty comments, sign-in prompt) come from ViewStubs that showOrInflate
 * inflates on first use. Results from the GIF and sign-in screens, and comment events arriving on
 * the EventBus main thread, are handed to the presenter and the CommentAdapter.
 */
package com.app.infoligaindonesia.features.news_preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.app.infoligaindonesia.MatchHelper
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ViewAnimations
import com.app.infoligaindonesia.api.model.Comment
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.base.GifEditText
import com.app.infoligaindonesia.base.BaseToolbarActivity
import com.app.infoligaindonesia.ui.team.WordsFilterDialog
import com.app.infoligaindonesia.features.detail_comments.CommentAdapter
import com.app.infoligaindonesia.features.detail_comments.GifHandlerActivity
import com.app.infoligaindonesia.features.detail_comments.menu.CommentMenuPopup
import com.app.infoligaindonesia.features.singin.SingInActivity
import com.app.infoligaindonesia.model.holder.ModelGuard
import com.app.infoligaindonesia.model.holder.ModelHolder
import com.app.infoligaindonesia.model.holder.ModelWrapper
import com.app.infoligaindonesia.util.DateHelper
import com.app.infoligaindonesia.util.UiHelper
import com.google.android.material.appbar.AppBarLayout
import com.like.LikeButton
import com.like.OnLikeListener

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsPreviewActivity : BaseToolbarActivity<NewsPreviewPresenter>(), NewsPreviewView {

    /**
     * Created on first use by getCachedView; maps a view id to the view found for it, so each id
     * is searched for only once per activity instance.
     */
    private var viewCache: java.util.HashMap<Int, View>? = null

    // Shows the view if it was already inflated, otherwise inflates its stub.
    private fun showOrInflate(rootView: View, viewStub: ViewStub?, layoutRes: Int) {
        // The layout id is looked up as a view id: a stub inflates into a view with that id, so
        // finding it means the stub was already inflated. When it is missing and the stub is null,
        // nothing is shown.
        val existing = rootView.findViewById<View>(layoutRes)
        if (existing != null) {
            existing.visibility = View.VISIBLE
        } else {
            viewStub?.inflate()
        }
    }

    private lateinit var adapter: CommentAdapter

    /**
     * Needs setContentView to have run, because every getCachedView call here expects its id to
     * exist in the layout.
     */
    private fun initViews() {
        (getCachedView(R.id.tv_read_more) as TextView).setOnClickListener {
            presenter.openSourcePage()
            logViewItem("detail_news", "news_preview")
        }
        (getCachedView(R.id.fab_send) as ImageButton).isEnabled = false
        (getCachedView(R.id.fab_send) as ImageButton).setOnClickListener {
            // Hides the keyboard before submitting. The text is trimmed, so "  hi " is sent as
            // "hi". The second argument is always null from this button.
            UiHelper.hideKeyboard(this@NewsPreviewActivity, (getCachedView(R.id.et_comment) as GifEditText).windowToken)
            presenter.submitComment((getCachedView(R.id.et_comment) as GifEditText).text.toString().trim(), null)
            logUserAction("send_new_comment", "news_preview")
        }
        UiHelper.setupRecycler(this, getCachedView(R.id.recycler_view) as RecyclerView, false)
        (getCachedView(R.id.recycler_view) as RecyclerView).setHasFixedSize(false)
        adapter = CommentAdapter(commentListener)
        (getCachedView(R.id.recycler_view) as RecyclerView).setAdapter(adapter)
        (getCachedView(R.id.et_comment) as GifEditText).setCommitListener { contentUri ->
            startActivityForResult(GifHandlerActivity.newIntent(this@NewsPreviewActivity, contentUri, (getCachedView(R.id.et_comment) as GifEditText).text.toString()), 901)
            logUserAction("send_emoji", "news_preview")
        }
        (getCachedView(R.id.et_comment) as GifEditText).addTextChangedListener(commentWatcher)
        (getCachedView(R.id.btn_like) as LikeButton).setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                // Liking and unliking both reach the presenter, but only the like is logged.
                presenter.toggleFavorite(true)
                logUserAction("liked_news", "news_preview")
            }

            override fun unLiked(likeButton: LikeButton?) {
                presenter.toggleFavorite(false)
            }
        })
    }

    override fun setScrollListener(listener: NestedScrollView.OnScrollChangeListener?) {
        (getCachedView(R.id.nested_scroll_view) as NestedScrollView).setOnScrollChangeListener(listener)
    }

    override fun setFailedVisible(visible: Boolean) {
        getCachedView(R.id.progress_layout).visibility = View.GONE
        if (visible) {
            // The stub lookup uses findViewById rather than the cache because a stub is removed
            // from the hierarchy once inflated, and a cached reference would point at it forever.
            showOrInflate(getCachedView(R.id.container_view) as LinearLayout, findViewById(R.id.stub_failed_view), R.id.failed_view)
            (getCachedView(R.id.error_text) as TextView).text = "Gagal memuat data"
            (getCachedView(R.id.btn_retry) as Button).setOnClickListener { presenter.reloadNews() }
        } else {
            // Expects the failed view to exist already, meaning an earlier call with true inflated
            // it; otherwise the non-null assertion throws.
            findViewById<View>(R.id.failed_view)!!.visibility = View.GONE
        }
    }

    override fun getAnimatedView(): View {
        return getCachedView(R.id.btn_like) as LikeButton
    }

    override fun getTitleText(): String {
        return ""
    }

    /**
     * Throws through the non-null assertion if the id is not in the current hierarchy. Views that
     * come from stubs (error_text, btn_retry, tv_empty_view, btn_sign_in) must therefore be
     * requested only after their stub is inflated, as the callers do. Later calls return the
     * cached view even if it has since been hidden.
     */
    fun getCachedView(viewId: Int): View {
        if (viewCache == null) viewCache = java.util.HashMap()
        var v = viewCache!![viewId]
        if (v == null) {
            v = findViewById<View>(viewId)!!
            viewCache!![viewId] = v
        }
        return v
    }

    override fun createPresenter(): NewsPreviewPresenter {
        return NewsPreviewPresenter(this)
    }

    override fun setAvatar(imageProfile: String) {
        UiHelper.loadCircleImage(Uri.parse(imageProfile), getCachedView(R.id.iv_profile) as CircleImageView)
    }

    override fun showCounts(news: NewsModel) {
        (getCachedView(R.id.tv_like_and_comment_count) as TextView).text = getString(R.string.like_comment_count, news.likedCount, news.commentCount)
    }

    /**
     * Does nothing when the empty-comment stub was never inflated, because the lookup then returns
     * null.
     */
    override fun hideEmptyComments() {
        val empty = (getCachedView(R.id.container_content) as LinearLayout).findViewById<View>(R.id.empty_view_comment)
        empty?.visibility = View.GONE
    }

    override fun showInvalidComment() {
        val wordsDialog = WordsFilterDialog.Companion.create()
        wordsDialog.show(supportFragmentManager, wordsDialog.tag)
        // Logs the rejected comment text itself as the item of the "blocked_comment" event.
        logViewItem("blocked_comment", (getCachedView(R.id.et_comment) as GifEditText).text.toString())
    }

    override fun showNoMoreComments() {
        Toast.makeText(this, "Komentar terakhir dalam data kami", Toast.LENGTH_SHORT).show()
    }

    override fun clearCommentInput() {
        (getCachedView(R.id.et_comment) as GifEditText).text?.clear()
    }

    /**
     * Sets the updated news as this activity's result under the same "extra_news" key that create
     * uses. The caller receives it when the activity finishes.
     */
    override fun setNewsResult(news: NewsModel) {
        val intent = Intent()
        intent.putExtra("extra_news", news)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Progress and content are always shown as opposites: one is VISIBLE exactly when the other is
     * GONE.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            getCachedView(R.id.progress_layout).visibility = View.VISIBLE
            (getCachedView(R.id.container_content) as LinearLayout).visibility = View.GONE
        } else {
            getCachedView(R.id.progress_layout).visibility = View.GONE
            (getCachedView(R.id.container_content) as LinearLayout).visibility = View.VISIBLE
        }
    }

    override fun setPagingFailedVisible(visible: Boolean) {
        getCachedView(R.id.paging_failed_view).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNewsHeader(news: NewsModel) {
        UiHelper.loadArticleImageSized(news.imgUrl, getCachedView(R.id.iv_news_image) as ImageView, 210)
        (getCachedView(R.id.tv_news_title) as TextView).text = news.title
        val date = DateHelper.formatStoredDate(news.date)
        val source = news.source
        (getCachedView(R.id.tv_source_and_date) as TextView).text = "$source - $date"
        (getCachedView(R.id.tv_like_and_comment_count) as TextView).text = getString(R.string.like_comment_count, news.likedCount, news.commentCount)
    }

    override fun openSourcePage(url: String) {
        MatchHelper.openCustomTab(url, this)
    }

    override fun setComments(comments: List<Comment>) {
        adapter.setItems(comments)
    }

    override fun addComments(comments: List<Comment>) {
        adapter.addComments(comments)
    }

    /**
     * Expects the empty_user panel to have been inflated by an earlier showLoginPrompt; otherwise
     * the non-null assertion throws.
     */
    override fun onUserLoggedIn() {
        val emptyState = (getCachedView(R.id.container_post_comment) as FrameLayout).findViewById<View>(R.id.empty_user)!!
        emptyState.visibility = View.GONE
        getCachedView(R.id.container_post_view).visibility = View.VISIBLE
    }

    override fun setPagingProgressVisible(visible: Boolean) {
        (getCachedView(R.id.paging_progress_item) as ProgressBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getToolbar(): Toolbar {
        return getCachedView(R.id.toolbar) as Toolbar
    }

    override fun showLoginPrompt() {
        getCachedView(R.id.container_post_view).visibility = View.GONE
        showOrInflate(getCachedView(R.id.container_post_comment) as FrameLayout, findViewById(R.id.stub_empty_user), R.id.empty_user)
        (getCachedView(R.id.btn_sign_in) as Button).setOnClickListener {
            // Request code 101 comes back through onActivityResult to the presenter, which can
            // then call onUserLoggedIn to swap the prompt for the comment input.
            startActivityForResult(Intent(this@NewsPreviewActivity, SingInActivity::class.java), 101)
        }
    }

    override fun createContainer(): ViewGroup {
        return getCachedView(R.id.ads_container) as FrameLayout
    }

    override fun showFavoriteBadge() {
        (getCachedView(R.id.btn_like) as LikeButton).isLiked = true
    }

    override fun showDescription(text: String) {
        (getCachedView(R.id.tv_news_desc) as TextView).text = text
    }

    override fun getAppBarLayout(): AppBarLayout {
        return getCachedView(R.id.appBar) as AppBarLayout
    }

    override fun getControllerId(): Int {
        return CONTROLLER_ID
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code (901 GIF, 101 sign-in), is forwarded unfiltered;
        // the presenter picks what to act on.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, since getCachedView needs the inflated layout.
        setContentView(R.layout.activity_news_preview)

        initAdViewManager()
        initViews()

        // Runs after initViews, so the lateinit adapter and the listeners exist before the
        // presenter starts pushing news and comments back to the view.
        presenter.setNews(intent.getParcelableExtra("extra_news"))

        initFcmHelper()
    }

    /**
     * Passed to the adapter in initViews. onEmpty inflates the empty-comment stub before fetching
     * tv_empty_view, which only exists after inflation.
     */
    private val commentListener = object : CommentAdapter.CommentListener {
        override fun onEmpty() {
            showOrInflate(getCachedView(R.id.container_content) as LinearLayout, findViewById(R.id.stub_empty_comment), R.id.empty_view_comment)
            (getCachedView(R.id.tv_empty_view) as TextView).text = getString(R.string.str_empty_comments)
        }

        override fun onViewMoreClicked() {}

        override fun showCommentMenu(view: View, comment: Comment) {
            // Writes TYPE_UNKNOWN into parentId and the news serverId into likeCount on the
            // comment object passed to the popup, so the menu receives the news id through that
            // field.
            comment.parentId = Comment.TYPE_UNKNOWN
            comment.likeCount = presenter.news.serverId
            CommentMenuPopup().showMenu(view, comment)
        }
    }

    // Enables the send button only while the trimmed comment is not empty.
    private val commentWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Acts only on state changes: while disabled it enables on the first non-blank text, and
        // while enabled it disables once the text trims to empty. For example, typing "a" into an
        // empty box enables and animates once, while typing "   " leaves the button disabled.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val imageButton = getCachedView(R.id.fab_send) as ImageButton
            if (!imageButton.isEnabled) {
                if (s.toString().trim().isNotEmpty()) {
                    (getCachedView(R.id.fab_send) as ImageButton).isEnabled = true
                    ViewAnimations.scaleIn(getCachedView(R.id.fab_send) as ImageButton)
                }
            } else if ((getCachedView(R.id.fab_send) as ImageButton).isEnabled) {
                if (s.toString().trim().isEmpty()) {
                    (getCachedView(R.id.fab_send) as ImageButton).isEnabled = false
                    ViewAnimations.scaleIn(getCachedView(R.id.fab_send) as ImageButton)
                }
            }
        }
    }

    /**
     * A ModelGuard event puts its comment at the top of the list without touching the count; the
     * count rises only when the matching ModelWrapper arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosting(event: ModelGuard) {
        adapter.prependComment(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosted(event: ModelWrapper) {
        // The count is raised before the adapter replaces the comment with the model from the
        // event.
        presenter.incrementCommentCount()
        adapter.updateComment(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenDelete(event: ModelHolder) {
        // Lowers the count, then removes the comment from the adapter.
        presenter.decrementCommentCount()
        adapter.removeComment(event.model)
    }

    companion object {
        @JvmStatic
        fun create(context: Context, news: NewsModel): Intent {
            val intent = Intent(context, NewsPreviewActivity::class.java)
            intent.putExtra("extra_news", news)
            return intent
        }

        /**
         * Returned from getControllerId.
         */
        const val CONTROLLER_ID = 7
    }
}
