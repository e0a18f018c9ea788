/*
 * In onDrawOver it takes the child under the list's top-left padding corner, walks back from that
 * child's adapter position to the nearest header row, and draws that row's view over the list. The
 * header view is created and bound through the adapter and measured to the list width. It is kept
 * in cachedHeader with its position until that position or its view type changes, or the adapter
 * reports onChanged. When the row just below the drawn header is itself a header, the old header
 * is shifted up so the new one pushes it out.
 */
package com.app.infoligaindonesia.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.infoligaindonesia.features.detail_league.StandingsAdapter

/**
 * Draws the header of the section at the top of the list over the content. An item is a header
 * when the StandingsAdapter view type is 3 or 4.
 */
class StickyHeaderDecoration(
    private val parentRecycler: RecyclerView
) : RecyclerView.ItemDecoration() {

    // header position and its ViewHolder
    private var cachedHeader: Pair<Int, RecyclerView.ViewHolder>? = null

    /**
     * The observer goes on the adapter that parentRecycler holds at construction, so that adapter
     * must be set first. Other change events leave the cache to the position and type check in
     * getHeaderView.
     */
    init {
        // New data may change the header rows, so the cached header is built and bound again.
        parentRecycler.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                cachedHeader = null
            }
        })
    }

    private fun drawHeaderAtTop(canvas: Canvas, headerView: View, top: Int) {
        canvas.save()
        canvas.translate(0f, top.toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun measureAndLayoutHeader(parent: RecyclerView, headerView: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // Width is exact, less the list's horizontal padding, and height is unbounded, so a
        // wrap-content header takes its natural height.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        headerView.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, headerView.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, headerView.layoutParams.height)
        )

        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    private fun findChildUnder(parent: RecyclerView, y: Int): View? {
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (bounds.bottom > y && bounds.top <= y) return child
        }
        return null
    }

    /**
     * With view types 3,1,1,4,1,1 at positions 0 to 5, position 5 gives 3 and position 2 gives 0;
     * -1 means there is no header at or before the position.
     */
    private fun findHeaderPosition(position: Int): Int {
        var p = position
        while (!isHeaderPosition(p)) {
            p -= 1
            if (p < 0) return -1
        }
        return p
    }

    private fun getHeaderView(position: Int, parent: RecyclerView): View? {
        val headerPosition = findHeaderPosition(position)
        if (headerPosition == -1) return null

        val adapter = parent.adapter ?: return null
        val type = adapter.getItemViewType(headerPosition)

        val cached = cachedHeader
        if (cached != null && cached.first == headerPosition && cached.second.itemViewType == type) {
            return cached.second.itemView
        }

        val newVH: RecyclerView.ViewHolder = adapter.createViewHolder(parent, type) ?: return null

        adapter.bindViewHolder(newVH, headerPosition)

        val view = newVH.itemView
        measureAndLayoutHeader(parent, view)

        cachedHeader = Pair(headerPosition, newVH)
        return view
    }

    private fun isHeaderPosition(position: Int): Boolean {
        val adapter = parentRecycler.adapter as StandingsAdapter

        return adapter.getItemViewType(position) == 4 || adapter.getItemViewType(position) == 3
    }

    private fun drawPushedHeader(canvas: Canvas, headerView: View, nextHeader: View, parentTop: Int) {
        canvas.save()
        // A 48-pixel header over a next header at top 30 is drawn from -18, so its bottom meets
        // that header and slides up with it.
        canvas.translate(0f, (nextHeader.top - headerView.height).toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val topChild: View = parent.findChildViewUnder(
            parent.paddingLeft.toFloat(),
            parent.paddingTop.toFloat()
        ) ?: return
        val topChildPosition: Int = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerView = getHeaderView(topChildPosition, parent) ?: return
        // The header was laid out at 0, so its bottom equals its height: with top padding 8 and
        // height 48, the row at y 56 is probed.
        val nextChild: View? = findChildUnder(parent, headerView.bottom + parent.paddingTop)

        if (nextChild != null) {
            if (isHeaderPosition(parent.getChildAdapterPosition(nextChild))) {
                drawPushedHeader(canvas, headerView, nextChild, parent.paddingTop)
            } else {
                drawHeaderAtTop(canvas, headerView, parent.paddingTop)
            }
        } else {
            drawHeaderAtTop(canvas, headerView, parent.paddingTop)
        }
    }
}
