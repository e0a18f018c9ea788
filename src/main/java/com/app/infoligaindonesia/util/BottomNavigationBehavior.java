/*
 * Coordinator behavior that slides its view down while content scrolls down and back up while it
 * scrolls up. It accepts only vertical nested scrolls, then moves the view by each scroll delta,
 * kept between fully shown and fully hidden.
 */
package com.app.infoligaindonesia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Simple animating behavior to hide and show a view along with bottom navigation.
 *
 */
public final class BottomNavigationBehavior<V extends View>
        extends CoordinatorLayout.Behavior<V> {

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                                       View directTargetChild, View target, int axes, int type) {
        // The value 2 is the vertical axis flag, so horizontal-only scrolls are ignored and no
        // pre-scroll events reach this behavior.
        return axes == 2; /*ViewCompat.SCROLL_AXIS_VERTICAL*/
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The translation stays between 0 and the view height. For example, with height 56,
        // translation 40 and dy 30, min(56, 70) gives 56, fully hidden. The consumed array is not
        // touched, so the content still scrolls by the full dy.
        child.setTranslationY(Math.max(0, Math.min(child.getHeight(),
                child.getTranslationY() + dy)));

    }
}
