/*
 * Shows a list of ResList records as cards, one per record, with each card laid out by its
 * orderStatus code. A caller gives the adapter a list through setPartionData or addDynamicVideo
 * and sets one OnItemClickListener. onBindViewHolder then fills a VideoHolder from the record at
 * that position. It wires four clickable views to report the position and an action type to that
 * listener. VideoHolder looks up each child view once, when the holder is created, so binding only
 * reads its fields.
 */
package com.lanrelio.residentxz.ui.evaluation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResList

/**
 * mContext is used while binding to resolve colors, the order number format string and nothing
 * else.
 */
class MyEvaluationAdapter(
    private val mContext: Context,
    private val status: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until a list is supplied, and getItemCount reports 0 while it is null.
     */
    private var mDatas: List<ResList>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * Keeps the caller's list object as is and does not notify the adapter, so rows only change
     * once the caller triggers a refresh.
     */
    fun setPartionData(mDatas: MutableList<ResList>) {
        this.mDatas = mDatas
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, which rebinds every visible row.
     */
    fun addDynamicVideo(data: List<ResList>) {
        mDatas = data
        notifyDataSetChanged()
    }

    /**
     * Empties the held list in place, so a list passed in by the caller is emptied as well; no
     * notify call follows, so visible rows stay until the next refresh.
     */
    fun clearDynamicVideo() {
        if (mDatas != null) {
            (mDatas as MutableList<ResList>?)!!.clear()
        }
    }

    /**
     * Every row uses the same layout, so there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.my_evaluation_layout, parent, false)
        return VideoHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates VideoHolder instances.
        holder as VideoHolder
        val content = mDatas!![position]
        holder.content = content
        // For a code other than "01", "02" or "03", no status view is touched, so a recycled
        // holder keeps what it showed last.
        when (content.orderStatus) {
            "01" -> {
                holder.apply_status!!.text = "未办结"
                holder.apply_status!!.setTextColor(mContext.resources.getColor(R.color.my_green))
                // The status text is set but hidden; rl_status is what shows for open and finished
                // records.
                holder.apply_status!!.visibility = View.GONE
                holder.rl_status!!.visibility = View.VISIBLE
                holder.cancel!!.visibility = View.VISIBLE
                holder.cancel!!.text = "申请终止"
                holder.level!!.visibility = View.GONE
                holder.rating_bar!!.visibility = View.GONE
                holder.tv_evaluation!!.visibility = View.GONE
            }
            "02" -> {
                holder.apply_status!!.text = "已办结"
                holder.apply_status!!.setTextColor(mContext.resources.getColor(R.color.my_green))
                holder.apply_status!!.visibility = View.GONE
                holder.rl_status!!.visibility = View.VISIBLE
                holder.cancel!!.visibility = View.GONE
                holder.level!!.visibility = View.VISIBLE
                // An empty score shows the evaluate button in place of the stars. With score "4",
                // setStar gets 4.0 and clicking is off because 4 > 0; with "0", the stars show as
                // 0 and clicking stays on.
                if (content.score == null || TextUtils.isEmpty(content.score)) {
                    holder.rating_bar!!.visibility = View.GONE
                    holder.tv_evaluation!!.visibility = View.VISIBLE
                    holder.tv_evaluation!!.text = "评估评价"
                } else {
                    holder.rating_bar!!.visibility = View.VISIBLE
                    holder.tv_evaluation!!.visibility = View.GONE
                    holder.rating_bar!!.setStar(content.score!!.toFloat())
                    holder.rating_bar!!.setmClickable(
                        content.score!!.toFloat() <= 0
                    )
                }
                // When assessedLevel is null the level text is left alone, so a recycled holder
                // keeps its old level.
                if (content.assessedLevel != null) {
                    holder.level!!.text = content.assessedLevel!!
                }
            }
            "03" -> {
                holder.apply_status!!.text = "已取消"
                holder.apply_status!!.visibility = View.GONE
                holder.rl_status!!.visibility = View.GONE
            }
        }
        // The order_number string resource serves as the format pattern, with orderNo filled in.
        holder.order_number!!.text = String.format(
            mContext.resources.getString(R.string.order_number),
            content.orderNo
        )
        var sexLabel = ""
        // A null or any value other than "1" falls through to the female label and icon.
        if (content.sex.equals("1", ignoreCase = false)) {
            sexLabel = "男"
            holder.u_pic!!.setBackgroundResource(R.mipmap.icon_m_default)
        } else {
            sexLabel = "女"
            holder.u_pic!!.setBackgroundResource(R.mipmap.icon_f_default)
        }
        // The full name and the sex label are joined with two spaces.
        holder.name_and_age!!.text = content.fullName + "  " + sexLabel
        holder.idcard!!.text = content.idcard
        holder.apply_time!!.text = content.applyTime
        // Each listener captures the position it was bound at. Type 3 marks the cancel button, and
        // a click does nothing while no listener is set.
        holder.cancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mOnItemClickListener != null) {                    mOnItemClickListener!!.onItemClick(position, 3)
                }
            }
        })
        // Type 2 reports the evaluate button, which only shows for a finished record with no
        // score.
        holder.tv_evaluation!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mOnItemClickListener != null) {                    mOnItemClickListener!!.onItemClick(position, 2)
                }
            }
        })
        // ll_layout and title below both report type 1, so the host treats either as a click on
        // the whole item.
        holder.ll_layout!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(position, 1)
                }
            }
        })
        holder.title!!.setOnClickListener { v ->
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(position, 1)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    /**
     * Every field is filled from itemView in init, so the fields are only null when the layout
     * lacks that id.
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var content: ResList? = null
        var apply_time: TextView? = null
        var idcard: TextView? = null
        var name_and_age: TextView? = null
        var order_number: TextView? = null
        var apply_status: TextView? = null
        var u_pic: ImageView? = null
        var rl_status: RelativeLayout? = null
        var level: TextView? = null
        var cancel: TextView? = null
        var tv_evaluation: TextView? = null
        var title: RelativeLayout? = null
        var ll_layout: LinearLayout? = null
        var rating_bar: RatingBar? = null

        init {
            apply_time = itemView.findViewById<TextView>(R.id.apply_time)
            idcard = itemView.findViewById<TextView>(R.id.idcard)
            order_number = itemView.findViewById<TextView>(R.id.order_number)
            apply_status = itemView.findViewById<TextView>(R.id.apply_status)
            name_and_age = itemView.findViewById<TextView?>(R.id.name_and_age)
            u_pic = itemView.findViewById<ImageView?>(R.id.u_pic)
            rl_status = itemView.findViewById<RelativeLayout?>(R.id.rl_status)
            level = itemView.findViewById<TextView?>(R.id.level)
            cancel = itemView.findViewById<TextView?>(R.id.cancel)
            tv_evaluation = itemView.findViewById<TextView?>(R.id.tv_evaluation)
            title = itemView.findViewById<RelativeLayout?>(R.id.title)
            ll_layout = itemView.findViewById<LinearLayout?>(R.id.ll_layout)
            rating_bar = itemView.findViewById<RatingBar?>(R.id.rating_bar)
        }
    }

    // type: 1 = item clicked, 2 = evaluation clicked, 3 = cancel clicked
    interface OnItemClickListener {
        /**
         * Both parameters are nullable, but the adapter always passes a bound position and one of
         * the literal types 1, 2 or 3.
         */
        fun onItemClick(position: Int?, type: Int?)
    }
}
