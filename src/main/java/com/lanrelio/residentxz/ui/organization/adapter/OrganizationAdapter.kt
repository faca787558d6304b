/*
 * Shows ResAgency records as organization_layout rows, each with an icon, a shortened name and
 * address, a star rating and a phone button. Rows are read from mDatas by position; setPartionData
 * swaps that list in, and addDynamicVideo appends to it and redraws. getItemCount reports zero
 * until a list is set. Taps on the phone icon and the row body go to an optional
 * OnItemClickListener.
 */
package com.lanrelio.residentxz.ui.organization.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hedgehog.ratingbar.RatingBar
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResAgency

class OrganizationAdapter (private val mContext: Context, private val mType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mDatas: MutableList<ResAgency>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and triggers no redraw itself.
     */
    fun setPartionData(mDatas: MutableList<ResAgency>) {
        this.mDatas = mDatas
    }

    /**
     * The first call adopts the given list; later calls append into that same object, then every
     * row is rebound.
     */
    fun addDynamicVideo(data: MutableList<ResAgency>) {
        if (mDatas == null) {
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun clearDynamicVideo() {
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.organization_layout, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoHolder).apply {
            val item: ResAgency =mDatas!![position]
            // "04" and "08" share one image, "05" has its own, and any other code gets the
            // default.
            when (item.orgType!!) {
                "04", "08" -> icon!!.setBackgroundResource(R.mipmap.institutional_care)
                "05" -> icon!!.setBackgroundResource(R.mipmap.home_care)
                else -> icon!!.setBackgroundResource(R.mipmap.homein)
            }
            var nameText = ""
            if (item.orgName != null && "" != item.orgName ) {
                // A 25-character name shows its first 20 characters plus "...", 23 in all.
                nameText = if (item.orgName!!.length > 20) {
                    item.orgName!!.substring(0, 20) + "..."
                } else {
                    item.orgName!!
                }
            }
            name!!.text = nameText
            var addressText = ""
            if (item.address != null && "" != item.address ) {
                // Same rule as the name, with a 40-character limit.
                addressText = if (item.address!!.length > 40) {
                    item.address!!.substring(0, 40) + "..."
                } else {
                    item.address!!
                }
            }
            address!!.text = addressText
            // The score arrives as text and is parsed to a float for the stars; a null or empty
            // score shows zero stars and "0".
            if (item.score != null && "" != item.score) {
                val score: String = item.score!!
                ratingbar!!.setStar(score.toFloat())
                ratingbar_value!!.text = score
            } else {
                ratingbar!!.setStar(0f)
                ratingbar_value!!.text = "0"
            }
            // Each bind sets fresh listeners that capture this row's item, so a recycled holder
            // reports the item it now shows.
            phone!!.setOnClickListener { mOnItemClickListener?.call(item.managingStaffPhone!!) }
            this.content!!.setOnClickListener {mOnItemClickListener?.onItemClick(item)}
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    /**
     * Looks up the row's views once when the holder is made, so binding only fills them.
     */
    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView? = null
        var name: TextView? = null
        var phone: ImageView? = null
        var address: TextView? = null
        var ratingbar_value: TextView? = null
        var ratingbar: RatingBar? = null
        var content: LinearLayout? = null

        init {
            icon = itemView.findViewById(R.id.pic_id)
            name = itemView.findViewById(R.id.name)
            phone = itemView.findViewById(R.id.phone)
            address = itemView.findViewById(R.id.address)
            ratingbar_value = itemView.findViewById(R.id.ratingbar_value)
            ratingbar = itemView.findViewById(R.id.ratingbar)
            content = itemView.findViewById(R.id.content)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResAgency?)
        fun call(phone: String)
    }
}
