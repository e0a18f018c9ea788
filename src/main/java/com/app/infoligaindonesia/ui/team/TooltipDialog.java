package com.app.infoligaindonesia.ui.team;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.ViewIds;

import i.y.c.f_2;

import java.util.HashMap;

public final class TooltipDialog extends DialogFragment {
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_2.e(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_tooltips, container, false);
    }

    @Override
    public void D1() {
        super.D1();
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        f_2.d(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        // The window is null-checked here, so a missing window skips requestFeature instead of
        // failing.
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        f_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ((Button) findViewCached(ViewIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Q2();
            }
        });

        // The animation starts as soon as the view is created, each time the view is built.
        Animation animation = AnimationUtils.loadAnimation(u0(), R.anim.slide_to_bottom);
        ((ImageView) findViewCached(ViewIds.tooltipImage)).startAnimation(animation);

    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * A null root returns null uncached. A missing id caches null and is searched again next time.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            View containerView = b1();
            if (containerView == null) return null;
            view = containerView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

}
