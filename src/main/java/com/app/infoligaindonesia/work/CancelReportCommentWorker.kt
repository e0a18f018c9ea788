/*
 * Background job that asks the comment API to cancel a report on one comment, then deletes the
 * matching locally stored report. A zero or missing id fails at once, while any exception from
 * either step is logged and WorkerRetry.retryOrFail decides the result.
 */
package com.app.infoligaindonesia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.infoligaindonesia.api.service.ApiServiceProvider
import com.app.infoligaindonesia.data.source.local.CommentReportLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.logging.log

class CancelReportCommentWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * getInt yields 0 when the input data lacks "comment_id", which doWork rejects.
     */
    private val commentId = params.inputData.getInt("comment_id", 0)

    private val repository = ApiServiceProvider.getCommentApi()
    private val localDataSource = CommentReportLocalDataSource.getInstance()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        if (commentId == 0)
            return@withContext Result.failure()

        try {
            val result = repository.cancelReport(commentId)
            log("success cancel report comment $commentId, result: $result")

            // This runs only after the server call returns, so a failed request leaves the local
            // report in place for the next attempt.
            localDataSource.deleteReport(commentId)

            Result.success()
        } catch (e: Exception) {
            e.log()
            WorkerRetry.retryOrFail(this@CancelReportCommentWorker, 3)
        }

    }


}
