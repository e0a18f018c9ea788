/*
 * Job that uploads one locally queued comment, found by its send timestamp, to the comment API. On
 * success it records the id the server returned, drops the local copy and posts the comment on the
 * default EventBus. A missing local comment fails the work, and an exception is logged and handed
 * to WorkerRetry.retryOrFail.
 */
package com.app.infoligaindonesia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.infoligaindonesia.api.service.ApiServiceProvider
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource
import com.app.infoligaindonesia.model.holder.ModelWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import util.logging.log

class PostCommentWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * The send timestamp is the key used to find the queued comment; 0 is the default when the
     * input lacks it.
     */
    private val sentTime = params.inputData.getLong("sent_time", 0)
    private val localDataSource = CommentLocalDataSource.getInstance()

    private val repository = ApiServiceProvider.getCommentApi()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // If no comment matches, as after an earlier successful run deleted it, the work fails
        // instead of retrying.
        val comment = localDataSource.getCommentBySendTime(sentTime)
            ?: return@withContext Result.failure()

        try {
            val result = repository.postComment(
                comment.parentId,
                comment.likeCount,
                comment.userId,
                comment.time,
                comment.text,
                comment.emoji
            )

            // The call's result is taken as the server-assigned id and converted with toInt()
            // before being stored on the comment.
            comment.commentId = result.toInt()

            // Deleting only after the post succeeds keeps the comment queued when the upload
            // throws, so a retry can find it again.
            localDataSource.deleteComment(comment)
            EventBus.getDefault().post(ModelWrapper(comment))

            log("success post comment $comment")

            Result.success()
        } catch (e: Exception) {
            e.log()
            WorkerRetry.retryOrFail(this@PostCommentWorker, 3)
        }

    }
}
