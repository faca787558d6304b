/*
 * Lists the nursing projects of one service record and binds each project's name, description and
 * count into an item_com_detail row. Items are copied into an internal list through
 * addDynamicVideo, which then refreshes the whole list; nothing here removes items.
 */
package com.lanrelio.residentxz.ui.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResComment

/**
 * 一次护理服务的护理项目：名称、说明、次数
 */
class ComDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDatas: MutableList<ResComment.NursingProjects> = ArrayList()

    /**
     * Appends instead of replacing, so passing the same data twice shows every project twice.
     */
    fun addDynamicVideo(data: List<ResComment.NursingProjects>) {
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_com_detail, parent, false)
        return ProjectHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ProjectHolder
        val info = mDatas[position]
        // The !! assumes item_com_detail contains all three views that ProjectHolder looks up.
        holder.name!!.text = info.projectName
        holder.desc!!.text = info.projectDesc
        // A nursingNum of 3 shows as "3次".
        holder.count!!.text = (info.nursingNum ?: "0") + "次"
    }

    inner class ProjectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView? = itemView.findViewById(R.id.com_detail_name)
        var desc: TextView? = itemView.findViewById(R.id.com_detail_desc)
        var count: TextView? = itemView.findViewById(R.id.com_detail_count)
    }
}
