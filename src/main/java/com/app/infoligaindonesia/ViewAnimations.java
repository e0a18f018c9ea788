package com.app.infoligaindonesia;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * View visibility animation utilities
 */

public class ViewAnimations {


    /**
     * Utility method for making a {@link View} {@code  Visible} and "fade in" it, or make
     * {@code Gone} and "fade out" it
     */
    public static void fadeVisibility(View view, int visibility) {
        AlphaAnimation anim = visibility == View.VISIBLE?
                new AlphaAnimation(0f, 1f):
                new AlphaAnimation(1f, 0f);
        anim.setDuration(200);
        // Fill-after keeps the final alpha, so a faded-out view stays invisible after the
        // animation ends.
        anim.setFillAfter(true);
        view.startAnimation(anim);
        // Visibility changes at once; the animation then plays over it from the old alpha.
        view.setVisibility(visibility);
    }

    /**
     * Set a specific duration for the animation
     */
    public static void fadeWithDuration(View view, long duration, int visibility) {
        AlphaAnimation anim = visibility == View.VISIBLE?
                new AlphaAnimation(0f, 1f):
                new AlphaAnimation(1f, 0f);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        // Unlike fadeVisibility, the visibility is never changed here. The view keeps its layout
        // space and only its alpha animates.
        view.startAnimation(anim);
    }


    /**
     * Simple match item scaling animation
     */
    public static void scaleIn(View view) {
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.single_scale);
        view.startAnimation(anim);
    }

    /**
     * Scale visibility animation
     */
    public static void scaleVisibility(View view, int visibility) {

        // Any value other than VISIBLE, whether INVISIBLE or GONE, picks the scale-off animation.
        int anim = visibility == View.VISIBLE?
                R.anim.single_scale:
                R.anim.single_scale_off;

        view.startAnimation( AnimationUtils.loadAnimation(view.getContext(), anim));
        view.setVisibility(visibility);
    }
}
