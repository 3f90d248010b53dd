/*
 * Drives one RecyclerView in one of two modes, chosen by classId at construction: blood pressure
 * readings with a colored category label, or heart rate chart columns with date labels. userList
 * holds PressureUnitDto items in mode 0 and HeartColumnDto items otherwise, and binding casts each
 * item to that type. mItemClickListener is typed Any, so its role depends on the mode, and each
 * branch casts it where it is used. setData clears the chart's string list before replacing the
 * item list and redrawing every row.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter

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
import com.ik.bm.bloodpressure.base.model.HeartColumnDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartColumnView

// classId 0 lists blood pressure records, any other value draws heart rate chart columns
class HistoryAdapter(private val context: Context, private val classId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A list holding the other mode's type, or mixed types, throws ClassCastException when that
     * row binds.
     */
    var userList = emptyList<Any>()

    // Item click listener for classId 0, list holding the last bound date label otherwise
    var mItemClickListener: Any? = null

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Only classId 1 gets the string list here; the chart branches of onBindViewHolder and setData
     * cast mItemClickListener to ArrayList.
     */
    init {
        if (classId == 1) mItemClickListener = arrayListOf<String>()
    }

    /**
     * viewType is ignored because every row in one adapter shares the mode, so the layout depends
     * only on classId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (classId) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.dr, parent, false)
                return MyViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.d6, parent, false)
                // Binding casts back to this holder class, so both must stay in step.
                return MyViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (classId) {
            0 -> userList.size
            else -> userList.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (classId) {
            0 -> {
                val setup = holder as MyViewHolder
                val reading = userList[position] as PressureUnitDto
                // A reading of 120 over 80 shows as "120 - 80".
                setup.itemView.findViewById<TextView>(R.id.by).text =
                    "${reading.systolic} - ${reading.diastolic}"
                setup.itemView.findViewById<TextView>(R.id.c4)
                    .text = "${reading.pulse} BPM"

                // Only the minute is zero-padded: day 5, month 3 at 9:07 shows "5-3, 9:07".
                setup.itemView.findViewById<TextView>(R.id.c0).text =
                    "${reading.day}-${reading.month}, ${reading.hour}:" + "${reading.minute}".padStart(2, '0')

                // The first matching branch wins and the ranges overlap, so branch order decides
                // the category: 125/95 stops at the 140..180 or 90..120 branch because of its
                // diastolic, while 125/70 falls through to the 120..130 branch. Each branch sets
                // c1's color, c1's text and bw's background.
                when {
                    // The comparison is strict: 180/120 misses this branch, while 181/70 or
                    // 150/121 hits it.
                    reading.systolic > 180 || reading.diastolic > 120 -> {
                        setup.itemView.findViewById<TextView>(R.id.c1)
                            .setTextColor(ContextCompat.getColor(context, R.color.dp))
                        setup.itemView.findViewById<TextView>(R.id.c1).text =
                            context.getString(R.string.s_)

                        setup.itemView.findViewById<View>(R.id.bw)
                            .setBackground(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.co
                                )
                            )
                    }
                    // The ranges are inclusive and joined by or, so a systolic of exactly 180
                    // lands here, and so does 100/95 on its diastolic alone.
                    reading.systolic in 140..180 || reading.diastolic in 90..120 -> {
                        setup.itemView.findViewById<TextView>(R.id.c1)
                            .setTextColor(ContextCompat.getColor(context, R.color.bc))
                        setup.itemView.findViewById<TextView>(R.id.c1).text =
                            context.getString(R.string.s5)
                        setup.itemView.findViewById<View>(R.id.bw)
                            .setBackground(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.cn
                                )
                            )
                    }
                    // One value in range is enough, so 110/85 lands here on its diastolic. A
                    // systolic of 140 or a diastolic of 90 never reaches this branch, because the
                    // branch above takes it.
                    reading.systolic in 130..140 || reading.diastolic in 80..90 -> {
                        setup.itemView.findViewById<TextView>(R.id.c1)
                            .setTextColor(ContextCompat.getColor(context, R.color.bd))
                        setup.itemView.findViewById<TextView>(R.id.c1).text =
                            context.getString(R.string.s4)
                        setup.itemView.findViewById<View>(R.id.bw)
                            .setBackground(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.cr
                                )
                            )
                    }
                    // Both values must match. Because a systolic of 130 and a diastolic of 80 are
                    // taken above, this branch in effect covers 120..129 over 60..79, for example
                    // 125/70.
                    reading.systolic in 120..130 && reading.diastolic in 60..80 -> {
                        setup.itemView.findViewById<TextView>(R.id.c1)
                            .setTextColor(ContextCompat.getColor(context, R.color.bb))
                        setup.itemView.findViewById<View>(R.id.bw)
                            .setBackground(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.cq
                                )
                            )
                        setup.itemView.findViewById<TextView>(R.id.c1).text =
                            context.getString(R.string.mh)
                    }
                    // until leaves out the upper bound, so this covers 90..119 over 60..79, for
                    // example 115/70; a systolic of 120 is caught above.
                    reading.systolic in 90 until 120 && reading.diastolic in 60 until 80 -> {
                        setup.itemView.findViewById<TextView>(R.id.c1)
                            .setTextColor(ContextCompat.getColor(context, R.color.d4))
                        setup.itemView.findViewById<View>(R.id.bw)
                            .setBackground(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.cl
                                )
                            )
                        setup.itemView.findViewById<TextView>(R.id.c1).text =
                            context.getString(R.string.aft)
                    }
                    // Takes readings with one value below the earlier ranges, for example 85/70 or
                    // 125/55, neither of which matches a branch above.
                    reading.systolic < 90 || reading.diastolic < 60 -> {
                        setup.itemView.findViewById<TextView>(R.id.c1)
                            .setTextColor(ContextCompat.getColor(context, R.color.ct))
                        setup.itemView.findViewById<View>(R.id.bw)
                            .setBackground(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ck
                                )
                            )
                        setup.itemView.findViewById<TextView>(R.id.c1).text =
                            context.getString(R.string.sb)
                    }
                }
                // findViewById returns a platform type here, so this?. skips wiring the click when
                // the layout has no c2 view.
                with(setup.itemView.findViewById<ImageView>(R.id.c2)) {
                    this?.setOnClickListener {
                        // The position is read when the click happens, not at bind time, because
                        // earlier removals shift rows without rebinding them. NO_POSITION means
                        // the holder has no current adapter position, and the click is then
                        // dropped.
                        val current = setup.adapterPosition
                        if (current == RecyclerView.NO_POSITION) return@setOnClickListener
                        (mItemClickListener as ItemClickListener?)?.let { listener ->
                            listener.onClickDelete(reading, current)
                            // Reached only when a listener is set; the row is removed from view at
                            // its current adapter position.
                            notifyItemRemoved(current)
                        }
                    }
                }
                // Unlike the delete icon, this passes the position captured at bind time, and as?
                // makes the click do nothing when no ItemClickListener is set.
                setup.itemView.setOnClickListener {
                    (mItemClickListener as? ItemClickListener)?.onClick(reading, position)
                }

                with(setup.itemView.findViewById<TextView>(R.id.c3)) {
                    this?.let {
                        this.text = reading.noteStage
                    }

                }
            }
            else -> {
                val preHolder = holder as MyViewHolder
                // In chart mode each row has one HeartColumnView bar and one date label.
                val column = userList[position] as HeartColumnDto
                //Hide
                if (column.heartBeat == 0) {
                    preHolder.itemView.findViewById<HeartColumnView>(R.id.a0b).visibility =
                        View.INVISIBLE
                    preHolder.itemView.findViewById<TextView>(R.id.a0c).visibility =
                        View.INVISIBLE
                } else {
                    preHolder.itemView.findViewById<HeartColumnView>(R.id.a0b).visibility =
                        View.VISIBLE
                    preHolder.itemView.findViewById<TextView>(R.id.a0c).visibility =
                        View.VISIBLE
                }
                val heartColumnView = preHolder.itemView.findViewById<HeartColumnView>(R.id.a0b)
                val heartBeat = column.heartBeat
                // post defers initData to the UI thread's message queue until after this bind
                // returns; the beat is copied into a local first, so the deferred call uses this
                // bind's value.
                heartColumnView.post {
                    heartColumnView.initData(heartBeat)
                }
                (mItemClickListener as ArrayList<String>).let {
                    val previous =
                        (userList.getOrNull(position - 1) as? HeartColumnDto)?.valueDatMonth
                    if (position == 0 || previous == null) {
                        preHolder.itemView.findViewById<TextView>(R.id.a0c).text =
                            column.valueDatMonth
                    } else {
                        // A repeated date shows an empty label, so a run of "1-4", "1-4", "1-4" is
                        // labelled once, at its first column.
                        if (column.valueDatMonth == previous) {
                            preHolder.itemView.findViewById<TextView>(R.id.a0c).text = ""

                        } else {
                            preHolder.itemView.findViewById<TextView>(R.id.a0c).text =
                                column.valueDatMonth
                        }
                    }
                    // After each bind the list holds only the date of the column bound last,
                    // whatever order RecyclerView binds in.
                    it.clear()
                    it.add(column.valueDatMonth)
                }

            }

        }

    }

    /**
     * Clearing the last bound date first resets the chart's date state; classId 0 has
     * nothing to reset. The new list is kept by reference.
     */
    fun setData(user: List<Any>) {
        when (classId) {
            0 -> {
            }
            else -> {
                (mItemClickListener as ArrayList<String>).clear()
            }
        }
        userList = user
        notifyDataSetChanged()
    }
}
