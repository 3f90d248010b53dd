/*
 * Binds a list of HeartUnitDto pulse readings into RecyclerView rows, each showing the BPM, a
 * day-month time stamp, an optional note and a status label whose text, color and background
 * follow the pulse band. Callers assign userList and both listeners directly. userList is a plain
 * field with no change notification, so the caller must refresh the adapter after replacing it.
 * Row taps go to mItemClickListener.onClick and delete-icon taps go to
 * removeItemListener.onClickDelete, each with the item and its position.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.HeartUnitDto

class HistoryHeartAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var mItemClickListener: ItemClickListener? = null
    var removeItemListener: ItemClickListener? = null
    /**
     * getItemCount and onBindViewHolder both read this list directly, so it must not shrink
     * between a count and a bind.
     */
    var userList: List<HeartUnitDto> = emptyList()


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dq, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        holder as MyViewHolder
        val item = userList[pos]
        val pulse = item.pulse
        val month = item.month
        val day = item.day
        val hour = item.hour
        val minute = item.minute

        holder.itemView.findViewById<TextView>(R.id.bv).text = "$pulse" + " BPM"
        // Only the minute is zero-padded, because padStart applies to "$minute" alone: day 5,
        // month 3, hour 9, minute 7 gives "5-3, 9:07".
        holder.itemView.findViewById<TextView>(R.id.br).text = "$day" + "-" + "$month" + ", " + "$hour:" + "$minute".padStart(2, '0')

        // The delete icon reports the row to removeItemListener.onClickDelete.
        holder.itemView.findViewById<ImageView>(R.id.bt).setOnClickListener {
            // The position passed is the one captured when this row was last bound.
            removeItemListener?.onClickDelete(item, pos)
        }

        // Above 100 is one band, 60 to 100 inclusive is the next and below 60 is the last, so 100
        // lands in the middle band and 59 in the low band. The three branches together cover every
        // Int, so each bind resets the recycled row's color, text and background.
        if (pulse > 100) {
            holder.itemView.findViewById<TextView>(R.id.bs)
                .setTextColor(ContextCompat.getColor(context, R.color.b_))
            holder.itemView.findViewById<TextView>(R.id.bs).text = context.getString(R.string.a_w)
            holder.itemView.findViewById<View>(R.id.bp)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.co))
        } else if (pulse in 60..100) {
            holder.itemView.findViewById<TextView>(R.id.bs)
                .setTextColor(ContextCompat.getColor(context, R.color.b8))
            holder.itemView.findViewById<View>(R.id.bp)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.cl))
            holder.itemView.findViewById<TextView>(R.id.bs).text =
                context.getString(R.string.aft)
        } else if (pulse < 60) {
            holder.itemView.findViewById<TextView>(R.id.bs)
                .setTextColor(ContextCompat.getColor(context, R.color.b6))
            holder.itemView.findViewById<View>(R.id.bp)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.ck))
            holder.itemView.findViewById<TextView>(R.id.bs).text = context.getString(R.string.a_x)
        }

        // A row tap opens the reading through mItemClickListener.
        holder.itemView.setOnClickListener { mItemClickListener?.onClick(item, pos) }
        // The safe call skips the note for a layout without R.id.bu, because findViewById returns
        // null when the id is absent.
        holder.itemView.findViewById<TextView>(R.id.bu)?.also { it.text = item.noteStage }
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    class MyViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
