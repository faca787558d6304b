/*
 * Shows policy entries (ResAdv) as eva_guide_layout rows, each with a title and its content with
 * leading blanks removed. setPartionData replaces the list without a refresh. addDynamicVideo
 * appends to the list and clearDynamicVideo empties it, and both then refresh. A tap on a row
 * passes the entry it last bound to the listener, if one is set.
 */
package com.lanrelio.residentxz.ui.home.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResAdv

/**
 *  新闻政策列表的适配器
 */
class EvaGuideAddapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResAdv?)
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must
     * refresh before the new rows show.
     */
    fun setPartionData(mDatas: MutableList<ResAdv>) {
        this.mDatas = mDatas
    }

    fun addDynamicVideo(data: MutableList<ResAdv>) {
        if (mDatas == null) {
            // With no list yet, the passed list becomes the backing list itself, so later appends
            // and clears also change the caller's list.
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun clearDynamicVideo() {
        if (mDatas != null) {
            mDatas!!.clear()
            notifyDataSetChanged()
        }
    }

    private var mDatas: MutableList<ResAdv>? =
        null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.eva_guide_layout, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoHolder: VideoHolder = holder as VideoHolder
        // getItemCount reports 0 while mDatas is null, so binding runs only once a list is
        // present.
        videoHolder.content = mDatas!![position]
        videoHolder.guide_title!!.text=mDatas!![position].policyTitle
        if(mDatas!![position].policyContent !=null) {
            videoHolder.guide_content!!.text=trimStart(mDatas!![position].policyContent!!)
        } else {
            videoHolder.guide_content!!.text = ""
        }
    }

    override fun getItemCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    internal  inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var content: ResAdv? = null
        var guide_title: TextView? = itemView.findViewById(R.id.guide_title)
        var guide_content: TextView? = itemView.findViewById(R.id.guide_content)
        var guide_more: TextView? = itemView.findViewById(R.id.guide_more)


        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }

    /**
     * 去掉字符串开头的空白字符
     */
    fun  trimStart(str:String):String =
        if(TextUtils.isEmpty(str)) str
        else {
            var st=0
            var end=0
            var cs=str.toCharArray()
            val len=str.length+st-1
            var off=st

            // Moves off past each leading char whose code is at most that of a space, which
            // includes control characters. For "  ab", len is 3 and off stops at 2, giving
            // substring(2, 4) = "ab".
            while (off<=len&& cs[off]<= ' ') {
                off++
            }
            if(st==off && len==len) str
            else {
                st=off
                end=len
                // An all-blank string leaves off at len + 1, which is past end, so the result is
                // the empty string.
                if(st >end) "" else str.substring(st,end+1)
            }
        }
}
