/*
 * Keeps one fragment per bottom navigation item in an array ordered like TAB_IDS, so an item's
 * position there picks its fragment and is the index posted in ItemSelectedEvent and
 * ItemReselectEvent. The activity registers on the activity-scoped bus in onCreate and unregisters
 * in onDestroy to receive BackToHomeEvent, opens the news list for Home, and passes logging calls
 * to its analytics tracker.
 */
package com.app.infoligaindonesia.features.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.event.ItemReselectEvent;
import com.app.infoligaindonesia.event.BackToHomeEvent;
import com.app.infoligaindonesia.events.ItemSelectedEvent;
import com.app.infoligaindonesia.features.detail_news_list.DetailNewsList;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;
import com.app.infoligaindonesia.home.adapter.HomeFragment;
import com.app.infoligaindonesia.home.feed.VideosFragment;
import com.app.infoligaindonesia.match.MatchFragment;
import com.app.infoligaindonesia.menu.MoreFragment;
import com.app.infoligaindonesia.news.NewsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen: five tabs (Home, Schedule, News, Videos, More) under a bottom navigation bar.
 * Tab changes go to the tabs on this activity's event bus.
 */
public class MainActivity extends SupportActivity {
    /**
     * Position is the tab index; 0, Home, is also what tabIndex falls back to.
     */
    private static final int[] TAB_IDS = {R.id.bt_nav_home, R.id.bt_nav_schedule, R.id.bt_nav_news,
            R.id.bt_nav_videos, R.id.bt_nav_more};

    private final SupportFragment[] fragments = new SupportFragment[TAB_IDS.length];
    private AnalyticsTracker analytics;
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new AnalyticsTracker(this);
        setContentView(R.layout.activity_main);

        // Finding Home means the five fragments were restored with the activity, so they are
        // looked up by class instead of created again.
        fragments[0] = findFragment(HomeFragment.class);
        if (fragments[0] == null) {
            fragments[0] = HomeFragment.Companion.newInstance();
            fragments[1] = MatchFragment.Companion.createFragment();
            fragments[2] = NewsFragment.Companion.create();
            fragments[3] = VideosFragment.Companion.create();
            fragments[4] = MoreFragment.Companion.createFragment();
            // Loads all five into one container with position 0, Home, as the one shown.
            loadMultipleRootFragment(R.id.fragment_container, 0, fragments);
        } else {
            fragments[1] = findFragment(MatchFragment.class);
            fragments[2] = findFragment(NewsFragment.class);
            fragments[3] = findFragment(VideosFragment.class);
            fragments[4] = findFragment(MoreFragment.class);
        }

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // The fragment is switched before the index is posted; returning true lets the bar mark
        // the item as selected.
        bottomNavigation.setOnItemSelectedListener(item -> {
            int index = tabIndex(item.getItemId());
            showHideFragment(fragments[index]);
            EventBusActivityScope.getDefault(this).post(new ItemSelectedEvent(index));
            return true;
        });
        // Selecting the current item again comes here instead of the listener above, so no
        // fragment changes; only the index is posted.
        bottomNavigation.setOnItemReselectedListener(item ->
                EventBusActivityScope.getDefault(this).post(new ItemReselectEvent(tabIndex(item.getItemId()))));
        // Registered after bottomNavigation is assigned, since onBackToHome uses it.
        EventBusActivityScope.getDefault(this).register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusActivityScope.getDefault(this).unregister(this);
        super.onDestroy();
    }

    /**
     * Returns an item id's position in TAB_IDS, or 0 for an unknown id; e.g. bt_nav_news gives 2.
     */
    private static int tabIndex(int itemId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == itemId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Back on any tab but Home comes here: Home is shown again.
     */
    @Subscribe
    public void onBackToHome(BackToHomeEvent event) {
        // Changing the selected item runs the selection listener above, which shows Home's
        // fragment and posts ItemSelectedEvent with index 0.
        bottomNavigation.setSelectedItemId(R.id.bt_nav_home);
    }

    /**
     * The view-more under Home's news strip: the news list, whose result Home's presenter takes as
     * request 1014.
     */
    public void showNewsList(View view) {
        // Started from Home's fragment so the result for request 1014 comes back to that fragment.
        fragments[0].startActivityForResult(new Intent(this, DetailNewsList.class), 1014);
        logNavigation("view_news_list", "cta_view_more");
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public void logAction(String name, String from) {
        analytics.logUserAction(name, from);
    }

    /**
     * logNavigation, logEvent and trackScreen all call logViewItem with the same arguments; only
     * logAction uses logUserAction.
     */
    public void logNavigation(String name, String from) {
        analytics.logViewItem(name, from);
    }

    public void logEvent(String name, String from) {
        analytics.logViewItem(name, from);
    }

    public void trackScreen(String name, String from) {
        analytics.logViewItem(name, from);
    }
}
