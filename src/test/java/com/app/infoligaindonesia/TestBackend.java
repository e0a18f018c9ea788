/*
 * Test helpers that share one backend across every test in the JVM and drive the app against it.
 * url starts the backend lazily and publishes its address as a system property, and the other
 * helpers call it first. The rest repeat app flows (home data, sign-in), wait on the main looper,
 * control WorkManager in tests, and swap a presenter's ApiService for a proxy.
 */
package com.app.infoligaindonesia;

import android.os.Looper;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.api.service.RetrofitClient;
import com.app.infoligaindonesia.data.source.local.LocalDataSource;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One stand-in backend for the test JVM; the app's backend setting points at it before anything reads it. */
public final class TestBackend {
    /**
     * Static and never cleared, so all test classes in the JVM share one server; only the
     * synchronized url method writes it.
     */
    private static StandInBackend backend;

    /**
     * synchronized makes the null check and the start happen once even if two threads call at the
     * same time. The property is set before the URL is returned, so code that runs after this call
     * sees it.
     */
    public static synchronized String url() {
        if (backend == null) {
            backend = StandInBackend.start();
            System.setProperty("backend.url", backend.url());
        }
        return backend.url();
    }

    /** The app's ApiService, built as BasePresenter builds it, on the stand-in. */
    public static ApiService api() {
        // Makes sure the backend is running and its property is set before the Retrofit client is
        // built.
        url();
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /** The home data as the splash stores it: start/-1 from the stand-in into the local cache. */
    public static HomeModel storeHomeData() {
        // blockingFirst waits on the calling thread for the first answer and throws if the call
        // fails.
        HomeModel home = api().getStartData().blockingFirst();
        LocalDataSource.getInstance().saveHomeModel(home);
        return home;
    }

    /** Signed in as the sign-in screen does it: registered on the stand-in, then stored locally. */
    public static UserModel signIn(String uniqueId, String name, String email) {
        UserModel user = api().registerUser(uniqueId, name, email, "", 1, System.currentTimeMillis()).blockingFirst();
        // clear runs before saveUser, so a user stored by an earlier test does not remain next to
        // the new one.
        LocalSourceHolder.instance.getProvider().clear();
        LocalSourceHolder.instance.getProvider().saveUser(user);
        return user;
    }

    /** Lets the main looper and the backend calls run until the condition holds (bounded: 400 rounds of 50 ms). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before any sleep, so one that already holds returns at once.
        // The bound is 400 × 50 ms, about 20 seconds of sleeping.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // After each sleep, callbacks that background threads posted to the main thread run
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out"
        // instead of passing silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** WorkManager for this test's application, running its work at once on the calling thread. */
    public static void runWorkInline() {
        // With SynchronousExecutor, released work runs on the thread that releases it rather than
        // on a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** Meets the delay (likes) and constraints of the queued work with this tag and waits until it has run. */
    public static void runWork(String tag, boolean delayed) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        WorkManager work = WorkManager.getInstance(context);
        List<WorkInfo> queued = work.getWorkInfosByTag(tag).get();
        // Fails with the tag as message when nothing carries the tag, so a missing enqueue is not
        // mistaken for success.
        assertFalse(tag, queued.isEmpty());
        for (WorkInfo info : queued) {
            if (info.getState().isFinished()) continue;
            // The initial delay is marked as met only when the caller says the work was queued
            // with one; constraints are always marked as met.
            if (delayed) driver.setInitialDelayMet(info.getId());
            driver.setAllConstraintsMet(info.getId());
        }
        // Waits until every work with the tag is in a finished state, whichever thread ran it.
        waitFor(() -> {
            try {
                return work.getWorkInfosByTag(tag).get().stream().allMatch(i -> i.getState().isFinished());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Finished also covers FAILED and CANCELLED, so each entry is checked for SUCCEEDED, with
        // the tag as message.
        for (WorkInfo info : work.getWorkInfosByTag(tag).get()) assertEquals(tag, WorkInfo.State.SUCCEEDED, info.getState());
    }

    /** The screen's presenter (in holder's field "presenter") gets this answer to its next call of the named backend method; later calls reach the stand-in. */
    public static void answerOnce(Class<?> holder, Object screen, String method, Supplier<Observable<?>> answer) throws Exception {
        // getDeclaredField sees only the given class's own fields, so holder must be the exact
        // class that declares presenter, which may be a superclass of the screen.
        Field presenterField = holder.getDeclaredField("presenter");
        presenterField.setAccessible(true);
        Object presenter = presenterField.get(screen);
        // service is read from BasePresenter, so this works for any presenter that extends it.
        Field serviceField = BasePresenter.class.getDeclaredField("service");
        serviceField.setAccessible(true);
        ApiService real = (ApiService) serviceField.get(presenter);
        // A one-element array lets the lambda flip the flag. The proxy runs on whatever thread
        // calls the service.
        boolean[] answered = {false};
        serviceField.set(presenter, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, m, args) -> {
                    // Matching is by method name only, so overloads share the single answer. The
                    // supplier runs when the call arrives, not when the proxy is installed.
                    if (m.getName().equals(method) && !answered[0]) {
                        answered[0] = true;
                        return answer.get();
                    }
                    // All other calls, and later calls of the named method, go to the real service
                    // with the same arguments. For example, with "getArticles", the first
                    // getArticles gets the answer and the second reaches the backend.
                    return m.invoke(real, args);
                }));
    }

    /** The user's pull: SwipeRefreshLayout hands a finished pull to its refresh listener. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The screen's refresh listener is read from SwipeRefreshLayout's private mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) alone does not call the listener. It only puts the layout in the
        // refreshing state a drag would leave, so code that ends the refresh later finds it
        // running.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
