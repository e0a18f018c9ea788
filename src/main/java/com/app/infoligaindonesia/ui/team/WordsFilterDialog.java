/*
 * Shows a dialog without a title that loads a fixed remote sticker image into an ImageView and
 * closes when its button is pressed. Lookups use the same per-id view cache as TooltipDialog,
 * cleared in onDestroyView, and instances are made with Companion.create().
 */
package com.app.infoligaindonesia.ui.team;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.app.infoligaindonesia.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class WordsFilterDialog extends DialogFragment {
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_words_filter, container, false);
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
        // Unlike TooltipDialog, a missing window is not skipped: checkNotNull throws a
        // NullPointerException instead.
        Intrinsics.checkNotNull(window);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        // Priority.IMMEDIATE puts this load ahead of Glide requests with lower priority.
        requestOptions.priority(Priority.IMMEDIATE);
        FragmentActivity activity = getActivity();
        // Throws if the fragment is no longer attached to an activity; Glide.with(activity) also
        // ties the request to that activity's lifecycle.
        Intrinsics.checkNotNull(activity);
        Glide.with(activity)
                .load("https://www.gstatic.com/allo/stickers/pack-948001/v1/xxhdpi/2.png")
                .apply(requestOptions)
                .into((ImageView) findViewCached(R.id.stickerImage));

        ((Button) findViewCached(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Works as in TooltipDialog: returns null while no view exists, otherwise the cached or newly
     * found view for resId.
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

    /**
     * Holds the creation method reached through the Companion field; create() returns a new dialog
     * with no arguments on each call.
     */
    public static final class Factory {
        private Factory() {
        }

        public final WordsFilterDialog create() {
            return new WordsFilterDialog();
        }

        /**
         * Takes a marker argument it never uses and delegates to the private constructor; the
         * Companion field passes null.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Shared Factory instance; each create() call returns a separate dialog.
     */
    public static final Factory Companion = new Factory(null);
}
