/*
 * Binds ResAdv items to rows inflated from a single layout. The list can be supplied with
 * setPartionData or addDynamicVideo and emptied with clearDynamicVideo. Of these three, only
 * addDynamicVideo notifies the view. Each bind fills the title, time and content text and loads an
 * image produced from titleImg through FileTools and Glide. A tap on a row passes that row's bound
 * item to the registered OnItemClickListener.
 */
package com.lanrelio.residentxz.ui.advisory.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.datalibrary.tool.FileTools

class AdvisoryAdapter(private val mContext: Context, private val mType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    private var mDatas: MutableList<ResAdv>? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * The adapter keeps the caller's list reference and does not notify, so the caller must
     * refresh the view.
     */
    fun setPartionData(mDatas: MutableList<ResAdv>) {
        this.mDatas = mDatas
    }

    /**
     * When no list is held yet, the caller's list is adopted as is, so later appends also change
     * that list.
     */
    fun addDynamicVideo(data: MutableList<ResAdv>) {
        if (mDatas == null) {
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * The list is cleared without a notify call, so the view keeps showing the old rows until it
     * is refreshed.
     */
    fun clearDynamicVideo() {
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.advisory_layout, parent, false)
        return VideoHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoHolder = holder as VideoHolder
        // The titleImg check below sets the visibility again for every row. The final state
        // therefore depends only on whether titleImg is empty, not on whether the position is odd
        // or even.
        if(position%2==0){
            videoHolder.pic_id!!.visibility = View.VISIBLE
        }else{
            videoHolder.pic_id!!.visibility = View.GONE
        }
        // getItemCount reports 0 while mDatas is null, so binding only happens once a list is
        // held.
        val dynamicModel = mDatas!![position]
        videoHolder.content = dynamicModel
        videoHolder.title!!.text = dynamicModel.policyTitle
        videoHolder.time!!.text = dynamicModel.createTime
        videoHolder.policy_content!!.text = dynamicModel.policyContent
        if(!TextUtils.isEmpty(dynamicModel.titleImg)){
            videoHolder.pic_id!!.visibility = View.VISIBLE
            // FileTools receives the titleImg text with policyTitle as its second argument, and
            // Glide loads whatever path it returns into the row image.
            var imagePath  = FileTools.base64ToFile(dynamicModel.titleImg, dynamicModel.policyTitle);
            Glide.with(mContext).load(imagePath).into(videoHolder.pic_id!!)
        }else{
            videoHolder.pic_id!!.visibility = View.GONE
        }

    }

    override fun getItemCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    interface OnItemClickListener {

        fun onItemClick(aid: ResAdv?)
    }

    /**
     * The views are looked up once per holder. content is reassigned on every bind, so a click
     * reports the item currently shown in that row.
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var content: ResAdv? = null
        var pic_id: ImageView? = null
        var time: TextView? = null
        var policy_content: TextView? = null
        var title: TextView? = null

        init {

            pic_id = itemView.findViewById(R.id.pic_id)
            time = itemView.findViewById(R.id.time)
            policy_content = itemView.findViewById(R.id.policy_content)
            title = itemView.findViewById(R.id.title)

            itemView.setOnClickListener(this)

        }

        /**
         * The when statement has only an else branch, so any click on the row is forwarded.
         * Nothing happens if no listener has been set.
         */
        override fun onClick(v: View) {
            if (mOnItemClickListener != null) {
                when (v.id) {
                    else -> mOnItemClickListener!!.onItemClick(content)
                }
            }
        }
    }
}
