package com.lanrelio.residentxz.ui.applyevaluate.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView

/**
 * 一组申请材料图片的宫格，每格一张图。
 * 评估详情只看图：点击回调传 null、可编辑传 false；group 是这组在材料列表里的序号
 */
class GridViewAdapterNew(
    private val mActivity: Activity,
    private val list: List<Bitmap>,
    listener: View.OnClickListener?,
    editable: Boolean,
    group: Int
) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val imageView = convertView as ImageView? ?: ImageView(mActivity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (80 * mActivity.resources.displayMetrics.density).toInt()
            )
        }
        imageView.setImageBitmap(list[position])
        return imageView
    }
}
