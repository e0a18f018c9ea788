/*
 * Puts dividers above match list items of view types 5 and 6. getItemOffsets reserves room the
 * height of the divider drawable above each such item. onDraw then paints the divider into that
 * room by checking, for each attached child, the view type at the next adapter position. Both
 * methods read view types from the attached adapter and dereference it with !!, so an adapter must
 * be set.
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

/**
 * Only items of view type 6 or 5 get a divider-height gap above them. Every other item, and the
 * first, gets none.
 */
class MatchDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Loaded once; !! makes a missing drawable throw when the decoration is constructed.
     */
    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Position 0 gets no gap, even when its type is 5 or 6.
        if (parent.getChildAdapterPosition(view) == 0) return

        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!
        val type = adapter.getItemViewType(position)

        if (type == 6 || type == 5) {
            // Example: with a divider 2 px tall, a type 5 item is pushed 2 px below the item above
            // it.
            outRect.top = divider.intrinsicHeight
        } else {
            // The rect is cleared so an earlier offset is not kept for this type.
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val childCount: Int = parent.childCount
        var i = 0
        while (i < childCount) {
            // The last attached child is skipped, as there may be no laid-out item below it.
            if (i == parent.childCount - 1) break

            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val adapter = parent.adapter!!
            val type = adapter.getItemViewType(position + 1)

            // The divider is drawn under a child that an item of type 6 or 5 follows, in the gap
            // above that item. It is inset by the child's horizontal padding.
            if (type == 6 || type == 5) {
                val lp = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just below the child's bottom margin, in the room reserved
                // above the next item. Example: child bottom 100, margin 8 and divider height 2
                // give top 108 and bottom 110.
                val top = child.bottom + lp.bottomMargin
                val bottom = top + divider.intrinsicHeight
                // The child's left padding serves as an x position from the parent's left edge,
                // and the right edge is the parent width minus the child's right padding.
                val left = child.paddingLeft
                val right = parent.width - child.paddingRight

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            i++
        }
    }
}
