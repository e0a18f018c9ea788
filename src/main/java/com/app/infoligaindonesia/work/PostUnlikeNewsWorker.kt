/*
 * Cancels a news like (tipe 0) through the comment API on the IO dispatcher. It then updates the
 * article's liked count with false and deletes its content status. Errors are logged and passed to
 * WorkerRetry with a limit of 3.
 */
package com.app.infoligaindonesia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.infoligaindonesia.api.service.ApiServiceProvider
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource
import com.app.infoligaindonesia.data.source.local.ContentStatusStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PostUnlikeNewsWorker (
    context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {

    /**
     * 0 stands for a missing input and fails the work before any call is made.
     */
    private val contentId = inputData.getInt("content_id", 0)
    private val matchRepository = ApiServiceProvider.getCommentApi()
    private val newsLikeDataSource = ArticleLocalDataSource.getInstance()
    private val newsLocalDataSource = ContentStatusStore.getInstance()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            if (contentId == 0) {
                return@withContext Result.failure()
            }

            try {
                val newsId = matchRepository.cancelLike(
                    tipe = 0,
                    matchId = contentId
                )
                // This mirrors the like worker: false here instead of true, and the status row is
                // deleted instead of set to 2. Both writes run only after cancelLike returns.
                newsLikeDataSource.updateLikedCount(contentId, false)
                newsLocalDataSource.deleteStatus(contentId)
                Timber.d("success post unlike news id: $newsId")
                Result.success()
            } catch (e: Exception) {
                Timber.e(e)
                WorkerRetry.retryOrFail(this@PostUnlikeNewsWorker, 3)
            }
        }
    }
}
