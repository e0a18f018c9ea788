/*
 * Shows the comment thread for one news item or match, with the presenter doing the loading,
 * posting, paging and counting, and CommentAdapter rendering the rows. Views are found once
 * through findCachedView and kept in viewCache. The headers and the empty, failed and signed-out
 * panels come from ViewStubs that are inflated only when first needed. The @Subscribe handlers run
 * on the main thread and keep the presenter's count and the adapter in step. The companion intents
 * set content_type, and onCreate hands that intent to presenter.initialize.
 */
package com.app.infoligaindonesia.features.detail_comments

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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.infoligaindonesia.MatchHelper
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ViewAnimations
import com.app.infoligaindonesia.api.contract.UserRepository
import com.app.infoligaindonesia.api.model.Comment
import com.app.infoligaindonesia.api.model.detail.MatchModel
import com.app.infoligaindonesia.api.model.detail.NewsModel
import com.app.infoligaindonesia.base.BaseToolbarActivity
import com.app.infoligaindonesia.base.GifEditText
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder
import com.app.infoligaindonesia.ui.team.WordsFilterDialog
import com.app.infoligaindonesia.features.detail_comments.menu.CommentMenuPopup
import com.app.infoligaindonesia.features.singin.SingInActivity
import com.app.infoligaindonesia.model.holder.ModelGuard
import com.app.infoligaindonesia.model.holder.ModelHolder
import com.app.infoligaindonesia.model.holder.ModelWrapper
import com.app.infoligaindonesia.util.UiHelper
import com.google.android.material.appbar.AppBarLayout

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailCommentsActivity : BaseToolbarActivity<CommentsPresenter>(), CommentsView {
    /**
     * Maps a view id to its view. A null result is stored too, but a null entry is looked up again
     * on the next call.
     */
    private val viewCache: HashMap<Int, View?> = HashMap()
    lateinit var adapter: CommentAdapter
    protected override fun createPresenter(): CommentsPresenter {
        return CommentsPresenter(this)
    }

    private val adapterListener: CommentAdapter.CommentListener = object : CommentAdapter.CommentListener {
        override fun showCommentMenu(view: View, comment: Comment) {
            // Before the popup opens, the comment's parentId and likeCount are overwritten with
            // the presenter's content type and content id. CommentMenuPopup receives only this
            // comment object.
            comment.parentId = presenter.contentType
            comment.likeCount = presenter.contentId
            CommentMenuPopup().showMenu(view, comment)
        }

        override fun onViewMoreClicked() {}
        // Reuses the empty view if it is already there, otherwise inflates stub_empty_view, then
        // sets the empty message.
        override fun onEmpty() {
            showViewOrInflate(findCachedView(R.id.main_container_content) as LinearLayout, findViewById<View>(
                    R.id.stub_empty_view) as ViewStub?, R.id.empty_view)
            (findCachedView(R.id.tv_empty_view) as TextView).setText("Belum ada komentar")
        }
    }

    /**
     * A ViewStub can be inflated only once and leaves the hierarchy when it is. So an existing
     * viewID child is made visible instead, and a null stub (already inflated) is skipped by the
     * safe call.
     */
    private fun showViewOrInflate(parentView: View, stubView: ViewStub?, viewID: Int) {
        val existingView: View? = parentView.findViewById<View?>(viewID)
        if (existingView != null) {
            existingView.visibility = View.VISIBLE
            return
        } else {
            stubView?.inflate()
        }
    }

    override fun createContainer(): ViewGroup {
        // Passes the ads FrameLayout to the base class as the container it fills.
        return findCachedView(R.id.ads_container) as FrameLayout
    }

    private fun setupViews() {
        (findCachedView(R.id.fab_send) as ImageButton).isEnabled = false
        (findCachedView(R.id.fab_send) as ImageButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UiHelper.hideKeyboard(this@DetailCommentsActivity, (findCachedView(R.id.et_comment) as EditText).getWindowToken())
                // The keyboard is hidden before the trimmed text is submitted. The second argument
                // is passed as null.
                presenter.submitComment((findCachedView(R.id.et_comment) as GifEditText).getText().toString().trim(), null)
                logUserAction("send_new_comment", "detail_comment")

            }
        })
        (findCachedView(R.id.et_comment) as GifEditText).setCommitListener(object : GifEditText.OnCommitListener {
            override fun onCommit(contentUri: Uri) {
                // A committed GIF, plus the text typed so far, goes to GifHandlerActivity under
                // request code 901. Its result reaches the presenter through onActivityResult.
                startActivityForResult(GifHandlerActivity.newIntent(this@DetailCommentsActivity, contentUri, (findCachedView(R.id.et_comment) as GifEditText).getText().toString()), 901)
                logUserAction("send_emoji", "detail_comment")
            }
        })
        (findCachedView(R.id.et_comment) as GifEditText).addTextChangedListener(commentWatcher)
        UiHelper.styleSwipeRefresh(findCachedView(R.id.swipe_refresh_layout) as SwipeRefreshLayout?)
        (findCachedView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.refreshPage()
            }
        })
        // The adapter is built before it is attached, so presenter callbacks that use adapter find
        // it ready.
        adapter = CommentAdapter(adapterListener)
        UiHelper.setupLinearRecycler(findCachedView(R.id.recycler_view) as RecyclerView?, false, false)
        (findCachedView(R.id.recycler_view) as RecyclerView).setAdapter(adapter)
        // Tapping the failed row of the paged list retries the next page, not the whole list.
        findCachedView(R.id.failedItem)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                reloadFromFailed()
            }
        })
        (findCachedView(R.id.tv_failed_text) as TextView).setText("Gagal memuat, Sentuh untuk mencoba lagi.")
    }

    private fun reloadFromFailed() {
        // Hides the retry row before the next page is requested, so it reappears only if
        // showLoadMoreError(true) is called again.
        showLoadMoreError(false)
        presenter.loadNextPage()
    }

    protected override fun getTitleText(): String {
        return "Detail Komentar"
    }

    override fun showNews(model: NewsModel) {
        // Builds the subtitle as source, a spaced dash, then the relative date.
        val detail: String = model.source + " - " + MatchHelper.formatRelativeDate(model.date)
        UiHelper.loadArticleImageSized(model.imgUrl, findCachedView(R.id.article_image) as ImageView?, 155)
        (findViewById<View>(R.id.stub_news_header) as ViewStub).inflate()
        (findCachedView(R.id.tv_title) as TextView).setText(model.title)
        (findCachedView(R.id.tv_source_and_date) as TextView).setText(detail)
    }

    override fun showMatch(model: MatchModel) {
        (findViewById<View>(R.id.stub_match_header) as ViewStub).inflate()
        UiHelper.loadUploadedImage(findCachedView(R.id.iv_team_home) as ImageView?, model.teamHomeLogoPath)
        UiHelper.loadUploadedImage(findCachedView(R.id.iv_team_away) as ImageView?, model.teamAwayLogoPath)
        (findCachedView(R.id.name_team_home) as TextView).setText(model.teamHomeName)
        (findCachedView(R.id.name_team_away) as TextView).setText(model.teamAwayName)
    }

    override fun getAnimatedView(): View {
        return findCachedView(R.id.top_container) as CardView
    }

    override fun updateCommentCount(contentId: Int, postedCount: Int) {
        val intent: Intent = Intent()
        intent.putExtra("content_id", contentId)
        intent.putExtra("posted_count", postedCount)
        // -1 is Activity.RESULT_OK. The caller receives the content id and how many comments were
        // posted.
        setResult(-1, intent)
    }

    /** Looks a view up by id once and caches it. */
    fun findCachedView(containerViewId: Int): View? {
        var view: View? = viewCache.get(containerViewId)
        // Because a null entry is queried again, an id that was missing before its stub was
        // inflated is found once the stub is inflated.
        if (view == null) {
            view = findViewById<View>(containerViewId)
            viewCache.put(containerViewId, view)
        }
        return view
    }

    fun addComment(comment: Comment) {
        // New comments go to the top of the list.
        adapter.prependComment(comment)
    }

    override fun clearCommentInput() {
        val comment: EditText = findCachedView(R.id.et_comment) as EditText
        // Clearing the text fires commentWatcher, which disables the send button again.
        comment.getText()?.clear()
    }

    override fun getUserView(): UserRepository {
        // The user source comes from the shared LocalSourceHolder instance, not from this
        // activity.
        return LocalSourceHolder.instance.provider
    }

    override fun showForbiddenWordWarning() {
        val dialog = WordsFilterDialog.Companion.create()
        dialog.show(supportFragmentManager, dialog.tag)
        // The blocked text is logged while it is still in the input, because nothing here clears
        // it.
        logViewItem("blocked_comment", (findCachedView(R.id.et_comment) as EditText).getText().toString())
    }

    protected override fun getToolbar(): Toolbar {
        return findCachedView(R.id.toolbar) as Toolbar
    }

    protected override fun getAppBarLayout(): AppBarLayout {
        return findCachedView(R.id.appBar) as AppBarLayout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result, including 901 (GIF) and 101 (sign-in), to the presenter after the
        // base class has handled it.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    // Enables the send button once the trimmed text is non-empty and disables it again when it empties.
    private val commentWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(comment: CharSequence, start: Int, before: Int, count: Int) {
            // Example: with the button disabled, typing "  a" trims to "a", so the button is
            // enabled, scales in, and the method returns. With the button enabled, deleting down
            // to "  " leaves it blank, so both early returns are skipped and the button is
            // disabled.
            if (!(findCachedView(R.id.fab_send) as ImageButton).isEnabled && !comment.toString().trim().isEmpty()) {
                (findCachedView(R.id.fab_send) as ImageButton).isEnabled = true
                ViewAnimations.scaleIn(findCachedView(R.id.fab_send) as ImageButton)
                return
            }
            if (!(findCachedView(R.id.fab_send) as ImageButton).isEnabled) return
            if (!comment.toString().trim().isEmpty()) return
            (findCachedView(R.id.fab_send) as ImageButton).isEnabled = false
            ViewAnimations.scaleIn(findCachedView(R.id.fab_send) as ImageButton)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
    }

    override fun setComments(comments: List<Comment>) {
        // Replaces the whole list; addComments appends a page.
        adapter.setItems(comments)
    }

    override fun addComments(comments: List<Comment>) {
        adapter.addComments(comments)
    }

    override fun showEmptyView(visible: Boolean) {
        // true always shows the content container. false hides it only when the adapter has no
        // items, and INVISIBLE keeps its layout space.
        if (visible) {
            (findCachedView(R.id.main_container_content) as LinearLayout).setVisibility(View.VISIBLE)
        } else if (!adapter.items.isEmpty()) return else (findCachedView(R.id.main_container_content) as LinearLayout).setVisibility(View.INVISIBLE)
    }

    override fun hideEmptyView() {
        // The empty view exists only after onEmpty has inflated it, so it may be absent.
        val emptyView: View? = (findCachedView(R.id.main_container_content) as LinearLayout).findViewById(R.id.empty_view)
        if (emptyView != null) {
            emptyView.visibility = View.GONE
        }
    }

    override fun showLoading(visible: Boolean) {
        (findCachedView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = visible
    }

    override fun showLoadMoreProgress(visible: Boolean) {
        (findCachedView(R.id.progressItem) as ProgressBar).setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun showNoMoreComments() {
        Toast.makeText(this, "Tidak ada komentar selanjutnya", Toast.LENGTH_SHORT).show()
    }

    override fun showLoadMoreError(canLoadMore: Boolean) {
        // true shows the tap-to-retry row, false removes it from layout.
        findCachedView(R.id.failedItem)!!.setVisibility(if (canLoadMore) View.VISIBLE else View.GONE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosted(holder: ModelWrapper) {
        presenter.incrementCommentCount()
        adapter.updateComment(holder.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenDelete(holder: ModelHolder) {
        presenter.decrementCommentCount()
        adapter.removeComment(holder.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenPosting(holder: ModelGuard) {
        addComment(holder.model)
    }

    override fun showError() {
        // With nothing loaded, a full failed panel appears whose retry reloads the first page.
        // With comments already shown, only a toast appears and the list is kept.
        if (adapter.items.isEmpty()) {
            showViewOrInflate(findCachedView(R.id.relative_container) as RelativeLayout, findViewById<View>(R.id.stub_failed_view) as ViewStub?, R.id.failed_view)
            (findCachedView(R.id.error_text) as TextView).setText("Gagal memuat komentar")
            (findCachedView(R.id.btn_retry) as Button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    presenter.refreshPage()
                }
            })
        } else {
            Toast.makeText(this, "Gagal memperbarui komentar", Toast.LENGTH_SHORT).show()
        }
    }

    override fun hideError() {
        // The failed panel exists only after showError has inflated it, so it may be absent.
        val failedView: View? = (findCachedView(R.id.relative_container) as RelativeLayout).findViewById(R.id.failed_view)
        if (failedView != null) {
            failedView.visibility = View.GONE
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews, because findCachedView needs it. setupViews
        // runs before presenter.initialize so that the adapter and listeners exist when the
        // presenter pushes data.
        setContentView(R.layout.activity_detail_comments)
        setupViews()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_up_shadow)
        presenter.initialize(getIntent())
        initAdViewManager()
        initFcmHelper()
    }

    /**
     * Hides the post box and inflates the sign-in panel in its place. Sign-in returns through
     * request code 101.
     */
    override fun showLoginPrompt() {
        (findCachedView(R.id.container_post)!!).setVisibility(View.GONE)
        (findViewById<View>(R.id.stub_not_sign_in) as ViewStub).inflate()
        (findCachedView(R.id.btn_sign_in) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivityForResult(Intent(this@DetailCommentsActivity, SingInActivity::class.java), 101)
            }
        })
    }

    /**
     * Hides the not_sing_in view and shows the post box again.
     */
    override fun onLoggedIn() {
        (findCachedView(R.id.main_container_content) as LinearLayout).findViewById<View>(R.id.not_sing_in).setVisibility(View.GONE)
        (findCachedView(R.id.container_post)!!).setVisibility(View.VISIBLE)
    }

    /**
     * Installs the presenter's listener on the nested scroll view. A null argument removes it.
     */
    override fun setScrollListener(scrollChangeListener: NestedScrollView.OnScrollChangeListener?) {
        (findCachedView(R.id.nested_scroll_view) as NestedScrollView).setOnScrollChangeListener(scrollChangeListener)
    }

    override fun showUserPhoto(avatar: String) {
        // The avatar string is parsed as a Uri before loading into the round image view.
        UiHelper.loadCircleImage(Uri.parse(avatar), findCachedView(R.id.iv_user_avatar) as CircleImageView?)
    }

    companion object {
        /**
         * content_type 0 marks news and 1 marks a match. The model travels as extra_content, and
         * onCreate passes the whole intent to presenter.initialize.
         */
        fun createNewsIntent(context: Context, newsModel: NewsModel): Intent {
            val intent: Intent = Intent(context, DetailCommentsActivity::class.java)
            intent.putExtra("content_type", 0)
            intent.putExtra("extra_content", newsModel)
            return intent
        }

        fun createMatchIntent(context: Context, match: MatchModel): Intent {
            val intent: Intent = Intent(context, DetailCommentsActivity::class.java)
            intent.putExtra("content_type", 1)
            intent.putExtra("extra_content", match)
            return intent
        }
    }
}
