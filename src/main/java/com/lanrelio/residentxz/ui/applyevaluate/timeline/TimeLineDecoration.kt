/*
 * Draws a vertical timeline to the left of RecyclerView rows and reserves room for it. The chained
 * setters only store values that later layout and draw passes read. The TimeLineAdapter callback
 * supplies the spacing and node type for each position. Without a callback, every row gets type 0
 * and only the gap for the line. getItemOffsets widens each row's left inset. onDraw then walks
 * the visible children and draws one line segment and one marker for each.
 */
package com.lanrelio.residentxz.ui.applyevaluate.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 时间轴装饰：在每个条目左侧画竖线和节点。长度单位都是像素，颜色和节点图传资源 id。
 * 节点类型由 TimeLineAdapter 给出：1 起点（起点图，线只向下），2 终点（线只到节点），
 * 6 自定义节点（自定义图），其他为普通圆点；条目四周再留出 getRect 给的空白
 */
class TimeLineDecoration(private val mContext: Context) : RecyclerView.ItemDecoration() {

    /**
     * Shared by the line and the circle. The colour is set again for each child because drawing
     * the circle changes it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused as the output of getDecoratedBoundsWithMargins, so nothing is allocated per child on
     * each frame.
     */
    private val bounds = Rect()
    private var lineColor = Color.BLACK
    private var lineWidth = 1f
    private var leftDistance = 0
    private var topDistance = 0
    private var beginMarker: Drawable? = null
    private var customMarker: Drawable? = null
    private var markerRadius = 0f
    private var markerColor = Color.BLACK
    private var callback: TimeLineAdapter? = null

    fun setLineColor(colorRes: Int): TimeLineDecoration {
        lineColor = ContextCompat.getColor(mContext, colorRes)
        return this
    }

    fun setLineWidth(width: Float): TimeLineDecoration {
        lineWidth = width
        return this
    }

    fun setLeftDistance(distance: Int): TimeLineDecoration {
        leftDistance = distance
        return this
    }

    fun setTopDistance(distance: Int): TimeLineDecoration {
        topDistance = distance
        return this
    }

    fun setBeginMarker(drawableRes: Int): TimeLineDecoration {
        beginMarker = ContextCompat.getDrawable(mContext, drawableRes)
        return this
    }

    fun setCustomMarker(drawableRes: Int): TimeLineDecoration {
        customMarker = ContextCompat.getDrawable(mContext, drawableRes)
        return this
    }

    fun setMarkerRadius(radius: Float): TimeLineDecoration {
        markerRadius = radius
        return this
    }

    fun setMarkerColor(colorRes: Int): TimeLineDecoration {
        markerColor = ContextCompat.getColor(mContext, colorRes)
        return this
    }

    fun setCallback(callback: TimeLineAdapter): TimeLineDecoration {
        this.callback = callback
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // When there is no callback, or getRect returns null, every other inset is 0. For example,
        // leftDistance 20 with rect.left 10 gives a left inset of 50 px.
        val rect = callback?.getRect(parent.getChildAdapterPosition(view))
        // 竖线在 leftDistance 处，条目内容从它右边同样远的地方开始
        outRect.set(leftDistance * 2 + (rect?.left ?: 0), rect?.top ?: 0, rect?.right ?: 0, rect?.bottom ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The line's x comes from the RecyclerView padding, not from each child's inset, so all
        // rows share one straight line.
        val x = (parent.paddingLeft + leftDistance).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Children that are being removed or animated can lack an adapter position. They are
            // skipped, so the callback is never asked about -1.
            if (position == RecyclerView.NO_POSITION) continue
            val type = callback?.getTimeLineType(position) ?: 0
            // The bounds include the decoration insets and margins, so the segments of
            // neighbouring rows meet and the line looks unbroken.
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // The marker centre sits topDistance px below the child's top. For example, child.top
            // 100 with topDistance 12 gives y = 112.
            val y = (child.top + topDistance).toFloat()
            paint.color = lineColor
            paint.strokeWidth = lineWidth
            // A start node (type 1) draws only from its marker down, and an end node (type 2) only
            // from the row top to its marker. Every other type spans the whole decorated row.
            val top = if (type == 1) y else bounds.top.toFloat()
            val bottom = if (type == 2) y else bounds.bottom.toFloat()
            c.drawLine(x, top, x, bottom, paint)
            // If beginMarker or customMarker was never set, that node falls back to the plain
            // circle below.
            val marker = when (type) {
                1 -> beginMarker
                6 -> customMarker
                else -> null
            }
            if (marker != null) {
                // The drawable's intrinsic width gives the half-size in both directions;
                // markerRadius is used when the drawable has no width. For example, a 24 px wide
                // drawable spans 12 px on each side of the centre.
                val half = if (marker.intrinsicWidth > 0) marker.intrinsicWidth / 2 else markerRadius.toInt()
                marker.setBounds((x - half).toInt(), (y - half).toInt(), (x + half).toInt(), (y + half).toInt())
                marker.draw(c)
            } else {
                paint.color = markerColor
                c.drawCircle(x, y, markerRadius, paint)
            }
        }
    }

    /**
     * 时间轴每个位置的留白（getRect）和节点类型（getTimeLineType）
     */
    abstract class TimeLineAdapter {
        /**
         * These defaults give no extra spacing and type 0, so a subclass overrides only what it
         * needs.
         */
        open fun getRect(position: Int): Rect? = null

        open fun getTimeLineType(position: Int): Int = 0
    }
}
