/*
 * Shows the service records of one evaluation tab. Type "1" labels every row as awaiting
 * evaluation; any other value labels it as evaluated. Records arrive through addDynamicVideo and
 * are removed with clearDynamicVideo. A click on a row passes the record last bound to that holder
 * to the registered OnItemClickListener.
 */
package com.lanrelio.residentxz.ui.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResComment

/**
 * 服务评价列表：每行一次护理服务（参保人、护理日期、护理人员、护理机构），
 * 右上角按列表类型标出待评价（"1"）或已评价（"2"）
 */
class CommentAdapter(private val mContext: Context, private val type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null

    private var mDatas: MutableList<ResComment>? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * The first call keeps the caller's list itself; later calls append into it.
     */
    fun addDynamicVideo(data: MutableList<ResComment>) {
        if (mDatas == null) {
            // Because the first list is kept rather than copied, later appends and
            // clearDynamicVideo also change the caller's list.
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify; the next addDynamicVideo does.
     */
    fun clearDynamicVideo() {
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 until the first addDynamicVideo, which is why onBindViewHolder can rely on
        // mDatas being set.
        return mDatas?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false)
        return CommentHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CommentHolder
        val info = mDatas!![position]
        // Stored so that a click reports the record this recycled holder shows now, not the one it
        // was created for.
        holder.content = info
        holder.insured!!.text = info.insuredName
        // A null date, nurse or organisation is passed to the format string as empty text instead
        // of "null".
        holder.date!!.text = mContext.getString(R.string.comment_item_date, info.nursingDate ?: "")
        holder.nurse!!.text = mContext.getString(R.string.comment_item_nurse, info.nurseName ?: "")
        holder.org!!.text = mContext.getString(R.string.comment_item_org, info.orgName ?: "")
        // The label depends on the whole list's type, not on the record, so every row in one
        // adapter shows the same state.
        holder.state!!.setText(if (type == "1") R.string.comment_item_to_evaluate else R.string.comment_item_evaluated)
    }

    inner class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var insured: TextView? = itemView.findViewById(R.id.comment_insured)
        var state: TextView? = itemView.findViewById(R.id.comment_state)
        var date: TextView? = itemView.findViewById(R.id.comment_date)
        var nurse: TextView? = itemView.findViewById(R.id.comment_nurse)
        var org: TextView? = itemView.findViewById(R.id.comment_org)
        var content: ResComment? = null

        init {
            // The whole row is the click target, and each holder registers itself once, when it is
            // created.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Clicks are ignored while no listener is set, so setting the listener late is
            // harmless.
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(aid: ResComment?)
    }
}
