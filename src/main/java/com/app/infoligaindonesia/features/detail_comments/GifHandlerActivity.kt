/*
 * Shows a preview of an image or GIF passed in by URI, together with an optional comment, and
 * hands both back to the caller when the user sends. A caller builds the launch intent with
 * newIntent. onCreate reads the URI and comment back and starts the Glide load, and the load
 * listener enables the send button only once the image is ready. Sending puts the trimmed comment
 * and the URI string into the result with RESULT_OK, while closing finishes without setting a
 * result.
 */
package com.app.infoligaindonesia.features.detail_comments

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.ViewAnimations
import com.app.infoligaindonesia.util.UiHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifHandlerActivity : AppCompatActivity() {

    /**
     * Set in onCreate from the launch extras before any load or send, and returnResult reads it,
     * so it must be initialized first.
     */
    private lateinit var mUri: Uri

    /**
     * Both callbacks return false, which lets Glide carry on with its default handling, so the
     * drawable is still set into the image view.
     */
    private val glideListener = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            // The send button is re-enabled and scaled in 400 ms after the image is ready, posted
            // on the button's own message queue.
            findViewById<ImageButton>(R.id.fab_send).postDelayed({
                findViewById<ImageButton>(R.id.fab_send).isEnabled = true
                ViewAnimations.scaleIn(findViewById<ImageButton>(R.id.fab_send))
            }, 400)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // On failure the progress bar stops its indeterminate animation but stays visible, and
            // the send button stays disabled, so the user can only close.
            findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate = false
            Toast.makeText(this@GifHandlerActivity, "Gagal memuat gambar..", Toast.LENGTH_SHORT).show()
            return false
        }

    }

    /**
     * Hides the keyboard before finishing. The URI goes back as a String, not as a Uri object.
     */
    private fun returnResult(comment: String) {
        UiHelper.hideKeyboard(this, findViewById<EditText>(R.id.et_comment).windowToken)
        val intent = Intent()
        intent.putExtra(EXTRA_COMMENT, comment)
        intent.putExtra(EXTRA_URI, mUri.toString())
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun loadGif(uri: Uri) {
        // Sets the bar back to indeterminate in case an earlier failed load turned that off.
        if (!findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate)
            findViewById<ProgressBar>(R.id.progress_bar).isIndeterminate = true

        Glide.with(this)
            .load(uri)
            .listener(glideListener)
            .into(findViewById<ImageView>(R.id.iv_gif))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gif_handler)

        // The button stays disabled until glideListener reports the image is ready, so a comment
        // cannot be sent without a loaded image.
        findViewById<ImageButton>(R.id.fab_send).isEnabled = false

        findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            finish()
        }


        // The as cast throws if the extra is missing or is not a Uri, and newIntent always stores
        // it as a Uri.
        mUri = intent.extras?.get(EXTRA_URI) as Uri
        // A missing comment extra becomes the empty string, which leaves the edit text untouched.
        val comment = intent.getStringExtra(EXTRA_COMMENT) ?: ""
        if (comment.isNotEmpty()) {
            findViewById<EditText>(R.id.et_comment).setText(comment)
        }

        loadGif(mUri)

        findViewById<ImageButton>(R.id.fab_send).setOnClickListener {
            returnResult(findViewById<EditText>(R.id.et_comment).text.toString().trim())
        }

    }

    companion object {

        /**
         * The same keys are used for the launch extras and the result extras, but the URI goes in
         * as a Uri and comes out as a String.
         */
        private const val EXTRA_COMMENT = "extra_comment"
        private const val EXTRA_URI = "extra_uri"

        fun newIntent(context: Context, uri: Uri, comment: String): Intent {
            val intent = Intent(context, GifHandlerActivity::class.java)
            intent.putExtra(EXTRA_COMMENT, comment)
            intent.putExtra(EXTRA_URI, uri)
            return intent
        }

    }

}
