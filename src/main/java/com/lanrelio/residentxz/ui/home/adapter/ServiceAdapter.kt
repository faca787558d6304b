/*
 * Shows MItem entries as grid_card_item cards with an icon, a title and a second text line. Data
 * is set or appended through the adapter's methods, and each holder remembers the item it last
 * bound, so a tap passes that item to the OnItemClickListener if one is set.
 */
package com.lanrelio.residentxz.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.modle.MItem

class ServiceAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Null until set or appended, which makes getItemCount return 0; the list is kept by
     * reference.
     */
    private var mDatas: MutableList<MItem>? = null

    /**
     * item点击的监听器
     */
    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * 设置数据显示
     */
    fun setPartionData(mDatas: MutableList<MItem>) {
        this.mDatas = mDatas
    }

    /**
     * 追加新的内容
     */
    fun addDynamicData(data: MutableList<MItem>) {
        if (mDatas == null) {
            // The first appended list is adopted as is, so later appends and clears also change
            // the caller's list.
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * 清理已经显示的数据
     */
    fun clearDynamicData() {
        if (mDatas != null) {
            // Empties the list in place without a notify call.
            mDatas!!.clear()
        }
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.grid_card_item, parent, false)
        return VideoHolder(view)
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val videoHolder = holder as VideoHolder
        val item = mDatas!![position]
        videoHolder.content = item
        // item.icon is used as a drawable resource id for the background.
        videoHolder.icon!!.setBackgroundResource(item.icon)
        videoHolder.title!!.text = item.title
        videoHolder.con!!.text = item.con
    }

    override fun getItemCount(): Int {
        return if (mDatas != null) {
            mDatas!!.size
        } else {
            0
        }
    }

    inner class VideoHolder : RecyclerView.ViewHolder, View.OnClickListener {
        var icon: ImageView? = null
        var title: TextView? = null
        var con: TextView? = null

        /**
         * Updated on every bind, so a recycled holder reports its current item when tapped.
         */
        var content: MItem? = null

        constructor(itemView: View) : super(itemView) {
            icon = itemView.findViewById<AppCompatImageView>(R.id.img)
            title = itemView.findViewById<AppCompatTextView>(R.id.my_nur)
            con = itemView.findViewById<AppCompatTextView>(R.id.my_ser)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The listener is looked up at tap time, so one set after the holders were made still
            // gets clicks.
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(aid: MItem?)
    }
}
