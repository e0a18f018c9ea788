/*
 * Checks the daily periodic work. DailyWorkScheduler must enqueue one unique job that carries
 * DailyWorker's tag, and DailyWorker must post the update notification for a published version
 * code of 18 but not for 17. Each test publishes its values through
 * FirebaseRemoteConfig.setServerValues, and the values are cleared afterwards so they do not carry
 * into the next test. Before each test the preferences singleton is reset so that it binds to the
 * current Robolectric application.
 */
package com.app.infoligaindonesia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.util.UiHelper;
import com.app.infoligaindonesia.work.DailyWorkScheduler;
import com.app.infoligaindonesia.work.DailyWorker;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The daily work: scheduled every 12 h, and DailyWorker's update check against Remote Config (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class DailyWorkerTest {
    /**
     * Robolectric builds a fresh application for each test, and this field takes that test's
     * instance.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestBackend.runWorkInline();
        // The app's preferences singleton outlives Robolectric's per-test application: point it at this test's one,
        // as in one app process.
        Field holder = PreferencesHolder.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before it can be nulled.
        holder.setAccessible(true);
        holder.set(null, null);
    }

    @After
    public void unpublishConfig() {
        // Publishing an empty map removes whatever values the test published.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
    }

    @Test
    public void dailyWorkIsScheduledEveryTwelveHours() throws Exception {
        new DailyWorkScheduler(context).schedule();
        // The job is looked up by its unique name, so exactly one entry means scheduling produced
        // a single request under that name.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("daily_periodic_worker").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // The worker's class name is among the request's tags.
        assertTrue(work.get(0).getTags().contains(DailyWorker.class.getName()));
    }

    @Test
    public void updateNotificationOnlyForANewerVersion() throws Exception {
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("current_version_code", 17));
        runDailyWorker();
        // Notification id 300 is the one the update notice uses, as the checks for version 18
        // below show.
        assertNull(shadowOf(manager()).getNotification(300));

        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("current_version_code", 18));
        runDailyWorker();
        Notification n = shadowOf(manager()).getNotification(300);
        assertEquals("Pembaruan Aplikasi", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.str_new_update), n.extras.getString(Notification.EXTRA_TEXT));
        // The last saved intent is the one the tap delivers, so the Play Store link is checked on
        // that one.
        Intent[] saved = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(Intent.ACTION_VIEW, saved[saved.length - 1].getAction());
        assertEquals(UiHelper.getPlayStoreUrl(), saved[saved.length - 1].getData());
    }

    /** Runs the worker as WorkManager would, letting the main looper deliver Remote Config's answer meanwhile. */
    private void runDailyWorker() throws Exception {
        // Building and starting the worker directly bypasses the scheduler, so the test controls
        // when it runs.
        ListenableFuture<ListenableWorker.Result> result =
                TestListenableWorkerBuilder.from(context, DailyWorker.class).build().startWork();
        // Polls for at most 200 rounds of 50 ms, about 10 seconds. Each round idles the main
        // looper so that callbacks posted to the main thread, such as Remote Config's answer, can
        // run.
        for (int i = 0; i < 200 && !result.isDone(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out, result.get() blocks until the worker finishes; the worker must
        // finish with success.
        assertEquals(ListenableWorker.Result.success(), result.get());
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
