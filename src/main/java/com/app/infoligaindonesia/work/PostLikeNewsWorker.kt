/*
 * Posts a news like (tipe 0) to the comment API on the IO dispatcher, then updates two local
 * stores: the article's liked count and its content status. Errors are logged and passed to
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

class PostLikeNewsWorker (
    context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {

    /**
     * Defaults to 0 when the input lacks the key, and doWork then fails without calling the API.
     */
    private val contentId = inputData.getInt("content_id", 0)
    private val matchRepository = ApiServiceProvider.getCommentApi()
    private val newsLocalDataSource = ContentStatusStore.getInstance()
    private val newsLikeDataSource = ArticleLocalDataSource.getInstance()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            if (contentId == 0) {
                return@withContext Result.failure()
            }

            try {
                val newsId = matchRepository.likeContent(
                    tipe = 0,
                    matchId = contentId
                )
                // Both local writes follow the server call, in this order. A throw from either one
                // lands in the catch, and a retry would repeat the server call as well.
                newsLikeDataSource.updateLikedCount(contentId, true)
                newsLocalDataSource.updateStatus(contentId, 2)
                Timber.d("success post like news id: $newsId")
                Result.success()
            } catch (e: Exception) {
                Timber.e(e)
                WorkerRetry.retryOrFail(this@PostLikeNewsWorker, 3)
            }
        }
    }
}
