/*
 * Feeds a RecyclerView with a list of strings, inflating the same suggest_layout row for every
 * position, whatever the view type. The list is either handed over by setPartionData or grown by
 * addDynamicVideo, which appends to the held list and then refreshes the whole view. getItemCount
 * reads the size of that list. Each row holder sends taps to the registered OnItemClickListener,
 * along with the holder's MainItem.
 */
package com.lanrelio.residentxz.ui.suggestions.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.modle.MainItem

class SuggestAdapter(private val mContext: Context, private val mType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mDatas: MutableList<String>? = null
    private var mOnItemClickListener: SuggestAdapter.OnItemClickListener? = null

    fun setmOnItemClickListener(mOnItemClickListener: SuggestAdapter.OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    fun setPartionData(mDatas: MutableList<String>) {
        this.mDatas = mDatas
    }

    /**
     * When no list is held yet, the passed list itself becomes the backing list, so later appends
     * also change the caller's list. Otherwise its items are appended in order.
     */
    fun addDynamicVideo(data: MutableList<String>) {
        if (this.mDatas == null) {
            this.mDatas = data
        } else {
            this.mDatas!!.addAll(data)
        }
        this.notifyDataSetChanged()
    }

    fun clearDynamicVideo() {
        if (this.mDatas != null) {
            this.mDatas!!.clear()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.suggest_layout, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the adapter shows no rows until data is set.
        return if (this.mDatas == null) 0 else this.mDatas!!.size
    }

    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var content: MainItem? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(this.content)
            }

        }
    }

    interface OnItemClickListener {
        fun onItemClick(aid: MainItem?)
    }
}
