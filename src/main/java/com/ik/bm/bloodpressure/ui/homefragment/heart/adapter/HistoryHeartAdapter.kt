/*
 * Shows a reading history in one of two modes picked by classId. Mode 0 binds HeartUnitDto items
 * into layout di; any other value binds PressureUnitDto items into layout dj with HistoryAdapter's
 * holder. Each row shows the reading, a time stamp, a note, and a status text and background
 * chosen from value ranges. setData replaces the whole list, and a tapped icon hands that row's
 * item to mItemClickListener. onCreateViewHolder and onBindViewHolder both cast by classId, so
 * they must agree on it.
 */
package com.ik.bm.bloodpressure.ui.homefragment.heart.adapter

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
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.adapter.HistoryAdapter

/**
 * context is nullable, but every status branch dereferences it with !!. A non-null context is
 * therefore required to bind rows.
 */
class HistoryHeartAdapter (val context: Context?, private val classId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items are untyped. Each item must be the DTO type that matches classId, or the cast in
     * onBindViewHolder throws.
     */
    var userList: List<Any?> = listOf()
    var mItemClickListener: ItemClickListener? = null

    /**
     * Keeps the given list as is and redraws every row instead of computing item changes.
     */
    fun setData(userList: List<Any?>) {
        this.userList = userList
        notifyDataSetChanged()
    }

    fun setmItemClickListener(mItemClickListener: ItemClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    override fun getItemCount(): Int {
        return this.userList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.classId) {
            0 -> {
                holder as MyViewHolder
                val heartUnit = this.userList[position] as HeartUnitDto
                val pulse: Int = heartUnit.pulse
                val month: Int = heartUnit.month
                val day: Int = heartUnit.day
                val hour: Int = heartUnit.hour
                // The time is shown as day-month, hour:minute, and only the minute is zero-padded.
                // For example, day 5, month 3, 9:07 gives "5-3, 9:07".
                val minute: Int = heartUnit.minute
                (holder.itemView.findViewById(R.id.bn) as TextView).text = "${pulse} BPM"
                (holder.itemView.findViewById(R.id.bj) as TextView).text =
                    "$day-$month, $hour:" + "$minute".padStart(2, '0')

                // The three ranges cover every pulse: above 100, 60 to 100 inclusive, and below
                // 60. A pulse of exactly 100 takes the middle branch.
                if (pulse > 100) {
                    (holder.itemView.findViewById(R.id.bk) as TextView).text =
                        context?.getString(R.string.a8r)
                    (holder.itemView.findViewById(R.id.bg) as View).background =
                        ContextCompat.getDrawable(context!!, R.drawable.gd)
                } else if (pulse in 60..100) {
                    (holder.itemView.findViewById(R.id.bg) as View).background =
                        ContextCompat.getDrawable(context!!, R.drawable.gb)
                    (holder.itemView.findViewById(R.id.bk) as TextView).text =
                        context.getString(R.string.aau)
                } else if (pulse < 60) {
                    (holder.itemView.findViewById(R.id.bg) as View).background =
                        ContextCompat.getDrawable(context!!, R.drawable.ga)
                    (holder.itemView.findViewById(R.id.bk) as TextView).text =
                        context.getString(R.string.a8s)
                }

                // The lambda reads mItemClickListener when tapped, so a listener set after binding
                // still receives this row's item.
                holder.itemView.findViewById<ImageView>(R.id.bm)
                    ?.setOnClickListener { mItemClickListener?.onItemClick(heartUnit) }
                holder.itemView.findViewById<TextView>(R.id.bl)?.text = heartUnit.noteStage

            }
            else -> {
                // Pressure rows use HistoryAdapter's holder, which matches the holder that
                // onCreateViewHolder makes for a non-zero classId.
                holder as HistoryAdapter.MyViewHolder
                val pressureUnit = this.userList[position] as PressureUnitDto
                val systolic = pressureUnit.systolic
                val diastolic = pressureUnit.diastolic
                val month = pressureUnit.month
                val day = pressureUnit.day
                val hour = pressureUnit.hour
                val minute = pressureUnit.minute
                (holder.itemView.findViewById(R.id.br) as TextView).text =
                    "${systolic} - $diastolic"
                (holder.itemView.findViewById(R.id.by) as TextView).text =
                    "${pressureUnit.pulse} BPM"
                (holder.itemView.findViewById(R.id.bu) as TextView).text =
                    "$day-$month, $hour:" + "$minute".padStart(2, '0')

                updateChangeState(holder, pressureUnit)

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.classId) {
            0 -> {
                return MyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.di, parent, false)
                )
            }
            else -> {
                return HistoryAdapter.MyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dj, parent, false)
                )
            }
        }
    }

    /**
     * Picks a status text and background from systolic and diastolic; data must be non-null.
     * Readings above 180 systolic or 120 diastolic go to the outer else. Otherwise the inner
     * branches are tried in order and the first match wins.
     */
    fun updateChangeState(holder: HistoryAdapter.MyViewHolder, data: PressureUnitDto?) {
        val systolic = data!!.systolic
        val diastolic = data.diastolic
        when {
            systolic <= 180 && diastolic <= 120 -> {
                when {
                    // Range ends are shared between branches, so order decides. For example,
                    // 140/85 matches here, not the next branch, because 140 falls in 140..180.
                    systolic in 140..180 || diastolic in 90..120 -> {
                        (holder.itemView.findViewById(R.id.bv) as TextView).text =
                            context?.getString(R.string.rf)
                        (holder.itemView.findViewById(R.id.bp) as View).background =
                            ContextCompat.getDrawable(context!!, R.drawable.gc)
                    }
                    // Either value alone is enough here. So 125/85 lands here even though 125
                    // would also fit the next branch.
                    systolic in 130..140 || diastolic in 80..90 -> {
                    (holder.itemView.findViewById(R.id.bv) as TextView).text =
                        context?.getString(R.string.re)
                        (holder.itemView.findViewById(R.id.bp) as View).background =
                            ContextCompat.getDrawable(context!!, R.drawable.gf)
                    }
                    // Both values must fit here. For example, 125/70 lands here.
                    systolic in 120..130 && diastolic in 60..80 -> {
                    (holder.itemView.findViewById(R.id.bp) as View).background =
                            ContextCompat.getDrawable(context!!, R.drawable.ge)
                        (holder.itemView.findViewById(R.id.bv) as TextView).text =
                            context.getString(R.string.m3)
                    }
                    // Both values must fit, with 119 and 79 as upper bounds. So 110/70 lands here,
                    // while 110/80 was already taken by the diastolic test above.
                    systolic in 90..119 && diastolic in 60..79 -> {
                    (holder.itemView.findViewById(R.id.bp) as View).background =
                            ContextCompat.getDrawable(context!!, R.drawable.gb)
                        (holder.itemView.findViewById(R.id.bv) as TextView).text =
                            context.getString(R.string.aau)
                    }
                    // Catches low readings not taken above. For example, 85/70 fails the 90..119
                    // test and 125/55 fails every diastolic range, so both end here.
                    systolic < 90 || diastolic < 60 -> {
                    (holder.itemView.findViewById(R.id.bp) as View).background =
                            ContextCompat.getDrawable(context!!, R.drawable.ga)
                        (holder.itemView.findViewById(R.id.bv) as TextView).text =
                            context.getString(R.string.rm)
                    }
                }

            }
            else -> {
                // systolic > 180 or diastolic > 120
                (holder.itemView.findViewById(R.id.bv) as TextView).text =
                    context?.getString(R.string.rk)
                (holder.itemView.findViewById(R.id.bp) as View).background =
                    ContextCompat.getDrawable(context!!, R.drawable.gd)
            }
        }

        // As with heart rows, the item passed on is the one bound to this row.
        holder.itemView.findViewById<ImageView>(R.id.bx)
            ?.setOnClickListener { mItemClickListener?.onItemClick(data) }

        // The note text is shown exactly as stored, even when it is null.
        holder.itemView.findViewById<TextView>(R.id.bw)?.text = data.noteStage
    }

    /**
     * A plain holder with no cached views; each bind looks its views up by id.
     */
    class MyViewHolder (view: View) : RecyclerView.ViewHolder(view)

}
