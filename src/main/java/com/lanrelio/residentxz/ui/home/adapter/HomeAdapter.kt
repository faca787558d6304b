/*
 * Fills the home grid of menu entries, each row showing a MainItem's icon loaded by Glide and its
 * name. The adapter works on one list for its whole life, and setData clears and refills that list
 * before refreshing. Taps go through NoDoubleClickListener to the caller's
 * OnclickMenuItemListener, which receives the tapped MainItem.
 */
package com.lanrelio.residentxz.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.modle.MainItem
import com.lanrelio.residentxz.widget.CenterTextView
import com.lanrelio.residentxz.widget.NoDoubleClickListener

/**
 * 首页九宫格列表
 *
 */
class HomeAdapter(private val mContext: Context, datas: MutableList<MainItem>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the caller's list object rather than a copy, so setData also empties and refills the
     * list that was passed in.
     */
    private val mDatas: MutableList<MainItem> = datas ?:  ArrayList()
    internal var mOnclickMenuItemListener: OnclickMenuItemListener?=null

    fun setData(list: MutableList<MainItem>?) {
        mDatas.clear()
        if (list != null) mDatas.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnclickMenuItemListener(mOnclickMenuItemListener: OnclickMenuItemListener) {
        this.mOnclickMenuItemListener = mOnclickMenuItemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.item_home, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        // A position at or past the list size binds nothing, and the row keeps whatever the
        // recycled view last showed.
        if (position < mDatas.size) {
            Glide.with(mContext)
                .load(mDatas[position].icon)
                .into(viewHolder.imageView!!)
            viewHolder.textView!!.text = mDatas[position].name
            // A new listener is set on each bind and captures this position, so a tap reads the
            // entry at that index at the time of the tap. NoDoubleClickListener decides when
            // onMultiClick runs.
            viewHolder.mRelativeLayout!!.setOnClickListener(object : NoDoubleClickListener() {
                override fun onMultiClick(v: View) {
                    if (mDatas[position] != null) {
                        val entity = mDatas[position]
                        // Taps made before a listener is set are dropped.
                        if (mOnclickMenuItemListener != null) {
                            mOnclickMenuItemListener!!.clickMenu(entity)
                        }
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        var mRelativeLayout: RelativeLayout? = null
        var textView: CenterTextView? = null
        var imageView: ImageView? = null

        constructor(itemView: View) : super(itemView) {
            mRelativeLayout = itemView.findViewById(R.id.rel)
            textView = itemView.findViewById(R.id.text_title)
            imageView = itemView.findViewById(R.id.image)
        }
    }

    interface OnclickMenuItemListener {
        fun clickMenu(homeEntity: MainItem)
        fun clickMore()
    }

}
