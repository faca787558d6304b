/*
 * Backs the picture grid for one material group. When editable, position 0 is the "add" cell and
 * every later position maps to list[position - offset]; otherwise positions map straight to the
 * list. The two view types stop add cells and picture cells from being recycled into each other,
 * so getView can reuse convertView based on position alone. Picture cells carry their list index
 * as a tag for the shared click listener.
 */
package com.lanrelio.residentxz.ui.applyevaluate.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lanrelio.residentxz.R

/**
 * 一组申请材料图片的宫格，每格一张图；group 是这组在材料列表里的序号。
 * 可编辑时第一格为“添加”，点图片交给 listener（tag 为图片序号）；评估详情只看图（null、false）
 */
class GridViewAdapterNew(
    private val mActivity: Activity,
    private val list: List<Bitmap>,
    private val listener: View.OnClickListener?,
    private val editable: Boolean,
    val group: Int
) : BaseAdapter() {

    /**
     * Shifts every picture position by one when the add cell comes first. For example, editable
     * with 3 bitmaps gives 4 cells, and cell 2 shows list[1].
     */
    private val offset = if (editable) 1 else 0

    override fun getCount(): Int = list.size + offset

    override fun getItem(position: Int): Any? = if (position < offset) null else list[position - offset]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (position < offset) 1 else 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The fixed cell height of 80dp, converted to pixels. At density 2.0 this is 160 px.
        val height = (80 * mActivity.resources.displayMetrics.density).toInt()
        if (position < offset) {
            // A recycled add cell is returned unchanged, because its text and colours never vary.
            return convertView ?: TextView(mActivity).apply {
                text = "添加"
                gravity = Gravity.CENTER
                setTextColor(mActivity.resources.getColor(R.color.white))
                setBackgroundColor(mActivity.resources.getColor(R.color.colorPrimary))
                layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        }
        val imageView = convertView as ImageView? ?: ImageView(mActivity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        imageView.setImageBitmap(list[position - offset])
        if (listener != null) {
            // The tag is the bitmap's index in list, not its grid position, so the listener does
            // not need to subtract the add cell.
            imageView.tag = position - offset
            imageView.setOnClickListener(listener)
        }
        return imageView
    }
}
