// Stand-in for EventBusActivityScope (me.yokeyword.eventbusactivityscope, not served here): one greenrobot EventBus per activity, dropped when the activity is destroyed.
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps one EventBus per live activity in a lock-guarded static map; the first bus stored for an
 * application's activity registers a lifecycle watcher that drops an activity's bus once that
 * activity is destroyed.
 */
public final class EventBusActivityScope {
    private static final Map<Activity, EventBus> BUSES = new HashMap<>();
    private static final Set<Application> WATCHED = new HashSet<>();

    private EventBusActivityScope() {
    }

    /** The bus of this activity; a destroyed (or null) activity gets a bus of its own that nobody else shares. */
    public static EventBus getDefault(Activity activity) {
        synchronized (BUSES) {
            EventBus bus = BUSES.get(activity);
            if (bus == null) {
                bus = new EventBus();
                if (activity != null && !activity.isDestroyed()) {
                    watch(activity.getApplication());
                    BUSES.put(activity, bus);
                }
            }
            return bus;
        }
    }

    private static void watch(Application application) {
        if (!WATCHED.add(application)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity activity) {
                synchronized (BUSES) {
                    BUSES.remove(activity);
                }
            }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }
}
