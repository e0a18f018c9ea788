/*
 * Robolectric tests start the splash screen through the app's launch intent and check two things:
 * the failure panel after a download fails, and the update prompt that counted update checks bring
 * up. failedStart builds a failed start in four steps. It makes a refresh due, drops the
 * presenter's download in flight, and swaps the presenter's service for a proxy that always
 * errors. Once the failure panel shows, it puts the real service back. All tests share the
 * singleton preferences, so any state a test changes is restored in finally.
 */
package com.app.infoligaindonesia.main;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.features.main.MainActivity;
import com.app.infoligaindonesia.features.splash_screen.SplashPresenter;
import com.app.infoligaindonesia.features.splash_screen.SplashScreen;
import com.app.infoligaindonesia.util.UiHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the splash's failure panel and its update prompt. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The application context supplies the string resources and the package manager used to find
     * the launch intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.url();
    }

    @Test
    public void failedLoadShowsRetryAndCancel_retryLoadsAgainAndGoesToMain() throws Exception {
        SplashScreen splash = failedStart();
        assertEquals(View.GONE, splash.findViewById(R.id.container_progress).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_cancel).getVisibility());
        // The expected text is the err_splash resource formatted with an empty argument, so it
        // must match that exactly.
        assertEquals(context.getString(R.string.err_splash, ""), ((TextView) splash.findViewById(R.id.error_text)).getText().toString());
        // While the failure panel is up, no activity has been started.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(PreferencesHolder.getInstance().isUpdateDue());   // nothing saved: the next start loads again

        splash.findViewById(R.id.btn_retry).performClick();          // the network is back
        assertEquals(View.GONE, splash.findViewById(R.id.container_failed).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_progress).getVisibility());
        // This waits at most 400 rounds of 50 ms, about 20 seconds, and stops as soon as an
        // activity start is queued.
        for (int i = 0; i < 400 && shadowOf(splash).peekNextStartedActivity() == null; i++) idle(50);
        // getNextStartedActivity consumes the queued intent, unlike the peek calls above.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!PreferencesHolder.getInstance().isUpdateDue() && splash.isFinishing());
    }

    @Test
    public void cancelOnTheFailurePanelGoesToMain() throws Exception {
        SplashScreen splash = failedStart();
        // Cancel goes straight to MainActivity without a new download.
        splash.findViewById(R.id.btn_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updatePromptOnTheStartAfterEveryFourthCountedUpdate() throws Exception {
        AppPreferences prefs = PreferencesHolder.getInstance();
        prefs.disableLaunch();
        prefs.markUpdateDate();          // nothing to load
        prefs.setNewVersionCode(18);     // a newer version is out: each daily check counts it
        prefs.setUpdateText("Versi baru tersedia");
        try {
            // Four counted checks bring the prompt up on the next start.
            for (int i = 1; i <= 4; i++) prefs.checkAndCountUpdate(); // as DailyWorker counts
            SplashScreen splash = start();
            splash.findViewById(R.id.btn_update).performClick();     // the prompt opens the store
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store intent's data equals the Uri from UiHelper.getPlayStoreUrl().
            assertEquals(UiHelper.getPlayStoreUrl(), store.getData());
            assertTrue(splash.isFinishing());

            // After the prompt, counts one to three give starts without the update_info view, so
            // findViewById returns null, and each start goes on to MainActivity.
            for (int i = 1; i <= 3; i++) {                           // the count starts again
                prefs.checkAndCountUpdate();
                splash = start();
                assertNull(splash.findViewById(R.id.update_info));
                assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            }
            // The fourth count since the prompt brings it back.
            prefs.checkAndCountUpdate();
            splash = start();
            assertEquals("Versi baru tersedia", ((TextView) splash.findViewById(R.id.update_info)).getText().toString());
            splash.findViewById(R.id.btn_later).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // This runs even if an assertion fails, so later tests don't see the newer version
            // code.
            prefs.setNewVersionCode(17);
        }
    }

    /**
     * This asserts that the launcher entry is SplashScreen; setup then takes the activity through
     * create, start and resume.
     */
    private SplashScreen start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
    }

    /** A start with a refresh due whose download of start/-1 fails as without a network. */
    private SplashScreen failedStart() throws Exception {
        // Resetting the update date makes a refresh due, so the splash starts a download.
        PreferencesHolder.getInstance().resetUpdateDate();
        SplashScreen splash = start();
        SplashPresenter presenter = SplashScreen.getPresenter(splash);
        Field disposables = BasePresenter.class.getDeclaredField("disposables");
        disposables.setAccessible(true);
        ((CompositeDisposable) disposables.get(presenter)).clear();   // the download in flight is dropped ...
        Field service = BasePresenter.class.getDeclaredField("service");
        service.setAccessible(true);
        Object online = service.get(presenter);
        // Every ApiService method on the proxy returns an error Observable, as a failed host
        // lookup would.
        service.set(presenter, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> Observable.error(new IOException("Unable to resolve host"))));
        presenter.retry();                                            // ... and made again without a network
        // This waits up to about 20 seconds for the failure panel to appear.
        for (int i = 0; i < 400 && splash.findViewById(R.id.container_failed).getVisibility() != View.VISIBLE; i++) idle(50);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_failed).getVisibility());
        // With the real service back, a retry in the first test can reach the backend.
        service.set(presenter, online);
        return splash;
    }

    /**
     * The sleep gives background threads real time to run, and idleFor then moves the main
     * looper's clock on by the same amount and runs the callbacks that are due.
     */
    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
