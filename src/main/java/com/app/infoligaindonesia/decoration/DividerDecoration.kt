/*
 * Separates RecyclerView rows with the divider drawable. getItemOffsets reserves a gap of the
 * drawable's intrinsic height above every item except adapter position 0. onDraw paints the
 * drawable into the gap below each attached child, underneath the item views.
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

class DividerDecoration(context: Context, private val inset: Boolean = true) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)!!

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        if (parent.getChildAdapterPosition(view) == 0) {
            return
        }

        outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        super.onDraw(canvas, parent, state)

        val childCount: Int = parent.childCount

        var i = 0

        while (i < childCount) {
            // Reading the live child count stops the loop before the last attached child: with 5
            // children, dividers go under children 0 to 3, and with 0 or 1 nothing is drawn.
            if (i == parent.childCount - 1) break

            val child = parent.getChildAt(i)

            val lp = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + lp.bottomMargin
            val bottom = top + divider.intrinsicHeight

            val left: Int
            val right: Int

            // Inset shortens the line by the child's own left and right padding.
            if (inset) {
                left = parent.left + child.paddingLeft
                right = parent.right - child.paddingRight
            } else {
                left = parent.left
                right = parent.right
            }

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)

            i++
        }
    }
}
