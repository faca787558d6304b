/*
 * Lists service items in a RecyclerView. Each row shows a project name, a description and a count
 * followed by 次. Data arrives through setPartionData, which replaces the list without notifying,
 * or addDynamicVideo, which appends and then refreshes. getItemCount and onBindViewHolder both
 * read the same mDatas list.
 */
package com.lanrelio.residentxz.ui.serve.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.modle.MainItem
import com.lanrelio.residentxz.been.res.ResScDetail

class ContentDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    private var mDatas: MutableList<ResScDetail.ServiceItems>?=null

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * must refresh the view afterwards.
     */
    fun setPartionData(mDatas: MutableList<ResScDetail.ServiceItems>) {
        this.mDatas = mDatas
    }

    /**
     * On the first call the passed list itself becomes mDatas, so later appends also change the
     * caller's list. For example, adding 3 items to a held list of 5 gives a count of 8.
     */
    fun addDynamicVideo(data: MutableList<ResScDetail.ServiceItems>) {
        if (mDatas == null) {
            mDatas=data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }
    /**
     * Empties the list in place without notifying, so rows stay on screen until a later notify.
     */
    fun clearDynamicVideo(){
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 while no list has been set.
        return mDatas?.let { mDatas!!.size } ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.content_detail_layout, parent, false)
        // 把View作为参数传入创建Holder
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as VideoHolder
        val info = mDatas!![position]

        holder.tv_name!!.text = info.projectName
        holder.tv_desc!!.text = info.projectDesc
        // nursingNum is shown as text followed by 次; for example, 4 is shown as 4次.
        holder.tv_count!!.text = info.nursingNum.toString() +"次"

    }


    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView? =itemView.findViewById(R.id.tv_name)
        var tv_desc: TextView? =itemView.findViewById(R.id.tv_desc)
        var tv_count: TextView? =itemView.findViewById(R.id.tv_count)

    }


    interface OnItemClickListener {
        /**
         * 单击
         *
         * @param aid aid
         */
        fun onItemClick(aid: MainItem?)

    }
}
