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
 * Hides dividers around type-0 items. No divider is drawn under a type-0 item or under an item
 * followed by one.
 */
class GroupDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {

        // no offset for the first item
        if (parent.getChildAdapterPosition(view) == 0) return

        // current item type
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!
        val type = adapter.getItemViewType(position)

        // Type-0 items never get a gap above them.
        if (type == 0) return

        // previous item type: the gap holds the divider drawn under the previous item, which is
        // not drawn under a type-0 item.
        val previousType = adapter.getItemViewType(position - 1)
        if (previousType == 0) return

        outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val childCount: Int = parent.childCount

        var i = 0

        while (i < childCount) {
            if (i == parent.childCount - 1) break

            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val adapter = parent.adapter!!

            // A row removed at either edge stays attached while it animates out: it has no
            // position, and the row above it has no next item.
            if (position == RecyclerView.NO_POSITION || position + 1 >= adapter.itemCount) {
                i++
                continue
            }

            // current item type
            val type = adapter.getItemViewType(position)

            // next item type
            val nextType = adapter.getItemViewType(position + 1)

            // Skips both a type-0 child and the child right before a type-0 item, so type-0 items
            // stand without dividers.
            if (type == 0 || nextType == 0) {
                i++
                continue
            }

            val lp = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + lp.bottomMargin
            val bottom = top + divider.intrinsicHeight
            val left = child.paddingLeft
            val right = parent.width - child.paddingRight

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)

            i++
        }
    }
}
