/*
 * Draws dividers between rows, set in from both sides, and skips rows whose adapter view type is
 * 1. getItemOffsets reserves the drawable's intrinsic height above each item except position 0 and
 * type-1 items. onDraw fills that gap below each attached child, except the last, when the next
 * adapter item is not type 1. Both methods must keep the same type test so that each line lands in
 * a reserved gap.
 */
package com.app.infoligaindonesia.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.R
import com.app.infoligaindonesia.util.UiHelper

class InsetDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 0) return

        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!
        val type = adapter.getItemViewType(position)

        if (type == 1) {
            // Type-1 items get no gap, and no divider is drawn above them.
            outRect.setEmpty()
            return
        }

        outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val childCount: Int = parent.childCount
        var i = 0
        while (i < childCount) {
            // Reading the live child count stops the loop before the last attached child, which
            // gets no divider below it.
            if (i == parent.childCount - 1) break

            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val adapter = parent.adapter!!
            // The divider goes in the gap above the next item, so that item's type decides.
            val type = adapter.getItemViewType(position + 1)

            if (type != 1) {
                val lp = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + lp.bottomMargin
                val bottom = top + divider.intrinsicHeight
                // The inset is recomputed for every divider from the child's context. It is
                // measured from the RecyclerView's own edges, 0 and width, not from any padding.
                val inset = UiHelper.dpToPixelsRounded(child.context, 16)
                val left = inset
                val right = parent.width - inset

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            i++
        }
    }
}
