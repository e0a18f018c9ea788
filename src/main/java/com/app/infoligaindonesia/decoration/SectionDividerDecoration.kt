/*
 * Marks section breaks where the adapter's view type equals MenuItem2.getLabelViewType().
 * getItemOffsets tests the item itself, and onDraw tests the item after each attached child. So
 * label rows other than the one at adapter position 0 get both a gap and a line, and rows of other
 * types sit flush together.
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
import com.app.infoligaindonesia.api.model.detail.MenuItem2

/**
 * Gives a gap above SECTION items only and draws a full-width divider in that gap, under each
 * visible child that a SECTION item follows.
 */
class SectionDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 0) return

        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!
        val type = adapter.getItemViewType(position)

        if (type == MenuItem2.getLabelViewType()) {
            outRect.top = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val childCount: Int = parent.childCount
        var i = 0
        while (i < childCount) {
            // Stops before the last attached child, since the row after it and the gap above that
            // row are not attached.
            if (i == parent.childCount - 1) break

            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val adapter = parent.adapter!!
            // The gap is above the next item, so its type decides.
            val type = adapter.getItemViewType(position + 1)

            if (type == MenuItem2.getLabelViewType()) {
                val lp = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + lp.bottomMargin
                val bottom = top + divider.intrinsicHeight
                // Left 0 and right parent.width span the whole RecyclerView, ignoring both its
                // padding and the child's.
                val left = 0
                val right = parent.width

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            i++
        }
    }
}
