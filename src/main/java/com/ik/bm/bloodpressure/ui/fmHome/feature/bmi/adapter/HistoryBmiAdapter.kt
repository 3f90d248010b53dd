/*
 * Binds a list of BMI records into RecyclerView rows. Each row shows height, time, weight with its
 * unit and the BMI value, and a label, colour and background picked by BMI band. Row taps go
 * through HistoryBmiAdapterUpdateChangeState, which logs a tracking event and forwards the record
 * to mItemClickListener. The delete icon calls removeItemListener and then animates the removal.
 * userList has no notifying setter, so callers that replace it must refresh the adapter
 * themselves.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.adapter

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
import com.ik.bm.bloodpressure.base.model.BmiUnitDto

class HistoryBmiAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The BMI entries shown in the list
    var userList: List<BmiUnitDto> = emptyList()

    // Notified when an entry is opened
    var mItemClickListener: ItemClickListener? = null
    // Notified when an entry is deleted
    var removeItemListener: ItemClickListener? = null


    class MyViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    // overriding onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // the new view instance
        val mHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.dp,
            parent,
            false
        )
        return MyViewHolder(mHolder)
    }

    // overriding onBindViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Only one view type is created, so every holder here is a MyViewHolder.
        val myViewHolder = holder as MyViewHolder
        // the object we want
        val model = userList[i]
        // data from that object
        val bmi = model.bmi
        val weight = model.weight
        val height = model.high
        val month = model.month
        val day = model.day
        val hour = model.hour
        val minute = model.minute
        // unit_cm drives both displays: when true, weight is labelled kg and height is shown in
        // cm; when false, weight is labelled lb and height uses the preformatted highFit text.
        val weightUnit = if (model.unit_cm) "kg" else "lb"
        // populating the row views
        if (model.unit_cm)
            myViewHolder.itemView.findViewById<TextView>(R.id.bn)
                .setText("$height cm")
        else
            myViewHolder.itemView.findViewById<TextView>(R.id.bn)
                .setText(model.highFit)
        // Only the minute is zero-padded, so day 5, month 3, hour 9, minute 7 gives "5/3, 9:07".
        myViewHolder.itemView.findViewById<TextView>(R.id.bg)
            .setText("$day/$month, $hour:" + "$minute".padStart(2, '0'))
        myViewHolder.itemView.findViewById<TextView>(R.id.bl).setText(weightUnit)
        myViewHolder.itemView.findViewById<TextView>(R.id.bo)
            .setText(weight.toString() + " ")
        myViewHolder.itemView.findViewById<TextView>(R.id.bm)
            .setText(bmi.toString() + " ")
        // delete the entry
        myViewHolder.itemView.findViewById<ImageView>(R.id.bj).setOnClickListener { // call interface
            // The position captured at bind time is passed both to the listener and to
            // notifyItemRemoved; the adapter itself does not change userList here.
            if (removeItemListener != null) {
                removeItemListener!!.onClickDelete(model, i)
            }
            notifyItemRemoved(i)
        }
        // colour the status by BMI range
        if(bmi > 25) {
            myViewHolder.itemView.findViewById<TextView>(R.id.bh)
                .setTextColor(ContextCompat.getColor(context, R.color.b_))
            myViewHolder.itemView.findViewById<TextView>(R.id.bh)
                .setText(context.getString(R.string.amq))
            myViewHolder.itemView.findViewById<View>(R.id.be)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.co))
        } else if (bmi in 20..25) {
            myViewHolder.itemView.findViewById<TextView>(R.id.bh)
                .setTextColor(ContextCompat.getColor(context, R.color.b8))
            myViewHolder.itemView.findViewById<View>(R.id.be)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.cl))
            myViewHolder.itemView.findViewById<TextView>(R.id.bh)
                .setText(context.getString(R.string.aft))

        } else if (bmi < 20) {
            myViewHolder.itemView.findViewById<TextView>(R.id.bh)
                .setTextColor(ContextCompat.getColor(context, R.color.b6))
            myViewHolder.itemView.findViewById<View>(R.id.be)
                .setBackground(ContextCompat.getDrawable(context, R.drawable.ck))
            myViewHolder.itemView.findViewById<TextView>(R.id.bh)
                .setText(context.getString(R.string.amr))
        }

        myViewHolder.itemView.setOnClickListener {
            // The tap is routed through the state object, which reports the position as
            // userList.indexOf(model) rather than the bound index.
            HistoryBmiAdapterUpdateChangeState(this, model).invoke()
        }
    }

    // overriding getItemCount
    override fun getItemCount(): Int {
        return userList.size
    }
}
