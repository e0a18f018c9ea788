/*
 * Robolectric tests of app start-up and of the counter and preference rules. The daily worker test
 * reads, through WorkManager, what the application's start-up queued before the test began. The
 * other tests drive InterstitialCounter and AppPreferences directly and check their counts and
 * flags.
 */
package com.app.infoligaindonesia;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start and the preference rules the core layer rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startEnqueuesTheDailyWorker() throws Exception {
        // get blocks until the query finishes. A single ENQUEUED entry shows that start-up queued
        // this unique work exactly once and that it has not run yet.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("daily_periodic_worker").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void interstitialSlotFiresAtItsLimitAndResetLowersIt() {
        int[] prompts = {0};
        InterstitialCounter manager = InterstitialCounter.getInstance();
        // getInstance hands out one shared counter, so this init and the reset after it clear
        // whatever count earlier use left behind before the counting below starts.
        manager.init(1, () -> { });
        manager.reset();
        // After a reset slot 1 needs three uses; each init counts one.
        manager.init(1, () -> prompts[0]++);
        manager.init(1, () -> prompts[0]++);
        assertEquals(0, prompts[0]);
        // The third counted init after the reset reaches the limit, and the callback runs once,
        // raising prompts to 1.
        manager.init(1, () -> prompts[0]++);
        assertEquals(1, prompts[0]);
    }

    @Test
    public void updateIsCountedOnlyForANewerVersionAndPromptedAfterFourCounts() {
        AppPreferences prefs = new AppPreferences(context);
        // Before setNewVersionCode, nothing is counted and the check answers false.
        assertFalse(prefs.checkAndCountUpdate());
        prefs.setNewVersionCode(18);
        // Version 18 counts as newer, so each of these three checks counts and returns true, which
        // is still below the prompt threshold.
        for (int i = 0; i < 3; i++) assertTrue(prefs.checkAndCountUpdate());
        assertFalse(prefs.shouldPromptUpdate());
        prefs.checkAndCountUpdate();
        // The fourth count allows the prompt. shouldPromptUpdate answers true once and then false,
        // so reading it uses the prompt up.
        assertTrue(prefs.shouldPromptUpdate());
        assertFalse(prefs.shouldPromptUpdate());
    }

    @Test
    public void updateDateAndFavouriteTeam() {
        AppPreferences prefs = new AppPreferences(context);
        // A fresh store reports an update as due; markUpdateDate clears that, and resetUpdateDate
        // makes it due again.
        assertTrue(prefs.isUpdateDue());
        prefs.markUpdateDate();
        assertFalse(prefs.isUpdateDue());
        prefs.resetUpdateDate();
        assertTrue(prefs.isUpdateDue());

        // -1 means no favourite team, both before any call to setFavoriteTeam and after setting -1
        // with a null name.
        assertEquals(-1, prefs.getFavoriteTeam());
        prefs.setFavoriteTeam(35, "Tim A");
        assertEquals(35, prefs.getFavoriteTeam());
        prefs.setFavoriteTeam(-1, null);
        assertEquals(-1, prefs.getFavoriteTeam());
    }
}
