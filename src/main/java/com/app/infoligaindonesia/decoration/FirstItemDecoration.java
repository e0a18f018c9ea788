package com.app.infoligaindonesia.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FirstItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Only when getChildAdapterPosition(view) is 0 is a 16dp left inset set, for example 48 px at density 3.0.
        // Other items keep the offsets from super.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            Resources resources = view.getResources();
            rect.left = (int) TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics());
        }
    }
}
