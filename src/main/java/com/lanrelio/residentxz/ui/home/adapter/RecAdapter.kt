/*
 * Shows ResInt entries in a RecyclerView as rec_layout rows with a star rating, full name,
 * affiliation line and a gender-based default avatar. Callers set or append the list through the
 * adapter, and each holder keeps the item it last bound, so a tap hands that item to the
 * registered OnItemClickListener.
 */
package com.lanrelio.residentxz.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResInt

class RecAdapter(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Null until set or appended, and getItemCount reports 0 while it is null; the list is held by
     * reference, not copied.
     */
    private var mDatas: MutableList<ResInt>? = null

    /**
     * item点击的监听器
     */
    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * 设置数据显示
     */
    fun setPartionData(mDatas: MutableList<ResInt>) {
        // Only swaps the reference and makes no notify call, so rows already shown keep their old
        // content until the next notify.
        this.mDatas = mDatas
    }

    /**
     * 追加新的内容
     */
    fun addDynamicVideo(data: MutableList<ResInt>) {
        if (this.mDatas == null) {
            // The first appended list is adopted itself, so later appends and clears change the
            // caller's list too.
            this.mDatas = data
        } else {
            this.mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * 清理已经显示的数据
     */
    fun clearDynamicVideo() {
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.rec_layout, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val videoHolder = holder as VideoHolder
        val item = mDatas!![position]

        videoHolder.content = item
        videoHolder.ratingbar!!.setStar(item.score!!.toFloat())
        videoHolder.nur_name!!.text = item.fullname
        val name:String
        // A null or empty orgName yields an empty name; for example, a 30-character name becomes
        // its first 22 characters plus "...", 25 characters in all.
        if (item.orgName != null && item.orgName != "") {
           // Long organisation names are truncated to 22 characters
           name = if (item.orgName!!.length > 22) {
                item.orgName!!.substring(0, 22) + "..."
            } else {
                item.orgName!!
            }
        }else{
            name=""
        }

        videoHolder.ins_name!!.text = String.format(mContext.getString(R.string.affiliation),name)
        // Gender "1" selects the personal-center default avatar; any other value selects the
        // caregiver one.
        if (item.gender.equals("1")) {
            videoHolder.icon!!.setBackgroundResource(R.mipmap.personal_center_default_avatar)
        } else {
            videoHolder.icon!!.setBackgroundResource(R.mipmap.caregiver_default_avatar)
        }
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
        var nur_name: TextView? = null
        var ins_name: TextView? = null
        var ratingbar: RatingBar? = null


        var content: ResInt? = null

        constructor(itemView: View) : super(itemView) {
            icon = itemView.findViewById(R.id.u_pic)
            nur_name = itemView.findViewById(R.id.nur_name)
            ins_name = itemView.findViewById(R.id.ins_name)
            ratingbar = itemView.findViewById(R.id.ratingbar)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Checked at tap time, so a listener set after holders exist still gets clicks;
            // content is the item set in the latest bind.
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResInt?)
    }
}
