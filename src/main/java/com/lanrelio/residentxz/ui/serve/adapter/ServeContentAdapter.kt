/*
 * Lists ResScInfo records. Each row shows a name, a masked ID card number and an optional
 * relation, and a tap on a row is reported to a registered listener. Each bind stores its record
 * in the holder so the holder's click handler can pass it on. setPartionData replaces the list
 * without notifying, while addDynamicVideo appends or adopts the list and then refreshes.
 */
package com.lanrelio.residentxz.ui.serve.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResScInfo

class ServeContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    private var mDatas: MutableList<ResScInfo>?=null

    fun setPartionData(mDatas: MutableList<ResScInfo>) {
        this.mDatas = mDatas
    }

    /**
     * If no list is held yet, the passed list itself is stored, so later appends also change the
     * caller's list.
     */
    fun addDynamicVideo(data: MutableList<ResScInfo>) {
        if (mDatas == null) {
            mDatas=data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }
    fun clearDynamicVideo(){
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.let { mDatas!!.size } ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.serve_content_layout, parent, false)
        // 把View作为参数传入创建Holder
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as VideoHolder
        val info = mDatas!![position]
        // Saved so that onClick reports the record currently bound to this reused holder, not one
        // from an earlier position.
        holder.content = info

        holder.name!!.text = info.fullName
        // Keeps characters 0–4 and everything from index 14 on, with eight asterisks in between.
        // An 18-character number becomes 5 + 8 + 4 = 17 characters. idcard must be non-null and at
        // least 14 characters long, or this line throws.
        holder.id_card!!.text = info.idcard!!.substring(0,5)+"********" +info.idcard!!.substring(14)

        // The text is set on both branches, so a recycled row never keeps the previous record's
        // relation.
        if(info.relation!=null){
            holder.relation!!.text =  info.relation
        } else {
            holder.relation!!.text = ""
        }

    }


    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var icon: ImageView? = itemView.findViewById(R.id.u_pic)
        var name: TextView? =itemView.findViewById(R.id.tx_name)
        var relation: TextView? =itemView.findViewById(R.id.relation)
        var id_card: TextView? =itemView.findViewById(R.id.id_card)
        var content:ResScInfo? = null
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Taps are ignored until setmOnItemClickListener has been called.
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }


    interface OnItemClickListener {
        /**
         * 单击
         *
         * @param aid aid
         */
        fun onItemClick(aid: ResScInfo?)

    }
}
