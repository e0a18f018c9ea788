/*
 * Runs a comment report as WorkManager background work on the IO dispatcher. The comment id is
 * read from the input data when the worker is built. doWork calls the comment API and, only after
 * that call returns, marks the report as acknowledged in CommentReportLocalDataSource. On any
 * exception, WorkerRetry decides between retrying and giving up.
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

/**
 * Reads comment_id from the input data, reports the comment on the server, then marks the local
 * reported-comment record as acknowledged.
 */
class ReportCommentWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val commentId = params.inputData.getInt("comment_id", 0)

    private val repository = ApiServiceProvider.getCommentApi()
    private val localDataSource = CommentReportLocalDataSource.getInstance()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // 0 is getInt's default, so a request with no comment_id fails at once and is never
        // retried.
        if (commentId == 0)
            return@withContext Result.failure()

        try {
            val result = repository.reportComment(commentId)
            log("success report comment $commentId, result: $result")

            // Reached only when reportComment returned, so a failed report is never marked
            // locally. If this call throws, the catch retries the whole report, server call
            // included.
            localDataSource.markAcknowledged(commentId)

            Result.success()
        } catch (e: Exception) {
            e.log()
            // A retry result lets WorkManager reschedule the work under its backoff policy, and
            // failure ends it for good.
            WorkerRetry.retryOrFail(this@ReportCommentWorker, 3)
        }

    }
}
