/*
 * Cancels a match like (tipe 1) through the comment API on the IO dispatcher. On success it
 * removes the like from the local match-like store. Errors are logged and passed to WorkerRetry
 * with a limit of 3.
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

class PostUnlikeMatchWorker (
    context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {

    /**
     * 0 marks a missing id and makes doWork return failure.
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
                val matchId = matchRepository.cancelLike(
                    tipe = 1,
                    matchId = contentId
                )
                // The local row is deleted only after cancelLike returns, so a failed server call
                // leaves the local like in place.
                matchLocalDataSource.deleteLike(contentId)
                Timber.d("success post unlike match id: $matchId")
                Result.success()
            } catch (e: Exception) {
                Timber.e(e)
                WorkerRetry.retryOrFail(this@PostUnlikeMatchWorker, 3)
            }
        }
    }
}
