/*
 * Job that fetches remote config, pauses three seconds, then asks the shared preferences holder
 * whether an update notice is due and, if so, posts a notification whose tap opens the app's Play
 * Store page. It returns success on every path, whether or not a notification was shown.
 */
package com.app.infoligaindonesia.work

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.app.infoligaindonesia.PreferencesHolder
import com.app.infoligaindonesia.NotificationHelper
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.fcm.RemoteConfigManager
import com.app.infoligaindonesia.util.UiHelper
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class DailyWorker(context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        // The fetch outcome is not checked; the worker goes on either way.
        RemoteConfigManager(applicationContext).fetchRemoteConfig()

        delay(TimeUnit.SECONDS.toMillis(3))

        val prefs = PreferencesHolder.getInstance()

        // checkAndCountUpdate alone decides whether the notice appears; a false result skips
        // straight to success.
        if (prefs.checkAndCountUpdate()) {
            applicationContext.run {
                val title = getString(R.string.str_new_update)

                // ACTION_VIEW with the store URI lets the system pick an app that can open that
                // page.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = UiHelper.getPlayStoreUrl()
                }

                NotificationHelper.showNotification(title, intent, 300)
            }
        }


        return Result.success()
    }

}
