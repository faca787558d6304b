/*
 * Shows policy news entries (ResAdv) in item_home_hot_news rows, each with an optional picture,
 * author name, title, time and full content. The picture is built from the entry's titleImg string
 * by FileTools.stringtoBitmap. setPartionData replaces the list without a refresh, while
 * addDynamicVideo and clearDynamicVideo append to it or empty it in place and then refresh. Each
 * holder keeps the entry it last bound, and a row tap hands that entry to the listener, if one is
 * set.
 */
package com.lanrelio.residentxz.ui.home.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.datalibrary.tool.FileTools

/**
 *  新闻政策列表的适配器
 */
class MsgAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null


    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResAdv?)
    }

    /**
     * Swaps the list reference and does not call notifyDataSetChanged, so the caller must refresh
     * for the change to show.
     */
    fun setPartionData(mDatas: MutableList<ResAdv>) {
        this.mDatas = mDatas
    }

    fun addDynamicVideo(data: MutableList<ResAdv>) {
        if (mDatas == null) {
            // The passed list itself becomes the backing list, so later appends and clears here
            // also change the caller's list.
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun clearDynamicVideo() {
        if (mDatas != null) {
            // Empties the list in place, and does nothing while no list has been set.
            mDatas!!.clear()
            notifyDataSetChanged()
        }
    }

    private var mDatas: MutableList<ResAdv>? =
        null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_hot_news, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoHolder: VideoHolder = holder as VideoHolder
        videoHolder.content = mDatas!![position]

        // A null or empty titleImg skips the bitmap step and leaves the row without a picture.
        if(mDatas!![position].titleImg!=null && ""!=mDatas!![position].titleImg) {

            val bitmap:Bitmap=FileTools.stringtoBitmap(mDatas!![position].titleImg)

            videoHolder.image.setImageBitmap(bitmap)
        } else {
            // Holders are recycled, so without this a row with no titleImg would keep showing the
            // bitmap of the row it was bound to before.
            videoHolder.image.setImageDrawable(null)
        }
        videoHolder.text_name!!.text=mDatas!![position].createName
        videoHolder.text_title!!.text=mDatas!![position].policyTitle
        videoHolder.text_time!!.text=mDatas!![position].createTime
        // Content is shown exactly as given, leading blanks included, unlike the trimmed text in
        // EvaGuideAddapter.
        videoHolder.text_content!!.text=mDatas!![position].policyContent
    }

    override fun getItemCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    /**
     * Glide options that use the same default article picture both when the source is missing and
     * when loading fails.
     */
    val options: RequestOptions =
        RequestOptions()
            .fallback(R.mipmap.articeldefaultpic) //url为空的时候,显示的图片
            .error(R.mipmap.articeldefaultpic)

    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
       var image: ImageView = itemView.findViewById(R.id.image)
        // Set on every bind so that the click handler reports the entry this holder currently
        // shows.
        var content: ResAdv? = null
        var text_title: TextView? = itemView.findViewById(R.id.text_title)
        var text_name: TextView? = itemView.findViewById(R.id.text_name)
        var text_time: TextView? = itemView.findViewById(R.id.text_time)
        var text_content: TextView? = itemView.findViewById(R.id.text_content)


        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }
}
