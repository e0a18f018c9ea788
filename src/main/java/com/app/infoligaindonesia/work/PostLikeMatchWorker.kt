/*
 * Posts a match like (tipe 1) to the comment API on the IO dispatcher, then marks it in the local
 * match-like store. Errors are logged and passed to WorkerRetry with a limit of 3.
 */
package com.app.infoligaindonesia.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.infoligaindonesia.api.service.ApiServiceProvider
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PostLikeMatchWorker (
    context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {

    /**
     * A missing key gives 0, which doWork rejects before any network call.
     */
    private val contentId = inputData.getInt("content_id", 0)
    private val matchRepository = ApiServiceProvider.getCommentApi()
    private val matchLocalDataSource = MatchLikeLocalDataSource.getInstance()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            if (contentId == 0) {
                return@withContext Result.failure()
            }

            try {
                val matchId = matchRepository.likeContent(
                    tipe = 1,
                    matchId = contentId
                )
                // This runs only after likeContent returns. If this write throws, the catch below
                // handles it too, so a retry would post the like again.
                matchLocalDataSource.updateLike(contentId, 2)
                Timber.d("success post like match id: $matchId")
                Result.success()
            } catch (e: Exception) {
                Timber.e(e)
                WorkerRetry.retryOrFail(this@PostLikeMatchWorker, 3)
            }
        }
    }
}
