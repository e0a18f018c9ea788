/*
 * Background job that asks the comment API to delete one comment by its id. A zero id fails
 * without calling the server; an exception is logged and its outcome left to
 * WorkerRetry.retryOrFail.
 */
package com.app.infoligaindonesia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.infoligaindonesia.api.service.ApiServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.logging.log

class DeleteCommentWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val commentId = params.inputData.getInt("comment_id", 0)

    private val repository = ApiServiceProvider.getCommentApi()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // 0 is the getInt default, so it means the caller supplied no usable id.
        if (commentId == 0)
            return@withContext Result.failure()

        try {
            val result = repository.deleteComment(commentId)
            log("success delete comment $commentId, result: $result")


            Result.success()
        } catch (e: Exception) {
            e.log()
            WorkerRetry.retryOrFail(this@DeleteCommentWorker, 3)
        }

    }


}
