package com.ik.bm.bloodpressure.ui.infor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.bumptech.glide.Glide
import com.ik.bm.bloodpressure.base.utils.Config

/**
 * Lists Config.FUNCTION entries. isGrid picks between two item layouts.
 */
class ChildInforAdapter(var list: ArrayList<Config.FUNCTION>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * isGrid is only read in onCreateViewHolder, so changing it later affects only holders created
     * afterwards.
     */
    var isGrid: Boolean = false
    var onClickItemListener: OnClickItemListener? = null

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val handler = holder as ViewHolder
        val dto = list[position]
        // dto.title is a string resource id and is resolved on each bind.
        handler.itemView.findViewById<TextView>(R.id.a0e).text = handler.itemView.context.getString(dto.title)
        Glide.with(handler.itemView.context)
            .load(dto.icon)
            .into(handler.itemView.findViewById<ImageView>(R.id.a0d))
        // The listener is looked up at click time, so one assigned after binding still works. With
        // no listener set, a click does nothing. (This is ChildInforBinDataAction's adapter branch,
        // called directly so the info tab does not depend on the feature screens it also serves.)
        handler.itemView.setOnClickListener { onClickItemListener?.onClick(dto) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (isGrid) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(R.layout.dg, parent, false)
            return ViewHolder(itemView)
        }
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.df, parent, false)
        return ViewHolder(itemView)
    }

    interface OnClickItemListener {
        fun onClick(dto: Config.FUNCTION)
    }
}
