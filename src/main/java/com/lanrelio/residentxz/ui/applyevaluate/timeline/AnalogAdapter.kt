/*
 * Binds each Analog entry of the progress timeline to an item_analog row, setting its text and
 * time. The list is kept as passed in and is never changed here, so a change made by the caller
 * only shows after the caller notifies the adapter.
 */
package com.lanrelio.residentxz.ui.applyevaluate.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.amosyo.qfloat.bean.Analog
import com.lanrelio.residentxz.R

/**
 * 办理进度时间轴的条目：节点文字和时间；已办结（isHead）的节点用完成色显示
 */
class AnalogAdapter(private val mContext: Context, private val mDatas: ArrayList<Analog>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_analog, parent, false)
        return AnalogHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as AnalogHolder
        val analog = mDatas[position]
        // The !! assumes item_analog contains both analog_text and analog_time, because the holder
        // looks them up once with findViewById.
        holder.text!!.text = analog.text
        holder.time!!.text = analog.time
        // The colour is set again on every bind, so a recycled row never keeps the previous
        // entry's done or pending colour.
        val color = ContextCompat.getColor(mContext, if (analog.isHead) R.color.analog_done else R.color.analog_pending)
        holder.text!!.setTextColor(color)
    }

    override fun getItemCount(): Int = mDatas.size

    inner class AnalogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView? = itemView.findViewById(R.id.analog_text)
        var time: TextView? = itemView.findViewById(R.id.analog_time)
    }
}
