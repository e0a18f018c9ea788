/*
 * Sends usage data to Firebase Analytics. One method sets the team_fans user property to the fan's
 * team. Three others log the share, user_action and view_item events, each with its string
 * parameters packed into a Bundle. The FirebaseAnalytics instance is fetched once in the
 * constructor and reused by every call.
 */
package com.app.infoligaindonesia.fcm;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class that works for calling firebase Google Analytics.
 *
 * @see FirebaseAnalytics
 */
public final class AnalyticsTracker {
    private final FirebaseAnalytics analytics;
    private final Context context;

    public AnalyticsTracker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(context)");
        this.analytics = instance;
    }

    public final void logTeamFan(String teamName) {
        Intrinsics.checkNotNullParameter(teamName, "teamName");
        // This is a user property, not an event, so a later call replaces the stored value instead
        // of adding another record.
        this.analytics.setUserProperty("team_fans", teamName);
    }

    public final void logShare(String itemName) {
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        this.analytics.logEvent("share", bundle);
    }

    public final void logUserAction(String name, String from) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(from, "from");
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("from", from);
        this.analytics.logEvent("user_action", bundle);
    }

    public final void logViewItem(String itemName, String locationId) {
        Intrinsics.checkNotNullParameter(itemName, "itemName");
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        // item_name is the same key logShare uses, so both events report the item under one
        // parameter name.
        bundle.putString("item_location_id", locationId);
        this.analytics.logEvent("view_item", bundle);
    }
}
