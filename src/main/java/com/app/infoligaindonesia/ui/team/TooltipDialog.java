/*
 * Shows a dialog without a title, holding a tooltip image that slides in by animation and a button
 * that closes it. Views are looked up through findViewCached, which keeps the findViewById result
 * for each resource id. The cache is emptied in onDestroyView so that a recreated view hierarchy
 * is not given old views.
 */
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

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TooltipDialog extends DialogFragment {
    /**
     * Maps layout ids, boxed as Integer keys, to views of the current view hierarchy; the map is
     * created on the first lookup.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_tooltips, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        // getWindow() can return null, so the feature is requested only when a window exists.
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ((Button) findViewCached(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

        // Runs once each time the view is created, not on every show.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_bottom);
        ((ImageView) findViewCached(R.id.tooltipImage)).startAnimation(animation);

    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null without caching while getView() is null, that is before onCreateView or after
     * the view is destroyed. A null from findViewById is stored, but because get then yields null,
     * the lookup is simply retried on the next call.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            View containerView = getView();
            if (containerView == null) return null;
            view = containerView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

}
