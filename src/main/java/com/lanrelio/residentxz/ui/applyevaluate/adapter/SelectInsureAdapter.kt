/*
 * Lists ResInsured people in a RecyclerView, with each row's controls chosen by the status given
 * to the constructor. Data comes in through setPartionData, which swaps the list reference without
 * a refresh, or through addDynamicVideo, which appends and refreshes. Each bound row gets a
 * gender-coloured badge with the relation label, a masked ID number and the name. Row and unbind
 * taps go to the listener passed to setmOnItemClickListener, which must be set before any tap
 * because it is dereferenced with !!.
 */
package com.lanrelio.residentxz.ui.applyevaluate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.been.res.ResInsured
import com.lanrelio.residentxz.utils.Utils

class SelectInsureAdapter(private val mContext: Context, private val status : Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mDatas: MutableList<ResInsured>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * onItemClick fires for taps on a row's content area, and unBind fires for taps on the unbind
     * label in status 2 or 3.
     */
    interface OnItemClickListener {
        /**
         * item被点击
         */
        fun onItemClick(item: ResInsured?)

        fun unBind(item: ResInsured?)
    }

    fun setmOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * Keeps the caller's list itself and does not notify, so later appends also change that list
     * and the display updates only after a refresh.
     */
    fun setPartionData(mDatas: MutableList<ResInsured>) {
        this.mDatas = mDatas
    }

    /**
     * The first call adopts the given list as the backing list, and later calls append into it.
     */
    fun addDynamicVideo(data: MutableList<ResInsured>) {
        if (mDatas == null) {
            mDatas = data
        } else {
            mDatas!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Empties the list without notifying, so rows already shown stay until the adapter is
     * refreshed.
     */
    fun clearDynamicVideo() {
        if (mDatas != null) {
            mDatas!!.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_insure_dialog, parent, false)
        return VideoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VideoHolder
        // The !! is reached only when getItemCount is above zero, which requires mDatas to be
        // non-null.
        val item = mDatas!![position]
        holder.content = item
        // Gender "1" gets the blue gradient, and any other value gets the orange one.
        if (item.gender.equals("1")){//1 男
            holder.character!!.setBackgroundResource(R.drawable.bg_blue_gradient)
        }else{
            holder.character!!.setBackgroundResource(R.drawable.bg_orange_gradient)
        }
        holder.character!!.text = Utils.relation(item.relation!!)
        // Status 1 hides unbind and wires only the row tap, while statuses 2 and 3 show and wire
        // unbind as well. Any other status leaves a recycled view's visibility and listeners as
        // they were.
        when(status){
            1->{
                holder.select_check_box!!.visibility = View.GONE
                holder.unbind!!.visibility = View.GONE
                holder.content_ll!!.setOnClickListener {
                    mOnItemClickListener!!.onItemClick(item)
                }
            }
            2->{
                holder.select_check_box!!.visibility = View.GONE
                holder.unbind!!.visibility = View.VISIBLE
                holder.unbind!!.setOnClickListener {
                    mOnItemClickListener!!.unBind(item)
                }
                holder.content_ll!!.setOnClickListener {
                    mOnItemClickListener!!.onItemClick(item)
                }
            }
            3->{
                holder.select_check_box!!.visibility = View.GONE
                holder.unbind!!.visibility = View.VISIBLE
                holder.content_ll!!.setOnClickListener {
                    mOnItemClickListener!!.onItemClick(item)
                }
                holder.unbind!!.setOnClickListener {
                    mOnItemClickListener!!.unBind(item)
                }
            }
        }

        // Keeps the first five characters and everything from index 14 on. For an 18-character ID
        // this gives five characters, eight asterisks and the last four, so idNo must have at
        // least 14 characters.
        holder.id_no!!.text = item.idNo!!.substring(0,5)+"********"+item.idNo!!.substring(14)
        holder.name!!.text = item.fullname

    }

    override fun getItemCount(): Int {
        // A list that was never set counts as zero rows.
        return if (mDatas != null) mDatas!!.size else 0
    }

    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Holds the bound item so that onClick can report which person was tapped.
         */
        var content: ResInsured? = null
        var select_check_box: CheckBox? = itemView.findViewById(R.id.select_check_box)
        var unbind: TextView? = itemView.findViewById(R.id.unbind)
        var name: TextView? = itemView.findViewById(R.id.name)
        var character: TextView? = itemView.findViewById(R.id.character)
        var id_no: TextView? = itemView.findViewById(R.id.id_no)
        var content_ll: LinearLayout? = itemView.findViewById(R.id.content)
        override fun onClick(v: View) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(content)
            }
        }
    }
}
