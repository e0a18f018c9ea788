/*
 * Gives list items a 16dp bottom gap, except for four view types whose offsets are emptied. The
 * gap is converted to pixels once, in the constructor.
 */
package com.app.infoligaindonesia.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context) {
        Resources resources = context.getResources();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so at density 2.0 the gap is 32 px.
        this.spacing = (int) TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int viewType = adapter.getItemViewType(position);
        // Items of types 9, 11, 7 and 3 get no offset on any side, and every other type gets only
        // the bottom gap.
        if (viewType == 9 || viewType == 11 || viewType == 7 || viewType == 3) {
            rect.setEmpty();
        } else {
            rect.bottom = this.spacing;
        }
    }
}
